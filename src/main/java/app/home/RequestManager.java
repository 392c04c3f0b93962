/*
 * Holds one shared Volley request queue for the app. The synchronized getInstance builds the
 * instance on the first call and returns the same instance afterwards. Requests go through
 * addToQueue, which tags each request and rebuilds the queue if it is null.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class RequestManager {

    public static RequestManager instance;
    public RequestQueue queue;

    public static Context appContext;


    /**
     * <strong>please always use the getInstance method to obtain this singleton object</strong>
     */
    public RequestManager(Context context) {
        // This field is static, so each construction replaces the context that addToQueue later
        // uses to rebuild the queue.
        appContext = context;

        if (queue == null) {
            // Building the queue from the application context means the queue holds no reference
            // to an activity.
            queue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        this.queue = queue;

        new LruCache<>(100);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToQueue(Request<T> request, String tag) {
        // The tag lets Volley cancel a group of requests together with cancelAll(tag).
        request.setTag(tag);
        if (queue == null) {
//            recreate the queue if it is missing
            queue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        queue.add(request);
    }
}
