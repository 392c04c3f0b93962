package com.syvefen.huleaddis_news.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.RequestManager;
import app.news.list.NewsAdapter;
import app.listeners.VideoListLoadMoreListener;
import app.listeners.VideoListRetryListener;
import app.listeners.VideoListScrollListener;
import app.listeners.VideoListTopClickListener;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.news.core.util.ColorUtils;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends AppCompatActivity {
    public static VideoListActivity current;
    //RecyclerView Adapter
    public NewsAdapter adapter;
    public XRecyclerView recyclerView;
    public View loadingView;
    public View noInternetView;
    public View noResultView;
    //holds the API request
    public StringRequest request;
    //UI Widgets
    public CircularImageView goTopButton;//Application Go Top Button (Up Arrow button)
    public boolean goTopVisible = false;//Checks the visibility of the go top button
    public int currentPage = -1;//Indicates current RecyclerView page loaded
    public String today = "0"; //Init value for the TODAY parameter that will be sent to the API
    public boolean resultsLoaded = false;//Indicates whether the RecyclerView loaded

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this before setContentView so the inflated views get the theme.
        ColorUtils.applyTheme(this);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = (Toolbar)  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //find the recycler view of the layout file
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        noResultView = findViewById(R.id.noResultFoundView);
        noResultView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);

        recyclerView.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh is off, so paging only happens through the load-more listener;
        // onResponse re-enables load-more after each first page.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new VideoListLoadMoreListener(this));

        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new VideoListRetryListener(this));

        // The first page is requested here, before the go-top button is found; loadPage only uses
        // the views set up above.
        loadPage(0);
        goTopButton = (CircularImageView) findViewById(R.id.imageViewGoTop);
        //adjust color of UI images
        if (Build.VERSION.SDK_INT <21){
            // Only below API 21 are these icons tinted with the accent color here; from 21 on they
            // keep the look they were inflated with.
            try {
                ((ImageView) findViewById(R.id.imageViewNoVideoFound)).setColorFilter(ColorUtils.getAccentColor(this));
                ((ImageView) findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getAccentColor(this));
                goTopButton.setColorFilter(ColorUtils.getAccentColor(this));
            }catch (Exception e){}
        }
        goTopButton = (CircularImageView) findViewById(R.id.imageViewGoTop);
        // The go-top button starts hidden. hideGoTop sets the view and goTopVisible together, so
        // change both as a pair.
        hideGoTop();
        recyclerView.addOnScrollListener(new VideoListScrollListener(this));
        goTopButton.setOnClickListener(new VideoListTopClickListener(this));
    }

    public static View getLoadingView(VideoListActivity activity){
        return activity.loadingView;
    }

    /**
     * Lets other classes ask for a page; the same rules as loadPage apply.
     */
    public static void reloadPage(VideoListActivity activity, int page) {
        activity.loadPage(page);
    }

    /**
     * performs the source logo transition effect on RecyclerView items
     */
    public ActivityOptionsCompat makeTransitionOptions(CircularImageView mainImageView){
        // "imageSourceLogo" must match the transition name of the logo in the activity being
        // opened.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainImageView, "imageSourceLogo");
    }

    /**
     * Cancel API request before exit
     */
    @Override
    public void onDestroy() {
        // The pending request is cancelled so its listeners do not update views of a destroyed
        // activity.
        if (request!=null)
            request.cancel();
        super.onDestroy();
    }

    /**
     * Closes the Activity when the back arrow button of the toolbar is clicked
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Here the home arrow finishes the activity directly instead of going through the
                // back dispatcher.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * This method will call once the activity started
     */
    @Override
    public void onStart() {
        // Set on every start, so current points to the most recently started instance; nothing
        // here clears it.
        current = this;
        super.onStart();
    }

    /**
     * Hide the Go to top button (up arrow) of the screen
     */
    public final void hideGoTop(){
        goTopButton.setVisibility(View.GONE);
        goTopVisible = false;
    }

    /**
     * Will send the page parameter to the API and waits to receive the video news result
     */
    public final void loadPage(final int page){
        // Any exception while building or queuing the request is swallowed, leaving the views as
        // they were set just before.
        try {
            // The full-screen loading view is used only until a response has succeeded; later
            // pages rely on the list's load-more indicator.
            if (!resultsLoaded)
                loadingView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            // Example: page 1 with today "0" gives "news/getNewsWithVideo?page=1", then the common
            // params, then "&today=0". No search key is sent.
            String url = ApiConfig.getApiUrl()+"news/getNewsWithVideo?page="+page+AppUtils.getCommonParams(this)+"&today="+URLEncoder.encode(today);
            request = new StringRequest(0, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Set before loadResults, which decides by currentPage whether to
                            // replace the list or append to it.
                            currentPage = page;
                            // Load-more is turned back on with every first page because an empty
                            // page turns it off in loadResults.
                            if (page==0)
                                recyclerView.setLoadingMoreEnabled(true);
                            loadResults(response);
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            getLoadingView(VideoListActivity.this).setVisibility(View.GONE);
                            resultsLoaded = true;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The no-internet view appears only while no page has ever loaded;
                            // after that a failed request just stops the load-more indicator.
                            if (currentPage==-1)
                                noInternetView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            recyclerView.loadMoreComplete();
                        }
                    }){
                /**
                 * adds the authentication headers to the API request
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    //creating parameters
                    Map<String, String> params = new HashMap<>();
                    //pushing parameters
                    params.put("api_key", "YOUR_API_KEY");
                    params.put("api_key2", "YOUR_API_KEY_2");
                    return params;
                }
            };
            //disable caching and set the retry policy of the request
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1f));
            //send the request to the Android queue
            RequestManager.getInstance(this).addToQueue(request, "volley_request_tag");

        }catch (Exception e){}
    }

    /**
     * Display the news to the RecyclerView of the layout
     */
    public final void loadResults(String datas){
        try{
            //convert json data to a list of NewsItem objects
            List<NewsItem> newsItems = AppUtils.parseList(datas, "news");
            // An empty page stops further paging; only when it is page 0 does the no-video view
            // also appear.
            if (newsItems.size()==0){
                recyclerView.setLoadingMoreEnabled(false);
                if (currentPage==0)
                    noResultView.setVisibility(View.VISIBLE);
            }
            // Page 0, or no adapter yet, builds a new adapter; later pages append to the existing
            // list.
            if (adapter==null || currentPage==0){
                adapter = new NewsAdapter(VideoListActivity.this, newsItems, AppUtils.getReferenceTime(datas), 5);
                recyclerView.setAdapter(adapter);
            }else{

                if (currentPage>0){
                    adapter.newsItems.addAll(newsItems);
                    adapter.notifyDataSetChanged();
                }
            }
            // Only the first page sets today; later page requests send that value back unchanged.
            if (currentPage<=0){
                today = AppUtils.extractToday(datas);
            }
        }catch (Exception e){}
    }

}
