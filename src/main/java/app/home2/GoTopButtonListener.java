/*
 * Scrolls a NewsFragment's news list back to its first item when the go-top button is tapped.
 */
package app.home2;

import android.view.View;

public class GoTopButtonListener implements View.OnClickListener {

    public final NewsFragment fragment;

    public GoTopButtonListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Jumps straight to the top, without a smooth scroll.
        fragment.recyclerView.scrollToPosition(0);
    }
}
