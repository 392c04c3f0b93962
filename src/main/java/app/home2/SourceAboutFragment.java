/*
 * Shows the name, description and website of one news source, read from a CacheStore entry under
 * "source" + sourceId or fetched from the source/getById endpoint. If a cached copy exists it is
 * shown and no request is made; otherwise loadSource fetches it and showSource stores the reply in
 * the cache. The no-internet view has a retry button that calls loadSource again when a connection
 * is available. showSource also has the hosting SourceActivity load a background image for the
 * source.
 */
package app.home2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import app.home.RequestManager;
import app.news.core.model.Source;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.util.CacheStore;
import app.news.core.util.ColorUtils;

import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.SourceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceAboutFragment extends Fragment {


    public String sourceId = "0";
    public Context context;
    public View rootView;
    public View loadingView, noInternetView;
    /**
     * Here true means the data came from the cache, which stops showSource from writing the same
     * body back.
     */
    public boolean loaded = false;
    public StringRequest request;

    public SourceAboutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_source_about, container, false);
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceId = bundle.getString("source_id", "0");
        }

        loadingView = rootView.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        noInternetView = rootView.findViewById(R.id.noInternetView);
        noInternetView.setVisibility(View.GONE);

        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only when a connection is available; otherwise the no-internet view
                // stays.
                if (AppUtils.isConnected(context)) {
                        loadSource();
                }
            }
        });

        // A cache hit shows the stored body and skips the network, so a cached source is never
        // fetched here.
        String cacheSource = CacheStore.getString(context, "source" + sourceId, null);
        if (cacheSource != null) {
            loaded = true;
            showSource(CacheStore.getString(context, "source" + sourceId, null));
        } else {
                loadSource();
        }


        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) rootView.findViewById(R.id.imageViewNoInternet)).setColorFilter(ColorUtils.getThemeColor(context));
            } catch (Exception e) {

            }

        }

        return rootView;
    }

    /**
     * Queues one GET for the source by id, showing the loading view meanwhile; any exception while
     * building the request is ignored.
     */
    public final void loadSource() {
        try {
            loadingView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            String url = ApiConfig.getBaseUrl() + "source/getById?id=" + sourceId + AppUtils.getQueryParams(context);

            // method 0 is a GET request
            request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    String response = (String) s;
                    loadingView.setVisibility(View.GONE);
                    showSource(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure replaces the loading view with the retry view.
                    noInternetView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("api_key", "YOUR_API_KEY");
                    params.put("api_key2", "YOUR_API_KEY_2");
                    return params;
                }
            };
            request.setShouldCache(false);
            float multiplier = 1f;
            int MY_SOCKET_TIMEOUT_MS = 5000;
            // 5000 ms timeout, up to 5 retries and multiplier 1, so each attempt keeps the same
            // timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 5, multiplier));
            RequestManager.getInstance(context).addToQueue(request, "volley_request_tag");

        } catch (Exception e) {

        }
    }

    /**
     * Uses only the first parsed source; an empty list changes nothing and writes no cache.
     */
    public final void showSource(String body) {
        try {
            List<Source> sources = AppUtils.parseSources(body);

            if (sources.size() > 0) {
                Source source = sources.get(0);
                ((TextView) rootView.findViewById(R.id.textViewSourceName)).setText(source.name);
                ((TextView) rootView.findViewById(R.id.textViewDescription)).setText(source.description);
                ((TextView) rootView.findViewById(R.id.textViewWebsite)).setText(source.website);

                // Relies on the static SourceActivity.current being set; if the call throws, the
                // catch below skips the caching step.
                SourceActivity.current.loadBackgroundImage(source);

                // A network body is cached the first time it is shown, so the next onCreateView
                // finds it and skips the request.
                if (!loaded) {
                    CacheStore.putString(context, "source" + sourceId, body);
                }
            }
        } catch (Exception e) {

        }
    }


}
