// Stand-in for the YouTube Android Player API (not served by any registry): the player a YouTubePlayerView
// hands out. It plays nothing; it records the video it was told to load or cue, its fullscreen state and
// whether it plays, and calls the listeners as a player would (state callbacks on the main thread).
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class StandInYouTubePlayer implements YouTubePlayer {
    public String videoId;
    public boolean fullscreen, playing, released;
    public PlayerStateChangeListener playerStateChangeListener;
    public PlaybackEventListener playbackEventListener;
    public OnFullscreenListener fullscreenListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    @Override
    public void cueVideo(String id) {
        open(id, false);
    }

    @Override
    public void loadVideo(String id) {
        open(id, true);
    }

    private void open(String id, boolean start) {
        if (released) return;
        videoId = id;
        playing = false;
        handler.post(() -> {
            if (released || playerStateChangeListener == null) return;
            playerStateChangeListener.onLoading();
            playerStateChangeListener.onLoaded(id);
        });
        if (start) play();
    }

    @Override
    public void play() {
        if (released || videoId == null) return;
        handler.post(() -> {
            if (released || playing) return;
            playing = true;
            if (playerStateChangeListener != null) playerStateChangeListener.onVideoStarted();
            if (playbackEventListener != null) playbackEventListener.onPlaying();
        });
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackEventListener = listener;
    }
}
