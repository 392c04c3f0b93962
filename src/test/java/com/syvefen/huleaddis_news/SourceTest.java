/*
 * Opens the source screen from a news item JSON that names source 1, and checks both of its tabs.
 * The news tab's NewsFragment must list only items of that source. The about tab must show the
 * source's name, description, website and a background image loaded by Picasso. A second activity,
 * opened while the base URL points at a stopped server, is still expected to show the source name.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvefen.huleaddis_news.activities.SourceActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home2.NewsFragment;
import app.news.core.util.ApiConfig;
import stubserver.NewsServer;

public class SourceTest extends AppTestBase {

    /**
     * Builds the intent from a fixed item JSON whose sourceId is "1" and sourceName is "Daily
     * Ledger", which are the values the asserts compare against.
     */
    private static SourceActivity open() {
        Intent intent = new Intent().putExtra("news_json",
                "{\"id\":\"30\",\"title\":\"Storm warning\",\"sourceId\":\"1\",\"sourceName\":\"Daily Ledger\",\"logoUrl\":\"images/source1_medium.png\"}");
        return Robolectric.buildActivity(SourceActivity.class, intent).setup().get();
    }

    /**
     * Returns the text of the TextView with the given id in the activity as a plain string.
     */
    private static String text(SourceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSourcesNewsAndShowsItsAboutPage() {
        SourceActivity a = open();
        assertEquals("Daily Ledger", text(a, R.id.textViewSourceNameHeader));
        assertEquals("Daily Ledger", a.getSupportActionBar().getTitle().toString());
        NewsFragment news = null;
        // The fragment is found by type among the fragment manager's fragments. If more than one
        // matches, the last one wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) news = (NewsFragment) f;
        }
        // The lambda below needs an effectively final variable, and news is reassigned inside the
        // loop.
        NewsFragment list = news;
        waitFor(() -> list.adapter != null);
        assertEquals(10, list.adapter.getItemCount());
        list.adapter.newsItems.forEach(i -> assertEquals("1", i.sourceId));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 must also move the pager to page 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        waitFor(() -> text(a, R.id.textViewSourceName).equals("Daily Ledger"));
        assertEquals("A general daily covering world affairs, business and local life.", text(a, R.id.textViewDescription));
        assertEquals("https://example.com/daily-ledger", text(a, R.id.textViewWebsite));
        ImageView bg = a.findViewById(R.id.imageViewProfileBg);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The drawable's class is compared by its simple name, and each poll advances the
            // looper by 100 ms so the image load can complete.
            return bg.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        NewsServer down = NewsServer.start(0);
        down.stop();
        // The base URL now points at the stopped server, yet the reopened screen must still show
        // "Daily Ledger" after its posted work has run.
        ApiConfig.baseUrl = down.url();
        SourceActivity again = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daily Ledger", text(again, R.id.textViewSourceName));
    }
}
