/*
 * Exercises the category pages of the main screen under Robolectric. It starts the app through the
 * splash screen, opens a category tab and checks the list's rates row and first headline. It then
 * covers pull-to-refresh, loading a second page, starting from cache with the server unreachable,
 * and Retry after a failed load. ApiConfig.baseUrl is static and is changed mid-test, so every
 * request made after a change goes to the new address and the order of steps matters. The static
 * helpers here are also called from other tests in this package.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home2.NewsFragment;
import app.news.core.util.ApiConfig;
import app.news.list.NewsAdapter;

public class CategoryListTest extends AppTestBase {

    /** The app's start: the splash screen fetches the categories, then opens the main screen. */
    static MainActivity startMain() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the paused main looper by 1300 ms of fake time, so tasks the splash posted with
        // a delay up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the shadow's queue, and building
        // MainActivity from it passes along whatever extras the splash put there.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps the tab of a category and returns its page once it shows a list. */
    static NewsFragment openTab(MainActivity main, int tab) {
        main.tabs.getTabAt(tab).view.performClick();
        NewsFragment page = page(main, tab);
        // A page counts as ready only when it has an adapter and its loading view is GONE.
        waitFor(() -> page.adapter != null && page.loadingView.getVisibility() == View.GONE);
        return page;
    }

    /**
     * Finds the page by the fragment's own index field rather than by pager position, and throws
     * AssertionError when none matches, so a missing page fails the test at once.
     */
    static NewsFragment page(MainActivity main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && ((NewsFragment) f).index == tab) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no page " + tab);
    }

    static String deadServer() throws Exception {
        // Port 0 lets the OS pick a free port; the socket is closed on leaving the try block, so
        // the returned URL names a port with nothing listening and connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            return "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    @Test
    public void categoryTabPagesRefreshesShowsCacheAndRetries() throws Exception {
        MainActivity main = startMain();
        NewsFragment world = openTab(main, 1);
        XRecyclerView list = world.recyclerView;
        assertEquals(10, world.adapter.getItemCount());
        // The wrapped list reports one item more than the news adapter: position 0 holds the
        // exchange-rates row and the first headline sits at position 1.
        assertEquals(11, list.getAdapter().getItemCount());
        ViewGroup rates = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.linearLayoutExchangeRates);
        assertEquals(5, rates.getChildCount());
        View row = list.getLayoutManager().findViewByPosition(1);
        TextView headline = row.findViewById(R.id.textViewTitle);
        assertEquals(world.adapter.newsItems.get(0).title, headline.getText().toString());
        // Full row width and a non-zero headline height show the row was really measured and laid
        // out, not just bound.
        assertTrue(row.getWidth() == list.getWidth() && headline.getHeight() > 0);

        NewsAdapter first = world.adapter;
        // A down at y 10 and an up at y 400, 300 ms later, make a 390-pixel downward drag from the
        // top, which the list takes as pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 50, 400, 0));
        // The refresh installs a new adapter, so the wait compares identity with the one saved
        // before the drag.
        waitFor(() -> world.adapter != first);
        assertEquals(10, world.adapter.getItemCount());

        // Scrolling far past the end reaches the last row and triggers the next page, which raises
        // the count from 10 to 12.
        list.scrollBy(0, 100000);
        waitFor(() -> world.adapter.getItemCount() == 12);

        ApiConfig.baseUrl = deadServer();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checked right after setup with the server unreachable, so these 10 items must come from
        // the cache filled by the earlier load.
        assertEquals(10, page(again, 1).adapter.getItemCount());

        again.tabs.getTabAt(2).view.performClick();
        NewsFragment business = page(again, 2);
        View noInternet = business.noInternetView;
        // The Business page was never loaded in this run, so its request to the dead server fails
        // and shows the no-internet view.
        waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
        ApiConfig.baseUrl = server.url();
        // Retry reloads against the restored server; it then has 7 items and the error view is
        // hidden.
        noInternet.findViewById(R.id.buttonRetry).performClick();
        waitFor(() -> business.adapter != null);
        assertEquals(7, business.adapter.getItemCount());
        assertEquals(View.GONE, noInternet.getVisibility());
    }
}
