/*
 * Renders category rows, each showing a category name and two news previews (firstNews and
 * secondNews) with title, view count, relative date, source name, thumbnail and a type icon.
 * Binding wires each tappable part to a small listener class. A preview tap goes to openNewsItem,
 * a source-name tap goes to openSource, and the title and arrow ask MainActivity to open the
 * category. openNewsItem and openSource share lastClickTime, so an accepted tap on either ignores
 * taps on every row for one second.
 */
package app.news.list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.news.home.model.CategoryItem;
import app.model.NewsItem;
import app.news.core.util.ApiConfig;
import app.util.AppUtils;
import app.news.core.util.ColorUtils;

import b.v.y;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;
import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.NewsDetailActivity;
import com.syvefen.huleaddis_news.activities.SourceActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CategoryItem> items;
    /**
     * Reference time passed to AppUtils.timeAgo for every date in this list; it stays fixed for
     * the adapter's lifetime.
     */
    public long referenceTime;
    /**
     * Time of the last accepted tap, shared by openSource and openNewsItem. Because it starts at
     * construction time, taps within one second of creating the adapter are ignored as well.
     */
    public long lastClickTime = System.currentTimeMillis();

    public CategoryAdapter(Context context, List<CategoryItem> items, long referenceTime) {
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

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singe_raw_category_holder, null);

        CategoryViewHolder footer = new CategoryViewHolder(v);

        return footer;
    }

    /**
     * Opens SourceActivity with the whole news item serialized by Gson under the "news_json"
     * extra. A tap less than 1000 ms after the previous accepted tap returns early. Any exception
     * while serializing or starting the activity is swallowed.
     */
    public final void openSource(NewsItem item) {
        try {

            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }

            lastClickTime = System.currentTimeMillis();

            Intent intent = new Intent(context, SourceActivity.class);
            String json = new Gson().toJson(item);
            intent.putExtra("news_json", json);

            context.startActivity(intent);
        } catch (Exception e) {
            //don't care
        }
    }

    /**
     * Chooses between two destinations. A news item whose webUrl passes URLUtil.isValidUrl is
     * handed to y.b with the context; anything else, such as an empty webUrl, is serialized to
     * JSON and opened in NewsDetailActivity.
     */
    public final void openNewsItem(NewsItem newsItem, ImageView imageView) {

        //ignore multiple clicks
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        if (URLUtil.isValidUrl(newsItem.webUrl)) {
            //open normal web page
            y.b(context, newsItem.webUrl);
        } else {
            //serialize news to json
            String json = new Gson().toJson(newsItem);

            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("news_json", json);

            // The shared-element transition from imageView is used only on Lollipop or later, and
            // only when the thumbnail path is longer than 6 characters. Items with a thumbnail of
            // 6 characters or fewer start with a plain startActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && newsItem.thumbnail.length() > 6) {

                ActivityOptionsCompat options = MainActivity.instance.makeTransitionOptions(imageView);

                //start actvity with custom animation
                context.startActivity(intent, options.toBundle());

            } else {
                //start activity with traditional method
                context.startActivity(intent);
            }
        }
    }

    /**
     * A plain holder for the views of one news preview, not a RecyclerView holder. Each
     * CategoryViewHolder owns two of them, built from the news1 and news2 sub-layouts.
     */
    public class NewsItemHolder {
        public View itemView;
        public TextView titleView;
        public TextView viewCounterView;
        public TextView dateView;
        public TextView sourceView;
        public ImageView thumbnailView;
        public ImageView playButton;

        public NewsItemHolder(View itemView) {
            this.itemView = itemView;
            thumbnailView = (ImageView) itemView.findViewById(R.id.imageViewNews);
            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            viewCounterView = (TextView) itemView.findViewById(R.id.textViewViewCounter);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            sourceView = (TextView) itemView.findViewById(R.id.textViewSource);
            playButton = (ImageView) itemView.findViewById(R.id.imageViewPlayButton);
        }
    }

    /**
     * Holds one category row: its title, its arrow and the two preview holders, all looked up once
     * when the row is created.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryTitle;
        public ImageView categoryArrow;
        public NewsItemHolder firstNews, secondNews;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            categoryTitle = (TextView) itemView.findViewById(R.id.textViewCategoryHolder);
            categoryArrow = (ImageView) itemView.findViewById(R.id.imageViewCategoryArrow);

            firstNews = new NewsItemHolder(itemView.findViewById(R.id.news1));
            secondNews = new NewsItemHolder(itemView.findViewById(R.id.news2));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //nothing
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        CategoryItem item = items.get(position);

        categoryViewHolder.categoryTitle.setText(item.name);
        // Below API 21 the arrow is tinted with the accent color in code. An exception from
        // ColorUtils is ignored and leaves the arrow as it is.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                categoryViewHolder.categoryArrow.setColorFilter(ColorUtils.getAccentColor(context));
            } catch (Exception e) {
            }
        }

        // The category title and the arrow both open the category by name through MainActivity.
        categoryViewHolder.categoryTitle.setOnClickListener(new LinkOpenClickListener(this, position, item));
        categoryViewHolder.categoryArrow.setOnClickListener(new UrlOpenClickListener(this, position, item));

        categoryViewHolder.firstNews.titleView.setText(item.firstNews.title);
        categoryViewHolder.secondNews.titleView.setText(item.secondNews.title);

        categoryViewHolder.firstNews.viewCounterView.setText(AppUtils.toNumber(item.firstNews.viewCount) + " " + context.getString(R.string.views));
        categoryViewHolder.secondNews.viewCounterView.setText(AppUtils.toNumber(item.secondNews.viewCount) + " " + context.getString(R.string.views));

        categoryViewHolder.firstNews.dateView.setText(AppUtils.timeAgo(referenceTime, AppUtils.toNumber(item.firstNews.date)));
        categoryViewHolder.secondNews.dateView.setText(AppUtils.timeAgo(referenceTime, AppUtils.toNumber(item.secondNews.date)));

        categoryViewHolder.firstNews.sourceView.setText(item.firstNews.sourceName);
        categoryViewHolder.secondNews.sourceView.setText(item.secondNews.sourceName);

        String thumbNailUrl1 = ApiConfig.getBaseUrl() + item.firstNews.thumbnail;
        String thumbNailUrl2 = ApiConfig.getBaseUrl() + item.secondNews.thumbnail;

        // When the thumbnail field is shorter than 7 characters and the video id is longer than 6,
        // the YouTube mqdefault still for that video replaces the base-URL path. An empty
        // thumbnail with a 10-character video id takes this branch.
        if (item.firstNews.thumbnail.length() < 7 && item.firstNews.videoId.length() > 6) {
            thumbNailUrl1 = "https://img.youtube.com/vi/" + item.firstNews.videoId + "/mqdefault.jpg";
        }

        if (item.secondNews.thumbnail.length() < 7 && item.secondNews.videoId.length() > 6) {
            thumbNailUrl2 = "https://img.youtube.com/vi/" + item.secondNews.videoId + "/mqdefault.jpg";
        }

        // A short thumbnail together with a video id under 6 characters shows the bundled
        // placeholder over the background from y.a, with no network load. Otherwise Picasso loads
        // the chosen URL and uses y.a drawables while loading and on failure.
        if (item.firstNews.thumbnail.length() < 7 && item.firstNews.videoId.length() < 6) {
            categoryViewHolder.firstNews.thumbnailView.setImageResource(R.drawable.placeholder_huleaddis);
            categoryViewHolder.firstNews.thumbnailView.setBackground(y.a(context, 600, 400));
        } else {
            RequestCreator firstRequest = Picasso.with(context).load(thumbNailUrl1);
            firstRequest.placeholder(y.a(320, 200));
            firstRequest.error(y.a(320, 200));
            firstRequest.into(categoryViewHolder.firstNews.thumbnailView, null);
        }

        if (item.secondNews.thumbnail.length() < 7 && item.secondNews.videoId.length() < 6) {
            categoryViewHolder.secondNews.thumbnailView.setImageResource(R.drawable.placeholder_huleaddis);
            categoryViewHolder.secondNews.thumbnailView.setBackground(y.a(context, 600, 400));
        } else {
            RequestCreator secondRequest = Picasso.with(context).load(thumbNailUrl2);
            secondRequest.placeholder(y.a(320, 200));
            secondRequest.error(y.a(320, 200));
            secondRequest.into(categoryViewHolder.secondNews.thumbnailView, null);
        }

        // CategoryTitleClickListener opens firstNews and CategoryCountClickListener opens
        // secondNews, and each uses its own preview's thumbnail as the transition view.
        categoryViewHolder.firstNews.itemView.setOnClickListener(new CategoryTitleClickListener(this, item, categoryViewHolder));
        categoryViewHolder.secondNews.itemView.setOnClickListener(new CategoryCountClickListener(this, item, categoryViewHolder));

        // The type icon is chosen in priority order. A video id longer than 6 characters gives the
        // play icon; otherwise a valid webUrl gives the web icon and replaces the view count with
        // the web label; otherwise an audio fileUrl gives the audio icon; anything else gets the
        // book icon.
        if (item.firstNews.videoId.length() > 6) {
            categoryViewHolder.firstNews.playButton.setImageResource(R.drawable.ic_icon_play_small);
        } else if (URLUtil.isValidUrl(item.firstNews.webUrl)) {
            categoryViewHolder.firstNews.playButton.setImageResource(R.drawable.ic_vector_web);
            categoryViewHolder.firstNews.viewCounterView.setText(R.string.web);
        } else if (AppUtils.isAudioFile(item.firstNews.fileUrl)) {
            categoryViewHolder.firstNews.playButton.setImageResource(R.drawable.ic_vector_mp3_audio_file);
        } else {
            categoryViewHolder.firstNews.playButton.setImageResource(R.drawable.ic_icon_open_book);
        }

        if (item.secondNews.videoId.length() > 6) {
            categoryViewHolder.secondNews.playButton.setImageResource(R.drawable.ic_icon_play_small);
        } else if (URLUtil.isValidUrl(item.secondNews.webUrl)) {
            categoryViewHolder.secondNews.playButton.setImageResource(R.drawable.ic_vector_web);
            categoryViewHolder.secondNews.viewCounterView.setText(R.string.web);
        } else if (AppUtils.isAudioFile(item.secondNews.fileUrl)) {
            categoryViewHolder.secondNews.playButton.setImageResource(R.drawable.ic_vector_mp3_audio_file);
        } else {
            categoryViewHolder.secondNews.playButton.setImageResource(R.drawable.ic_icon_open_book);
        }

        // Tapping a preview's source name opens SourceActivity for that preview's news item
        // through openSource.
        categoryViewHolder.firstNews.sourceView.setOnClickListener(new CategoryNewsOneClickListener(this, item));
        categoryViewHolder.secondNews.sourceView.setOnClickListener(new CategoryNewsTwoClickListener(this, item));
    }
}
