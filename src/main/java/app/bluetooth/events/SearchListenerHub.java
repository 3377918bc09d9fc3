/*
 * Keeps one shared list of SearchListener objects and calls each one, in registration order, for
 * every device-found, device-changed or status event. Listeners are added and removed through the
 * SearchListenerSource methods.
 */
package app.bluetooth.events;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class SearchListenerHub implements SearchListenerSource {
    private List<SearchListener> listeners = new ArrayList<SearchListener>();

    public static SearchListenerHub getInstance() {
        return Holder.getInstance();
    }

    /**
     * The holder class delays creating the shared hub until getInstance is first called.
     */
    public static class Holder {
        private static final SearchListenerHub INSTANCE = new SearchListenerHub();

        private Holder() {
        }

        public static SearchListenerHub getInstance() {
            return Holder.INSTANCE;
        }
    }

    @Override
    public void addListener(SearchListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(SearchListener l) {
        // Only the first matching entry is removed, so a listener added twice stays registered
        // once.
        if (listeners.indexOf(l) >= 0) listeners.remove(l);
    }

    // 通知发现设备
    public void notifyDeviceFound(BluetoothDevice device) {
        // The size is re-read on each pass, so a listener added during notification is also called
        // in the same round.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDeviceFound(device);
        }
    }

    // 通知设备改变
    public void notifyDeviceChanged(BluetoothDevice device) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDeviceChanged(device);
        }
    }

    public void notifyStatusChanged(String message) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStatusChanged(message);
        }
    }
}
