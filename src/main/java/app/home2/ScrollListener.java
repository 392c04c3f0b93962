/*
 * Reacts to scrolling of the home scroll view. It shows the go-top button once the scroll passes
 * twice the screen height, hides it at the top, and at the very bottom requests the next news
 * page. That paging request reads HomeFragment's page, today and noMoreNews fields and sets
 * loadingMore while it runs. HomeErrorListener clears loadingMore when the request fails.
 */
package app.home2;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.widget.NestedScrollView;

import com.android.volley.DefaultRetryPolicy;

import com.syvefen.huleaddis_news.R;

import java.net.URLEncoder;

import app.home.RequestManager;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;

public class ScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final HomeFragment fragment;

    public ScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // show go top button
        if (scrollY > Resources.getSystem().getDisplayMetrics().heightPixels * 2 && !fragment.goTopVisible) {
            fragment.imageViewGoTop.setVisibility(View.VISIBLE);
            fragment.goTopVisible = true;
            Animation anim = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_up);
            fragment.imageViewGoTop.startAnimation(anim);
        } else if (scrollY == 0) {
            fragment.hideGoTop();
        }

        // The child's measured height minus the view's height is the largest possible scroll
        // offset, so equality means the bottom. For example, 5000 px of content in an 1800 px view
        // triggers at 3200.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            // Bottom of scroll, load more if available
            if (!fragment.loadingMore && !fragment.noMoreNews) {

                // Without a network nothing is queued and loadingMore stays false, so the next
                // bottom scroll tries again.
                if (AppUtils.isNetworkAvailable(fragment.context)) {
                    // page starts at -1, so the first request asks for page 0.
                    int nextPage = fragment.page + 1;

                    fragment.loadingView.setVisibility(View.VISIBLE);
                    fragment.loadingMore = true;

                    // Get the news
                    String url = ApiConfig.getBaseUrl() + "news/get?page=" + nextPage +
                            AppUtils.getApiParams(fragment.context) + "&today=" + URLEncoder.encode(fragment.today);

                    // The new request replaces fragment.request, so onDestroy now cancels this
                    // page request instead of the home request.
                    fragment.request = new ApiKeyRequest(fragment, url, new CategoryLoadListener(fragment, nextPage),
                            new HomeErrorListener(fragment));

                    // add it to the RequestQueue
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                            5000,
                            5,
                            1f);
                    // Same retry policy as the home request: up to 5 retries from a 5000 ms
                    // timeout with multiplier 1.
                    fragment.request.setRetryPolicy(retryPolicy);
                    // Volley's response cache is turned off, so each page is fetched from the
                    // network.
                    fragment.request.setShouldCache(false);
                    RequestManager.getInstance(fragment.context).addToQueue(fragment.request, "volley_request_tag");
                }

            }
        }
    }

}
