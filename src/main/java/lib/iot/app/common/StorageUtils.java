/*
 * The app's lib.iot.app.common.StorageUtils (written from DeviceInfoActivity's
 * "清除缓存"): the directory the Bluetooth tools keep their data in, <cache dir>/data, the same
 * directory as ProtocolKeys.dataDirPath.
 */
package lib.iot.app.common;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), "data").getAbsolutePath();
    }
}
