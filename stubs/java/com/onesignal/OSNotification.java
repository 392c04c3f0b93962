// Stand-in for the OneSignal SDK (not served by any registry): a received notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
