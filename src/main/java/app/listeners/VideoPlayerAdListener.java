/*
 * State listener for the YouTube player that closes the video screen when playback ends, by
 * sending a back press to the owner's activity. All other state changes are ignored.
 */
package app.listeners;

import com.google.android.youtube.player.YouTubePlayer;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity.PlayerInitListener;

public class VideoPlayerAdListener implements YouTubePlayer.PlayerStateChangeListener {
    public final PlayerInitListener owner;

    public VideoPlayerAdListener(PlayerInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onVideoEnded() {
        // Any exception from the back press is caught and dropped, so this callback never throws
        // into the player.
        try {
            owner.getActivity().onBackPressed();
        } catch (Exception e) {}
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onLoaded(String videoId) {

    }
}
