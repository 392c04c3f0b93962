/*
 * Retry button handler that asks NewsDetailActivity to request the news details again. It does
 * this only when AppUtils reports a network; otherwise the click does nothing.
 */
package app.listeners;

import android.view.View;

import app.util.AppUtils;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

public class NewsDetailRetryListener implements View.OnClickListener {
    public final NewsDetailActivity activity;

    public NewsDetailRetryListener(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (AppUtils.isNetworkAvailable(activity))
        {
            activity.requestNewsDetails();
        }
    }
}
