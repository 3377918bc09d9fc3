/*
 * The com.android.third.util.PreferUtil (written from its callers and from
 * BaseApplication, which creates one, calls setContext and registers it as a bean; CachedUserInfoStore
 * extends it): String settings in one SharedPreferences file, shared with app.common.SpUtils.
 */
package com.android.third.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferUtil {

    /** The preferences file this class and app.common.SpUtils both use. */
    public static final String PREFS_NAME = "app_prefs";

    private Context context;

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The value under key, or "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }

    /** The value under key, or defValue when there is none (or before setContext). */
    public String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Removes every stored setting (logout). */
    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
