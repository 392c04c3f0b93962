/*
 * Click handler that runs SearchActivity.performSearch, the same entry point
 * SearchEditorActionListener uses for the keyboard search action.
 */
package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.performSearch(activity);
    }
}
