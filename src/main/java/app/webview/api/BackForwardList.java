/*
 * Read-only navigation history: a size, a current position, and items fetched by index.
 */
package app.webview.api;

public interface BackForwardList {
    int getCurrentIndex();

    HistoryItem getCurrentItem();

    HistoryItem getItemAt(int index);

    int getSize();
}
