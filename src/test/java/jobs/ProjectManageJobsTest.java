/*
 * Opens a project's management page from App.home() and works through its tabs: the base-info
 * edit, buildings, device belongings, places, devices with their inspection items, gateways with
 * their parts and points, fire-control hosts and important parts, plus the refusals these rely on.
 * projectPage picks the business line and searches the list before opening the page. tab selects a
 * tab by its string resource and returns the fragment shown, and next opens whatever screen the
 * last tap started. Results travel back through returnResult, and toolbar actions go through menu,
 * which keeps one Menu per activity in MENUS. Outcomes are checked against BackendServer.stored,
 * whose records, including those posted through ProjectConfigJobsTest.post, every test shares.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectChildFragment;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.BelongsManageElecFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.BuildingManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.DeviceManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.DeviceManageStairFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.HostManagerFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.ImpPartManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.NetManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.PlaceManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.ProjectBaseInfoFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.NetPartManageActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;

import java.util.List;

import launch.AndroidHost;
import launch.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 15-22: a project's management page and base-info edit, buildings, device belongings, places,
 * devices and inspection items, gateways, fire-control hosts and important parts, each from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManageJobsTest {
    /**
     * The two project names the tests search for. The assertions read ELEC back as id and orgId
     * 2001, and FIRE's records as orgId 2002.
     */
    static final String ELEC = "示范配电房项目";
    static final String FIRE = "示范消防项目";

    // ---------------------------------------------------------------- helpers

    /** Launcher → home → business line (popup) → search the project list → the project's row. */
    static Activity projectPage(String project) throws Exception {
        Activity main = App.home();
        ProjectFragment projects = find((FragmentActivity) main, ProjectFragment.class);
        projects.ibtnMenu.performClick();
        RecyclerView lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerViewDown);
        // The popup's first row is chosen for ELEC and the second for every other name. A project
        // such as 新建消防项目 is therefore reached through row 1.
        clickRow(lines, project.equals(ELEC) ? 0 : 1, -1);
        ProjectChildFragment child = find((FragmentActivity) main, ProjectChildFragment.class);
        child.etSearch.setText(project);
        child.btnSearch.performClick();
        // The wait requires exactly one row, and it must carry the project's exact name, so the
        // searched name has to be unambiguous.
        assertTrue(AndroidHost.idleUntil(() -> child.adapter.getData().size() == 1
                && project.equals(((ProjectVO) child.adapter.getData().get(0)).getName()), 10000));
        // Tapping the row's itemView starts the management page, and next opens that page.
        clickRow(child.recyclerView, 0, R.id.itemView);
        return next(main);
    }

    /** The host list's add button and the transmission device's code typed; the host form it opens. */
    static Activity hostForm(Activity page, HostManagerFragment hosts, String deviceCode) throws Exception {
        // The helper goes through three screens. The add button starts the first, its code field
        // starts a code-entry screen, and that screen's next button starts the host form returned
        // here.
        hosts.fabAdd.performClick();
        Activity first = next(page);
        first.findViewById(R.id.edCode).performClick();
        Activity code = next(first);
        text(code, R.id.edCode, deviceCode);
        code.findViewById(R.id.btnNext).performClick();
        return next(code);
    }

    /** Taps the tab of the management page whose label is that string. */
    static <T extends Fragment> T tab(Activity page, int label, Class<T> type) throws InterruptedException {
        RecyclerView tabs = page.findViewById(R.id.recyTabHead);
        List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tabs.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            // getName() is compared with the string resource id, so the tab items carry resource
            // ids, not text. The loop stops at the first tab that matches.
            if (((com.calratro.iot.newsimplifywork.vo.TabHeadVO) items.get(i)).getName() == label) {
                // The list scrolls to the tab first, so its view holder exists when clickRow looks
                // it up.
                tabs.scrollToPosition(i);
                clickRow(tabs, i, R.id.rlItem);
                AndroidHost.idleUntil(() -> false, 500);
                // Returns the first fragment of the requested type anywhere under the page, or
                // null. Callers that pass Fragment.class look up the fragment they need by its own
                // class afterwards.
                return find((FragmentActivity) page, type);
            }
        }
        // getString turns the resource id back into the label, so the failure message is readable.
        throw new AssertionError("no tab " + page.getString(label));
    }

    static Activity next(Activity from) throws Exception {
        // App.nextStarted waits up to five seconds for a started intent. The test fails if there
        // is none, and otherwise the intent is opened as an activity.
        android.content.Intent intent = App.nextStarted(from, 5000);
        assertNotNull("nothing started from " + from, intent);
        return App.open(intent);
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        // The child's own start intent serves as the request, paired with the child's result code
        // and result data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * childId -1 clicks the whole row, and any other id clicks that view inside the row. The row
     * must be bound within five seconds, and the short wait afterwards lets the click's work run.
     */
    static void clickRow(RecyclerView list, int position, int childId) throws InterruptedException {
        assertTrue(AndroidHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == -1 ? row : row.findViewById(childId)).performClick();
        AndroidHost.idleUntil(() -> false, 300);
    }

    /** Waits for a list row showing that text (scrolling the list to each row); its position. */
    static int rowWith(RecyclerView list, String text) throws InterruptedException {
        // at is an array because the lambda writes into it.
        int[] at = {-1};
        assertTrue("no row " + text, AndroidHost.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each poll scrolls to every position in turn and idles the main looper so that
                // the row is bound. The position of the first row containing the exact text is
                // returned.
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && hasText(row.itemView, text)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, 8000));
        return at[0];
    }

    /**
     * Looks for an exact match on the whole text. Unlike ProjectJobsTest.text, it ignores
     * visibility and does not strip zero-width spaces.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first view whose whole text equals the given text, searching depth-first, or
     * null when there is none.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps "确定" in the showing dialog (the confirm dialogs of the lists). */
    static void confirm() throws InterruptedException {
        View[] ok = new View[1];
        assertTrue(AndroidHost.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // When several shown dialogs hold 确定, the last one listed wins.
                if (d.isShowing() && withText(d.getWindow().getDecorView(), "确定") != null) {
                    ok[0] = withText(d.getWindow().getDecorView(), "确定");
                }
            }
            return ok[0] != null;
        }, 5000));
        View v = ok[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AndroidHost.idleUntil(() -> false, 300);
    }

    /**
     * Returns the first NumberPicker found depth-first, or null. pick uses it to recognise a
     * picker dialog.
     */
    static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, waits for the option picker it opens, turns the first wheel to index and confirms. */
    static void pick(View field, int index) throws InterruptedException {
        field.performClick();
        Dialog[] open = new Dialog[1];
        assertTrue("no picker for " + field, AndroidHost.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && wheel(d.getWindow().getDecorView()) != null) open[0] = d;
            }
            return open[0] != null;
        }, 8000));
        NumberPicker w = wheel(open[0].getWindow().getDecorView());
        // Index 0 confirms the wheel's current value untouched. For higher indexes, setValue does
        // not notify the listener, so onValueChange is called by hand with the old and new values,
        // letting the dialog record the new choice.
        if (index > 0) {
            int old = w.getValue();
            w.setValue(index);
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, index);
        }
        // The 确定 text view is clicked directly, without climbing to a parent as confirm does.
        withText(open[0].getWindow().getDecorView(), "确定").performClick();
        AndroidHost.idleUntil(() -> false, 200);
    }

    /**
     * Keeps one menu per activity, so onCreateOptionsMenu runs only once for each screen, as it
     * does with an action bar. Later taps only prepare the same menu again.
     */
    static final java.util.Map<Activity, Menu> MENUS = new java.util.HashMap<>();

    /** Taps a toolbar menu item: the screen's own menu, created and prepared as the action bar does. */
    static void menu(Activity activity, int id) throws InterruptedException {
        Menu m = MENUS.get(activity);
        if (m == null) {
            m = new MenuBuilder(activity);
            activity.onCreateOptionsMenu(m);
            MENUS.put(activity, m);
        }
        // onPrepareOptionsMenu must return true. The item is then found by id and passed to
        // onOptionsItemSelected, as a tap on the toolbar would do.
        assertTrue(activity.onPrepareOptionsMenu(m));
        activity.onOptionsItemSelected(m.findItem(id));
        AndroidHost.idleUntil(() -> false, 300);
    }

    static boolean finishes(Activity activity) throws InterruptedException {
        // Waits up to eight seconds. On timeout it prints the latest toast, so a failed save shows
        // the screen's own message in the output.
        boolean done = AndroidHost.idleUntil(activity::isFinishing, 8000);
        if (!done) System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        return done;
    }

    /**
     * Builds a one-key filter over the records of the given kind and returns every match.
     */
    static List<JSONObject> stored(String kind, String key, Object value) {
        JSONObject f = new JSONObject();
        f.put(key, value);
        return BackendServer.stored(kind, f);
    }

    /** The id of the stored building the screen's field names. */
    static String buildingId(Activity a, int field) {
        // Reads the building name the screen shows and returns the id of the first stored building
        // with that name.
        return stored("buildings", "name", ((TextView) a.findViewById(field)).getText().toString()).get(0).getString("id");
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first through every fragment and its child manager, and returns the first
     * instance of the type, or null.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void job15_baseInfoShownAndEdited() throws Exception {
        Activity page = projectPage(ELEC);
        ProjectBaseInfoFragment info = find((FragmentActivity) page, ProjectBaseInfoFragment.class);
        // The base info loads asynchronously, so the test waits for the project's name before it
        // taps edit.
        assertTrue(AndroidHost.idleUntil(() -> ELEC.equals(info.tvOrgName.getText().toString()), 8000));
        menu(page, R.id.action_edit);
        Activity edit = next(page);
        // The test waits for the loaded leader phone before replacing it, so the save carries the
        // new value.
        assertTrue(AndroidHost.idleUntil(() -> "13900000001".equals(
                ((TextView) edit.findViewById(R.id.etOrgLegalPhone)).getText().toString()), 8000));
        text(edit, R.id.etOrgLegalPhone, "13911112222");
        // Index 1 of the industry-solution wheel is expected to store industrySolution 2.
        pick(edit.findViewById(R.id.tvIndustrySolution), 1);
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(finishes(edit));
        assertEquals("13911112222", stored("projects", "id", 2001).get(0).getString("leaderPhone"));
        assertEquals("2", stored("projects", "id", 2001).get(0).getString("industrySolution"));
    }

    @Test
    public void job16_buildingAddedToFireProject() throws Exception {
        Activity page = projectPage(FIRE);
        BuildingManageFragment list = tab(page, R.string.project_components_building, BuildingManageFragment.class);
        list.fabAdd.performClick();
        Activity add = next(page);
        text(add, R.id.etBuilidingName, "测试2号楼");
        text(add, R.id.etUpperNmber, "6");
        text(add, R.id.etUndergroundNumber, "2");
        // Fire danger index 1 is expected to store buildingFireDangerCode 3. The structure and
        // building-type pickers keep their first value.
        pick(add.findViewById(R.id.tvFireDanger), 1);
        pick(add.findViewById(R.id.tvStructureType), 0);
        pick(add.findViewById(R.id.tvBuildingType), 0);
        add.findViewById(R.id.btnOk).performClick();
        assertTrue(finishes(add));
        // The page only learns of the new building through returnResult. The list is then searched
        // for its row.
        returnResult(page, add);
        rowWith(list.recyclerView, "测试2号楼");
        JSONObject saved = stored("buildings", "name", "测试2号楼").get(0);
        assertEquals("2002", saved.getString("orgId"));
        assertEquals("3", saved.getString("buildingFireDangerCode"));
    }

    @Test
    public void job17_belongingAdded() throws Exception {
        Activity page = projectPage(ELEC);
        BelongsManageElecFragment list = tab(page, R.string.project_components_belongs, BelongsManageElecFragment.class);
        // Waiting for a known belonging makes sure the list has loaded before the add.
        rowWith(list.recyclerView, "示范配电房A区");
        list.fabAdd.performClick();
        Activity add = next(page);
        text(add, R.id.etRelationName, "测试B区");
        text(add, R.id.etRelationSortNo, "2");
        // This form saves from its toolbar complete item rather than a button.
        menu(add, R.id.action_complete);
        assertTrue(finishes(add));
        rowWith(list.recyclerView, "测试B区");
        JSONObject saved = stored("device_belongs", "name", "测试B区").get(0);
        assertEquals("2001", saved.getString("orgId"));
        // A belonging added without choosing a type is stored with type 1, under the project's
        // orgId 2001.
        assertEquals("1", saved.getString("type"));
        clickRow(list.recyclerView, rowWith(list.recyclerView, "测试B区"), R.id.itemView);
        Activity edit = next(page);
        // action_edit is tapped once to unlock the fields and a second time to save them.
        menu(edit, R.id.action_edit);
        text(edit, R.id.etRelationName, "测试C区");
        menu(edit, R.id.action_edit);
        assertTrue(AndroidHost.idleUntil(() -> "测试C区".equals(stored("device_belongs", "id", saved.get("id")).get(0).getString("name")), 8000));
    }

    /** Job 17 for a belonging of type 部件: an edit keeps its place, and a place picked anew is saved. */
    @Test
    public void belongingOfAPlaceEdited() throws Exception {
        Activity page = projectPage(ELEC);
        // Two places are posted first, so the place picker has at least two entries for the
        // indexes 0 and 1 picked below.
        for (String name : new String[]{"归属测试间甲", "归属测试间乙"}) {
            JSONObject place = new JSONObject();
            place.put("orgId", 2001);
            place.put("name", name);
            ProjectConfigJobsTest.post(page, "important_parts", place);
        }
        BelongsManageElecFragment list = tab(page, R.string.project_components_belongs, BelongsManageElecFragment.class);
        list.fabAdd.performClick();
        Activity add = next(page);
        // Choosing 部件 in the type popup brings up the place picker. Picking its first entry fills
        // etName, which the test reads back as the belonging's name.
        ProjectConfigJobsTest.tap(add.findViewById(R.id.etRelationType));
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "部件");
        pick(add.findViewById(R.id.llBu), 0);
        String first = ((TextView) add.findViewById(R.id.etName)).getText().toString();
        menu(add, R.id.action_complete);
        assertTrue(finishes(add));
        JSONObject saved = stored("device_belongs", "name", first).get(0);
        // A 部件 belonging is stored with type 0, and its positionId is the picked place's id.
        assertEquals("0", saved.getString("type"));
        String firstId = stored("important_parts", "name", first).get(0).getString("id");
        assertEquals(firstId, saved.getString("positionId"));

        clickRow(list.recyclerView, rowWith(list.recyclerView, first), R.id.itemView);
        Activity edit = next(page);
        // Changing only the sort number must keep the belonging's name and positionId.
        menu(edit, R.id.action_edit);
        text(edit, R.id.etRelationSortNo, "3");
        menu(edit, R.id.action_edit);
        assertTrue(AndroidHost.idleUntil(() -> "3".equals(stored("device_belongs", "id", saved.get("id")).get(0).getString("sort")), 8000));
        assertEquals(first, stored("device_belongs", "id", saved.get("id")).get(0).getString("name"));
        assertEquals(firstId, stored("device_belongs", "id", saved.get("id")).get(0).getString("positionId"));

        // Re-entering edit and picking the second place must replace both the name and the
        // positionId.
        menu(edit, R.id.action_edit);
        pick(edit.findViewById(R.id.llBu), 1);
        String second = ((TextView) edit.findViewById(R.id.etName)).getText().toString();
        menu(edit, R.id.action_edit);
        assertTrue(AndroidHost.idleUntil(() -> second.equals(stored("device_belongs", "id", saved.get("id")).get(0).getString("name")), 8000));
        assertEquals(stored("important_parts", "name", second).get(0).getString("id"),
                stored("device_belongs", "id", saved.get("id")).get(0).getString("positionId"));
    }

    @Test
    public void job18_placeAdded() throws Exception {
        Activity page = projectPage(ELEC);
        PlaceManageFragment list = tab(page, R.string.project_components_place, PlaceManageFragment.class);
        list.fabAdd.performClick();
        Activity add = next(page);
        text(add, R.id.edName, "测试配电箱间");
        // Type index 1 is expected to store importantPartType 12. Duty-code index 1 is what
        // voltageLevel 2 is checked against after the later edit.
        pick(add.findViewById(R.id.tvImportantPartType), 1);
        pick(add.findViewById(R.id.edDutyCode), 1);
        text(add, R.id.edIncomingLineNum, "2");
        text(add, R.id.edDistributionCircuitNu, "4");
        pick(add.findViewById(R.id.tvBelongs), 0);
        // The address comes from the map screen. Its result reaches the form through returnResult
        // before the form is saved.
        add.findViewById(R.id.tvSelectAddress).performClick();
        Activity map = next(add);
        text(map, R.id.etAddress, "文三路1号二楼");
        text(map, R.id.etLocation, "120.1,30.2");
        map.findViewById(R.id.btnOk).performClick();
        returnResult(add, map);
        add.findViewById(R.id.btnOk).performClick();
        assertTrue(finishes(add));
        rowWith(list.recyclerView, "测试配电箱间");
        JSONObject saved = stored("important_parts", "name", "测试配电箱间").get(0);
        assertEquals("2001", saved.getString("orgId"));
        assertEquals("12", saved.getString("importantPartType"));
        // tvBelongs still shows the belonging that was picked, so its stored id must equal the
        // place's belongsId.
        String belongs = ((TextView) add.findViewById(R.id.tvBelongs)).getText().toString();
        assertEquals(stored("device_belongs", "name", belongs).get(0).getString("id"), saved.getString("belongsId"));
        clickRow(list.recyclerView, rowWith(list.recyclerView, "测试配电箱间"), R.id.itemView);
        Activity edit = next(page);
        // The test waits until the edit screen has loaded the duty code, then enters edit mode.
        // The rename must keep voltageLevel 2.
        assertTrue(AndroidHost.idleUntil(() -> ((TextView) edit.findViewById(R.id.edDutyCode)).length() > 0, 8000));
        menu(edit, R.id.action_edit);
        text(edit, R.id.edName, "测试配电室");
        menu(edit, R.id.action_edit);
        assertTrue(AndroidHost.idleUntil(() -> "测试配电室".equals(stored("important_parts", "id", saved.get("id")).get(0).getString("name")), 8000));
        assertEquals("2", stored("important_parts", "id", saved.get("id")).get(0).getString("voltageLevel"));
    }

    @Test
    public void job19_deviceAndInspectionItemAdded() throws Exception {
        Activity page = projectPage(ELEC);
        // The device tab holds an inner pager. DeviceManageFragment is looked up under it only
        // after the tab is shown.
        tab(page, R.string.project_components_device, DeviceManageStairFragment.class);
        DeviceManageFragment list = find((FragmentActivity) page, DeviceManageFragment.class);
        list.fabAdd.performClick();
        Activity add = next(page);
        text(add, R.id.edName, "测试配电柜1");
        pick(add.findViewById(R.id.tvDeviceTypes), 0);
        add.findViewById(R.id.btnNext).performClick();
        assertTrue(finishes(add));
        int row = rowWith(list.recyclerView, "测试配电柜1");
        JSONObject device = stored("devices", "name", "测试配电柜1").get(0);
        assertEquals("2001", device.getString("orgId"));

        // The device row's tvInspection opens its list of inspection items.
        clickRow(list.recyclerView, row, R.id.tvInspection);
        Activity inspections = next(page);
        inspections.findViewById(R.id.fabAdd).performClick();
        Activity item = next(inspections);
        text(item, R.id.edName, "柜门是否关闭");
        pick(item.findViewById(R.id.tvImportantPartType), 1);
        text(item, R.id.edNormal, "关闭");
        text(item, R.id.edAbnormal, "打开");
        item.findViewById(R.id.btnOk).performClick();
        assertTrue(finishes(item));
        rowWith((RecyclerView) inspections.findViewById(R.id.recyclerView), "柜门是否关闭");
        // The new inspection item is tied to the device through deviceId.
        assertEquals(device.getString("id"), stored("device_patrol_standards", "name", "柜门是否关闭").get(0).getString("deviceId"));
    }

    /** Job 19, fire line: a device's system form and then its type, picked on its edit screen, are saved. */
    @Test
    public void job19_fireDeviceSystemFormAndTypeEdited() throws Exception {
        Activity page = projectPage(FIRE);
        JSONObject posted = new JSONObject();
        posted.put("orgId", 2002);
        // nanoTime in the name keeps it distinct from devices posted by earlier runs against the
        // same store.
        posted.put("name", "喷淋泵" + System.nanoTime());
        posted.put("systemForm", "2");
        // post returns the stored record, and its id is read back below.
        posted = ProjectConfigJobsTest.post(page, "devices", posted);
        tab(page, R.string.project_components_device, DeviceManageStairFragment.class);
        DeviceManageFragment list = find((FragmentActivity) page, DeviceManageFragment.class);
        clickRow(list.recyclerView, rowWith(list.recyclerView, posted.getString("name")), R.id.itemView);
        Activity edit = next(page);
        String name = posted.getString("name");
        assertTrue(AndroidHost.idleUntil(() -> name.equals(((TextView) edit.findViewById(R.id.etName)).getText().toString()), 8000));
        menu(edit, R.id.action_edit);
        // The first system form and then the first device type are picked. This is expected to
        // show 配电箱 and store systemForm 1 and deviceTypeSid 1101.
        pick(edit.findViewById(R.id.tvSystemForm), 0);
        pick(edit.findViewById(R.id.tvDeviceType), 0);
        assertEquals("配电箱", ((TextView) edit.findViewById(R.id.tvDeviceType)).getText().toString());
        menu(edit, R.id.action_edit);
        Object id = posted.get("id");
        assertTrue(AndroidHost.idleUntil(() -> "1101".equals(stored("devices", "id", id).get(0).getString("deviceTypeSid")), 8000));
        assertEquals("1", stored("devices", "id", id).get(0).getString("systemForm"));
    }

    @Test
    public void job20_gatewayRenamed() throws Exception {
        Activity page = projectPage(ELEC);
        DeviceManageStairFragment devices = tab(page, R.string.project_components_device, DeviceManageStairFragment.class);
        // Pager page 1 holds the gateway list.
        devices.vpager.setCurrentItem(1);
        NetManageFragment list = find((FragmentActivity) page, NetManageFragment.class);
        clickRow(list.recyclerView, rowWith(list.recyclerView, "示范网关"), R.id.itemView);
        Activity net = next(page);
        assertTrue(AndroidHost.idleUntil(() -> "示范网关".equals(((TextView) net.findViewById(R.id.edName)).getText().toString()), 8000));
        menu(net, R.id.action_edit);
        text(net, R.id.edName, "示范网关-改");
        menu(net, R.id.action_edit);
        // Saving stores the new name under comm module 2301, and the name field goes back to
        // read-only.
        assertTrue(AndroidHost.idleUntil(() -> "示范网关-改".equals(stored("comm_modules", "id", 2301).get(0).getString("name")), 8000));
        assertFalse(net.findViewById(R.id.edName).isEnabled());
    }

    /** Job 20's state filters, each a menu that drops down under its box: the gateways' (在线/离线) and a gateway's parts'. */
    @Test
    public void gatewaysAndTheirPartsFilteredByState() throws Exception {
        Activity page = projectPage(ELEC);
        tab(page, R.string.project_components_device, DeviceManageStairFragment.class).vpager.setCurrentItem(1);
        NetManageFragment list = find((FragmentActivity) page, NetManageFragment.class);
        String gateway = stored("comm_modules", "id", 2301).get(0).getString("name");
        rowWith(list.recyclerView, gateway);
        // The filter options appear in the latest popup window. Choosing 离线 must hide the gateway,
        // and 在线 must bring it back before its parts are opened.
        ProjectConfigJobsTest.tap(list.tvSystemForm);
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "离线");
        assertTrue(AndroidHost.idleUntil(() -> !hasText(list.recyclerView, gateway), 5000));
        ProjectConfigJobsTest.tap(list.tvSystemForm);
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "在线");
        clickRow(list.recyclerView, rowWith(list.recyclerView, gateway), R.id.tvPartManage);

        // The part is posted before its list is opened, so that list loads it. commModuleSid ties
        // the part to the gateway.
        JSONObject part = new JSONObject();
        part.put("orgId", 2001);
        part.put("commModuleSid", "GW2024000001");
        part.put("name", "网关下的正常装置" + System.nanoTime());
        part.put("partStateCode", "5");
        ProjectConfigJobsTest.post(page, "device_parts", part);
        NetPartManageActivity parts = (NetPartManageActivity) next(page);
        rowWith(parts.recyclerView, part.getString("name"));
        ProjectConfigJobsTest.tap(parts.tvSystemForm);
        ProjectPartsJobsTest.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "故障");
        // Under 故障, a part with partStateCode 5 must disappear from the list, and the filter box
        // must show the chosen state.
        assertTrue(AndroidHost.idleUntil(() -> !hasText(parts.recyclerView, part.getString("name")), 5000));
        assertEquals("故障", parts.tvSystemForm.getText().toString());
    }

    /** Jobs 20 and 28a: a gateway's part renamed from its detail screen; its point's range typed from the decimal point on. */
    @Test
    public void gatewayPartRenamedAndPointRangeTyped() throws Exception {
        Activity page = projectPage(ELEC);
        tab(page, R.string.project_components_device, DeviceManageStairFragment.class).vpager.setCurrentItem(1);
        NetManageFragment list = find((FragmentActivity) page, NetManageFragment.class);
        JSONObject part = new JSONObject();
        part.put("orgId", 2001);
        part.put("commModuleSid", "GW2024000001");
        part.put("name", "待改名装置" + System.nanoTime());
        part.put("deviceName", "1号配电柜");
        part.put("partStateCode", "5");
        // A part and one measure point on it are posted, so the detail screen and the point screen
        // have data to show.
        JSONObject saved = ProjectConfigJobsTest.post(page, "device_parts", part);
        JSONObject point = new JSONObject();
        point.put("orgId", 2001);
        point.put("partId", saved.get("id"));
        point.put("name", "液位");
        point.put("pointTypeCode", "101");
        ProjectConfigJobsTest.post(page, "measure_points", point);
        clickRow(list.recyclerView, rowWith(list.recyclerView, stored("comm_modules", "id", 2301).get(0).getString("name")), R.id.tvPartManage);
        NetPartManageActivity parts = (NetPartManageActivity) next(page);
        int row = rowWith(parts.recyclerView, part.getString("name"));
        clickRow(parts.recyclerView, row, R.id.itemView);
        Activity detail = next(parts);
        assertTrue(AndroidHost.idleUntil(() -> part.getString("name").equals(((TextView) detail.findViewById(R.id.etPartName)).getText().toString()), 8000));
        menu(detail, R.id.action_edit);
        text(detail, R.id.etPartName, "已改名装置");
        menu(detail, R.id.action_edit);
        assertTrue(AndroidHost.idleUntil(() -> "已改名装置".equals(stored("device_parts", "id", saved.get("id")).get(0).getString("name")), 8000));
        // The test waits for the save dialog to close before tapping the part list again.
        assertTrue(AndroidHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        clickRow(parts.recyclerView, row, R.id.tvIssueManage);
        Activity points = next(parts);
        RecyclerView pointList = points.findViewById(R.id.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> pointList.getAdapter().getItemCount() > 0, 8000));
        clickRow(pointList, 0, R.id.ivSetting);
        Activity modify = next(points);
        // etCoe follows etZui as it is typed. A lone decimal point leaves etCoe empty, while .5
        // makes it read 0.0001.
        text(modify, R.id.etZui, ".");
        assertEquals("", ((TextView) modify.findViewById(R.id.etCoe)).getText().toString());
        text(modify, R.id.etZui, ".5");
        assertEquals("0.0001", ((TextView) modify.findViewById(R.id.etCoe)).getText().toString());
    }

    @Test
    public void job21_hostAddedByTransmissionDevice() throws Exception {
        Activity page = projectPage(FIRE);
        // Fragment.class matches any fragment. The host list is then looked up by its own type.
        tab(page, R.string.project_components_host, Fragment.class);
        HostManagerFragment hosts = find((FragmentActivity) page, HostManagerFragment.class);
        Activity add = hostForm(page, hosts, "TD2024000001");
        // For the code TD2024000001, the form fills in the device type and a building by itself,
        // so the test waits for both.
        assertTrue(AndroidHost.idleUntil(() -> "用户信息传输装置".equals(((TextView) add.findViewById(R.id.tvType)).getText().toString())
                && ((TextView) add.findViewById(R.id.tvBuild)).length() > 0, 8000));
        text(add, R.id.edName, "测试主机");
        pick(add.findViewById(R.id.tvBuild), 1);
        // Brand and model are chosen on list screens that save through menu_save. Their choices
        // return to the form through returnResult.
        add.findViewById(R.id.edPai).performClick();
        Activity brand = next(add);
        clickRow((RecyclerView) brand.findViewById(R.id.recyclerView), 0, R.id.llItem);
        menu(brand, R.id.menu_save);
        returnResult(add, brand);
        add.findViewById(R.id.edXing).performClick();
        Activity model = next(add);
        clickRow((RecyclerView) model.findViewById(R.id.recyclerView), 0, R.id.llItem);
        menu(model, R.id.menu_save);
        returnResult(add, model);
        // channelNum is stored as the picked index plus one. Index 1 stores 2 here, and index 0
        // stores 1 after the edit.
        pick(add.findViewById(R.id.edFang), 1);
        pick(add.findViewById(R.id.edTong), 1);
        text(add, R.id.tvHao, "1");
        add.findViewById(R.id.btnNext).performClick();
        assertTrue(finishes(add));
        JSONObject saved = stored("fire_control_hosts", "sid", "TD2024000001").get(0);
        assertEquals("2002", saved.getString("orgId"));
        assertEquals(buildingId(add, R.id.tvBuild), saved.getString("buildingId"));
        assertEquals("2", saved.getString("channelNum"));
        clickRow(hosts.recyclerView, rowWith(hosts.recyclerView, "测试主机"), R.id.itemView);
        Activity info = next(page);
        // The protocol picked at index 1 is shown as 私有协议 and stored as protocolId 2.
        assertTrue(AndroidHost.idleUntil(() -> "私有协议".equals(((TextView) info.findViewById(R.id.edFang)).getText().toString()), 8000));
        assertEquals(((TextView) add.findViewById(R.id.tvBuild)).getText().toString(), ((TextView) info.findViewById(R.id.tvBuild)).getText().toString());
        assertEquals("厂商A", ((TextView) info.findViewById(R.id.edPai)).getText().toString());
        assertEquals("正常", ((TextView) info.findViewById(R.id.tvZhuang)).getText().toString());
        menu(info, R.id.action_edit);
        // In edit mode, the code field still shows the transmission device's code.
        assertEquals("TD2024000001", ((TextView) info.findViewById(R.id.edCode)).getText().toString());
        text(info, R.id.edName, "测试主机-改");
        pick(info.findViewById(R.id.edTong), 0);
        menu(info, R.id.action_edit);
        assertTrue(finishes(info));
        JSONObject edited = stored("fire_control_hosts", "id", saved.get("id")).get(0);
        assertEquals("测试主机-改", edited.getString("name"));
        assertEquals(buildingId(add, R.id.tvBuild), edited.getString("buildingId"));
        assertEquals("2", edited.getString("protocolId"));
        assertEquals("1", edited.getString("channelNum"));
        // The host's stored state stays 5 through the edit, and the reopened screen shows it as
        // 正常.
        assertEquals("5", edited.getString("state"));
        clickRow(hosts.recyclerView, rowWith(hosts.recyclerView, "测试主机-改"), R.id.itemView);
        Activity again = next(page);
        assertTrue(AndroidHost.idleUntil(() -> "正常".equals(((TextView) again.findViewById(R.id.tvZhuang)).getText().toString()), 8000));
    }

    /** Job 21 on a fire project that had no building when the host form opened: 所属建筑 then lists its buildings, not its key parts. */
    @Test
    public void job21_hostBuildingListedAfterTheFormOpened() throws Exception {
        // A new fire project with orgId 2777 and no building is posted first.
        JSONObject project = new JSONObject();
        project.put("orgId", 2777);
        project.put("name", "新建消防项目");
        project.put("agencyIndustryType", "1");
        project.put("runWatchId", "12");
        project.put("deliveryState", 0);
        ProjectConfigJobsTest.post(App.home(), "projects", project);
        Activity page = projectPage("新建消防项目");
        JSONObject device = new JSONObject();
        device.put("orgId", 2777);
        device.put("sid", "TD2024000077");
        device.put("code", "TD2024000077");
        device.put("gateType", "1");
        ProjectConfigJobsTest.post(page, "transmission_devices", device);
        JSONObject keyPart = new JSONObject();
        keyPart.put("orgId", 2777);
        keyPart.put("name", "配电间");
        // A key part is posted, so the building picker would offer 配电间 if it listed key parts. The
        // assertion expects the building instead.
        ProjectConfigJobsTest.post(page, "important_parts", keyPart);
        tab(page, R.string.project_components_host, Fragment.class);
        Activity add = hostForm(page, find((FragmentActivity) page, HostManagerFragment.class), "TD2024000077");
        assertTrue(AndroidHost.idleUntil(() -> "用户信息传输装置".equals(((TextView) add.findViewById(R.id.tvType)).getText().toString()), 8000));
        JSONObject building = new JSONObject();
        building.put("orgId", 2777);
        building.put("name", "新建1号楼");
        // The building is posted only after the form opened, so the picker has to fetch buildings
        // when it is tapped.
        ProjectConfigJobsTest.post(add, "buildings", building);
        pick(add.findViewById(R.id.tvBuild), 0);
        assertEquals("新建1号楼", ((TextView) add.findViewById(R.id.tvBuild)).getText().toString());
    }

    @Test
    public void job22_importantPartAdded() throws Exception {
        Activity page = projectPage(FIRE);
        JSONObject listed = new JSONObject();
        listed.put("orgId", 2002);
        listed.put("name", "测试水泵房");
        listed.put("position", "地下一层东侧");
        ProjectConfigJobsTest.post(page, "important_parts", listed);
        ImpPartManageFragment list = tab(page, R.string.project_components_imp, ImpPartManageFragment.class);
        // A part posted with a position must show that position in its row's tvInstallPlace.
        View row = list.recyclerView.findViewHolderForAdapterPosition(rowWith(list.recyclerView, "测试水泵房")).itemView;
        assertEquals("地下一层东侧", ((TextView) row.findViewById(R.id.tvInstallPlace)).getText().toString());
        list.fabAdd.performClick();
        Activity add = next(page);
        // The add form opens with 一级 preset. The test waits for it before typing, so the form's
        // defaults are in place.
        assertTrue(AndroidHost.idleUntil(() -> "一级".equals(((TextView) add.findViewById(R.id.tvResistFire)).getText().toString()), 5000));
        text(add, R.id.etName, "测试消控室");
        text(add, R.id.etLocation, "一层东侧");
        text(add, R.id.etFloor, "2");
        text(add, R.id.etBuildArea, "120");
        pick(add.findViewById(R.id.tvBuilding), 0);
        pick(add.findViewById(R.id.tvType), 0);
        pick(add.findViewById(R.id.tvResistFire), 0);
        pick(add.findViewById(R.id.tvReason), 0);
        pick(add.findViewById(R.id.tvHazardInfo), 0);
        add.findViewById(R.id.btnOk).performClick();
        assertTrue(finishes(add));
        returnResult(page, add);
        rowWith(list.recyclerView, "测试消控室");
        JSONObject saved = stored("important_parts", "name", "测试消控室").get(0);
        assertEquals("2002", saved.getString("orgId"));
        assertEquals(buildingId(add, R.id.tvBuilding), saved.getString("buildingId"));
        // The three fields are joined with | so a single assertion reports all of them.
        assertEquals("一层东侧|2|120", saved.getString("position") + "|" + saved.getString("floor") + "|" + saved.getString("overallFloorage"));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void tabsFollowTheBusinessLineAndEditChecksThePhone() throws Exception {
        Activity page = projectPage(ELEC);
        RecyclerView tabs = page.findViewById(R.id.recyTabHead);
        // ELEC's page shows seven tabs and no building tab fragment.
        assertEquals(7, tabs.getAdapter().getItemCount());
        assertEquals(null, find((FragmentActivity) page, BuildingManageFragment.class));
        menu(page, R.id.action_edit);
        Activity edit = next(page);
        assertTrue(AndroidHost.idleUntil(() -> ((TextView) edit.findViewById(R.id.etOrgLegalPhone)).length() > 0, 8000));
        // 12345 fails the phone check. The field shows an error, the screen stays open, and the
        // stored phone is left unchanged.
        text(edit, R.id.etOrgLegalPhone, "12345");
        edit.findViewById(R.id.btnSave).performClick();
        AndroidHost.idleUntil(() -> false, 1000);
        assertEquals("消防安全责任人电话不正确", ((TextView) edit.findViewById(R.id.etOrgLegalPhone)).getError().toString());
        assertFalse(edit.isFinishing());
        assertFalse("12345".equals(stored("projects", "id", 2001).get(0).getString("leaderPhone")));
    }

    @Test
    public void formsRefuseWhatTheirOwnChecksMiss() throws Exception {
        Activity page = projectPage(ELEC);
        PlaceManageFragment places = tab(page, R.string.project_components_place, PlaceManageFragment.class);
        places.fabAdd.performClick();
        Activity place = next(page);
        // The place form is filled except for the duty-code picker, and tvPosition is set directly
        // instead of through the map. The save must be refused with 请输入电压等级 and store nothing.
        text(place, R.id.edName, "未填电压的配电室");
        pick(place.findViewById(R.id.tvImportantPartType), 1);
        pick(place.findViewById(R.id.tvBelongs), 0);
        text(place, R.id.tvPosition, "文三路1号");
        place.findViewById(R.id.btnOk).performClick();
        AndroidHost.idleUntil(() -> false, 1000);
        assertEquals("请输入电压等级", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("important_parts", "name", "未填电压的配电室").isEmpty());

        tab(page, R.string.project_components_device, DeviceManageStairFragment.class);
        find((FragmentActivity) page, DeviceManageFragment.class).fabAdd.performClick();
        Activity device = next(page);
        // A device with a name but no type must be refused with 请选择设备类型 and not stored.
        text(device, R.id.edName, "未选类型的设备");
        device.findViewById(R.id.btnNext).performClick();
        AndroidHost.idleUntil(() -> false, 500);
        assertEquals("请选择设备类型", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("devices", "name", "未选类型的设备").isEmpty());
    }

    @Test
    public void deletedBuildingLeavesTheList() throws Exception {
        Activity page = projectPage(FIRE);
        BuildingManageFragment list = tab(page, R.string.project_components_building, BuildingManageFragment.class);
        // The building is deleted through the row's tvDelete and the confirm dialog. It must leave
        // both the list and the store, while 示范1号楼 still shows, so the list was not simply
        // emptied.
        clickRow(list.recyclerView, rowWith(list.recyclerView, "待拆除仓库"), R.id.tvDelete);
        confirm();
        assertTrue(AndroidHost.idleUntil(() -> !hasText(list.recyclerView, "待拆除仓库"), 8000));
        assertTrue(stored("buildings", "name", "待拆除仓库").isEmpty());
        rowWith(list.recyclerView, "示范1号楼");
    }
}
