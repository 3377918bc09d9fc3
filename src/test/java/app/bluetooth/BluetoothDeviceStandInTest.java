package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleManager;
import com.clj.fastble.exception.BleException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;
import fakedevice.FakeDevice;
import fakedevice.FakeDeviceShadow;

/** BluetoothManager (SPP through BtSocket, and BLE through the FastBle stand-in) against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FakeDeviceShadow.class)
public class BluetoothDeviceStandInTest {
    private static final String SN = "22051837270001";

    private final BluetoothManager manager = BluetoothManager.getInstance();
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private final List<BluetoothDevice> connected = new ArrayList<>();

    @Before
    public void setUp() {
        // BluetoothManager never clears pendingState once a BLE line came in (it then ignores SPP lines);
        // the singleton outlives each test, so each test starts from the state of a fresh process.
        ReflectionHelpers.setField(manager, "pendingState", 0);
    }

    @After
    public void tearDown() throws Exception {
        manager.disconnect();
        FakeDevice.reset();
        Thread.sleep(100);
    }

    @Test
    public void classicDeviceAnswersReadsWritesAndStreams() {
        FakeDevice device = FakeDevice.install(SN, "00:11:22:33:44:55", FakeDevice.CLASSIC);
        device.put("PushPeriod", "100");
        connect(bonded("00:11:22:33:44:55"));

        manager.sendMessage(CommandMessageBuilder.buildFullMessage("9001", SN, null, cp("SN", SN)));
        String info = await("CN=9001;");
        assertTrue(Crc16Util.isChecksumValid(info));
        Map<String, String> fields = StringUtil.parseRequestParams(info);
        assertEquals(SN, fields.get("MN"));
        assertEquals("GD91", fields.get("Model"));
        assertTrue(fields.get("Codelist").contains("1002"));

        manager.sendMessage(CommandMessageBuilder.buildMessage("1002", SN, cp("SN", SN, "Data", "{01=7,02=9}")));
        assertEquals("1", StringUtil.parseRequestParams(await("CN=1002;")).get("QnRtn"));
        manager.sendMessage(CommandMessageBuilder.buildMessage("1001", SN, cp("SN", SN, "Dzno", "FF")));
        Map<String, String> values = StringUtil.parseRequestParams(await("CN=1001;"));
        assertEquals("7", values.get("01"));
        assertEquals("9", values.get("02"));

        manager.sendMessage(CommandMessageBuilder.buildMessage("5009", SN, cp("2001", "1")));
        await("CN=9012;");
        String realData = await("CN=2001;");
        assertTrue(Crc16Util.isChecksumValid(realData));
        assertEquals("12.5", StringUtil.parseRequestParams(realData).get("01"));
        manager.sendMessage(CommandMessageBuilder.buildMessage("5008", SN, cp("2001", "0")));
        await("CN=9012;");
    }

    @Test
    public void badCrcIsRefusedOnBothSides() throws Exception {
        FakeDevice device = FakeDevice.install(SN, "00:11:22:33:44:55", FakeDevice.CLASSIC);
        connect(bonded("00:11:22:33:44:55"));

        String good = CommandMessageBuilder.buildFullMessage("9001", SN, null, cp("SN", SN));
        String bad = good.substring(0, good.length() - 4) + (good.endsWith("0000") ? "FFFF" : "0000");
        manager.sendMessage(bad);
        long until = System.currentTimeMillis() + 5000;
        while (device.rejected().isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertEquals(1, device.rejected().size());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.isEmpty());

        String frame = device.frame("20240101120000000", "2001", "CircuitNo=01;01=3.5");
        device.sendRaw(frame.replace("&&" + frame.substring(frame.length() - 6), "&&0000\r\n").replace("3.5", "4.5"));
        assertFalse(Crc16Util.isChecksumValid(await("CN=2001;")));
    }

    @Test
    public void firmwareUpgradeIsAssembledByTheDevice() throws Exception {
        FakeDevice device = FakeDevice.install(SN, "00:11:22:33:44:55", FakeDevice.CLASSIC);
        connect(bonded("00:11:22:33:44:55"));
        StringBuilder text = new StringBuilder("[PRODUCT=GD91,VERSION=V1.3]");
        while (text.length() < 1000) {
            text.append((char) ('a' + text.length() % 26));
        }
        byte[] image = text.toString().getBytes(StandardCharsets.US_ASCII);
        final List<Message> progress = Collections.synchronizedList(new ArrayList<Message>());
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                progress.add(Message.obtain(msg));
            }
        };
        manager.setUpdateMode(true);
        manager.sendOta2(image, handler);
        Message result = null;
        long until = System.currentTimeMillis() + 20000;
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : new ArrayList<>(progress)) {
                if (m.what == 2 || m.what == 255) {
                    result = m;
                }
            }
            Thread.sleep(10);
        }
        manager.setUpdateMode(false);
        assertNotNull(result);
        assertEquals("升级成功", result.obj);
        assertArrayEquals(image, device.firmware());
    }

    @Test
    public void bleDeviceIsFoundByScanAndAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleManager.getInstance().init(app);
        FakeDevice.install("22051837270002", "00:11:22:33:44:66", FakeDevice.LE);
        final List<BluetoothDevice> found = new ArrayList<>();
        manager.startScan(app, new BluetoothManager.BluetoothConnectionListener() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onDeviceFound2(BluetoothDevice btDevice) {
                found.add(btDevice);
            }

            @Override
            public void onScanEnd() {
            }
        });
        long until = System.currentTimeMillis() + 5000;
        while (found.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        manager.stopScan();
        assertEquals("22051837270002", found.get(0).getName());

        connect(found.get(0));
        manager.sendMessage(CommandMessageBuilder.buildFullMessage("9001", "22051837270002", null,
                cp("SN", "22051837270002")));
        String info = await("CN=9001;");
        assertTrue(Crc16Util.isChecksumValid(info));
        assertEquals("22051837270002", StringUtil.extractMnValue(info));
    }

    // ---------------------------------------------------------------- helpers

    private static BluetoothDevice bonded(String address) {
        for (BluetoothDevice d : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (address.equals(d.getAddress())) {
                return d;
            }
        }
        throw new AssertionError("not bonded: " + address);
    }

    private void connect(BluetoothDevice device) {
        manager.setConnectCallback(new BluetoothManager.BluetoothScanListener() {
            @Override
            public void onConnected(BluetoothDevice btDevice) {
                connected.add(btDevice);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onConnectFailed(BluetoothDevice btDevice, Exception e) {
                fail("connect failed: " + e);
            }
        });
        manager.connect(device, new BluetoothManager.BluetoothStateListener() {
            @Override
            public void onMessage(String data) {
                messages.add(data);
            }

            @Override
            public void onError(BleException e) {
                fail("error: " + e);
            }
        });
        long until = System.currentTimeMillis() + 5000;
        while ((connected.isEmpty() || !manager.checkConnection()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(device, connected.get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next message holding marker; messages before it are dropped. */
    private String await(String marker) {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (messages) {
                while (!messages.isEmpty()) {
                    String m = messages.remove(0);
                    if (m.contains(marker)) {
                        return m;
                    }
                }
            }
            sleep();
        }
        throw new AssertionError("no reply with " + marker);
    }

    private static Map<String, String> cp(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
