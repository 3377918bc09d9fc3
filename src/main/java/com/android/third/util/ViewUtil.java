/*
 * The com.android.third.util.ViewUtil (written from its caller): a short toast
 * from an Activity, shown on its UI thread.
 */
package com.android.third.util;

import android.app.Activity;
import android.widget.Toast;

public class ViewUtil {

    private ViewUtil() {
    }

    public static void showToast(final Activity activity, final String msg) {
        if (activity == null || msg == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
