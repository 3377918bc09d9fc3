/*
 * Mutable holder for a response body stream plus MIME type, encoding, status code, reason phrase
 * and headers. The constructors fill it in layers: the full constructor hands type, encoding and
 * stream to the short one, then sets status and headers through the same setters that callers use.
 */
package app.webview.api;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    /**
     * Stored as given; this class neither reads nor closes the stream.
     */
    private InputStream data;
    private String encoding;
    private String mimeType;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;
    /**
     * Stays 0, with a null reason phrase, until setStatus runs, which the short and no-argument
     * constructors never do.
     */
    private int statusCode;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        // Goes through setData rather than assigning the field, so construction and later updates
        // take the same path.
        setData(data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // Chained first so that type, encoding and stream are in place before status and headers
        // are added.
        this(mimeType, encoding, data);
        setStatus(statusCode, reasonPhrase);
        setResponseHeaders(responseHeaders);
    }

    public InputStream getData() {
        return this.data;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getReasonPhrase() {
        return this.reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        // Returns the map that was stored, not a copy, so edits by either side are shared.
        return this.responseHeaders;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * The only writer of statusCode and reasonPhrase, so the two always come from the same call.
     */
    public void setStatus(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    /**
     * Leaves every reference field null and statusCode at 0; callers fill it through the setters.
     */
    public WebResourceResponse() {
    }
}
