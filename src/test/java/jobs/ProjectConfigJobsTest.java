/*
 * Robolectric tests that drive the app's screens end to end, from the home screen or a project
 * page built by sibling test classes, and check both what the screens show and the entities read
 * back with stored. Each step clicks a view and then runs the main looper through tap or
 * AndroidHost.idleUntil, so clicks and network replies are handled before the next check. A new
 * screen is reached only through next, which opens the activity the current one started. Results
 * come back through returnResult, so a screen has to be opened before its result can be handed to
 * the screen that asked for it.
 */
package jobs;

import static jobs.ProjectManageJobsTest.finishes;
import static jobs.ProjectManageJobsTest.menu;
import static jobs.ProjectManageJobsTest.pick;
import static jobs.ProjectManageJobsTest.returnResult;
import static jobs.ProjectManageJobsTest.stored;
import static jobs.ProjectManageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ConstructionFragment;
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.project.fragment.CameraNetFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.ProjectBaseInfoFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import launch.AndroidHost;
import launch.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 29 (configuration after terminal construction), job 15 for the other business lines, rules of jobs 23-28. */
@RunWith(RobolectricTestRunner.class)
public class ProjectConfigJobsTest {

    /**
     * Walks the whole terminal flow: it opens the construction tab by code, picks a device, scans
     * a terminal, binds its first loop to a device, fills the configuration and checks the stored
     * part, its measure point and the logged config message.
     */
    @Test
    public void job29_levelTerminalConfiguredAfterConstruction() throws Exception {
        FragmentActivity main = (FragmentActivity) App.home();
        // Camera permission is granted up front because the flow opens a scanning screen later on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JSONObject device = new JSONObject();
        device.put("orgId", 2001);
        // The nanoTime suffix keeps the device name unique from one run to the next.
        device.put("name", "消防水池" + System.nanoTime());
        // The id of the posted device is compared with the stored part's deviceId at the end.
        String deviceId = post(main, "devices", device).getString("id");
        main.findViewById(R.id.rbtnConstruction).performClick();
        // The condition never holds, so this just runs the looper for the full 300 ms while the
        // tab lays out.
        AndroidHost.idleUntil(() -> false, 300);
        ConstructionFragment tab = ProjectManageJobsTest.find(main, ConstructionFragment.class);
        // Each of the six boxes takes one character, so "520001".substring(i, i + 1) gives "5",
        // "2", "0", "0", "0", "1" in turn.
        for (int i = 0; i < 6; i++) ((EditText) tab.vcInput.getChildAt(i)).setText("520001".substring(i, i + 1));
        // Only a complete code opens the menu dialog, so the test waits up to 5 s for it to be
        // showing.
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity terminal = next(main);

        shadowOf(terminal).clickMenuItem(R.id.action_select_object);
        pickDevice(terminal, next(terminal));
        RecyclerView rows = ((ConstructionTerminalActivity) terminal).recyclerView;
        row(rows, 0, R.id.llScan).performClick();
        // The scan result is set just for the scanner screen being opened and is cleared at once,
        // because system properties are process-wide and would still be there for later scans.
        System.setProperty("scan.code", "860000000000016");
        Activity scanner = next(terminal);
        System.clearProperty("scan.code");
        returnResult(terminal, scanner);
        // loops(rows) is called again on each poll because the nested list only exists once the
        // row has been rebound with the scanned terminal.
        assertTrue(AndroidHost.idleUntil(() -> row(loops(rows), 0, R.id.tvName) != null, 5000));
        assertEquals("01(液位)", ((TextView) row(loops(rows), 0, R.id.tvName)).getText().toString());
        row(loops(rows), 0, R.id.llSelectDevice).performClick();
        pickDevice(terminal, next(terminal));
        terminal.findViewById(R.id.btnComplete).performClick();
        Activity config = next(terminal);

        AndroidHost.idleUntil(() -> false, 1500);
        // Next without a device type must show the toast and keep the screen open.
        tap(config.findViewById(R.id.btnNext));
        assertEquals("请选择装置类型", ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());
        // Picking the first type fills the height unit, which is checked before a height is
        // entered.
        pick(config.findViewById(R.id.tvTitle), 0);
        assertEquals("m", ((TextView) config.findViewById(R.id.tvHigh)).getText().toString());
        text(config, R.id.etHigh, "3.5");
        config.findViewById(R.id.btnNext).performClick();
        assertTrue(finishes(config));
        assertEquals(PartManageActivity.class.getName(), App.nextStarted(config, 1000).getComponent().getClassName());
        JSONObject part = stored("device_parts", "productNum", "860000000000016").get(0);
        assertEquals(deviceId, part.getString("deviceId"));
        assertEquals("103", part.getString("partTypeCode"));
        JSONObject point = stored("measure_points", "partId", part.get("id")).get(0);
        assertEquals("水位监测", point.getString("name"));
        assertEquals("3.5", point.getString("highVal"));
        assertEquals("0.001", point.getString("coefficient"));
        assertEquals("11001", point.getString("pointTypeCode"));
        // The clock is moved on so the delayed config step can run; the log entry is then polled
        // for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(AndroidHost.idleUntil(() -> !stored("logs", "content", "下发配置 1_4=1_0").isEmpty(), 5000));
        AndroidHost.idleUntil(() -> false, 500);
        // After five more seconds no further screen may have been started from the configuration
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(null, App.nextStarted(config, 3000));
    }

