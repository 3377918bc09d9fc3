/*
 * Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback (FastBleLib is not served here):
 * progress of BleManager.write, one onWriteSuccess per packet written, on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
