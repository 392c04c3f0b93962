/*
 * Shows one news article with its text, image or video thumbnail, source, date, view count, save
 * and share controls, an optional audio player, a native ad and, on some visits, an interstitial
 * ad and a rating prompt. onCreate fills the screen from an item passed as JSON in the intent, or
 * from an id alone. Unless the item is marked offline, requestNewsDetails then fetches the full
 * item, and handleNewsResponse replaces the field news and binds it again through bindNewsDetails.
 * The contentLoaded flag is set only once a body is shown, and saving needs it. Audio focus is
 * requested at each playback start and given back in onDestroy, which also cancels the pending
 * request and releases the player.
 */
package com.syvefen.huleaddis_news.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import b.v.y;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import app.home.AudioPlayer;
import app.home.RequestManager;
import app.listeners.NewsAdLoadedListener;
import app.listeners.NewsDetailAdListener;
import app.listeners.NewsDetailRetryListener;
import app.home.RateAppListener;
import app.listeners.RatingDismissListener;
import app.model.NewsItem;
import app.util.AppUtils;
import app.news.core.util.ApiConfig;
import app.news.core.util.ColorUtils;
import app.util.CacheStore;
import app.db.NewsDatabase;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.syvefen.huleaddis_news.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Kept so that a new fallback message cancels the one still showing instead of queuing behind
     * it.
     */
    public Toast toast;

    public ImageView saveButton, shareButton, imageView;

    public AudioManager audioManager;

    /**
     * Focus-loss codes are negative (transient, can-duck and permanent loss) and gain codes are
     * positive, so any loss pauses playback and regaining focus does not resume it.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange <= 0) {
                        // audioPlayer stays null until an item with an audio file has been bound.
                        if (audioPlayer != null) {
                            audioPlayer.pausePlayback();
                        }
                    }
                }
            };

    /**
     * Stays "0" until an intent item or id supplies it, and it is the id sent in the details
     * request.
     */
    public String newsId = "0";
    public TextView titleView, previewView, bodyView, sourceView,dateView,categoryView,viewCountView;
    public NewsItem news;

    public StringRequest newsRequest;

    public View loadingView, noInternetView;

    /**
     * offline marks an item that arrived with its body already present, so no fetch is made;
     * contentLoaded turns true only once a body is on screen, and saving is refused until then.
     */
    public boolean offline = false, contentLoaded = false;

    public Toolbar toolbar;

    public UnifiedNativeAd nativeAd;

    public InterstitialAd interstitialAd;

    public AudioPlayer audioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //apply user theme
        ColorUtils.applyTheme(this);

        setContentView(R.layout.activity_news_detail);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        titleView = findViewById(R.id.textViewTitle);
        previewView = findViewById(R.id.textViewPreview);
        bodyView = findViewById(R.id.textViewBody);
        imageView = findViewById(R.id.imageViewNews);

        sourceView = findViewById(R.id.textViewSource);
        dateView = findViewById(R.id.textViewDate);
        categoryView = findViewById(R.id.textViewCategory);
        viewCountView = findViewById(R.id.textViewViewCounter);

        // Layout text is blanked so nothing shows before data arrives.
        titleView.setText("");
        previewView.setText("");
        bodyView.setText("");
        categoryView.setText("");
        viewCountView.setText("");
        sourceView.setText("");
        dateView.setText("");

        loadingView = findViewById(R.id.loadingView);
        noInternetView = findViewById(R.id.noInternetView);

        loadingView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);

        noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new NewsDetailRetryListener(this));

        shareButton = findViewById(R.id.imageViewShareButton);

        // These controls stay hidden until bindNewsDetails has an item, so none of them can act on
        // a null news.
        shareButton.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        findViewById(R.id.audioPlayerContainer).setVisibility(View.GONE);
        saveButton = findViewById(R.id.imageViewSaveButton);
        saveButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.divider).setVisibility(View.INVISIBLE);



        // Three cases: a full item as JSON, a bare id, or neither, in which case nothing is loaded
        // and the screen stays blank.
        if (getIntent().getStringExtra("news_json") != null) {
            try {
                news = new Gson().fromJson(getIntent().getStringExtra("news_json"), NewsItem.class);
                offline = getIntent().getBooleanExtra("is_offline", false);
                // Binding runs before newsId is read; if parsing or binding throws, the empty
                // catch skips the rest, so no fetch is made and newsId stays "0".
                bindNewsDetails();

                newsId = news.id;
                // An offline item shows its stored body at once and counts as loaded; otherwise
                // the full item is fetched, and the intent copy stays on screen until the response
                // arrives.
                if (offline) {
                    contentLoaded = true;
                    bodyView.setText(news.body);
                } else {
                    requestNewsDetails();
                }
            } catch (Exception ignore) {
            }
        } else if (getIntent().getStringExtra("id") != null) {
            // With only an id, the fields stay empty and the loader shows until the response fills
            // them.
            newsId = getIntent().getStringExtra("id");
            requestNewsDetails();
        }

        //remove the toolbar elevation
        try {
            getSupportActionBar().setElevation(0.0F);
        } catch (Exception ignore) {}

        //set icon color
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) findViewById(R.id.imageViewNoNetwork)).setColorFilter(ColorUtils.getIconColor(this));
                ((ImageView) findViewById(R.id.imageViewShareButton)).setColorFilter(ColorUtils.getIconColor(this));
            } catch (Exception ignore) {}
        }

        //setup admob native ad
        String ADMOB_AD_UNIT_ID = getString(R.string.admob_native_ad_unit);
        y.b((Object) this, (Object) "context cannot be null");
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
        NewsAdLoadedListener unifiedNativeAdLoadedListener = new NewsAdLoadedListener(this);
        try {
            adLoaderBuilder.forUnifiedNativeAd(unifiedNativeAdLoadedListener);
        } catch (RuntimeException e) {
            y.d("Failed to add google native ad listener", e);
        }


        // Video in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();


        try {
            adLoaderBuilder.withNativeAdOptions(adOptions);
        } catch (RuntimeException e) {
            y.d("Failed to specify native ad options", e);
        }

        NewsDetailAdListener adListener = new NewsDetailAdListener(this);
        try {
            adLoaderBuilder.withAdListener(adListener);
        } catch (RuntimeException e) {
            y.d("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            adLoader = adLoaderBuilder.build();
        } catch (RuntimeException e) {
            y.c("Failed to build AdLoader.", e);
        }

        // One native ad request is made each time this screen is created.
        adLoader.loadAd(new AdRequest.Builder().build());


        //handle ads and the rating prompt
        try {
            // ad_counter counts opens of this screen and is kept across launches in CacheStore; it
            // is read here and increased by one at the end of this block.
            final int ad_counter = CacheStore.getInt(this, "ad_counter", 0);

            // The interstitial is loaded when the count mod 5 is 3, so at counts 3, 8, 13, 18 and
            // so on, once every five opens; it is shown on leaving by back or up.
            if (ad_counter % 5 == 3) {
                //load interstitial
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            try {
                final View ratingView = findViewById(R.id.ratingContainer);
                boolean dontShow = CacheStore.getBoolean(this, "dont_show_me_rating", false);

                // The rating prompt shows at counts 10 through 20 inclusive (eleven opens) unless
                // the user has opted out; each button's listener gets this activity, and No also
                // gets the prompt view.
                if (ad_counter >= 10 && ad_counter <= 20) {
                    if (!dontShow) {
                        ratingView.setVisibility(View.VISIBLE);

                        ratingView.findViewById(R.id.buttonNo).setOnClickListener(new RatingDismissListener(this, ratingView));
                        ratingView.findViewById(R.id.buttonRate).setOnClickListener(new RateAppListener(this));
                    }
                }
            } catch (Exception ignore) {
            }


            // The increment comes after the checks, so the first open is judged as count 0.
            CacheStore.putInt(this, "ad_counter", (ad_counter + 1));
        } catch (Exception ignore) {
        }
    }


    /**
     * Each asset view is registered with the ad view first, so the getters below return them; then
     * each is filled, or hidden when its asset is null. Hidden optional assets are INVISIBLE and
     * keep their space, except the icon, which is GONE and collapses. setNativeAd comes last,
     * after every view is registered and filled.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // Video lifecycle callbacks are attached only when the ad's media holds video.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Shows a short snackbar on the container view; if that throws, a toast is shown instead.
     */
    public final void showMessage(String message) {

        try {
            BaseTransientBottomBar snackbar = Snackbar.make(findViewById(R.id.container), message, Snackbar.LENGTH_SHORT);
            snackbar.show();

        } catch (Exception ez) {
            String message1 = message;
            // The earlier toast is cancelled so messages do not stack up.
            if (toast != null) toast.cancel();
            toast = Toast.makeText(this, message1, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Hides the retry view and shows the loader. On success the response goes to
     * handleNewsResponse and then the loader is hidden; on error the loader is hidden and the
     * no-internet view with its retry button is shown.
     */
    public final void requestNewsDetails() {
        noInternetView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The string from getQueryParams is appended right after the id, with no separator added
        // here.
        String url = ApiConfig.getBaseUrl() + "news/getNewsDetails?id=" + newsId + AppUtils.getQueryParams(this);
        newsRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleNewsResponse((String) response);
                loadingView.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                noInternetView.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params_booking = new HashMap<>();
                String pass_booking = "YOUR_API_KEY";
                params_booking.put("api_key", pass_booking);
                String pass_booking_nu = "YOUR_API_KEY_2";
                params_booking.put("api_key2", pass_booking_nu);

                return params_booking;
            }
        };
        // Lets Volley serve and store this response in its cache.
        newsRequest.setShouldCache(true);

        // Each attempt waits 5000 ms, with 5 retries and a multiplier of 1 that keeps the timeout
        // flat: up to six 5-second attempts, about 30 s, before the error listener runs.
        int socketTimeout_booking = 5000;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout_booking,
                5,
                1f);
        newsRequest.setRetryPolicy(retryPolicy);
        // Queued under a shared tag through the app's request manager.
        RequestManager.getInstance(this).addToQueue(newsRequest, "volley_request_tag");
    }

    /**
     * Called from onCreate for an intent item and again from handleNewsResponse. Each call sets
     * the texts again, replaces every click listener and, when a file URL is present, builds a new
     * AudioPlayer.
     */
    public final void bindNewsDetails() {
        imageView.setVisibility(View.VISIBLE);
        categoryView.setText(news.category);
        viewCountView.setText(AppUtils.toNumber(news.viewCount) + " " + getString(R.string.views));

        setTitle(news.title);
        // The placeholder size falls back to 1280x720 when the stored sizes are missing or not
        // numeric; if only the height fails, the parsed width is kept.
        int width = 1280;
        int height = 720;
        try {
            width = Integer.parseInt(news.imageWidth);
            height = Integer.parseInt(news.imageHeight);
        } catch (Exception ignore) {
        }

        String imageUrl = ApiConfig.getBaseUrl() + news.image;
        // An image path shorter than 7 characters counts as no image; with a video id longer than
        // 5 characters, the video's thumbnail is used instead.
        if (news.image.length() < 7 && news.videoId.length()>5) {
            String myEncodedId = news.videoId;
            imageUrl = "https://img.youtube.com/vi/" + myEncodedId + "/mqdefault.jpg";
        }

        // With neither a usable image nor a video id, the bundled placeholder is set and no
        // network load is made.
        if (news.image.length() < 7 && news.videoId.length()<6) {
            imageView.setImageResource(R.drawable.placeholder_huleaddis);
        } else {
            RequestCreator request = Picasso.with(this).load(imageUrl);
            request.placeholder(y.b(NewsDetailActivity.this, width, height));
            request.error(y.b(NewsDetailActivity.this, width, height));
            request.into(imageView, null);
        }

        // The height is capped at the screen width in pixels, so on a 1080-pixel-wide screen the
        // image is at most 1080 pixels tall.
        int newHeight = Resources.getSystem().getDisplayMetrics().widthPixels;
        imageView.setMaxHeight(newHeight);

        titleView.setText(news.title);
        previewView.setText(news.preview);

        // Turns the source name into a handle: " Daily News " becomes "@daily_news".
        sourceView.setText("@" + news.sourceName.trim().replace(" ", "_").toLowerCase());
        // The date field is converted to a number before formatting.
        dateView.setText("Posted on " + AppUtils.formatDate(Long.valueOf(AppUtils.toNumber(news.date))));
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailIntent = new Intent(NewsDetailActivity.this, SourceActivity.class);
                detailIntent.putExtra("news_json", new Gson().toJson(news));
                startActivity(detailIntent);
            }
        });

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setColorFilter(ColorUtils.getIconColor(this));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the title, a newline, and a web link built from the item id.
                shareNews(news.title + "\n" + "https://news.example/newsWebClient/newsDetails/view?id=" + news.id);
            }
        });

        // Only a video id longer than six characters gets the play button. Tapping the image
        // container then opens the in-app player when allowed, and otherwise hands the watch link
        // to y.b.
        if (news.videoId.length() > 6) {
            //show play button
            ((ImageView) findViewById(R.id.imageViewPlayButton)).setVisibility(View.VISIBLE);

            findViewById(R.id.imageMainContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.canPlayInApp(NewsDetailActivity.this)) {
                        Intent intent = new Intent(NewsDetailActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("news_json", new Gson().toJson(news));
                        startActivity(intent);
                    } else
                        y.b(NewsDetailActivity.this, "https://www.youtube.com/watch?v=" + news.videoId);
                }
            });
        } else {
            // Without a video, tapping the image opens the zoomable photo viewer with the item as
            // JSON.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String json_news = new Gson().toJson(news);

                    Intent intent = new Intent(NewsDetailActivity.this, PhotoViewerActivity.class);
                    intent.putExtra("news_json", json_news);
                    startActivity(intent);
                }
            });
        }

        // A new database helper is made on each bind; the save icon shows red when the item is
        // already stored.
        final NewsDatabase database = new NewsDatabase(this);
        saveButton.setVisibility(View.VISIBLE);

        if (database.isSaved(news.id)) {
            saveButton.setImageResource(R.drawable.ic_icon_save_red);
        } else {
            saveButton.setImageResource(R.drawable.ic_icon_save);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved state is read at tap time, not taken from the bind, so repeated taps
                // toggle it correctly.
                if (!database.isSaved(news.id)) {
                    //add to saved list
                    if (!contentLoaded) {
                        // Saving needs the full body loaded, but removing does not.
                        showMessage(getString(R.string.news_detail_not_loaded));
                        return;
                    }
                    // The icon turns red only when saveNews reports success.
                    if (database.saveNews(news)) {
                        saveButton.setImageResource(R.drawable.ic_icon_save_red);
                    }
                } else {
                    //remove from saved list
                    database.deleteNews(news.id);
                    saveButton.setImageResource(R.drawable.ic_icon_save);
                }
                // The tapped button's pulse is set to repeat without end.
                Animation scaleAnim = AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.zoom_in_out_button_small);
                scaleAnim.setRepeatCount(Animation.INFINITE);
                view.startAnimation(scaleAnim);
            }
        });

        // A file URL counts as present only when it is longer than 7 characters.
        if(news.fileUrl != null && news.fileUrl.length()>7)
        {
            findViewById(R.id.audioPlayerContainer).setVisibility(View.VISIBLE);
            audioPlayer = new AudioPlayer(findViewById(R.id.audioPlayerContainer),this,news);
            audioPlayer.listener = new AudioPlayer.Callback() {
                @Override
                public void onPlaybackStart() {
                    // Focus is requested on every playback start, so focusListener can pause the
                    // player when another app takes the audio.
                    requestAudioFocus();
                }
            };
        }
        else
            findViewById(R.id.audioPlayerContainer).setVisibility(View.GONE);

        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    /**
     * Only the first item in the "news" list of the response is used. Any exception is swallowed,
     * so a malformed response leaves the screen as it was, and the caller still hides the loader.
     */
    public final void handleNewsResponse(String response) {
        try {
            List<NewsItem> items = AppUtils.parseNewsList(response, "news");
            if (items.size() > 0) {
                NewsItem item = items.get(0);
                bodyView.setText(item.body);
                // news is replaced before binding, so the bind and every later click use the
                // server copy; contentLoaded enables saving.
                news = item;
                contentLoaded = true;
                bindNewsDetails();

                // The preview is hidden when the body begins with it minus "...": for preview
                // "Rain hits the city..." and body "Rain hits the city on Monday", the preview is
                // hidden.
                if(news.body.startsWith(news.preview.replace("...",""))){
                    previewView.setVisibility(View.GONE);
                }
            } else {
                // An empty list means the item no longer exists on the server.
                bodyView.setText("Content has been removed, press the back button and check others.");
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled so the response callbacks do not run against this destroyed screen's views.
        if (newsRequest != null) newsRequest.cancel();

        // The media player is stopped if playing and released in any case. holdPlayback is set
        // whenever a player exists.
        if(audioPlayer != null)
        {
            if(audioPlayer.mediaPlayer != null)
            {
                if (audioPlayer.progressTimer != null) audioPlayer.progressTimer.cancel();
                if (audioPlayer.mediaPlayer.isPlaying())
                {
                    audioPlayer.mediaPlayer.stop();
                }
                audioPlayer.mediaPlayer.release();
            }
            audioPlayer.holdPlayback=true;
        }
        // The focus taken at each playback start is given back.
        if (audioManager != null) audioManager.abandonAudioFocus(focusListener);
        super.onDestroy();
    }

    /**
     * Opens the system share chooser with the app name as subject; any failure to start it is
     * ignored.
     */
    public final void shareNews(String info) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, info);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial has loaded, back shows it instead of leaving; otherwise back works
        // normally.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's up button behaves the same as back.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    getOnBackPressedDispatcher().onBackPressed();
                }
                return true;
        }



        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * The manager is kept in a field so onDestroy can give the focus back. Permanent music-stream
     * focus is requested, with losses routed to focusListener, and failures are ignored.
     */
    public final void requestAudioFocus(){
        try {
            //request focus from os when playing audio
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        }catch (Exception ignore){}
    }

}
