/*
 * Checks that the video player plays the item's video and that pressing back leaves fullscreen
 * before it finishes the activity. It builds the activity from news item "5" in JSON, waits for
 * a.player to be set, and then checks the player's videoId, playing and fullscreen fields around
 * two back presses.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.gson.Gson;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoPlayerTest extends AppTestBase {

    @Test
    public void playsItemVideoAndBackLeavesFullscreenFirst() throws Exception {
        String json = new Gson().toJson(NewsDetailTest.listItem("5"));
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                NewsDetailTest.intent(VideoPlayerActivity.class, "news_json", json)).setup().get();
        waitFor(() -> a.player != null);
        // The cast gives access to the player's videoId, playing and fullscreen fields.
        StandInYouTubePlayer player = (StandInYouTubePlayer) a.player;
        assertEquals("aqz-KE-bpKQ", player.videoId);
        waitFor(() -> player.playing);
        player.setFullscreen(true);
        // In fullscreen, the first back press is expected only to leave fullscreen, and the second
        // one to finish the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertFalse(player.fullscreen);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
