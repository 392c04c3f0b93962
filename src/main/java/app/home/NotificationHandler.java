/*
 * Handles a tap on a OneSignal notification: it logs the payload, reads the content id from the
 * extra data, stores that id in CacheStore and asks MainActivity to open the content. The
 * requestManager field must hold a MainActivity.NotificationOwner before a notification is opened,
 * because notificationOpened casts it to reach the activity.
 */
package app.home;

import android.content.Context;
import android.util.Log;

import app.util.CacheStore;

import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenResult;

import com.syvefen.huleaddis_news.MainActivity;

import org.json.JSONObject;

public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

    public Owner requestManager;
    public Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;

        Log.d("OSNotificationPayload", "result.notification.payload.toJSONObject().toString(): " + result.notification.payload.toJSONObject().toString());

        if (data != null) {

            // Null when the extra data has no "id" key.
            String contentId = data.optString("id", null);

            if (contentId != null) {
                Log.d("OneSignalExample", "data set with value: " + contentId);
            }

            // The id is stored even when it is null. When additionalData itself is null, nothing
            // is stored or opened.
            CacheStore.putString(context, "notification_content_id", contentId);

            MainActivity.openContent(((MainActivity.NotificationOwner) requestManager).activity, contentId);
        }
    }

    public interface Owner {

    }

}
