/*
 * Handles a tap on the second preview's source name by passing item.secondNews to the adapter's
 * openSource, which applies the shared one-second tap guard.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

public class CategoryNewsTwoClickListener implements View.OnClickListener {

    public final CategoryItem item;
    public final CategoryAdapter adapter;

    public CategoryNewsTwoClickListener(CategoryAdapter adapter, CategoryItem item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openSource(item.secondNews);
    }
}
