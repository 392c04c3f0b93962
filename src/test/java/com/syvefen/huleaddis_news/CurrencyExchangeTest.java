/*
 * Checks the currency exchange screen. It covers the number of rates, the last-update line and how
 * each row formats the buying and selling prices. It also checks that Retry loads the rates after
 * the first request fails. The two helpers bring a row or the whole list into a laid-out state
 * before any text is read.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvefen.huleaddis_news.activities.CurrnecyExchangeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.news.core.util.ApiConfig;
import stubserver.NewsServer;

public class CurrencyExchangeTest extends AppTestBase {

    private static String row(RecyclerView list, int position) {
        // The row must be scrolled into view and given 100 ms of looper time before a view holder
        // exists for that position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(list.getWidth(), v.getWidth());
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.textViewCurrencyCode, R.id.textViewBuying, R.id.textViewSelling}) {
            // Joins currency code, buying and selling as "A | B | C"; the separator is added only
            // after the first part.
            s.append(s.length() == 0 ? "" : " | ").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static RecyclerView rates(CurrnecyExchangeActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The loading view is checked too because the adapter can be set before loading finishes;
        // the extra 100 ms lets the rows lay out.
        waitFor(() -> list.getAdapter() != null && a.loadingView.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void showsTheFormattedRatesAndTheLastUpdate() {
        CurrnecyExchangeActivity a = Robolectric.buildActivity(CurrnecyExchangeActivity.class).setup().get();
        RecyclerView list = rates(a);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Last update: May 20, 2024", a.dateTextView.getText().toString());
        assertEquals("USD | 56.1250 ETB | 57.2475 ETB", row(list, 0));
        // The buying and selling prices show two integer digits and four decimals, so 7.7531
        // appears as "07.7531".
        assertEquals("CNY | 07.7531 ETB | 07.9082 ETB", row(list, 3));
        // This row's selling price is shown as "-" instead of a number.
        assertEquals("SAR | 14.9638 ETB | -", row(list, 4));
    }

    @Test
    public void retryAfterFailureLoadsTheRates() {
        NewsServer down = NewsServer.start(0);
        // Starting and then stopping a stub server yields a URL on a port where nothing listens
        // any more.
        down.stop();
        ApiConfig.baseUrl = down.url();
        CurrnecyExchangeActivity a = Robolectric.buildActivity(CurrnecyExchangeActivity.class).setup().get();
        waitFor(() -> a.noInternetView.getVisibility() == View.VISIBLE);
        ApiConfig.baseUrl = server.url();
        a.findViewById(R.id.buttonRetry).performClick();
        // Checked at once after the click, before the reload has finished, so Retry hides the
        // error view synchronously.
        assertEquals(View.GONE, a.noInternetView.getVisibility());
        assertEquals(5, rates(a).getAdapter().getItemCount());
    }
}
