/*
 * Drives the app under Robolectric through the debug-tab flows: looking up devices by scanned or
 * typed code, issuing remote config, the LoRa node, config and record screens, the concentrator's
 * terminal list, the appliance tabs, MQTT notices and Bluetooth state broadcasts. A test opens the
 * home activity with App.home, clicks controls, and follows each started intent with next and
 * openNext. It then checks on-screen text together with the records BackendServer holds (logs,
 * settings, device_parts, comm_terminals). The `home` field links the tab helpers to scan, and
 * scan sets the scan.code system property only while the scanner activity is created.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment1;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment2;
import com.calratro.iot.newsimplifywork.ui.main.fragment.BluetoothFragment;
import com.calratro.iot.newsimplifywork.ui.main.fragment.NewDebugFragment;
import com.calratro.iot.newsimplifywork.ui.newdebug.BaseInfoMainActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.BaseInfoZiActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.BusinessActivity;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.event.Record;
import backend.BackendServer;
import launch.AndroidHost;
import launch.App;
import launch.StandIns;

/** Jobs 64–70: the 调试 tab (device by code, remote config, LoRa debug, terminals, appliances), MQTT notices, Bluetooth on/off. */
@RunWith(RobolectricTestRunner.class)
public class DebugJobsTest {
    /**
     * Concentrator code: the parts made by node, the terminal list, the LoRa logs and the MQTT
     * notices all key on it.
     */
    private static final String GATEWAY = "860000000000001";
    /**
     * Terminal code; job 64 expects its lookup to show "电气火灾探测器T1", and the terminal tests add it
     * under GATEWAY.
     */
    private static final String TERMINAL = "860000000000002";

    /**
     * Set by debugTab and job 70; tests pass it as the activity whose started intents are
     * followed.
     */
    private Activity home;

    /** Home → 调试 tab; the tab's own view (other tabs hold views with the same ids). */
    private View debugTab() throws Exception {
        home = App.home();
        // The tab's fragment may attach after the click, so tabView below polls rather than
        // reading the view at once.
        home.findViewById(R.id.rbtnDebug).performClick();
        return tabView(home, NewDebugFragment.class);
    }

