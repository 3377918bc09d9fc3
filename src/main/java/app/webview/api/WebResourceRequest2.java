/*
 * Describes one resource request: method, headers and URL, and whether it came with a gesture, is
 * for the main frame, or is a redirect.
 */
package app.webview.api;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest2 {
    String getMethod();

    Map<String, String> getRequestHeaders();

    Uri getUrl();

    boolean hasGesture();

    boolean isForMainFrame();

    boolean isRedirect();
}
