/*
 * Checks that a category row whose item carries a web URL opens the browser with ACTION_VIEW
 * instead of the detail screen.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

public class LinksTest extends AppTestBase {

    @Test
    public void aRowWithAWebUrlOpensTheBrowser() {
        MainActivity main = CategoryListTest.startMain();
        XRecyclerView list = CategoryListTest.openTab(main, 1).recyclerView;
        list.scrollToPosition(5); // the banner, then the fifth newest of the category
        // Scrolling only asks for position 5; its view holder exists once layout has run.
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        View row = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.newsRoot);
        assertEquals("Bridge lighting switches to low-energy lamps", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
        // Retries taps until one starts an activity, since the list may refuse taps at first.
        ClickThrottleTest.tapUntilStarted(main, row);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/world/bridge-lighting", open.getDataString());
    }
}
