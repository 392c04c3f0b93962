/*
 * Builds the main screen from the category list cached under "category_json": tab 0 is Home and
 * tab n shows category n - 1, and the pager and the tab strip have one page per tab. The static
 * instance lets other code reach the live screen; onCreate sets it and onDestroy clears it only
 * while it still points at this activity. Category pages register through setCallback into
 * pageListeners, which onCreate sizes to the category count. Drawer items and the night mode
 * switch each get a listener object that is handed this activity.
 */
package com.syvefen.huleaddis_news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.SavedActivity;
import com.syvefen.huleaddis_news.activities.SearchActivity;
import com.syvefen.huleaddis_news.activities.VideoListActivity;

import app.home.AboutListener;
import app.home.CurrencyExchangeListener;
import app.home.DisplaySettingsListener;
import app.home.FeedbackListener;
import app.home.JoinTelegramListener;
import app.home.NightModeListener;
import app.home.NotificationHandler;
import app.home.RateAppListener;
import app.home.RatingListener;
import app.home.ShareAppListener;
import app.home.TabSelectedListener;
import app.home2.NewsFragment;
import app.model.Category;
import app.news.core.util.ColorUtils;
import app.news.list.CategoryPagerAdapter;
import app.util.AppUtils;
import app.util.CacheStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main screen: a Home tab and one tab per cached category, the drawer menu and the entries to
 * Search, Saved and the video list.
 */
public class MainActivity extends AppCompatActivity {

    /** Set while the main screen lives. */
    public static MainActivity instance;

    public ViewPager viewPager;
    public TabLayout tabs;
    public DrawerLayout drawerLayout;
    /**
     * Its order fixes the tab order: category i is tab and page i + 1.
     */
    public List<Category> categories = new ArrayList<>();
    /** One slot per category page (tab n uses slot n - 1), filled as the category pages register. */
    public List<Callback> pageListeners = new ArrayList<>();
    public Listener listener;

    public interface Listener {
    }

    /**
     * Has no methods of its own, but setCallback casts what it gets to NewsFragment.TabListener.
     */
    public interface Callback {
    }

    /**
     * Handed to NotificationHandler as its requestManager, so the handler can reach this activity.
     */
    public static class NotificationOwner implements NotificationHandler.Owner {
        public final MainActivity activity;

        public NotificationOwner(MainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme's colours.
        ColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The handler gets its owner before OneSignal is initialised with it, so an opened
        // notification already has a screen to act on.
        NotificationHandler notificationHandler = new NotificationHandler(this);
        notificationHandler.requestManager = new NotificationOwner(this);
        OneSignal.startInit(this).setNotificationOpenedHandler(notificationHandler).init();

        // With nothing cached, "{}" has no "category" array, parseJsonList returns an empty list,
        // and only the Home tab is built.
        categories = AppUtils.parseCategories(CacheStore.getString(this, "category_json", "{}"));
        // One null slot per category, so setCallback can fill slot index - 1 without growing the
        // list; for example 3 categories give slots 0 to 2 for tabs 1 to 3.
        pageListeners = new ArrayList<>(Collections.nCopies(categories.size(), (Callback) null));
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.home));
        for (Category category : categories) {
            tabs.addTab(tabs.newTab().setText(category.name));
        }
        viewPager = findViewById(R.id.viewPager);
        // The adapter gets the tab count, categories plus one for Home, so pages and tabs match
        // one to one.
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), tabs.getTabCount(), categories));
        // Swiping the pager selects the matching tab through the TabLayout's own page listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabSelectedListener(this));

        findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.imageViewSaved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SavedActivity.class));
            }
        });
        findViewById(R.id.imageViewVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VideoListActivity.class));
            }
        });

        drawerLayout = findViewById(R.id.drawerLayout);
        // The toolbar's navigation button opens the drawer menu.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_menu, R.string.close_menu);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar's navigation button match whether the drawer is open or
        // closed.
        drawerToggle.syncState();
        findViewById(R.id.menuAbout).setOnClickListener(new AboutListener(this));
        findViewById(R.id.menuCurrency).setOnClickListener(new CurrencyExchangeListener(this));
        findViewById(R.id.menuDisplaySettings).setOnClickListener(new DisplaySettingsListener(this));
        findViewById(R.id.menuFeedback).setOnClickListener(new FeedbackListener(this));
        findViewById(R.id.menuTelegram).setOnClickListener(new JoinTelegramListener(this));
        findViewById(R.id.menuRate).setOnClickListener(new RateAppListener(this));
        findViewById(R.id.menuRating).setOnClickListener(new RatingListener(this));
        findViewById(R.id.menuShare).setOnClickListener(new ShareAppListener(this));
        SwitchCompat nightMode = findViewById(R.id.switchNightMode);
        // The switch starts at the saved "is_night_mode_on", the same key applyTheme read; its
        // listener is set only afterwards, so setting the starting state fires no change.
        nightMode.setChecked(CacheStore.getBoolean(this, "is_night_mode_on", false));
        nightMode.setOnCheckedChangeListener(new NightModeListener(this));
    }

    @Override
    protected void onDestroy() {
        // A newer MainActivity may already have set instance, for example when a recreated
        // screen's onCreate runs before the old one's onDestroy; that newer value is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Every menu item closes the drawer after its action; the rating prompt elsewhere has none. */
    public static void afterMenuAction(Activity activity) {
        // Any other activity has no drawer here, so nothing happens for it.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).drawerLayout.closeDrawers();
        }
    }

    /** Opens the news item with this id, as a notification asks. */
    public static void openContent(Activity activity, String id) {
        // The detail screen receives the item's id as the "id" extra.
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A category page registers here so that selecting its tab loads its first page. */
    public void setCallback(Callback callback) {
        // The callback's fragment index is its tab number, mapped to slot index - 1: index 2 fills
        // slot 1, while Home's index 0 gives -1 and, like an index past the list, is ignored.
        int slot = ((NewsFragment.TabListener) callback).newsFragment.index - 1;
        if (slot >= 0 && slot < pageListeners.size()) {
            pageListeners.set(slot, callback);
        }
    }

    /** Selects the tab of the category with this name. */
    public void openCategory(String name) {
        // The first category whose name matches exactly wins, and an unknown name leaves the
        // current page as it is.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).name.equals(name)) {
                // Page 0 is Home, so the third category (i = 2) opens page 3.
                viewPager.setCurrentItem(i + 1);
                return;
            }
        }
    }

    public ActivityOptionsCompat makeTransitionOptions(ImageView mainImageView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainImageView, "imageMain");
    }

    /**
     * Java picks the overload by the argument's declared type, so a CircularImageView animates
     * under "imageSourceLogo" and any other ImageView under "imageMain".
     */
    public ActivityOptionsCompat makeTransitionOptions(CircularImageView mainImageView) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainImageView, "imageSourceLogo");
    }
}
