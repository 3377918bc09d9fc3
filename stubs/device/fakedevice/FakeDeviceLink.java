/*
 * Stands in for the field device (test side): the device end of one Bluetooth link. It cuts the bytes the app
 * writes into frames (text "##LLLL...", JSON "##LLLL{...}", binary EB 90 upgrade frames) for FakeDevice, and
 * writes the device's answers back. Two transports, both on Robolectric's shadows:
 *  - Classic: the SPP socket of ShadowBluetoothSocket (app output = getOutputStreamSink(), app input =
 *    getInputStreamFeeder()), served by a pump thread while the socket is connected.
 *  - BLE: the BluetoothGatt the app opens; the device offers service FFF0 with FFF2 (read+write) and FFF1
 *    (read+notify, with its 0x2902 descriptor), sees the app's writes and notifies in 20-byte chunks.
 */
package fakedevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract class FakeDeviceLink {
    static final int BLE_CHUNK = 20;

    final FakeDevice device;
    final boolean ble;
    volatile boolean open = true;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    FakeDeviceLink(FakeDevice device, boolean ble) {
        this.device = device;
        this.ble = ble;
    }

    abstract void write(byte[] bytes) throws IOException;

    /** Sends one whole frame; frames from different threads do not interleave. */
    synchronized void send(byte[] bytes) {
        if (!open) {
            return;
        }
        try {
            write(bytes);
        } catch (IOException e) {
            open = false;
        }
    }

    /** Bytes from the app: appended, then every complete frame is handed to the device. */
    void feed(byte[] bytes) {
        synchronized (buffer) {
            buffer.write(bytes, 0, bytes.length);
            byte[] b = buffer.toByteArray();
            int pos = 0;
            while (true) {
                int start = frameStart(b, pos);
                if (start < 0) {
                    pos = b.length;
                    break;
                }
                int end = frameEnd(b, start);
                if (end < 0) {
                    pos = start;
                    break;
                }
                byte[] frame = Arrays.copyOfRange(b, start, end);
                pos = end;
                if ((frame[0] & 0xFF) == 0xEB) {
                    device.onUpgradeFrame(this, frame);
                } else {
                    device.onTextFrame(this, new String(frame, StandardCharsets.UTF_8));
                }
            }
            buffer.reset();
            buffer.write(b, pos, b.length - pos);
        }
    }

    /** Index of the next "##" or EB 90, or of a lone last byte that may begin one; -1 if none. */
    private static int frameStart(byte[] b, int from) {
        for (int i = from; i < b.length; i++) {
            int c = b[i] & 0xFF;
            if ((c == '#' || c == 0xEB) && i + 1 >= b.length) {
                return i;
            }
            if ((c == '#' && b[i + 1] == '#') || (c == 0xEB && (b[i + 1] & 0xFF) == 0x90)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * End (exclusive) of the frame at start, or -1 while incomplete. Binary: 14-byte head, LEN, CRC(2).
     * Text: "##" + LLLL + data (+ 4 CRC digits unless the data is JSON); over SPP a frame also ends at CRLF.
     */
    private static int frameEnd(byte[] b, int start) {
        if ((b[start] & 0xFF) == 0xEB) {
            if (b.length - start < 16) {
                return -1;
            }
            int len = (b[start + 12] & 0xFF) * 256 + (b[start + 13] & 0xFF);
            return b.length - start >= len + 16 ? start + len + 16 : -1;
        }
        int crlf = -1;
        for (int i = start; i + 1 < b.length; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n') {
                crlf = i;
                break;
            }
        }
        if (b.length - start >= 7) {
            String len = new String(b, start + 2, 4, StandardCharsets.US_ASCII);
            if (len.matches("\\d{4}")) {
                int total = 6 + Integer.parseInt(len) + (b[start + 6] == '{' ? 0 : 4);
                if (crlf < 0 || crlf >= start + total) {
                    return b.length - start >= total ? start + total : -1;
                }
            }
        }
        return crlf < 0 ? -1 : crlf;
    }

    void close() {
        open = false;
    }

    // ---------------------------------------------------------------- classic (SPP)

    static class Spp extends FakeDeviceLink {
        private final BluetoothSocket socket;
        private final OutputStream toApp;
        private final InputStream fromApp;

        Spp(FakeDevice device, BluetoothSocket socket) {
            super(device, false);
            this.socket = socket;
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            toApp = shadow.getInputStreamFeeder();
            fromApp = shadow.getOutputStreamSink();
        }

        /** Waits for the app to connect, then reads (by polling, as the pipes' writer threads come and go). */
        void start() {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long until = System.currentTimeMillis() + 60000;
                        while (!socket.isConnected()) {
                            if (System.currentTimeMillis() > until) {
                                return;
                            }
                            Thread.sleep(5);
                        }
                        device.linkOpened(Spp.this);
                        while (open && socket.isConnected()) {
                            int n = fromApp.available();
                            if (n > 0) {
                                byte[] bytes = new byte[n];
                                n = fromApp.read(bytes);
                                feed(Arrays.copyOf(bytes, n));
                            } else {
                                Thread.sleep(5);
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        close();
                        device.linkClosed(Spp.this);
                    }
                }
            }, "fake-device-spp");
            t.setDaemon(true);
            t.start();
        }

        @Override
        void write(byte[] bytes) throws IOException {
            toApp.write(bytes);
            toApp.flush();
            try {
                // lets the app's reader take one line per read, as it does from a real radio
                Thread.sleep(40);
            } catch (InterruptedException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- BLE (GATT)

    static class Gatt extends FakeDeviceLink {
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic notifyChar;
        private BluetoothGattCallback app;
        private volatile boolean notifying;

        Gatt(FakeDevice device, BluetoothGatt gatt) {
            super(device, true);
            this.gatt = gatt;
            BluetoothGattService service = new BluetoothGattService(FakeDevice.SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(FakeDevice.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            notifyChar = new BluetoothGattCharacteristic(FakeDevice.NOTIFY_UUID,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notifyChar.addDescriptor(new BluetoothGattDescriptor(FakeDevice.CCCD_UUID,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(writeChar);
            service.addCharacteristic(notifyChar);

            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notifyChar);
            app = shadow.getGattCallback();
            shadow.setGattCallback(new Tap());
        }

        /** Answers the app's connectGatt: connected now (or refused when the device is off). */
        void start(BluetoothDevice remote) {
            if (!device.isPresent()) {
                open = false;
                app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            device.linkOpened(this);
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.notifyConnection(remote.getAddress());
        }

        @Override
        @SuppressWarnings("deprecation")
        void write(byte[] bytes) {
            if (!notifying) {
                return;
            }
            for (int from = 0; from < bytes.length; from += BLE_CHUNK) {
                byte[] chunk = Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + BLE_CHUNK));
                notifyChar.setValue(chunk);
                app.onCharacteristicChanged(gatt, notifyChar, chunk);
            }
        }

        /** Sits between the shadowed BluetoothGatt and the app's callback, so the device sees what is written. */
        private class Tap extends BluetoothGattCallback {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    close();
                    device.linkClosed(Gatt.this);
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                app.onCharacteristicWrite(g, ch, status);
                byte[] value = ch.getValue();
                if (FakeDevice.WRITE_UUID.equals(ch.getUuid()) && value != null && open) {
                    feed(value.clone());
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (FakeDevice.CCCD_UUID.equals(d.getUuid())) {
                    notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                app.onCharacteristicRead(g, ch, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }
        }
    }
}
