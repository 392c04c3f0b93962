package com.syvefen.huleaddis_news.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.news.list.SourcePagerAdapter;
import app.listeners.SourceTabListener;
import app.model.NewsItem;
import app.news.core.model.Source;
import app.news.core.util.ApiConfig;
import app.news.core.util.ColorUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.gson.Gson;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.tabs.TabLayout;
import com.syvefen.huleaddis_news.R;

/**
 * SourceActivity will display news source detail information like channel name,
 * channel profile and news list that is published by a particular channel.
 * And It simply holds two fragment pages one to display News list and the other
 * to display channel details.
 */
public class SourceActivity extends AppCompatActivity {
    //keep the current activity loaded instance
    public static SourceActivity current;
    //hold the news item sent by the previous Activity
    public NewsItem source;
    //holds the UI background image view
    public ImageView profileBg;
    //holds the UI logo image view
    public CircularImageView sourceLogo;
    //holds the TOAST messages
    public Toast toast;


    /**
     * This will initiate the source Activity layout file view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this before setContentView so the inflated views get the theme.
        ColorUtils.applyTheme(this);
        //set the activity_source.xml file to this source Activity
        setContentView(R.layout.activity_source);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //find the toolbar and initiate as application toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //display back arrow button of the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //try to parse the news item sent by the previous Activity
        if (getIntent().getStringExtra("news_json")!=null) {
            try {
                // The extra holds a NewsItem as JSON. A parse failure goes to the catch below and
                // is shown as a toast with the exception message.
                this.source = new Gson().fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
                setTitle(source.sourceName);
                if (source!=null)
                    setupTabs();
            }catch (Exception e){
                //Display any error message to the screen
                String message = e.getMessage();
                // The earlier toast is cancelled so a new error replaces it rather than waiting
                // behind it.
                if (toast!=null)
                    toast.cancel();
                toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Handles the back arrow button of the toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * This will Load source Texts and logo image as well as
     * it adds the Tabs to the screen
     */
    public final void setupTabs() {
        //find the viewpager of the view where the tabs and it's content fragments to be loaded.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        //hold the tabstrip of the layout
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        //set the navigation style to fixed or spread type
        tabs.setTabMode(TabLayout.MODE_FIXED);
        //adds the two tabs with name News and About
        TabLayout.Tab tab = tabs.newTab();
        tab.setText("News");
        tabs.addTab(tab);
        // Tab order sets page positions: News first, About second. tabs.getTabCount() passes this
        // count to SourcePagerAdapter, so adding a tab changes the page count.
        TabLayout.Tab aboutTab = tabs.newTab();
        aboutTab.setText("About");
        tabs.addTab(aboutTab);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        //create the adapter instance to manage the viewPager loading of the fragments
        SourcePagerAdapter adapter = new SourcePagerAdapter(getSupportFragmentManager(), tabs.getTabCount(), source.sourceId);
        //attach the adapter for the viewPager
        viewPager.setAdapter(adapter);
        //Set the ViewPager's callback to be delegated to the TabStrip so the tab can keep track automatically with the ViewPager's current page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        //set the number of pages kept loaded off screen
        viewPager.setOffscreenPageLimit(adapter.pageCount);
        //Add a new listener on the viewPager to keep track further UI actions.
        tabs.setOnTabSelectedListener(new SourceTabListener(this, viewPager));

        //find source logo image view
        sourceLogo = (CircularImageView) findViewById(R.id.imageViewSourceLogo);
        //find source background image view
        profileBg = (ImageView) findViewById(R.id.imageViewProfileBg);
        //sets the maximum height for the background image
        profileBg.setMaxHeight(Resources.getSystem().getDisplayMetrics().widthPixels*3/4);

        //Add the logo image
        Picasso.with(this).load(ApiConfig.getBaseUrl()+source.logoUrl).into(sourceLogo, null);

        //find UI TextView and sets the source name
        ((TextView) findViewById(R.id.textViewSourceNameHeader)).setText(source.sourceName);

    }

    /**
     * performs the cover photo transition effect on RecyclerView items
     */
    public ActivityOptionsCompat makeTransitionOptions(ImageView mainImageView){
        // "imageMain" must match the transition name of the shared image in the activity being
        // opened.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainImageView, "imageMain");
    }

    /**
     * This method will call once the activity started
     */
    @Override
    public void onStart() {
        // Set on every start, so current points to the most recently started instance; nothing
        // but onDestroy clears it.
        current = this;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (current == this)
            current = null;
        super.onDestroy();
    }

    /**
     * Download and set the background image of the source News Channel
     */
    public void loadBackgroundImage(final Source source) {
        try{
            // The view is looked up again rather than read from profileBg, which is only set once
            // setupTabs has run.
            final ImageView bg = (ImageView) findViewById(R.id.imageViewProfileBg);
            // Only URLs longer than 6 characters are loaded; shorter or empty values leave the
            // view as it is. A null imageUrl throws and the catch ignores it.
            if (source.imageUrl.length() > 6) {
                RequestCreator request = Picasso.with(SourceActivity.this).load(ApiConfig.getBaseUrl() + source.imageUrl);
                // The same drawable is shown while downloading and when the download fails.
                request.placeholder(R.drawable.test_news_image);
                request.error(R.drawable.test_news_image);
                request.into(bg, null);
            }
        }catch (Exception e){}
    }


}
