/*
 * Handles the no-internet retry button by reloading the first page of a NewsFragment.
 */
package app.home2;

import android.view.View;

import app.util.AppUtils;

public class RetryClickListener2 implements android.view.View.OnClickListener {

    public final NewsFragment fragment;

    public RetryClickListener2(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a connection the tap does nothing and the no-internet view stays on screen.
        if (AppUtils.isConnected(fragment.context)) {
            fragment.loadPage(0);
        }
    }
}
