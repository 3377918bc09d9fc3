/*
 * Callbacks that SearchListenerHub fans out for found devices, changed devices and status text.
 */
package app.bluetooth.events;

import android.bluetooth.BluetoothDevice;

public interface SearchListener {
    /**
     * 新设备找到事件
     */
    public void onDeviceFound(BluetoothDevice device);

    /**
     * 设备改变
     */
    public void onDeviceChanged(BluetoothDevice device);

    /**
     * 状态改变
     */
    public void onStatusChanged(String status);
}
