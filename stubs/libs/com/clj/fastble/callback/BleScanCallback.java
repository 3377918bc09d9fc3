/*
 * Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (FastBleLib is not served here):
 * scan events of BleManager.scan, delivered on the main thread. onLeScan gets every advertisement,
 * onScanning each device the first time it is seen, onScanFinished the distinct devices found.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
