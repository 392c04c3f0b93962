package app.home2;

import android.view.View;

import c.a.b.p;

import com.syvefen.huleaddis_news.R;

public class CategoryLoadListener implements p.b_2 {

    public final HomeFragment owner;
    public final int position;

    public CategoryLoadListener(HomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The page is stored before the list is rendered. The response must be a String or the cast
     * throws.
     */
    @Override
    public void a(Object response) {
        String json = (String) response;
        owner.setCurrentPage(position);
        owner.showNewsList(json);
        owner.setLoadingMore(false);

        owner.getLoadingView().setVisibility(View.GONE);
        ((View)owner.getRootView().findViewById(R.id.textViewTopStories)).setVisibility(View.VISIBLE);
    }
}
