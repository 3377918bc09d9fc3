/*
 * The app's app.common.AppEnvironment (written from its caller): the
 * Application context for code that has no context of its own.
 */
package app.common;

import android.content.Context;

import com.android.third.start.BaseApplication;

public class AppEnvironment {

    private AppEnvironment() {
    }

    /** The running Application (set in BaseApplication.onCreate), or null before it starts. */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
