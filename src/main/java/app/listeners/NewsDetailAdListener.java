/*
 * Ad listener for the news detail screen that keeps no state and takes no action when an ad fails
 * to load.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

public class NewsDetailAdListener extends AdListener
{
    public NewsDetailAdListener(NewsDetailActivity activity) {}

    @Override
    public void onAdFailedToLoad(int error) {}
}
