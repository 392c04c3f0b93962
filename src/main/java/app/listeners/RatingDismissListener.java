/*
 * Dismiss handler for the rating prompt. It saves the dont_show_me_rating flag as true in
 * CacheStore and hides the dialog view it was given.
 */
package app.listeners;

import android.view.View;

import app.util.CacheStore;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

public class RatingDismissListener implements View.OnClickListener
{
    public final NewsDetailActivity activity;

    public final View view;

    public RatingDismissListener(NewsDetailActivity activity, View dialogView)
    {
        this.activity = activity;
        this.view = dialogView;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is stored through CacheStore, so the choice is kept beyond this click.
        CacheStore.saveBoolean(activity, "dont_show_me_rating", true);
        view.setVisibility(View.GONE);
    }
}
