/*
 * The app's app.util.AppInfoUtil (written from its callers): the installed
 * version, the external cache folder, a network check, and the filter applied to typed project names.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class AppInfoUtil {

    /** Punctuation a project name may keep besides letters (Chinese included), digits and spaces. */
    private static final String NAME_PUNCTUATION = "()（）-_—#·.、";

    private AppInfoUtil() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName of the installed app, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the installed app, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The app's external cache folder, or its internal cache folder when no external storage is mounted. */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Drops every character of a project name that is not a letter (Chinese included), digit, space or
     * one of NAME_PUNCTUATION, e.g. emoji and symbols such as ' " < > % &. Already filtered text comes
     * back unchanged, so a TextWatcher that sets the result stops on its second pass. null gives "".
     */
    public static String filterText(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            if (Character.isLetterOrDigit(cp) || cp == ' ' || NAME_PUNCTUATION.indexOf(cp) >= 0) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
