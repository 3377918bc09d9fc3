/*
 * Relays system Bluetooth discovery broadcasts to a single BluetoothConnectionListener held by one
 * process-wide instance. startDiscovery stores the listener and registers a receiver for the
 * found, started and finished actions; it does not itself start a scan on the adapter. The
 * receiver forwards only found devices that pass a name and type filter, and drops the listener
 * once discovery finishes. stopDiscovery clears the listener and unregisters the receiver.
 */
package app.bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.bluetooth.BluetoothManager.BluetoothConnectionListener;
import app.util.StringUtil;

/**
 * 蓝牙扫描器管理器
 */
public class DiscoveryManager {
    private static DiscoveryManager instance = new DiscoveryManager();

    private DiscoveryReceiver receiver;
    private BluetoothConnectionListener callback;

    public static DiscoveryManager getInstance() {
        return instance;
    }

    /**
     * 注册蓝牙扫描广播接收器
     */
    public void startDiscovery(Context context, BluetoothConnectionListener callback) {
        this.callback = callback;
        // Every call replaces this field with a new receiver, so stopDiscovery can only unregister
        // the most recent one.
        receiver = new DiscoveryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 注销蓝牙扫描广播接收器
     */
    public void stopDiscovery(Context context) {
        // Any exception from unregistering, such as for a receiver that is not registered, is
        // swallowed.
        try {
            callback = null;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }
    }

    public class DiscoveryReceiver extends BroadcastReceiver {
        private DiscoveryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device passes only with a non-blank, all-digit name and a classic or dual
                // transport type. For example, a classic device named "1024" is forwarded, while
                // one named "Printer1" or a low-energy-only device is dropped.
                if (null != bluetoothDevice && StringUtil.isNotBlank(bluetoothDevice.getName()) &&
                        TextUtils.isDigitsOnly(bluetoothDevice.getName()) &&
                        (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)) {
                    if (null != callback) callback.onDeviceFound2(bluetoothDevice);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
                if (null != callback) callback.onScanStart();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                if (null != callback) callback.onScanEnd();
                // Clearing the listener after the finished event means later broadcasts reach no
                // one until startDiscovery is called again.
                callback = null;
            }
        }
    }
}
