/*
 * Shows VideoListActivity's go-to-top button with a slide-up animation once the adapter's
 * lastBoundPosition passes 6, and calls hideGoTop when the position is back at 0.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.VideoListActivity;

public class VideoListScrollListener extends RecyclerView.OnScrollListener {

    public final VideoListActivity activity;

    public VideoListScrollListener(VideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // There is nothing to check until the adapter exists.
        if (activity.adapter == null) {
            return;
        }
        // The goTopVisible flag keeps the button from being animated again on each scroll event
        // while it is already shown.
        if (activity.adapter.lastBoundPosition > 6 && !activity.goTopVisible) {
            activity.goTopButton.setVisibility(View.VISIBLE);
            activity.goTopVisible = true;
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            activity.goTopButton.startAnimation(animation);
        } else if (activity.adapter.lastBoundPosition == 0) {
            // Positions 1 to 6 leave the button unchanged.
            activity.hideGoTop();
        }
    }
}
