/*
 * Handles a tap on the first news preview of a category row. It passes item.firstNews to the
 * adapter's openNewsItem, with the first preview's thumbnail view as the shared-element target.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

public class CategoryTitleClickListener implements View.OnClickListener {

    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryItem item;
    public final CategoryAdapter adapter;

    public CategoryTitleClickListener(CategoryAdapter adapter, CategoryItem item, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openNewsItem(item.firstNews, holder.firstNews.thumbnailView);
    }
}
