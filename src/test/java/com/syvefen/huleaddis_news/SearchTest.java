/*
 * Drives the search screen through a blank query, a query that fills pages of results, a query
 * with no results, and a search that fails and then succeeds on retry. Queries go in through the
 * input field and the search button. Results are read from the adapter and from the loading,
 * no-result and no-internet views. ApiConfig.baseUrl is pointed at a stopped server and back again
 * to switch between failure and success.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.syvefen.huleaddis_news.activities.SearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.news.core.util.ApiConfig;
import stubserver.NewsServer;

public class SearchTest extends AppTestBase {

    /**
     * Types the query into the field and clicks the search button, the same path a user takes.
     */
    private static void search(SearchActivity a, String query) {
        a.searchInput.setText(query);
        a.searchButton.performClick();
    }

    @Test
    public void promptsThenPagesResultsAndNamesAQueryWithoutResults() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A query of only spaces is expected to produce the prompt snackbar, create no adapter and
        // keep the loading view hidden.
        search(a, "  ");
        // Running the posted main-thread work puts the snackbar into the layout before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(a.getString(R.string.please_enter_your_query), snack.getText().toString());
        assertNull(a.adapter);
        assertEquals(View.GONE, a.loadingView.getVisibility());

        search(a, "the");
        waitFor(() -> a.adapter != null && a.loadingView.getVisibility() == View.GONE);
        // The first page holds 10 items. The looper is then advanced so the list lays out, and
        // scrolling far past the end asks for the next page, bringing the count to 20.
        assertEquals(10, a.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        a.resultsList.scrollBy(0, 100000);
        waitFor(() -> a.adapter.getItemCount() == 20);

        // A new search drops the previous query's pending page, which would be added to its list.
        a.resultsList.scrollBy(0, 100000);
        // Scrolling again starts another page request, which is captured before the new search so
        // the test can check that the search cancels it.
        StringRequest pendingPage = a.searchRequest;
        search(a, "zzzz");
        assertTrue(pendingPage.isCanceled());
        waitFor(() -> a.noResultView.getVisibility() == View.VISIBLE);
        assertEquals("No result found for \"zzzz\"",
                ((TextView) a.findViewById(R.id.textViewNoResultFound)).getText().toString());
        // The "zzzz" search leaves the adapter with no rows from the earlier query.
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void retryAfterFailureLoadsTheResults() {
        // The server is started on a free port and stopped at once, so its url() gives a base URL
        // with nothing answering behind it.
        NewsServer down = NewsServer.start(0);
        down.stop();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "the");
        waitFor(() -> a.adapter != null && a.loadingView.getVisibility() == View.GONE);
        // A search that fails after an earlier one succeeded still offers the retry.
        ApiConfig.baseUrl = down.url();
        search(a, "solar");
        waitFor(() -> a.noInternetView.getVisibility() == View.VISIBLE);
        // The failed search also empties the adapter that the first search had filled.
        assertEquals(0, a.adapter.getItemCount());
        // The working base URL is restored before the retry. The retry should then bring back 3
        // "solar" results and hide the no-internet view.
        ApiConfig.baseUrl = server.url();
        a.noInternetView.findViewById(R.id.buttonRetry).performClick();
        waitFor(() -> a.adapter.getItemCount() > 0);
        assertEquals(3, a.adapter.getItemCount());
        assertTrue(a.adapter.newsItems.get(0).title.toLowerCase().contains("solar"));
        assertEquals(View.GONE, a.noInternetView.getVisibility());
    }
}
