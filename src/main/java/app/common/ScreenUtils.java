/*
 * The app's app.common.ScreenUtils (written from its caller): the status bar
 * height, used to place popups below it.
 */
package app.common;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /** The system status_bar_height dimension in pixels, or 24dp when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return DisplayUtils.dp2px(context, 24f);
    }
}
