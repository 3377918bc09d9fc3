/*
 * Stands in for the field device (the hardware the app sets up over Bluetooth), for tests and runs under
 * Robolectric. A test or run installs the devices that exist:
 *     FakeDevice d = FakeDevice.install("22051837270001", "00:11:22:33:44:55", FakeDevice.CLASSIC);
 *     FakeDevice j = FakeDevice.install("22051837270062", "00:11:22:33:44:66", FakeDevice.LE, true); // JSON mode
 * A JSON device reports as its pid the id of its product in the backend stand-in (the product whose productNum is
 * the device's code), unless the test puts another "Pid".
 * Each device is then found by the app (bonded list for classic/dual, BLE scan result for LE/dual, and
 * ACTION_FOUND broadcasts through announce()), is reachable over SPP (needs @Config(shadows = FakeDeviceShadow.class))
 * and over GATT, and answers the app's frames (../shared/notes/device.md) from its own key/value state:
 * text frames "##LLLL QN=..;CN=..;CP=&&..&&CRC" checked with the app's Crc16Util (a bad CRC gets no answer and is
 * listed in rejected()), JSON-mode frames "##LLLL{...}" (a JSON-mode device also answers 9001 and 1002 in JSON),
 * streams of 2001/2002/7033/8003 frames once the app asks,
 * and the EB 90 firmware upgrade over SPP, assembling the image block by block (firmware()).
 * A gateway keeps a sub-terminal's set values, controls and alarms apart from its own, under "<SN>." (by the SN of
 * text frames, the ssid or sid of JSON ones); push(cn, sn) reports a sub-terminal's alarm. LoRa records (7038) come
 * back after the time an answer takes over the air (AIR_MS), not in the same instant.
 */
package fakedevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.Crc16Util;
import app.util.StringUtil;
import ble.firmware.Checksum;

