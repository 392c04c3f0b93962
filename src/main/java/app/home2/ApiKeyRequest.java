/*
 * A Volley string request that uses method code 0, which is GET in Volley's Request.Method, and
 * adds the same two header entries, api_key and api_key2, to every request it sends.
 */
package app.home2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ApiKeyRequest extends StringRequest {

    public ApiKeyRequest(HomeFragment fragment, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        // The fragment argument is accepted but not stored.
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_key2", "YOUR_API_KEY_2");
        return params;
    }
}
