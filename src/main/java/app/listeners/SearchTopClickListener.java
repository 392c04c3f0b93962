/*
 * Click handler for the go-to-top button that jumps the results list straight to its first item,
 * without smooth scrolling.
 */
package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.SearchActivity;

public class SearchTopClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchTopClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultsList.scrollToPosition(0);
    }
}