public class FakeDevice {
    public static final int CLASSIC = BluetoothDevice.DEVICE_TYPE_CLASSIC;
    public static final int LE = BluetoothDevice.DEVICE_TYPE_LE;

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Codes the device announces in 9001 (they drive the app's function menus). */
    public static final String CODELIST = "2001,2002,1001,1002,3003,4000,4003,4001,4002,4005,4006,4007,4008,4009,"
            + "4010,4011,4012,4013,1011,1012,4014,4015,1061,1062,5002,5003,5004,5007,5015,5016,5017,7003,7004,7007,"
            + "7014,7015,7023,7024,7030,7031,7032,7033,7034,7035,7038,8001";
    /** Keys a JSON-mode device announces instead (the JSON cn it answers). */
    public static final String JSON_CODELIST = "data_monitoring_enable,dev_event,dev_yt_read,dev_yt_write,dev_yk,"
            + "dev_time_read,dev_time_write,dev_sid_read,subdevice_numbers_read,subdevice_numbers_write,"
            + "subdevice_state_req,dev_event_history_record,server_address_read,server_address_write,data_tti_read,"
            + "data_tti_write,mod_imei,mod_iccid";

    /** Time (ms) a LoRa record answer takes over the air. */
    static final long AIR_MS = 1000;

    private static final Map<String, FakeDevice> DEVICES = new ConcurrentHashMap<>();

    private final String name;
    private final int type;
    private final boolean json;
    private final BluetoothDevice device;
    private final Map<String, String> state = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> rejected = Collections.synchronizedList(new ArrayList<String>());
    /** The LoRa log (7038, Logtype 0): records of the changes made to the network. */
    private final List<JSONObject> log = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Alarms [time,type,value] by owner ("" = this device, "<SN>." = a sub-terminal), in order: event n is the nth. */
    private final Map<String, List<String>> alarms = new ConcurrentHashMap<>();
    private final Set<String> streams = Collections.synchronizedSet(new HashSet<String>());
    private volatile FakeDeviceLink link;
    private volatile boolean present = true;
    private volatile Thread ticker;
    private long clockOffset;
    private int pushCount;
    // firmware upgrade in progress
    private byte[] image;
    private boolean[] blocks;
    private int imageSize;
    private byte[] firmware;

    // ---------------------------------------------------------------- API for tests and runs

    public static FakeDevice install(String name, String address, int type) {
        return install(name, address, type, false);
    }

    /** Adds (or replaces) the device at this address; jsonMode devices answer 9001 and JSON frames in JSON. */
    public static FakeDevice install(String name, String address, int type, boolean jsonMode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(remote);
        if (type != LE && !(shadow instanceof FakeDeviceShadow)) {
            throw new IllegalStateException("classic devices need @Config(shadows = FakeDeviceShadow.class)");
        }
        FakeDevice old = DEVICES.get(address);
        if (old != null) {
            old.stop();
        }
        final FakeDevice d = new FakeDevice(name, type, jsonMode, remote);
        DEVICES.put(address, d);
        shadow.setName(name);
        shadow.setType(type);
        if (type != LE) {
            // The bond is set directly, with no pairing step, unlike Android, where a device is
            // listed as bonded only after a pairing has completed.
            shadow.setBondState(BluetoothDevice.BOND_BONDED);
            Set<BluetoothDevice> bonded = new HashSet<>();
            for (FakeDevice each : DEVICES.values()) {
                if (each.type != LE) {
                    bonded.add(each.device);
                }
            }
            shadowAdapter.setBondedDevices(bonded);
        }
        if (type != CLASSIC) {
            shadow.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
                @Override
                public void onNewGattConnection(BluetoothGatt gatt) {
                    new FakeDeviceLink.Gatt(d, gatt).start(d.device);
                }
            });
            byte[] n = name.getBytes(StandardCharsets.US_ASCII);
            byte[] adv = new byte[5 + n.length];
            adv[0] = 2;
            adv[1] = 0x01;
            adv[2] = 0x06;
            adv[3] = (byte) (n.length + 1);
            adv[4] = 0x09;
            System.arraycopy(n, 0, adv, 5, n.length);
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
            // One scan result with a fixed RSSI of -60 is stored once, at install, and it stays
            // after setPresent(false). On Android, by contrast, each advertisement heard during a
            // scan is reported with its measured RSSI.
            shadowScanner.addScanResult(new ScanResult(remote, ScanRecord.parseFromBytes(adv), -60,
                    SystemClock.elapsedRealtimeNanos()));
        }
        return d;
    }

    public static FakeDevice find(String address) {
        return address == null ? null : DEVICES.get(address);
    }

    /** Drops every device (call between tests). */
    public static void reset() {
        for (FakeDevice d : DEVICES.values()) {
            d.stop();
        }
        DEVICES.clear();
    }

    /** Sends ACTION_FOUND for the classic/dual devices in range, as classic discovery does. */
    public static void announce(Context context) {
        for (FakeDevice d : DEVICES.values()) {
            if (d.type != LE && d.present) {
                Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
                found.putExtra(BluetoothDevice.EXTRA_DEVICE, d.device);
                found.putExtra(BluetoothDevice.EXTRA_NAME, d.name);
                // These broadcasts go out only when announce is called, each with a fixed RSSI of
                // -60. On Android, ACTION_FOUND arrives during a discovery started with
                // startDiscovery and carries the signal strength measured for that device.
                found.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
                context.sendBroadcast(found);
            }
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String get(String key) {
        return state.get(key);
    }

    public FakeDevice put(String key, String value) {
        state.put(key, value);
        return this;
    }

    /** An absent device refuses connections (switched off / out of range). */
    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isPresent() {
        return present;
    }

    public boolean isConnected() {
        FakeDeviceLink l = link;
        return l != null && l.open;
    }

    /** Request frames accepted, as received. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** Frames refused (bad CRC, unreadable JSON, bad upgrade frame). */
    public List<String> rejected() {
        return new ArrayList<>(rejected);
    }

    /** The image of the last successful firmware upgrade, or null. */
    public byte[] firmware() {
        return firmware;
    }

    /** Sends one unsolicited frame of this code (2001, 2002, 7033, 8003) now. */
    public void push(String cn) {
        push(cn, null);
    }

    /** Sends one unsolicited frame of this code now, as the sub-terminal sn reports it through this gateway. */
    public void push(String cn, String sn) {
        FakeDeviceLink l = link;
        String text = l != null && l.open ? unsolicited(cn, sn) : null;
        if (text != null) {
            l.send(bytes(text));
        }
    }

    /** Sends text as is (e.g. a frame with a broken CRC). */
    public void sendRaw(String text) {
        FakeDeviceLink l = link;
        if (l != null && l.open) {
            l.send(bytes(text));
        }
    }

    /** A reply frame of this device: ##LLLLQN=..;CN=..;MN=..;CP=&&cp&&CRC\r\n. */
    public String frame(String qn, String cn, String cp) {
        String mn = state.get("MN");
        String data = "QN=" + qn + ";CN=" + cn + (StringUtil.isBlank(mn) ? "" : ";MN=" + mn) + ";CP=&&" + cp + "&&";
        byte[] b = bytes(data);
        return "##" + StringUtil.decimalFormat.format(b.length) + data + Crc16Util.computeCrc16Hex(b) + "\r\n";
    }

    // ---------------------------------------------------------------- set-up

    private FakeDevice(String name, int type, boolean json, BluetoothDevice device) {
        this.name = name;
        this.type = type;
        this.json = json;
        this.device = device;
        String[][] defaults = {
                {"MN", name}, {"Model", "GD91"}, {"HardwareVer", "V1.0"}, {"SoftwareVer", "V1.2"},
                {"ProtocolVer", "V2.1.0"}, {"OnlineNum", "3"}, {"Codelist", json ? JSON_CODELIST : CODELIST},
                {"Codenum", String.valueOf((json ? JSON_CODELIST : CODELIST).split(",").length)},
                {"Gatewaymode", "0"}, {"Upchnum", "1"},
                {"Downchnum", "2"}, {"DevNum", "3"}, {"ONLYID", device.getAddress().replace(":", "")},
                {"IMEI", "860000000000001"}, {"ICCID", "89860000000000000001"}, {"Product", "GD91"},
                {"set.01", "5"}, {"set.02", "8"}, {"set.15", "1"}, {"set.16", "1"}, {"set.17", "0"}, {"set.18", "0"},
                {"set.19", "1"}, {"set.20", "1"}, {"rtd.01", "12.5"}, {"rtd.02", "0.8"},
                {"Setnum.1", "3"}, {"Domain.1", "iot.example"}, {"Port.1", "8080"}, {"Interval.1", "5"},
                {"RtdInterval.1", "30"}, {"SMN", name}, {"Loratype", "1"}, {"Route", "1"}, {"battery", "1"},
                {"Nodes", "1_0x38_46-6D-AC-01,2_0x37_46-6D-AC-02"}, {"Match.1", "1_" + name}, {"PosResult", "0"}, {"WifiResult", "0"},
                {"PushPeriod", "1000"}};
        for (String[] kv : defaults) {
            state.put(kv[0], kv[1]);
        }
    }

    BluetoothSocket openSocket(BluetoothDevice remote, UUID uuid) throws IOException {
        BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ReflectionHelpers.ClassParameter.from(BluetoothDevice.class, remote));
        if (!present || type == LE || !SPP_UUID.equals(uuid)) {
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            // The refusal comes at once, whereas on a device a connect to an absent peer blocks
            // until the stack times out.
            shadow.setConnectException(new IOException("read failed, socket might closed or timeout"));
            socket.close();
            return socket;
        }
        new FakeDeviceLink.Spp(this, socket).start();
        return socket;
    }

    void linkOpened(FakeDeviceLink l) {
        link = l;
    }

    void linkClosed(FakeDeviceLink l) {
        if (link == l) {
            link = null;
            streams.clear();
        }
    }

    private void stop() {
        streams.clear();
        ticker = null;
        FakeDeviceLink l = link;
        if (l != null) {
            l.close();
        }
        link = null;
    }

    // ---------------------------------------------------------------- text frames

    void onTextFrame(FakeDeviceLink from, String frame) {
        String body = frame.length() > 6 ? frame.substring(6) : "";
        if (body.startsWith("{")) {
            onJsonFrame(from, body);
            return;
        }
        if (!Crc16Util.isChecksumValid(frame + "\r\n")) {
            rejected.add(frame);
            return;
        }
        received.add(frame);
        Map<String, String> p = StringUtil.parseRequestParams(frame);
        String cn = p.get("CN");
        String qn = p.get("QN");
        if (json && "9001".equals(cn) && !p.containsKey("Data")) {
            sendJson(from, "dev_info_req", devInfo());
            return;
        }
        if (json && "1002".equals(cn)) {
            // SetValueNetFragment writes with 1002 also for a JSON device and reads the result as JSON.
            JSONArray codes = new JSONArray();
            for (Map.Entry<String, String> e : braces(p.get("Data")).entrySet()) {
                state.put(setPrefix(p.get("SN")) + e.getKey(), e.getValue());
                codes.add(entry("no", e.getKey(), "code", "0"));
            }
            sendJson(from, "dev_yt_write", Collections.singletonMap("noList", codes));
            return;
        }
        for (String[] reply : answer(cn, p)) {
            if ("7038".equals(cn)) {
                later(from, bytes(frame(qn, reply[0], reply[1])), AIR_MS);
            } else {
                from.send(bytes(frame(qn, reply[0], reply[1])));
            }
        }
    }

    /** Sends after ms on a thread of its own (the link's reader goes on meanwhile), as an answer over the air. */
    private static void later(final FakeDeviceLink to, final byte[] bytes, final long ms) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    return;
                }
                to.send(bytes);
            }
        }, "fake-device-air");
        t.setDaemon(true);
        t.start();
    }

    /** The dispatcher: CN code -> reply frames {cn, cp}, over the state map. */
    private List<String[]> answer(String cn, Map<String, String> p) {
        List<String[]> out = new ArrayList<>();
        String ch = first(p, "Channelno", "Chno", "Channel");
        if (ch == null) {
            ch = "1";
        }
        switch (cn == null ? "" : cn) {
            case "9001":
                if (p.containsKey("Data")) {
                    out.add(ok("9012"));
                } else {
                    out.add(reply("9001", values("Model", "HardwareVer", "SoftwareVer", "ProtocolVer", "OnlineNum",
                            "Codelist", "Gatewaymode", "Upchnum", "Downchnum", "DevNum", "Codenum")));
                }
                break;
            case "1001": {
                String dz = p.get("Dzno");
                String set = setPrefix(p.get("SN"));
                String one = dz == null || "FF".equalsIgnoreCase(dz) ? null : state.get(set + dz);
                out.add(reply("1001", one != null ? dz + "=" + one : prefixed(set, "=", ";")));
                break;
            }
            case "1002":
                for (Map.Entry<String, String> e : braces(p.get("Data")).entrySet()) {
                    state.put(setPrefix(p.get("SN")) + e.getKey(), e.getValue());
                }
                out.add(ok("1002"));
                break;
            case "3003":
                state.put("Kz." + p.get("Kzno"), p.get("Val"));
                out.add(ok("3003"));
                break;
            case "2001":
                out.add(reply("2001", unsolicitedBody("2001", null)));
                break;
            case "5008":
            case "5009":
                toggleStreams(p);
                out.add(ok("9012"));
                break;
            case "4000":
                out.add(reply("4000", "Channelno=" + ch + ";Setnum=" + state.get("Setnum." + ch)));
                break;
            case "4003":
                state.put("Setnum." + ch, p.get("Setnum"));
                out.add(ok("4003"));
                break;
            case "4001":
                state.put("Domain." + ch, p.get("Domain"));
                state.put("Port." + ch, p.get("Port"));
                out.add(ok("4001"));
                break;
            case "4002":
                out.add(reply("4002", "Domain=" + state.get("Domain." + ch) + ";Port=" + state.get("Port." + ch)));
                break;
            case "4004":
            case "4005":
                out.add(reply(cn, values("ONLYID")));
                break;
            case "4006":
                out.add(reply(cn, values("IMEI")));
                break;
            case "4007":
                out.add(reply(cn, values("ICCID")));
                break;
            case "4008":
                state.put("SMN", p.get("SMN"));
                out.add(ok("4008"));
                break;
            case "4009":
                out.add(reply("4009", values("SMN")));
                break;
            case "4010": {
                if (!p.containsKey("Northno")) {
                    state.put("Encode." + p.get("Zzno"), p.get("Encode"));
                    out.add(ok("4010"));
                    break;
                }
                // A net switch keeps its factors as 1001 reports them: set.26 factor, 28 id (Zzno), 29 SN, by position;
                // it acks each factor with the execution result, as its screen waits for.
                String[] factors = orEmpty(state.get("set.26")).split("~");
                String[] ids = orEmpty(state.get("set.28")).split("~");
                String[] sns = orEmpty(state.get("set.29")).split("~");
                boolean found = false;
                for (int i = 0; i < factors.length && i < ids.length && i < sns.length; i++) {
                    if (ids[i].endsWith("@" + p.get("Zzno")) && sns[i].endsWith("@" + p.get("SN"))) {
                        factors[i] = factors[i].substring(0, factors[i].indexOf('@') + 1) + p.get("Encode");
                        found = true;
                    }
                }
                state.put("set.26", String.join("~", factors));
                out.add(found ? ok("9012") : failed("9012"));
                break;
            }
            case "4011":
                out.add(reply("4011", "Zzno=" + p.get("Zzno") + ";Encode=" + orEmpty(state.get("Encode." + p.get("Zzno")))));
                break;
            case "4012":
            case "1012":
                out.add(setClock(p.get("4012".equals(cn) ? "Datetime" : "SystemTime")) ? ok(cn) : failed(cn));
                break;
            case "4013":
                out.add(reply("4013", "Datetime=" + clock()));
                break;
            case "1011":
                out.add(reply("1011", "SystemTime=" + clock()));
                break;
            case "4014":
                state.put("Interval." + ch, p.get("Interval"));
                out.add(ok("4014"));
                break;
            case "4015":
                out.add(reply("4015", "Channelno=" + ch + ";Interval=" + state.get("Interval." + ch)));
                break;
            case "1061":
                out.add(reply("1061", "Chno=" + ch + ";RtdInterval=" + state.get("RtdInterval." + ch)));
                break;
            case "1062":
                state.put("RtdInterval." + ch, p.get("RtdInterval"));
                out.add(ok("9012"));
                break;
            case "5002":
                state.put("Loratype", p.get("LoraType"));
                out.add(ok("5002"));
                break;
            case "5003":
                out.add(reply("5003", values("Loratype")));
                break;
            case "5004":
                state.put("Nodes", "");
                state.put("Route", "1");
                log.add(record(null, "1", "3", null, null));
                out.add(ok("5004"));
                break;
            case "5007":
                out.add(reply("5007", "Debug=Loratype" + state.get("Loratype") + "_Route" + state.get("Route")
                        + "_Nodes" + nodes().size()));
                break;
            case "5015":
                out.add(ok("9012"));
                break;
            case "5016":
                out.add(reply("5016", "Result=" + state.get("PosResult")));
                break;
            case "5017":
                out.add(reply("5017", "Result=" + state.get("WifiResult")));
                break;
            case "6004":
                state.put("Val." + ch + "." + p.get("Devno"), p.get("Val"));
                out.add(ok("6003"));
                break;
            case "7002":
            case "7003":
            case "7014": {
                List<String> table = matchTable(ch);
                out.add(reply(cn, ("7014".equals(cn) ? "" : "MapNum=" + table.size() + ";") + "Map=" + join(table, "_")));
                break;
            }
            case "7004":
                state.put("MatchSet", "1");
                out.add(ok("7004"));
                break;
            case "7007": {
                TreeMap<Integer, String> table = new TreeMap<>();
                Map<String, String> merged = new LinkedHashMap<>();
                if (!"1".equals(p.get("PNO"))) {
                    merged.putAll(braces(state.get("Match." + ch), "_"));
                }
                merged.putAll(braces(p.get("Map"), "_"));
                for (Map.Entry<String, String> e : merged.entrySet()) {
                    table.put(parseInt(e.getKey(), 0), e.getValue());
                }
                List<String> entries = new ArrayList<>();
                for (Map.Entry<Integer, String> e : table.entrySet()) {
                    entries.add(e.getKey() + "_" + e.getValue());
                }
                state.put("Match." + ch, join(entries, ","));
                out.add(ok("9012"));
                // the terminals of the table report in through the gateway
                for (String terminal : braces(p.get("Map"), "_").values()) {
                    out.add(reply("2001", "SN=" + terminal + ";" + unsolicitedBody("2001", null)));
                }
                break;
            }
            case "7015": {
                Map<Integer, String> found = alarms(p.get("SN"), p.get("Begintime"), p.get("Endtime"), p.get("Number"));
                out.add(reply("7015", "Channelno=" + ch + ";Number=" + found.size() + ";Map="
                        + join(new ArrayList<>(found.values()), "_")));
                break;
            }
            case "7023":
                state.put("Value." + p.get("FactoryType") + "." + p.get("DevType") + "." + p.get("DevAddr"), p.get("Value"));
                out.add(ok("9012"));
                break;
            case "7024":
                out.add(reply("7024", "DevAddr=" + p.get("DevAddr") + ";Value="
                        + orDefault(state.get("Value." + p.get("FactoryType") + "." + p.get("DevType") + "." + p.get("DevAddr")), "0")));
                break;
            case "7030":
                if (p.get("Route") != null && !"0".equals(p.get("Route"))) {
                    state.put("Route", p.get("Route"));
                    log.add(record(null, "2", "1", "17", p.get("Route")));
                }
                out.add(reply("7030", values("Route")));
                break;
            case "7031": {
                boolean on = !"0".equals(orDefault(p.get("Route"), "0"));
                state.put("TestRoute", orDefault(p.get("Route"), "0"));
                stream("8003", on);
                stream("7033", on);
                out.add(ok("9012"));
                break;
            }
            case "7032":
                stream("7033", "1".equals(p.get("Add")));
                out.add(ok("9012"));
                break;
            case "7033":
                out.add(node(p.get("Node")) == null ? failed("9012") : reply("7033", nodeInfo(p.get("Node"), false)));
                break;
            case "7034": {
                List<String> all = nodes();
                List<String> kept = new ArrayList<>();
                for (String n : all) {
                    if (n.split("_")[0].equals(p.get("Node"))) {
                        log.add(record(n, "7", "2", null, "0"));
                    } else {
                        kept.add(n);
                    }
                }
                state.put("Nodes", join(kept, ","));
                out.add(kept.size() < all.size() ? ok("9012") : failed("9012"));
                break;
            }
            case "7035": {
                // no_type_mac_state_signal of every node (Node 0) or of the one asked for
                List<String> list = new ArrayList<>();
                for (String n : nodes()) {
                    String no = n.split("_")[0];
                    if (p.get("Node") == null || "0".equals(p.get("Node")) || no.equals(p.get("Node"))) {
                        list.add(n + "_" + orDefault(state.get("Sta." + no), "0") + "_" + signal(no));
                    }
                }
                out.add(reply("7035", "Channelno=1;Map={" + join(list, ",") + "}"));
                break;
            }
            case "7038": {
                // Logtype 1 fire alarms and 2 faults of the nodes in that state (Sta.<node> 2 / 1), 0 the log
                String type = orDefault(p.get("Logtype"), "0");
                List<JSONObject> all = new ArrayList<>();
                for (String n : "0".equals(type) ? Collections.<String>emptyList() : nodes()) {
                    String[] f = n.split("_");
                    if ("1".equals(type) && "2".equals(state.get("Sta." + f[0]))) {
                        all.add(record(n, "11", braces("38=207,3A=207,37=209,36=389,35=208,32=202").get(f[1].replace("0x", "")), null, "1"));
                    } else if ("2".equals(type) && "1".equals(state.get("Sta." + f[0]))) {
                        all.add(record(n, "10", "670", null, "1"));
                    }
                }
                all.addAll("0".equals(type) ? log : Collections.<JSONObject>emptyList());
                JSONArray last = new JSONArray();
                for (int i = Math.max(0, all.size() - parseInt(p.get("Lognum"), 10)); i < all.size(); i++) {
                    JSONObject r = new JSONObject(true);
                    r.put("no", String.valueOf(i + 1));
                    r.putAll(all.get(i));
                    last.add(r);
                }
                out.add(reply("7038", "Logtype=" + type + ";Map=" + last.toJSONString()));
                break;
            }
            case "8001":
                state.put("battery", p.get("battery"));
                out.add(ok("9012"));
                break;
            case "9012":
                break;
            default:
                if (!toggleStreams(p)) {
                    out.add(reply("9012", "QnRtn=2"));
                } else {
                    out.add(ok("9012"));
                }
        }
        return out;
    }

    private static String[] reply(String cn, String cp) {
        return new String[]{cn, cp};
    }

    private static String[] ok(String cn) {
        return reply(cn, "9012".equals(cn) ? "QnRtn=1;ExeRtn=1" : "QnRtn=1");
    }

    private static String[] failed(String cn) {
        return reply(cn, "QnRtn=2");
    }

    /** CP "2001=1"/"2001=0" (and 2002) switch the real-time and alarm streams. */
    private boolean toggleStreams(Map<String, String> p) {
        boolean any = false;
        for (String code : new String[]{"2001", "2002"}) {
            if (p.containsKey(code)) {
                stream(code, "1".equals(p.get(code)));
                any = true;
            }
        }
        return any;
    }

    // ---------------------------------------------------------------- unsolicited frames

    private void stream(String cn, boolean on) {
        if (on) {
            streams.add(cn);
        } else {
            streams.remove(cn);
        }
        synchronized (this) {
            if (on && ticker == null) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (ticker == Thread.currentThread()) {
                            try {
                                Thread.sleep(parseInt(state.get("PushPeriod"), 1000));
                            } catch (InterruptedException e) {
                                return;
                            }
                            for (String code : new ArrayList<>(streams)) {
                                push(code);
                            }
                        }
                    }
                }, "fake-device-stream");
                t.setDaemon(true);
                ticker = t;
                t.start();
            }
        }
    }

    private String unsolicited(String cn, String sn) {
        String body = unsolicitedBody(cn, sn);
        if (json && "2001".equals(cn)) {
            // Real-time values go out as dev_yc (telemetry, beside dev_yt and dev_yk): the data screens drop
            // frames naming their switch, data_monitoring_enable.
            return jsonFrame("dev_yc", Collections.singletonMap("noList", noList("rtd.", "value")), null);
        }
        if (json && "2002".equals(cn)) {
            List<String> own = alarmsOf(sn);
            JSONObject top = StringUtil.isBlank(sn) ? null : new JSONObject().fluentPut("ssid", sn);
            return jsonFrame("dev_event", Collections.singletonMap("elist",
                    events(Collections.singletonMap(own.size(), own.get(own.size() - 1)))), top);
        }
        return body == null ? null : frame(now("yyyyMMddHHmmssSSS"), cn, body);
    }

    /** The CP of an unsolicited frame; a 2002 alarm is recorded as the device's own or, given its SN, a sub-terminal's. */
    private String unsolicitedBody(String cn, String sn) {
        String time = now("yyyyMMddHHmmss");
        switch (cn) {
            case "2002": {
                String value = orEmpty(state.get(owner(sn) + "rtd.01"));
                alarmsOf(sn).add("[" + time + ",1," + value + "]");
                return (StringUtil.isBlank(sn) ? "" : "SN=" + sn + ";") + "DataTime=" + time + ";CircuitNo=01;Alarm=1;01=" + value;
            }
            case "7033":
            case "8003": {
                // the nodes report in turn: 7033 their state, 8003 "channel,mac,time" as heard on the tested channel
                List<String> nodes = nodes();
                if (nodes.isEmpty()) {
                    return null;
                }
                String[] node = nodes.get(pushCount++ % nodes.size()).split("_");
                if ("8003".equals(cn)) {
                    return state.get("TestRoute") + "," + node[2] + "," + now("yyyy-MM-dd HH:mm:ss");
                }
                state.put("Bag." + node[0], String.valueOf(parseInt(state.get("Bag." + node[0]), 0) + 1));
                return nodeInfo(node[0], true);
            }
            default:
                return "DataTime=" + time + ";CircuitNo=01;" + prefixed("rtd.", "=", ";");
        }
    }

    /**
     * A node's state: its entry no_type_mac in Nodes, and Sta.<no> (0 normal, 1 fault, 2 alarm), RSSI.<no> (dBm) and
     * Bag.<no> (reports sent); Add=1 when another node has its MAC.
     */
    private String nodeInfo(String node, boolean check) {
        String[] n = node(node);
        int sameMac = 0;
        for (String other : nodes()) {
            sameMac += other.split("_")[2].equals(n[2]) ? 1 : 0;
        }
        String time = now("yyyyMMddHHmmss");
        // SoftVer, HardVer, IP, Nodepower, SNR and TheoryBag are fixed here. The readings 1 and 2
        // are this gateway's own rtd.01 and rtd.02 for every node, not values that node measured.
        return "Node=" + node + ";MAC=" + n[2] + ";Sta=" + orDefault(state.get("Sta." + node), "0") + ";StaDatetime=" + time
                + ";RSSI=" + orDefault(state.get("RSSI." + node), "-70") + ";Bag=" + orDefault(state.get("Bag." + node), "0")
                + ";IP=0;Add=" + (sameMac > 1 ? "1" : "0") + ";SoftVer=V1.0;HardVer=V1.0;DataDatetime=" + time
                + ";Nodepower=100;SNR=8;Singnal=" + signal(node) + ";TheoryBag=10;Check=" + (check ? "1" : "0") + ";Type=" + n[1]
                + ";1=" + orEmpty(state.get("rtd.01")) + ";2=" + orEmpty(state.get("rtd.02"));
    }

    /** The entry {no, type, mac} of this node, or null. */
    private String[] node(String no) {
        for (String n : nodes()) {
            if (n.split("_")[0].equals(no)) {
                return n.split("_", 3);
            }
        }
        return null;
    }

    /** Signal strength from the node's RSSI, in the bands of the app's signal dialog: 0 strong, 1 medium, 2 weak. */
    private String signal(String node) {
        int rssi = parseInt(state.get("RSSI." + node), -70);
        return rssi > -80 ? "0" : rssi > -110 ? "1" : "2";
    }

    /** A LoRa log record as the record screens read it: dt, obj <no>-<type>-<mac> of the node entry, tp, id, pt, v. */
    private static JSONObject record(String node, String tp, String id, String pt, String v) {
        JSONObject r = entry("dt", now("yyyyMMddHHmmss"), "tp", tp);
        if (node != null) {
            String[] f = node.split("_", 3);
            r.put("obj", f[0] + "-" + f[1].replace("0x", "") + "-" + f[2]);
        }
        r.put("id", id);
        r.put("pt", pt);
        r.put("v", v);
        return r;
    }

    // ---------------------------------------------------------------- JSON mode (device.md 4)

    private void onJsonFrame(FakeDeviceLink from, String body) {
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            rejected.add(body);
            return;
        }
        received.add(body);
        String cn = orEmpty(req.getString("cn"));
        Object data = req.get("data");
        JSONObject out = new JSONObject();
        // ChannelPartNumActivity reads the count ("value") and a write's result ("code") at the top of the frame.
        JSONObject top = null;
        String set = setPrefix(field(data, "ssid"));
        String[][] reads = {{"dev_yt_read", set}, {"data_tti_read", "Interval."}, {"server_address_read", "Domain."}};
        String[][] writes = {{"dev_yt_write", set}, {"dev_yk", owner(req.getString("sid")) + "Kz."}, {"data_tti_write", "Interval."},
                {"server_address_write", "Domain."}};
        for (String[] r : reads) {
            if (r[0].equals(cn)) {
                out.put("noList", noList(r[1], "value"));
            }
        }
        for (String[] w : writes) {
            if (w[0].equals(cn)) {
                JSONArray codes = new JSONArray();
                for (String[] pair : pairs(data)) {
                    state.put(w[1] + pair[0], pair[1]);
                    codes.add(entry("no", pair[0], "code", "0"));
                }
                out.put("noList", codes);
            }
        }
        switch (cn) {
            case "dev_info_req":
                out = devInfo();
                break;
            case "data_monitoring_enable": {
                // RealDataActivity and AlarmDataActivity both switch monitoring with {"value": "on"|"off"}.
                String value = field(data, "value");
                boolean on = !"off".equals(value) && !"0".equals(value);
                stream("2001", on);
                stream("2002", on);
                out.put("noList", Collections.singletonList(entry("no", "1", "code", "0")));
                break;
            }
            case "subdevice_numbers_read":
                top = new JSONObject();
                top.put("value", state.get("Setnum." + field(data, "channel")));
                out = null;
                break;
            case "subdevice_numbers_write":
                for (String[] pair : pairs(data)) {
                    state.put("Setnum." + pair[0], pair[1]);
                }
                top = new JSONObject();
                top.put("code", "0");
                out = null;
                break;
            case "dev_time_read":
                out.put("value", clock());
                break;
            case "dev_time_write": {
                List<String[]> pairs = pairs(data);
                boolean ok = !pairs.isEmpty() && setClock(pairs.get(0)[1]);
                out.put("noList", Collections.singletonList(entry("no", "1", "code", ok ? "0" : "1")));
                break;
            }
            case "dev_sid_read":
                out.put("devid", state.get("ONLYID"));
                break;
            case "mod_imei":
                out.put("value", state.get("IMEI"));
                break;
            case "mod_iccid":
                out.put("value", state.get("ICCID"));
                break;
            case "subdevice_state_req": {
                // Every channel's match table, each terminal with its channel and state (Online.<id>, "0" = online).
                JSONArray list = new JSONArray();
                List<String> keys;
                synchronized (state) {
                    keys = new ArrayList<>(state.keySet());
                }
                for (String key : keys) {
                    if (key.startsWith("Match.")) {
                        for (String e : matchTable(key.substring(6))) {
                            String[] f = e.substring(1, e.length() - 1).split(",");
                            JSONObject d = entry("ssid", f[1], "spid", pid());
                            d.put("addr", f[0]);
                            d.put("channel", key.substring(6));
                            d.put("state", "0".equals(f[2]) ? "online" : "offline");
                            list.add(d);
                        }
                    }
                }
                out.put("deviceList", list);
                break;
            }
            case "dev_event":
            case "dev_event_history_record": {
                // The alarms of this device or of the sub-terminal asked for (ssid) in the time range asked for.
                out.put("elist", events(alarms(field(data, "ssid"), field(data, "beginTime"), field(data, "endTime"),
                        field(data, "number"))));
                break;
            }
            default:
                if (out.isEmpty()) {
                    out.put("noList", Collections.singletonList(entry("no", "", "code", "1")));
                }
        }
        from.send(bytes(jsonFrame(cn, out, top)));
    }

    private JSONObject devInfo() {
        JSONObject d = new JSONObject();
        d.put("model", state.get("Model"));
        d.put("hardwareVersion", state.get("HardwareVer"));
        d.put("softwareVersion", state.get("SoftwareVer"));
        d.put("protocolVersion", state.get("ProtocolVer"));
        d.put("onlineNumbers", state.get("OnlineNum"));
        d.put("codeNumbers", state.get("Codenum"));
        d.put("codeList", Arrays.asList(orEmpty(state.get("Codelist")).split(",")));
        return d;
    }

    private void sendJson(FakeDeviceLink to, String cn, Object data) {
        to.send(bytes(jsonFrame(cn, data, null)));
    }

    /** The id of this device's product in the backend stand-in, looked up by the device's code, unless one was put. */
    private String pid() {
        String pid = state.get("Pid");
        if (pid == null) {
            List<JSONObject> products = backend.BackendServer.stored("products", new JSONObject().fluentPut("productNum", name));
            pid = products.isEmpty() ? "P" + name : products.get(0).getString("productId");
        }
        return pid;
    }

    /** A JSON frame ##LLLL{timestamp,cn,ssid,pid,sid,[top fields,]data}\r\n (a null data is left out). */
    private String jsonFrame(String cn, Object data, JSONObject top) {
        JSONObject msg = new JSONObject(true);
        msg.put("timestamp", now("yyyyMMddHHmmssSSS"));
        msg.put("cn", cn);
        msg.put("ssid", "");
        msg.put("pid", pid());
        msg.put("sid", state.get("MN"));
        if (top != null) {
            msg.putAll(top);
        }
        msg.put("data", data);
        String text = msg.toJSONString();
        return "##" + StringUtil.decimalFormat.format(bytes(text).length) + text + "\r\n";
    }

    /** Where set values live: the device's own under "set.", a sub-terminal's (by its SN / ssid) under "<SN>.set.". */
    private String setPrefix(String sn) {
        return owner(sn) + "set.";
    }

    /** The key prefix of what sn owns: "" for this device (no SN or its own MN), "<SN>." for a sub-terminal. */
    private String owner(String sn) {
        return StringUtil.isBlank(sn) || sn.equals(state.get("MN")) ? "" : sn + ".";
    }

    private JSONArray noList(String prefix, String field) {
        JSONArray list = new JSONArray();
        synchronized (state) {
            for (Map.Entry<String, String> e : state.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    list.add(entry("no", e.getKey().substring(prefix.length()), field, e.getValue()));
                }
            }
        }
        return list;
    }

    private List<String> alarmsOf(String sn) {
        return alarms.computeIfAbsent(owner(sn), k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /**
     * The alarms [time,type,value] of sn (see owner) from begin to end (yyyyMMddHHmmss, either may be missing), at
     * most number, by their event numbers.
     */
    private Map<Integer, String> alarms(String sn, String begin, String end, String number) {
        int max = parseInt(orDefault(number, "20"), 20);
        List<String> all = new ArrayList<>(alarmsOf(sn));
        Map<Integer, String> found = new LinkedHashMap<>();
        for (int i = 0; i < all.size() && found.size() < max; i++) {
            String t = all.get(i).substring(1, 15);
            if (t.compareTo(orEmpty(begin)) >= 0 && t.compareTo(orDefault(end, "99999999999999")) <= 0) {
                found.put(i + 1, all.get(i));
            }
        }
        return found;
    }

    private JSONArray events(Map<Integer, String> found) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> no : found.entrySet()) {
            String a = no.getValue();
            String[] f = a.substring(1, a.length() - 1).split(",", -1);
            JSONObject e = entry("eventNo", String.valueOf(no.getKey()), "eventType", f[1]);
            e.put("relatedNo", "01");
            e.put("level", "1");
            e.put("relatedValue", f[2]);
            e.put("eventTime", f[0]);
            e.put("eventFlag", "1");
            list.add(e);
        }
        return list;
    }

    /** A field of a JSON request's data object, or null. */
    private static String field(Object data, String key) {
        return data instanceof JSONObject ? ((JSONObject) data).getString(key) : null;
    }

    /** {no|channel|key, value} pairs of a JSON request's data (an entry {no|channel, value}, a list, or lists). */
    private static List<String[]> pairs(Object data) {
        List<String[]> out = new ArrayList<>();
        if (data instanceof JSONArray) {
            for (Object o : (JSONArray) data) {
                out.addAll(pairs(o));
            }
        } else if (data instanceof JSONObject) {
            JSONObject o = (JSONObject) data;
            if (o.containsKey("value")) {
                out.add(new String[]{orEmpty(o.containsKey("no") ? o.getString("no") : o.getString("channel")),
                        orEmpty(o.getString("value"))});
                return out;
            }
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (e.getValue() instanceof JSONArray) {
                    out.addAll(pairs(e.getValue()));
                } else {
                    out.add(new String[]{e.getKey(), String.valueOf(e.getValue())});
                }
            }
        }
        return out;
    }

    private static JSONObject entry(String k1, String v1, String k2, String v2) {
        JSONObject o = new JSONObject(true);
        o.put(k1, v1);
        o.put(k2, v2);
        return o;
    }

    // ---------------------------------------------------------------- firmware upgrade (device.md 6)

    void onUpgradeFrame(FakeDeviceLink from, byte[] f) {
        int n = f.length;
        int crc = (f[n - 2] & 0xFF) | (f[n - 1] & 0xFF) << 8;
        if (from.ble || crc != Checksum.crc16(f, n - 2)) {
            rejected.add("upgrade frame " + n + " bytes");
            return;
        }
        int cmd = u16(f, 10);
        byte[] p = Arrays.copyOfRange(f, 14, n - 2);
        switch (cmd) {
            case 0x0151: {
                streams.clear();
                int count = u16(p, 0);
                int size = u16(p, 2);
                int fileSize = (u16(p, 6) << 16) | u16(p, 8);
                String product = new String(p, 14, 10, StandardCharsets.US_ASCII).replace("\0", "").trim();
                boolean ok = product.equals(state.get("Product")) && size == 64 && count * size >= fileSize;
                if (ok) {
                    image = new byte[count * size];
                    blocks = new boolean[count];
                    imageSize = fileSize;
                }
                from.send(upgradeFrame(0x0154, 0x0151, ok ? 0xAA : 0x55));
                break;
            }
            case 0x0152: {
                if (image == null) {
                    return;
                }
                int size = u16(p, 0);
                int index = u16(p, 2);
                if (index < blocks.length && size == 64) {
                    System.arraycopy(p, 4, image, index * size, size);
                    blocks[index] = true;
                }
                from.send(upgradeFrame(0x0154, 0x0152, nextMissingBlock()));
                break;
            }
            case 0x0153: {
                from.send(upgradeFrame(0x0154, 0x0153, 0xAA));
                boolean ok = image != null && nextMissingBlock() == blocks.length;
                if (ok) {
                    byte[] assembled = Arrays.copyOf(image, imageSize);
                    ok = assembled.length > 0 && assembled[0] == '[' && state.get("Product").equals(productOf(assembled));
                    if (ok) {
                        firmware = assembled;
                    }
                }
                image = null;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                from.send(upgradeFrame(0x0155, ok ? 0xAA : 0x55));
                break;
            }
            default:
                break;
        }
    }

    private int nextMissingBlock() {
        for (int i = 0; i < blocks.length; i++) {
            if (!blocks[i]) {
                return i;
            }
        }
        return blocks.length;
    }

    /** Product id of an image: text after '=' in the first comma field with "PRODUCT" in its first 1024 bytes. */
    private static String productOf(byte[] image) {
        String head = new String(image, 0, Math.min(1024, image.length), StandardCharsets.ISO_8859_1);
        for (String field : head.split(",")) {
            if (field.contains("PRODUCT")) {
                String id = field.substring(field.indexOf('=') + 1);
                return id.length() > 10 ? id.substring(0, 10) : id;
            }
        }
        return null;
    }

    /** EB 90, 8 x FF, CMD(BE), LEN(BE), payload, CRC16 (Modbus, low byte first). */
    private static byte[] upgradeFrame(int cmd, int... payload) {
        int len = cmd == 0x0154 ? 4 : 1;
        byte[] f = new byte[16 + len];
        f[0] = (byte) 0xEB;
        f[1] = (byte) 0x90;
        Arrays.fill(f, 2, 10, (byte) 0xFF);
        f[10] = (byte) (cmd >> 8);
        f[11] = (byte) cmd;
        f[13] = (byte) len;
        if (cmd == 0x0154) {
            f[14] = (byte) (payload[0] >> 8);
            f[15] = (byte) payload[0];
            f[16] = (byte) (payload[1] >> 8);
            f[17] = (byte) payload[1];
        } else {
            f[14] = (byte) payload[0];
        }
        int crc = Checksum.crc16(f, 14 + len);
        f[14 + len] = (byte) crc;
        f[15 + len] = (byte) (crc >> 8);
        return f;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | (b[at + 1] & 0xFF);
    }

    // ---------------------------------------------------------------- helpers

    private String values(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() == 0 ? "" : ";").append(k).append('=').append(orEmpty(state.get(k)));
        }
        return sb.toString();
    }

    private String prefixed(String prefix, String eq, String sep) {
        StringBuilder sb = new StringBuilder();
        synchronized (state) {
            for (Map.Entry<String, String> e : state.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    sb.append(sb.length() == 0 ? "" : sep).append(e.getKey().substring(prefix.length()))
                            .append(eq).append(e.getValue());
                }
            }
        }
        return sb.toString();
    }

    /** The match table of a channel as [id,onlyNo,state] entries (state 0 = online). */
    private List<String> matchTable(String ch) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : braces(state.get("Match." + ch), "_").entrySet()) {
            out.add("[" + e.getKey() + "," + e.getValue() + "," + orDefault(state.get("Online." + e.getValue()), "0") + "]");
        }
        return out;
    }

    private List<String> nodes() {
        List<String> out = new ArrayList<>();
        for (String n : orEmpty(state.get("Nodes")).split(",")) {
            if (n.split("_").length > 2) {
                out.add(n.trim());
            }
        }
        return out;
    }

    private static Map<String, String> braces(String value) {
        return braces(value, "=");
    }

    /** "{01=5,02=8}" (or "1_A,2_B" with sep "_") as an ordered map. */
    private static Map<String, String> braces(String value, String sep) {
        Map<String, String> out = new LinkedHashMap<>();
        if (value == null) {
            return out;
        }
        for (String part : value.replace("{", "").replace("}", "").split(",")) {
            int at = part.indexOf(sep);
            if (at > 0) {
                out.put(part.substring(0, at).trim(), part.substring(at + sep.length()).trim());
            }
        }
        return out;
    }

    private synchronized boolean setClock(String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            f.setLenient(false);
            clockOffset = f.parse(time).getTime() - System.currentTimeMillis();
            return true;
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    private synchronized String clock() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + clockOffset));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) != null) {
                return p.get(k);
            }
        }
        return null;
    }

    private static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            sb.append(sb.length() == 0 ? "" : sep).append(s);
        }
        return sb.toString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String orDefault(String s, String fallback) {
        return s == null ? fallback : s;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
