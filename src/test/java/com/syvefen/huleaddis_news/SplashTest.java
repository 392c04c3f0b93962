/*
 * Tests the splash screen's startup paths. It checks that categories are fetched into CacheStore
 * before the main screen opens, that the fetch is skipped when the cached API version matches the
 * current one, and that a no-internet view appears whose retry does nothing while no network is
 * active. Helpers start the splash and run its looper past an initial delay, assert that
 * MainActivity was started and the splash is finishing, count the cached categories, and build a
 * URL to a closed local port.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.news.core.util.ApiConfig;
import app.util.CacheStore;

import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SplashTest extends AppTestBase {

    static SplashScreenActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the main looper 1300 ms lets work posted with up to that delay run before any
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return splash;
    }

    /**
     * Waits for a started intent, then checks that it targets MainActivity and that the splash is
     * finishing.
     */
    static void assertOpensMain(SplashScreenActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Reads "category_json" from CacheStore and counts the parsed categories. If the value is
     * missing, null is passed on to parseCategories.
     */
    static int categories(Context c) {
        return app.util.AppUtils.parseCategories(CacheStore.getString(c, "category_json", null)).size();
    }

    static String closedPortUrl() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed when the try block ends,
        // so the returned loopback URL points at a port this code no longer listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    @Test
    public void fetchesCategoriesCachesThemAndOpensMainScreen() {
        SplashScreenActivity splash = start();
        assertOpensMain(splash);
        assertEquals(4, categories(splash));
        // After a fetch, the cached API version is 1.
        assertEquals(1, CacheStore.getInt(splash, "cached_api_version", 0));
    }

    @Test
    public void currentCacheOpensMainAtOnceAndStaleCacheFetches() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The cache holds one category with cached version 3 and current version 4. Because the
        // versions differ, the splash fetches again, and the cache ends up with the server's 4
        // categories.
        CacheStore.putString(app, "category_json", "{\"category\":[{\"id\":\"1\",\"name\":\"World\"}]}");
        CacheStore.putInt(app, "cached_api_version", 3);
        CacheStore.putInt(app, "current_api_version", 4);
        SplashScreenActivity stale = start();
        assertOpensMain(stale);
        assertEquals(4, categories(app));

        // The base URL now points at a closed port, and the current version is set to 1 to match
        // the cache. The main screen is expected to start without any waiting and with the loading
        // view hidden.
        ApiConfig.baseUrl = closedPortUrl();
        CacheStore.putInt(app, "current_api_version", 1);
        SplashScreenActivity current = start();
        ShadowActivity shadow = shadowOf(current);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(current.isFinishing());
        assertEquals(View.GONE, current.loadingView.getVisibility());
    }

    @Test
    public void serverDownShowsNoInternetAndRetryFetchesOnlyWhenConnected() throws Exception {
        // With no server behind the URL, the fetch fails: the no-internet view appears and no
        // categories are cached.
        ApiConfig.baseUrl = closedPortUrl();
        SplashScreenActivity splash = start();
        waitFor(() -> splash.noInternetView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.loadingView.getVisibility());
        assertNull(CacheStore.getString(splash, "category_json", null));

        ApiConfig.baseUrl = server.url();
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The original network info is kept so it can be restored later. With no active network, a
        // retry must leave the no-internet view up and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        View retry = splash.noInternetView.findViewById(R.id.buttonRetry);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.noInternetView.getVisibility());
        assertEquals(View.GONE, splash.loadingView.getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is restored and the base URL works again, a retry hides the no-internet
        // view at once and opens the main screen.
        retry.performClick();
        assertEquals(View.GONE, splash.noInternetView.getVisibility());
        assertOpensMain(splash);
    }
}
