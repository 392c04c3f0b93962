/*
 * Handles a tap on a category title by asking MainActivity.instance to open the category by name.
 * Any exception, including a NullPointerException when no instance is set, is swallowed.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

import com.syvefen.huleaddis_news.MainActivity;

public class LinkOpenClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryItem item;

    public LinkOpenClickListener(CategoryAdapter adapter, int position, CategoryItem item) {
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            MainActivity.instance.openCategory(item.name);
        } catch (Exception e) {
            //broken, don't care
        }
    }
}
