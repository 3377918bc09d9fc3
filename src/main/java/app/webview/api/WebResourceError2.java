/*
 * Error for a resource load: a numeric code plus a description.
 */
package app.webview.api;

public abstract class WebResourceError2 {
    public abstract CharSequence getDescription();

    public abstract int getErrorCode();
}
