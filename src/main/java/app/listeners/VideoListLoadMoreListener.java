package app.listeners;

import com.syvefen.huleaddis_news.activities.VideoListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoListLoadMoreListener implements XRecyclerView.d {
    public final VideoListActivity activity;

    public VideoListLoadMoreListener(VideoListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b() {

    }

    /**
     * Requests the page after currentPage, e.g. 4 → 5; this listener does not change currentPage
     * itself.
     */
    @Override
    public void a() {
        activity.loadPage(activity.currentPage + 1);
    }
}
