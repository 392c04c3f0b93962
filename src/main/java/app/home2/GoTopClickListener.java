/*
 * Smoothly scrolls a HomeFragment's nested scroll view back to the top when tapped.
 */
package app.home2;

import android.view.View;

public class GoTopClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public GoTopClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only scrolls when the view is below the top, so a tap at the top does nothing.
        if (owner.nestedScrollView.getScrollY() > 0)
            owner.nestedScrollView.smoothScrollTo(0, 0);
    }

}
