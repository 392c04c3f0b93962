/*
 * Handles a tap on a featured row's source logo by opening SourceActivity, with the whole news
 * item as Gson JSON under "news_json". It shares the adapter's lastClickTime guard with the row
 * listener, so a tap within 1000 ms of the last accepted one does nothing.
 */
package app.news.list;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.model.NewsItem;

import com.google.gson.Gson;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;

public class FeaturedSourceClickListener implements View.OnClickListener {

    public final NewsItem item;
    public final FeaturedNewsAdapter.FeaturedNewsViewHolder holder;
    public final FeaturedNewsAdapter adapter;

    public FeaturedSourceClickListener(FeaturedNewsAdapter adapter, NewsItem item,
                                       FeaturedNewsAdapter.FeaturedNewsViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {

            if (System.currentTimeMillis() - adapter.lastClickTime < 1000) {
                return;
            }

            adapter.lastClickTime = System.currentTimeMillis();

            Intent intent = new Intent(adapter.context, SourceActivity.class);
            String json = new Gson().toJson(item);
            intent.putExtra("news_json", json);

            // The logo is the shared-element view on Lollipop or later when MainActivity.instance
            // is set; otherwise the activity starts plainly. Any exception on either path is
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainActivity.instance != null) {

                ActivityOptionsCompat options = MainActivity.instance.makeTransitionOptions(holder.sourceLogoView);

                adapter.context.startActivity(intent, options.toBundle());
            } else {
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            //don't care
        }
    }
}
