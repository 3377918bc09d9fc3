/*
 * The app's app.common.SpUtils (written from its callers): static String
 * settings keyed by name. It reads and writes the same preferences file as
 * com.android.third.util.PreferUtil, since both are used for the logged-in account ("accName").
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.third.util.PreferUtil;

public class SpUtils {

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PreferUtil.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The value stored under key, or defaultValue when there is none. */
    public static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** Stores value under key; a null value removes the key. */
    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
