/*
 * Handles a tap on the first preview's source name by passing item.firstNews to the adapter's
 * openSource, which applies the shared one-second tap guard.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

public class CategoryNewsOneClickListener implements View.OnClickListener {

    public final CategoryItem item;
    public final CategoryAdapter adapter;

    public CategoryNewsOneClickListener(CategoryAdapter adapter, CategoryItem item) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openSource(item.firstNews);
    }
}
