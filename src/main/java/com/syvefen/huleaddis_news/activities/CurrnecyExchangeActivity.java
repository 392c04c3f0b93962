/*
 * Shows currency exchange rates fetched from the server. onCreate finds the loading, no-internet
 * and date views, hooks up the retry button and calls fetchCurrencies, which queues a Volley GET.
 * On success the body goes to showCurrencies, which parses it and fills the RecyclerView. On
 * failure the spinner is swapped for the no-internet view. The shared dataLoaded flag stops later
 * retries from hiding an already shown list behind the spinner.
 */
package com.syvefen.huleaddis_news.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.home.RequestManager;
import app.listeners.CurrencyExchangeClickListener;
import app.news.core.model.ForexItem;
import app.news.list.ForexAdapter;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.news.core.util.ColorUtils;

import com.syvefen.huleaddis_news.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrnecyExchangeActivity extends AppCompatActivity {
    public TextView dateTextView;
    public StringRequest currencyRequest;
    public View loadingView;
    public View noInternetView;
    /**
     * Set true only after a successful response and never reset, so once rates have been shown the
     * loading view stays hidden on every later fetch.
     */
    public boolean dataLoaded = false;

    public final void showCurrencies(String str) {
        try {
            List exchangeRates = AppUtils.parseCurrencies(str);
            // With an empty list the date line keeps its previous text, but the adapter below is
            // still set, so the list shows empty. The first item's date serves as the update time
            // for all rates.
            if (exchangeRates.size() > 0) {
                TextView textView = this.dateTextView;
                textView.setText(getString(R.string.last_update) + ": " + AppUtils.formatDate(((ForexItem) exchangeRates.get(0)).date));
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            // A new layout manager and adapter replace the old ones on each call, so a reload
            // redraws the whole list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new ForexAdapter(this, exchangeRates));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorUtils.applyTheme(this);
        setContentView(R.layout.activity_currnecy_exchange);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.loadingView = findViewById(R.id.loadingView);
        this.noInternetView = findViewById(R.id.noInternetView);
        this.dateTextView = (TextView) findViewById(R.id.textViewDate);
        findViewById(R.id.buttonRetry).setOnClickListener(new CurrencyExchangeClickListener(this));
        // Runs only after all views are found, because the request and its callbacks touch
        // loadingView and noInternetView.
        fetchCurrencies();
        // Below API 21 the theme's tint color is applied to the no-internet image in code.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getTintColor(this));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    public final void fetchCurrencies() {
        try {
            if (!this.dataLoaded) {
                // 0 is View.VISIBLE and 8 is View.GONE. The no-internet view is hidden before
                // every attempt, so a retry starts from a clean screen.
                this.loadingView.setVisibility(0);
            }
            this.noInternetView.setVisibility(8);
            currencyRequest = new StringRequest(Request.Method.GET, ApiConfig.getBaseUrl() + "CurrencyAndExchange/currencyGetAll?p=0" + AppUtils.getQueryParams(this), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String result = (String) response;
                    CurrnecyExchangeActivity.this.showCurrencies(result);
                    CurrnecyExchangeActivity.this.loadingView.setVisibility(8);
                    CurrnecyExchangeActivity.this.dataLoaded = true;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any Volley error, including a timeout after all retries, the spinner
                    // gives way to the no-internet view and its retry button.
                    CurrnecyExchangeActivity.this.noInternetView.setVisibility(0);
                    CurrnecyExchangeActivity.this.loadingView.setVisibility(8);
                }
            }) {
                // Request headers carrying the API keys
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("api_key", "YOUR_API_KEY");
                    map.put("api_key2", "YOUR_API_KEY_2");
                    return map;
                }
            };
            // With the Volley cache off, every fetch, retries included, goes to the network.
            currencyRequest.setShouldCache(false);
            // Each attempt waits 5000 ms, with up to 5 retries. A backoff multiplier of 1.0 keeps
            // every timeout at 5000 ms instead of growing it.
            currencyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1.0f));
            RequestManager.getInstance(this).addToQueue(currencyRequest, "volley_request_tag");
        } catch (Exception e) {
        }
    }

    /**
     * These static entry points let code that holds only the activity reference rerun the request,
     * render a body or reach the loading view.
     */
    public static void reload(CurrnecyExchangeActivity activity) {
        activity.fetchCurrencies();
    }

    public static void onCurrenciesLoaded(CurrnecyExchangeActivity activity, String str) {
        activity.showCurrencies(str);
    }

    public static View getLoadingView(CurrnecyExchangeActivity activity) {
        return activity.loadingView;
    }

    @Override
    public void onDestroy() {
        StringRequest request = this.currencyRequest;
        if (request != null) {
            // A cancelled Volley request delivers no callback, so the listeners above never touch
            // the views of a destroyed activity.
            request.cancel();
        }
        super.onDestroy();
    }
}
