/*
 * Error callback for the splash request. Whatever the error type, it hides the loading view and
 * shows the no-internet view in its place.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

public class SplashErrorListener implements Response.ErrorListener {
    public final SplashScreenActivity activity;

    public SplashErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.noInternetView.setVisibility(View.VISIBLE);
    }
}
