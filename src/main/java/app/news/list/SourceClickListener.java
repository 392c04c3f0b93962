/*
 * Opens SourceActivity for the source of a tapped row, passing the news item as Gson JSON. It uses
 * the same 1000 ms throttle on the adapter's lastClickTime as the row click.
 */
package app.news.list;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.google.gson.Gson;

import app.model.NewsItem;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.SavedActivity;
import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;
import com.syvefen.huleaddis_news.activities.VideoListActivity;

public class SourceClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsItem newsItem;
    public final NewsAdapter.NewsViewHolder holder;

    public SourceClickListener(NewsAdapter adapter1,NewsItem newsItem1,  NewsAdapter.NewsViewHolder adapter2) {
        this.adapter=adapter1;

        this.newsItem = newsItem1;
        this.holder = adapter2;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if ((now - adapter.lastClickTime) < 1000) {
            return;
        }
        // The throttle is reset before the screen check, so even an ignored click on the source
        // screen starts a new 1000 ms window.
        adapter.lastClickTime = System.currentTimeMillis();
        // On the source screen itself (2), the click does nothing.
        if (adapter.screenType != 2) {
            Gson gson = new Gson();
            String json=gson.toJson(newsItem);
            Intent intent = new Intent(adapter.context, SourceActivity.class);
            intent.putExtra("news_json", json);
            // The transition is taken from the static instance of the activity matching
            // screenType: 3 saved, 4 search, 5 video list, otherwise main. Without
            // MainActivity.instance, the activity starts with no transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null) {
                ActivityOptionsCompat options = null;
                if (adapter.screenType == 3) {
                    options = SavedActivity.currentInstance.makeTransitionOptions(holder.sourceLogo);
                } else if (adapter.screenType == 4) {
                    options = SearchActivity.current.makeTransitionOptions(holder.sourceLogo);
                } else if (adapter.screenType == 5) {
                    options = VideoListActivity.current.makeTransitionOptions(holder.sourceLogo);
                } else {
                    options = MainActivity.instance.makeTransitionOptions(holder.sourceLogo);
                }
                adapter.context.startActivity(intent, options.toBundle());
            } else {
                adapter.context.startActivity(intent);
            }
        }
    }
}
