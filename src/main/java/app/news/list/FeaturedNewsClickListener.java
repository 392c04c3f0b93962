/*
 * Handles a tap on a featured news row. After the adapter's shared one-second tap guard, a valid
 * webUrl is handed to y.b. Otherwise the item is sent as Gson JSON in the "news_json" extra to
 * NewsDetailActivity.
 */
package app.news.list;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.app.ActivityOptionsCompat;

import b.v.y;

import app.model.NewsItem;

import com.google.gson.Gson;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

public class FeaturedNewsClickListener implements View.OnClickListener {

    public final NewsItem item;
    public final FeaturedNewsAdapter.FeaturedNewsViewHolder holder;
    public final FeaturedNewsAdapter adapter;

    public FeaturedNewsClickListener(FeaturedNewsAdapter adapter, NewsItem item,
                                     FeaturedNewsAdapter.FeaturedNewsViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //ignore multiple clicks
        if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
            return;
        }

        // Updating the shared timestamp here also blocks the source-logo listener for the same
        // second.
        adapter.lastClickTime = System.currentTimeMillis();

        if (URLUtil.isValidUrl(item.webUrl)) {
            //open normal web page
            y.b(adapter.context, item.webUrl);
        } else {
            String newsString = new Gson().toJson(item);
            Intent intent = new Intent(adapter.context, NewsDetailActivity.class);
            intent.putExtra("news_json", newsString);

            // The shared-element animation from the row thumbnail needs Lollipop or later, a
            // non-null MainActivity.instance and a thumbnail path longer than 6 characters. If any
            // of these is missing, the activity starts without options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null && item.thumbnail.length() > 6) {

                ActivityOptionsCompat options = MainActivity.instance.makeTransitionOptions(holder.newsImageView);

                adapter.context.startActivity(intent, options.toBundle());
            } else {
                adapter.context.startActivity(intent);
            }
        }
    }
}
