/*
 * The app's core.lib.app.common.PackageUtils (written from SettingActivity):
 * the installed app's version code, 0 when it cannot be read.
 */
package core.lib.app.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
