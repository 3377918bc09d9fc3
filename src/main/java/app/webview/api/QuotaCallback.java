/*
 * Receives the granted quota as a single long value.
 */
package app.webview.api;

public interface QuotaCallback {
    void grant(long quota);
}
