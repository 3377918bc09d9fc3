/*
 * The app's app.common.DisplayUtils (written from its callers): dp to pixel
 * conversion for the current screen density.
 */
package app.common;

import android.content.Context;

public class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel (1dp at density 3 gives 3px). */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
