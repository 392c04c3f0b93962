package app.listeners;

import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchLoadMoreListener implements XRecyclerView.d {

    public final SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {

    }

    /**
     * Asks for the page after currentPage with the last query, e.g. 2 → 3; currentPage is not
     * changed here.
     */
    @Override
    public void a() {
        activity.loadPage(activity.currentPage + 1, activity.lastQuery);
    }
}
