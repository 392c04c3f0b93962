/*
 * Click handler for a menu entry: opens AboutActivity from the main activity, then runs
 * MainActivity.afterMenuAction, the shared step the other menu listeners also call after starting
 * their screen.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.AboutActivity;

public class AboutListener implements View.OnClickListener {

    public final MainActivity activity;

    public AboutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(activity, AboutActivity.class));
        MainActivity.afterMenuAction(activity);
    }
}
