/*
 * The app's app.core.base.bluetooth.util.CheckUtils (written from
 * DiagnoseActivity): whether a device reply is a whole frame with a matching checksum, as
 * app.util.Crc16Util checks it.
 */
package app.core.base.bluetooth.util;

import app.util.Crc16Util;

public class CheckUtils {

    public static boolean isValid(String frame) {
        return frame != null && Crc16Util.isChecksumValid(frame);
    }
}
