/*
 * Tests the navigation drawer and night mode. The first test opens the drawer eight times, taps
 * each menu item and records the intent it starts. It also checks the About screen's name and
 * version. The second test turns night mode on, follows the relaunch through the splash and checks
 * the night colours. Drawer slides and the splash delay run on Robolectric's paused main looper,
 * so both are stepped by hand.
 */
package com.syvefen.huleaddis_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.util.CacheStore;

import com.syvefen.huleaddis_news.activities.AboutActivity;
import com.syvefen.huleaddis_news.activities.SplashScreenActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends AppTestBase {

    static String describe(Intent i) {
        // An explicit intent is shown by its short class name; any other as its action plus its
        // data or, when there is none, its EXTRA_TEXT, which prints "null" if both are missing.
        return i.getComponent() != null ? i.getComponent().getShortClassName()
                : i.getAction() + " " + (i.getData() != null ? i.getData() : i.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Runs the drawer's slide to its end, as a device's frames would. */
    static void slideDrawer(MainActivity main) {
        // 30 steps of 20 ms give 600 ms; computeScroll moves the drawer's slide on, because no
        // frames are drawn here.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
    }

    @Test
    public void eachMenuItemStartsItsIntent() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        // The order here fixes the order of lines in the expected string below.
        int[] items = {R.id.menuAbout, R.id.menuCurrency, R.id.menuDisplaySettings, R.id.menuFeedback,
                R.id.menuTelegram, R.id.menuRate, R.id.menuRating, R.id.menuShare};
        ArrayList<View> navigation = new ArrayList<>();
        // The toolbar's navigation button is found by its content description, the "open menu"
        // string.
        main.findViewById(R.id.toolbar).findViewsWithText(navigation, main.getString(R.string.open_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StringBuilder started = new StringBuilder();
        for (int id : items) {
            navigation.get(0).performClick();
            slideDrawer(main);
            assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
            main.findViewById(id).performClick();
            started.append(describe(shadowOf(main).getNextStartedActivity())).append('\n');
            // Slides the drawer shut after the tap, so the next pass starts from a closed drawer.
            slideDrawer(main);
        }
        String pkg = "com.syvefen.huleaddis_news";
        // The display-settings intent has no data or text, so it ends in "null"; the Rate and
        // Rating items both open the same store page.
        assertEquals(".activities.AboutActivity\n.activities.CurrnecyExchangeActivity\n"
                + "android.settings.DISPLAY_SETTINGS null\n.activities.FeedbackActivity\n"
                + "android.intent.action.VIEW https://t.me/joinchat/INVITE_CODE\n"
                + "android.intent.action.VIEW market://details?id=" + pkg + "\n"
                + "android.intent.action.VIEW market://details?id=" + pkg + "\n"
                + "android.intent.action.SEND This is Huleaddis News app, i invite you to download it on google play : "
                + "https://play.google.com/store/apps/details?id=" + pkg + "\n", started.toString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Huleaddis News", ((TextView) about.findViewById(R.id.textViewAppName)).getText().toString());
        // Only the suffix of the version text is checked.
        assertTrue(((TextView) about.findViewById(R.id.textViewVersion)).getText().toString().endsWith(" 1.0"));
    }

    @Test
    public void nightModeSwitchSavesRelaunchesAndGivesNightTheme() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        main.findViewById(R.id.switchNightMode).performClick();
        // The tap stores the night flag, finishes the main screen and starts the splash again with
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(CacheStore.getBoolean(main, "is_night_mode_on", false));
        assertTrue(main.isFinishing());
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, relaunch).setup().get();
        // As in startMain: the splash's delayed tasks run within 1300 ms of looper time, then the
        // test waits for it to start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity night = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TypedValue primary = new TypedValue();
        night.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        // The theme's colorPrimary resolves to the night primary colour.
        assertEquals(night.getColor(R.color.primary_night), primary.data);
        // Gets the colour of the selected tab's text, which should be the night accent.
        int selectedTab = night.tabs.getTabTextColors().getColorForState(new int[] {android.R.attr.state_selected}, 0);
        assertEquals(night.getColor(R.color.accent_night), selectedTab);
        assertTrue(((androidx.appcompat.widget.SwitchCompat) night.findViewById(R.id.switchNightMode)).isChecked());
    }
}
