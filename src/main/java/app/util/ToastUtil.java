/*
 * The app's app.util.ToastUtil (written from its callers): short toasts from a
 * context or from the Application, and a debounced toast that keeps the last one in {@link #toast} so
 * a dialog can cancel it when it closes.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.android.third.start.BaseApplication;

public class ToastUtil {

    /** Minimum gap before the same text is shown again by showToastDebounced. */
    private static final long DEBOUNCE_MILLIS = 2000L;

    /** The toast last shown by showToastDebounced; callers cancel it when their screen goes away. */
    public static Toast toast;

    private static String lastText;
    private static long lastTime;

    private ToastUtil() {
    }

    public static void showToastText(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Short toast through the Application context, for code without a context of its own. */
    public static void showShortToast(String text) {
        showToastText(BaseApplication.getInstance(), text);
    }

    /**
     * Shows text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). The same text again
     * within DEBOUNCE_MILLIS is dropped; a different text replaces the toast on screen.
     */
    public static synchronized void showToastDebounced(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (text.equals(lastText) && now - lastTime < DEBOUNCE_MILLIS) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
        lastText = text;
        lastTime = now;
    }
}
