package app.listeners;

import com.syvefen.huleaddis_news.activities.VideoPlayerActivity;
import com.syvefen.huleaddis_news.activities.VideoPlayerActivity.PlayerInitListener;

public class VideoPlayerAdListener implements c.c.b.c.a.d.d_2 {
    public final PlayerInitListener owner;

    public VideoPlayerAdListener(PlayerInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.c.b.c.a.d.a_2 i) {

    }

    @Override
    public void b() {

    }

    /**
     * Only c() acts. Any exception from VideoPlayerActivity.a is swallowed so it never reaches the
     * caller; the other callbacks are empty.
     */
    @Override
    public void c() {
        try {
            VideoPlayerActivity.a(owner.activity);
        } catch (Exception e) {}
    }

    @Override
    public void d() {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(String s) {

    }
}
