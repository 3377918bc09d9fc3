/*
 * The app's lib.core.content.ColorUtils (written from AlarmStrategyActivity):
 * a colour resource as an ARGB int.
 */
package lib.core.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
