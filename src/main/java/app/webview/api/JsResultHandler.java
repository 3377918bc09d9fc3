/*
 * Resolves a pending JavaScript dialog by either cancelling or confirming it.
 */
package app.webview.api;

public interface JsResultHandler {
    void cancel();

    void confirm();
}
