/*
 * Receives a page icon bitmap together with the URL it belongs to.
 */
package app.webview.api;

import android.graphics.Bitmap;

public interface FaviconListener {
    void onReceivedIcon(String url, Bitmap icon);
}
