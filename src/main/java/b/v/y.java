package b.v;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.news.core.model.ForexItem;
import app.util.AppUtils;
import app.util.CacheStore;

import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.CurrnecyExchangeActivity;

import java.util.List;
import java.util.Locale;

/** The app's small static helpers: links, placeholders, the exchange banner, rating, ad logging. */
public class y {

    /** Opens the link in the browser; a link nothing can open is ignored. */
    public static void b(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the app's store page, or the same page on the web when no store app takes it. */
    public static void g(Context context) {
        String id = context.getPackageName();
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A plain grey placeholder of the given size. */
    public static Drawable a(int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFE0E0E0);
        drawable.setSize(width, height);
        return drawable;
    }

    /** A placeholder of the given size, dark under the night theme. */
    public static Drawable a(Context context, int width, int height) {
        GradientDrawable drawable = (GradientDrawable) a(width, height);
        if (CacheStore.getBoolean(context, "is_night_mode_on", false)) drawable.setColor(0xFF424242);
        return drawable;
    }

    public static Drawable b(Context context, int width, int height) {
        return a(context, width, height);
    }

    /**
     * Fills the exchange banner (banner_exchange_info_layout) from the response's "currency" array: the
     * rates' date, then one line per currency with its buying and selling rate. A tap opens the rates screen.
     */
    public static void a(final Context context, View header, String response) {
        List<ForexItem> currencies = AppUtils.parseCurrencies(response);
        TextView date = header.findViewById(R.id.textViewExchangeDate);
        if (date != null && currencies.size() > 0) {
            date.setText(context.getString(R.string.last_update) + ": " + AppUtils.formatDate(currencies.get(0).date));
        }
        ViewGroup rates = header.findViewById(R.id.linearLayoutExchangeRates);
        if (rates != null) {
            rates.removeAllViews();
            for (ForexItem item : currencies) {
                TextView line = new TextView(context);
                line.setText(item.code + "  " + rate(item.getBuying()) + " / " + rate(item.getSelling()) + " "
                        + context.getString(R.string.etb));
                rates.addView(line);
            }
        }
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(context, new Intent(context, CurrnecyExchangeActivity.class));
            }
        });
    }

    /** A rate with two decimals; "-" for one that isn't a number, such as "null". */
    private static String rate(String rate) {
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(rate));
        } catch (Exception e) {
            return "-";
        }
    }

    /** Throws when reference is null, with message as its text. */
    public static Object b(Object reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void c(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
