/*
 * Shows the home screen: trending, suggested, per-category, ad, breaking and paged news lists, all
 * filled from the JSON returned by the home endpoint. onCreateView wires the views and listeners,
 * renders any cached home JSON at once, and then calls loadHomeNews. The response from that
 * request goes through renderHome, which fills each section, caches the string and records the
 * date used for later paging. Other classes in this package read and write the public fields
 * directly, such as page, today, loadingMore, noMoreNews and request. lastTimeStarted, set in
 * onPause, drives a ten-minute refresh in onResume.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.v.y;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;

import app.home.RequestManager;
import app.news.home.model.AdItem;
import app.news.home.model.CategoryItem;
import app.model.NewsItem;
import app.news.list.AdAdapter;
import app.news.list.CategoryAdapter;
import app.news.list.FeaturedNewsAdapter;
import app.news.list.NewsAdapter;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.util.CacheStore;
import app.news.core.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    public HomeFragment() {
    }

    public Context context;
    public View rootView;
    public RecyclerView recycleViewSuggestedNews, recycleViewCategoryTwoNews;
    public RecyclerView recycleViewTrendingNews, recycleViewNews, adRecycleView;
    public NewsAdapter newsAdapter;
    public TextView textViewDate;
    public View noInternetView, loadingView;
    /**
     * True once any home JSON has been rendered, whether from the cache or the network. While it
     * is true, a failed home load leaves the content on screen instead of showing the no-internet
     * view.
     */
    public boolean loadedFromCache = false;
    /**
     * Set while a home request is in flight. onResume skips its automatic refresh while this is
     * true.
     */
    public boolean loading = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The most recently queued request, which is either the home request or a next-page request
     * from ScrollListener. onDestroy cancels only the request held here.
     */
    public StringRequest request;

    /**
     * Set from each rendered home response and sent, URL-encoded, as the today parameter of
     * next-page requests. It stays "0" until a render gets that far.
     */
    public String today = "0";
    public NestedScrollView nestedScrollView;

    public CircularImageView imageViewGoTop;
    /**
     * Lets ScrollListener start the slide-up animation only once each time the button is shown.
     */
    public boolean goTopVisible = false;

    /**
     * Set while a next-page request is out, so reaching the bottom again does not queue a second
     * request.
     */
    public boolean loadingMore = false;
    /**
     * Index of the last news page. It starts at -1, so the first next-page request asks for page
     * 0.
     */
    public int page = -1;
    /**
     * Set by renderNews when a page comes back empty, which stops further paging. A successful
     * home reload clears it when a news adapter exists.
     */
    public boolean noMoreNews = false;

    /**
     * Kept so that a new error toast can cancel the one still showing.
     */
    public Toast toast;
    /**
     * Time of the last pause, first set at construction. onResume measures the ten-minute gap from
     * here.
     */
    public long lastTimeStarted = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();

        // 1. Suggested News
        recycleViewSuggestedNews = rootView.findViewById(R.id.recycleViewSuggestedNews);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recycleViewSuggestedNews.setLayoutManager(llm);

        // 2. Trending News
        recycleViewTrendingNews = rootView.findViewById(R.id.recycleViewTrendingNews);
        LinearLayoutManager llm4 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recycleViewTrendingNews.setLayoutManager(llm4);

        // 3. Category News
        recycleViewCategoryTwoNews = rootView.findViewById(R.id.recycleViewCategoryTwoNews);
        LinearLayoutManager llm2 = new LinearLayoutManager(context);

        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewCategoryTwoNews.setLayoutManager(llm2);

        // 4. News List
        recycleViewNews = rootView.findViewById(R.id.recycleViewNews);
        LinearLayoutManager llm3 = new LinearLayoutManager(context);
        llm3.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewNews.setLayoutManager(llm3);

        // 5. Ad News
        adRecycleView = rootView.findViewById(R.id.recycleViewAd);

        LinearLayoutManager llm5 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        adRecycleView.setLayoutManager(llm5);

        textViewDate = rootView.findViewById(R.id.textViewDate);
        // Hidden until renderHome has a reference date to show.
        textViewDate.setVisibility(View.INVISIBLE);
        noInternetView = rootView.findViewById(R.id.noInternetView);
        noInternetView.setVisibility(View.GONE);
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new RetryClickListener(this));

        loadingView = rootView.findViewById(R.id.loadingView);

        // Refreshing spinner - set up its theme
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#126DDC"),
                Color.parseColor("#F40B0B"),
                Color.parseColor("#03A464"));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The last successfully rendered home JSON fills the screen straight away, while
        // loadHomeNews below still fetches fresh data.
        if (CacheStore.getString(context, "home_json", null) != null) {
            renderHome(CacheStore.getString(context, "home_json", null));
            // With content already shown, a failed network load will not cover it with the
            // no-internet view.
            loadedFromCache = true;
        }

        loadHomeNews();

        // Go top button
        imageViewGoTop = rootView.findViewById(R.id.imageViewGoTop);
        // Starts hidden. ScrollListener shows it once the scroll passes twice the screen height.
        hideGoTop();

        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        // When the layout has no scroll view, no listener is set, so neither the go-top button nor
        // paging is ever triggered.
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new ScrollListener(this));
        }

        // An exception while registering, such as a NullPointerException when
        // MainActivity.instance is not set, is ignored.
        try {
            MainActivity.instance.setListener(new MainActivityListener(this));
        } catch (Exception e){

        }

        imageViewGoTop.setOnClickListener(new GoTopClickListener(this));

        // Before Lollipop, the no-internet and go-top icons are tinted with the accent color here.
        // Any error during this is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // adjust the accent color of icons
            try {
                ImageView imageViewNoInternet = rootView.findViewById(R.id.imageViewNoInternet);
                imageViewNoInternet.setColorFilter(ColorUtils.getAccentColor(context));

                ImageView imageViewGoTop = rootView.findViewById(R.id.imageViewGoTop);
                imageViewGoTop.setColorFilter(ColorUtils.getAccentColor(context));
            } catch (Exception e) {

            }

        }

        return rootView;
    }

    /**
     * Fetches page 0 of the home endpoint. It hides the no-internet view and shows the refresh
     * spinner first. On success it renders the response and, if a paged list already exists,
     * empties that list and resets the paging state.
     */
    public final void loadHomeNews() {

        loading = true;
        noInternetView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        String url = ApiConfig.getBaseUrl() + "home/get?page=0" + AppUtils.getApiParams(context);

        request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                String response = (String) o;

                // Rendering happens before the spinner stops, so any error toast from renderHome
                // appears while the spinner is still showing.
                renderHome(response);

                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                // These resets happen only after a first news page has created the adapter.
                // Setting page back to -1 and clearing noMoreNews makes the next bottom scroll
                // request page 0 again.
                if (newsAdapter != null) {
                    newsAdapter.clear();
                    newsAdapter.notifyDataSetChanged();
                    rootView.findViewById(R.id.textViewTopStories).setVisibility(View.GONE);
                    page = -1;
                    noMoreNews = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // Cached content stays visible; the no-internet view only covers a home screen
                // that has never been filled.
                if (!loadedFromCache) {
                    noInternetView.setVisibility(View.VISIBLE);
                }
                loading = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // These are the same two header entries that ApiKeyRequest sends for next-page
                // requests.
                Map<String, String> params = new HashMap<String, String>();
                params.put("api_key", "YOUR_API_KEY");
                params.put("api_key2", "YOUR_API_KEY_2");
                return params;
            }
        };
        // add it to the RequestQueue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                5000,
                5,
                1f);
        // The policy allows up to 5 retries, with an initial timeout of 5000 ms and a backoff
        // multiplier of 1.
        request.setRetryPolicy(retryPolicy);
        // Queued under the same tag that next-page requests use.
        RequestManager.getInstance(context).addToQueue(request, "volley_request_tag");
    }

    /**
     * Fills every section from one home JSON string. Each optional key (trendingNews,
     * featuredNews, categoricalTwoNews, ad) shows its heading and list when present and hides them
     * when absent. The string is cached as home_json only if no exception occurs before that step.
     * Any exception jumps to the catch, which skips the remaining steps and shows the exception
     * message in a long toast.
     */
    public final void renderHome(String response) {
        try {

            // Parsed here only to test which keys are present and to read api_version. The list
            // parsers work from the raw string.
            JSONObject js = new JSONObject(response);

            // render trending
            if (js.has("trendingNews")) {
                List<NewsItem> trendingNewsItems = AppUtils.parseNewsList(response, "trendingNews");
                // Trending and featured sections both use FeaturedNewsAdapter with the response's
                // reference time.
                RecyclerView.Adapter adapter = new FeaturedNewsAdapter(context, trendingNewsItems,
                        AppUtils.getReferenceTime(response));

                recycleViewTrendingNews.setAdapter(adapter);

                rootView.findViewById(R.id.textViewTrending).setVisibility(View.VISIBLE);
                recycleViewTrendingNews.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.textViewTrending).setVisibility(View.GONE);
                recycleViewTrendingNews.setVisibility(View.GONE);
            }

            // render featured news
            if (js.has("featuredNews")) {
                List<NewsItem> featuredNewsItems = AppUtils.parseNewsList(response, "featuredNews");
                RecyclerView.Adapter adapter = new FeaturedNewsAdapter(context, featuredNewsItems,
                        AppUtils.getReferenceTime(response));
                recycleViewSuggestedNews.setAdapter(adapter);

                rootView.findViewById(R.id.textViewSuggestedNews).setVisibility(View.VISIBLE);
                recycleViewSuggestedNews.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.textViewSuggestedNews).setVisibility(View.GONE);
                recycleViewSuggestedNews.setVisibility(View.GONE);
            }

            // render category two news
            if (js.has("categoricalTwoNews")) {
                // loadCategoryNews catches its own parse errors, so a bad category block does not
                // stop caching or the later steps.
                loadCategoryNews(response);
                recycleViewCategoryTwoNews.setVisibility(View.VISIBLE);
            } else {
                recycleViewCategoryTwoNews.setVisibility(View.GONE);
            }

            // save response to cache store
            CacheStore.putString(context, "home_json", response);
            // From now on, a failed network load keeps this content instead of showing the
            // no-internet view.
            loadedFromCache = true;

            textViewDate.setVisibility(View.VISIBLE);
            // The same reference time is passed to every adapter, so they are all relative to the
            // date shown here.
            textViewDate.setText(AppUtils.formatDate(AppUtils.getReferenceTime(response)));

            // API Version
            if (js.has("api_version")) {
                // getInt throws when the value is not numeric. That jumps to the toast and skips
                // the breaking news, the ads and the today update.
                int newApiVersion = js.getInt("api_version");

                CacheStore.putInt(context, "current_api_version", newApiVersion);
            }

            // showBreakingNews swallows its own exceptions, so the ads still render after it.
            showBreakingNews(response);

            // Show ads
            if (js.has("ad")) {
                rootView.findViewById(R.id.textViewAd).setVisibility(View.VISIBLE);
                adRecycleView.setVisibility(View.VISIBLE);
                loadAds(response);
            } else {
                rootView.findViewById(R.id.textViewAd).setVisibility(View.GONE);
                adRecycleView.setVisibility(View.GONE);
            }

            // Set last, so any earlier exception leaves the previous today value for next-page
            // requests.
            today = AppUtils.getTodayDate(response);

        } catch (Exception e) {
            String msg = e.getMessage();

            // Cancels the earlier toast so that repeated failures show only the newest message.
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);

            toast.show();

        }
    }

    /**
     * Builds one CategoryItem from each inner array of categoricalTwoNews and sets a fresh
     * CategoryAdapter. A parse error ends the loop but keeps the categories already built, because
     * the adapter is set after the catch.
     */
    public final void loadCategoryNews(String json) {

        List<CategoryItem> categoryItems = new ArrayList<>();

        try {

            JSONArray categoricalTwoNews = new JSONObject(json).getJSONArray("categoricalTwoNews");

            for (int i = 0; i < categoricalTwoNews.length(); i++) {

                // Each entry is itself an array of news objects, parsed again from its string
                // form.
                JSONArray twoNewsPerCategory = new JSONArray(categoricalTwoNews.get(i).toString());

                List<NewsItem> newsItems = new ArrayList<>();

                for (int j = 0; j < twoNewsPerCategory.length(); j++) {
                    // add news
                    JSONObject jsonObject = twoNewsPerCategory.getJSONObject(j);

                    // Category breaking news have body key
                    String body = jsonObject.getString("preview");
                    // getString("preview") above throws when the key is missing, which ends the
                    // whole category parse.
                    if (jsonObject.has("body")) {
                        body = jsonObject.getString("body");
                    }

                    boolean top = false;
                    // Used when the keys are absent: a view count of 1, no audio path, and not
                    // top.
                    int view_counter = 1;
                    String audioPath = "";

                    try {
                        if (jsonObject.has("view_counter")) {
                            view_counter = jsonObject.getInt("view_counter");
                        }

                        try {
                            if (jsonObject.has("audio_path")) {
                                // Only audio paths longer than 5 characters are kept; shorter ones
                                // leave audioPath empty.
                                if (jsonObject.getString("audio_path") != null && jsonObject.getString("audio_path").length() > 5) {
                                    audioPath = jsonObject.getString("audio_path");
                                }
                            }

                            // is_top is read as a string and only "1" counts. It sits in the same
                            // try as audio_path, so a failure there skips this check.
                            if (jsonObject.has("is_top") && jsonObject.getString("is_top").equals("1")) {
                                top = true;
                            }
                        } catch (Exception e) {
                            // Few news items don't have audio_path
                        }

                    } catch (Exception ex) {
                        // some data doesn't have view_counter
                    }
                    // Every key read here is required. A missing key throws to the outer catch,
                    // which drops this item and every later category.
                    newsItems.add(new NewsItem(
                            jsonObject.getString("id"), jsonObject.getString("title"),
                            jsonObject.getString("preview"), body, view_counter, jsonObject.getString("url"),
                            audioPath, jsonObject.getString("youtube_video_id"), jsonObject.getString("content_type"),
                            jsonObject.getString("date_created"), jsonObject.getString("category_id"),
                            jsonObject.getString("category_name"), jsonObject.getString("category_icon_path"),
                            jsonObject.getString("source_id"), jsonObject.getString("source_name"),
                            jsonObject.getString("source_logo_small"), jsonObject.getString("source_logo_medium"),
                            jsonObject.getString("image_small_path"), jsonObject.getString("image_medium_path"),
                            jsonObject.getString("image_large_path"), jsonObject.getString("large_image_width"),
                            jsonObject.getString("large_image_height"), top));

                }

                // Add category
                if (newsItems.size() >= 2) {
                    // A category needs at least two items; any items after the second are ignored.
                    // The category id and name are taken from the first item.
                    categoryItems.add(new CategoryItem(newsItems.get(0).categoryId, newsItems.get(0).category, newsItems.get(0),
                            newsItems.get(1)));
                }
            }

        } catch (Exception ex) {

            Log.d("Error", ex.getMessage());
        }

        // Set even after a parse failure, so the list shows the categories built so far, which may
        // be none.
        RecyclerView.Adapter categoryAdapter = new CategoryAdapter(context, categoryItems,
                AppUtils.getReferenceTime(json));
        recycleViewCategoryTwoNews.setAdapter(categoryAdapter);

    }

    /**
     * Builds AdItems from the ad array. pkg is optional and stays null when absent; every other
     * key is required. A failure silently ends the loop, and the adapter gets the ads parsed
     * before it.
     */
    public final void loadAds(String json) {
        List<AdItem> adItems = new ArrayList<>();

        try {

            JSONArray ad = new JSONObject(json).getJSONArray("ad");

            for (int i = 0; i < ad.length(); i++) {
                JSONObject adJson = ad.getJSONObject(i);

                String packageName = null;

                if (adJson.has("pkg")) {
                    packageName = adJson.getString("pkg");
                }

                AdItem newAd = new AdItem(adJson.getString("title"), adJson.getString("description"),
                        adJson.getString("icon"), adJson.getString("image_path"),
                        adJson.getString("url"), packageName, adJson.getString("button"));
                adItems.add(newAd);
            }

        } catch (Exception e) {

        }

        RecyclerView.Adapter adapter = new AdAdapter(context, adItems);

        adRecycleView.setAdapter(adapter);
    }

    /**
     * Shows the first entry of breakingNews in the breaking container. The container stays hidden
     * when the key is absent, the list is empty, or anything throws before the end. Clicking the
     * container opens the item's web URL when it is valid, and otherwise opens the detail screen
     * with the item as JSON. Clicking the source logo opens the source screen.
     */
    public final void showBreakingNews(String response) {
        try {

            View container1 = rootView.findViewById(R.id.breakingContainer);
            // Hidden first, so a response without breaking news clears the item shown by an
            // earlier render.
            container1.setVisibility(View.GONE);

            if (new JSONObject(response).has("breakingNews")) {

                List<NewsItem> breakingNews = AppUtils.parseNewsList(response, "breakingNews");

                if (breakingNews.size() > 0) {

                    final NewsItem item = breakingNews.get(0);

                    TextView textViewTitle = container1.findViewById(R.id.textViewTitle);
                    TextView textViewBody = container1.findViewById(R.id.textViewBody);
                    TextView textViewDate = container1.findViewById(R.id.textViewDate2);
                    ImageView imageViewNews = container1.findViewById(R.id.imageViewNews);
                    final CircularImageView imageViewSourceLogo = container1.findViewById(R.id.imageViewSourceLogo);

                    imageViewSourceLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                Intent sourceIntent = new Intent(context, SourceActivity.class);
                                String newsItemJson = new Gson().toJson(item);
                                sourceIntent.putExtra("news_json", newsItemJson);

                                // The shared-element transition from the logo is used only on
                                // Lollipop and later, and only while MainActivity.instance is set.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                    if (MainActivity.instance != null) {

                                        ActivityOptionsCompat options = MainActivity.instance.makeTransitionOptions(imageViewSourceLogo);
                                        context.startActivity(sourceIntent, options.toBundle());
                                    } else {
                                        context.startActivity(sourceIntent);
                                    }

                                } else {
                                    context.startActivity(sourceIntent);
                                }

                            } catch (Exception ex) {
                                // catch to prevent activity launch crash where not launched from MainActivity
                            }
                        }
                    });

                    textViewTitle.setText(item.title);
                    // A refresh reuses these views, so what an earlier item hid is shown again.
                    textViewTitle.setVisibility(View.VISIBLE);
                    // The indicator may have been hidden for an earlier sponsored or top item.
                    container1.findViewById(R.id.textViewBreakingIndicator).setVisibility(View.VISIBLE);

                    textViewBody.setText(item.preview);

                    // Content type "0" is regular news, and its date text is set but kept hidden.
                    // Any other type shows a sponsored label and hides the breaking indicator.
                    if ("0".equals(item.contentType)) {
                        textViewDate.setText(AppUtils.formatDate(AppUtils.toNumber(item.date)));
                        textViewDate.setVisibility(View.GONE);
                    } else {
                        textViewDate.setText(context.getString(R.string.sponsored));
                        textViewDate.setVisibility(View.VISIBLE);

                        // Hide breaking if sponsored
                        container1.findViewById(R.id.textViewBreakingIndicator).setVisibility(View.GONE);
                    }

                    // When the preview is empty, the date or sponsored label is hidden as well.
                    if (item.preview.trim().length() <= 0) {
                        // no body text
                        textViewDate.setVisibility(View.GONE);
                    }

                    if (item.title.trim().length() <= 0) {
                        // no title text
                        textViewTitle.setVisibility(View.GONE);
                    }

                    // Featured image
                    String imageUrl = ApiConfig.getBaseUrl() + item.imageUrl;
                    // When the thumbnail is shorter than 7 characters and the video id is longer
                    // than 5, the YouTube medium thumbnail is used. For example, thumbnail "" and
                    // video id "abcdef123" load img.youtube.com/vi/abcdef123/mqdefault.jpg.
                    if (item.thumbnail.length() < 7 && item.videoId.length() > 5) {
                        imageUrl = "https://img.youtube.com/vi/" + item.videoId + "/mqdefault.jpg";
                    }

                    // Source logo
                    RequestCreator requestCreator = Picasso.with(context).load(ApiConfig.getBaseUrl() + item.sourceLogoUrl);
                    requestCreator.placeholder(R.drawable.test_news_image);
                    requestCreator.error(R.drawable.test_news_image);
                    requestCreator.into(imageViewSourceLogo, null);

                    // When neither length check passes, no image is loaded and the view keeps
                    // whatever it showed before.
                    if (item.thumbnail.length() > 6 || item.videoId.length() > 5) {
                        // load news image
                        RequestCreator creator = Picasso.with(context).load(imageUrl);
                        creator.placeholder(R.drawable.test_news_image);
                        creator.error(R.drawable.test_news_image);
                        creator.into(imageViewNews, null);
                    }

                    // Shown only after every field is set, so an exception above leaves the
                    // container hidden.
                    container1.setVisibility(View.VISIBLE);

                    container1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Transfer to URL or news
                            if (URLUtil.isValidUrl(item.webUrl)) {
                                y.b(context, item.webUrl);
                            } else {
                                String newsItemJson = new Gson().toJson(item);
                                Intent detailIntent = new Intent(context, NewsDetailActivity.class);
                                detailIntent.putExtra("news_json", newsItemJson);
                                context.startActivity(detailIntent);
                            }

                        }
                    });

                    final RelativeLayout container = rootView.findViewById(R.id.container1);
                    // Gives the image container a 16:9 shape across the full screen width. For
                    // example, 1080 px wide gives 1080 * 9 / 16 = 607 px tall, because integer
                    // division drops the .5.
                    container.getLayoutParams().height = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 16;

                    // Check if breaking or not
                    if (item.isTop) {
                        // Top items hide the indicator even when their content type is "0".
                        container1.findViewById(R.id.textViewBreakingIndicator).setVisibility(View.GONE);
                    }

                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Parses the news array of a page response and uses page to decide what to do. With no
     * adapter, or with page 0, a new adapter replaces the list. With an adapter and page above 0,
     * the items are appended. With an adapter and a negative page, the result is dropped.
     */
    public final void renderNews(String response) {
        List<NewsItem> newsItems = AppUtils.parseNewsList(response, "news");

        // an empty page means there is nothing more to load
        if (newsItems.size() == 0) {
            // The empty result still goes through the steps below, so page 0 with no items
            // installs an empty list.
            noMoreNews = true;
        }

        if (newsAdapter != null && page != 0) {
            // append the next page to the existing list
            if (page > 0) {
                newsAdapter.newsItems.addAll(newsItems);
                newsAdapter.notifyDataSetChanged();
            }
            return;
        }

        newsAdapter = new NewsAdapter(context, newsItems, AppUtils.getReferenceTime(response), 1);
        recycleViewNews.setAdapter(newsAdapter);
    }

    @Override
    public void onResume() {

        // if current time is 10 minutes after last time, refresh
        if (((System.currentTimeMillis() - lastTimeStarted) > (10 * 60 * 1000)) && !loading) {
            loadHomeNews();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancel fetching news in background

        if(request != null) {
            // Only the request held in the request field is cancelled here.
            request.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Starting point for the ten-minute check in onResume.
        lastTimeStarted = System.currentTimeMillis();

        super.onPause();
    }

    public void setCurrentPage(int page) {
        // renderNews compares this value with 0 to choose between replacing and appending.
        this.page = page;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRootView() {
        return rootView;
    }

    public final void hideGoTop() {
        // Also clears goTopVisible so that the scroll listener can show and animate the button
        // again.
        imageViewGoTop.setVisibility(View.GONE);
        goTopVisible = false;
    }

}
