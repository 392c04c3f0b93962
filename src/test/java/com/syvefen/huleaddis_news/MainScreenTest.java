/*
 * Tests the main screen's tabs and pager, loading a category page and the toolbar entries to
 * search, saved and video. startMain fills the category cache directly from the server and then
 * builds MainActivity without the splash; MenuTest uses it too. The test checks that the tabs and
 * pager stay in step both ways and that a page loads only after it is shown.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.home2.NewsFragment;
import app.util.CacheStore;

import com.google.android.material.tabs.TabLayout;
import com.syvefen.huleaddis_news.activities.SavedActivity;
import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.syvefen.huleaddis_news.activities.VideoListActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTestBase {

    /** Starts the main screen as the splash leaves it: with the server's categories cached. */
    static MainActivity startMain() throws Exception {
        String categories;
        // A plain URL fetch gives the raw categories body; the tab titles checked below come from
        // this cached JSON.
        try (java.io.InputStream in = new URL(server.url() + "category/getAll").openStream()) {
            categories = new String(in.readAllBytes(), "UTF-8");
        }
        CacheStore.putString(RuntimeEnvironment.getApplication(), "category_json", categories);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so tabs and pages exist before the caller looks at
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static NewsFragment page(MainActivity main, int index) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && ((NewsFragment) f).index == index) return (NewsFragment) f;
        }
        // Unlike the lookup in CategoryListTest, this returns null when no page matches.
        return null;
    }

    @Test
    public void tabsPagerCategoryLoadAndEntries() throws Exception {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals("[Home, World, Business, Technology, Sports]", titles.toString());

        // The World page exists but has no adapter yet, because it has not been shown.
        assertEquals(null, page(main, 1).adapter);
        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        NewsFragment business = page(main, 2);
        waitFor(() -> business.adapter != null && business.adapter.getItemCount() > 0);
        List<String> ids = new ArrayList<>();
        for (app.model.NewsItem item : business.adapter.newsItems) ids.add(item.id + "/" + item.categoryId);
        // Each entry is "id/categoryId"; the items are newest first, with falling ids, and all
        // belong to category 2.
        assertEquals("[28/2, 24/2, 19/2, 15/2, 11/2, 7/2, 2/2]", ids.toString());

        main.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the pager in code moves the tab selection too, not only the other way round.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Opening a category by its name selects the matching index, 4 for Sports, in both pager
        // and tabs.
        main.openCategory("Sports");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.viewPager.getCurrentItem());
        assertEquals(4, tabs.getSelectedTabPosition());
        waitFor(() -> page(main, 4).adapter != null);

        int[] entries = {R.id.imageViewSearch, R.id.imageViewSaved, R.id.imageViewVideo};
        Class<?>[] screens = {SearchActivity.class, SavedActivity.class, VideoListActivity.class};
        // The entries and screens arrays are matched by index; each tap's intent is consumed
        // before the next.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
