/*
 * Click handler that opens an invite link with ACTION_VIEW and leaves the choice of app to the
 * system.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;

public class JoinTelegramListener implements View.OnClickListener {

    public final MainActivity activity;

    public JoinTelegramListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as no app that can open the link, is swallowed, and afterMenuAction is
        // then not run.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/INVITE_CODE"));
            this.activity.startActivity(intent);
            MainActivity.afterMenuAction(activity);
        } catch (Exception ignored) {
        }
    }
}