    /** Job 15, fire line: the edit screen's own checks hold the save until the duty fields, level and position are given. */
    @Test
    public void job15_fireBaseInfoCompletedAndSaved() throws Exception {
        Activity page = ProjectManageJobsTest.projectPage(ProjectManageJobsTest.FIRE);
        menu(page, R.id.action_edit);
        Activity edit = next(page);
        // The stored phone number showing up means the project has loaded into the form, so the
        // first save checks loaded data.
        assertTrue(AndroidHost.idleUntil(() -> "13900000002".equals(((TextView) edit.findViewById(R.id.etLegalPhone)).getText().toString()), 8000));
        tap(edit.findViewById(R.id.btnSave));
        // The first check that fails puts its message on the custodian-name field, and the screen
        // stays open.
        assertEquals("专兼职消防管理人不能为空", ((TextView) edit.findViewById(R.id.etFireCustodianName)).getError().toString());
        assertFalse(edit.isFinishing());
        text(edit, R.id.etFireCustodianName, "陈管");
        text(edit, R.id.etFireCustodianId, "330106199001011234");
        text(edit, R.id.etFireCustodianPhone, "13922223333");
        text(edit, R.id.etEmployeeAmount, "35");
        text(edit, R.id.etOverallFloorage, "5200");
        pick(edit.findViewById(R.id.tvSupervisionLevelCode), 0);
        tap(edit.findViewById(R.id.tvSelectAddress));
        // The address picker returns both address and coordinates, and the coordinates are what
        // ends up in position.
        Activity map = next(edit);
        text(map, R.id.etAddress, "滨江区江南大道2号");
        text(map, R.id.etLocation, "120.2,30.2");
        tap(map.findViewById(R.id.btnOk));
        returnResult(edit, map);
        tap(edit.findViewById(R.id.btnSave));
        assertTrue(finishes(edit));
        ProjectBaseInfoFragment info = ProjectManageJobsTest.find((FragmentActivity) page, ProjectBaseInfoFragment.class);
        // The base-info tab on the project page must refresh to the new phone once the edit screen
        // finishes.
        assertTrue(AndroidHost.idleUntil(() -> "13922223333".equals(info.tvFireCustodianPhone.getText().toString()), 8000));
        JSONObject saved = stored("projects", "id", 2002).get(0);
        assertEquals("13922223333", saved.getString("fireCustodianPhone"));
        assertEquals("120.2,30.2", saved.getString("position"));
        assertEquals("1", saved.getString("agencyIndustryType"));
    }

