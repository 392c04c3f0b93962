package com.syvefen.huleaddis_news.activities;

import app.vendor.media.youtube.player.InitializationResult;
import app.vendor.media.youtube.player.YouTubePlayer;

/**
 * Receives the player initialization callback for VideoPlayerActivity and keeps the activity it
 * was created with.
 */
public class PlayerInitListener implements YouTubePlayer.OnInitializedListener {
    private final VideoPlayerActivity activity;

    public PlayerInitListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }


    /**
     * Nothing is done with the provider or the result, so this callback assigns no player to the
     * activity.
     */
    @Override
    public void onInitialized(YouTubePlayer.Provider provider, InitializationResult initializationResult) {

    }
}
