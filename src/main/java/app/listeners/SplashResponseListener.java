/*
 * Handles the splash response. If it holds at least one category, it caches the raw JSON and its
 * api_version, then opens MainActivity and closes the splash; otherwise it shows the no-internet
 * view.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;

import app.util.AppUtils;
import app.util.CacheStore;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

import org.json.JSONObject;

public class SplashResponseListener implements Response.Listener<String> {
    public final SplashScreenActivity activity;

    public SplashResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        activity.loadingView.setVisibility(View.GONE);
        int categoryCount = AppUtils.parseJsonList(response, "category").size();
        // A response that parses to zero categories is treated like a failed load.
        if (categoryCount > 0) {
            CacheStore.saveString(activity, "category_json", response);
            try {
                // The version defaults to 0 when the field is absent. A JSON parse error skips
                // saving the version, but startup still continues to MainActivity.
                int apiVersion = 0;
                JSONObject obj = new JSONObject(response);
                if (obj.has("api_version")) {
                    apiVersion = obj.getInt("api_version");
                }
                CacheStore.saveInt(activity, "cached_api_version", apiVersion);
            } catch (Exception e) {}
            // Finishing the splash keeps the back button from returning to it.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.loadingView.setVisibility(View.GONE);
            SplashScreenActivity.getNoInternetView(activity).setVisibility(View.VISIBLE);
        }
    }
}