    private static View tabView(Activity in, Class<? extends Fragment> type) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local; if several fragments match,
        // the last one listed wins.
        Fragment[] tab = new Fragment[1];
        AndroidHost.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) in).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) tab[0] = f;
            }
            return tab[0] != null;
        }, 3000);
        // If no matching fragment gets a view within 3000, the slot stays null and this line
        // throws NullPointerException.
        return tab[0].getView();
    }

    /** The next screen the app starts (system permission prompts skipped). */
    private static Intent next(Activity from) throws InterruptedException {
        Intent next;
        // Intents without a component are skipped; the loop ends on the first explicit one or on
        // null, which is then returned.
        do {
            next = App.nextStarted(from, 5000);
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static Activity openNext(Activity from) throws Exception {
        return App.open(next(from));
    }

    /** Presses a scan button of screen; the scanner (stand-in) reads code and hands it back. */
    private static void scan(Activity screen, View button, String code) throws Exception {
        // The permission is granted before the click, so the button does not stop at a camera
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        Intent scanner = next(screen);
        // The property is read while the scanner activity is created and cleared right after, so a
        // later scan cannot pick up this code.
        System.setProperty("scan.code", code);
        // The scanner class is taken from the intent's component and only created, not resumed;
        // its result is set during create.
        Activity capture = Robolectric.buildActivity(Class.forName(scanner.getComponent().getClassName())
                .asSubclass(Activity.class), scanner).create().get();
        System.clearProperty("scan.code");
        // Hands the scanner's result code and intent back to screen as the result of that intent,
        // as the framework would after the scanner finishes.
        shadowOf(screen).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The 调试 tab with a device scanned in. */
    private View debugTabWith(String code) throws Exception {
        View tab = debugTab();
        scan(home, tab.findViewById(R.id.ivScan), code);
        // Null text waits for tvDeviceType to differ from its layout text, which marks the lookup
        // answer as arrived.
        assertTrue(shows(tab.findViewById(R.id.tvDeviceType), null));
        return tab;
    }

    /** Waits up to 25 s of the app's clock (5 s real) for done; the app's delayed steps run meanwhile. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // Each round advances the main looper's clock by 100 ms and runs what fell due, then
            // checks done at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            // The real sleep lets work on other threads, such as HTTP replies or MQTT callbacks,
            // post to the main looper before the next round.
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for the view to show text (any text but the layout's when text is null). */
    private static boolean shows(TextView view, String text) throws InterruptedException {
        // Captured at call time, so with null text any change after this call counts, even one to
        // a value seen earlier.
        String before = view.getText().toString();
        return waitFor(() -> text == null ? !before.equals(view.getText().toString()) : text.equals(view.getText().toString()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the root first and returns the first TextView whose text
     * equals text exactly; null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View row(View v, int childId, String text) throws InterruptedException {
        View[] found = new View[1];
        // Waits up to 5000 for the text to appear anywhere under v, storing the match in the array
        // slot as it polls.
        AndroidHost.idleUntil(() -> (found[0] = withText(v, text)) != null, 5000);
        View row = found[0];
        while (row != null && row.findViewById(childId) == null) row = (View) row.getParent();
        return row;
    }

    /**
     * A one-key JSON object, used both as a BackendServer query and as the start of a record to
     * post.
     */
    private static JSONObject filter(String key, Object value) {
        JSONObject f = new JSONObject();
        f.put(key, value);
        return f;
    }

    private static List<JSONObject> logs(String productNum) {
        // Callers read element 0 as the latest entry for the product, e.g. to check the command a
        // click just sent.
        return BackendServer.stored("logs", filter("productNum", productNum));
    }

    private static boolean toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast shown later hides an earlier match.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A node of the concentrator (smoke detector 3) in a part state, stored through the API; its code (and MAC). */
    private static String node(Activity from, String state) throws Exception {
        // The part is attached to GATEWAY, which makes it a node in the concentrator's lists.
        JSONObject part = filter("gateway", GATEWAY);
        // of the concentrator's own project and device (seed part 9401), as every part belongs to one
        part.put("orgId", 2004);
        part.put("deviceId", 9302);
        // nanoTime gives each call its own productNum, so repeated calls in one run do not
        // collide; terminalNum takes the same value.
        part.put("productNum", String.valueOf(System.nanoTime()));
        part.put("terminalNum", part.get("productNum"));
        part.put("num", "3");
        part.put("terminalType", "38");
        // Job 66 passes "4" and expects the node list to show "故障"; job 67 passes "1" and finds
        // the node under the re4 filter.
        part.put("partStateCode", state);
        // The returned productNum also serves as the node's MAC text: job 66 finds it as "MAC: "
        // plus this code.
        return ProjectConfigJobsTest.post(from, "device_parts", part).getString("productNum");
    }

    @Test
    public void job64_lookUpDeviceByCodeAndItsInfo() throws Exception {
        View tab = debugTab();
        scan(home, tab.findViewById(R.id.ivScan), TERMINAL);
        assertTrue(shows(tab.findViewById(R.id.tvDeviceType), "电气火灾探测器T1"));
        assertEquals(TERMINAL, text(tab, R.id.tvCurrentDev));
        assertEquals("已录入", text(tab, R.id.tvSystemForm));
        // The expected business title follows whether the backend holds a part for TERMINAL, not a
        // fixed value.
        boolean entered = !BackendServer.stored("device_parts", filter("productNum", TERMINAL)).isEmpty();
        assertEquals(entered ? "已录入" : "未录入", text(tab, R.id.tvBusinessTitle));

        tab.findViewById(R.id.llBaseInfo).performClick();
        Activity base = openNext(home);
        // A terminal code opens BaseInfoMainActivity; the gateway lookup in
        // deviceLookupFollowsTheAnswerAndTheCategory opens BaseInfoZiActivity instead.
        assertTrue(base instanceof BaseInfoMainActivity);
        assertEquals("终端", text(base.getWindow().getDecorView(), R.id.tvSystemForm));
        assertEquals("否", text(base.getWindow().getDecorView(), R.id.tvSystemEnd));
        tab.findViewById(R.id.llBusiness).performClick();
        Activity business = openNext(home);
        assertTrue(business instanceof BusinessActivity);
        assertEquals(View.VISIBLE, business.findViewById(R.id.cardView).getVisibility());

        String typed = "860000000000003";
        tab.findViewById(R.id.ivBian).performClick();
        // ivBian opens an input dialog; the popup view is the first child of the dialog's content
        // frame.
        InputConfirmPopupView input = (InputConfirmPopupView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        input.getEditText().setText(typed);
        // Confirming submits the typed code as a new lookup, which replaces the scanned device on
        // the tab.
        withText(input, "确定").performClick();
        assertTrue(shows(tab.findViewById(R.id.tvDeviceType), "一体式终端T2"));
        assertEquals(typed, text(tab, R.id.tvCurrentDev));
        // The typed lookup also leaves a log for that code whose content starts with down_config.
        assertTrue(AndroidHost.idleUntil(() -> !logs(typed).isEmpty() && logs(typed).get(0).getString("content").startsWith("down_config"), 5000));
        tab.findViewById(R.id.llBaseInfo).performClick();
        // The base info screen opened after typing shows the typed code, so it follows the latest
        // lookup rather than the scan.
        assertEquals(typed, text(openNext(home).getWindow().getDecorView(), R.id.tvCurrentDev));
    }

    @Test
    public void job65_remoteConfigFromDebugTab() throws Exception {
        View tab = debugTabWith(TERMINAL);
        tab.findViewById(R.id.layoutDing).performClick();
        Activity config = openNext(home);
        // The label "漏电报警阈值(mA)" maps to the leakAlarm settings key checked below.
        View row = row(config.getWindow().getDecorView(), R.id.etValue, "漏电报警阈值(mA)");
        ((TextView) row.findViewById(R.id.etValue)).setText("250");
        // Editing a value marks its row with iv_check; after a successful issue the mark becomes
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_check).getVisibility());
        config.findViewById(R.id.btnIssued).performClick();
        assertTrue(toast("下发成功"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_check).getVisibility());
        // Issued values are stored under "config:" + code + "/" + item key, one settings entry per
        // item.
        JSONObject issued = BackendServer.stored("settings", filter("key", "config:" + TERMINAL + "/leakAlarm")).get(0);
        assertEquals("250", issued.getString("value"));
    }

    @Test
    public void job66_loraDebugViaServer() throws Exception {
        View tab = debugTabWith(GATEWAY);
        // The faulty node is stored before the node list opens, so the list's request already
        // includes it.
        String faulty = node(home, "4");
        int before = logs(GATEWAY).size();
        tab.findViewById(R.id.tvSet).performClick();
        Activity lora = openNext(home);
        lora.findViewById(R.id.llState).performClick();
        Activity nodes = openNext(lora);
        // Opening the node list sends a command to the gateway, seen as a new log whose content
        // starts with nodeIssue.
        assertTrue(AndroidHost.idleUntil(() -> logs(GATEWAY).size() > before, 5000));
        assertTrue(logs(GATEWAY).get(0).getString("content").startsWith("nodeIssue"));
        assertEquals("故障", text(row(nodes.getWindow().getDecorView(), R.id.itemView, "MAC: " + faulty), R.id.tvState));
        // "46-6D-AC-05" is a node already in the backend's seed data, whose detail screen shows
        // type 38, signal -72 and V1.2.0.
        row(nodes.getWindow().getDecorView(), R.id.itemView, "MAC: 46-6D-AC-05").performClick();
        Activity node = openNext(nodes);
        assertTrue(shows(node.findViewById(R.id.tvType), "38"));
        assertEquals("46-6D-AC-05", text(node.getWindow().getDecorView(), R.id.tvMac));
        assertEquals("-72", text(node.getWindow().getDecorView(), R.id.tvXin));
        assertEquals("V1.2.0", text(node.getWindow().getDecorView(), R.id.tvSoft));

        lora.findViewById(R.id.llPei).performClick();
        Activity pei = openNext(lora);
        View mute = row(pei.getWindow().getDecorView(), R.id.ivIcon, "消音");
        mute.performClick();
        assertTrue(toast("下发成功"));
        // The mute command is logged as "开关控制", a number, then state=3 value=1.
        assertTrue(logs(GATEWAY).get(0).getString("content").matches("开关控制 \\d+ state=3 value=1"));
        row(pei.getWindow().getDecorView(), R.id.ivIcon, "定值设置").performClick();
        Activity values = openNext(pei);
        assertTrue(row(values.getWindow().getDecorView(), R.id.etValue, "心跳周期(s)") != null);

        lora.findViewById(R.id.llInfo).performClick();
        Activity info = openNext(lora);
        View fire = tabView(info, LoraRecordFragment.class);
        // Clicking the search field opens a popup menu of record counts; choosing "20" fills the
        // field and requests logs with logNum 20.
        fire.findViewById(R.id.etSearch).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ProjectPartsJobsTest.click(menu.getContentView(), "20");
        assertEquals("20", text(fire, R.id.etSearch));
        assertTrue(AndroidHost.idleUntil(() -> logs(GATEWAY).stream().anyMatch(l -> l.getString("content").matches("logsIssue .*\"logNum\":\"20\".*")), 5000));
        // The second page (LoraRecordFragment1) lists the fault record, stamped in yyyy-MM-dd
        // HH:mm:ss form.
        View fault = row(tabView(info, LoraRecordFragment1.class), R.id.tvTime, "烟感3传感器故障");
        assertTrue(text(fault, R.id.tvTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(2);
        View log = tabView(info, LoraRecordFragment2.class);
        assertTrue(row(log, R.id.tvTime, "消音") != null);
        // The log page lists the mute command but not the fault, so each record kind stays on its
        // own page.
        assertTrue(withText(log, "烟感3传感器故障") == null);
        assertTrue(waitFor(() -> withText(fire, "烟感2感烟报警") != null)); // the seed's node in alarm
    }

    /** Job 66's 定值设置: a value typed and cleared again is issued empty, so the next value stays with its own item. */
    @Test
    public void loraConfigIssuesEachValueWithItsItem() throws Exception {
        View tab = debugTabWith(TERMINAL);
        tab.findViewById(R.id.tvSet).performClick();
        Activity lora = openNext(home);
        lora.findViewById(R.id.llPei).performClick();
        Activity pei = openNext(lora);
        row(pei.getWindow().getDecorView(), R.id.ivIcon, "定值设置").performClick();
        View values = openNext(pei).getWindow().getDecorView();
        // Both rows come from the same value screen, so each field belongs to its own item row.
        TextView leak = row(values, R.id.etValue, "漏电报警阈值(mA)").findViewById(R.id.etValue);
        TextView temp = row(values, R.id.etValue, "温度报警阈值(℃)").findViewById(R.id.etValue);
        leak.setText("200");
        // Clearing leaves the leak item edited but empty, which is issued as an empty value.
        leak.setText("");
        temp.setText("80");
        values.findViewById(R.id.btnIssued).performClick();
        JSONObject tempKey = filter("key", "config:" + TERMINAL + "/tempAlarm");
        // Only the temperature entry is awaited; the leak entry is read right after, and get(0)
        // throws if it was not stored.
        assertTrue(waitFor(() -> !BackendServer.stored("settings", tempKey).isEmpty()));
        assertEquals("80", BackendServer.stored("settings", tempKey).get(0).getString("value"));
        assertEquals("", BackendServer.stored("settings", filter("key", "config:" + TERMINAL + "/leakAlarm")).get(0).getString("value"));
    }

    /** 调试 tab → 产品设置: the concentrator's terminal list, its debug mode switched on (the list's buttons show then). */
    private Activity terminals() throws Exception {
        View tab = debugTabWith(GATEWAY);
        tab.findViewById(R.id.tvProductSet).performClick();
        Activity tuo = openNext(home);
        // The switch is clicked only while llBtn is hidden, so a run where debug mode is already
        // on leaves it as is.
        if (tuo.findViewById(R.id.llBtn).getVisibility() != View.VISIBLE) {
            tuo.findViewById(R.id.iv).performClick();
            assertTrue(toast("下发成功"));
        }
        // On either path the gateway's "net:" settings entry must end with debug set to "1".
        assertEquals("1", BackendServer.stored("settings", filter("key", "net:" + GATEWAY)).get(0).getJSONObject("value").getString("debug"));
        return tuo;
    }

    private static JSONObject terminal(String sn) {
        // Query matching one terminal record by concentrator code (mn) and terminal code (sn).
        JSONObject t = filter("mn", GATEWAY);
        t.put("sn", sn);
        return t;
    }

    @Test
    public void job67_concentratorTerminals() throws Exception {
        Activity tuo = terminals();
        // Scanning through fabAdd opens the entry screen with the scanned code listed; llBtn saves
        // the list and closes the screen.
        scan(tuo, tuo.findViewById(R.id.fabAdd), TERMINAL);
        Activity entry = openNext(tuo);
        assertTrue(withText(entry.getWindow().getDecorView(), TERMINAL) != null);
        entry.findViewById(R.id.llBtn).performClick();
        assertTrue(waitFor(entry::isFinishing));
        // The saved record takes its model, T1, from the device lookup.
        assertEquals("T1", BackendServer.stored("comm_terminals", terminal(TERMINAL)).get(0).getString("model"));

        String offline = node(tuo, "1");
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(tuo);
        tuo.findViewById(R.id.re2).performClick();
        row(tuo.findViewById(R.id.recycleView), R.id.iv, TERMINAL).findViewById(R.id.iv).performClick();
        // Issuing for the selected row sets that terminal's networkResult to "1" in the backend.
        tuo.findViewById(R.id.tvIssue).performClick();
        assertTrue(waitFor(() -> "1".equals(BackendServer.stored("comm_terminals", terminal(TERMINAL)).get(0).getString("networkResult"))));
        tuo.findViewById(R.id.re3).performClick();
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(tuo);
        // After another reload the re3 filter shows "成功" for the terminal whose networkResult is
        // "1".
        assertEquals("成功", text(row(tuo.findViewById(R.id.recycleView), R.id.iv, TERMINAL), R.id.tvZu));
        tuo.findViewById(R.id.re4).performClick();
        assertTrue(row(tuo.findViewById(R.id.recycleView), R.id.iv, offline) != null);
        tuo.findViewById(R.id.re1).performClick();
        View row = row(tuo.findViewById(R.id.recycleView), R.id.iv, TERMINAL);
        // The total counts both record kinds: for example 1 terminal and 3 parts under the gateway
        // show "4".
        assertEquals(String.valueOf(BackendServer.stored("comm_terminals", filter("mn", GATEWAY)).size()
                + BackendServer.stored("device_parts", filter("gateway", GATEWAY)).size()), text(tuo.getWindow().getDecorView(), R.id.tvAllNum));
        // "LR000000000001" is a seed terminal; its info screen shows 27 and 19 in tvNet and
        // tvZhong.
        row(tuo.findViewById(R.id.recycleView), R.id.ll1, "LR000000000001").findViewById(R.id.ll1).performClick();
        View info = openNext(tuo).getWindow().getDecorView();
        assertEquals("LR000000000001 27 19", text(info, R.id.tvNum) + " " + text(info, R.id.tvNet) + " " + text(info, R.id.tvZhong));
        // Selecting the row and deleting removes the record from the backend and the row from the
        // list.
        row.findViewById(R.id.iv).performClick();
        tuo.findViewById(R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> BackendServer.stored("comm_terminals", terminal(TERMINAL)).isEmpty()
                && withText(tuo.findViewById(R.id.recycleView), TERMINAL) == null));
    }

    @Test
    public void terminalTabsAndSwitchWorkBeforeTheListArrives() throws Exception {
        View tab = debugTabWith(GATEWAY);
        String host = System.getProperty("app.host");
        // The app's requests go to an address where they fail, so the terminal list never arrives.
        System.setProperty("app.host", "http://127.0.0.1:9");
        try {
            tab.findViewById(R.id.tvProductSet).performClick();
            Activity tuo = openNext(home);
            tuo.findViewById(R.id.re2).performClick();
            tuo.findViewById(R.id.iv).performClick();
            // Switching to re2 and clicking iv with no list must leave an empty adapter and keep
            // the screen open.
            assertEquals(0, ((RecyclerView) tuo.findViewById(R.id.recycleView)).getAdapter().getItemCount());
            assertFalse(tuo.isFinishing());
        } finally {
            // Restored in finally so the tests after this one reach the backend again.
            System.setProperty("app.host", host);
        }
    }

    @Test
    public void terminalActionsNeedASelectionOrThePassword() throws Exception {
        Activity tuo = terminals();
        tuo.findViewById(R.id.tvDelete).performClick();
        // Delete with nothing selected stops at this toast.
        assertTrue(toast("请选择终端"));

        scan(tuo, tuo.findViewById(R.id.fabAdd), TERMINAL);
        Activity entry = openNext(tuo);
        scan(entry, entry.findViewById(R.id.fabAdd), TERMINAL);
        // A code already on the entry list is refused with a toast, and an unknown code with
        // another, so the list keeps one item.
        assertTrue(toast("录入终端重复"));
        scan(entry, entry.findViewById(R.id.fabAdd), "999999");
        assertTrue(toast("未找到该设备编码: 999999"));
        assertEquals(1, ((RecyclerView) entry.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        entry.findViewById(R.id.llBtn).performClick();
        assertTrue(waitFor(() -> !BackendServer.stored("comm_terminals", terminal(TERMINAL)).isEmpty()));

        tuo.findViewById(R.id.tvRecover).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) popup.findViewById(R.id.etXin)).setText("000000");
        popup.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("密码不正确"));
        assertFalse(BackendServer.stored("comm_terminals", terminal(TERMINAL)).isEmpty());
        ((TextView) popup.findViewById(R.id.etXin)).setText("123456");
        popup.findViewById(R.id.tv_confirm).performClick();
        // The accepted password removes every terminal under the gateway, and the command logged
        // for it carries "factory":"1".
        assertTrue(waitFor(() -> BackendServer.stored("comm_terminals", filter("mn", GATEWAY)).isEmpty()));
        assertTrue(logs(GATEWAY).get(0).getString("content").contains("\"factory\":\"1\""));
    }

    @Test
    public void job68_applianceMonitoringTabs() throws Exception {
        View tab = debugTab();
        tab.findViewById(R.id.tvManager).performClick();
        Activity electric = openNext(home);
        View root = electric.getWindow().getDecorView();
        // The appliance screen has two tab labels; the first page shows the empty-state text.
        assertTrue(withText(root, "在线电器监测") != null && withText(root, "历史与学习") != null);
        assertTrue(withText(root, "暂无数据") != null);
        ((androidx.viewpager.widget.ViewPager) electric.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 is created on the move, so the empty text is awaited rather than read at once.
        assertTrue(AndroidHost.idleUntil(() -> withText(root, "暂无数据") != null, 2000));
    }

    @Test
    public void job69_loraSignalNoticeOverMqtt() throws Exception {
        debugTabWith(GATEWAY);
        MqttClient client = new MqttClient(StandIns.broker(), "test-" + System.nanoTime(), null);
        client.connect();
        // Published at QoS 1, not retained, to the topic the app listens on; the notice names the
        // gateway, check "1", type 38, node 7 and rssi -70.
        client.publish("iotTcpDownThird", ("{\"mn\":\"" + GATEWAY + "\",\"check\":\"1\",\"type\":\"38\",\"node\":\"7\",\"rssi\":-70}").getBytes("UTF-8"), 1, false);
        client.disconnect();
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Type 38 with node 7 shows "烟感7", and rssi -70 is shown as "强".
        assertEquals("烟感7", text(popup, R.id.tv_content));
        assertEquals("强", text(popup, R.id.tv_xin));
    }

    @Test
    public void job70_bluetoothOffAndOn() throws Exception {
        home = App.home();
        home.findViewById(R.id.rbtnMine).performClick();
        // The Bluetooth fragment sits under the Mine tab rather than the debug tab.
        View tab = tabView(home, BluetoothFragment.class);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The shadow adapter is turned off first, then the state broadcast is sent, so the
        // fragment's receiver sees both agree.
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertTrue(shows(tab.findViewById(R.id.tvCurrentDev), "蓝牙未打开"));
        // Turning off also posts a sticky Record event with this code on the default EventBus.
        assertEquals("event_bluetooth_close", EventBus.getDefault().getStickyEvent(Record.class).code);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(shows(tab.findViewById(R.id.tvCurrentDev), "当前无连接"));
    }

    @Test
    public void deviceLookupFollowsTheAnswerAndTheCategory() throws Exception {
        View tab = debugTab();
        // An unknown code gives a toast and keeps cardView GONE.
        scan(home, tab.findViewById(R.id.ivScan), "999999");
        assertTrue(toast("未找到该设备编码: 999999"));
        assertEquals(View.GONE, tab.findViewById(R.id.cardView).getVisibility());
        scan(home, tab.findViewById(R.id.ivScan), GATEWAY);
        assertTrue(shows(tab.findViewById(R.id.tvDeviceType), "智能网关G1"));
        // The gateway lookup shows cardView, and its base info screen differs from the terminal's.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardView).getVisibility());
        tab.findViewById(R.id.llBaseInfo).performClick();
        Activity base = openNext(home);
        assertTrue(base instanceof BaseInfoZiActivity);
        assertEquals("是", text(base.getWindow().getDecorView(), R.id.tvSystemNet));
        tab.findViewById(R.id.llBusiness).performClick();
        assertEquals("正常", text(openNext(home).getWindow().getDecorView(), R.id.tvSystemState));
    }

    @Test
    public void remoteConfigReadsAndRefusesAnEmptyIssue() throws Exception {
        View tab = debugTabWith(TERMINAL);
        tab.findViewById(R.id.layoutDing).performClick();
        Activity config = openNext(home);
        // Waits for the config rows to load, so the refusal below is not caused by an empty
        // screen.
        row(config.getWindow().getDecorView(), R.id.etValue, "温度报警阈值(℃)");
        int before = logs(TERMINAL).size();
        config.findViewById(R.id.btnIssued).performClick();
        // Issuing with nothing edited gives "缺少配置项" and sends no command, so the log count is
        // unchanged.
        assertTrue(toast("缺少配置项"));
        assertEquals(before, logs(TERMINAL).size());
        config.findViewById(R.id.btnRead).performClick();
        assertTrue(toast("读取指令已下发"));
        // Reading sends one command, logged as "读取配置".
        assertEquals("读取配置", logs(TERMINAL).get(0).getString("content"));
    }

    @Test
    public void loraNoticeNeedsItsDeviceAndTheCheckFlag() throws Exception {
        debugTabWith(GATEWAY);
        MqttClient client = new MqttClient(StandIns.broker(), "test-" + System.nanoTime(), null);
        client.connect();
        // The first three notices must be dropped: text that is not JSON, a device other than the
        // looked-up gateway, and check "0".
        for (String notice : new String[]{"not json", "{\"mn\":\"" + TERMINAL + "\",\"check\":\"1\",\"type\":\"38\",\"node\":\"1\"}",
                "{\"mn\":\"" + GATEWAY + "\",\"check\":\"0\",\"type\":\"38\",\"node\":\"2\"}",
                "{\"mn\":\"" + GATEWAY + "\",\"check\":\"1\",\"type\":\"0x37\",\"node\":\"3\",\"rssi\":-110}"}) {
            client.publish("iotTcpDownThird", notice.getBytes("UTF-8"), 1, false);
        }
        client.disconnect();
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // Idles another 500 so any late dialog would appear before the count is checked.
        AndroidHost.idleUntil(() -> false, 500);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the last notice shows a dialog: type "0x37" with node 3 gives "气感3", and rssi -110
        // gives "弱".
        assertEquals("气感3", text(popup, R.id.tv_content));
        assertEquals("弱", text(popup, R.id.tv_xin));
    }
}
