/*
 * Retry handler that reloads the search results from page 0 with the last query. It does this only
 * when AppUtils reports an available network.
 */
package app.listeners;

import android.view.View;

import app.util.AppUtils;
import com.syvefen.huleaddis_news.activities.SearchActivity;

public class SearchRetryListener implements View.OnClickListener
{
    public final SearchActivity activity;

    public SearchRetryListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (AppUtils.isNetworkAvailable(activity))
        {
            activity.loadPage(0, activity.lastQuery);
        }
    }
}
