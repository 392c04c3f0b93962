/*
 * Routes XRecyclerView pull-to-refresh and load-more events to the paging in
 * NewsFragment.loadPage.
 */
package app.home2;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RefreshListener2 implements XRecyclerView.LoadingListener {

    public final NewsFragment fragment;

    public RefreshListener2(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadPage(0);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested only after a first success; otherwise the refresh indicator
        // is stopped and nothing is loaded.
        if (fragment.loaded)
            fragment.loadPage(fragment.currentPage + 1);
        else
            fragment.recyclerView.refreshComplete();
    }

}
