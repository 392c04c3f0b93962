package app.listeners;

import com.syvefen.huleaddis_news.activities.VideoPlayerActivity.PlayerInitListener;

/**
 * Keeps only the owning player init listener and adds no behaviour of its own.
 */
public class VideoPlayerAdapterHolder implements c.c.b.c.a.d.b_2 {
    public final PlayerInitListener owner;

    public VideoPlayerAdapterHolder(PlayerInitListener owner) {
        this.owner = owner;
    }
}
