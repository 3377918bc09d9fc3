/*
 * Read-only summary of a response: status code and text, URL, content type, encoding and length,
 * cookies, a success flag, and the headers in two shapes.
 */
package app.webview.api;

import java.util.List;
import java.util.Map;

public abstract class UrlResponse {

    /**
     * Headers come either as a map from each name to a list of its values or as a list of name and
     * value entries.
     */
    public static abstract class HeaderSnapshot {
        public abstract Map<String, List<String>> getHeaderMap();

        public abstract List<Map.Entry<String, String>> getHeaderList();
    }

    public abstract String getContentEncoding();

    public abstract long getContentLength();

    public abstract String getContentType();

    public abstract List<Map.Entry<String, String>> getHeaderList();

    public abstract Map<String, List<String>> getHeaders();

    public abstract int getHttpStatusCode();

    public abstract String getStatusText();

    public abstract String getUrl();

    public abstract List<String> getCookies();

    public abstract boolean isSuccessful();
}
