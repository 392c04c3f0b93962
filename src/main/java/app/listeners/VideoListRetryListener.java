/*
 * Retry handler that reloads the video list from page 0 through VideoListActivity.reloadPage. It
 * does this only when AppUtils reports an available network.
 */
package app.listeners;

import android.view.View;

import app.util.AppUtils;
import com.syvefen.huleaddis_news.activities.VideoListActivity;

public class VideoListRetryListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public VideoListRetryListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity)) {
            VideoListActivity.reloadPage(activity, 0);
        }
    }
}
