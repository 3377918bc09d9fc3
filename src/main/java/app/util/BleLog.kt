/*
 * Wraps android.util.Log behind one process-wide switch and a default tag. Debug, info, verbose
 * and warn calls print only after setEnabled(true), and each *WithTag variant uses its own tag
 * instead of defaultTag.
 */
package app.util

import android.util.Log

/**
 * BLE 日志工具类
 */
object BleLog {
    /**
     * This is off by default, so nothing below error level is logged until setEnabled(true) is
     * called.
     */
    private var enabled = false
    private var defaultTag = "bletools"

    @JvmStatic fun setEnabled(log: Boolean) { enabled = log }
    @JvmStatic fun setDefaultTag(tag: String) { defaultTag = tag }

    @JvmStatic fun debug(msg: String) {
        if (enabled) Log.d(defaultTag, msg)
    }

    @JvmStatic fun debugWithTag(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic fun info(msg: String) {
        if (enabled) Log.i(defaultTag, msg)
    }

    @JvmStatic fun infoWithTag(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic fun verbose(msg: String) {
        if (enabled) Log.v(defaultTag, msg)
    }

    @JvmStatic fun verboseWithTag(tag: String, msg: String) {
        if (enabled) Log.v(tag, msg)
    }

    @JvmStatic fun warn(msg: String) {
        if (enabled) Log.w(defaultTag, msg)
    }

    @JvmStatic fun warnWithTag(tag: String, msg: String) {
        if (enabled) Log.w(tag, msg)
    }

    /**
     * error and errorWithTag skip the enabled check and always log.
     */
    @JvmStatic fun error(msg: String) {
        Log.e(defaultTag, msg)
    }

    @JvmStatic fun errorWithTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
