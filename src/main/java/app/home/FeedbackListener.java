/*
 * Click handler for a menu entry that opens FeedbackActivity from the main activity, then calls
 * MainActivity.afterMenuAction once startActivity has returned.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.FeedbackActivity;

public class FeedbackListener implements View.OnClickListener {

    public final MainActivity activity;

    public FeedbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(activity, FeedbackActivity.class));
        MainActivity.afterMenuAction(activity);
    }
}
