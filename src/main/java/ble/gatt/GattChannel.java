/*
 * fromGatt scans a device's discovered services and builds a channel from the last service
 * offering both a readable writable and a readable notifiable characteristic, or returns null. The
 * instance then only forwards listen and write to the BleManager singleton with the stored device
 * and UUIDs. Both constructors are private, so instances come from fromGatt, where the UUIDs are
 * set once.
 */
package ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.clj.fastble.data.BleDevice;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.callback.BleNotifyCallback;

/**
 * Pairs one notify and one write characteristic of a device, so callers can listen and send
 * through BleManager without handling UUIDs.
 */
public class GattChannel {
    private BleDevice device;
    private String notifyServiceUuid;
    private String notifyCharUuid;
    private String writeServiceUuid;
    private String writeCharUuid;

    private GattChannel() {
    }

    private void setNotifyUuids(String serviceUuid, String charUuid) {
        this.notifyServiceUuid = serviceUuid;
        this.notifyCharUuid = charUuid;
    }

    private void setWriteUuids(String serviceUuid, String charUuid) {
        this.writeServiceUuid = serviceUuid;
        this.writeCharUuid = charUuid;
    }

    private GattChannel(BleDevice device) {
        this.device = device;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static GattChannel fromGatt(BleDevice d, BluetoothGatt gatt) {
        GattChannel channel = null, found = null;
        // getServices lists only discovered services, so discovery must be finished before this
        // call.
        for (BluetoothGattService service : gatt.getServices()) {
            // each service starts over; the last service that fills both roles is used
            channel = null;
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int prop = characteristic.getProperties();
                // Both roles require PROPERTY_READ: a write-only or notify-only characteristic is
                // skipped, while one with read, write and notify fills both roles itself.
                if ((prop & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    if ((prop & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        // Created only on the first match, so a service with no match leaves
                        // channel null.
                        if (channel == null)
                            channel = new GattChannel(d);
                        // A later match in the same service overwrites the earlier one, so the
                        // last match per role wins.
                        channel.setWriteUuids(service.getUuid().toString(), characteristic.getUuid().toString());
                    }
                }

                if ((prop & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    if ((prop & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        if (channel == null)
                            channel = new GattChannel(d);
                        channel.setNotifyUuids(service.getUuid().toString(), characteristic.getUuid().toString());
                    }
                }
            }
            if (channel != null && channel.notifyCharUuid != null && channel.writeCharUuid != null)
                found = channel;
        }
        channel = found;

        // Null when no service filled both roles, including when gatt reports no services.
        if (channel != null && channel.notifyCharUuid != null && channel.notifyServiceUuid != null
                && channel.writeServiceUuid != null && channel.writeCharUuid != null) {
            return channel;
        }
        return null;
    }


    /**
     * Uses the notify pair chosen in fromGatt. BleManager delivers the characteristic's
     * notifications to the listener.
     */
    public void listen(BleNotifyCallback notifyListener) {
        BleManager.getInstance().notify(device, notifyServiceUuid, notifyCharUuid, notifyListener);
    }

    public void write(byte[] data, BleWriteCallback callback) {
        // Sends to the write characteristic chosen in fromGatt; BleManager reports the outcome
        // through callback.
        BleManager.getInstance().write(device, writeServiceUuid, writeCharUuid, data, callback);
    }
}
