// Stand-in for the OneSignal SDK (not served by any registry): what an opened notification hands over.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
