/*
 * Checks that the photo viewer, started with a news item serialized by Gson under "news_json",
 * loads that item's image into its zoomable view. The item comes from NewsDetailTest.listItem and
 * the intent from NewsDetailTest.intent.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jsibbold.zoomage.ZoomageView;
import com.syvefen.huleaddis_news.activities.PhotoViewerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoViewerTest extends AppTestBase {

    @Test
    public void loadsItemImageIntoZoomView() throws Exception {
        String json = new Gson().toJson(NewsDetailTest.listItem("1"));
        PhotoViewerActivity a = Robolectric.buildActivity(PhotoViewerActivity.class,
                NewsDetailTest.intent(PhotoViewerActivity.class, "news_json", json)).setup().get();
        ZoomageView zoom = a.findViewById(R.id.zoomImageView);
        // Picasso hands results over after a delay on its own looper, which runs on the paused clock.
        waitFor(() -> {
            // Each poll advances the main looper clock by 100 ms before it checks, so the delayed
            // hand-over gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return zoom.getDrawable() != null;
        });
        // This checks the loaded image's intrinsic width, not just that some drawable is present.
        assertEquals(64, zoom.getDrawable().getIntrinsicWidth());
    }
}
