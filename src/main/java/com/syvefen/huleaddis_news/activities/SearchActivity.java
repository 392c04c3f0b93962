package com.syvefen.huleaddis_news.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.RequestManager;
import app.news.list.NewsAdapter;
import app.listeners.SearchClickListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.SearchLoadMoreListener;
import app.listeners.SearchRetryListener;
import app.listeners.SearchScrollListener;
import app.listeners.SearchTopClickListener;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.news.core.util.ColorUtils;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.snackbar.Snackbar;
import com.syvefen.huleaddis_news.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Activity will display search result based on the keyword entered by user.
 * Search keyword will send to the API and the result will be extracted and showed in the RecyclerView.
 */
public class SearchActivity extends AppCompatActivity {
    //keep the current activity instance
    public static SearchActivity current;
    //RecyclerView Adapter
    public NewsAdapter adapter;
    //Hold the last page number loaded to the RecyclerView
    public int currentPage = -1;
    //Hold the last query string send to the API
    public String lastQuery = "";
    //Hold the TODAY parameter returned by the API to do paging. It is only updated when the first page is loaded
    public String todayParam = "0";
    //Holds the request sent to the API to receive search result
    public StringRequest searchRequest;
    //Indicates whether the search result loaded to the RecyclerView or not.
    public boolean resultsLoaded = false;
    //UI Widgets of the activity
    public EditText searchInput;
    public ImageView searchButton;
    public XRecyclerView resultsList;
    public View loadingView;
    public View noInternetView;
    public View noResultView;
    public Toolbar toolbar;
    public CircularImageView goTopButton;
    public boolean goTopVisible = false;

    //stores Toast messages what shows an error messages
    public Toast toast;

    /**
     * This method will validate the user input and send the search query to the API.
     */
    public static void performSearch(SearchActivity searchActivity){
        // Trimming before the length check means input of only spaces counts as empty and shows
        // the prompt instead of sending a request.
        String query = searchActivity.searchInput.getText().toString().trim();
        if (query.length() < 1){
            String noInputText = searchActivity.getString(R.string.please_enter_your_query);
            try {
                // This needs R.id.container in the layout; any exception while building or showing
                // the Snackbar falls back to a long Toast with the same message.
                Snackbar.make(searchActivity.findViewById(R.id.container), noInputText, Snackbar.LENGTH_SHORT).show();
            }catch (Exception e){
                String message = noInputText;
                // The previous toast is cancelled first so repeated failures replace the message
                // instead of queuing one toast after another.
                if (searchActivity.toast!=null)
                    searchActivity.toast.cancel();
                searchActivity.toast = Toast.makeText(searchActivity, message, Toast.LENGTH_LONG);
                searchActivity.toast.show();
            }
        }else{
            // Clearing resultsLoaded makes loadPage show the full-screen loading view again for
            // the new query.
            searchActivity.resultsLoaded = false;
            // A pending page of the previous query is dropped, and the new query starts with no
            // page loaded, so its failure shows the no-internet view.
            if (searchActivity.searchRequest != null)
                searchActivity.searchRequest.cancel();
            searchActivity.currentPage = -1;
            // Old results are emptied at once, so items of the previous query are not shown while
            // the first page of the new one loads.
            if (searchActivity.adapter!=null){
                searchActivity.adapter.clear();
                searchActivity.adapter.notifyDataSetChanged();
            }
            // A new search always restarts at page 0. The untrimmed text is passed on; loadPage
            // trims it only when building the URL, while lastQuery keeps it as typed.
            searchActivity.loadPage(0, searchActivity.searchInput.getText().toString());
            // Hiding the keyboard is best-effort; any failure is ignored and the search request is
            // already queued.
            try {
                InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View viewForKeyboard = searchActivity.getCurrentFocus();
                // With nothing focused, a new View is created so the call below never dereferences
                // null.
                if (viewForKeyboard==null)
                    viewForKeyboard = new View(searchActivity);
                imm.hideSoftInputFromWindow(viewForKeyboard.getWindowToken(), 0);
            }catch (Exception e){}
        }
    }

