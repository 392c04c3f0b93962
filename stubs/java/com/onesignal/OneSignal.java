// Stand-in for the OneSignal SDK (not served by any registry): no network, no push; it keeps the
// notification-opened handler so that an opened notification can be delivered through it.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** The handler given to the last init(); an opened notification is delivered through it. */
    public static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
