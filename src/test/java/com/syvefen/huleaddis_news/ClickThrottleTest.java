/*
 * Checks that a news row ignores a second tap made within one second of a tap that opened the
 * detail screen. The check runs for three lists on the home page. tapUntilStarted retries a tap
 * until one starts an activity, and other tests use it to get past a list's closed opening second.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClickThrottleTest extends AppTestBase {

    /**
     * Taps until the tap starts an activity (left for the caller to take); a list's first second is
     * closed to taps too. Returns the wall-clock time just before the tap that got through.
     */
    static long tapUntilStarted(Activity activity, View view) {
        // A one-element array lets the lambda store the time, since a captured local must be
        // effectively final.
        long[] tapped = new long[1];
        waitFor(() -> {
            tapped[0] = System.currentTimeMillis();
            view.performClick();
            // peekNextStartedActivity leaves the intent in the queue, so the caller can still read
            // and check it.
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return tapped[0];
    }

    @Test
    public void aSecondTapWithinOneSecondStartsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.breakingContainer).getVisibility() == View.VISIBLE);
        // The lists checked below sit low on the home page; scrolling to the bottom gets them laid
        // out with child rows.
        HomeTest.scrollToBottom(main.findViewById(R.id.nestedScrollView));
        RecyclerView news = main.findViewById(R.id.recycleViewNews);
        waitFor(() -> news.getChildCount() > 0);
        // Each pair is the list's id and the id of the tappable view inside its first row.
        int[][] rows = {{R.id.recycleViewSuggestedNews, R.id.newsRoot}, {R.id.recycleViewCategoryTwoNews, R.id.news1},
                {R.id.recycleViewNews, R.id.newsRoot}};
        for (int[] row : rows) {
            View tap = ((RecyclerView) main.findViewById(row[0])).getChildAt(0).findViewById(row[1]);
            long first = tapUntilStarted(main, tap);
            assertEquals(NewsDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            tap.performClick();
            // The first intent was consumed just above, so a null here means the immediate second
            // tap started nothing.
            assertNull(shadowOf(main).getNextStartedActivity());
            tapUntilStarted(main, tap);
            // The next tap that gets through comes at least 1000 ms after the time recorded before
            // the first accepted tap.
            assertTrue(System.currentTimeMillis() - first >= 1000);
            // Drains the second intent so the next row starts with an empty queue.
            shadowOf(main).getNextStartedActivity();
        }
    }
}
