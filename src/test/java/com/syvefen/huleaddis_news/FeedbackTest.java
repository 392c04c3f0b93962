/*
 * Checks the feedback form. A long enough message is posted to the server with its fields and the
 * screen closes. Blank or short text is refused with a toast and nothing is sent. A failed post
 * brings the send button back and keeps the screen open. send is the shared step: it fills the
 * body, taps Send and returns the latest toast.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvefen.huleaddis_news.activities.FeedbackActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.news.core.util.ApiConfig;
import stubserver.NewsServer;

public class FeedbackTest extends AppTestBase {

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static String send(FeedbackActivity a, String feedback) {
        a.feedbackInput.setText(feedback);
        a.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent toast, which is an earlier one if this tap showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void postsTheFeedbackAndCloses() {
        FeedbackActivity a = open();
        // The spaces around the title are removed before posting; the server receives "Ideas".
        a.titleInput.setText(" Ideas ");
        a.emailInput.setText("reader@example.com");
        int before = server.feedback.size();
        assertEquals("Please enter a valid feedback first", send(a, "Good"));
        // "Good" has only 4 characters; it is refused and the count of posts on the server stays
        // the same.
        assertEquals(before, server.feedback.size());
        send(a, "Good app, more sports please");
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        // The new post is the first one after the saved count, so posts from earlier tests do not
        // affect which entry is read.
        Map<String, String> post = server.feedback.get(before);
        assertEquals("Ideas", post.get("title"));
        assertEquals("reader@example.com", post.get("email"));
        assertEquals("Good app, more sports please", post.get("body"));
        // Only the key's presence is checked; its value depends on the device locale.
        assertTrue(post.containsKey("country"));
    }

    @Test
    public void blankOrShortFeedbackIsNotSent() {
        FeedbackActivity a = open();
        assertEquals("Please enter your feedback first", send(a, "   "));
        // "  abcd  " is 8 characters with its spaces but gets the too-short message, so the length
        // is measured after the surrounding spaces are removed.
        assertEquals("Please enter a valid feedback first", send(a, "  abcd  "));
        assertEquals(View.VISIBLE, a.sendButton.getVisibility());
        assertEquals(View.GONE, a.loadingView.getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorAndTheButtonAgain() {
        NewsServer down = NewsServer.start(0);
        down.stop();
        ApiConfig.baseUrl = down.url();
        FeedbackActivity a = open();
        send(a, "Please add a dark theme");
        // Right after the tap the button is hidden while the request runs; it only comes back once
        // the request to the dead server fails.
        assertEquals(View.GONE, a.sendButton.getVisibility());
        waitFor(() -> a.sendButton.getVisibility() == View.VISIBLE);
        assertEquals("Feedback not sent, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertFalse(a.isFinishing());
    }
}
