/*
 * Handles a tap on the second news preview of a category row. It passes item.secondNews to the
 * adapter's openNewsItem, with the second preview's thumbnail as the transition view, using the
 * holder and item captured at bind time.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

public class CategoryCountClickListener implements View.OnClickListener {

    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryItem item;
    public final CategoryAdapter adapter;

    public CategoryCountClickListener(CategoryAdapter adapter, CategoryItem item, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openNewsItem(item.secondNews, holder.secondNews.thumbnailView);
    }
}
