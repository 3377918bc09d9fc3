/*
 * Drives the Bluetooth tab end to end under Robolectric. Each test installs a FakeDevice and
 * connects through BluetoothTab. It then opens function-menu screens with entry, taps their
 * controls, and checks the UI (texts, toasts, list rows) and what the device recorded through get
 * and received. The fields bt and device are set by connect and read by the helpers, so connect
 * must run before sent or any device check. until polls AndroidHost.idleUntil for up to 6000 ms,
 * while tap and pick just idle 200 ms after a click so the work it starts can run.
 */
package jobs;

import static jobs.BluetoothTab.next;
import static jobs.BluetoothTab.tapInDialog;
import static jobs.BluetoothTab.text;
import static jobs.BluetoothTab.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.SetValueNetFragment;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ble.protocol.ProtocolKeys;
import app.bluetooth.BluetoothManager;
import fakedevice.FakeDevice;
import fakedevice.FakeDeviceShadow;
import launch.AndroidHost;

/** Jobs 38-50 (Bluetooth tab) from the launcher, against the device stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeDeviceShadow.class)
public class BluetoothJobsTest {
    /** Type code 3727: a level-1 terminal, known to the backend (seed product 120). */
    private static final String TERMINAL = "22051837270001";
    /** Type code 2403: a gateway with the GD91 / GD92 match-code menus. */
    private static final String GATEWAY = "22051824030001";
    /** A sub-terminal listed under GATEWAY in the backend stand-in's seed. */
    private static final String SUB_TERMINAL = "22051837280001";
    /**
     * Shared by every classic device that connect installs, and by job38's second device.
     */
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * The opened tab; its main activity and fragment are the roots for every view lookup.
     */
    private BluetoothTab bt;
    /**
     * The last device installed by connect (or job38); sent and every device.get read it.
     */
    private FakeDevice device;

    /**
     * JUnit runs this after each test, failed ones too, so no connection or installed device
     * carries over into the next test.
     */
    @After
    public void tearDown() {
        BluetoothTab.close();
    }

    @Test
    public void job38ScanConnectDisconnect() throws Exception {
        // A BLE device on a MAC of its own; it stays local, so the field device is still unset
        // here.
        FakeDevice ble = FakeDevice.install(TERMINAL, "00:11:22:33:44:66", FakeDevice.LE);
        bt = BluetoothTab.connect(ble);
        // Tapping the current-device line while connected ends the session, as the wait on
        // isConnected checks.
        tap(bt.main, R.id.tvCurrentDev);
        assertTrue(until(() -> !ble.isConnected()));
        // then a classic device, from a new scan: its SPP replies are shown after the BLE session
        device = FakeDevice.install(GATEWAY, MAC, FakeDevice.CLASSIC).put("Model", "GD93");
        // With nothing connected the same tap is followed by pick, which looks for the gateway's
        // row in the scan dialog and waits for the info to show the Model value put above.
        tap(bt.main, R.id.tvCurrentDev);
        bt.pick(device, "型号:GD93");
        // The label holds the device name and its MAC in full-width parentheses.
        assertEquals("当前：" + GATEWAY + "（" + MAC + "）", text(bt.main, R.id.tvCurrentDev));
        assertTrue(device.isConnected());
        // A third tap disconnects again, and the label goes back to the no-connection text.
        tap(bt.main, R.id.tvCurrentDev);
        assertTrue(until(() -> !device.isConnected()));
        assertEquals("当前无连接", text(bt.main, R.id.tvCurrentDev));
    }

    @Test
    public void job39BasicInfoAndLiveReadings() throws Exception {
        connect(TERMINAL);
        assertEquals("设备型号:GD91", text(bt.main, R.id.tvXing));
        View pager = bt.main.findViewById(R.id.viewPager);
        // shows lays the pager out first, because its pages have no views to search until they are
        // measured.
        assertTrue(until(() -> shows(pager, "12.5")));
        // sent only needs both parts somewhere in one received frame; their order is not checked.
        assertTrue(sent("CN=5009;", "2001=1"));
    }

    /** Job 39, two-channel model 3784: a reading waits for its channel's range (typed from the point on), then shows as range / 5000 * reading. */
    @Test
    public void dualChannelReadingsScaledByTheirRange() throws Exception {
        connect("22051837840001");
        ((TextView) bt.main.findViewById(R.id.tvNum1)).setText(".");
        device.sendRaw(device.frame("20240101120000000", "2001", "CircuitNo=01;01=12.5"));
        // The condition is never true, so this just idles the full 1000 ms and lets the frame be
        // handled.
        AndroidHost.idleUntil(() -> false, 1000);
        ((TextView) bt.main.findViewById(R.id.tvNum1)).setText("2500");
        // Read with no wait: 2500 / 5000 * 12.5 = 6.25, so typing the range applies the reading
        // that was held back.
        assertEquals("6.25", text(bt.main, R.id.tvText1));
        device.sendRaw(device.frame("20240101120000001", "2001", "CircuitNo=01;01=10"));
        // Same range, new reading: 2500 / 5000 * 10 = 5, shown as "5" rather than "5.0".
        assertTrue(until(() -> "5".equals(text(bt.main, R.id.tvText1))));
    }

    @Test
    public void job40QuickOutputsAndRelays() throws Exception {
        connect(TERMINAL);
        tap(bt.main, R.id.iv1);
        tap(bt.main, R.id.imge1);
        // The device-side relay state and the raw frame are both checked, so the UI result and the
        // wire format are covered.
        assertTrue(until(() -> "1".equals(device.get("Kz.3"))));
        assertTrue(toast("下发成功"));
        assertTrue(sent("CN=9001;", "Data={01 = 1}"));
    }

    @Test
    public void job41FunctionMenus() throws Exception {
        connect(TERMINAL);
        List<String> basic = titles(bt.menu(R.id.tvBaseSet));
        // Each of these titles must be in the basic menu; other entries may be there as well.
        for (int title : new int[]{R.string.title_activity_real_data, R.string.title_activity_alarm_data,
                R.string.title_activity_set_value, R.string.title_activity_control, R.string.title_activity_date_time,
                R.string.title_activity_only_identity, R.string.title_activity_part_num, R.string.title_activity_diagnose}) {
            assertTrue(basic.contains(bt.main.getString(title)));
        }
        List<String> comm = titles(bt.menu(R.id.tvCommunicationSet));
        assertTrue(comm.contains(bt.main.getString(R.string.title_activity_imei)));
        assertTrue(comm.contains(bt.main.getString(R.string.title_activity_set_ip)));
        // The update menu must hold exactly two entries.
        assertEquals(2, titles(bt.menu(R.id.tvUpdateSet)).size());
    }

    @Test
    public void job42RealTimeData() throws Exception {
        connect(TERMINAL);
        // Put before the screen opens, so pushes already use this period when real-time data is
        // requested.
        device.put("PushPeriod", "200");
        Activity real = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_real_data);
        assertTrue(until(() -> text(real, R.id.tvResult).contains("01=12.5")));
        real.findViewById(R.id.btnClear).performClick();
        // Checked without waiting: clearing empties the result at once.
        assertEquals("", text(real, R.id.tvResult));
        assertTrue(sent("CN=5009;", "2001=1"));
    }

    @Test
    public void job43AlarmPush() throws Exception {
        connect(TERMINAL);
        device.put("PushPeriod", "200");
        Activity alarm = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_alarm_data);
        assertTrue(until(() -> text(alarm, R.id.tvResult).contains("Alarm=1")));
        assertTrue(sent("CN=5009;", "2002=1"));
    }

    @Test
    public void job44SetValuesTerminal() throws Exception {
        connect(TERMINAL);
        Activity set = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_set_value);
        RecyclerView rows = set.findViewById(R.id.recycleView);
        // The screen loads its rows by itself; btnGet then fills in the values.
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 2));
        set.findViewById(R.id.btnGet).performClick();
        // Nothing was put for set.01, so "5" is the device's default, the same value job45 finds
        // on the gateway.
        assertTrue(until(() -> "5".equals(rowText(row(rows, 0), R.id.tvValue))));
        row(rows, 0).findViewById(R.id.tvValue).performClick();
        pick(R.id.recyclerView, "H1-Modbus");
        set.findViewById(R.id.btnSave).performClick();
        assertTrue(toast("写入成功"));
        assertEquals("H1-Modbus", device.get("set.01"));
        // The link drops behind the open screen; the next Get must toast the no-connection text
        // and leave no dialog showing.
        BluetoothManager.getInstance().disconnect();
        assertTrue(until(() -> !device.isConnected()));
        set.findViewById(R.id.btnGet).performClick();
        assertTrue(toast("没有连接"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job45SetValuesGatewayTransparent() throws Exception {
        connect(GATEWAY);
        // A sub-terminal value is stored under its id followed by ".set.01", separate from the
        // gateway's own set.01.
        device.put(SUB_TERMINAL + ".set.01", "6");
        Activity set = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_set_value);
        BluetoothTab.find(set.findViewById(R.id.tablayout), set.getString(R.string.set_value_net_terminal)).performClick();
        SetValueNetFragment page = null;
        // Takes the fragment whose typeKey argument is 1; if several match, the last one wins.
        for (Fragment f : ((FragmentActivity) set).getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getInt(ProtocolKeys.typeKey) == 1) {
                page = (SetValueNetFragment) f;
            }
        }
        // Get before any id is chosen only prompts for one.
        page.btnOnlyIdGet.performClick();
        assertTrue(toast("请先选择唯一标识"));
        page.ivOnlyIdDownList.performClick();
        pick(R.id.recyclerView, SUB_TERMINAL);
        assertEquals(SUB_TERMINAL, page.etOnlyId.getText().toString());
        page.btnOnlyIdGet.performClick();
        RecyclerView rows = page.recycleView;
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 1));
        page.btnGet.performClick();
        assertTrue(until(() -> "6".equals(rowText(row(rows, 0), R.id.tvValue))));
        row(rows, 0).findViewById(R.id.tvValue).performClick();
        pick(R.id.recyclerView, "H1-Modbus");
        page.btnSave.performClick();
        assertTrue(toast("写入成功"));
        assertEquals("H1-Modbus", device.get(SUB_TERMINAL + ".set.01"));
        // The gateway's own set.01 keeps its default, so the write reached only the sub-terminal.
        assertEquals("5", device.get("set.01"));
        assertTrue(sent("CN=1002;", "SN=" + SUB_TERMINAL, "Data={01=H1-Modbus}"));
    }

    @Test
    public void job46Control() throws Exception {
        connect(TERMINAL);
        Activity control = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_control);
        ((TextView) control.findViewById(R.id.etControlNo)).setText("2");
        ((TextView) control.findViewById(R.id.etValue)).setText("1");
        tap(control, R.id.btnSend);
        assertTrue(toast("发送成功"));
        // Control number 2 and value 1 end up as Kz.2 = "1" on the device.
        assertEquals("1", device.get("Kz.2"));
    }

    @Test
    public void job47IdsAndDateTime() throws Exception {
        connect(TERMINAL);
        Activity basic = bt.menu(R.id.tvBaseSet);
        Activity id = entry(basic, R.string.title_activity_only_identity);
        tap(id, R.id.btnRead);
        // The id read back is MAC without its colons: 00:11:22:33:44:55 becomes 001122334455.
        assertTrue(until(() -> "001122334455".equals(text(id, R.id.etValue))));
        Activity time = entry(basic, R.string.title_activity_date_time);
        // The time is written first, so the following read has a value to show.
        tap(time, R.id.btnWrite);
        assertTrue(toast("设置成功"));
        tap(time, R.id.btnRead);
        assertTrue(until(() -> text(time, R.id.etValue).length() > 0));
        assertTrue(sent("CN=1012;", "SystemTime="));
    }

    @Test
    public void job48ChannelSubDevices() throws Exception {
        connect(TERMINAL);
        Activity part = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_part_num);
        ((TextView) part.findViewById(R.id.etValue)).setText("6");
        tap(part, R.id.btnWrite);
        assertTrue(toast("写入成功"));
        assertEquals("6", device.get("Setnum.1"));
        tap(part, R.id.btnRead);
        assertTrue(until(() -> "6".equals(text(part, R.id.etValue))));
        // a cleared channel is asked for, not sent empty
        ((TextView) part.findViewById(R.id.etChannel)).setText("");
        // The frame count is taken before the tap; an equal count afterwards shows the empty
        // channel sent nothing.
        int sent = device.received().size();
        tap(part, R.id.btnWrite);
        assertTrue(toast("请选择通道号"));
        assertEquals(sent, device.received().size());
    }

    @Test
    public void job49MatchCodesGd91() throws Exception {
        connect(GATEWAY);
        Activity gd91 = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_mactch_code_gd91);
        tap(gd91, R.id.btnRead);
        assertTrue(until(() -> "1".equals(text(gd91, R.id.tvNum))));
        tap(gd91, R.id.btnSet);
        assertTrue(toast("更新成功"));
        assertEquals("1", device.get("MatchSet"));
    }

    @Test
    public void job50MatchCodesGd92AndUpload() throws Exception {
        connect(GATEWAY);
        Activity gd92 = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_mactch_code_gd92);
        // Picks channel 485-1 in the dialog, so the table read belongs to that channel.
        tap(gd92, R.id.tvChannel);
        tapInDialog("485-1");
        tap(gd92, R.id.btnRead);
        RecyclerView rows = gd92.findViewById(R.id.recycleView);
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 1));
        tap(gd92, R.id.btnScan);
        // The scan button starts a capture screen for a result; receiveResult returns a scanned
        // code in codedContent, just as the scanner would.
        Intent capture = shadowOf(gd92).getNextStartedActivityForResult().intent;
        shadowOf(gd92).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", "22051837270009"));
        // Checked right away: a result for the scan button adds a row.
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 0).findViewById(R.id.ivScan).performClick();
        capture = shadowOf(gd92).getNextStartedActivityForResult().intent;
        // Scanning the same code into row 0 is refused, so the table keeps two distinct ids.
        shadowOf(gd92).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", "22051837270009"));
        assertTrue(toast("此唯一标识已添加过"));
        tap(gd92, R.id.btnSend);
        assertTrue(toast("蜂鸣器响3次表示网关接收对码表成功"));
        // The table goes out as index_id pairs joined by commas: row 1 the gateway, row 2 the
        // scanned terminal.
        assertEquals("1_" + GATEWAY + ",2_22051837270009", device.get("Match.1"));
        // Update only becomes enabled after the table has been sent.
        assertTrue(until(() -> gd92.findViewById(R.id.btnUpdate).isEnabled()));
        tap(gd92, R.id.btnUpdate);
        JSONObject filter = new JSONObject();
        filter.put("gateway", GATEWAY);
        // The backend stores the upload asynchronously, so the wait is on the stored row, looked
        // up by gateway.
        assertTrue(until(() -> !backend.BackendServer.stored("match_tables", filter).isEmpty()));
        // The stored terminal field lists the ids without their index prefixes.
        assertEquals(GATEWAY + ",22051837270009", backend.BackendServer.stored("match_tables", filter).get(0).getString("terminal"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void badChecksumAndNoConnectionUseTheScreensMessages() throws Exception {
        connect(TERMINAL);
        Activity id = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_only_identity);
        String frame = device.frame("20240101120000000", "4005", "ONLYID=1234");
        // Drops the last six characters and appends "0000\r\n" (also six), so the length stays the
        // same but the four characters before the line end change; the screen reports a failed
        // check and shows nothing.
        device.sendRaw(frame.substring(0, frame.length() - 6) + "0000\r\n");
        assertTrue(toast("校验失败"));
        assertEquals("", text(id, R.id.etValue));
        // Marked absent before the disconnect, so the following read cannot reconnect, as the last
        // assertion checks.
        device.setPresent(false);
        BluetoothManager.getInstance().disconnect();
        tap(id, R.id.btnRead);
        assertTrue(toast("没有连接"));
        assertFalse(device.isConnected());
    }

    @Test
    public void twoFramesInOneReadAreBothDelivered() throws Exception {
        connect(GATEWAY);
        Activity id = entry(bt.menu(R.id.tvBaseSet), R.string.title_activity_only_identity);
        // a real-time data frame and the answer arrive together, then the device is silent
        device.sendRaw(device.frame("20240101120000000", "2001", "01=12.5")
                + device.frame("20240101120000001", "4005", "ONLYID=1234"));
        assertTrue(until(() -> "1234".equals(text(id, R.id.etValue))));
    }

    // ---------------------------------------------------------------- helpers

    private void connect(String name) throws Exception {
        // Replaces the field device, so later sent and get calls see this one.
        device = FakeDevice.install(name, MAC, FakeDevice.CLASSIC);
        bt = BluetoothTab.connect(device);
    }

    /** Opens the menu entry with this title. */
    private static Activity entry(Activity menu, int title) throws Exception {
        // Taps the row whose text matches the title exactly, then opens the activity that tap
        // started.
        BluetoothTab.click((RecyclerView) menu.findViewById(R.id.recycleView), menu.getString(title));
        return next(menu);
    }

    private static List<String> titles(Activity menu) {
        List<String> out = new ArrayList<>();
        RecyclerView list = menu.findViewById(R.id.recycleView);
        // Every adapter item is cast to IconTitleVO, so any other item type throws
        // ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((IconTitleVO) o).getTitle());
        }
        return out;
    }

    /** True when the view, laid out as on a phone screen, shows this text. */
    private static boolean shows(View view, String text) {
        // Forces a 1080 x 1000 layout so the children exist and have bounds before find walks
        // them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1000);
        // find needs a TextView whose whole text equals this string; a partial match does not
        // count.
        return BluetoothTab.find(view, text) != null;
    }

    /** True when the device accepted a frame holding every part. */
    private boolean sent(String... parts) {
        for (String frame : device.received()) {
            boolean all = true;
            for (String p : parts) {
                // A frame matches only if it contains every part; with no parts at all, any
                // received frame matches.
                all &= frame.contains(p);
            }
            if (all) {
                return true;
            }
        }
        // False when no frame, or no single frame, held all the parts.
        return false;
    }

    private static View row(RecyclerView list, int position) {
        // A 4000-pixel-tall layout binds view holders for the rows; a position that is still
        // unbound gives null and then a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list of the popup shown last to fill, then taps the row showing this text. */
    private static void pick(int listId, String text) throws InterruptedException {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // The popup fills its list after it opens, so this waits before clicking.
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        BluetoothTab.click(list, text);
        // A fixed 200 ms idle lets the pick take effect before the next step.
        AndroidHost.idleUntil(() -> false, 200);
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // The condition never holds, so every tap costs a fixed 200 ms of main-looper idling.
        AndroidHost.idleUntil(() -> false, 200);
    }

    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Returns idleUntil's boolean; callers wrap it in assertTrue.
        return AndroidHost.idleUntil(done, 6000);
    }

    private static String rowText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
