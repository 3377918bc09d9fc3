/*
 * Registration contract for search listeners, implemented by SearchListenerHub.
 */
package app.bluetooth.events;

public interface SearchListenerSource {
    public void addListener(SearchListener listener);

    public void removeListener(SearchListener listener);
}
