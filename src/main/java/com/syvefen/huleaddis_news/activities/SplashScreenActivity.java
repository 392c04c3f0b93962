package com.syvefen.huleaddis_news.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.home.RequestManager;
import app.listeners.SplashErrorListener;
import app.listeners.SplashRequest;
import app.listeners.SplashResponseListener;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.util.CacheStore;
import app.news.core.util.ColorUtils;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.R;

/**
 * Initial Activity will call before showing main Activity of the application to the screen.
 */
public class SplashScreenActivity extends AppCompatActivity {
    //UI widgets
    public View loadingView;
    public View noInternetView;

    /**
     * This will call once the SplashScreenActivity file is loaded.
     * It simply handles the initial UI view and animation and
     * holds the first API call that will be sent to the API to fetch data and categories
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Use the activity_splash_screen.xml file view to display to the screen
        setContentView(R.layout.activity_splash_screen);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //Find loading and no Internet views and hide both of them
        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);
        // Both views start hidden; loading only appears once fetchCategories runs.
        noInternetView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while there is no connection; the no-internet view stays up.
                if (AppUtils.isConnected(SplashScreenActivity.this))
                    fetchCategories(SplashScreenActivity.this);
            }
        });
        //Find the Application logo view and animate it to move the UI into the position
        ImageView logo = (ImageView) findViewById(R.id.imageView);
        Animation digitalLogoAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        logo.startAnimation(digitalLogoAnimation);

        //set 1300 millisecond delay before checking for categories data
        Handler callHandler = new Handler();
        callHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is opened or fetched once the splash screen has been left with Back.
                if (isFinishing()) return;
                // Both versions default to 0, so if reading fails they are equal and only whether
                // categories are cached decides.
                int cachedVersion = 0, currentVersion =0;
                try {
                    cachedVersion = CacheStore.getInt(SplashScreenActivity.this, "cached_api_version", 0);
                    currentVersion = CacheStore.getInt(SplashScreenActivity.this, "current_api_version", 0);

                }catch (Exception e){}
                // Categories are fetched when none are cached or the cached API version is older
                // than the current one. Example: cached 3 and current 4 means a fetch; 4 and 4
                // with cached JSON opens MainActivity directly.
                if (CacheStore.getString(SplashScreenActivity.this, "category_json", null)== null || cachedVersion < currentVersion) {
                    //Call splash url to API to fetch categories and other data
                    fetchCategories(SplashScreenActivity.this);
                }else{
                    //Start main activity after 1300 milliseconds delay
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    // finish removes the splash screen from the back stack, so Back from
                    // MainActivity does not return to it.
                    finish();
                }
            }
        }, 1300);
        //adjust color of UI images
        if (Build.VERSION.SDK_INT <21){
            try {
                ((ImageView) findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getAccentColor(this));
            }catch (Exception e){}
        }

    }

    /**
     * This method will send request to the API to fetch all app data and categories.
     * It will hold listener to handle success and fail to download actions.
     */
    public static void fetchCategories(final SplashScreenActivity splashScreenActivity) {
        // This also serves as the retry path: hide the no-internet view and show loading again.
        splashScreenActivity.noInternetView.setVisibility(View.GONE);
        splashScreenActivity.loadingView.setVisibility(View.VISIBLE);
        // The categories request always asks for page 0.
        String url = ApiConfig.getApiUrl()+"category/getAll?page=0"+AppUtils.getCommonParams(splashScreenActivity);
        Request stringRequest = new SplashRequest(splashScreenActivity,
                url,
                new SplashResponseListener(splashScreenActivity),
                new SplashErrorListener(splashScreenActivity)
        );
        // Caching is off, so categories always come from the server.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1f));
        //add the request to the queue to send it to the server
        RequestManager.getInstance(splashScreenActivity).addToQueue(stringRequest, "volley_request_tag");
    }

    public static View getNoInternetView(SplashScreenActivity activity){
        return activity.noInternetView;
    }

}
