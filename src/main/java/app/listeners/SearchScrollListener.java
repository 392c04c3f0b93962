/*
 * Scroll listener that shows or hides SearchActivity's go-to-top button based on the adapter's
 * lastBoundPosition. It uses goTopVisible so the slide-up animation plays once each time the
 * button appears.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.SearchActivity;

public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    // Shows the go-to-top button once the list is past the sixth item, hides it again at the top.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The check is skipped while the activity has no adapter yet.
        if (activity.adapter == null)
        {
            return;
        }
        // Without the goTopVisible flag, the button would be shown and animated again on every
        // scroll event past position 6.
        if (activity.adapter.lastBoundPosition > 6 && !activity.goTopVisible)
        {
            activity.goTopButton.setVisibility(View.VISIBLE);
            activity.goTopVisible = true;
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            activity.goTopButton.startAnimation(animation);
        }
        else if (activity.adapter.lastBoundPosition == 0)
        {
            // Positions 1 to 6 leave the button as it is.
            activity.hideGoTop();
        }
    }
}
