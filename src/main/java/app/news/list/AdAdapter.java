/*
 * Shows ad entries in a RecyclerView, one row per AdItem with title, description, button text, a
 * banner image and an icon loaded through Picasso. Binding attaches a LinkClickListener to each
 * row's root view. That listener calls back into openPlayStore or openLink on this adapter, and
 * both start an external activity through the stored context. The context and item list are set
 * once in the constructor and read on every bind and click.
 */
package app.news.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.home.model.AdItem;

import b.v.y;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.syvefen.huleaddis_news.R;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AdItem> items;

    public AdAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_ad, null);

        AdViewHolder footer = new AdViewHolder(v);

        return footer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AdViewHolder adViewHolder = (AdViewHolder) holder;

        AdItem item = items.get(position);
        adViewHolder.titleView.setText(item.title);
        adViewHolder.descriptionView.setText(item.description);
        adViewHolder.actionButton.setText(item.buttonText);

        RequestCreator adRequest = Picasso.with(context).load(item.imageUrl);
        // If a download fails, Picasso shows the drawable returned by y.a in place of the image.
        adRequest.error(y.a(600, 400));
        adRequest.into(adViewHolder.adImageView, null);

        RequestCreator iconRequest = Picasso.with(context).load(item.iconUrl);
        iconRequest.error(y.a(600, 400));
        iconRequest.into(adViewHolder.iconView, null);

        // A new listener is created on every bind and captures this row's item, so a recycled
        // holder opens the item it currently shows.
        adViewHolder.rootView.setOnClickListener(new LinkClickListener(this, item));
    }

    public final void openPlayStore(String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Starts whatever activity can view the link. Any exception, for example when no activity can
     * show the URI, is swallowed, so the tap does nothing.
     */
    public final void openLink(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        } catch (Exception e) {
            //something broken
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView adImageView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView actionButton;
        public View rootView;

        public AdViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
            adImageView = (ImageView) itemView.findViewById(R.id.imageViewAd);

            titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.textViewDescription);

            actionButton = (TextView) itemView.findViewById(R.id.adButton);
            rootView = itemView.findViewById(R.id.adRoot);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //nothing
                }
            });
        }
    }

}
