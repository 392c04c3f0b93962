/*
 * Reacts to size changes in the saved-news list by showing SavedActivity's empty view once the
 * list reaches zero items.
 */
package app.listeners;

import android.view.View;

import app.news.list.NewsAdapter.OnListSizeChangedListener;
import com.syvefen.huleaddis_news.activities.SavedActivity;

public class SavedActivityCallback implements OnListSizeChangedListener
{
    public final SavedActivity activity;

    public SavedActivityCallback(SavedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onListSizeChanged(int listSize)
    {
        // This only shows the view; a later non-zero size does not hide it here.
        if (listSize == 0)
        {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
