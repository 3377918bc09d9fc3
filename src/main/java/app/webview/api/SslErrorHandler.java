/*
 * Resolves an SSL error by either cancelling or proceeding.
 */
package app.webview.api;

public interface SslErrorHandler {
    void cancel();

    void proceed();
}
