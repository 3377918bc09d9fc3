/*
 * Notified when a history item is activated, inserted at an index, or removed.
 */
package app.webview.api;

public interface HistoryListener {
    void onItemActivated(HistoryItem item);

    void onItemInserted(HistoryItem item, int index);

    void onItemRemoved(HistoryItem item);
}
