/*
 * Handles a click on a news row's save button by asking the owning NewsAdapter to remove the
 * captured item.
 */
package app.news.list;

import android.view.View;

import app.model.NewsItem;

public class DeleteClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsItem newsItem;
    /**
     * This is the row index captured when the row was bound. It is passed unchanged to removeItem.
     */
    public final int position;


    public DeleteClickListener(NewsAdapter adapter1,NewsItem newsItem1, int position1) {
        adapter=adapter1; this.newsItem = newsItem1;
        this.position = position1;

    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(newsItem.id, position);
    }
}
