/*
 * The app's lib.iot.app.module.device.DeviceCache (the one kept name of its
 * alias group): the record of devices this app has been connected to ("连接记录"), newest first, one
 * entry per address. DataRefresher adds to it; "清除缓存" clears it.
 */
package lib.iot.app.module.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceCache {

    private static final DeviceCache INSTANCE = new DeviceCache();

    private final List<BluetoothDeviceItem> devices = new ArrayList<>();

    public static DeviceCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String name, String address) {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAddress().equals(address)) {
                devices.remove(i);
            }
        }
        devices.add(0, new BluetoothDeviceItem(name == null ? address : name, address));
    }

    /** A copy, so a dialog's list keeps its order while the record changes. */
    public synchronized List<BluetoothDeviceItem> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void clear() {
        devices.clear();
    }
}
