/*
 * Tab handler that moves the view pager to the chosen tab and, for a category tab, tells that
 * tab's NewsFragment to load its first page once. Tab 0 has no category. Tabs from 1 up map to
 * categories and page listeners at index position minus one.
 */
package app.home;

import app.home2.NewsFragment;
import app.model.Category;

import com.google.android.material.tabs.TabLayout;
import com.syvefen.huleaddis_news.MainActivity;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        activity.viewPager.setCurrentItem(tab.getPosition());

        // When page listeners exist, tab 0 needs nothing beyond the pager move.
        if (tab.getPosition() == 0 && activity.pageListeners.size() != 0) {
            return;
        }

        // Example: with 3 categories, tab 3 uses index 2, while tab 4 returns here because 3 < 4.
        if (tab.getPosition() <= 0 || activity.categories.size() < tab.getPosition() || activity.pageListeners.get(tab.getPosition() - 1) == null)
            return;

        Category category = activity.categories.get(tab.getPosition() - 1);

        NewsFragment.TabListener fragment = (NewsFragment.TabListener) activity.pageListeners.get(tab.getPosition() - 1);

        // load the category's first page once, when its tab is selected
        if (fragment.newsFragment.categoryId.equals(category.id) && !fragment.newsFragment.pendingRefresh) {
            fragment.newsFragment.pendingRefresh = true;
            fragment.newsFragment.loadPage(0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
