/*
 * Receives a loaded native ad for NewsDetailActivity, keeps it on the activity, and shows it
 * inside the fl_adplaceholder frame using the ad_unified layout.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;

public class NewsAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    public final NewsDetailActivity activity;

    public NewsAdLoadedListener(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd)
    {
        // The previous ad is destroyed before it is replaced, so the activity holds only the
        // newest one.
        if (activity.nativeAd != null) activity.nativeAd.destroy();
        activity.nativeAd = nativeAd;
        FrameLayout adView = activity.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAdView adView1 = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAd(nativeAd, adView1);

        // Clearing the frame first stops repeated loads from stacking ad views.
        adView.removeAllViews();
        adView.addView(adView1);
    }
}
