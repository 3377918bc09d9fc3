/*
 * The app's app.iot.work.common.PathUtils (written from BluetoothFragment's
 * "清除缓存"): the directory the Bluetooth tools keep their data in, <cache dir>/data, the same
 * directory as ProtocolKeys.dataDirPath.
 */
package app.iot.work.common;

import android.content.Context;

import java.io.File;

public class PathUtils {

    public static String getDataDir(Context context) {
        return new File(context.getCacheDir(), "data").getAbsolutePath();
    }
}
