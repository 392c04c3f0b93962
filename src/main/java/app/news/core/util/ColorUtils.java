package app.news.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import app.util.CacheStore;

import com.syvefen.huleaddis_news.R;

/** The day or night theme the user chose, and the theme's colours for tinting icons. */
public class ColorUtils {

    /** Call before setContentView: the night theme when "is_night_mode_on" is saved as true. */
    public static void applyTheme(Activity activity) {
        boolean night = CacheStore.getBoolean(activity, "is_night_mode_on", false);
        activity.setTheme(night ? R.style.AppTheme_Night : R.style.AppTheme);
    }

    /** The theme's accent colour. */
    public static int getAccentColor(Context context) {
        return themeColor(context, R.attr.colorAccent, "#126DDC");
    }

    /** The theme's primary colour. */
    public static int getThemeColor(Context context) {
        return themeColor(context, R.attr.colorPrimary, "#3F51B5");
    }

    /** The colour of plain icons: the theme's normal control colour. */
    public static int getIconColor(Context context) {
        return themeColor(context, R.attr.colorControlNormal, "#757575");
    }

    /** The tint of activated controls. */
    public static int getTintColor(Context context) {
        return themeColor(context, R.attr.colorControlActivated, "#126DDC");
    }

    static int themeColor(Context context, int attr, String fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.parseColor(fallback);
    }
}
