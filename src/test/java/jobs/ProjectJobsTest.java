/*
 * Drives the project tab from App.home(): listing and searching, delivery and cancelling it,
 * deletion, binding a patrol card, and the four add forms. Every check is made both on screen and
 * against the records BackendServer.stored returns. The static helpers here are shared with
 * ProjectJobsRulesTest. Screens are reached by tapping a view and opening the intent it started
 * (add, press, started), pickers and the map screen are filled by pick and address, and row
 * searches a list page and returns its first item view. Tests share the stored data, so new names
 * pass through unique, and expected counts are read from the store rather than fixed.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.MaintenanceActivity;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectChildFragment;
import com.calratro.iot.newsimplifywork.ui.project.add.elec.AddElecProjectBaseInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.belongs.NewRelationActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.building.BuildingAddActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;

import backend.BackendServer;
import launch.AndroidHost;
import launch.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7-14 of the project tab (list and search, delivery, delete, patrol card, adding a fire,
 * environmental, dual-prevention and power-distribution project), run from the launcher as a user
 * would, with the result checked on screen and in the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    /**
     * The logged-in user's phone. The verification code the backend issues for delivery is looked
     * up under this number.
     */
    static final String USER_PHONE = "13800000001";

    @Test
    public void job07_listAndSearchProjects() throws Exception {
        Activity home = App.home();
        ProjectChildFragment list = list(home, 0);
        // The first page loads asynchronously, so the test waits for any row before it searches.
        assertTrue(AndroidHost.idleUntil(() -> list.adapter.getData().size() > 0, 5000));
        View row = row(list, "示范配电房项目");
        assertEquals("示范配电房项目", text(row, R.id.tvProjectName));
        JSONObject filter = one("agencyIndustryType", "4");
        filter.put("deliveryState", 0);
        // After the search, the count label must equal the stored undelivered projects of
        // agencyIndustryType 4 whose names contain the searched text.
        long shown = BackendServer.stored("projects", filter).stream().filter(p -> p.getString("name").contains("示范配电房项目")).count();
        assertEquals(String.valueOf(shown), list.tv_name.getText().toString());
        // Tapping the code copies the project's stored verificationCode to the clipboard and shows
        // a confirmation toast.
        row.findViewById(R.id.tvProjectCode).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(BackendServer.stored("projects", one("name", "示范配电房项目")).get(0).getString("verificationCode"),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制项目施工码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job08_deliverAndCancelDelivery() throws Exception {
        Activity home = home("双预防");
        String name = addDp(home, "交付");
        // Delivering a dual-prevention project asks for confirmation in 提示 first, then opens a
        // dialog that needs a verification code.
        row(list(home, 0), name).findViewById(R.id.tvDelivery).performClick();
        click(dialog("提示"), "确定");
        View verify = dialog("获取验证码");
        click(verify, "获取验证码");
        // Requesting the code is asynchronous. The test waits until the backend holds a code for
        // USER_PHONE, then types that code into the dialog.
        assertTrue(AndroidHost.idleUntil(() -> BackendServer.verificationCode(USER_PHONE) != null, 5000));
        ((EditText) verify.findViewById(R.id.etCode)).setText(BackendServer.verificationCode(USER_PHONE));
        click(verify, "确定");
        assertTrue(AndroidHost.idleUntil(() -> stored(name).getIntValue("deliveryState") == 1, 5000));
        assertTrue(AndroidHost.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Page 1 lists delivered projects. There the same button reads 取消交付, and tapping it sets
        // deliveryState back to 0, which moves the row to page 0.
        View delivered = row(list(home, 1), name);
        assertEquals("取消交付", text(delivered, R.id.tvDelivery));
        delivered.findViewById(R.id.tvDelivery).performClick();
        assertTrue(AndroidHost.idleUntil(() -> stored(name).getIntValue("deliveryState") == 0, 5000));
        assertEquals("交付", text(row(list(home, 0), name), R.id.tvDelivery));
    }

    @Test
    public void job09_deleteProject() throws Exception {
        Activity home = App.home();
        // The test creates its own power-distribution project, so the deletion never touches the
        // seed records.
        String name = addElec(home, "删除");
        row(list(home, 0), name).findViewById(R.id.tvDelete).performClick();
        click(dialog("确定要删除当前项目吗？"), "确定");
        assertTrue(AndroidHost.idleUntil(() -> BackendServer.stored("projects", one("name", name)).isEmpty(), 5000));
        ProjectChildFragment list = list(home, 0);
        // The list still filters by the deleted name, so it has to become empty and its count
        // label has to read 0.
        assertTrue(AndroidHost.idleUntil(() -> list.adapter.getData().isEmpty(), 5000));
        assertEquals("0", list.tv_name.getText().toString());
    }

    @Test
    public void job10_bindPatrolCard() throws Exception {
        Activity home = home("消防");
        // Camera permission is granted beforehand, so the scan icon starts the scanner screen
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(list(home, 0), "示范消防项目").findViewById(R.id.ivScan).performClick();
        // started returns the scanner intent the row launched. It is opened as an activity, and
        // its only text field receives a card URL.
        Intent scan = started(home);
        Activity scanner = App.open(scan);
        ((EditText) editIn(scanner.getWindow().getDecorView())).setText("http://card.example/patrol?code=CARD-7701");
        click(scanner.getWindow().getDecorView(), "确定");
        // The scanner's result code and data are passed back to home through receiveResult with
        // the same intent. Home then starts the card screen.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Activity card = App.open(started(home));
        assertTrue(card instanceof MaintenanceActivity);
        assertEquals("示范消防项目", text(card.getWindow().getDecorView(), R.id.tvDeviceName));
        // The code taken from the URL's code parameter is expected on the card screen.
        assertEquals("CARD-7701", text(card.getWindow().getDecorView(), R.id.tvCode));
        card.findViewById(R.id.btnComplete).performClick();
        assertTrue(AndroidHost.idleUntil(card::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The bound card is stored under pressNum and must point at the fire project's id.
        JSONObject bound = BackendServer.stored("patrol_cards", one("pressNum", "CARD-7701")).get(0);
        assertEquals(stored("示范消防项目").getString("id"), bound.getString("projectId"));
        ProjectChildFragment list = list(home, 0);
        // The list reloads after the card screen closes, so the test polls until its first item
        // carries the card code.
        assertTrue(AndroidHost.idleUntil(() -> "CARD-7701".equals(list.adapter.getData().get(0).getPressNum()), 5000));
        assertEquals("CARD-7701", text(row(list, "示范消防项目"), R.id.tvCode));
    }

    @Test
    public void job11_addFireProject() throws Exception {
        Activity home = home("消防");
        // The fire form runs through four screens: base info, duty, extra and engineering. Each
        // press returns the screen that the tapped button started.
        Activity form = add(home);
        String name = unique("消防新增");
        type(form, R.id.etProjectName, name);
        pick(form, R.id.tvArea);
        pick(form, R.id.tvIndustryCategory);
        // Only this form passes a position to the map screen, and the assertions below check it
        // was stored unchanged.
        address(form, "江南大道8号", "120.2,30.2");
        Activity duty = press(form, R.id.btnNext);
        type(duty, R.id.etLegal, "孙工");
        type(duty, R.id.etLegalPhone, "13911113333");
        Activity extra = press(duty, R.id.btnNext);
        type(extra, R.id.etEmployeeAmount, "20");
        type(extra, R.id.etOverallFloorage, "800");
        pick(extra, R.id.tvSupervisionLevelCode);
        Activity engineering = press(extra, R.id.btnNext);
        type(engineering, R.id.etTotalCount, "6");
        // Completing the engineering step opens BuildingAddActivity. Its extra_data must be the
        // new project's orgId.
        Activity building = press(engineering, R.id.btnComplete);

        JSONObject project = stored(name);
        assertEquals("1", project.getString("agencyIndustryType"));
        assertEquals("120.2,30.2", project.getString("position"));
        assertEquals("1", project.getString("supervisionLevelCode"));
        assertTrue(building instanceof BuildingAddActivity);
        assertEquals(project.getString("orgId"), building.getIntent().getStringExtra("extra_data"));
        // Every earlier step must be finishing while home stays open.
        assertClosed(home, form, duty, extra, engineering);
        assertNotNull(row(list(home, 0), name));
    }

    @Test
    public void job12_addEnvironmentalProject() throws Exception {
        Activity home = home("环保");
        Activity form = add(home);
        String name = unique("环保新增");
        type(form, R.id.etProjectName, name);
        type(form, R.id.etCreditCode, "91330100MA0000000X");
        pick(form, R.id.tvArea);
        pick(form, R.id.tvIndutryCategory);
        address(form, "文一西路9号", "");
        // A yearly output value is typed, and the next screen is opened and closed at once. The
        // field is then cleared before the real next step, and the assertNull below shows that an
        // emptied field is not stored.
        type(form, R.id.etYearlyOutputValue, "500");
        press(form, R.id.btnNext).finish();
        type(form, R.id.etYearlyOutputValue, "");
        Activity duty = press(form, R.id.btnNext);
        type(duty, R.id.etOrgLegal, "周工");
        type(duty, R.id.etOrgLegalPhone, "13911114444");
        type(duty, R.id.etOrgTel, "0571-8888888");
        type(duty, R.id.etPeName, "吴工");
        type(duty, R.id.etPePhone, "13911115555");
        Activity extra = press(duty, R.id.btnNext);
        extra.findViewById(R.id.tvPollutionType).performClick();
        // The pollution-type dialog is found by its 废水 option. That option is ticked and then 提交
        // confirms the choice, which is expected to store pollutionType 2.
        View types = dialog("废水");
        click(types, "废水");
        click(types, "提交");
        type(extra, R.id.etPollutionNum, "2");
        type(extra, R.id.etOutletNum, "1");
        type(extra, R.id.etTechnology, "活性炭吸附");
        Activity engineering = press(extra, R.id.btnNext);
        type(engineering, R.id.etTotalCount, "3");
        // The last step is tapped directly rather than through press, because no further screen is
        // expected, only that the step finishes.
        engineering.findViewById(R.id.btnComplete).performClick();
        assertTrue(AndroidHost.idleUntil(engineering::isFinishing, 10000));

        JSONObject project = stored(name);
        assertEquals("2", project.getString("agencyIndustryType"));
        assertEquals("2", project.getString("pollutionType"));
        assertEquals("C", project.getString("industryCategory"));
        assertEquals("吴工", project.getString("proEnvironmentName"));
        assertEquals("0571-8888888", project.getString("telephone"));
        assertNull(project.get("annualOutputValue"));
        assertClosed(home, form, duty, extra);
        assertNotNull(row(list(home, 0), name));
    }

    @Test
    public void job13_addDualPreventionProject() throws Exception {
        Activity home = home("双预防");
        String name = addDp(home, "双预防新增");
        JSONObject project = stored(name);
        assertEquals("3", project.getString("agencyIndustryType"));
        assertEquals("0571-6666666", project.getString("telephone"));
        assertEquals("4", project.getString("totalCount"));
        assertEquals("郑工", text(row(list(home, 0), name), R.id.tvLeader));
    }

    @Test
    public void job14_addPowerDistributionProject() throws Exception {
        Activity home = App.home();
        String name = addElec(home, "配电新增");
        // When the power-distribution form finishes, home starts NewRelationActivity for the new
        // project. The project it carries must match the stored orgId.
        Activity relation = App.open(started(home));
        assertTrue(relation instanceof NewRelationActivity);
        JSONObject project = stored(name);
        assertEquals("4", project.getString("agencyIndustryType"));
        assertEquals("文三路9号", project.getString("address"));
        assertEquals(project.getLong("orgId"), ((ProjectVO) relation.getIntent().getSerializableExtra("key_project")).getOrgId());
        assertEquals("供配电责任人：", text(row(list(home, 0), name), R.id.tvLeaderTitle));
        // The new project has no places yet, so a belonging of type 部件 has no part to name.
        ProjectConfigJobsTest.tap(relation.findViewById(R.id.etRelationType));
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "部件");
        // Completing with type 部件 while the project has no places must be refused by the 无数据
        // toast, and the screen must stay open.
        ProjectManageJobsTest.menu(relation, R.id.action_complete);
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        assertFalse(relation.isFinishing());
    }

    // ---------------------------------------------------------------- the add forms, filled in as a user does

    /** Adds a power-distribution project through its one screen; its name. */
    static String addElec(Activity home, String prefix) throws Exception {
        // The power-distribution form has a single screen. Pressing next saves it, and the helper
        // waits up to ten seconds for the form to finish.
        Activity form = add(home);
        assertTrue(form instanceof AddElecProjectBaseInfoActivity);
        String name = unique(prefix);
        // The name, the leader and a valid eleven-digit phone, the area, the industry category and
        // the address are the fields filled here.
        type(form, R.id.etProjectName, name);
        type(form, R.id.etOrgLegal, "钱工");
        type(form, R.id.etOrgLegalPhone, "13911112222");
        pick(form, R.id.tvArea);
        pick(form, R.id.tvIndustryCategory);
        address(form, "文三路9号", "");
        form.findViewById(R.id.btnNext).performClick();
        assertTrue(AndroidHost.idleUntil(form::isFinishing, 10000));
        return name;
    }

    /** Adds a dual-prevention project through its three steps; its name. */
    static String addDp(Activity home, String prefix) throws Exception {
        Activity form = add(home);
        String name = unique(prefix);
        type(form, R.id.etProjectName, name);
        pick(form, R.id.tvArea);
        pick(form, R.id.tvIndustryCategory);
        address(form, "市心路9号", "");
        // The dual-prevention form has three steps. Its duty step takes the leader, phone and
        // landline that job13 reads back from the store.
        Activity duty = press(form, R.id.btnNext);
        type(duty, R.id.etOrgLegal, "郑工");
        type(duty, R.id.etOrgLegalPhone, "13911116666");
        type(duty, R.id.etOrgTel, "0571-6666666");
        Activity engineering = press(duty, R.id.btnNext);
        type(engineering, R.id.etTotalCount, "4");
        engineering.findViewById(R.id.btnComplete).performClick();
        // The engineering step is the last one, so the helper waits for it to finish and then
        // checks that all three steps closed while home stayed open.
        assertTrue(AndroidHost.idleUntil(engineering::isFinishing, 10000));
        assertClosed(home, form, duty);
        return name;
    }

    /**
     * The failure message names the class of the step that is still open.
     */
    static void assertClosed(Activity home, Activity... steps) {
        for (Activity step : steps) {
            assertTrue(step.getClass().getSimpleName() + " left open", step.isFinishing());
        }
        assertFalse("the home screen was closed", home.isFinishing());
    }

    // ---------------------------------------------------------------- how a user gets there

    /** Logs in and picks the business line in the project tab's popup. */
    static Activity home(String line) throws Exception {
        Activity home = App.home();
        home.findViewById(R.id.ibtnMenu).performClick();
        click(layout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), line);
        // The condition never holds, so the list gets half a second to reload for the chosen line.
        AndroidHost.idleUntil(() -> false, 500);
        return home;
    }

    /** The project list page (0 未交付, 1 已交付) of the home screen. */
    static ProjectChildFragment list(Activity home, int page) {
        // find counts pages down through a one-element array that is shared across the recursive
        // search. Page 0 is the first ProjectChildFragment met depth-first, and page 1 the second.
        return (ProjectChildFragment) find(((FragmentActivity) home).getSupportFragmentManager(), ProjectChildFragment.class, new int[] {page});
    }

    /** Searches the list for the name and returns the first row shown. */
    static View row(ProjectChildFragment list, String name) throws InterruptedException {
        list.etSearch.setText(name);
        list.btnSearch.performClick();
        RecyclerView rv = list.recyclerView;
        // The match is done on the first item's name and leader phone joined together, so either a
        // name or a phone fragment is enough. Only position 0 is checked, so a search that ranks
        // another project first fails here.
        assertTrue("no row for " + name, AndroidHost.idleUntil(() -> !list.adapter.getData().isEmpty()
                && (list.adapter.getData().get(0).getName() + list.adapter.getData().get(0).getLeaderPhone()).contains(name), 5000));
        // layout makes the RecyclerView bind its visible rows, so a view holder exists for
        // position 0.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Presses the list's add button; the first add screen. */
    static Activity add(Activity home) throws Exception {
        // The add button sits on page 0. Which form it starts depends on the chosen line; addElec,
        // run on App.home() without picking a line, expects AddElecProjectBaseInfoActivity.
        list(home, 0).fabAdd.performClick();
        return App.open(started(home));
    }

    /** Presses the button; the screen it opens. */
    static Activity press(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return App.open(started(a));
    }

    /** The next screen started (permission requests skipped). */
    static Intent started(Activity a) throws InterruptedException {
        // The result is held in a one-element array because the lambda cannot assign a local
        // variable.
        Intent[] next = new Intent[1];
        AndroidHost.idleUntil(() -> {
            // Each poll takes the next started intent off the shadow's queue. Intents with no
            // component, or whose component's package starts with org.robolectric, are dropped, so
            // only an app screen is returned.
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && !i.getComponent().getPackageName().startsWith("org.robolectric")) {
                next[0] = i;
            }
            return next[0] != null;
        }, 10000);
        // Fails when nothing that qualifies is started within ten seconds.
        assertNotNull("nothing opened from " + a.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /**
     * Sets the text directly on the field, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a picker field and confirms the choice the picker opens with. */
    static void pick(Activity a, int id) throws InterruptedException {
        // The previous latest dialog is remembered, so the wait only accepts a new dialog that is
        // showing. The picker's initial choice is then confirmed without being changed.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(id).performClick();
        assertTrue(AndroidHost.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Opens the address screen from the form, types the address and hands the result back. */
    static void address(Activity form, String address, String position) throws Exception {
        // The map screen is opened from the intent the form started, filled in and confirmed. Its
        // result then goes back to the form through receiveResult with that same intent.
        form.findViewById(R.id.tvSelectAddress).performClick();
        Intent intent = started(form);
        Activity map = App.open(intent);
        type(map, R.id.etAddress, address);
        type(map, R.id.etLocation, position);
        map.findViewById(R.id.btnOk).performClick();
        shadowOf(form).receiveResult(intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** The content of the shown dialog that has this text. */
    static View dialog(String shown) throws InterruptedException {
        // Every shown dialog is laid out and searched for the text. When several contain it, the
        // last one in getShownDialogs order is returned.
        View[] found = new View[1];
        assertTrue("no dialog with " + shown, AndroidHost.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && text(layout(d.getWindow().getDecorView()), shown) != null) {
                    found[0] = d.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    // ---------------------------------------------------------------- state and views

    static JSONObject stored(String name) {
        // Exactly one project with the name must exist, which is why every name a test creates
        // passes through unique.
        List<JSONObject> found = BackendServer.stored("projects", one("name", name));
        assertEquals("projects named " + name, 1, found.size());
        return found.get(0);
    }

    /**
     * Builds a filter with one key for BackendServer.stored. Callers add further keys with put
     * when they need more conditions.
     */
    static JSONObject one(String key, Object value) {
        JSONObject f = new JSONObject();
        f.put(key, value);
        return f;
    }

    static String unique(String prefix) {
        // Appends nanoTime mod 1,000,000 written in base 36, which is at most four characters. For
        // example, 123456 becomes 2n9c.
        return prefix + Long.toString(System.nanoTime() % 1000000L, 36);
    }

    static Fragment find(FragmentManager fm, Class<?> type, int[] skip) {
        for (Fragment f : fm.getFragments()) {
            // skip[0]-- == 0 compares before it decrements, and only matching fragments reach it.
            // With skip {1}, the first match turns the counter to 0 and is passed over, and the
            // second match is returned.
            if (type.isInstance(f) && skip[0]-- == 0) return f;
            // The search then descends into each fragment's child manager, so fragments nested in
            // a pager are found as well.
            Fragment inner = find(f.getChildFragmentManager(), type, skip);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Measures the view at exactly 1080 wide and at most 4000 high, then lays it out at the
     * measured height. Views that were never drawn get sizes this way, and a RecyclerView binds
     * its rows.
     */
    static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /**
     * The cast fails if the id is missing under root or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView with this text, or null. */
    static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace("\u200b", ""))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Returns the first EditText found depth-first, or null when there is none.
     */
    static View editIn(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest clickable view holding it. */
    static void click(View root, String label) {
        View v = text(root, label);
        assertNotNull("no " + label + " shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
