/*
 * Callbacks that a browser view makes to its client for navigation, loading, errors,
 * authentication and input. Page events cover start, commit, load progress and finish. Errors
 * arrive in several shapes, from a bare code and description to a request paired with a response
 * or with an error object. Challenges arrive with a handler, either HttpAuthHandler,
 * SslErrorHandler or ClientCertRequest, for the client to resolve. The should- methods return a
 * boolean for URL loading and key events, or a WebResourceResponse for a request.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

public interface WebViewClientHandler {
    /**
     * Error codes are the negative ints -1 through -16, each used once, with ERROR_UNKNOWN at -1;
     * they fit the int errorCode parameters of onReceivedError and onReceivedLoadError.
     */
    public static final int ERROR_AUTHENTICATION = -4;
    public static final int ERROR_BAD_URL = -12;
    public static final int ERROR_CONNECT = -6;
    public static final int ERROR_FAILED_SSL_HANDSHAKE = -11;
    public static final int ERROR_FILE = -13;
    public static final int ERROR_FILE_NOT_FOUND = -14;
    public static final int ERROR_HOST_LOOKUP = -2;
    public static final int ERROR_IO = -7;
    public static final int ERROR_PROXY_AUTHENTICATION = -5;
    public static final int ERROR_REDIRECT_LOOP = -9;
    public static final int ERROR_TIMEOUT = -8;
    public static final int ERROR_TOO_MANY_REQUESTS = -15;
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_UNSAFE_RESOURCE = -16;
    public static final int ERROR_UNSUPPORTED_AUTH_SCHEME = -3;
    public static final int ERROR_UNSUPPORTED_SCHEME = -10;

    /**
     * Deprecated twin of onFormResubmission with the same arguments: one Message for not resending
     * and one for resending.
     */
    @Deprecated
    void onFormResubmissionCompat(WebViewProvider webViewProvider, Message dontResend, Message resend);

    void onFormResubmission(WebViewProvider webViewProvider, Message dontResend, Message resend);

    void onLoadResource(WebViewProvider webViewProvider, String url);

    void onPageCommitted(WebViewProvider webViewProvider, String url, boolean isReload);

    void onPageFinished(WebViewProvider webViewProvider, String url);

    void onPageLoadProgress(WebViewProvider webViewProvider, String url, int progress);

    void onPageStarted(WebViewProvider webViewProvider, String url, Bitmap favicon);

    void onReceivedClientCertRequest(WebViewProvider webViewProvider, ClientCertRequest clientCertRequest);

    /**
     * Carries a subCode beside the main code; onReceivedLoadError has the same shape plus a
     * snapshot Bitmap.
     */
    void onReceivedError(WebViewProvider webViewProvider, int errorCode, int subCode, String description);

    void onReceivedHttpAuthRequest(WebViewProvider webViewProvider, HttpAuthHandler httpAuthHandler, String host, String realm);

    /**
     * Pairs the request with this package's WebResourceResponse, so the status, reason phrase and
     * headers can be read through its getters.
     */
    void onReceivedHttpError(WebViewProvider webViewProvider, WebResourceRequest2 webResourceRequest2, WebResourceResponse webResourceResponse);

    void onReceivedInsecureLoad(WebViewProvider webViewProvider, int code, String description, String url);

    void onReceivedLoadError(WebViewProvider webViewProvider, int errorCode, int subCode, String description, Bitmap snapshot);

    void onReceivedLoginRequest(WebViewProvider webViewProvider, String realm, String account, String args);

    void onReceivedRequestError(WebViewProvider webViewProvider, WebResourceRequest2 webResourceRequest2, WebResourceError2 webResourceError2);

    void onReceivedSslError(WebViewProvider webViewProvider, SslErrorHandler sslErrorHandler, SslError sslError);

    void onScaleChanged(WebViewProvider webViewProvider, float oldScale, float newScale);

    void onScrollChanged(WebViewProvider webViewProvider, int x, int y);

    void onUnhandledKeyEvent(WebViewProvider webViewProvider, KeyEvent keyEvent);

    /**
     * The string-URL form; a second overload takes a WebResourceRequest2, and
     * interceptRequestWithExtras also adds a Bundle. All three return a WebResourceResponse.
     */
    WebResourceResponse shouldInterceptRequest(WebViewProvider webViewProvider, String url);

    boolean shouldOverrideKeyEvent(WebViewProvider webViewProvider, KeyEvent keyEvent);

    /**
     * Overloaded like shouldInterceptRequest, with a request-object form and a plain-URL form,
     * both returning a boolean.
     */
    boolean shouldOverrideUrlLoading(WebViewProvider webViewProvider, WebResourceRequest2 webResourceRequest2);

    boolean shouldOverrideUrlLoading(WebViewProvider webViewProvider, String url);

    WebResourceResponse shouldInterceptRequest(WebViewProvider webViewProvider, WebResourceRequest2 webResourceRequest2);

    WebResourceResponse interceptRequestWithExtras(WebViewProvider view, WebResourceRequest2 request, android.os.Bundle extras);
}
