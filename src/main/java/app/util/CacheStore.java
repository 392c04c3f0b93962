/*
 * Keeps small values and cached responses between runs in one private SharedPreferences file named
 * "cache_store". Typed getters return the stored value or the caller's default, and every put
 * writes through apply; the save methods only forward to the matching put.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values and cached responses the app keeps between runs, in one SharedPreferences file. */
public class CacheStore {

    private static SharedPreferences prefs(Context context) {
        // Each call looks the file up by the same name, so every method shares one store, and a
        // key must be read with the type it was written with.
        return context.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
