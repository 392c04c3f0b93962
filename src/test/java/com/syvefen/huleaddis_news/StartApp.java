/*
 * Runs the app from the launcher intent and prints the base URL, the tab titles joined by " | ",
 * and the visible texts of the home scroll view. It starts the launcher activity and advances the
 * main looper. It then builds MainActivity from the intent that activity started and waits until
 * the trending list has an adapter and the breaking container is visible. Finally it walks the
 * view tree with print.
 */
package com.syvefen.huleaddis_news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.news.core.util.ApiConfig;
import stubserver.NewsServer;

/**
 * The start command (see README): the stub server on a loopback port, then the app started as its
 * host would, from the launcher's intent; it prints what the main screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("News server: " + ApiConfig.baseUrl);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syvefen.huleaddis_news");
        // The activity class comes from the launch intent's component, so the test follows
        // whichever activity the manifest marks as the launcher.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // This is the same 1300 ms advance that SplashTest.start uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity is built from the intent the launcher recorded, so any extras that activity
        // set are passed on to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View home = main.findViewById(R.id.recycleViewTrendingNews);
        waitFor(() -> ((RecyclerView) home).getAdapter() != null && main.findViewById(R.id.breakingContainer).getVisibility() == View.VISIBLE);
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A separator goes before every title except the first, so three tabs print as "A | B
            // | C".
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        print(main.findViewById(R.id.nestedScrollView), "");
    }

    /** Prints the visible texts of the home page, in screen order. */
    static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed and not walked further, and a TextView with empty text
        // prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a RecyclerView get two more spaces of indent so list rows stand
                // apart, while other groups pass the indent on unchanged.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }
}
