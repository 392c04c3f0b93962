/*
 * GET request for the splash screen, built as a Volley StringRequest with two fixed header values.
 * The activity argument is accepted but not kept.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashRequest extends StringRequest {

    public SplashRequest(SplashScreenActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // In Volley, method 0 is Request.Method.GET.
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("api_key", "YOUR_API_KEY");
        headers.put("api_key2", "YOUR_API_KEY_2");

        return headers;
    }
}
