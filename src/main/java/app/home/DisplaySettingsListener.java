/*
 * Click handler that opens the system display settings screen through the DISPLAY_SETTINGS intent
 * action.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;

public class DisplaySettingsListener implements View.OnClickListener {

    public final MainActivity activity;


    public DisplaySettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no activity handles the action, startActivity throws and the catch swallows it, so
        // afterMenuAction is skipped as well.
        try {
            this.activity.startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
            MainActivity.afterMenuAction(activity);
        } catch (Exception ignored) {
        }
    }
}
