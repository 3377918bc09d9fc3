/*
 * The app's app.webview.host.core.WebViewExtension: only named as the return
 * type of WebViewProvider.getExtension() in the unused app.webview.api interfaces; nothing implements
 * or calls it, so it has no members.
 */
package app.webview.host.core;

public interface WebViewExtension {
}
