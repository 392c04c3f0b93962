/*
 * Binds NewsItem lists to RecyclerView rows and wires each row to its click handlers.
 * onBindViewHolder fills a NewsViewHolder with text, the date, a media badge and images loaded
 * through Picasso. It then attaches a NewsItemClickListener for the row, a SourceClickListener for
 * the source name and logo, and a DeleteClickListener for the save button. Those listeners read
 * and write this adapter's context, screenType and lastClickTime, so they share one click throttle
 * across all rows. removeItem deletes a saved item from the database and the list, then reports
 * the new size to the listener.
 */
package app.news.list;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.v.y;

import com.squareup.picasso.Picasso;

import app.db.NewsDatabase;
import app.listeners.SavedActivityCallback;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.syvefen.huleaddis_news.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {
    public OnListSizeChangedListener listener;
    /**
     * This is the shared click throttle read by the click listeners, which ignore clicks less than
     * 1000 ms after it. It starts at construction time, so clicks in the first second after the
     * adapter is created are ignored.
     */
    public long lastClickTime = System.currentTimeMillis();
    public int lastBoundPosition=0;
    public Context context;
    public List<NewsItem> newsItems;
    /**
     * This is the "now" passed to AppUtils.timeAgo when computing each row's relative date.
     */
    public long referenceTime;
    // 2 source, 3 saved, 4 search, 5 video list; any other value is the main screen
    public int screenType;

    /**
     * Clearing the list does not notify the RecyclerView, so the caller must refresh it.
     */
    public void clear() {
        newsItems.clear();
    }


    @Override
    public int getItemCount() {
        return newsItems != null ? newsItems.size() : 0;
    }

    /**
     * constructor to this news adapter
     */
    public NewsAdapter(Context context, List<NewsItem> newsList, long referenceTime, int screenType) {
        this.context = context;
        this.newsItems = newsList;
        this.referenceTime = referenceTime;
        this.screenType = screenType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_news, parent, false);
        NewsViewHolder holder = new NewsViewHolder(item);
        return holder;
    }


    /**
     * The item is deleted from the database before it is taken out of the list and the view is
     * told. If any step throws, the method returns early and the listener is not told.
     */
    public final void removeItem(String id, int position) {
        OnListSizeChangedListener currentListener;
        int size;
        try {
            NewsDatabase db = new NewsDatabase(context);
            db.deleteNews(id);
            db.close();
            newsItems.remove(position);
            notifyItemRemoved(position);
            // When one item or none is left, the whole data set is refreshed instead of just the
            // shifted range.
            if (newsItems.size() > 1) {
                notifyItemRangeChanged(position, getItemCount());
            } else {
                notifyDataSetChanged();
            }
            if (listener == null) return;
            currentListener = listener;
            size = newsItems.size();
        }catch (Exception ignored){
            return;
        }
        // The listener is used as a SavedActivityCallback. Any exception thrown by its callback is
        // swallowed.
        SavedActivityCallback callback = (SavedActivityCallback) currentListener;
        try {
            callback.onListSizeChanged(size);
        }catch (Exception ignored){}
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        lastBoundPosition = position;
        final NewsItem newsItem = newsItems.get(position);
        holder.titleView.setText(newsItem.title);
        holder.bodyView.setText(newsItem.body);
        holder.categoryView.setText(newsItem.category);
        holder.viewCounterView.setText(AppUtils.toNumber(newsItem.viewCount) + " " + context.getString(R.string.views));
        holder.dateView.setText(AppUtils.timeAgo(referenceTime, AppUtils.toNumber(newsItem.date)));
        holder.dateView2.setText(AppUtils.formatDate(Long.valueOf(AppUtils.toNumber(newsItem.date))));

        // Any contentType other than "0" turns the row into a sponsored entry, replacing the
        // category and view-count text.
        if (!newsItem.contentType.equals("0")) {
            holder.categoryView.setText(R.string.ad);
            holder.viewCounterView.setText(R.string.sponsored);
        }

        // A blank body hides the relative date. A blank title hides the title.
        if (newsItem.body.trim().length() <= 0) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }

        if (newsItem.title.trim().length() <= 0) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        // The 1920×1080 defaults size the Picasso placeholder when the item's image dimensions are
        // missing or unparsable. The max height is set before parsing, so a parse failure still
        // keeps it. On a 1080 px wide screen the max height is 720 px.
        int width = 1920;
        int height = 1080;
        try {
            Resources resources = Resources.getSystem();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int theMax = (dm.widthPixels * 2) / 3;
            holder.imageNews.setMaxHeight(theMax);
            width = Integer.parseInt(newsItem.imageWidth);
            height = Integer.parseInt(newsItem.imageHeight);
        } catch (Exception ex) {

        }
        String url = ApiConfig.getBaseUrl() + newsItem.imageUrl;
        // An imageUrl shorter than 7 characters counts as no image. A videoId longer than 6
        // characters then supplies a YouTube thumbnail.
        if (newsItem.imageUrl.length() < 7 && newsItem.videoId.length() > 6) {
            url = "https://img.youtube.com/vi/" + newsItem.videoId + "/mqdefault.jpg";
        }

        // The badge follows a fixed priority: video first, then a valid web URL, then an audio
        // file. The web case also replaces the view-count text.
        if (newsItem.videoId.length() > 6) {
            holder.playButton.setImageResource(R.drawable.ic_icon_play_small);
            holder.playButton.setVisibility(View.VISIBLE);
        } else if (URLUtil.isValidUrl(newsItem.webUrl)) {
            holder.playButton.setImageResource(R.drawable.ic_vector_web);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.viewCounterView.setText(R.string.web);
        } else if (AppUtils.isAudioFile(newsItem.fileUrl)) {
            holder.playButton.setImageResource(R.drawable.ic_vector_mp3_audio_file);
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }

        // Only when neither an image nor a video id is present does the row show the local
        // placeholder instead of loading a URL.
        if (newsItem.imageUrl.length() < 7 && newsItem.videoId.length() < 7) {
            holder.imageNews.setImageResource(R.drawable.placeholder_huleaddis);
        } else {
            Picasso.with(context)
                    .load(url).placeholder(y.b(context, width, height))
                    .error(y.b(context, width, height))
                    .into(holder.imageNews, null);
        }
        holder.root.setOnClickListener(new NewsItemClickListener(this, newsItem,  holder));

        Picasso.with(context)
                .load(ApiConfig.getBaseUrl() + newsItem.sourceLogoUrl)
                .into(holder.sourceLogo, null);

        // The source name becomes a handle by trimming, replacing spaces with underscores and
        // lowercasing. For example, " Addis Times " becomes "@addis_times".
        holder.sourceView.setText("@" + newsItem.sourceName.trim().replace(" ", "_").toLowerCase());
        SourceClickListener sourceClickListener=new SourceClickListener(this,newsItem, holder);
        holder.sourceView.setOnClickListener(sourceClickListener);
        holder.sourceLogo.setOnClickListener(sourceClickListener);
        // On the saved screen (3), the relative date is hidden and the save button is shown, which
        // acts as a delete button there.
        if (screenType == 3) {
            holder.dateView.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.VISIBLE);
        }
        // The delete listener is attached on every screen, but the button is only made visible
        // here on the saved screen.
        holder.saveButton.setOnClickListener(new DeleteClickListener(this,newsItem, position));
    }

    public interface OnListSizeChangedListener {
        void onListSizeChanged(int listSize);

    }


    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, bodyView, categoryView, sourceView,
                viewCounterView, dateView,dateView2;
        public ImageView imageNews, saveButton, playButton;
        public View root;
        public CircularImageView sourceLogo;

        public NewsViewHolder(View view) {
            super(view);
            imageNews = view.findViewById(R.id.imageViewNews);
            playButton = view.findViewById(R.id.imageViewPlayButton);
            sourceLogo = view.findViewById(R.id.imageViewSourceLogo);
            titleView = view.findViewById(R.id.textViewTitle);
            bodyView = view.findViewById(R.id.textViewBody);
            categoryView = view.findViewById(R.id.textViewCategory);
            sourceView = view.findViewById(R.id.textViewSource);
            viewCounterView = view.findViewById(R.id.textViewViewCounter);
            dateView = view.findViewById(R.id.textViewDate);
            dateView2 = view.findViewById(R.id.textViewDate2);
            saveButton = view.findViewById(R.id.imageViewSaveButton);
            root = view.findViewById(R.id.newsRoot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        }
    }
}
