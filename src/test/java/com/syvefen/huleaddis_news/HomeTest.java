/*
 * Tests the home page in one long scenario. It checks the breaking news card, the section lists
 * and the date line. It pages the news list by scrolling to the bottom and uses the go-to-top
 * button and pull-to-refresh. Finally it starts a second activity with the server unreachable. The
 * helpers count list items and read the breaking title, and scrollToBottom is also used by other
 * tests to trigger paging.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.news.core.util.ApiConfig;

public class HomeTest extends AppTestBase {

    static int count(MainActivity main, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(id)).getAdapter();
        // -1 for a list with no adapter keeps an unset list apart from an empty one.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static String breakingTitle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.breakingContainer).findViewById(R.id.textViewTitle)).getText().toString();
    }

    /** Scrolls the home page to its very bottom, from the top when it is already there. */
    static void scrollToBottom(NestedScrollView scroll) {
        // Runs pending layout first, so the content height used below includes rows added by the
        // last load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The furthest scroll is content height minus viewport height; for example 3000 and 800
        // give 2200.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        // Scrolling to the position already held fires no scroll change, so the view jumps to the
        // top first to make the next scroll count.
        if (scroll.getScrollY() == bottom) {
            scroll.scrollTo(0, 0);
        }
        scroll.scrollTo(0, bottom);
    }

    @Test
    public void showsHomeSectionsPagesRefreshesAndStartsFromCache() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View breaking = main.findViewById(R.id.breakingContainer);
        waitFor(() -> breaking.getVisibility() == View.VISIBLE);
        assertEquals("Storm warning issued for the coast", breakingTitle(main));
        assertEquals(5, count(main, R.id.recycleViewTrendingNews));
        assertEquals(5, count(main, R.id.recycleViewSuggestedNews));
        assertEquals(4, count(main, R.id.recycleViewCategoryTwoNews));
        assertEquals(2, count(main, R.id.recycleViewAd));
        TextView date = main.findViewById(R.id.textViewDate);
        assertEquals(View.VISIBLE, date.getVisibility());
        // Expects a short month, day and year, such as "May 20, 2024".
        assertTrue(date.getText().toString().matches("[A-Z][a-z]{2} \\d{1,2}, \\d{4}"));

        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        View loading = main.findViewById(R.id.loadingView);
        // Each scroll to the bottom loads one more page of 10, so the count goes 10, 20, 30.
        for (int expected = 10; expected <= 30; expected += 10) {
            scrollToBottom(scroll);
            int n = expected;
            waitFor(() -> count(main, R.id.recycleViewNews) == n && loading.getVisibility() == View.GONE);
        }
        scrollToBottom(scroll);
        waitFor(() -> loading.getVisibility() == View.GONE);
        // A fourth scroll ends with the count still at 30.
        assertEquals(30, count(main, R.id.recycleViewNews));
        scrollToBottom(scroll);
        // A fifth scroll leaves the loading view hidden.
        assertEquals(View.GONE, loading.getVisibility());

        View goTop = main.findViewById(R.id.imageViewGoTop);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        goTop.performClick();
        // The go-to-top tap starts a smooth scroll; one second of looper time lets its steps post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll(); // the animation frame: no drawing here
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, goTop.getVisibility());

        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, which stands in for a finished pull gesture.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        // The refresh clears the paged news, and one scroll to the bottom loads the first 10
        // again.
        assertEquals(0, count(main, R.id.recycleViewNews));
        scrollToBottom(scroll);
        waitFor(() -> count(main, R.id.recycleViewNews) == 10);

        // The first activity is destroyed before the URL switches, so only the new activity's
        // requests go to the dead server.
        controller.pause().stop().destroy();
        ApiConfig.baseUrl = CategoryListTest.deadServer();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Storm warning issued for the coast", breakingTitle(again));
        SwipeRefreshLayout swipe2 = again.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> !swipe2.isRefreshing());
        // The breaking title and trending count come from cache, and the failed refresh leaves the
        // no-internet view hidden.
        assertEquals(View.GONE, again.findViewById(R.id.noInternetView).getVisibility());
        assertEquals(5, count(again, R.id.recycleViewTrendingNews));
    }
}
