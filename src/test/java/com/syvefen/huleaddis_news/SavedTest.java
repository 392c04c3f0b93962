/*
 * Takes the saved-news screen from empty to two items and back to empty. Rows are written through
 * NewsDatabase, and one row's save time is moved back with raw SQL to fix their order. A fresh
 * SavedActivity is then built to read them. The test removes the top row with its save button,
 * opens the remaining row and checks its offline intent, then removes that row too, checking the
 * adapter count, the database and the empty view after each step.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.db.NewsDatabase;
import app.model.NewsItem;

import com.google.gson.Gson;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.SavedActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SavedTest extends AppTestBase {

    /**
     * Advances the main looper 100 ms so the list can lay out, then returns the view with the
     * given id inside the row at adapter position 0. After each removal that position holds the
     * next remaining item.
     */
    private static View row(SavedActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void listsNewestFirstOpensOfflineAndDeletesToEmpty() throws Exception {
        SavedActivity empty = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(0, empty.savedAdapter.getItemCount());
        NewsDatabase db = new NewsDatabase(empty);
        db.saveNews(NewsDetailTest.listItem("1"));
        db.saveNews(NewsDetailTest.listItem("2"));
        // Giving item 1 an early fixed save time makes it older than item 2, so a newest-first
        // list puts "2" at index 0, as the asserts below check.
        db.getWritableDatabase().execSQL("update news set date_saved = ? where id = ?",
                new Object[] {"2020-01-01 00:00:00", "1"});

        // A new activity is built because the first one was created before any rows were written.
        SavedActivity a = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals(View.GONE, a.emptyView.getVisibility());
        assertEquals(2, a.savedAdapter.getItemCount());
        assertEquals("2", a.savedAdapter.newsItems.get(0).id);
        assertEquals("1", a.savedAdapter.newsItems.get(1).id);
        // The first row is item 2, so clicking its save button unsaves item 2, leaving one row and
        // a record that is no longer saved.
        row(a, R.id.imageViewSaveButton).performClick();
        assertEquals(1, a.savedAdapter.getItemCount());
        assertFalse(db.isSaved("2"));
        assertEquals(View.GONE, a.emptyView.getVisibility());
        View last = row(a, R.id.newsRoot);
        // The click is repeated on each poll until the activity's shadow records a started intent.
        waitFor(() -> {
            last.performClick();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_offline", false));
        assertEquals("1", new Gson().fromJson(open.getStringExtra("news_json"), NewsItem.class).id);
        // After item 2 is removed, last belongs to item 1's row, so its save button removes the
        // final saved item and the empty view returns.
        last.findViewById(R.id.imageViewSaveButton).performClick();
        assertEquals(0, a.savedAdapter.getItemCount());
        assertFalse(db.isSaved("1"));
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
    }
}
