/*
 * Shows a news item's image full screen in a zoomable view: the item is parsed from the
 * "news_json" extra and the base URL plus its image path is loaded with Picasso, leaving the view
 * empty when the extra is missing or anything throws.
 */
package com.syvefen.huleaddis_news.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import com.squareup.picasso.Picasso;

import com.syvefen.huleaddis_news.R;
import com.jsibbold.zoomage.ZoomageView;

public class PhotoViewerActivity extends AppCompatActivity {
    public NewsItem news = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_viewer);


        try {
            if (getIntent().getStringExtra("news_json") != null) {
                news = new Gson().fromJson(getIntent().getStringExtra("news_json"),NewsItem.class);

                ZoomageView myZoomageView = findViewById(R.id.zoomImageView);

                Picasso
                        .with(this)
                        .load(ApiConfig.getBaseUrl() + news.image)
                        .into(myZoomageView,null);
            }
        }catch (Exception ignore){}

    }
}
