/*
 * Drives the home screen's construction tab through its menu entries and checks what each screen
 * saves on BackendServer. Most tests begin with menu(position). It opens the home screen, grants
 * the camera permission, posts a fresh project and device through ApiRequests, types the project's
 * verification code and taps an entry of the menu dialog that appears. Screens are then opened
 * with openStarted, devices chosen with pickDevices, codes fed in with scan, and results returned
 * with giveBack. The static fields hold the latest menu() run's state, and started maps screen
 * class names to the intents giveBack needs.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ConstructionFragment;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoGD70Activity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionLoraActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionChannelFragment;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionGatewayAutoGD70JiaLanActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionOpticalFiberActivity;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.construction.NewExtensionActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.ui.common.BgaCaptureActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import backend.BackendServer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiCallback;
import app.http.ApiRequests;
import launch.AndroidHost;
import launch.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConstructionJobsTest {
    /**
     * Shared by all tests; each menu() call overwrites them, and job30, which skips menu(), keeps
     * locals instead.
     */
    private static FragmentActivity main;
    private static JSONObject project;
    private static JSONObject device;
    private static ConstructionFragment tab;
    private static Dialog menuDialog;
    /**
     * Keyed by the started screen's class name, so a later start of the same class replaces the
     * earlier intent; giveBack reads it back by the finished screen's class.
     */
    private static final Map<String, Intent> started = new HashMap<>();

    /** Creates a project the way the add-project screen posts it; its answer (with the project code). */
    private static JSONObject project(Activity main) throws Exception {
        JSONObject p = new JSONObject();
        // System.nanoTime in the name keeps projects made by successive calls distinct.
        p.put("name", "施工项目" + System.nanoTime());
        p.put("agencyIndustryType", "4");
        p.put("runWatchId", "11");
        // Returns the data object of the server's answer, whose verificationCode, id and orgId
        // later steps read.
        return post(main, "http://platform.example/api/projects", p.toJSONString()).getJSONObject("data");
    }

    private static JSONObject post(Activity from, String url, String body) throws Exception {
        // A one-element array lets the anonymous callback hand its answer out.
        final JSONObject[] answer = new JSONObject[1];
        ApiRequests.postData(from, url, body, new ApiCallback<ResData>() {
            // onError leaves answer empty, so post returns null after waiting up to 10 s.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData data) {
                // The ResData answer becomes a JSONObject by serializing it with fastjson and
                // parsing the text back.
                answer[0] = JSONObject.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            }
        });
        AndroidHost.idleUntil(() -> answer[0] != null, 10000);
        return answer[0];
    }


    /** A device of the project, posted the way the add-device screen posts it. */
    private static JSONObject device(Activity main, JSONObject project, String name) throws Exception {
        JSONObject d = new JSONObject();
        // The device joins the project through the project's orgId.
        d.put("orgId", project.get("orgId"));
        d.put("name", name);
        return post(main, "http://platform.example/api/devices", d.toJSONString()).getJSONObject("data");
    }

    /** Home screen, a fresh project, its code typed on the construction tab and the menu item at position picked. */
    private static Intent menu(int position) throws Exception {
        main = (FragmentActivity) App.home();
        // Several menu entries lead to a scanner, so the camera permission is granted before any
        // entry is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        project = project(main);
        device = device(main, project, "配电箱" + System.nanoTime());
        tab = constructionTab(main);
        typeCode(tab, project.getString("verificationCode"));
        // The menu dialog is the latest one once the code is accepted; it is kept for tests that
        // tap another entry later.
        menuDialog = ShadowDialog.getLatestDialog();
        GridView grid = menuDialog.findViewById(R.id.gridView);
        // Position doubles as the item id; job30 shows the grid has six entries, 0 to 5.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Returns the intent the entry started, not an opened screen, so a test can pass it to
        // scan or App.open.
        return next(main);
    }

    /** A tap, then the main looper runs (ButterKnife's clicks are taken once per frame). */
    private static void click(View view) throws Exception {
        view.performClick();
        AndroidHost.idleUntil(() -> false, 100);
    }

    /** The next screen started, passing over the permission requests screens make as they open. */
    private static Intent next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call removes the intent it returns, so intents without a
        // component, such as permission requests, are discarded while polling; null comes back if
        // none with a component arrives within 5 s.
        AndroidHost.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        return next[0];
    }

    /** Opens the screen the activity started for a result. */
    private static Activity openStarted(Activity from) throws Exception {
        Intent next = next(from);
        assertNotNull("nothing started", next);
        // Recording the intent under its class name lets giveBack find it once the screen has
        // finished.
        started.put(next.getComponent().getClassName(), next);
        return App.open(next);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void giveBack(Activity asker, Activity done) throws Exception {
        // The lookup uses the done screen's class name, so openStarted or scan must have recorded
        // that screen first.
        Intent asked = started.get(done.getClass().getName());
        shadowOf(asker).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The 1.5 s pause lets the asker handle the result before the test reads its views.
        AndroidHost.idleUntil(() -> false, 1500);
    }

    /** The scanner the screen opened reads the code and its result reaches the screen. */
    private static void scan(Activity asker, String code) throws Exception {
        scan(asker, next(asker), code);
    }

    private static void scan(Activity asker, Intent scannerIntent, String code) throws Exception {
        // The code reaches the scanner screen through the scan.code system property, set only
        // while the scanner is opened and handed back.
        System.setProperty("scan.code", code);
        try {
            assertNotNull("no scanner", scannerIntent);
            started.put(scannerIntent.getComponent().getClassName(), scannerIntent);
            Activity scanner = App.open(scannerIntent);
            // Either of the two scanner screens the app uses is accepted.
            assertTrue(scanner instanceof CaptureActivity || scanner instanceof BgaCaptureActivity);
            giveBack(asker, scanner);
        } finally {
            System.clearProperty("scan.code");
        }
    }

    private static View row(RecyclerView list, int position, int id) throws Exception {
        // A RecyclerView only holds view holders for rows it has laid out, so the list gets up to
        // 3 s to lay out the row at position.
        AndroidHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Picks the first rows of a device list screen and confirms. */
    private static void pickDevices(Activity picker, int... rows) throws Exception {
        ListView list = picker.findViewById(R.id.listView);
        // Waits until the adapter reports more than two entries; each row index is then shifted by
        // getHeaderViewsCount to address the data row.
        AndroidHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 5000);
        for (int r : rows) list.performItemClick(null, r + list.getHeaderViewsCount(), 0);
        click(picker.findViewById(R.id.btnOk));
    }

    private static List<JSONObject> stored(String kind, String key, Object value) {
        // A filter with the single field key set to value, passed to BackendServer.stored.
        JSONObject f = new JSONObject();
        f.put(key, value);
        return BackendServer.stored(kind, f);
    }


    /** Clicks the view showing this text in the latest dialog (a picker's confirm, a dialog's action). */
    private static void clickInDialog(String text) throws Exception {
        View[] found = new View[1];
        // Waits until a dialog is showing and contains a view whose whole text equals text, then
        // clicks it and pauses another half second.
        AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null, 5000);
        assertNotNull(text, found[0]);
        click(found[0]);
        AndroidHost.idleUntil(() -> false, 500);
    }

    private static View find(View v, String text) {
        // Depth-first over the view tree; the first TextView whose full text equals text wins, and
        // null means none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The construction tab of the home screen. */
    private static ConstructionFragment constructionTab(FragmentActivity main) throws Exception {
        // The radio button switches the home screen to the construction tab; after a pause the
        // first ConstructionFragment among the fragments is returned.
        click(main.findViewById(R.id.rbtnConstruction));
        AndroidHost.idleUntil(() -> false, 300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConstructionFragment) return (ConstructionFragment) f;
        }
        throw new AssertionError("no construction tab");
    }

    private static void typeCode(ConstructionFragment tab, String code) throws Exception {
        // Each character goes into its own box of vcInput, child i taking the character at i, so a
        // six-character code fills children 0 to 5.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) tab.vcInput.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // The wait ends as soon as any dialog is showing, so with no dialog up it runs to its 5 s
        // limit.
        AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
    }

    @Test
    public void job30UnlockConstructionWithProjectCode() throws Exception {
        // This test keeps its project and tab in locals instead of the static fields menu() fills.
        FragmentActivity main = (FragmentActivity) App.home();
        JSONObject project = project(main);
        ConstructionFragment tab = constructionTab(main);
        typeCode(tab, project.getString("verificationCode"));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        GridView grid = menu.findViewById(R.id.gridView);
        // An accepted code opens the menu dialog with six entries, the positions other tests pass
        // to menu().
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void job31TerminalConstruction() throws Exception {
        // Entry 0 opens the terminal screen directly, so its intent goes straight to App.open.
        ConstructionTerminalActivity terminal = (ConstructionTerminalActivity) App.open(menu(0));
        assertEquals("终端施工", terminal.getTitle().toString());
        shadowOf(terminal).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(terminal);
        // Picking the first device fills row 0 of the terminal list, whose scan cell is tapped
        // next.
        pickDevices(picker, 0);
        giveBack(terminal, picker);
        click(row(terminal.recyclerView, 0, R.id.llScan));
        scan(terminal, "860000000000003");
        assertEquals("860000000000003", ((TextView) row(terminal.recyclerView, 0, R.id.tvPartNum)).getText().toString());
        click(terminal.btnComplete);
        // Completing finishes the screen and starts PartManageActivity; nextStarted looks for that
        // intent within 100 ms.
        assertTrue(AndroidHost.idleUntil(terminal::isFinishing, 5000));
        assertEquals(PartManageActivity.class.getName(), App.nextStarted(terminal, 100).getComponent().getClassName());
        // The saved part is found by its scanned product number and must link to this run's
        // project and device.
        JSONObject part = stored("device_parts", "productNum", "860000000000003").get(0);
        assertEquals(project.getString("id"), part.getString("projectId"));
        assertEquals(device.getString("id"), part.getString("deviceId"));
    }

    @Test
    public void job34SmartTagConstruction() throws Exception {
        ConstructionTerminalActivity tags = (ConstructionTerminalActivity) App.open(menu(2));
        assertEquals("智能标签施工", tags.getTitle().toString());
        shadowOf(tags).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(tags);
        pickDevices(picker, 0);
        giveBack(tags, picker);
        click(row(tags.recyclerView, 0, R.id.llScan));
        scan(tags, "https://tag.example/t?code=TAG" + device.getString("id"));
        assertEquals("TAG" + device.getString("id"), ((TextView) row(tags.recyclerView, 0, R.id.tvPartNum)).getText().toString());
        click(tags.btnComplete);
        // Completion is refused until the row's system form is chosen; the device type is picked
        // too before the second try.
        assertEquals("请先将所有选择对象的设施系统形式选择", ShadowToast.getTextOfLatestToast());
        click(row(tags.recyclerView, 0, R.id.tvDeviceSystem));
        clickInDialog("确定");
        click(row(tags.recyclerView, 0, R.id.tvDeviceType));
        clickInDialog("确定");
        assertEquals("配电箱", ((TextView) row(tags.recyclerView, 0, R.id.tvDeviceType)).getText().toString());
        click(tags.btnComplete);
        assertTrue(AndroidHost.idleUntil(tags::isFinishing, 5000));
        JSONObject card = stored("patrol_cards", "pressNum", "TAG" + device.getString("id")).get(0);
        assertEquals(device.getString("id"), card.getString("deviceId"));
        // Confirming the type picker unchanged gives 配电箱, which the server records on the device
        // as deviceTypeSid 1101.
        assertEquals("1101", stored("devices", "id", device.get("id")).get(0).getString("deviceTypeSid"));
    }

    @Test
    public void job35CameraConstruction() throws Exception {
        ConstructionTerminalActivity cameras = (ConstructionTerminalActivity) App.open(menu(3));
        assertEquals("摄像头施工", cameras.getTitle().toString());
        shadowOf(cameras).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(cameras);
        pickDevices(picker, 0);
        giveBack(cameras, picker);
        click(row(cameras.recyclerView, 0, R.id.llScan));
        String serial = "CS" + System.nanoTime();
        // The scanned text holds four fields separated by CR; the second, the serial, fills the
        // add-camera screen that opens next.
        scan(cameras, "厂商A\r" + serial + "\rABCDEF\rM1");
        Activity add = openStarted(cameras);
        assertEquals(serial, ((TextView) add.findViewById(R.id.etSerialNumber)).getText().toString());
        // Appending A proves the saved camera uses the edited serial, not the scanned one.
        serial = serial + "A";
        ((TextView) add.findViewById(R.id.etSerialNumber)).setText(serial);
        ((TextView) add.findViewById(R.id.etName)).setText("大门摄像头");
        click(add.findViewById(R.id.btnOk));
        assertTrue(AndroidHost.idleUntil(add::isFinishing, 5000));
        giveBack(cameras, add);
        assertEquals(serial, ((TextView) row(cameras.recyclerView, 0, R.id.tvPartNum)).getText().toString());
        click(cameras.btnComplete);
        assertTrue(AndroidHost.idleUntil(cameras::isFinishing, 5000));
        // Exactly one camera must carry the edited serial, bound to this run's device and named as
        // typed.
        List<JSONObject> bound = stored("cameras", "code", serial);
        assertEquals(1, bound.size());
        assertEquals(device.getString("id"), bound.get(0).getString("deviceId"));
        assertEquals("大门摄像头", bound.get(0).getString("name"));
    }

    /** Job 35 under 双预防: the object picker lists risk points, and its 确定 hands the tapped one back. */
    @Test
    public void job35CameraBoundToAPickedRiskPoint() throws Exception {
        ConstructionTerminalActivity cameras = (ConstructionTerminalActivity) App.open(menu(3));
        // The main screen's menu button opens a popup whose 双预防 entry switches the object kind
        // before the risk point is posted.
        click(main.findViewById(R.id.ibtnMenu));
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "双预防");
        JSONObject point = new JSONObject();
        point.put("orgId", project.get("orgId"));
        point.put("name", "配电间" + System.nanoTime());
        point.put("riskPointCategory", "1");
        post(main, "http://platform.example/api/risk_point", point.toJSONString());
        shadowOf(cameras).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(cameras);
        ListView list = picker.findViewById(R.id.listView);
        AndroidHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 5000);
        // Only the first data row, past any headers, is tapped; the picker must finish at once on
        // its OK button.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        click(picker.findViewById(R.id.btnOk));
        assertTrue(picker.isFinishing());
        giveBack(cameras, picker);
        // The risk point's unique name must appear somewhere in the camera screen's views.
        assertNotNull(ProjectPartsJobsTest.find(cameras.getWindow().getDecorView(), point.getString("name")));
    }

    @Test
    public void job32GatewayConstructionGD70() throws Exception {
        // Entry 1 starts a scanner from the main screen; the scanned gateway code decides which
        // screen opens next.
        Intent scanner = menu(1);
        scan(main, scanner, "860000000000010");
        ConstructionGatewayAutoGD70Activity gateway = (ConstructionGatewayAutoGD70Activity) openStarted(main);
        assertEquals("860000000000010", gateway.tvGateWay.getText().toString());
        // Scanning 860000000000010 opens the GD70 screen with two terminal rows.
        assertEquals(2, gateway.recyclerView.getAdapter().getItemCount());
        click(gateway.findViewById(R.id.btnComplete));
        assertEquals("请为所有的终端选择设备", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            click(row(gateway.recyclerView, i, R.id.llSelectDevice));
            Activity picker = openStarted(gateway);
            pickDevices(picker, 0);
            giveBack(gateway, picker);
            if (i == 0) {
                // Resetting the toast record makes the check below see a fresh refusal, not the
                // first one.
                ShadowToast.reset();
                click(gateway.findViewById(R.id.btnComplete));
                assertEquals("请为所有的终端选择设备", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(device.getString("name"), ((TextView) row(gateway.recyclerView, 1, R.id.tvDeviceName)).getText().toString());
        click(gateway.findViewById(R.id.btnComplete));
        assertTrue(AndroidHost.idleUntil(gateway::isFinishing, 5000));
        JSONObject part = stored("device_parts", "projectId", project.get("id")).get(0);
        assertEquals("860000000000010", part.getString("productNum"));
        // The device picked for the second terminal is saved at index 1 of the part's partList.
        assertEquals(device.getString("id"), part.getJSONArray("partList").getJSONObject(1).getString("deviceId"));
    }

    /** Job 32, five-loop gateway: each loop is saved with the device picked for it, also when the gateway has its own. */
    @Test
    public void job32FiveLoopGatewayKeepsEachLoopsDevice() throws Exception {
        Intent scanner = menu(1);
        // A second device gives the picker a second row, used below for the gateway itself.
        device(main, project, "网关柜" + System.nanoTime());
        // Five loops numbered 1 to 5 are posted under gateway 860000000000018 before the scan, and
        // the screen must list all five.
        for (int i = 1; i <= 5; i++) {
            JSONObject loop = new JSONObject();
            loop.put("orgId", project.get("orgId"));
            loop.put("deviceId", device.get("id"));
            loop.put("gateway", "860000000000018");
            loop.put("productNum", "" + i);
            post(main, "http://platform.example/api/device_parts", loop.toJSONString());
        }
        scan(main, scanner, "860000000000018");
        ConstructionGatewayAutoGD70JiaLanActivity gateway = (ConstructionGatewayAutoGD70JiaLanActivity) openStarted(main);
        assertTrue(AndroidHost.idleUntil(() -> gateway.recyclerView.getAdapter().getItemCount() == 5, 5000));
        for (int i = 0; i < 5; i++) {
            // Scrolling first lets row() find a holder for loops past the first screenful.
            gateway.recyclerView.scrollToPosition(i);
            click(row(gateway.recyclerView, i, R.id.llSelectDevice));
            Activity picker = openStarted(gateway);
            pickDevices(picker, 0);
            giveBack(gateway, picker);
        }
        String loopDevice = ((TextView) row(gateway.recyclerView, 4, R.id.tvDeviceName)).getText().toString();
        click(gateway.findViewById(R.id.llSelectDevice));
        Activity picker = openStarted(gateway);
        // Picking row 1 for the gateway gives it a device other than the loops', as the next check
        // confirms.
        pickDevices(picker, 1);
        giveBack(gateway, picker);
        assertNotEquals(loopDevice, gateway.tvWangGuanName.getText().toString());
        click(gateway.findViewById(R.id.btnComplete));
        assertTrue(AndroidHost.idleUntil(gateway::isFinishing, 5000));
        List<JSONObject> loops = stored("device_parts", "projectId", project.get("id"));
        assertEquals(5, loops.size());
        // All five saved loops must keep the device picked for the loops, not the gateway's.
        for (JSONObject loop : loops) assertEquals(loopDevice, loop.getString("deviceName"));
    }

    @Test
    public void job33LoraConstruction() throws Exception {
        Intent scanner = menu(1);
        scan(main, scanner, "860000000000014");
        // Scanning 860000000000014 opens the LoRa construction screen.
        Activity lora = openStarted(main);
        assertTrue(lora instanceof ConstructionLoraActivity);
        click(lora.findViewById(R.id.fabAdd));
        Activity picker = openStarted(lora);
        pickDevices(picker, 0);
        giveBack(lora, picker);
        RecyclerView terminals = lora.findViewById(R.id.recyclerView);
        click(row(terminals, 0, R.id.llScan));
        scan(lora, "860000000000002");
        assertEquals("860000000000002", ((TextView) row(terminals, 0, R.id.tvPartNum)).getText().toString());
        click(lora.findViewById(R.id.btnComplete));
        assertTrue(AndroidHost.idleUntil(lora::isFinishing, 5000));
        assertEquals(PartManageActivity.class.getName(), App.nextStarted(lora, 100).getComponent().getClassName());
        // The saved gateway part lists the scanned terminal and its device at index 0 of partList.
        JSONObject part = stored("device_parts", "productNum", "860000000000014").get(0);
        assertEquals(project.getString("id"), part.getString("projectId"));
        assertEquals("860000000000002", part.getJSONArray("partList").getJSONObject(0).getString("productNum"));
        assertEquals(device.getString("id"), part.getJSONArray("partList").getJSONObject(0).getString("deviceId"));
    }

    /** Job 33, networked channel: a device picked for a gateway's part stays picked when the list is refreshed. */
    @Test
    @Config(qualifiers = "h800dp")
    public void job33NetworkedChannelKeepsThePickedDevice() throws Exception {
        Intent scanner = menu(1);
        JSONObject picked = device(main, project, "终端柜" + System.nanoTime());
        JSONObject part = new JSONObject();
        part.put("orgId", project.get("orgId"));
        part.put("deviceId", device.get("id"));
        part.put("gateway", "860000000000019");
        part.put("productNum", "N" + System.nanoTime());
        // A part under gateway 860000000000019 exists before the scan, so the refresh below loads
        // it as row 0.
        post(main, "http://platform.example/api/device_parts", part.toJSONString());
        scan(main, scanner, "860000000000019");
        Activity lora = openStarted(main);
        click(lora.findViewById(R.id.btRefresh));
        RecyclerView parts = lora.findViewById(R.id.recyclerView);
        click(row(parts, 0, R.id.llSelectDevice));
        Activity picker = openStarted(lora);
        pickDevices(picker, 0);
        giveBack(lora, picker);
        // The first picker row is expected to be the device posted in this test, not the one
        // menu() made.
        assertEquals(picked.getString("name"), ((TextView) row(parts, 0, R.id.tvDeviceName)).getText().toString());
        // A second refresh must not drop the pick back to the part's stored device.
        click(lora.findViewById(R.id.btRefresh));
        AndroidHost.idleUntil(() -> false, 1000);
        assertEquals(picked.getString("name"), ((TextView) row(parts, 0, R.id.tvDeviceName)).getText().toString());
    }

    @Test
    public void job36ReplaceTerminal() throws Exception {
        Activity replace = App.open(menu(4));
        // Timestamps keep the old and new codes unique per run.
        String oldCode = "OLD" + System.nanoTime();
        String newCode = "NEW" + System.nanoTime();
        JSONObject part = new JSONObject();
        part.put("projectId", project.get("id"));
        part.put("productNum", oldCode);
        // The old part is posted as a one-element array to a different host than the project and
        // device posts.
        post(main, "http://iot.example/api/device_parts", "[" + part.toJSONString() + "]");
        // The first refusal names the missing replace type; once the type and old code are set,
        // the next names the missing new device.
        click(replace.findViewById(R.id.btnDebug));
        assertEquals("请选择更换类型", ShadowToast.getTextOfLatestToast());
        click(replace.findViewById(R.id.tvReplaceType));
        clickInDialog("确定");
        assertEquals("一体终端", ((TextView) replace.findViewById(R.id.tvReplaceType)).getText().toString());
        click(replace.findViewById(R.id.ibtnOldScan));
        scan(replace, oldCode);
        click(replace.findViewById(R.id.btnDebug));
        assertEquals("请输入新设备", ShadowToast.getTextOfLatestToast());
        click(replace.findViewById(R.id.ibtnNewPart));
        scan(replace, newCode);
        assertEquals(newCode, ((TextView) replace.findViewById(R.id.etNewPart)).getText().toString());
        click(replace.findViewById(R.id.btnDebug));
        assertTrue(AndroidHost.idleUntil(replace::isFinishing, 5000));
        assertEquals(PartManageActivity.class.getName(), App.nextStarted(replace, 100).getComponent().getClassName());
        assertEquals(project.getString("id"), stored("device_parts", "productNum", newCode).get(0).getString("projectId"));
        // The replacement moves the part: the new code belongs to the project and the old code is
        // gone.
        assertTrue(stored("device_parts", "productNum", oldCode).isEmpty());
    }

    /** 组网终端: the gateway's part of the old code comes back under the new code, and 完成 replaces it. */
    @Test
    public void job36ReplaceNetworkedTerminal() throws Exception {
        Activity replace = App.open(menu(4));
        String gateway = "J" + System.nanoTime();
        String oldCode = "OLD" + System.nanoTime();
        String newCode = "NEW" + System.nanoTime();
        JSONObject part = new JSONObject();
        part.put("projectId", project.get("id"));
        part.put("productNum", oldCode);
        part.put("gateway", gateway);
        // Two parts are posted: the gateway itself with productId 111, and the old terminal filed
        // under that gateway.
        post(main, "http://iot.example/api/device_parts", "[{\"productNum\":\"" + gateway + "\",\"productId\":111,\"projectId\":" + project.get("id") + "}," + part.toJSONString() + "]");
        // Index 2 of the replace types is the networked terminal, which adds a gateway scan before
        // the old and new codes.
        ProjectManageJobsTest.pick(replace.findViewById(R.id.tvReplaceType), 2);
        click(replace.findViewById(R.id.ibtnNetSwitchScan));
        scan(replace, gateway);
        click(replace.findViewById(R.id.ibtnOldScan));
        scan(replace, oldCode);
        click(replace.findViewById(R.id.ibtnNewPart));
        scan(replace, newCode);
        click(replace.findViewById(R.id.btnDebug));
        // Rather than finishing, the networked replace opens a terminal screen whose row 0 already
        // shows the new code.
        Activity terminals = openStarted(replace);
        RecyclerView parts = terminals.findViewById(R.id.recyclerView);
        assertEquals(newCode, ((TextView) row(parts, 0, R.id.tvPartNum)).getText().toString());
        click(terminals.findViewById(R.id.btnComplete));
        assertTrue(AndroidHost.idleUntil(terminals::isFinishing, 5000));
        // The new part keeps the gateway of the old one.
        assertEquals(gateway, stored("device_parts", "productNum", newCode).get(0).getString("gateway"));
        assertTrue(stored("device_parts", "productNum", oldCode).isEmpty());
    }

    @Test
    public void job37ExpandGateway() throws Exception {
        // Entry 5 starts a scanner for the expansion screen.
        Intent scanner = menu(5);
        scan(main, scanner, "860000000000015");
        FragmentActivity expand = (FragmentActivity) openStarted(main);
        assertTrue(expand instanceof NewExtensionActivity);
        shadowOf(expand).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(expand);
        pickDevices(picker, 0);
        giveBack(expand, picker);
        ConstructionChannelFragment channel = null;
        // Only the first ConstructionChannelFragment found is used; the null check skips later
        // ones.
        for (Fragment f : expand.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConstructionChannelFragment && channel == null) channel = (ConstructionChannelFragment) f;
        }
        click(row(channel.recyclerView, 0, R.id.llScan));
        scan(expand, "860000000000003");
        click(expand.findViewById(R.id.btnComplete));
        assertTrue(AndroidHost.idleUntil(expand::isFinishing, 5000));
        // The added part is found by gateway, with the scanned terminal and picked device at index
        // 0 of partList.
        JSONObject added = stored("device_parts", "gateway", "860000000000015").get(0);
        assertEquals(project.getString("id"), added.getString("projectId"));
        assertEquals("860000000000003", added.getJSONArray("partList").getJSONObject(0).getString("productNum"));
        assertEquals(device.getString("id"), added.getJSONArray("partList").getJSONObject(0).getString("deviceId"));
    }

    /** Each kind of gateway the server describes opens its own construction screen. */
    @Test
    public void job32GatewayScansOpenTheirScreens() throws Exception {
        Intent scanner = menu(1);
        // The checks after the loop pin each code to its screen: 011 the GD70JiaLan screen, 012
        // the auto screen, 013 the optical fiber screen and 015 the terminal screen.
        String[] codes = {"860000000000011", "860000000000012", "860000000000013", "860000000000015"};
        Activity[] screens = new Activity[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // After the first round the stored menu dialog is tapped again at entry 1 for a new
            // scanner intent.
            if (i > 0) {
                GridView grid = menuDialog.findViewById(R.id.gridView);
                grid.performItemClick(grid.getChildAt(1), 1, 1);
                scanner = next(main);
            }
            scan(main, scanner, codes[i]);
            screens[i] = openStarted(main);
            // The third screen opens with a dialog that must be confirmed before it is finished.
            if (i == 2) clickInDialog("确定");
            if (i == 0) {
                click(screens[0].findViewById(R.id.llSearch));
                // On the first screen, row 1 of the search dialog's list is chosen and issued; the
                // server then stores value 2 under brand: followed by the gateway code.
                click(row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1, R.id.itemView));
                click(screens[0].findViewById(R.id.btIssue));
                assertTrue(AndroidHost.idleUntil(() -> !stored("settings", "key", "brand:" + codes[0]).isEmpty(), 5000));
                assertEquals("2", stored("settings", "key", "brand:" + codes[0]).get(0).getString("value"));
                // Advancing the main looper five seconds runs delayed callbacks, after which the
                // success dialog must appear and be confirmed.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
                assertTrue(AndroidHost.idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "空开型号下发成功！") != null, 5000));
                clickInDialog("确定");
            }
            // Each screen is finished and handed back to main before the next scan starts.
            screens[i].finish();
            giveBack(main, screens[i]);
        }
        assertEquals("860000000000011", ((ConstructionGatewayAutoGD70JiaLanActivity) screens[0]).tvGateWay.getText().toString());
        // The first screen's intent carries key_adHocNetworkType 2.
        assertEquals("2", screens[0].getIntent().getStringExtra("key_adHocNetworkType"));
        assertEquals(1, ((ConstructionGatewayAutoActivity) screens[1]).recyclerView.getAdapter().getItemCount());
        assertTrue(screens[2] instanceof ConstructionOpticalFiberActivity);
        ConstructionTerminalActivity manual = (ConstructionTerminalActivity) screens[3];
        assertEquals("组网网关", manual.getTitle().toString());
        // The terminal screen opened for 015 shows two channel pages, the second titled 通道二.
        assertEquals(2, manual.viewpager.getAdapter().getCount());
        assertEquals("通道二", manual.viewpager.getAdapter().getPageTitle(1).toString());
    }

    /** A wrong project code is refused with the server's message; a code the server does not know fills no row. */
    @Test
    public void wrongProjectCodeAndUnknownScannedCodeAreRefused() throws Exception {
        ConstructionTerminalActivity terminal = (ConstructionTerminalActivity) App.open(menu(0));
        // The menu dialog left by menu(0) is dismissed so typeCode's wait can only end on a new
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        typeCode(tab, "000000");
        assertEquals("授权码无效", ShadowToast.getTextOfLatestToast());
        // After the refusal the last box, child 5 of six, must be empty again.
        assertEquals("", ((EditText) tab.vcInput.getChildAt(5)).getText().toString());
        shadowOf(terminal).clickMenuItem(R.id.action_select_object);
        Activity picker = openStarted(terminal);
        pickDevices(picker, 0);
        giveBack(terminal, picker);
        click(row(terminal.recyclerView, 0, R.id.llScan));
        scan(terminal, "869999999999999");
        // An unknown code leaves the row without a part number, so completion is refused and
        // nothing is stored for the project.
        assertEquals("未找到该设备编码: 869999999999999", ShadowToast.getTextOfLatestToast());
        click(terminal.btnComplete);
        assertEquals("请先将所有选择对象的装置扫码", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("device_parts", "projectId", project.get("id")).isEmpty());
    }
}
