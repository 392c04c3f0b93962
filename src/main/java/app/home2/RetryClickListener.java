/*
 * The retry button on the no-internet view reloads the home data only when AppUtils reports that a
 * network is available; otherwise the click does nothing.
 */
package app.home2;

import android.view.View;

import app.util.AppUtils;

public class RetryClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public RetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(fragment.context)) {
            fragment.loadHomeNews();
        }
    }

}
