/*
 * Checks that opening a push notification whose additional data holds an id starts the news detail
 * screen for that id, and that the detail screen then shows the matching article. The test builds
 * a OneSignal open result by hand and passes it to the handler registered on OneSignal. It then
 * reads the started intent from the main activity's shadow and builds the detail activity from
 * that intent to check its title and body.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends AppTestBase {

    @Test
    public void openedNotificationOpensDetailOfItsId() throws Exception {
        // The main screen is started first because the started intent is read from this activity's
        // shadow below.
        MainActivity main = MainScreenTest.startMain();
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // Only payload.additionalData is filled in, and the id is given as the string "7", which
        // is the same string the intent extra is compared with.
        result.notification.payload.additionalData = new JSONObject().put("id", "7");
        OneSignal.notificationOpenedHandler.notificationOpened(result);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The condition checks for a non-empty body, so the title and body assertions do not run
        // against views that have not been filled yet.
        waitFor(() -> detail.bodyView.getText().length() > 0);
        assertEquals("Small shops report busier weekends", detail.titleView.getText().toString());
        assertEquals(true, detail.bodyView.getText().toString().startsWith("Small shops in the old town reported"));
    }
}
