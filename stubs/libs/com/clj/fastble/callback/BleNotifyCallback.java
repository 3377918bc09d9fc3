/*
 * Stand-in for FastBle's com.clj.fastble.callback.BleNotifyCallback (FastBleLib is not served here):
 * result of BleManager.notify and each value the characteristic then notifies, on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
