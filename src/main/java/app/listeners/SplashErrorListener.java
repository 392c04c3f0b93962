package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

public class SplashErrorListener implements c.a.b.p.a_2 {
    public final SplashScreenActivity activity;

    public SplashErrorListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Any error, whatever its cause, hides the loader and shows the no-internet view.
     */
    @Override
    public void a(c.a.b.t error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.noInternetView.setVisibility(View.VISIBLE);
    }
}
