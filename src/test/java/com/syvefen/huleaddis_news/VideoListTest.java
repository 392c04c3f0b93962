/*
 * Checks the video list screen. It loads a first page of video items with 11-character ids, and
 * scrolling down advances the page counter. A tapped item opens as a YouTube watch link, or in
 * VideoPlayerActivity when the YouTube package is installed. Helpers open the activity with its
 * rows laid out and tap the first row, returning the started intent.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.syvefen.huleaddis_news.activities.VideoListActivity;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class VideoListTest extends AppTestBase {

    private static Intent tapFirst(VideoListActivity a) {
        ShadowActivity shadow = shadowOf(a);
        // The click is repeated on each poll until a started intent is recorded, and that intent
        // is then taken off the shadow and returned.
        waitFor(() -> {
            a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsRoot).performClick();
            return shadow.peekNextStartedActivity() != null;
        });
        return shadow.getNextStartedActivity();
    }

    private static VideoListActivity open() {
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> a.adapter != null);
        // After the adapter is set, the looper is advanced so findViewHolderForAdapterPosition can
        // find a laid-out first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    @Test
    public void listsTheVideoItemsPagedAndOpensTheWatchLink() {
        VideoListActivity a = open();
        assertEquals(6, a.adapter.getItemCount());
        a.adapter.newsItems.forEach(i -> assertEquals(11, i.videoId.length()));
        Intent watch = tapFirst(a);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + a.adapter.newsItems.get(0).videoId, watch.getDataString());
        a.recyclerView.scrollBy(0, 100000);
        // Scrolling past the end moves currentPage to 1, while the item count is still expected to
        // be 6.
        waitFor(() -> a.currentPage == 1);
        assertEquals(6, a.adapter.getItemCount());
    }

    @Test
    public void playsInAppWhenTheYouTubeAppIsInstalled() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        VideoListActivity a = open();
        // Installing a package named com.google.android.youtube in the shadow package manager
        // turns the tap from a watch-link intent into one that opens the in-app player, with the
        // item as JSON under "news_json".
        shadowOf(a.getPackageManager()).installPackage(youtube);
        Intent play = tapFirst(a);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("news_json").contains(a.adapter.newsItems.get(0).videoId));
    }
}
