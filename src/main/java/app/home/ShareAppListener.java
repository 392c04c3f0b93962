/*
 * Click handler that opens the system share sheet with a plain-text invitation naming the app and
 * linking to its store page.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.R;

public class ShareAppListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent s = new Intent();
            s.setAction(Intent.ACTION_SEND);
            // The link is built from the package name, so it always points at the installed
            // application id.
            s.putExtra(Intent.EXTRA_TEXT, "This is " + this.activity.getString(R.string.app_name) + " app, i " + "invite you to download it on google play : " + "https://play.google" + ".com/store/apps/details?id=" + this.activity.getPackageName());
            s.setType("text/plain");
            // Any failure is swallowed, and afterMenuAction then does not run.
            this.activity.startActivity(s);
            MainActivity.afterMenuAction(activity);
        } catch (Exception ignored) {
        }
    }
}
