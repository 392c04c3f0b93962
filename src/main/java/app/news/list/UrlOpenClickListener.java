/*
 * Handles a tap on a category row's arrow the same way as a title tap: MainActivity.instance opens
 * the category by item.name. Any exception, such as from a null instance, is ignored.
 */
package app.news.list;

import android.view.View;

import app.news.home.model.CategoryItem;

import com.syvefen.huleaddis_news.MainActivity;

public class UrlOpenClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryItem item;

    public UrlOpenClickListener(CategoryAdapter adapter, int position, CategoryItem item) {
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
