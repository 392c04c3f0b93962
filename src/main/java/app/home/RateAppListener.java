/*
 * Click handler that sends the user to this app's store page, found by its package name.
 */
package app.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;

public class RateAppListener implements View.OnClickListener {

    public final Activity activity;

    public RateAppListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The market scheme needs a store app. Without one, ActivityNotFoundException leads to the
        // web page for the same package id, and afterMenuAction runs on either path.
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this
                    .activity.getPackageName())));
            MainActivity.afterMenuAction(activity);
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google" +
                    ".com/store/apps/details?id=" + this.activity.getPackageName())));
            MainActivity.afterMenuAction(activity);
        }
    }
}
