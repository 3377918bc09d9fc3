/*
 * The app's com.calratro.iot.newsimplifywork.bt.exception.BleDeviceTypeUnknownException:
 * BluetoothManager.connect reports it through onConnectFailed when a device is neither classic, dual
 * nor LE.
 */
package com.calratro.iot.newsimplifywork.bt.exception;

public class BleDeviceTypeUnknownException extends Exception {

    public BleDeviceTypeUnknownException() {
        super("unknown Bluetooth device type");
    }
}
