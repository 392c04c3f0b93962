/*
 * Lists currency exchange rates, one row per ForexItem, with flag, code, name, and buying and
 * selling rates followed by the etb string resource. Each rate string is normalized by formatRate
 * before display. A rate whose text is "null" in any letter case is shown as a dash instead.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.core.model.ForexItem;
import app.news.core.util.ApiConfig;

import com.squareup.picasso.Picasso;

import com.syvefen.huleaddis_news.R;

import java.util.List;
import java.util.Locale;

public class ForexAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ForexItem> items;

    public ForexAdapter(Context context, List<ForexItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_forex_exchange, parent, false);

        ForexViewHolder footer = new ForexViewHolder(v);

        return footer;
    }

    /**
     * Rounds a rate to four decimals with Locale.ROOT, so the separator is a dot, then left-pads
     * it with zeros to 7 characters. For example, "1.5" becomes "1.5000" and then "01.5000", and
     * "12.3456789" becomes "12.3457" with no padding. "123.4" becomes "123.4000", which is already
     * over 7 characters and stays as is. Text that does not parse as a double is returned
     * unchanged.
     */
    public final String formatRate(String unRounded) {
        try {

            String rounded = String.format(Locale.ROOT, "%.4f", Double.parseDouble(unRounded));

            int diff = 7 - rounded.length();
            String newString = "";

            for (int i = 0; i < diff; i++) {
                newString += "0";
            }

            newString += rounded;

            return newString;
        } catch (Exception e) {
            return unRounded;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ForexViewHolder forexViewHolder = (ForexViewHolder) holder;

        ForexItem item = items.get(position);

        forexViewHolder.codeView.setText(item.code);
        forexViewHolder.nameView.setText(item.name);

        String forexBuy = formatRate(item.getBuying()) + " " + context.getString(R.string.etb);
        String forexSell = formatRate(item.getSelling()) + " " + context.getString(R.string.etb);

        forexViewHolder.buyingView.setText(forexBuy);
        forexViewHolder.sellingView.setText(forexSell);

        // The "null" check runs after the formatted text is set and overrides it. Such text fails
        // to parse in formatRate, so it would otherwise be shown as "null" followed by the etb
        // label.
        if (item.getBuying().toLowerCase().equals("null")) {
            forexViewHolder.buyingView.setText("-");
        }

        if (item.getSelling().toLowerCase().equals("null")) {
            forexViewHolder.sellingView.setText("-");
        }

        // The flag is a path on the API base URL, loaded without a placeholder or an error
        // drawable.
        Picasso.with(context).load(ApiConfig.getBaseUrl() + item.flag)
                .into(forexViewHolder.flagView, null);
    }

    public class ForexViewHolder extends RecyclerView.ViewHolder {

        public ImageView flagView;
        public TextView codeView;
        public TextView nameView;
        public TextView buyingView;
        public TextView sellingView;

        public ForexViewHolder(View itemView) {
            super(itemView);

            flagView = (ImageView) itemView.findViewById(R.id.imageViewCurrencyFlag);
            codeView = (TextView) itemView.findViewById(R.id.textViewCurrencyCode);
            nameView = (TextView) itemView.findViewById(R.id.textViewCurrencyName);
            buyingView = (TextView) itemView.findViewById(R.id.textViewBuying);
            sellingView = (TextView) itemView.findViewById(R.id.textViewSelling);
            itemView.findViewById(R.id.currencyExchangeRoot);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //nothing
                }
            });
        }
    }
}
