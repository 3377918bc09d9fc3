/*
 * Stand-in for FastBle's com.clj.fastble.BleManager (FastBleLib is not served here). It scans,
 * connects, subscribes and writes over android.bluetooth's own BLE API (BluetoothLeScanner,
 * BluetoothDevice.connectGatt, BluetoothGatt), so under Robolectric the shadowed radio and the
 * device stand-in are what it talks to. All callbacks are posted to the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    /**
     * These are fixed here, while the library takes the scan timeout from its scan rule and the
     * connect timeout, operation timeout and packet size from settings its setters can change;
     * this stub offers no such setters.
     */
    private static final long SCAN_TIMEOUT_MS = 10000;
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long WRITE_TIMEOUT_MS = 5000;
    private static final int SPLIT_WRITE_NUM = 20;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final BleManager INSTANCE = new BleManager();

    private Context context;
    private Handler handler;
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private List<BleDevice> scanResults;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            finishScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the context; the library's init also prepares its own adapter, scan rule and
     * multi-device connection bookkeeping.
     */
    public void init(Application app) {
        context = app;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        if (context != null) {
            android.bluetooth.BluetoothManager manager =
                    (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null && manager.getAdapter() != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void post(Runnable r) {
        main().post(r);
    }

    // ---------------------------------------------------------------- scan

    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be null");
        }
        // A scan that is already running is stopped and reported finished before the new one
        // starts, where the library instead answers onScanStarted(false) and leaves the running
        // scan alone.
        finishScan();
        BluetoothAdapter adapter = getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        final ScanCallback le = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                postResult(this, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    postResult(this, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                final ScanCallback self = this;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (leScanCallback == self) {
                            finishScan();
                        }
                    }
                });
            }
        };
        scanCallback = callback;
        leScanCallback = le;
        scanResults = new ArrayList<>();
        // posted before startScan so that it comes ahead of any result the scanner reports at once
        final boolean[] started = {true};
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(started[0]);
            }
        });
        try {
            scanner.startScan(le);
        } catch (RuntimeException e) {
            started[0] = false;
            scanCallback = null;
            leScanCallback = null;
            scanResults = null;
            return;
        }
        main().postDelayed(scanTimeout, SCAN_TIMEOUT_MS);
    }

    private void postResult(final ScanCallback from, final ScanResult result) {
        final byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record, result.getTimestampNanos());
        post(new Runnable() {
            @Override
            public void run() {
                if (leScanCallback != from) {
                    return;
                }
                BleScanCallback callback = scanCallback;
                callback.onLeScan(device);
                for (BleDevice seen : scanResults) {
                    if (seen.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                scanResults.add(device);
                callback.onScanning(device);
            }
        });
    }

    public void cancelScan() {
        finishScan();
    }

    /** Stops a running scan and reports the distinct devices it found. */
    private void finishScan() {
        if (leScanCallback == null) {
            return;
        }
        main().removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = getBluetoothAdapter();
        try {
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                scanner.stopScan(leScanCallback);
            }
        } catch (RuntimeException ignored) {
        }
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> found = scanResults;
        scanCallback = null;
        leScanCallback = null;
        scanResults = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(found);
            }
        });
    }

    // ---------------------------------------------------------------- connect

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + mac);
        }
        return connect(new BleDevice(adapter.getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be null");
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled"));
                }
            });
            return null;
        }
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Connection c = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), c);
        callback.onStartConnect();
        try {
            c.gatt = bleDevice.getDevice().connectGatt(context, false, c, BluetoothDevice.TRANSPORT_LE);
        } catch (RuntimeException e) {
            c.fail(new BleException(BleException.ERROR_CODE_OTHER, "connectGatt failed: " + e.getMessage()));
            return null;
        }
        if (c.gatt == null) {
            c.fail(new BleException(BleException.ERROR_CODE_OTHER, "connectGatt returned no gatt"));
            return null;
        }
        main().postDelayed(c.connectTimeout, CONNECT_TIMEOUT_MS);
        return c.gatt;
    }

    public boolean isConnected(String mac) {
        Connection c = connections.get(mac);
        return c != null && c.state == Connection.CONNECTED;
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        Connection c = connections.remove(bleDevice.getMac());
        if (c != null) {
            c.disconnectActively();
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection c : all) {
            c.disconnectActively();
        }
    }

    private Connection connected(BleDevice bleDevice) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return c != null && c.state == Connection.CONNECTED ? c : null;
    }

    // ---------------------------------------------------------------- notify / write

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection c = connected(bleDevice);
        if (c == null) {
            postNotifyFailure(callback, "device not connected");
            return;
        }
        BluetoothGattCharacteristic ch = c.characteristic(serviceUuid, notifyUuid);
        // Indicate-only characteristics are accepted here; the library's notify needs
        // PROPERTY_NOTIFY and leaves indications to its separate indicate call, which this stub
        // does not have.
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            postNotifyFailure(callback, "characteristic does not notify: " + notifyUuid);
            return;
        }
        if (!c.gatt.setCharacteristicNotification(ch, true)) {
            postNotifyFailure(callback, "setCharacteristicNotification failed");
            return;
        }
        String key = ch.getUuid().toString();
        c.notifyCallbacks.put(key, callback);
        BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
        // Without a client configuration descriptor this stub reports success after only
        // setCharacteristicNotification, whereas the library reports onNotifyFailure when that
        // descriptor is null.
        if (config == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifySuccess();
                }
            });
            return;
        }
        // The value written follows the properties, so an indicate-only characteristic gets
        // ENABLE_INDICATION_VALUE; the library's notify always writes ENABLE_NOTIFICATION_VALUE.
        boolean indicate = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
        config.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        c.pendingNotify.put(key, callback);
        boolean started;
        try {
            started = c.gatt.writeDescriptor(config);
        } catch (RuntimeException e) {
            started = false;
        }
        if (!started) {
            c.pendingNotify.remove(key);
            c.notifyCallbacks.remove(key);
            postNotifyFailure(callback, "writeDescriptor failed");
        }
    }

    private void postNotifyFailure(final BleNotifyCallback callback, final String why) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, why));
            }
        });
    }

    /** Writes data in packets of 20 bytes, each after the previous one is confirmed. */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, final BleWriteCallback callback) {
        String problem = null;
        Connection c = connected(bleDevice);
        BluetoothGattCharacteristic ch = null;
        if (data == null || data.length == 0) {
            problem = "the data to write is empty";
        } else if (c == null) {
            problem = "device not connected";
        } else {
            ch = c.characteristic(serviceUuid, writeUuid);
            if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                problem = "characteristic is not writable: " + writeUuid;
            }
        }
        if (problem != null) {
            final String why = problem;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, why));
                    }
                }
            });
            return;
        }
        WriteJob job = new WriteJob(ch, callback);
        for (int from = 0; from < data.length; from += SPLIT_WRITE_NUM) {
            job.packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + SPLIT_WRITE_NUM)));
        }
        job.total = job.packets.size();
        c.writeJobs.add(job);
        if (c.writeJobs.size() == 1) {
            c.writeNext();
        }
    }

    private static class WriteJob {
        final BluetoothGattCharacteristic characteristic;
        final BleWriteCallback callback;
        final LinkedList<byte[]> packets = new LinkedList<>();
        int total;
        int done;

        WriteJob(BluetoothGattCharacteristic characteristic, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.callback = callback;
        }
    }

    /** One GATT link: its state, its subscriptions and its queue of writes. */
    private class Connection extends BluetoothGattCallback {
        static final int CONNECTING = 0;
        static final int CONNECTED = 1;
        static final int CLOSED = 2;

        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        int state = CONNECTING;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<String, BleNotifyCallback> pendingNotify = new HashMap<>();
        final LinkedList<WriteJob> writeJobs = new LinkedList<>();

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                if (state == CONNECTING) {
                    fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timed out"));
                }
            }
        };

        final Runnable writeTimeout = new Runnable() {
            @Override
            public void run() {
                writeFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "write timed out"));
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String charUuid) {
            if (serviceUuid == null || charUuid == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
        }

        /** Ends the link without reporting anything. */
        void close() {
            state = CLOSED;
            main().removeCallbacks(connectTimeout);
            main().removeCallbacks(writeTimeout);
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (RuntimeException ignored) {
                }
            }
        }

        void fail(final BleException e) {
            if (state == CLOSED) {
                return;
            }
            if (connections.get(device.getMac()) == this) {
                connections.remove(device.getMac());
            }
            close();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(device, e);
                }
            });
        }

        void disconnectActively() {
            boolean wasConnected = state == CONNECTED;
            close();
            if (wasConnected) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisConnected(true, device, gatt, BluetoothGatt.GATT_SUCCESS);
                    }
                });
            }
        }

        void writeNext() {
            WriteJob job = writeJobs.peek();
            if (job == null || state != CONNECTED) {
                return;
            }
            BluetoothGattCharacteristic ch = job.characteristic;
            ch.setWriteType((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            ch.setValue(job.packets.peek());
            main().postDelayed(writeTimeout, WRITE_TIMEOUT_MS);
            boolean started;
            try {
                started = gatt.writeCharacteristic(ch);
            } catch (RuntimeException e) {
                started = false;
            }
            if (!started) {
                writeFailed(new BleException(BleException.ERROR_CODE_OTHER, "writeCharacteristic failed"));
            }
        }

        void writeDone(int status) {
            WriteJob job = writeJobs.peek();
            if (job == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writeFailed(new BleException(BleException.ERROR_CODE_GATT, "write failed, gatt status " + status));
                return;
            }
            main().removeCallbacks(writeTimeout);
            byte[] packet = job.packets.poll();
            job.done++;
            if (job.callback != null) {
                job.callback.onWriteSuccess(job.done, job.total, packet);
            }
            if (job.packets.isEmpty()) {
                writeJobs.poll();
            }
            writeNext();
        }

        void writeFailed(BleException e) {
            main().removeCallbacks(writeTimeout);
            WriteJob job = writeJobs.poll();
            if (job == null) {
                return;
            }
            if (job.callback != null) {
                job.callback.onWriteFailure(e);
            }
            writeNext();
        }

        // ---- BluetoothGattCallback, moved to the main thread

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (state == CLOSED) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (state == CONNECTING && !g.discoverServices()) {
                            fail(new BleException(BleException.ERROR_CODE_GATT, "discoverServices failed"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        if (state == CONNECTING) {
                            fail(new BleException(BleException.ERROR_CODE_GATT, "connect failed, gatt status " + status));
                        } else {
                            connections.remove(device.getMac());
                            close();
                            callback.onDisConnected(false, device, g, status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (state != CONNECTING) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(new BleException(BleException.ERROR_CODE_GATT, "service discovery failed, gatt status " + status));
                        return;
                    }
                    main().removeCallbacks(connectTimeout);
                    state = CONNECTED;
                    callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            deliver(ch.getUuid().toString(), value == null ? null : value.clone());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            deliver(ch.getUuid().toString(), value == null ? null : value.clone());
        }

        private void deliver(final String key, final byte[] value) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = notifyCallbacks.get(key);
                    if (cb != null && state == CONNECTED) {
                        cb.onCharacteristicChanged(value);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            if (!CLIENT_CONFIG.equals(descriptor.getUuid()) || descriptor.getCharacteristic() == null) {
                return;
            }
            final String key = descriptor.getCharacteristic().getUuid().toString();
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = pendingNotify.remove(key);
                    if (cb == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        notifyCallbacks.remove(key);
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "notify setup failed, gatt status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    writeDone(status);
                }
            });
        }
    }
}
