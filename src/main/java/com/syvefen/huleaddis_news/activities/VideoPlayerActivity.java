package com.syvefen.huleaddis_news.activities;

import android.os.Bundle;

import app.home.base.model.NewsItem;
import app.vendor.json.JsonParser;
import app.vendor.media.youtube.player.PlayerBaseActivity;
import app.vendor.media.youtube.player.YouTubePlayer;
import app.vendor.media.youtube.player.internal.YouTubePlayerImpl;

import com.google.android.youtube.player.YouTubePlayerView;
import com.syvefen.huleaddis_news.R;

/**
 * Plays the YouTube video of the news item sent to this Activity
 */
public class VideoPlayerActivity extends PlayerBaseActivity {
    //Hold the current news item
    public NewsItem newsItem;
    //Hold the video player view
    public YouTubePlayerView playerView;
    //Holds an object of the player
    public YouTubePlayer player;
    //holds the the listener to initiate and handle the player
    public YouTubePlayer.OnInitializedListener playerListener;
    //tells weather the player in fullscreen mode of not.
    public boolean inFullscreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        try {
            // Without a "news_json" extra no player is set up and only the layout is shown.
            if (getIntent().getStringExtra("news_json")!=null) {
                // A parse or setup exception is swallowed, leaving the player view uninitialized.
                this.newsItem = (new JsonParser()).fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
                setTitle(newsItem.videoTitle);
                playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
                // The outcome of initialize is delivered to this listener, which holds this
                // activity.
                playerListener = new PlayerInitListener(this);
                playerView.initialize("YOUR_YOUTUBE_API_KEY", playerListener);
            }
        }catch (Exception e){}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first here; the player is released only if one has been assigned.
        if(player != null){
            ((YouTubePlayerImpl) player).release(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While in fullscreen, Back only leaves fullscreen; a later Back in normal mode finishes
        // the activity.
        if (inFullscreen){
            ((YouTubePlayerImpl) player).setFullscreen(false);
        }else{
            finish();
        }
    }
}
