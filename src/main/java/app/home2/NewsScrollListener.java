package app.home2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.syvefen.huleaddis_news.R;

/**
 * Shows or hides a NewsFragment's go-top button as the list scrolls, based on the adapter's last
 * bound item position.
 */
public class NewsScrollListener extends RecyclerView.OnScrollListener {
    public final NewsFragment fragment;

    public NewsScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // No adapter means no data yet, so there is nothing to judge the position by.
        if (fragment.adapter == null) return;

        // Show the go-top button once the list is past its first items, hide it back at the top
        if (fragment.adapter.lastBoundPosition > 6) {
            if (!fragment.goTopShown) {
                fragment.goTopButton.setVisibility(View.VISIBLE);
                fragment.goTopShown = true;
                Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_up);
                fragment.goTopButton.startAnimation(animation);
            }
        } else {
            // Only position 0 hides the button, so for positions 1 to 6 it keeps its current
            // state; for example, scrolling back up from 10 to 4 leaves it shown until the top is
            // reached.
            if (fragment.adapter.lastBoundPosition == 0)
                fragment.hideGoTop();
        }
    }

}
