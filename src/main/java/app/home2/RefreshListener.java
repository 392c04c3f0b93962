/*
 * A pull-to-refresh gesture reloads the home data through loadHomeNews, which also resets the
 * paged news list when it succeeds.
 */
package app.home2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHomeNews();
    }
}
