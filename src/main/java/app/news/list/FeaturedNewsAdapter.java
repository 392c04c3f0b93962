/*
 * Binds featured news items into rows showing title, category, view count, relative date, a
 * thumbnail, a type icon and a round source logo. The row root gets a FeaturedNewsClickListener
 * and the logo gets a FeaturedSourceClickListener. Both read this adapter's context and
 * lastClickTime, so one accepted tap on either ignores taps on every row for the next second.
 * Dates are shown relative to the referenceTime passed to the constructor.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;

import b.v.y;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.R;

import java.util.List;

public class FeaturedNewsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NewsItem> items;
    public long referenceTime = 0;
    /**
     * Written by both click listeners. Because it starts at construction time, taps in the first
     * second after the adapter is built are also ignored.
     */
    public long lastClickTime = System.currentTimeMillis();

    public FeaturedNewsAdapter(Context context, List<NewsItem> items, long referenceTime) {
        this.context = context;
        this.items = items;
        this.referenceTime = referenceTime;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_featured_news, null);

        FeaturedNewsViewHolder footer = new FeaturedNewsViewHolder(v);

        return footer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FeaturedNewsViewHolder featuredNewsViewHolder = (FeaturedNewsViewHolder) holder;
        NewsItem item = items.get(position);

        featuredNewsViewHolder.titleView.setText(item.title);
        featuredNewsViewHolder.categoryView.setText(item.category);
        // View counts arrive as strings and go through AppUtils.toNumber. Web items later replace
        // this text with the web label.
        featuredNewsViewHolder.viewCounterView.setText(AppUtils.toNumber(item.viewCount) + " " + context.getString(R.string.views));

        featuredNewsViewHolder.dateView.setText(AppUtils.timeAgo(referenceTime, AppUtils.toNumber(item.date)));

        // The image size defaults to 0 by 0, and the two parses run in order. A bad imageWidth
        // leaves both values at 0. A valid width with a bad height keeps the width and leaves the
        // height at 0. The pair is then passed to y.a for the loading and error drawables.
        int thumbNailWidth = 0;
        int thumbnailHeight = 0;

        try {
            thumbNailWidth = Integer.parseInt(item.imageWidth);
            thumbnailHeight = Integer.parseInt(item.imageHeight);
        } catch (Exception e) {
            //broken don't care
        }

        // The thumbnail is a path on the API base URL unless it is under 7 characters and the
        // video id is over 6. In that case the YouTube mqdefault still for that video is used
        // instead.
        String thumbNailUrl = ApiConfig.getBaseUrl() + item.thumbnail;
        if (item.thumbnail.length() < 7 && item.videoId.length() > 6) {
            thumbNailUrl = "https://img.youtube.com/vi/" + item.videoId + "/mqdefault.jpg";
        }

        // The placeholder is shown only when there is neither a thumbnail nor a video id over 6
        // characters.
        if (item.thumbnail.length() < 7 && item.videoId.length() < 7) {
            featuredNewsViewHolder.newsImageView.setImageResource(R.drawable.placeholder_huleaddis);
            featuredNewsViewHolder.newsImageView.setBackground(y.a(context, 600, 400));
        } else {
            RequestCreator thumbnailRequest = Picasso.with(context).load(thumbNailUrl);
            thumbnailRequest.placeholder(y.a(thumbNailWidth, thumbnailHeight));
            thumbnailRequest.error(y.a(thumbNailWidth, thumbnailHeight));
            thumbnailRequest.into(featuredNewsViewHolder.newsImageView, null);
        }

        // The listener captures this item and holder, so a recycled row opens the item it now
        // shows and uses newsImageView for the transition.
        featuredNewsViewHolder.rootView.setOnClickListener(new FeaturedNewsClickListener(this, item, featuredNewsViewHolder));

        // Icon priority: a video id over 6 characters wins. Next comes a valid webUrl, which also
        // swaps the view count for the web label, then an audio fileUrl, and otherwise the book
        // icon.
        if (item.videoId.length() > 6) {
            featuredNewsViewHolder.playIconView.setImageResource(R.drawable.ic_icon_play_small);
        } else if (URLUtil.isValidUrl(item.webUrl)) {
            featuredNewsViewHolder.playIconView.setImageResource(R.drawable.ic_vector_web);
            featuredNewsViewHolder.viewCounterView.setText(R.string.web);
        } else if (AppUtils.isAudioFile(item.fileUrl)) {
            featuredNewsViewHolder.playIconView.setImageResource(R.drawable.ic_vector_mp3_audio_file);
        } else {
            featuredNewsViewHolder.playIconView.setImageResource(R.drawable.ic_icon_open_book);
        }

        // The source logo is a path on the API base URL. The bundled placeholder is shown while it
        // loads and if the load fails.
        RequestCreator logoRequest = Picasso.with(context).load(ApiConfig.getBaseUrl() + item.sourceLogoUrl);
        logoRequest.placeholder(R.drawable.placeholder_huleaddis);
        logoRequest.error(R.drawable.placeholder_huleaddis);
        logoRequest.into(featuredNewsViewHolder.sourceLogoView, null);

        featuredNewsViewHolder.sourceLogoView.setOnClickListener(new FeaturedSourceClickListener(this, item, featuredNewsViewHolder));
    }

    public class FeaturedNewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView categoryView;
        public TextView viewCounterView;
        public TextView dateView;
        public ImageView newsImageView;
        public ImageView playIconView;
        public CircularImageView sourceLogoView;
        public View rootView;

        public FeaturedNewsViewHolder(View itemView) {
            super(itemView);

            newsImageView = (ImageView) itemView.findViewById(R.id.imageViewNews);
            playIconView = (ImageView) itemView.findViewById(R.id.imageViewPlayButton);
            sourceLogoView = (CircularImageView) itemView.findViewById(R.id.imageViewSourceLogo);

            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            categoryView = (TextView) itemView.findViewById(R.id.textViewCategory);
            viewCounterView = (TextView) itemView.findViewById(R.id.textViewViewCounter);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            rootView = itemView.findViewById(R.id.newsRoot);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
