/*
 * The app's lib.ui.screen.ActivityInitializer (written from DeviceInfoActivity,
 * which calls it before super.onCreate, where window settings must be made): keeps the screen in
 * portrait and the soft keyboard hidden until a field is tapped. (What the original set here is not
 * known; these are the window settings a device screen of this app needs.)
 */
package lib.ui.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class ActivityInitializer {

    public static void beforeCreate(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
