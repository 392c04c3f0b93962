/*
 * Go-to-top click handler that jumps the video list's recyclerView straight to position 0, without
 * animating the scroll.
 */
package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.VideoListActivity;

public class VideoListTopClickListener implements View.OnClickListener {
    public final VideoListActivity activity;

    public VideoListTopClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerView.scrollToPosition(0);
    }
}
