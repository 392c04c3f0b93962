package com.syvefen.huleaddis_news.activities;

import android.os.Bundle;

import b.b.k.n;

import c.c.d.j;
import app.news.core.model.NewsItem;
import app.news.core.util.ApiConfig;
import c.h.a.t;

import com.syvefen.huleaddis_news.R;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Shows the news image with zoom, always from the API image path. Without a "news_json" extra, or
 * when parsing fails, the view stays empty.
 */
public class PhotoViewerActivity extends n {
    public NewsItem news = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_viewer);


        try {
            if (getIntent().getStringExtra("news_json") != null) {
                j jsonC = new j();
                news = jsonC.a(getIntent().getStringExtra("news_json"),NewsItem.class);

                ZoomageView myZoomageView = findViewById(R.id.zoomImageView);

                t
                        .a(this)
                        .a(ApiConfig.getImageUrl() + news.image)
                        .a(myZoomageView,null);
            }
        }catch (Exception ignore){}

    }
}
