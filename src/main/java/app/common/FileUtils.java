package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.ble.protocol.ProtocolKeys;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File and network helpers: the network check before requests, the directory downloads go to,
 * deleting and sizing the cache, and turning a picked media path into a plain file-system path
 * for the upload list.
 */
public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    /** true when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Directory downloaded update packs are saved in (created if missing). It is the network cache
     * directory, so "clear cache" in the settings removes them too.
     */
    public static String getDownloadDirectory(Context context) {
        File dir = new File(ProtocolKeys.netCacheDirPath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Same as delete(File). */
    public static boolean deleteFile(File file) {
        return delete(file);
    }

    /** Size of a file or of everything in a directory, as text: "0B", "512B", "1.5KB", "2.25MB", "1.02GB". */
    public static String getFormattedSize(File file) {
        double size = sizeOf(file);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    /** "file:///sdcard/a%20b.jpg" gives "/sdcard/a b.jpg"; a plain path is returned as it is; null gives "". */
    public static String convertPath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith(FILE_SCHEME)) {
            return Uri.decode(path.substring(FILE_SCHEME.length()));
        }
        return path;
    }
}
