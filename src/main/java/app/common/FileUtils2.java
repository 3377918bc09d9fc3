/*
 * The app's app.common.FileUtils2 (written from its caller): turns a picked
 * media path into a plain file-system path for the upload list.
 */
package app.common;

import android.net.Uri;

public class FileUtils2 {

    private static final String FILE_SCHEME = "file://";

    private FileUtils2() {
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
