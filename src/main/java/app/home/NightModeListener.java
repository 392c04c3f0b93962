/*
 * Switch handler that saves the night mode choice and restarts the app from its launch activity.
 */
package app.home;

import android.content.Intent;
import android.widget.CompoundButton;

import app.util.CacheStore;

import com.syvefen.huleaddis_news.MainActivity;

/**
 * Saves the night mode setting and restarts the app's launch activity
 */
public class NightModeListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public NightModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Written before the restart, so the value is already stored under this key when the
        // current activity finishes.
        CacheStore.putBoolean(activity, "is_night_mode_on", isChecked);

        Intent i = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(this.activity
                .getBaseContext().getPackageName());
        // CLEAR_TOP together with NEW_TASK removes the activities above the launch target, and
        // finish() then closes this one, so the app comes back up from its launch screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
        activity.finish();
    }
}
