package app.listeners;

import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

/**
 * The activity argument is not stored, and the error code passed to a() is ignored.
 */
public class NewsDetailAdListener extends c.c.b.a.a.b_2
{
    public NewsDetailAdListener(NewsDetailActivity activity) {}

    @Override
    public void a(int error) {}
}
