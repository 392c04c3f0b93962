package com.syvefen.huleaddis_news.activities;

import android.os.Bundle;

import app.listeners.VideoPlayerAdListener;
import app.listeners.VideoPlayerAdapterHolder;
import app.model.NewsItem;
import com.google.gson.Gson;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import com.google.android.youtube.player.YouTubePlayerView;
import com.syvefen.huleaddis_news.R;

/**
 * Plays the YouTube video of the news item sent to this Activity
 */
public class VideoPlayerActivity extends YouTubeBaseActivity {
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
                this.newsItem = new Gson().fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
                setTitle(newsItem.title);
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
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // While in fullscreen, Back only leaves fullscreen; a later Back in normal mode finishes
        // the activity.
        if (inFullscreen){
            player.setFullscreen(false);
        }else{
            finish();
        }
    }

    /**
     * Receives the player initialization callback for VideoPlayerActivity and keeps the activity it
     * was created with.
     */
    public class PlayerInitListener implements YouTubePlayer.OnInitializedListener {
        private final VideoPlayerActivity activity;

        public PlayerInitListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        public VideoPlayerActivity getActivity() {
            return activity;
        }


        /**
         * Nothing is done with the provider or the result, so this callback assigns no player to the
         * activity.
         */
        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult initializationResult) {

        }

        /**
         * Hands the player to the activity, sets the listeners the app has for it and loads the
         * item's video.
         */
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            activity.player = player;
            player.setPlayerStateChangeListener(new VideoPlayerAdListener(this));
            player.setOnFullscreenListener(new VideoPlayerAdapterHolder(this));
            if (!wasRestored) {
                player.loadVideo(activity.newsItem.videoId);
            }
        }
    }
}
