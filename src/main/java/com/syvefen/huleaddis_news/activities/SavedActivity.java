/*
 * Lists saved news items, newest saved first. onCreate reads up to 100 rows from the local news
 * table, parses each row's stored JSON back into a NewsItem and hands the list to a NewsAdapter
 * whose events go to a SavedActivityCallback. The empty view is hidden only when at least one item
 * loaded. onStart publishes the running screen in the static currentInstance, and two overloads
 * build shared-element transition options for the news image and the source logo.
 */
package com.syvefen.huleaddis_news.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.listeners.SavedActivityCallback;
import app.news.list.NewsAdapter;
import app.news.core.util.ColorUtils;
import app.db.NewsDatabase;
import app.model.NewsItem;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.R;

import java.util.ArrayList;
import java.util.List;

public class SavedActivity extends AppCompatActivity {
    /**
     * Static reference, set again on every onStart and never cleared in this class.
     */
    public static SavedActivity currentInstance;
    public NewsAdapter savedAdapter;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //apply user theme
        ColorUtils.applyTheme(this);

        setContentView(R.layout.activity_saved);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = findViewById(R.id.noSavedFoundView);

        SQLiteOpenHelper database = new NewsDatabase(this);
        List<NewsItem> newsItemArrayList = new ArrayList<>();

        try {
            // "LIMIT 0,100" means offset 0, count 100. Any failure is swallowed, leaving the list
            // empty or holding what was read so far.
            Cursor cursor = database.getReadableDatabase().rawQuery("select * from news order by date_saved desc LIMIT 0,100", null);

            // On an empty result the cursor is already after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String news = cursor.getString(cursor.getColumnIndex("news"));
                newsItemArrayList.add(new Gson().fromJson(news, NewsItem.class));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignore) {
        }
        database.close();

        // With no items, the empty view keeps its layout visibility.
        if (newsItemArrayList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }


        savedAdapter = new NewsAdapter(this, newsItemArrayList, System.currentTimeMillis(), 3);
        recyclerView.setAdapter(savedAdapter);
        savedAdapter.listener = new SavedActivityCallback(this);

        //set icon color
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) findViewById(R.id.imageViewNoSavedFound)).setColorFilter(ColorUtils.getIconColor(this));
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }


        return super.onOptionsItemSelected(menuItem);
    }


    //shared element transition options for the news image
    public ActivityOptionsCompat makeTransitionOptions(ImageView imageView) {
        // The name "imageMain" must match the transitionName of the image on the screen being
        // opened for the shared animation to run.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, "imageMain");
    }

    //shared element transition options for the source logo
    public ActivityOptionsCompat makeTransitionOptions(CircularImageView imageView) {
        // Java chooses this overload when the argument's declared type is CircularImageView;
        // "imageSourceLogo" must match the target logo's transitionName.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, "imageSourceLogo");
    }


    @Override
    public void onStart() {
        // Set before super.onStart, so the reference already points here during the rest of
        // start-up.
        currentInstance = this;
        super.onStart();
    }

}
