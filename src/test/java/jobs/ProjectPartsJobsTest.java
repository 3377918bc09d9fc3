/*
 * Drives the project page's lists, forms, dialogs and pickers under Robolectric the way a user
 * would, starting from the launcher, and checks each outcome in the backend's stored records, in
 * toasts or in the views. Each test reaches its screen through project() and tab(), then follows
 * every started screen with App.nextStarted and App.open. Asynchronous results are awaited with
 * AndroidHost.idleUntil before anything is asserted. The view helpers at the end lay out the decor
 * view, search only visible views, climb from a matched text to its list row or clickable
 * ancestor, and run the main looper after each click. Record creation and device picking come from
 * ProjectConfigJobsTest, and fragment lookup and menu presses from ProjectManageJobsTest.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.fragment.CameraNetFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment.DebuggingFragment;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;

import app.http.ApiCallback;
import app.http.ApiRequests;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import launch.AndroidHost;
import launch.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23-29 of the project page, run from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPartsJobsTest {

    /** Job 23: a camera's details opened from its row, edited through the screen's own edit menu, saved. */
    @Test
    public void cameraDetailsEditedFromTheCameraList() throws Exception {
        Activity page = project("供配电", "示范配电房项目");
        tab(page, "摄像头");
        // The row is found by its visible name, and itemView inside that row is tapped, so the
        // click lands on this camera's item and not on another row's.
        tap(rowOf(page.getWindow().getDecorView(), "东门摄像头").findViewById(R.id.itemView));
        // App.nextStarted waits up to 3000 ms for the screen that page starts, and App.open turns
        // it into the running activity whose views are read below.
        Activity info = App.open(App.nextStarted(page, 3000));
        // The serial field must show CAM9101, which ties this row to camera record 9101 that the
        // later backend checks read.
        assertEquals("CAM9101", ((TextView) info.findViewById(R.id.etSerialNumber)).getText().toString());
        // click climbs from the 编辑 text to its nearest clickable ancestor, so a menu item whose
        // label sits inside a wrapper still gets the press.
        click(info.getWindow().getDecorView(), "编辑");
        ((TextView) info.findViewById(R.id.etLocation)).setText("东门岗亭");
        // The save is asynchronous. The next line therefore waits up to 5000 ms for the position
        // field, and its result is ignored so that the assertion after it is what reports a slow
        // or failed save.
        click(info.getWindow().getDecorView(), "完成");
        AndroidHost.idleUntil(() -> "东门岗亭".equals(stored("cameras", "id", 9101).getString("position")), 5000);
        assertEquals("东门岗亭", stored("cameras", "id", 9101).getString("position"));
        // Once the save is done the menu label reads 编辑 again, which shows the screen has left
        // edit mode.
        assertNotNull(find(info.getWindow().getDecorView(), "编辑"));
    }

    /** Job 23: 更换绑定 binds the camera (found by its code) to the picked device, whose name its row shows; 设防 reaches it. */
    @Test
    public void cameraReboundToADeviceAndArmed() throws Exception {
        // Each test starts again from the launcher, so state left by earlier steps of this test is
        // reached only through the backend.
        Activity page = project("供配电", "示范配电房项目");
        JSONObject device = new JSONObject();
        device.put("orgId", 2001);
        // The nanoTime suffix keeps the device name unique across runs, so the name check further
        // down can only match this device.
        device.put("name", "配电柜" + System.nanoTime());
        // post returns the stored device, including the id that the rebind assertion below
        // compares against.
        device = ProjectConfigJobsTest.post(page, "devices", device);
        tab(page, "摄像头");
        tap(rowOf(page.getWindow().getDecorView(), "东门摄像头").findViewById(R.id.tvReplaceBind));
        // The rebind button opens a dialog of bind targets, and 设备 chooses binding to a device.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备");
        ProjectConfigJobsTest.pickDevice(page, ProjectConfigJobsTest.next(page));
        String name = device.getString("name");
        // The camera row must come to show the new device's name, so the device picked on the
        // picker screen has to be the one just posted.
        assertTrue(AndroidHost.idleUntil(() -> find(page.getWindow().getDecorView(), name) != null, 5000));
        JSONObject code = new JSONObject();
        code.put("code", "CAM9101");
        // The code lookup must return exactly one camera. Rebinding updates the existing record
        // and does not add a second one with the same code.
        assertEquals(1, BackendServer.stored("cameras", code).size());
        // fastjson's getString renders both ids as text, so a numeric id and a string id still
        // compare equal here.
        assertEquals(device.getString("id"), stored("cameras", "id", 9101).getString("deviceId"));
        tap(rowOf(page.getWindow().getDecorView(), "东门摄像头").findViewById(R.id.tvDebug));
        Activity debug = App.open(App.nextStarted(page, 3000));
        // rlOrganize is the arming (设防) entry on the debug screen, and it must end in the 操作成功
        // toast with isDefence stored as "1".
        tap(debug.findViewById(R.id.rlOrganize));
        assertTrue(AndroidHost.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("1", stored("cameras", "id", 9101).getString("isDefence"));
    }

    /** Job 23: a video gateway added by its serial number is listed under 视频网关 and lists its own cameras only. */
    @Test
    public void videoGatewayAddedWithItsCameras() throws Exception {
        Activity page = project("供配电", "示范配电房项目");
        JSONObject device = new JSONObject();
        device.put("orgId", 2001);
        // This gives the device picker a fresh device of org 2001 to offer; the returned record is
        // not needed.
        device.put("name", "仓库货架" + System.nanoTime());
        ProjectConfigJobsTest.post(page, "devices", device);
        tab(page, "摄像头");
        // The 视频网关 list is the CameraNetFragment hosted inside page. Its own view is searched from
        // here on, so camera rows elsewhere on the page are not matched.
        CameraNetFragment gateways = ProjectManageJobsTest.find((FragmentActivity) page, CameraNetFragment.class);
        Activity bind = addVideoGateway(page, gateways, "仓库录像机", "NVR20240001");
        RecyclerView cameras = bind.findViewById(R.id.recyclerView);
        // Only the first two camera rows of the bind screen are bound. The copy into at is needed
        // because the lambda below can only capture an effectively final value.
        for (int i = 0; i < 2; i++) {
            int at = i;
            tap(ProjectConfigJobsTest.row(cameras, i, R.id.tvReplaceBind));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设备");
            ProjectConfigJobsTest.pickDevice(bind, ProjectConfigJobsTest.next(bind));
            // A row's tvPosition gets text only after its bind has landed, and waiting for each
            // row keeps the next row's dialog from racing the previous bind.
            assertTrue(AndroidHost.idleUntil(() -> ((TextView) ProjectConfigJobsTest.row(cameras, at, R.id.tvPosition)).length() > 0, 5000));
        }
        tap(bind.findViewById(R.id.btnOk));
        assertTrue(AndroidHost.idleUntil(bind::isFinishing, 5000));
        // btnSearch reloads the gateway list so that the gateway saved through the form shows up.
        tap(gateways.getView().findViewById(R.id.btnSearch));
        assertTrue(AndroidHost.idleUntil(() -> find(gateways.getView(), "仓库录像机") != null, 5000));
        // In the gateway list the rebind button opens that gateway's camera list instead of a
        // dialog.
        tap(rowOf(gateways.getView(), "仓库录像机").findViewById(R.id.tvReplaceBind));
        Activity subset = App.open(App.nextStarted(page, 3000));
        View list = subset.getWindow().getDecorView();
        // Both of the gateway's cameras must appear, while 东门摄像头, a camera of the same project,
        // must stay absent, which shows the list is filtered by gateway.
        assertTrue(AndroidHost.idleUntil(() -> find(list, "仓库通道") != null && find(list, "大门通道") != null, 5000));
        assertNull(find(list, "东门摄像头"));
    }

    /** Job 23 under 双预防: each rebind entry, in the camera list and in a video gateway's cameras, picks the risk kind it names. */
    @Test
    public void cameraRebindEntriesPickTheRiskKindTheyName() throws Exception {
        Activity page = project("双预防", "示范双预防项目");
        // The camera posted next names this gateway's serial NVR20240009 in its gateway field.
        // That is what puts 风险通道 both in the project camera list and in this gateway's camera
        // list.
        postVideoGateway(page, 2004, "NVR20240009", "风险录像机");
        JSONObject camera = new JSONObject();
        camera.put("orgId", 2004);
        camera.put("name", "风险通道");
        camera.put("gateway", "NVR20240009");
        camera.put("nvrType", "2");
        ProjectConfigJobsTest.post(page, "cameras", camera);
        tab(page, "摄像头");
        CameraNetFragment gateways = ProjectManageJobsTest.find((FragmentActivity) page, CameraNetFragment.class);
        tap(rowOf(gateways.getView(), "风险录像机").findViewById(R.id.tvReplaceBind));
        Activity subset = App.open(App.nextStarted(page, 3000));
        // labels and kinds are parallel arrays: entry i pairs the dialog label with the RiskType
        // value its screen must receive.
        String[] labels = {"设备风险点", "静态风险", "作业风险点"};
        int[] kinds = {RiskType.RISK_POINT_DEVICE.getType(), RiskType.RISK_POINT_STATIC.getType(), RiskType.RISK_POINT_JOB.getType()};
        for (int i = 0; i < labels.length; i++) {
            // The same three choices are checked on the project page and on the gateway's camera
            // screen, so both rebind entries are covered.
            for (Activity screen : new Activity[] {page, subset}) {
                // The wait's result is ignored, and rowOf's assertNotNull reports the row if it
                // never appears.
                AndroidHost.idleUntil(() -> find(screen.getWindow().getDecorView(), "风险通道") != null, 5000);
                tap(rowOf(screen.getWindow().getDecorView(), "风险通道").findViewById(R.id.tvReplaceBind));
                click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), labels[i]);
                // The started intent is only inspected and never opened, so no screen piles up
                // between rounds. key_child_type must carry the chosen kind, and 0 is what is read
                // when the extra is absent.
                assertEquals(kinds[i], App.nextStarted(screen, 3000).getIntExtra("key_child_type", 0));
            }
        }
        // A second gateway is added through the form, and only the first camera row of its bind
        // screen is used.
        Activity bind = addVideoGateway(page, gateways, "配料间录像机", "NVR20240002");
        for (int i = 0; i < labels.length; i++) {
            tap(ProjectConfigJobsTest.row(bind.findViewById(R.id.recyclerView), 0, R.id.tvReplaceBind));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), labels[i]);
            assertEquals(kinds[i], App.nextStarted(bind, 3000).getIntExtra("key_child_type", 0));
            // No further screen may start within 300 ms, so each label tap starts exactly one
            // screen.
            assertNull(App.nextStarted(bind, 300));
        }
    }

    /** Job 23: a video gateway deleted after its row was listed opens without data, and 完成 on it saves nothing. */
    @Test
    public void videoGatewayDeletedBeforeItsScreenLoaded() throws Exception {
        Activity page = project("供配电", "示范配电房项目");
        String id = postVideoGateway(page, 2001, "NVR20240008", "已拆录像机").getString("id");
        tab(page, "摄像头");
        // The row is captured while the gateway is still listed, so tapping it later opens a
        // screen for a gateway the backend no longer has.
        View row = rowOf(ProjectManageJobsTest.find((FragmentActivity) page, CameraNetFragment.class).getView(), "已拆录像机");
        // A one-element array lets the anonymous callback set a flag that the polling lambda can
        // read.
        boolean[] deleted = new boolean[1];
        // The test treats a successful post of an empty body to the module's id as the gateway's
        // deletion.
        ApiRequests.postCommitData(page, "http://platform.example/api/comm_modules/" + id, "{}", new ApiCallback<ResData>() {
            // Errors are swallowed, so a failed delete shows up as the 5000 ms wait below
            // returning false.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData data) {
                deleted[0] = true;
            }
        });
        assertTrue(AndroidHost.idleUntil(() -> deleted[0], 5000));
        tap(row.findViewById(R.id.itemView));
        Activity screen = App.open(App.nextStarted(page, 3000));
        // The first action_edit press enters edit mode, and the second press after the fields are
        // filled is the save.
        ProjectManageJobsTest.menu(screen, R.id.action_edit);
        ((TextView) screen.findViewById(R.id.etName)).setText("新录像机");
        ((TextView) screen.findViewById(R.id.etType)).setText("V1");
        ProjectManageJobsTest.menu(screen, R.id.action_edit);
        // Saving for a gateway that no longer exists must end in this service error toast.
        assertEquals("服务数据异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** Job 24: a patrol card unbound from its row leaves the list and the backend. */
    @Test
    public void patrolCardUnboundFromTheCardList() throws Exception {
        Activity page = project("供配电", "示范配电房项目");
        tab(page, "卡片");
        // Unbinding needs no confirm dialog here. The tap alone must remove the row, show 解绑成功 and
        // delete card K9201, the card this row shows.
        tap(rowOf(page.getWindow().getDecorView(), "1号配电柜").findViewById(R.id.tvUnBind));
        View root = page.getWindow().getDecorView();
        assertTrue(AndroidHost.idleUntil(() -> find(root, "1号配电柜") == null, 5000));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("patrol_cards", "key", "K9201"));
    }

    /** Job 25: a pollution source added through the add form, with its type picked in the dialog. */
    @Test
    public void pollutionSourceAddedThroughItsForm() throws Exception {
        Activity page = project("环保", "示范环保项目");
        tab(page, "污染源");
        tap(shown(page, R.id.fabAdd));
        Activity form = App.open(App.nextStarted(page, 3000));
        String name = "锅炉废气" + System.nanoTime();
        ((TextView) form.findViewById(R.id.etName)).setText(name);
        ((TextView) form.findViewById(R.id.etPollutionCode)).setText("WQ-01");
        ((TextView) form.findViewById(R.id.etAdress)).setText("锅炉房");
        // Pressing OK before a type is picked must be refused with the 污染类型不能为空 toast, which
        // proves the type is required. The order of steps matters: this press comes before the
        // type is picked.
        tap(form.findViewById(R.id.btnOk));
        assertEquals("污染类型不能为空", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.tvPollutionType));
        // The type dialog may show only after its options load, so the test waits until it is
        // showing before reading its view.
        AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, "废气");
        click(dialog, "确定");
        tap(form.findViewById(R.id.tvPollutionDivisor));
        // The factor dialog is reused only once CO is listed in it, because its options arrive
        // asynchronously.
        AndroidHost.idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CO") != null, 5000);
        View factors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(factors, "CO");
        click(factors, "确定");
        tap(form.findViewById(R.id.btnOk));
        AndroidHost.idleUntil(form::isFinishing, 5000);
        // backTo hands the finished form's result to page, and after that page must list the new
        // source.
        backTo(page, form);
        assertNotNull(AndroidHost.idleUntil(() -> find(page.getWindow().getDecorView(), name) != null, 5000) ? name : null);
        JSONObject saved = stored("pollution_source", "name", name);
        // The source is stored under org 2003, the org that the other 环保 test posts its records
        // under.
        assertEquals("2003", saved.getString("orgId"));
        // The finished form's views still hold the type that was picked in the dialog.
        assertEquals("废气", ((TextView) form.findViewById(R.id.tvPollutionType)).getText().toString());
        tap(rowOf(page.getWindow().getDecorView(), name).findViewById(R.id.itemView));
        Activity detail = App.open(App.nextStarted(page, 3000));
        // The detail screen loads the factor asynchronously, so the test waits for CO before
        // checking the type.
        assertTrue(AndroidHost.idleUntil(() -> "CO".equals(((TextView) detail.findViewById(R.id.tvPollutionDivisor)).getText().toString()), 5000));
        assertEquals("废气", ((TextView) detail.findViewById(R.id.tvPollutionType)).getText().toString());
    }

    /** Job 26: a risk point saved under one of the project's departments is listed with the project's risk points. */
    @Test
    public void riskPointOfADepartmentListed() throws Exception {
        Activity page = project("双预防", "示范双预防项目");
        JSONObject point = new JSONObject();
        // The point belongs to department 701 rather than to the project's org, and must still be
        // listed with the project's risk points.
        point.put("orgId", "701");
        point.put("name", "生产部配电间");
        point.put("riskPointCategory", "1");
        point.put("riskLevel", 4);
        ProjectConfigJobsTest.post(page, "risk_point", point);
        tab(page, "风险点");
        assertTrue(AndroidHost.idleUntil(() -> find(page.getWindow().getDecorView(), "生产部配电间") != null, 5000));
    }

    /** Job 25: a source's facilities: the add form's type picker lists the device types and the picked type is saved; a facility part set to 辅, then 主. */
    @Test
    public void facilityTypePickerAndPartMainSwitch() throws Exception {
        Activity page = project("环保", "示范环保项目");
        // One body object is reused for three records. It is posted as the source, then renamed
        // and posted as the device, whose id is added as deviceId, then renamed again with
        // mainStatus 1 and posted as the part.
        JSONObject body = new JSONObject();
        body.put("orgId", 2003);
        body.put("name", "涂装废气");
        ProjectConfigJobsTest.post(page, "pollution_source", body);
        body.put("name", "喷漆房");
        body.put("deviceId", ProjectConfigJobsTest.post(page, "devices", body).get("id"));
        body.put("name", "排风机");
        body.put("mainStatus", 1);
        Object partId = ProjectConfigJobsTest.post(page, "device_parts", body).get("id");
        tab(page, "污染源");
        // tvRelation opens the source's facility list, which must come to show the device 喷漆房.
        tap(rowOf(page.getWindow().getDecorView(), "涂装废气").findViewById(R.id.tvRelation));
        Activity relation = App.open(App.nextStarted(page, 3000));
        AndroidHost.idleUntil(() -> find(relation.getWindow().getDecorView(), "喷漆房") != null, 5000);
        tap(shown(relation, R.id.btnAdd));
        Activity facility = App.open(App.nextStarted(relation, 3000));
        // The type picker has two levels: tapping the 配电系统 row lists its types, and tapping 配电箱
        // picks one.
        tap(facility.findViewById(R.id.tvFacilityTypeSid));
        Activity picker = App.open(App.nextStarted(facility, 3000));
        assertTrue(AndroidHost.idleUntil(() -> find(picker.getWindow().getDecorView(), "配电系统") != null, 5000));
        tap(rowOf(picker.getWindow().getDecorView(), "配电系统"));
        AndroidHost.idleUntil(() -> find(picker.getWindow().getDecorView(), "配电箱") != null, 3000);
        tap(rowOf(picker.getWindow().getDecorView(), "配电箱"));
        // The picker's result reaches the facility form only once backTo hands it over.
        backTo(facility, picker);
        assertEquals("配电箱", ((TextView) facility.findViewById(R.id.tvFacilityTypeSid)).getText().toString());
        ((TextView) facility.findViewById(R.id.etName)).setText("除尘器");
        ((TextView) facility.findViewById(R.id.etCode)).setText("CC01");
        tap(facility.findViewById(R.id.btnOk));
        assertTrue(AndroidHost.idleUntil(() -> stored("devices", "name", "除尘器") != null, 5000));
        // The form shows the type's label, but the record stores the type's sid, 1101 for this
        // pick.
        assertEquals("1101", stored("devices", "name", "除尘器").getString("deviceTypeSid"));

        tap(rowOf(relation.getWindow().getDecorView(), "喷漆房").findViewById(R.id.tvPart));
        Activity parts = App.open(App.nextStarted(relation, 3000));
        AndroidHost.idleUntil(() -> find(parts.getWindow().getDecorView(), "排风机") != null, 5000);
        // Each radio tap saves at once. 辅 (rbFu) must store mainStatus "2", and 主 (rbZhu) must
        // store "1" again.
        tap(rowOf(parts.getWindow().getDecorView(), "排风机").findViewById(R.id.rbFu));
        assertTrue(AndroidHost.idleUntil(() -> "2".equals(stored("device_parts", "id", partId).getString("mainStatus")), 5000));
        tap(rowOf(parts.getWindow().getDecorView(), "排风机").findViewById(R.id.rbZhu));
        assertTrue(AndroidHost.idleUntil(() -> "1".equals(stored("device_parts", "id", partId).getString("mainStatus")), 5000));
    }

    /** Job 26: a risk point opened from its row and edited; the severity picker's choice reaches the form and the level. */
    @Test
    public void riskPointEditedWithThePickers() throws Exception {
        Activity page = project("双预防", "示范双预防项目");
        tab(page, "风险点");
        // This row opens risk point 9303, the record read back by id at the end of the test.
        tap(rowOf(page.getWindow().getDecorView(), "仓库静电").findViewById(R.id.itemView));
        Activity form = App.open(App.nextStarted(page, 3000));
        click(form.getWindow().getDecorView(), "编辑");
        tap(form.findViewById(R.id.tvSeverity));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.NumberPicker wheel = wheel(picker);
        // Index 3 is set through the internal setter, so the wheel's change listener fires as it
        // would for a finger.
        spin(wheel, 3);
        // The label at index 3 is read before confirming, because the form must show that exact
        // label.
        String chosen = wheel.getDisplayedValues()[3];
        click(picker, "确定");
        assertEquals(chosen, ((TextView) form.findViewById(R.id.tvSeverity)).getText().toString());
        ((TextView) form.findViewById(R.id.etName)).setText("仓库静电积聚");
        click(form.getWindow().getDecorView(), "完成");
        // The wait is on the new name, and the lookup by id then proves record 9303 was updated
        // rather than a second record added. Index 3 is stored as severity "4".
        AndroidHost.idleUntil(() -> stored("risk_point", "name", "仓库静电积聚") != null, 5000);
        JSONObject saved = stored("risk_point", "id", 9303);
        assertEquals("仓库静电积聚", saved.getString("name"));
        assertEquals("4", saved.getString("severity"));
    }

    /** Job 27: the parts of a risk point's device listed from its row; a part deleted after the confirm dialog. */
    @Test
    public void devicePartDeletedFromThePartList() throws Exception {
        Activity parts = parts();
        // Rows are matched by the part code they show, and the row showing 860000000000002 is part
        // 9402.
        tap(rowOf(parts.getWindow().getDecorView(), "860000000000002").findViewById(R.id.tvDelete));
        // Deleting asks for confirmation first. Only after 确定 does the row vanish and record 9402
        // leave the backend, while the other part's row stays.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AndroidHost.idleUntil(() -> find(parts.getWindow().getDecorView(), "860000000000002") == null, 5000));
        assertNull(stored("device_parts", "id", 9402));
        assertNotNull(find(parts.getWindow().getDecorView(), "860000000000001"));
    }

    /** Job 28: a part's remote configuration: a changed value issued to the device. */
    @Test
    public void partConfigurationIssuedRemotely() throws Exception {
        Activity parts = parts();
        tap(rowOf(parts.getWindow().getDecorView(), "860000000000001").findViewById(R.id.tvDebug));
        Activity debug = App.open(App.nextStarted(parts, 3000));
        View root = debug.getWindow().getDecorView();
        AndroidHost.idleUntil(() -> find(root, "心跳周期(s)") != null, 5000);
        // The label and its input sit in nested layouts, so the loop climbs from the label until
        // an ancestor holds etValue, which is the option's own row.
        View row = (View) find(root, "心跳周期(s)").getParent();
        while (row.findViewById(R.id.etValue) == null) row = (View) row.getParent();
        ((TextView) row.findViewById(R.id.etValue)).setText("30");
        tap(shown(debug, R.id.btnIssued));
        JSONObject key = new JSONObject();
        key.put("key", "config:860000000000001/heartbeat");
        // An issued option is stored under config:<part code>/<option>, so for this row the value
        // 30 lands under .../heartbeat.
        assertTrue(AndroidHost.idleUntil(() -> !BackendServer.stored("settings", key).isEmpty(), 5000));
        assertEquals("30", BackendServer.stored("settings", key).get(0).getString("value"));
        assertTrue(AndroidHost.idleUntil(() -> "下发成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((PartDebugActivity) debug).vpager.setCurrentItem(2);
        DebuggingFragment console = ProjectManageJobsTest.find((FragmentActivity) debug, DebuggingFragment.class);
        tap(console.getView().findViewById(R.id.tvGetLog));
        assertTrue(AndroidHost.idleUntil(() -> console.tvLog.getText().toString().contains("heartbeat=30"), 5000));
    }

    /** Job 28: a first row typed in and cleared again is issued empty, and the next row's value reaches its own option. */
    @Test
    public void clearedConfigurationRowIssuedInItsPlace() throws Exception {
        Activity parts = parts();
        tap(rowOf(parts.getWindow().getDecorView(), "860000000000002").findViewById(R.id.tvDebug));
        Activity debug = App.open(App.nextStarted(parts, 3000));
        ViewGroup rows = debug.findViewById(R.id.llRemote);
        // The part's two remote options are built asynchronously, so the test waits until both
        // rows exist before reading them.
        assertTrue(AndroidHost.idleUntil(() -> rows.getChildCount() == 2, 5000));
        String[] keys = new String[2];
        // The order of the rows is not fixed, so each key is derived from the row's label. A label
        // starting 漏电 maps to leakAlarm, and any other label maps to tempAlarm.
        for (int i = 0; i < 2; i++) {
            String label = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_dz_name)).getText().toString();
            keys[i] = "config:860000000000002/" + (label.startsWith("漏电") ? "leakAlarm" : "tempAlarm");
        }
        TextView first = rows.getChildAt(0).findViewById(R.id.etValue);
        // Typing 100 and then clearing it checks that the first row issues the cleared value and
        // not the last typed one.
        first.setText("100");
        first.setText("");
        ((TextView) rows.getChildAt(1).findViewById(R.id.etValue)).setText("80");
        tap(shown(debug, R.id.btnIssued));
        JSONObject key = new JSONObject();
        key.put("key", keys[1]);
        // The second row's 80 must reach its own key. The same filter object is then reused with
        // the first key, and that entry must hold an empty string.
        assertTrue(AndroidHost.idleUntil(() -> !BackendServer.stored("settings", key).isEmpty()
                && "80".equals(BackendServer.stored("settings", key).get(0).getString("value")), 5000));
        key.put("key", keys[0]);
        assertEquals("", BackendServer.stored("settings", key).get(0).getString("value"));
    }

    /** The DP project's risk point row opens the part list of its device. */
    static Activity parts() throws Exception {
        // Returns the part list of 配料间粉尘's device. The wait's result is ignored, and callers'
        // rowOf calls report a missing row.
        Activity page = project("双预防", "示范双预防项目");
        tab(page, "风险点");
        tap(rowOf(page.getWindow().getDecorView(), "配料间粉尘").findViewById(R.id.tvPart));
        Activity parts = App.open(App.nextStarted(page, 3000));
        AndroidHost.idleUntil(() -> find(parts.getWindow().getDecorView(), "860000000000001") != null, 5000);
        return parts;
    }

    // ---------------------------------------------------------------- how a user gets there

    /** Logs in, picks the business line in the project tab's popup and opens the project's page from its row. */
    static Activity project(String line, String name) throws Exception {
        Activity home = App.home();
        // The menu button opens a PopupWindow rather than a dialog, so it is read from the shadow
        // application's latest popup.
        tap(shown(home, R.id.ibtnMenu));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), line);
        // The home list loads the chosen business line asynchronously, and rowOf below asserts if
        // the project never appears.
        AndroidHost.idleUntil(() -> find(home.getWindow().getDecorView(), name) != null, 5000);
        View row = rowOf(home.getWindow().getDecorView(), name);
        tap(row.findViewById(R.id.itemView));
        return App.open(App.nextStarted(home, 3000));
    }

    /** A video gateway (module code 10) of the org saved on the backend, as the app saves one; the stored gateway. */
    static JSONObject postVideoGateway(Activity page, int orgId, String sid, String name) throws Exception {
        // Returns the stored gateway including its id. sid is the serial that cameras name in
        // their gateway field.
        JSONObject gateway = new JSONObject();
        gateway.put("orgId", orgId);
        gateway.put("sid", sid);
        gateway.put("name", name);
        gateway.put("comMouldCode", "10");
        return ProjectConfigJobsTest.post(page, "comm_modules", gateway);
    }

    /** The 视频网关 list's add button, the gateway form filled and sent; the screen that binds the gateway's cameras. */
    static Activity addVideoGateway(Activity page, CameraNetFragment gateways, String name, String sid) throws Exception {
        // fabAdd is read straight off the fragment, so the tap goes to that fragment's button even
        // where other screens use the same id.
        tap(gateways.fabAdd);
        Activity add = App.open(App.nextStarted(page, 3000));
        ((TextView) add.findViewById(R.id.etName)).setText(name);
        ((TextView) add.findViewById(R.id.etSerialNumber)).setText(sid);
        ((TextView) add.findViewById(R.id.etType)).setText("V1");
        ((TextView) add.findViewById(R.id.etVerCode)).setText("QWERTY");
        // Saving the gateway makes the add form start the bind screen, so the next start is
        // awaited from add rather than from page.
        tap(add.findViewById(R.id.btnOk));
        return App.open(App.nextStarted(add, 3000));
    }

    /** Picks a tab of the project page's horizontal tab strip, scrolling it as a finger would. */
    /** Hands a finished screen's result back to the screen that started it. */
    static void backTo(Activity parent, Activity child) throws Exception {
        ShadowActivity c = Shadows.shadowOf(child);
        // The child's own intent serves as the request, and its result code and result intent are
        // read from its shadow.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        // The condition never holds, so this only lets the parent run for 500 ms while it handles
        // the result.
        AndroidHost.idleUntil(() -> false, 500);
    }

    /** The stand-in's stored entity of a kind with this field value, or null. */
    static JSONObject stored(String kind, String field, Object value) {
        // The filter holds the single field, and the first match is returned. An empty result
        // gives null, which callers use as "not stored".
        JSONObject f = new JSONObject();
        f.put(field, value);
        List<JSONObject> found = BackendServer.stored(kind, f);
        return found.isEmpty() ? null : found.get(0);
    }

    static void tab(Activity page, String name) throws Exception {
        // The strip lays out only some tabs at a time. Positions are scrolled to one by one until
        // the name shows or every position has been tried, and click then fails if it never
        // showed.
        RecyclerView tabs = page.findViewById(R.id.recyTabHead);
        for (int i = 0; find(tabs, name) == null && i < tabs.getAdapter().getItemCount(); i++) {
            tabs.scrollToPosition(i);
        }
        click(tabs, name);
        // After the tab switch the page runs for 1000 ms so the tab's content can load.
        AndroidHost.idleUntil(() -> false, 1000);
    }

    // ---------------------------------------------------------------- views

    static View layout(View root) {
        // An exact 1080 by 6000 pass gives every view a size and lets tall lists lay out many rows
        // at once, so rows far down can be found without scrolling.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return root;
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView find(View root, String text) {
        // The root is laid out again on every search, so views that appeared or changed since the
        // last search are measured before they are matched.
        layout(root);
        return findIn(root, text);
    }

    private static TextView findIn(View v, String text) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly. The search is depth first in child order and returns the
        // first hit.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findIn(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static View shown(Activity a, int id) {
        return shownIn(layout(a.getWindow().getDecorView()), id);
    }

    private static View shownIn(View v, int id) {
        // A view with the right id inside a hidden subtree is passed over, so only the copy the
        // user sees is returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = shownIn(((ViewGroup) v).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that shows the text. */
    static View rowOf(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " on screen", v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first wheel of a picker. */
    static android.widget.NumberPicker wheel(View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        // The search is depth first and returns the first NumberPicker found, or null if the tree
        // has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** A finger spinning the wheel until it stops on this index (the change reaches the wheel's listener). */
    static void spin(android.widget.NumberPicker wheel, int index) throws Exception {
        // NumberPicker.setValue does not notify the value-change listener. The private
        // setValueInternal with true does, which is what a finger's spin would trigger.
        java.lang.reflect.Method m = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(wheel, index, true);
    }

    /** A tap: the click, then the main looper runs (ButterKnife lets the next click through only then). */
    static void tap(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted, including ButterKnife re-enabling
        // clicks, so the next tap is not dropped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the text, or the nearest clickable view holding it. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " on screen", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }
}
