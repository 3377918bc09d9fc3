/*
 * Receives a named boolean state change together with a flag saying whether it should persist.
 */
package app.webview.api;

public interface PageStateListener {
    void onStateChanged(String key, boolean state, boolean persist);
}