    /** Job 15, environmental line: the 行业类型 picked on the edit screen is the one saved. */
    @Test
    public void job15_environmentalIndustryCategoryChanged() throws Exception {
        Activity page = ProjectPartsJobsTest.project("环保", "示范环保项目");
        menu(page, R.id.action_edit);
        Activity edit = next(page);
        assertTrue(AndroidHost.idleUntil(() -> "13900000003".equals(((TextView) edit.findViewById(R.id.etOrgLegalPhone)).getText().toString()), 8000));
        assertEquals("西湖区", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("制造业", ((TextView) edit.findViewById(R.id.tvIndutryCategory)).getText().toString());
        // Nine fields get "2" in one loop; the text helper is used on tvPollutionType as well,
        // although it is held as a TextView.
        for (int id : new int[] {R.id.etOrgTel, R.id.etPeName, R.id.etLicence, R.id.etTotalCount, R.id.etPollutionNum,
                R.id.etTechnology, R.id.tvPollutionType, R.id.etOutletNum, R.id.etAnnualElectricity}) text(edit, id, "2");
        text(edit, R.id.etPePhone, "13911116666");
        // Index 1 of the category list shows 批发和零售业 and is saved as the code checked below.
        pick(edit.findViewById(R.id.tvIndutryCategory), 1);
        assertEquals("批发和零售业", ((TextView) edit.findViewById(R.id.tvIndutryCategory)).getText().toString());
        tap(edit.findViewById(R.id.btnSave));
        assertTrue(finishes(edit));
        assertEquals("F", stored("projects", "id", 2003).get(0).getString("industryCategory"));
        assertEquals("2", stored("projects", "id", 2003).get(0).getString("telephone"));
        assertEquals("2", stored("projects", "id", 2003).get(0).getString("pollutionControlTech"));
        assertEquals("2", stored("projects", "id", 2003).get(0).getString("annualElectricity"));
    }

    /**
     * Job 23's state filter: picking 离线 in the camera list's state menu leaves only the offline cameras; a video
     * gateway's cameras are online.
     */
    @Test
    public void cameraListFilteredByState() throws Exception {
        Activity page = ProjectPartsJobsTest.project("供配电", ProjectManageJobsTest.ELEC);
        JSONObject offline = new JSONObject();
        offline.put("orgId", 2001);
        offline.put("name", "西门摄像头");
        offline.put("code", "CAM" + System.nanoTime());
        // The test later expects this camera under 离线 and not under 上线.
        offline.put("state", "1");
        post(page, "cameras", offline);
        ProjectPartsJobsTest.tab(page, "摄像头");
        tap(ProjectManageJobsTest.find((FragmentActivity) page, CameraNetFragment.class).fabAdd);
        Activity gateway = next(page);
        text(gateway, R.id.etName, "仓库录像机");
        text(gateway, R.id.etSerialNumber, "NVR20240001");
        text(gateway, R.id.etType, "V1");
        text(gateway, R.id.etVerCode, "QWERTY");
        tap(gateway.findViewById(R.id.btnOk));
        // Closing the screen that opens after the gateway is saved brings the flow back to the
        // camera list on the project page.
        next(gateway).finish();
        android.view.View list = page.getWindow().getDecorView();
        assertTrue(AndroidHost.idleUntil(() -> ProjectPartsJobsTest.find(list, "西门摄像头") != null, 5000));
        // 东门摄像头 is listed without being added here, and it is the camera that must drop out under
        // 离线.
        assertTrue(ProjectPartsJobsTest.find(list, "东门摄像头") != null);
        tap(ProjectPartsJobsTest.shown(page, R.id.tvSystemForm));
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "离线");
        assertTrue(AndroidHost.idleUntil(() -> ProjectPartsJobsTest.find(list, "东门摄像头") == null, 5000));
        assertTrue(ProjectPartsJobsTest.find(list, "西门摄像头") != null);
        // 仓库通道, the camera that comes with the gateway, is hidden under 离线 and shows again under
        // 上线.
        assertTrue(ProjectPartsJobsTest.find(list, "仓库通道") == null);
        assertEquals("离线", ((TextView) ProjectPartsJobsTest.shown(page, R.id.tvSystemForm)).getText().toString());
        tap(ProjectPartsJobsTest.shown(page, R.id.tvSystemForm));
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上线");
        assertTrue(AndroidHost.idleUntil(() -> ProjectPartsJobsTest.find(list, "西门摄像头") == null, 5000));
        assertTrue(ProjectPartsJobsTest.find(list, "东门摄像头") != null);
        assertTrue(ProjectPartsJobsTest.find(list, "仓库通道") != null);
    }

    // ---------------------------------------------------------------- helpers

    /** A tap, then the main looper runs (ButterKnife takes the next click only then). */
    static void tap(android.view.View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the next screen the activity starts, passing over permission requests. */
    static Activity next(Activity from) throws Exception {
        // A one-element array lets the polling lambda keep the intent it found.
        android.content.Intent[] next = new android.content.Intent[1];
        // Each poll takes the next started intent, so intents without a component, such as
        // permission requests, are passed over until an activity intent turns up.
        AndroidHost.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null, 5000);
        // The latest toast goes into the failure message, since it often says why no screen was
        // started.
        assertTrue("nothing started from " + from + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                next[0] != null && next[0].getComponent() != null);
        return App.open(next[0]);
    }

    /** Saves an entity the way the app's forms post it (for what a test needs beforehand); the stored entity. */
    static JSONObject post(Activity from, String kind, JSONObject body) throws Exception {
        // A one-element array carries the reply out of the callback; an error leaves it null, so
        // the wait below fails after 10 s.
        JSONObject[] answer = new JSONObject[1];
        ApiRequests.postData(from, "http://platform.example/api/" + kind, body.toJSONString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData data) {
                // ResData is turned into JSON and parsed again so that its data field can be read
                // as a string.
                answer[0] = JSONObject.parseObject(com.alibaba.fastjson.JSON.toJSONString(data));
            }
        });
        assertTrue(AndroidHost.idleUntil(() -> answer[0] != null, 10000));
        String data = answer[0].getString("data");
        // Returns null when data is missing or is not a JSON object, so callers that read fields
        // from it need an object reply.
        return data != null && data.startsWith("{") ? JSONObject.parseObject(data) : null;
    }

    /** In the device picker the screen opened: ticks the first device, confirms, hands the choice back. */
    static void pickDevice(Activity asker, Activity picker) throws Exception {
        ListView list = picker.findViewById(R.id.listView);
        // The test waits for more than two entries before clicking, so the list has been filled
        // from the server.
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 5000));
        // The position after the header views is the first real row; with one header it is
        // position 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        picker.findViewById(R.id.btnOk).performClick();
        returnResult(asker, picker);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Finds view id inside the row at position, running the looper first so pending binds are
     * done. It returns null when the list is null or the row has no view holder yet, which lets
     * callers poll it with idleUntil.
     */
    static android.view.View row(RecyclerView list, int position, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** The loop list inside the first construction row. */
    static RecyclerView loops(RecyclerView rows) {
        // The cast assumes the first row holds a RecyclerView under that id; a null from row
        // passes through as null.
        return (RecyclerView) row(rows, 0, R.id.recyclerView);
    }
}
