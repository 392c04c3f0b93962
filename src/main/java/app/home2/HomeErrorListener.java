package app.home2;

import android.view.View;

import c.a.b.p;
import c.a.b.t;

/**
 * Clears loadingMore so that reaching the bottom again can retry, and hides the load-more spinner.
 */
public class HomeErrorListener implements p.a_2 {

    public final HomeFragment fragment;

    public HomeErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t error) {
        fragment.loadingMore = false;
        fragment.loadingView.setVisibility(View.GONE);
    }

}
