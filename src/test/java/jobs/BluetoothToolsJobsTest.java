/*
 * Exercises the Bluetooth tab's tool screens under Robolectric, with FakeDeviceShadow carrying the
 * app's Bluetooth traffic to a FakeDevice. A typical test installs a device under an identity and
 * address and connects through BluetoothTab. It opens a tool from a function menu with open(),
 * fills fields, and taps buttons and dialog entries. It then checks toasts, screen text, the
 * values the device stores and the frames it received. Tests that start from BluetoothTab.open()
 * with no device check what BackendServer stored instead. The helpers at the end locate pager
 * pages and list rows by what they show.
 */
package jobs;

import static jobs.BluetoothTab.click;
import static jobs.BluetoothTab.next;
import static jobs.BluetoothTab.tapInDialog;
import static jobs.BluetoothTab.text;
import static jobs.BluetoothTab.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment1;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.DomainFragment;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.EnvironmentNetlFragment;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.EnvironmentTerminalFragment;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ble.protocol.ProtocolKeys;
import app.bluetooth.BluetoothManager;
import backend.BackendServer;
import fakedevice.FakeDevice;
import fakedevice.FakeDeviceShadow;
import launch.AndroidHost;
import launch.App;

/** Jobs 51-63 (Bluetooth tab tools) from the launcher against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeDeviceShadow.class)
public class BluetoothToolsJobsTest {
    /** A GD70 breaker gateway (type code 2501 at 6..9). */
    private static final String GD70 = "22051825010001";

    /**
     * JUnit runs this after every test, failed ones included, so no test starts on a tab left open
     * by the one before.
     */
    @After
    public void tearDown() {
        BluetoothTab.close();
    }

    @Test
    public void job51BreakerShortAddressOverBluetooth() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:51", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBaseSet, "GD70对码");
        // Confirming each picker without scrolling takes the entry it opens on; for the brand that
        // entry is 宏发.
        screen.findViewById(R.id.llFactoryType).performClick();
        tapInDialog("确定");
        screen.findViewById(R.id.llDevType).performClick();
        tapInDialog("确定");
        assertEquals("宏发", text(screen, R.id.tvFactoryType));
        ((TextView) screen.findViewById(R.id.edDevAddr)).setText("3");
        ((TextView) screen.findViewById(R.id.edValue)).setText("7");
        screen.findViewById(R.id.btnSend).performClick();
        assertTrue(toast("下发成功"));
        // The device files the value under a key ending in the short address 3 typed above; the 11
        // and 5001 parts also appear in the server key of job 52.
        assertEquals("7", device.get("Value.11.5001.3"));
        ((TextView) screen.findViewById(R.id.edValue)).setText("");
        // The value field was just emptied, so the read-back check can only pass if the value came
        // from the device.
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("读取成功"));
        assertEquals("7", text(screen, R.id.edValue));
    }

    @Test
    public void job52BreakerShortAddressViaServer() throws Exception {
        Activity screen = open(BluetoothTab.open(), R.id.tvBaseSet, "GD70对码");
        set(screen, R.id.edProductNum, "GW7000052");
        screen.findViewById(R.id.llFactoryType).performClick();
        tapInDialog("确定");
        screen.findViewById(R.id.llDevType).performClick();
        tapInDialog("确定");
        set(screen, R.id.edDevAddr, "4");
        set(screen, R.id.edValue, "12");
        screen.findViewById(R.id.btnSend).performClick();
        // With a condition that never holds, idleUntil serves as a one-second pause; the looper is
        // then advanced five seconds so callbacks posted with a delay up to that long run before
        // the toast is checked.
        AndroidHost.idleUntil(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(toast("空开短地址下发成功！"));
        // The server keeps the short address as a settings row whose key joins the product number
        // GW7000052, the pair 11/5001 and the address 4.
        assertEquals("12", BackendServer.stored("settings", key("gd:GW7000052/11/5001/4")).get(0).getString("value"));
        set(screen, R.id.edValue, "");
        // Refresh refills the emptied value from the server; the read below needs the same pause
        // and clock advance as the send.
        screen.findViewById(R.id.btnRefresh).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "12".equals(text(screen, R.id.edValue)), 5000));
        screen.findViewById(R.id.btnRead).performClick();
        AndroidHost.idleUntil(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(toast("空开短地址读取成功！"));
    }

    @Test
    public void job53TerminalOnlineState() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:53", FakeDevice.CLASSIC);
        // Channel 1 is matched to two terminals, and only T0002 gets an Online entry, set to "1";
        // the checks below expect T0001 as 在线 and T0002 as 离线.
        device.put("Match.1", "1_T0001,2_T0002").put("Online.T0002", "1");
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBaseSet, "终端状态");
        screen.findViewById(R.id.tvChannel).performClick();
        tapInDialog("1");
        RecyclerView list = screen.findViewById(R.id.recycleView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("在线", rowText(list, "T0001", R.id.tvState));
        assertEquals("离线", rowText(list, "T0002", R.id.tvState));
        // The last frame the device received must be the 7014 query.
        assertTrue(device.received().get(device.received().size() - 1).contains("CN=7014;"));
    }

    @Test
    public void job54HistoryAlarmRecords() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:54", FakeDevice.CLASSIC);
        BluetoothTab tab = BluetoothTab.connect(device);
        // A 2002 frame is pushed after connecting but before the record screen opens.
        device.push("2002");
        Activity screen = open(tab, R.id.tvBaseSet, "历史报警记录");
        screen.findViewById(R.id.tvChannel).performClick();
        tapInDialog("1");
        set(screen, R.id.etShowNum, "5");
        screen.findViewById(R.id.btnQuery).performClick();
        // The result text shows a count and a map; one record ending in 1,12.5 is expected.
        assertTrue(AndroidHost.idleUntil(() -> text(screen, R.id.tvResult).contains("Number=1;Map=["), 5000));
        assertTrue(text(screen, R.id.tvResult).contains(",1,12.5]"));
    }

    @Test
    public void job55ServerDomainAndPort() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:55", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvCommunicationSet, "域名设置");
        // Position 0 is the first page of the screen's pager, matched by its typeKey argument in
        // page().
        View page = page(screen, DomainFragment.class, 0);
        set(page, R.id.etDomain, "mqtt.example");
        set(page, R.id.etPort, "1883");
        page.findViewById(R.id.btnSet).performClick();
        assertTrue(toast("设置成功"));
        assertEquals("mqtt.example", device.get("Domain.1"));
        assertEquals("1883", device.get("Port.1"));
        // Changing the port on the device alone makes the Get check prove the field is refilled
        // from the device, not left as typed.
        device.put("Port.1", "1884");
        page.findViewById(R.id.btnGet).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "1884".equals(pageText(page, R.id.etPort)), 5000));
        assertEquals("mqtt.example", pageText(page, R.id.etDomain));
    }

    @Test
    public void job56TransmissionInterval() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:56", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvCommunicationSet, "传输间隔");
        // A current protocol titles the value in seconds; the V1.5.0 test below gets minutes
        // instead.
        assertEquals("传输间隔（秒）", text(screen, R.id.tvTitle));
        // Counting frames before the read shows that a missing channel stops the request before
        // anything is sent.
        int sent = device.received().size();
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("请输入通道号"));
        assertEquals(sent, device.received().size());
        set(screen, R.id.etChannel, "1");
        screen.findViewById(R.id.tvValueGb).performClick();
        // The 5分钟 choice is written in seconds: 5 × 60 = 300 lands in RtdInterval.1, and reading
        // it back shows 5分.
        tapInDialog("5分钟");
        screen.findViewById(R.id.btnWrite).performClick();
        assertTrue(toast("写入成功"));
        assertEquals("300", device.get("RtdInterval.1"));
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "5分".equals(text(screen, R.id.tvValueGb)), 5000));
    }

    @Test
    public void job57EnvironmentTerminalMnAndEncode() throws Exception {
        // This identity differs from GD70 in the digits that carry the type code.
        FakeDevice device = FakeDevice.install("22051837270057", "00:11:22:33:44:57", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBusinessSet, "环保终端");
        // The second tab is selected first so the page at position 1 exists when page() looks for
        // it.
        BluetoothTab.find(screen.findViewById(R.id.tablayout), "域名二").performClick();
        View page = page(screen, EnvironmentTerminalFragment.class, 1);
        set(page, R.id.etMNNum, "ENV0001");
        page.findViewById(R.id.btnMNSet).performClick();
        assertTrue(toast("写入成功"));
        assertEquals("ENV0001", device.get("SMN"));
        set(page, R.id.etEncode, "a21026");
        page.findViewById(R.id.btnEncodeSet).performClick();
        // No toast is checked for the encode write; the test polls the device's Encode.2 value
        // instead.
        assertTrue(AndroidHost.idleUntil(() -> "a21026".equals(device.get("Encode.2")), 5000));
        set(page, R.id.etEncode, "");
        page.findViewById(R.id.btnEncodeRead).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "a21026".equals(pageText(page, R.id.etEncode)), 5000));
    }

    @Test
    public void job58EnvironmentNetSwitchMnAndEncodeFactors() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:58", FakeDevice.CLASSIC);
        // The four lists pair their entries by the index before @: entry 2 pairs a21002 from
        // set.26 with S002 from set.29, the row the check below finds.
        device.put("set.26", "1@a21026~2@a21002").put("set.27", "1@0~2@1").put("set.28", "1@01~2@02")
                .put("set.29", "1@S001~2@S002");
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBusinessSet, "环保网关");
        View tabs = screen.findViewById(R.id.tablayout);
        // Tab labels come from string resources, so the lookup follows the app's strings.
        BluetoothTab.find(tabs, screen.getString(R.string.domain_two)).performClick();
        View second = page(screen, EnvironmentNetlFragment.class, 1);
        set(second, R.id.etMNNum2, "NET0002");
        second.findViewById(R.id.btnMNSet).performClick();
        assertTrue(toast("设置成功"));
        assertEquals("NET0002", device.get("SMN"));
        set(second, R.id.etMNNum2, "");
        // The MN field was emptied first, so the Get check depends on the device's answer.
        second.findViewById(R.id.btnMNGet).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "NET0002".equals(pageText(second, R.id.etMNNum2)), 5000));
        BluetoothTab.find(tabs, screen.getString(R.string.domain_one)).performClick();
        View page = page(screen, EnvironmentNetlFragment.class, 0);
        page.findViewById(R.id.btnEncodeRead).performClick();
        RecyclerView list = page.findViewById(R.id.recycleView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("a21002", rowText(list, "S002", R.id.etCodeFactor));
        ((TextView) rowView(list, "S001", R.id.etCodeFactor)).setText("a21003");
        ((TextView) rowView(list, "S002", R.id.etCodeFactor)).setText("a21004");
        // Both rows now hold new factors; after the set, a fresh read must show them, so they
        // reached the device rather than only the list.
        page.findViewById(R.id.btnEncodeSet).performClick();
        assertTrue(toast("写入成功"));
        page.findViewById(R.id.btnEncodeRead).performClick();
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("a21003", rowText(list, "S001", R.id.etCodeFactor));
        assertEquals("a21004", rowText(list, "S002", R.id.etCodeFactor));
    }

    @Test
    public void job59LoraPlanResetAndDebugInfo() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:59", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvProductSet, "LoRa网关");
        set(screen, R.id.etLoraTypeNum, "3");
        // Setting the LoRa type needs its confirmation dialog accepted before the success toast.
        screen.findViewById(R.id.btnLoraTypeSet).performClick();
        tapInDialog("确定");
        assertTrue(toast("设置成功"));
        assertEquals("3", device.get("Loratype"));
        // Resetting the network, once confirmed, empties the device's Nodes list.
        screen.findViewById(R.id.btnReset).performClick();
        tapInDialog("确定");
        assertTrue(toast("重置网络成功"));
        assertEquals("", device.get("Nodes"));
        screen.findViewById(R.id.btnDebugInfoGet).performClick();
        // The debug string reports type 3 from the set above and 0 nodes after the reset.
        assertTrue(AndroidHost.idleUntil(() -> text(screen, R.id.tvDebugInfo).equals("Debug=Loratype3_Route1_Nodes0"), 5000));
    }

    @Test
    public void job60HighPressureTemperatureBattery() throws Exception {
        FakeDevice device = FakeDevice.install("22051824040060", "00:11:22:33:44:60", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvProductSet, "高压测温");
        // Ending on this screen, after its confirmation, writes battery "0" to the device.
        screen.findViewById(R.id.btnEnd).performClick();
        tapInDialog("确定");
        assertTrue(toast("设置成功"));
        assertEquals("0", device.get("battery"));
    }

    @Test
    public void job61FaultDiagnosis() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:81", FakeDevice.CLASSIC);
        // The set.17 value is read as the screen opens and shown as the protocol, with no tap
        // needed.
        device.put("set.17", "M1-Modbus");
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBaseSet, "设备诊断");
        assertTrue(AndroidHost.idleUntil(() -> "M1-Modbus".equals(text(screen, R.id.tvAgreement)), 5000));
        // Brand and model come from separate picker screens, each returning its choice through
        // pickHost.
        pickHost(screen, R.id.tvSystemForm, "厂商A");
        pickHost(screen, R.id.tvXing, "M1");
        screen.findViewById(R.id.tvDuan).performClick();
        tapInDialog("确定");
        screen.findViewById(R.id.tvTime).performClick();
        tapInDialog("确定");
        screen.findViewById(R.id.btn1).performClick();
        Activity diagnosis = next(screen);
        // The diagnosis runs on the next screen; up to 8 s is allowed for its final text.
        assertTrue(AndroidHost.idleUntil(() -> "诊断完成\n无异常".equals(text(diagnosis, R.id.tvText)), 8000));
        // The server must have received a host_protocols request whose params carry manufacturerId
        // 501 for the picked brand.
        assertEquals("501", JSON.parseObject(BackendServer.received("/host_protocols").get("params")).getString("manufacturerId"));
        assertTrue(device.received().toString().contains("CN=5017;"));
    }

    @Test
    public void job62FirmwareUpgradeOverBluetooth() throws Exception {
        FakeDevice device = FakeDevice.install("22051837270062", "00:11:22:33:44:82", FakeDevice.CLASSIC);
        Activity menu = BluetoothTab.connect(device).menu(R.id.tvUpdateSet);
        click((RecyclerView) menu.findViewById(R.id.recycleView), "更新升级包");
        Activity packs = next(menu);
        RecyclerView list = packs.findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        rowView(list, "U1固件", R.id.tvNew).performClick();
        Activity screen = next(packs);
        // The first Start click ends with the button relabelled 开始推送; the second click sends the
        // package.
        screen.findViewById(R.id.btnStart).performClick();
        assertTrue(AndroidHost.idleUntil(() -> "开始推送".equals(text(screen, R.id.btnStart)), 5000));
        screen.findViewById(R.id.btnStart).performClick();
        // The push is given up to 20 s before a dialog showing 升级成功 must appear.
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && BluetoothTab.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级成功") != null, 20000));
        // The bytes the device received must equal the package content exactly, read as UTF-8.
        assertEquals("[PRODUCT=GD91,VERSION=V1.1.0]U1 firmware 1.1.0 for the Bluetooth upgrade",
                new String(device.firmware(), StandardCharsets.UTF_8));
    }

    @Test
    public void job63LoraNetworkRouteAndNodeDelete() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:63", FakeDevice.CLASSIC);
        // Route 6 and two nodes in the number_code_MAC form, joined by commas.
        device.put("Route", "6").put("Nodes", "1_0x38_46-6D-AC-01,2_0x37_46-6D-AC-02");
        Activity lora = BluetoothTab.connect(device).menu(R.id.tvSet);
        lora.findViewById(R.id.llManage).performClick();
        Activity net = next(lora);
        // The net screen sends 7030 when it opens; the short pause afterwards lets the answer be
        // handled before the next tap.
        AndroidHost.idleUntil(() -> device.received().toString().contains("CN=7030;"), 3000);
        AndroidHost.idleUntil(() -> false, 300);
        net.findViewById(R.id.llWu).performClick();
        Activity wireless = next(net);
        // tvXin shows the Route value preset above.
        assertEquals("6", text(wireless, R.id.tvXin));
        wireless.findViewById(R.id.llDelete).performClick();
        Activity nodes = next(wireless);
        RecyclerView list = nodes.findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Deleting node 1 after confirmation leaves only the second entry in the device's Nodes.
        rowView(list, "编号：1", R.id.tvDelete).performClick();
        tapInDialog("确定");
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals("2_0x37_46-6D-AC-02", device.get("Nodes"));
        // add mode: the device acknowledges 7032, then the nodes in range report
        wireless.findViewById(R.id.llAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        RecyclerView added = next(wireless).findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> added.getAdapter().getItemCount() > 0, 5000));
        assertEquals("正常", rowText(added, "编号：2", R.id.tvAdd));
        // the acknowledgement of 7032 took no row off the delete list
        assertEquals(View.VISIBLE, rowView(list, "编号：2", R.id.tvDelete).getVisibility());
    }

    @Test
    public void job63LoraSignalNodeStateRecordsAndChannelTest() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:65", FakeDevice.CLASSIC);
        // Node 1 gets state 2 and RSSI -95, node 2 state 1; the info screen below is expected to
        // show signal 中 for node 1.
        device.put("Sta.1", "2").put("Sta.2", "1").put("RSSI.1", "-95").put("PushPeriod", "300");
        Activity lora = BluetoothTab.connect(device).menu(R.id.tvSet);
        // A 7033 push makes the app raise a dialog naming 烟感1, which is waited for before the menu
        // is used.
        device.push("7033");
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && BluetoothTab.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "烟感1") != null, 3000));
        lora.findViewById(R.id.llState).performClick();
        Activity state = next(lora);
        RecyclerView nodes = state.findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> nodes.getAdapter().getItemCount() == 2, 5000));
        rowView(nodes, "MAC: 46-6D-AC-01", R.id.itemView).performClick();
        Activity info = next(state);
        assertTrue(AndroidHost.idleUntil(() -> "46-6D-AC-01".equals(text(info, R.id.tvMac)), 5000));
        assertEquals("中", text(info, R.id.tvSingnal));
        // the node box asks for one node, whose row then replaces the list
        assertEquals(View.VISIBLE, state.findViewById(R.id.etSearch).getVisibility());
        state.findViewById(R.id.etSearch).performClick();
        // Picking 2 in the node box's popup leaves one row, and rowView below must still find node
        // 2's MAC in it.
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2");
        assertTrue(AndroidHost.idleUntil(() -> nodes.getAdapter().getItemCount() == 1, 5000));
        rowView(nodes, "MAC: 46-6D-AC-02", R.id.itemView);
        lora.findViewById(R.id.llInfo).performClick();
        Activity records = next(lora);
        // Fire records are page 0 and fault records page 1 of the records pager.
        RecyclerView fires = page(records, LoraRecordFragment.class, 0).findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> fires.getAdapter().getItemCount() == 1, 5000));
        View tabs = records.findViewById(R.id.tabLayout);
        BluetoothTab.find(tabs, "故障记录").performClick();
        RecyclerView faults = page(records, LoraRecordFragment1.class, 1).findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> faults.getAdapter().getItemCount() == 1, 5000));
        assertEquals("气感2传感器故障", rowText(faults, "序号：1", R.id.tvType));
        // the pager drops the first page's view on 日志记录 and makes it again on the way back
        BluetoothTab.find(tabs, "日志记录").performClick();
        BluetoothTab.find(tabs, "火警记录").performClick();
        RecyclerView again = page(records, LoraRecordFragment.class, 0).findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> again.getAdapter().getItemCount() == 1, 5000));
        lora.findViewById(R.id.llManage).performClick();
        Activity net = next(lora);
        net.findViewById(R.id.llXin).performClick();
        RecyclerView heard = next(net).findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> heard.getAdapter().getItemCount() > 0, 5000));
        // The first heard report must be on channel 1, and its MAC must follow an underscore in
        // one of the device's Nodes entries.
        LoraNetVO report = (LoraNetVO) ((BaseQuickAdapter<?, ?>) heard.getAdapter()).getData().get(0);
        assertEquals("1", report.getChannl());
        assertTrue(device.get("Nodes").contains("_" + report.getMac()));
    }

    /** Job 63's LoRa 记录: the record count box's menu drops down and the picked count is asked of the device. */
    @Test
    public void loraRecordCountAskedOfTheDevice() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:64", FakeDevice.CLASSIC);
        Activity lora = BluetoothTab.connect(device).menu(R.id.tvSet);
        lora.findViewById(R.id.llInfo).performClick();
        Activity records = next(lora);
        records.findViewById(R.id.etSearch).performClick();
        // The count box opens a popup menu; picking 50 fills the box and makes the app send
        // Lognum=50.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ProjectPartsJobsTest.click(menu.getContentView(), "50");
        assertEquals("50", text(records, R.id.etSearch));
        assertTrue(AndroidHost.idleUntil(() -> device.received().toString().contains("Lognum=50"), 5000));
    }

    @Test
    public void breakerScreensCheckFieldsAndReportAFailedRead() throws Exception {
        Activity screen = open(BluetoothTab.open(), R.id.tvBaseSet, "GD70对码");
        // Each empty field is refused in turn with its own toast: product number, then brand, then
        // breaker type.
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("请输入/扫码网关唯一号"));
        set(screen, R.id.edProductNum, "GW7000099");
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("请选择品牌类型"));
        screen.findViewById(R.id.llFactoryType).performClick();
        tapInDialog("确定");
        screen.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("请选择空开类型"));
        screen.findViewById(R.id.llDevType).performClick();
        tapInDialog("确定");
        set(screen, R.id.edDevAddr, "9");
        screen.findViewById(R.id.btnRead).performClick();
        // No short address was stored for GW7000099 and address 9 in this test, and the read must
        // report failure after the same pause and clock advance.
        AndroidHost.idleUntil(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(toast("空开短地址读取失败！"));
    }

    @Test
    public void replyWithBadCrcAndCommandWhileDisconnected() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:61", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvProductSet, "LoRa网关");
        // A valid 5003 frame with Loratype=2 is built; its last six characters, four check
        // characters and CR LF, are swapped for 0000 and a new CR LF, so a frame ending "ABCD\r\n"
        // goes out ending "0000\r\n".
        String frame = device.frame("20240101120000000", "5003", "Loratype=2");
        device.sendRaw(frame.substring(0, frame.length() - 6) + "0000\r\n");
        assertTrue(toast("校验失败"));
        // The rejected frame must leave the LoRa type field empty.
        assertEquals("", text(screen, R.id.etLoraTypeNum));
        BluetoothManager.getInstance().disconnect();
        AndroidHost.idleUntil(() -> !device.isConnected(), 3000);
        // Frames are counted after the link drops; a Get while disconnected must toast and send
        // nothing.
        int before = device.received().size();
        screen.findViewById(R.id.btnLoraTypeGet).performClick();
        assertTrue(toast("没有连接"));
        assertEquals(before, device.received().size());
    }

    @Test
    public void oldProtocolSetsTheIntervalInMinutes() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:62", FakeDevice.CLASSIC);
        // Protocol version V1.5.0 switches the screen to minutes and to the Interval key instead
        // of RtdInterval.
        device.put("ProtocolVer", "V1.5.0");
        Activity screen = open(BluetoothTab.connect(device), R.id.tvCommunicationSet, "传输间隔");
        assertEquals("传输间隔（分）", text(screen, R.id.tvTitle));
        set(screen, R.id.etChannel, "1");
        // An empty interval is refused before any write.
        screen.findViewById(R.id.btnWrite).performClick();
        assertTrue(toast("请输入传输间隔"));
        set(screen, R.id.etValueNoGb, "15");
        screen.findViewById(R.id.btnWrite).performClick();
        assertTrue(toast("写入成功"));
        assertEquals("15", device.get("Interval.1"));
    }

    @Test
    public void historyAlarmShowsAtMostTwentyRecords() throws Exception {
        FakeDevice device = FakeDevice.install(GD70, "00:11:22:33:44:64", FakeDevice.CLASSIC);
        Activity screen = open(BluetoothTab.connect(device), R.id.tvBaseSet, "历史报警记录");
        set(screen, R.id.etShowNum, "21");
        // 21 is one over the limit of 20, so the query is refused and no 7015 frame goes out.
        screen.findViewById(R.id.btnQuery).performClick();
        assertTrue(toast("展示数量为1~20，最大一次展示20条"));
        assertTrue(device.received().toString().indexOf("CN=7015;") < 0);
    }

    // ---------------------------------------------------------------- helpers

    /** The function menu behind this tab button, then its entry with this title. */
    private static Activity open(BluetoothTab tab, int button, String title) throws Exception {
        // Returns the activity BluetoothTab.next yields after the entry is tapped.
        Activity menu = tab.menu(button);
        click((RecyclerView) menu.findViewById(R.id.recycleView), title);
        return next(menu);
    }
    /**
     * Overloads for a whole screen and for a pager page's view; the cast fails if the id names a
     * view that is not a TextView.
     */
    private static void set(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static void set(View page, int id, String value) {
        ((TextView) page.findViewById(id)).setText(value);
    }

    private static String pageText(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The view of the pager's fragment of this class and position (its typeKey argument). */
    private static View page(Activity screen, Class<?> type, int position) throws InterruptedException {
        // A short pause lets the fragment manager attach the pager's fragments before they are
        // listed.
        AndroidHost.idleUntil(() -> false, 300);
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Pages of one class are told apart only by the int stored under ProtocolKeys.typeKey
            // in their arguments.
            if (type.isInstance(f) && f.getArguments().getInt(ProtocolKeys.typeKey) == position) {
                return f.getView();
            }
        }
        // No matching fragment fails the test with the position asked for.
        throw new AssertionError("no page " + position);
    }

    /** Opens the brand/model list behind a diagnosis field, picks the row, saves and hands the pick back. */
    private static void pickHost(Activity screen, int field, String row) throws Exception {
        screen.findViewById(field).performClick();
        // The field starts a picker for a result; App.nextStarted waits up to 5 s for its intent.
        Intent asked = App.nextStarted(screen, 5000);
        Activity picker = App.open(asked);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        // The picker must list exactly one row, the brand or model being picked.
        assertEquals(1, list.getAdapter().getItemCount());
        rowView(list, row, R.id.llItem).performClick();
        // Saving from the menu sets the picker's result, which is then delivered to the screen as
        // if the picker had returned.
        shadowOf(picker).clickMenuItem(R.id.menu_save);
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The text of a view in the list row that shows key. */
    private static String rowText(RecyclerView list, String key, int id) {
        return ((TextView) rowView(list, key, id)).getText().toString();
    }

    /** A view in the list row that shows key. */
    private static View rowView(RecyclerView list, String key, int id) {
        // Measuring 1080 px wide and up to 20000 px high, then laying out at that size, makes the
        // RecyclerView bind enough rows as children for the scan below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // The first child whose subtree shows key wins; id is then looked up within that row only.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (BluetoothTab.find(list.getChildAt(i), key) != null) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * A one-field filter {"key": key} for BackendServer.stored.
     */
    private static JSONObject key(String key) {
        JSONObject filter = new JSONObject();
        filter.put("key", key);
        return filter;
    }
}
