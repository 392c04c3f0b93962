/*
 * Tests the news detail screen. It covers opening it from a list item, from an id alone and
 * offline, plus share, source and photo links, the video button and the audio player. It also
 * covers saving and unsaving, and the rating prompt with its ad counter. listItem builds the
 * list-shaped item that most tests pass in as JSON under "news_json". ApiConfig.baseUrl and
 * CacheStore values set here stay set after each test step, so later steps depend on earlier ones.
 */
package com.syvefen.huleaddis_news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import app.db.NewsDatabase;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.util.CacheStore;

import com.google.gson.Gson;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.PhotoViewerActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class NewsDetailTest extends AppTestBase {

    /** The server's item as a list passes it on: no body, so the preview stands in for it. */
    static NewsItem listItem(String id) throws Exception {
        // Fetches one item from the server's details endpoint and parses it with the same list
        // parser as the app.
        String json = new String(new URL(server.url() + "news/getNewsDetails?id=" + id).openStream().readAllBytes(), UTF_8);
        NewsItem item = AppUtils.parseNewsList(json, "news").get(0);
        // With the preview copied into the body, the screen must fetch the full body itself.
        item.body = item.preview;
        return item;
    }

    static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    private static NewsDetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static NewsDetailActivity loaded(String key, String value) {
        NewsDetailActivity a = detail(intent(NewsDetailActivity.class, key, value));
        // contentLoaded is set once the full item has been shown.
        waitFor(() -> a.contentLoaded);
        return a;
    }

    private static String started(ShadowActivity shadow) {
        // Consumes the intent, so each check reads only the activity started by its own tap.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listItemFetchesBodyAndLinksOut() throws Exception {
        NewsDetailActivity a = loaded("news_json", new Gson().toJson(listItem("1")));
        // "four berths" appears only in the fetched full body, not the preview.
        assertTrue(a.bodyView.getText().toString().contains("four berths"));
        assertEquals("Harbor district opens new ferry terminal", a.titleView.getText().toString());
        // Once the body is loaded, the preview view is hidden.
        assertEquals(View.GONE, a.previewView.getVisibility());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals("@daily_ledger", a.sourceView.getText().toString());
        ShadowActivity shadow = shadowOf(a);
        a.shareButton.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser; the inner intent's text starts with the title
        // and a newline.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Harbor district opens new ferry terminal\n"));
        a.sourceView.performClick();
        assertEquals(SourceActivity.class.getName(), started(shadow));
        a.imageView.performClick();
        assertEquals(PhotoViewerActivity.class.getName(), started(shadow));
        // The ad placeholder stays empty.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void notificationIdFetchesItemAndVideoButtonOpensPlayer() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Registers a fake installed package under that name; with it present, the play button is
        // shown.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        // The "id" extra alone makes the screen fetch item 5 itself.
        NewsDetailActivity a = loaded("id", "5");
        assertEquals("Highlights: river derby ends in late draw", a.titleView.getText().toString());
        assertTrue(a.bodyView.getText().toString().contains("three rounds to play"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageViewPlayButton).getVisibility());
        a.findViewById(R.id.imageMainContainer).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the whole item as JSON, and its videoId survives the round trip.
        assertEquals("aqz-KE-bpKQ", new Gson().fromJson(play.getStringExtra("news_json"), NewsItem.class).videoId);
    }

    @Test
    public void offlineItemShowsStoredBodyWithoutFetching() throws Exception {
        NewsItem item = listItem("1");
        item.body = "Stored body";
        // With "is_offline" set, the stored body must be shown as it is.
        Intent intent = intent(NewsDetailActivity.class, "news_json", new Gson().toJson(item)).putExtra("is_offline", true);
        NewsDetailActivity a = detail(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Stored body", a.bodyView.getText().toString());
        // newsRequest stays null, so no request was sent for the body.
        assertNull(a.newsRequest);
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    @Test
    public void audioPlaysPausesSeeksAndReplaysAfterEnd() throws Exception {
        NewsDetailActivity a = loaded("news_json", new Gson().toJson(listItem("3")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.audioPlayerContainer).getVisibility());
        // Registered before the play tap: 3000 ms of audio with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "audio/news3.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        View play = a.findViewById(R.id.imageViewAudioPlayButton);
        play.performClick();
        // The loading spinner shows during preparation and is gone after 200 ms, once the 100 ms
        // delay has passed and playback has begun.
        assertEquals(View.VISIBLE, a.findViewById(R.id.audioLoading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MediaPlayer player = a.audioPlayer.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.audioLoading).getVisibility());
        // Playback requests audio focus.
        assertNotNull(shadowOf(a.audioManager).getLastAudioFocusRequest());
        SeekBar seek = a.findViewById(R.id.seekBar);
        // The seek bar's maximum equals the 3000 ms duration.
        assertEquals(3000, seek.getMax());
        int before = player.getCurrentPosition();
        // A D-pad right press raises the seek bar's progress, and the player's position moves
        // forward with it.
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(player.getCurrentPosition() > before);
        // The same button pauses and resumes.
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
        // Four seconds pass the 3000 ms end, so playback stops and the seek bar resets to 0; the
        // next tap plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(player.isPlaying());
        assertEquals(0, seek.getProgress());
        play.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void saveOnlyAfterLoadAndSecondTapRemoves() throws Exception {
        // Points requests at port 1 on loopback, where the test expects no listener, so the body
        // fetch fails.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        NewsDetailActivity a = detail(intent(NewsDetailActivity.class, "news_json", new Gson().toJson(listItem("2"))));
        waitFor(() -> a.noInternetView.getVisibility() == View.VISIBLE);
        NewsDatabase db = new NewsDatabase(a);
        a.saveButton.performClick();
        // A tap on Save before the content has loaded stores nothing.
        assertFalse(db.isSaved("2"));
        ApiConfig.baseUrl = server.url();
        a.findViewById(R.id.buttonRetry).performClick();
        waitFor(() -> a.contentLoaded);
        // After a successful load, the first tap saves the item and shows the red icon; the second
        // tap removes it and restores the plain icon.
        a.saveButton.performClick();
        assertTrue(db.isSaved("2"));
        assertEquals(R.drawable.ic_icon_save_red, icon(a.saveButton));
        a.saveButton.performClick();
        assertFalse(db.isSaved("2"));
        assertEquals(R.drawable.ic_icon_save, icon(a.saveButton));
    }

    private static int icon(ImageView view) {
        // Gives the drawable's source resource id, so the icon can be compared with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ratingPromptShowsForCounter10To20AndCounterAdvances() {
        Context c = RuntimeEnvironment.getApplication();
        // Counters on both sides of each edge of the 10 to 20 range.
        for (int counter : new int[] {9, 10, 13, 20, 21}) {
            CacheStore.putInt(c, "ad_counter", counter);
            // Built with no extras: only the prompt and the counter are checked.
            NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
            assertEquals("counter " + counter, counter >= 10 && counter <= 20 ? View.VISIBLE : View.GONE,
                    a.findViewById(R.id.ratingContainer).getVisibility());
            // Each opening of the screen adds one to the stored counter.
            assertEquals(counter + 1, CacheStore.getInt(c, "ad_counter", 0));
            // Of the counters tested, only 13 creates an interstitial ad.
            assertEquals(counter == 13, a.interstitialAd != null);
            if (counter == 10) {
                a.findViewById(R.id.buttonNo).performClick();
                assertEquals(View.GONE, a.findViewById(R.id.ratingContainer).getVisibility());
                assertTrue(CacheStore.getBoolean(c, "dont_show_me_rating", false));
                // Tapping No hides the prompt and stores the opt-out; the flag is reset so the
                // later counters still see the prompt.
                CacheStore.putBoolean(c, "dont_show_me_rating", false);
            }
        }
        CacheStore.putBoolean(c, "dont_show_me_rating", true);
        CacheStore.putInt(c, "ad_counter", 15);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
        // With the opt-out stored, a counter of 15, inside the range, still shows no prompt.
        assertEquals(View.GONE, a.findViewById(R.id.ratingContainer).getVisibility());
    }
}
