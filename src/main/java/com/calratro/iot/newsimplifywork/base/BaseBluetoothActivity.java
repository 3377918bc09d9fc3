/*
 * The base of the Bluetooth screens (written from its 39 subclasses and
 * BluetoothFragment): device scan with the scan dialog, connect / disconnect over
 * app.bluetooth.BluetoothManager, and delivery of the device's messages to
 * SearchListenerHub.notifyStatusChanged (every registered screen's onStatusChanged).
 */
package com.calratro.iot.newsimplifywork.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListenerHub;
import app.bluetooth.ui.BluetoothScanDialog;

public abstract class BaseBluetoothActivity extends BaseActivity implements BluetoothManager.BluetoothScanListener {
    private static final String TAG = "BaseBluetoothActivity";

    /** Forwards every message of the connected device to the registered screens. */
    private static final BluetoothManager.BluetoothStateListener MESSAGE_FORWARDER =
            new BluetoothManager.BluetoothStateListener() {
                @Override
                public void onMessage(String data) {
                    SearchListenerHub.getInstance().notifyStatusChanged(data);
                }

                @Override
                public void onError(BleException e) {
                    Log.e(TAG, "bluetooth error: " + e);
                }
            };

    /** The device of the current connection, shared by the screens opened while it lasts. */
    private static BluetoothDevice currentDevice;

    /** The connected device (null when none); subclasses may replace it from their intent. */
    public BluetoothDevice connectedDevice;
    /** Devices found by the last scan (null before a scan). */
    public List<BluetoothDevice> foundDevices;
    /** The scan dialog while a scan runs. */
    public BluetoothScanDialog bluetoothDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BluetoothManager.getInstance().setConnectCallback(this);
        if (currentDevice != null && BluetoothManager.getInstance().checkConnection()) {
            connectedDevice = currentDevice;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front receives the connection events.
        BluetoothManager.getInstance().setConnectCallback(this);
    }

    /** Called on the main thread once a device is connected. */
    public void onDeviceConnected(BluetoothDevice device) {
    }

    /** Called on the main thread when the connection to device ended. */
    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    /** A device was found by a scan (for subclasses that listen to SearchListenerHub). */
    public void onDeviceFound(BluetoothDevice device) {
    }

    /** The connection ended (for subclasses that listen to SearchListenerHub). */
    public void onDeviceChanged(BluetoothDevice device) {
    }

    /** Bluetooth was switched on (BtReceiver). */
    public void onBluetoothEnabled() {
    }

    /** Bluetooth was switched off (BtReceiver): any connection is gone. */
    public void onBluetoothDisabled() {
        if (connectedDevice != null || currentDevice != null) {
            onDisconnected();
        }
        if (bluetoothDialog != null) {
            bluetoothDialog.setLoading(false);
        }
    }

    /** Scans for devices (classic and BLE) and lists them in the scan dialog; a pick connects. */
    public void startDeviceScan() {
        foundDevices = new ArrayList<>();
        if (bluetoothDialog == null) {
            bluetoothDialog = new BluetoothScanDialog(this);
            bluetoothDialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BluetoothDevice device = (BluetoothDevice) adapter.getItem(position);
                    if (bluetoothDialog != null) {
                        bluetoothDialog.dismiss();
                    }
                    if (device != null) {
                        connectDevice(device);
                    }
                }
            });
        }
        bluetoothDialog.clearDevices();
        bluetoothDialog.setLoading(true);
        if (!isFinishing()) {
            bluetoothDialog.show();
        }
        BluetoothManager.getInstance().startScan(this, new BluetoothManager.BluetoothConnectionListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onDeviceFound2(BluetoothDevice device) {
                if (device == null) {
                    return;
                }
                if (foundDevices != null && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                }
                if (bluetoothDialog != null) {
                    bluetoothDialog.addDevice(device);
                }
                SearchListenerHub.getInstance().notifyDeviceFound(device);
            }

            @Override
            public void onScanEnd() {
                if (bluetoothDialog != null) {
                    bluetoothDialog.setLoading(false);
                }
            }
        });
    }

    /** Connects to the device with this address (a device found by the scan when there is one). */
    public void connectByAddress(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address.trim().toUpperCase())) {
            dismissLoadingDialog();
            showToast("无效的蓝牙地址");
            return;
        }
        String mac = address.trim().toUpperCase();
        if (foundDevices != null) {
            for (BluetoothDevice device : foundDevices) {
                if (mac.equals(device.getAddress())) {
                    connectDevice(device);
                    return;
                }
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            dismissLoadingDialog();
            showToast("设备不支持蓝牙");
            return;
        }
        connectDevice(adapter.getRemoteDevice(mac));
    }

    /** Stops the scan and connects to device; onDeviceConnected follows on success. */
    public void connectDevice(final BluetoothDevice device) {
        BluetoothManager.getInstance().stopScan();
        if (bluetoothDialog != null) {
            bluetoothDialog.setLoading(false);
        }
        showLoading("连接中");
        BluetoothManager.getInstance().setConnectCallback(this);
        // The SPP connect blocks until the link is up, so it runs off the main thread; the
        // connection events come back posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothManager.getInstance().connect(device, MESSAGE_FORWARDER);
            }
        }, "bt-connect").start();
    }

    /** Stops a running classic discovery and BLE scan. */
    public void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        BluetoothManager.getInstance().stopScan();
    }

    /** "1", "2", ... up to the count in text (none when it is not a positive number). */
    public String[] buildNumberArray(String text) {
        int count = 0;
        try {
            count = Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        String[] numbers = new String[Math.max(count, 0)];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    // ---- BluetoothManager.BluetoothScanListener ----

    @Override
    public void onReady() {
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        currentDevice = device;
        connectedDevice = device;
        dismissLoadingDialog();
        showToast("连接成功");
        onDeviceConnected(device);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onDeviceConnected(device);
            }
        }
    }

    @Override
    public void onDisconnected() {
        BluetoothDevice device = connectedDevice != null ? connectedDevice : currentDevice;
        currentDevice = null;
        connectedDevice = null;
        dismissLoadingDialog();
        SearchListenerHub.getInstance().notifyDeviceChanged(device);
        onDeviceDisconnected(device);
    }

    @Override
    public void onConnectFailed(BluetoothDevice device, Exception e) {
        currentDevice = null;
        connectedDevice = null;
        dismissLoadingDialog();
        showToast("连接失败" + (e != null && e.getMessage() != null ? ": " + e.getMessage() : ""));
    }

    @Override
    protected void onDestroy() {
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        super.onDestroy();
    }
}
