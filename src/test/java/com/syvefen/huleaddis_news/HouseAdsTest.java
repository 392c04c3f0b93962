/*
 * Checks that the two house ads on the home page show their titles. Tapping one opens its target
 * with ACTION_VIEW, which is a store page for the first and a web link for the second.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HouseAdsTest extends AppTestBase {

    @Test
    public void adsOpenTheStorePageOrTheLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ads = main.findViewById(R.id.recycleViewAd);
        // Waits until both ad rows are attached as children, so view holders exist for both
        // positions.
        waitFor(() -> ads.getChildCount() == 2);
        // Each entry is the ad's expected title and the URI its tap should open.
        String[][] expected = {{"Weather Today", "market://details?id=com.example.weathertoday"},
                {"Weekly Digest", "https://example.com/weekly-digest"}};
        for (int i = 0; i < 2; i++) {
            View row = ads.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
            row.findViewById(R.id.adRoot).performClick();
            // Consumes the intent, so the next pass reads only the one its own tap started.
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(expected[i][1], open.getDataString());
        }
    }
}
