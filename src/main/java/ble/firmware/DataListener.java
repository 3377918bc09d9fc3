/*
 * Callback that hands received raw bytes to a consumer, as OtaUpgrader does.
 */
package ble.firmware;

public interface DataListener {
    void onData(byte[] data);
}
