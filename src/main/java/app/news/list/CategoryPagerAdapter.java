/*
 * Supplies the pages of a fragment pager from a fixed page count and a category list. Page 0 is
 * always a HomeFragment, and every later page is a NewsFragment built for one category.
 */
package app.news.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.home2.HomeFragment;
import app.home2.NewsFragment;
import app.model.Category;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public List<Category> categories;

    public CategoryPagerAdapter(FragmentManager fm, int pageCount, List<Category> categories) {
        super(fm);
        this.pageCount = pageCount;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeFragment();
        }

        // Page 0 has no category, so the position is shifted down by one. For example, position 3
        // reads categories.get(2). The list must therefore hold at least pageCount - 1 entries.
        // The "index" argument gets the unshifted position.
        Category category = categories.get(position - 1);
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putString("category_id", category.id);
        args.putBoolean("isFromMainActivity", true);
        Fragment current = new NewsFragment();
        current.setArguments(args);
        return current;
    }
}
