package app.listeners;

import com.google.android.youtube.player.YouTubePlayer;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity.PlayerInitListener;

/**
 * Keeps the owning player init listener and records the player's fullscreen state in its activity.
 */
public class VideoPlayerAdapterHolder implements YouTubePlayer.OnFullscreenListener {
    public final PlayerInitListener owner;

    public VideoPlayerAdapterHolder(PlayerInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        owner.getActivity().inFullscreen = fullscreen;
    }
}
