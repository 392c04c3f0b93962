/*
 * Volley string request for the feedback post. It sends two fixed header values and builds its
 * body from FeedbackActivity's form fields when Volley calls getParams, not when the request is
 * constructed.
 */
package app.listeners;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.syvefen.huleaddis_news.activities.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends StringRequest {

    public final FeedbackActivity activity;

    public FeedbackRequest(FeedbackActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<String, String>();
        // Both header values are constants, so every request of this type carries the same pair.
        headers.put("api_key", "YOUR_API_KEY");
        headers.put("api_key2", "YOUR_API_KEY_2");

        return headers;
    }

    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        // Values are trimmed, matching the trimmed text that FeedbackSubmitListener checked before
        // sending.
        params.put("title", activity.titleInput.getText().toString().trim());

        // The variable is set before the try, so the country entry is still added to params even
        // if the SIM lookup throws.
        String countryCode = "";
        try
        {
            TelephonyManager manager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = manager.getSimCountryIso();
        }
        catch (Exception ignored) {}

        params.put("country", countryCode);
        params.put("email", activity.emailInput.getText().toString().trim());
        params.put("body", activity.feedbackInput.getText().toString().trim());

        return params;
    }
}
