/*
 * Opens what a tapped news row points to. A valid web URL is opened through y.b. A video on the
 * video-list screen goes to the in-app player or a YouTube watch URL. Anything else opens
 * NewsDetailActivity with the item serialized to JSON by Gson.
 */
package app.news.list;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.app.ActivityOptionsCompat;

import b.v.y;

import com.google.gson.Gson;

import app.model.NewsItem;
import app.util.AppUtils;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.SavedActivity;
import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;

public class NewsItemClickListener implements View.OnClickListener {
    public final NewsItem newsItem;
    public final NewsAdapter.NewsViewHolder holder;
    public final NewsAdapter adapter;

    public NewsItemClickListener(NewsAdapter adapter1,NewsItem newsItem1, NewsAdapter.NewsViewHolder adapter12) {
        adapter=adapter1;this.newsItem = newsItem1;
        this.holder = adapter12;

    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the adapter's lastClickTime are ignored. Only the detail branch
        // below updates lastClickTime, so opening a web link or video does not reset the throttle.
        if (System.currentTimeMillis() - adapter.lastClickTime < 1000) return;
        if (URLUtil.isValidUrl(newsItem.webUrl)) {
            y.b(adapter.context, newsItem.webUrl);
        } else if (adapter.screenType == 5 && newsItem.videoId.length() > 6) {
            if (AppUtils.canPlayInApp(adapter.context)) {
                Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
                Gson gson = new Gson();
                intent.putExtra("news_json", gson.toJson(newsItem));
                adapter.context.startActivity(intent);
            } else {
                y.b(adapter.context, "https://www.youtube.com/watch?v=" + newsItem.videoId);
            }

        } else {

            adapter.lastClickTime = System.currentTimeMillis();
            Gson gson = new Gson();
            String json=gson.toJson(newsItem);
            Intent intent = new Intent(adapter.context, NewsDetailActivity.class);
            intent.putExtra("news_json", json);
            // On the saved screen (3), the detail screen is flagged to show the stored copy.
            if (adapter.screenType == 3) {
                intent.putExtra("is_offline", true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A shared-element transition is used only when imageUrl is longer than 7
                // characters. The options come from the static instance of the activity that
                // matches screenType: 2 for source, 3 for saved, 4 for search, and any other value
                // for main.
                if (newsItem.imageUrl.length() > 7) {
                    ActivityOptionsCompat options = null;
                    if (adapter.screenType == 2) {
                        options = SourceActivity.current.makeTransitionOptions(holder.imageNews);
                    } else if (adapter.screenType == 3) {
                        options = SavedActivity.currentInstance.makeTransitionOptions(holder.imageNews);
                    } else if (adapter.screenType == 4) {
                        options = SearchActivity.current.makeTransitionOptions(holder.imageNews);
                    } else  {
                        options = MainActivity.instance.makeTransitionOptions(holder.imageNews);
                    }
                    adapter.context.startActivity(intent, options.toBundle());
                } else {
                    adapter.context.startActivity(intent);
                }
            } else {
                adapter.context.startActivity(intent);
            }
        }
    }
}
