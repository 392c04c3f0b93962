/*
 * Receives the reply to a HomeFragment category request and moves the fragment out of its loading
 * state, showing the parsed news and the top-stories heading.
 */
package app.home2;

import android.view.View;

import com.android.volley.Response;

import com.syvefen.huleaddis_news.R;

public class CategoryLoadListener implements Response.Listener<String> {

    public final HomeFragment owner;
    public final int position;

    public CategoryLoadListener(HomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Records the page before rendering the news, then ends the loading-more state and swaps the
     * loading view for the heading.
     */
    @Override
    public void onResponse(String response) {
        String json = (String) response;
        owner.setCurrentPage(position);
        owner.renderNews(json);
        owner.setLoadingMore(false);

        owner.getLoadingView().setVisibility(View.GONE);
        ((View)owner.getRootView().findViewById(R.id.textViewTopStories)).setVisibility(View.VISIBLE);
    }
}
