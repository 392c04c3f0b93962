/*
 * Paging callback for the video list. Reaching the end loads the page after currentPage (for
 * example page 4 after page 3), and pull-to-refresh does nothing.
 */
package app.listeners;

import com.syvefen.huleaddis_news.activities.VideoListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoListLoadMoreListener implements XRecyclerView.LoadingListener {
    public final VideoListActivity activity;

    public VideoListLoadMoreListener(VideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.currentPage + 1);
    }
}
