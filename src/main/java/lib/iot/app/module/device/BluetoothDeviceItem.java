/*
 * The app's lib.iot.app.module.device.BluetoothDeviceItem (the one kept name of
 * its alias group): one entry of the connection record kept by DeviceCache, a device's name and
 * address; the Bluetooth screens list the names and connect by the address.
 */
package lib.iot.app.module.device;

public class BluetoothDeviceItem {

    private final String name;
    private final String address;

    public BluetoothDeviceItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
