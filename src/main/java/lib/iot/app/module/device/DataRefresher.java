/*
 * The app's lib.iot.app.module.device.DataRefresher (the one kept name of its
 * alias group, written from its three callers). refresh(), called right after a device connects,
 * writes every paired device that app.bluetooth.BluetoothManager reports connected into DeviceCache.
 * start()/stop(data) bracket a read session of the match-code screen: start() clears the data kept
 * from the last session, stop(data) keeps a copy of the rows the screen ended with.
 */
package lib.iot.app.module.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.BluetoothManager;

public class DataRefresher {

    private static final DataRefresher INSTANCE = new DataRefresher();

    private final List<Object> lastData = new ArrayList<>();
    private boolean running = false;

    public static DataRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (BluetoothManager.getInstance().isDeviceConnected(device)) {
                    DeviceCache.getInstance().put(device.getName(), device.getAddress());
                }
            }
        } catch (SecurityException e) {
            // Without the Bluetooth permission the record just stays as it is.
        }
    }

    public synchronized void start() {
        lastData.clear();
        running = true;
    }

    public synchronized void stop(List<?> data) {
        if (running && data != null) {
            lastData.addAll(data);
        }
        running = false;
    }
}
