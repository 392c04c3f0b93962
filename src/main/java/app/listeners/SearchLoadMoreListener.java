/*
 * Paging callback for the search results list. Reaching the end loads the page after currentPage
 * with the same lastQuery, and pull-to-refresh does nothing.
 */
package app.listeners;

import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchLoadMoreListener implements XRecyclerView.LoadingListener {

    public final SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // For example, a currentPage of 2 requests page 3.
        activity.loadPage(activity.currentPage + 1, activity.lastQuery);
    }
}
