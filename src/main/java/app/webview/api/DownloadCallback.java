/*
 * Download notifications: start with headers and length, progress as a byte count and a percent
 * int, and a finish call that carries the data, name and path.
 */
package app.webview.api;

public interface DownloadCallback {
    void onDownloadFinished(String url, String name, byte[] data, String mimeType, String contentDisposition, String userAgent, long contentLength, String referer, String path);

    void onDownloadProgress(String url, long bytesDownloaded, int percent);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
