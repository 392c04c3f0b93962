/*
 * Click handler that passes the activity to y.g and then runs MainActivity.afterMenuAction; an
 * exception from either call is swallowed.
 */
package app.home;

import android.view.View;

import b.v.y;

import com.syvefen.huleaddis_news.MainActivity;

public class RatingListener implements View.OnClickListener {

    public final MainActivity activity;

    public RatingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            y.g(activity);
            MainActivity.afterMenuAction(activity);
        } catch (Exception ignored) {
        }
    }
}
