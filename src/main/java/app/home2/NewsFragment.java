/*
 * Loads a paged news list for one category, or for one source when isSource is set, from the API
 * through Volley and shows it in an XRecyclerView. Pull-to-refresh reloads page 0 and load-more
 * asks for currentPage + 1, both through RefreshListener2. The scroll, retry and go-top listeners
 * read and change this fragment's public fields directly, so those fields are shared state. When
 * the fragment is opened from MainActivity, the first page is cached under "news_category" +
 * categoryId and shown again on the next start while fresh data loads.
 */
package app.home2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import b.v.y;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import app.home.RequestManager;
import app.news.list.NewsAdapter;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.util.CacheStore;
import app.news.core.util.ColorUtils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsFragment extends Fragment {

    /**
     * Defaults used when the arguments bundle is missing or lacks the keys.
     */
    public String categoryId = "0",
            sourceId = "1";
    /**
     * Chooses the getBySource endpoint over getByCategory, and adapter screen type 2 over 1.
     */
    public Boolean isSource = false;
    public Context context;
    public View rootView;
    public boolean isFromMainActivity = false;
    /**
     * Becomes true after the first successful response and is never reset; load-more is refused
     * and the loading view is no longer shown once it is set.
     */
    public boolean loaded = false;
    public int index = 0;
    public XRecyclerView recyclerView;
    public CircularImageView goTopButton;
    public boolean pendingRefresh = false;
    public View loadingView,
            noInternetView;
    public LinearLayoutManager layoutManager;
    /**
     * True while the cached first page is on screen; it keeps the loading view from being centred
     * and keeps the no-internet view hidden on failure.
     */
    public boolean showingCache = false;
    /**
     * -1 means no server page has arrived yet; the cached page is also rendered with -1, so it
     * replaces the adapter like page 0 does.
     */
    public int currentPage = -1;
    public NewsAdapter adapter;
    public StringRequest request;
    public boolean loadFailed = false;
    /**
     * Sent back to the server with every request and refreshed only from responses to page 0 or
     * the cache.
     */
    public String today = "0";
    /**
     * Tracks the go-top button's visibility so that NewsScrollListener starts the slide-up
     * animation only once per appearance.
     */
    public boolean goTopShown = false;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void hideGoTop() {
        goTopButton.setVisibility(View.GONE);
        goTopShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);

        context = getContext();
        Bundle bundle = getArguments();
        // Missing keys fall back to the same defaults as the field initialisers.
        if (bundle != null) {
            categoryId = bundle.getString("category_id", "0");
            sourceId = bundle.getString("source_id", "1");
            isSource = bundle.getBoolean("is_source", false);
            isFromMainActivity = bundle.getBoolean("isFromMainActivity", false);
            index = bundle.getInt("index", 0);
        }

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);


        loadingView = rootView.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        noInternetView = rootView.findViewById(R.id.noInternetView);
        noInternetView.setVisibility(View.GONE);

        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_icon_down_arrow);
        // Pull-down triggers onRefresh (page 0) and reaching the end triggers onLoadMore, both
        // handled in RefreshListener2.
        recyclerView.setLoadingListener(new RefreshListener2(this));

        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new RetryClickListener2(this));

        // The cached page is shown only for the MainActivity instance; other instances ignore the
        // cache.
        String cacheCategory = CacheStore.getString(context, "news_category" + categoryId, null);
        if (cacheCategory != null && isFromMainActivity) {
            showingCache = true;
            showNews(CacheStore.getString(context, "news_category" + categoryId, null));
        }


        // On API levels below 21 the two icons are tinted with the theme colour in code, and any
        // failure there is ignored.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) rootView.findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getThemeColor(context));
                ((ImageView) rootView.findViewById(R.id.imageViewGoTop)).setColorFilter(ColorUtils.getThemeColor(context));
            } catch (Exception e) {

            }

        }

        // goTop code
        goTopButton = (CircularImageView) rootView.findViewById(R.id.imageViewGoTop);
        // Starts the button hidden so goTopShown and the real visibility agree before any scroll
        // event.
        hideGoTop();
        recyclerView.addOnScrollListener(new NewsScrollListener(this));
        goTopButton.setOnClickListener(new GoTopButtonListener(this));
        // When MainActivity is running, a TabListener is registered and the method returns without
        // loading, so nothing is fetched here; otherwise page 0 is requested at once.
        if (isFromMainActivity) {
            if (MainActivity.instance != null) {
                MainActivity.instance.setCallback(new TabListener(this) {

                });
                return rootView;
            }
        }


        loadPage(0);
        return rootView;
    }

    /**
     * Builds and queues one GET request for the given page; the response and error listeners
     * update the shared fields, and any exception while building the request is ignored.
     */
    public final void loadPage(final int page) {

        try {

            // The loading view appears only before the first success and is skipped if a previous
            // request failed while the main-activity cache is on screen.
            if (!loaded) {
                if ((loadFailed && isFromMainActivity && showingCache)) {

                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    // Without cached content the spinner is centred in the parent; over the cache
                    // it keeps its layout position.
                    if (!showingCache) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        loadingView.setLayoutParams(layoutParams);
                    }
                }


            }
            noInternetView.setVisibility(View.GONE);
            // For page 2 of category "5" this gives base +
            // "news/getByCategory?page=2&category_id=5", then the common query parameters, then
            // "&today=" with the encoded value.
            String url = ApiConfig.getBaseUrl() + "news/getByCategory?page=" + page + "&category_id=" + categoryId + AppUtils.getQueryParams(context) + "&today=" + URLEncoder.encode(today);
            if (isSource) {
                url = ApiConfig.getBaseUrl() + "news/getBySource?page=" + page + "&source_id=" + sourceId + AppUtils.getQueryParams(context) + "&today=" + URLEncoder.encode(today);
            }

            // method 0 is a GET request
            request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {

                    String response = (String) s;

                    // currentPage must be set before showNews, which uses it to choose between
                    // replacing and appending the list.
                    currentPage = page;
                    showNews(response);
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    loadingView.setVisibility(View.GONE);

                    // A fresh first page turns load-more back on in case an empty page turned it
                    // off earlier.
                    if (page == 0) {
                        recyclerView.setLoadingMoreEnabled(true);
                    }

                    loaded = true;

                    // Only the first page is cached, so the cache always holds the top of the
                    // list.
                    if (isFromMainActivity && currentPage == 0) {
                        CacheStore.putString(context, "news_category" + categoryId, response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The full-screen no-internet view is shown only when nothing at all is
                    // displayed: no page received and no cache.
                    if (currentPage == -1 && !showingCache) {
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                    loadingView.setVisibility(View.GONE);
                    // Stops the load-more footer so the user can try scrolling again.
                    recyclerView.loadMoreComplete();
                    loadFailed = true;
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("api_key", "YOUR_API_KEY");
                    params.put("api_key2", "YOUR_API_KEY_2");
                    return params;
                }
            };

            // Volley's own response cache is bypassed; offline content comes only from CacheStore.
            request.setShouldCache(false);
            float multiplier = 1f;
            int MY_SOCKET_TIMEOUT_MS = 5000;
            // 5000 ms timeout, up to 5 retries and multiplier 1, so each retry keeps the same 5000
            // ms timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 5, multiplier));
            RequestManager.getInstance(context).addToQueue(request, "volley_request_tag");
        } catch (Exception e) {

        }
    }

    /**
     * Parses the "news" list from the response and either replaces the adapter or appends to it,
     * then refreshes the banner and the today value.
     */
    public final void showNews(String body) {
        try {
            List<NewsItem> newsItems = AppUtils.parseNewsList(body, "news");
            // An empty page marks the end of the list, so further load-more calls stop.
            if (newsItems.size() == 0) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            int screenType = isSource ? 2 : 1;

            // Page 0, the cache (-1) and a first load all get a new adapter; for example, after a
            // 10-item page 0, a 10-item page 1 is appended and the list holds 20.
            if (adapter == null || currentPage == 0 || currentPage == -1) {
                adapter = new NewsAdapter(context, newsItems, AppUtils.getReferenceTime(body), screenType);
                recyclerView.setAdapter(adapter);
            } else {
                if (currentPage > 0) {
                    adapter.newsItems.addAll(newsItems);
                    adapter.notifyDataSetChanged();
                }

            }

            showExchangeBanner(body);

            if (currentPage <= 0) {
                today = AppUtils.parseToday(body);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows the exchange header only when the response JSON has a "currency" key; responses
     * without it leave the current header in place.
     */
    public final void showExchangeBanner(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has("currency")) {
                // add the views
                recyclerView.removeAllHeaderView();
                LinearLayout linearLayoutFrameContainer = (LinearLayout) rootView.findViewById(R.id.linearLayoutFrameContainer);

                // rootView is passed only for layout parameters; the view is not attached to it,
                // because the recycler adds it as a header.
                View header = LayoutInflater.from(context).inflate(R.layout.banner_exchange_info_layout, (ViewGroup) rootView, false);
                y.a(context, header, body);
                recyclerView.addHeaderView(header);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // The recycler is released and nulled once; the check keeps a second call from failing.
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }

        // Cancelling the last queued request stops Volley from delivering its listeners to views
        // that are being torn down.
        if (request != null)
            request.cancel();
        // marks the lifecycle call as handled, as the base implementation does
        super.onDestroy();
    }

    /**
     * Registered with MainActivity so that selecting this page's tab loads its first page.
     */
    public static class TabListener implements MainActivity.Callback {
        public final NewsFragment newsFragment;

        public TabListener(NewsFragment newsFragment) {
            this.newsFragment = newsFragment;
        }
    }
}
