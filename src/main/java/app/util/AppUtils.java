package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.Category;
import app.model.NewsItem;
import app.news.core.model.ForexItem;
import app.news.core.model.Source;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parsing of the server's responses, date and count formatting, and device checks. */
public class AppUtils {

    /** Server date and time format, in the device's time zone. */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The query parameters every request carries after its own: language and app version. */
    public static String getQueryParams(Context context) {
        int version = 1;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        return "&lang=en&app_version=" + version;
    }

    public static String getApiParams(Context context) {
        return getQueryParams(context);
    }

    public static String getCommonParams(Context context) {
        return getQueryParams(context);
    }

    /** True when the YouTube app, which the in-app player needs, is installed. */
    public static boolean canPlayInApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The news items of the array under key; items that don't parse are skipped. */
    public static List<NewsItem> parseNewsList(String json, String key) {
        List<NewsItem> items = new ArrayList<>();
        for (JSONObject o : parseJsonList(json, key)) {
            try {
                // As on the home screen: the preview stands in for a missing body, audio paths of 5
                // characters or fewer count as no audio, and only "1" marks a top item.
                String audioPath = o.optString("audio_path", "");
                items.add(new NewsItem(o.getString("id"), o.optString("title", ""), o.optString("preview", ""),
                        o.has("body") ? o.getString("body") : o.optString("preview", ""), o.optInt("view_counter", 1),
                        o.optString("url", ""), audioPath.length() > 5 ? audioPath : "",
                        o.optString("youtube_video_id", ""), o.optString("content_type", "0"),
                        o.optString("date_created", ""), o.optString("category_id", ""),
                        o.optString("category_name", ""), o.optString("category_icon_path", ""),
                        o.optString("source_id", ""), o.optString("source_name", ""),
                        o.optString("source_logo_small", ""), o.optString("source_logo_medium", ""),
                        o.optString("image_small_path", ""), o.optString("image_medium_path", ""),
                        o.optString("image_large_path", ""), o.optString("large_image_width", ""),
                        o.optString("large_image_height", ""), "1".equals(o.optString("is_top"))));
            } catch (Exception ignored) {
            }
        }
        return items;
    }

    public static List<NewsItem> parseList(String json, String key) {
        return parseNewsList(json, key);
    }

    /** The objects of the array under key, or none when the response or the key is missing. */
    public static List<JSONObject> parseJsonList(String json, String key) {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) list.add(o);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static List<Category> parseCategories(String json) {
        List<Category> categories = new ArrayList<>();
        for (JSONObject o : parseJsonList(json, "category")) {
            categories.add(new Category(o.optString("id"), o.optString("name")));
        }
        return categories;
    }

    public static List<Source> parseSources(String json) {
        List<Source> sources = new ArrayList<>();
        for (JSONObject o : parseJsonList(json, "source")) {
            sources.add(new Source(o.optString("name"), o.optString("description"), o.optString("website"),
                    o.optString("cover_image")));
        }
        return sources;
    }

    public static List<ForexItem> parseCurrencies(String json) {
        List<ForexItem> currencies = new ArrayList<>();
        for (JSONObject o : parseJsonList(json, "currency")) {
            currencies.add(new ForexItem(o.optString("code"), o.optString("name"), o.optString("flag"),
                    o.optString("buying"), o.optString("selling"), toNumber(o.optString("date"))));
        }
        return currencies;
    }

    /** The response's "today", sent back with the next pages; "0" when it has none. */
    public static String extractToday(String json) {
        try {
            return new JSONObject(json).optString("today", "0");
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getTodayDate(String json) {
        return extractToday(json);
    }

    public static String parseToday(String json) {
        return extractToday(json);
    }

    /** The server's time of the response, which "time ago" counts from; the device's time without one. */
    public static long getReferenceTime(String json) {
        long time = 0;
        try {
            time = toNumber(new JSONObject(json).optString("time"));
        } catch (Exception ignored) {
        }
        return time > 0 ? time : System.currentTimeMillis();
    }

    /** A server date ("yyyy-MM-dd HH:mm:ss", or just "yyyy-MM-dd") in milliseconds; 0 when it doesn't parse. */
    public static long toNumber(String date) {
        if (date == null) return 0;
        String[] formats = {SERVER_TIME, "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(date.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** For example "Mar 5, 2024". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(time);
    }

    /** How long before now the time was: "just now", "5 minutes ago", ... and the date past a week. */
    public static String timeAgo(long now, long time) {
        if (time <= 0) return "";
        long minutes = (now - time) / 60000;
        if (minutes < 1) return "just now";
        if (minutes < 60) return plural(minutes, "minute");
        long hours = minutes / 60;
        if (hours < 24) return plural(hours, "hour");
        long days = hours / 24;
        if (days < 7) return plural(days, "day");
        return formatDate(time);
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s") + " ago";
    }

    /** 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M" (rounded down to one decimal). */
    public static String toNumber(int count) {
        if (count < 1000) return String.valueOf(count);
        int unit = count < 1000000 ? 1000 : 1000000;
        int tenths = count / (unit / 10);
        String number = (tenths / 10) + (tenths % 10 != 0 ? "." + (tenths % 10) : "");
        return number + (unit == 1000 ? "K" : "M");
    }

    /** True for an audio path, as the server gives it: longer than 5 characters. */
    public static boolean isAudioFile(String path) {
        return path != null && path.trim().length() > 5;
    }
}
