// Stand-in for the OneSignal SDK (not served by any registry): a notification's payload (only its data).
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("additionalData", additionalData);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
