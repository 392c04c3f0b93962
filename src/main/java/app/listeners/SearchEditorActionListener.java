/*
 * Starts a search when the keyboard's search action fires in the query field.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.syvefen.huleaddis_news.activities.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.performSearch(activity);

            // Returning true marks the search action as handled. Any other action id returns
            // false, so the editor's default handling still applies.
            return true;
        }
        return false;
    }
}