    /**
     * This will initialize the Activity to show the search UI
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this before setContentView; a theme set after inflation does not reach views
        // already inflated.
        ColorUtils.applyTheme(this);
        //Sets the activity_search.xml file to this Activity layout
        setContentView(R.layout.activity_search);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //Find the toolbar of the activity_search layout view
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        //sets the toolbar as application toolbar
        setSupportActionBar(toolbar);
        //display the back arrow button on the application toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //Set the activity title as empty
        setTitle("");
        //find search input view or edit text in the UI
        searchInput = (EditText) findViewById(R.id.editTextSearch);
        //add a listener for to the UI when user clicks the search button of the keyboard
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        //find the search button of the UI
        searchButton = (ImageView) findViewById(R.id.imageViewSearchButton);
        //set listener to the search button
        searchButton.setOnClickListener(new SearchClickListener(this));
        //find the RecyclerView of the layout file and set its layout manager
        resultsList = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        resultsList.setLayoutManager(llm);
        //find Loading view of the screen
        loadingView = findViewById(R.id.loadingView);
        //find No Internet view of the screen
        noInternetView = findViewById(R.id.noInternetView);
        //find No search result view of the screen
        noResultView = findViewById(R.id.noResultFoundView);
        //make no result image as invisible
        noResultView.setVisibility(View.GONE);
        //make no Internet image as invisible
        noInternetView.setVisibility(View.GONE);
        //set the load more progress style and disable pull to refresh
        resultsList.setLoadingMoreProgressStyle(4);
        // Pull-to-refresh is off, so paging only happens through the load-more listener;
        // onResponse re-enables load-more after each first page.
        resultsList.setPullRefreshEnabled(false);
        //sets listener for RecyclerView load more actions
        resultsList.setLoadingListener(new SearchLoadMoreListener(this));
        //sets listener for try again button view actions on no Internet view
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new SearchRetryListener(this));
        //make the search input focusable and show the keyboard
        searchInput.setFocusable(true);
        // Showing the keyboard is best-effort; an exception here is ignored so the screen still
        // opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {imm.showSoftInput(searchInput, 0);}catch (Exception e){}

        goTopButton = (CircularImageView) findViewById(R.id.imageViewGoTop);
        //change color of UI images to the correct color
        if (Build.VERSION.SDK_INT <21){
            // Only below API 21 are these icons tinted with the accent color here; from 21 on they
            // keep the look they were inflated with.
            try {
                ((ImageView) findViewById(R.id.imageViewNoSearchFound)).setColorFilter(ColorUtils.getAccentColor(this));
                ((ImageView) findViewById(R.id.imageViewSearchButton)).setColorFilter(ColorUtils.getAccentColor(this));
                ((ImageView) findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getAccentColor(this));
                goTopButton.setColorFilter(ColorUtils.getAccentColor(this));
            }catch (Exception e){}
        }

        //check for go to the top button show and hide conditions
        goTopButton = (CircularImageView) findViewById(R.id.imageViewGoTop);
        // The go-top button starts hidden. hideGoTop sets the view and goTopVisible together, so
        // change both as a pair.
        hideGoTop();
        resultsList.addOnScrollListener(new SearchScrollListener(this));
        goTopButton.setOnClickListener(new SearchTopClickListener(this));
    }

    /**
     * Handles the back arrow button of the toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar home arrow goes through the back dispatcher, so it behaves like the
                // system Back.
                getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home item as handled; other items are left to the superclass.
        return true;
    }

    /**
     * Will send the page and query parameter to the API and waits to receive search result
     */
    public final void loadPage(final int page, String query){
        // Any exception while building or queuing the request is swallowed, leaving the views as
        // they were set just before.
        try {
            // The full-screen loading view is used only until a response has succeeded; later
            // pages rely on the list's load-more indicator.
            if (!resultsLoaded)
                loadingView.setVisibility(View.VISIBLE);
            // Recorded before sending so the no-result message names the query of this request.
            lastQuery = query;
            noInternetView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            // Example: page 2 and query " cats " give "search/get?page=2&key=cats", then the
            // common params, then "&today=" with the encoded todayParam, which is "0" until a
            // first page has set it.
            String url = ApiConfig.getApiUrl() + "search/get?page="+page+"&key="+ URLEncoder.encode(query.trim())
                    + AppUtils.getCommonParams(this)+"&today="+URLEncoder.encode(todayParam);
            searchRequest = new StringRequest(0, url,
                    //listener for success actions
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Set before loadResults, which decides by currentPage whether to
                            // replace the list or append to it.
                            currentPage = page;
                            // Load-more is turned back on with every first page because an empty
                            // page turns it off in loadResults.
                            if (page==0)
                                resultsList.setLoadingMoreEnabled(true);
                            loadResults(response);
                            resultsList.refreshComplete();
                            resultsList.loadMoreComplete();
                            getLoadingView(SearchActivity.this).setVisibility(View.GONE);
                            resultsLoaded = true;
                        }
                    },
                    //listener for error actions
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The no-internet view appears only until a page of this query loads;
                            // after that a failed request just stops the load-more indicator and
                            // keeps the shown results.
                            if (currentPage==-1)
                                noInternetView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            resultsList.loadMoreComplete();
                        }
                    }){
                /**
                 * adds the authentication headers to the API request
                 */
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
            searchRequest.setShouldCache(false);
            // Caching is off, so every page comes from the server and not from an earlier stored
            // response.
            searchRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1f));
            //send the request to the Android queue
            RequestManager.getInstance(this).addToQueue(searchRequest, "volley_request_tag");

        }catch (Exception e){}
    }

    /**
     * Display search result to the RecyclerView of the layout
     */
    public final void loadResults(String datas){
        try{
            //parse the response to NewsItem objects
            List<NewsItem> newsItems = AppUtils.parseList(datas, "news");
            // An empty page stops further paging; only when it is page 0 does the no-result view
            // also appear, naming the query.
            if (newsItems.size()==0){
                resultsList.setLoadingMoreEnabled(false);
                if (currentPage==0){
                    noResultView.setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.textViewNoResultFound)).setText("No result found for \""+lastQuery+"\"");
                }
            }
            // Page 0, or no adapter yet, builds a new adapter, which drops results of an earlier
            // query; later pages append to the existing list.
            if (adapter==null || currentPage==0){
                adapter = new NewsAdapter(SearchActivity.this, newsItems, AppUtils.getReferenceTime(datas), 4);
                resultsList.setAdapter(adapter);
            }else{
                if (currentPage>0){
                    adapter.newsItems.addAll(newsItems);
                    adapter.notifyDataSetChanged();
                }
            }
            // Only the first page sets the today value; later page requests send that value back
            // unchanged.
            if (currentPage<=0)
                todayParam = AppUtils.extractToday(datas);
        }catch (Exception e){}
    }

    /**
     * Return the RecyclerView loading view
     */
    public static View getLoadingView(SearchActivity activity){
        return activity.loadingView;
    }

    /**
     * performs the cover photo transition effect on RecyclerView items
     */
    public ActivityOptionsCompat makeTransitionOptions(ImageView mainImageView){
        // "imageMain" must match the transition name of the shared image in the activity being
        // opened.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainImageView, "imageMain");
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
        // The pending search is cancelled so its listeners do not update views of a destroyed
        // activity.
        if (searchRequest!=null)
            searchRequest.cancel();
        super.onDestroy();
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

}
