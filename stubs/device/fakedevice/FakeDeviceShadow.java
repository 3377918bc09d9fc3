/*
 * Stands in for the field device (test side): a Robolectric shadow of BluetoothDevice that hands out, for an
 * installed FakeDevice, its own SPP socket (Robolectric's stock shadow returns one shared socket with no remote
 * device). Everything else is Robolectric's ShadowBluetoothDevice. Enable it with
 * @Config(shadows = FakeDeviceShadow.class) (or "shadows=fakedevice.FakeDeviceShadow" in robolectric.properties).
 */
package fakedevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class FakeDeviceShadow extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice self;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        FakeDevice device = FakeDevice.find(self.getAddress());
        return device == null ? super.createRfcommSocketToServiceRecord(uuid) : device.openSocket(self, uuid);
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return createRfcommSocketToServiceRecord(uuid);
    }
}
