package app.home2;

import c.a.b.p;
import c.a.b.v.i;

import java.util.HashMap;
import java.util.Map;

/**
 * Page request that sends both api key params, the same pair the home request in HomeFragment
 * sends.
 */
public class ApiKeyRequest extends i {

    public ApiKeyRequest(HomeFragment fragment, String url, p.b_2 listener,
                          p.a_2 errorListener) {
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> o()
    {
        Map<String, String>  params = new HashMap<String, String>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_key2", "YOUR_API_KEY_2");
        return params;
    }
}
