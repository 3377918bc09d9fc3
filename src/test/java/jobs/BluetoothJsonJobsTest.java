/*
 * Runs the Bluetooth-tab jobs against FakeDevices installed with the extra true argument. Each
 * test is one long walk: seed the device with put, connect through BluetoothTab, open the basic
 * menu once, then open several screens from it in turn with entry, checking toasts, list rows and
 * the values the device stores. The device stays local to each test. The helpers match those of
 * BluetoothJobsTest, except that pick always uses the popup list id recyclerView and writeFirstRow
 * bundles the popup write. tearDown closes the connection and devices after every test.
 */
package jobs;

import static jobs.BluetoothTab.next;
import static jobs.BluetoothTab.tapInDialog;
import static jobs.BluetoothTab.text;
import static jobs.BluetoothTab.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.SetValueTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.SetValueNetFragment;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.ble.protocol.ProtocolKeys;
import fakedevice.FakeDevice;
import fakedevice.FakeDeviceShadow;
import launch.AndroidHost;

/** Jobs 42-46, 48, 53 and 54 on a device of the JSON protocol: the 蓝牙 tab's 基础 opens page 6 and its JSON screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeDeviceShadow.class)
public class BluetoothJsonJobsTest {
    /** Type code 3727, seed product 121 of category 1: page 6 opens the terminal set-value screen. */
    private static final String TERMINAL = "22051837270062";
    /** Type code 2403, seed product 123, with the sub-terminal below in the seed. */
    private static final String GATEWAY = "22051824030001";
    private static final String SUB_TERMINAL = "22051837280001";

    /**
     * Runs after each test, failed ones included, so neither device nor connection leaks into the
     * next test.
     */
    @After
    public void tearDown() {
        BluetoothTab.close();
    }

    @Test
    public void jsonTerminalSetValuesControlPartCountAndStreams() throws Exception {
        // Seeded before connecting: set.01 = 7 for the set-value read, rtd.01 = 3.25 for the
        // streams, and a push period of 200.
        FakeDevice device = FakeDevice.install(TERMINAL, "00:11:22:33:44:70", FakeDevice.CLASSIC, true)
                .put("set.01", "7").put("rtd.01", "3.25").put("PushPeriod", "200");
        Activity basic = BluetoothTab.connect(device).menu(R.id.tvBaseSet);
        RecyclerView menu = basic.findViewById(R.id.recycleView);
        // No entry may carry the diagnose title for this device.
        for (Object o : ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData()) {
            assertFalse(basic.getString(R.string.title_activity_diagnose).equals(((IconTitleVO) o).getTitle()));
        }

        Activity set = entry(basic, R.string.title_activity_set_value);
        assertTrue(set instanceof SetValueTerminalActivity);
        RecyclerView rows = set.findViewById(R.id.recycleView);
        // One row, matching the single seeded set.01.
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 1));
        set.findViewById(R.id.btnGet).performClick();
        // "7" comes from the seed, not from the default.
        assertTrue(until(() -> "7".equals(shown(row(rows, 0), R.id.tvValue))));
        writeFirstRow(rows, set.findViewById(R.id.btnSave));
        assertEquals("H1-Modbus", device.get("set.01"));

        // Control 5 with value 0 must leave Kz.5 = "0" on the device.
        Activity control = entry(basic, R.string.title_activity_control);
        ((TextView) control.findViewById(R.id.etControlNo)).setText("5");
        ((TextView) control.findViewById(R.id.etValue)).setText("0");
        control.findViewById(R.id.btnSend).performClick();
        assertTrue(toast("发送成功"));
        assertEquals("0", device.get("Kz.5"));

        Activity part = entry(basic, R.string.title_activity_part_num);
        ((TextView) part.findViewById(R.id.etChannel)).setText("2");
        ((TextView) part.findViewById(R.id.etValue)).setText("4");
        // writeFirstRow already saw the same success text, so toasts are cleared first; otherwise
        // toast could match the old one.
        ShadowToast.reset();
        part.findViewById(R.id.btnWrite).performClick();
        assertTrue(toast("写入成功"));
        // Channel 2 with value 4 is stored as Setnum.2.
        assertEquals("4", device.get("Setnum.2"));
        part.findViewById(R.id.btnRead).performClick();
        assertTrue(until(() -> "4".equals(text(part, R.id.etValue))));

        Activity real = entry(basic, R.string.title_activity_real_data);
        // The real-time screen shows the seeded rtd.01 as a JSON object with its number and value.
        assertTrue(until(() -> text(real, R.id.tvResult).contains("{\"no\":\"01\",\"value\":\"3.25\"}")));
        Activity alarm = entry(basic, R.string.title_activity_alarm_data);
        // The alarm push carries the same seeded 3.25 as its related value.
        assertTrue(until(() -> text(alarm, R.id.tvResult).contains("\"relatedValue\":\"3.25\"")));
    }

    @Test
    public void jsonGatewaySubTerminalValuesStatesAndAlarmHistory() throws Exception {
        // Seeds a gateway value for a sub-terminal, readings of 9.5 (gateway) and 4.5
        // (SUB_TERMINAL), a match table of two ids on channel 1 and one on channel 2, and an
        // online flag for T0004.
        FakeDevice device = FakeDevice.install(GATEWAY, "00:11:22:33:44:71", FakeDevice.CLASSIC, true)
                .put(SUB_TERMINAL + ".set.01", "6").put("rtd.01", "9.5")
                .put("Match.1", "1_T0003,2_T0004").put("Match.2", "1_T0005").put("Online.T0004", "1")
                .put(SUB_TERMINAL + ".rtd.01", "4.5");
        BluetoothTab bt = BluetoothTab.connect(device);
        // Pushes 2002 frames for the gateway and then for SUB_TERMINAL before any screen opens;
        // the history query reads them back later.
        device.push("2002");
        device.push("2002", SUB_TERMINAL);
        Activity basic = bt.menu(R.id.tvBaseSet);

        Activity set = entry(basic, R.string.title_activity_set_value);
        BluetoothTab.find(set.findViewById(R.id.tablayout), set.getString(R.string.set_value_net_terminal)).performClick();
        SetValueNetFragment page = null;
        for (Fragment f : ((FragmentActivity) set).getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getInt(ProtocolKeys.typeKey) == 1) {
                page = (SetValueNetFragment) f;
            }
        }
        page.ivOnlyIdDownList.performClick();
        pick(SUB_TERMINAL);
        page.btnOnlyIdGet.performClick();
        RecyclerView rows = page.recycleView;
        assertTrue(until(() -> rows.getAdapter().getItemCount() == 1));
        page.btnGet.performClick();
        assertTrue(until(() -> "6".equals(shown(row(rows, 0), R.id.tvValue))));
        writeFirstRow(rows, page.btnSave);
        assertEquals("H1-Modbus", device.get(SUB_TERMINAL + ".set.01"));
        // The gateway's own set.01 keeps its default, so only the sub-terminal was written.
        assertEquals("5", device.get("set.01"));

        Activity control = entry(basic, R.string.title_activity_control);
        ((TextView) control.findViewById(R.id.etControlNo)).setText("5");
        ((TextView) control.findViewById(R.id.etValue)).setText("1");
        control.findViewById(R.id.btnSend).performClick();
        // Send with no id chosen only prompts for one.
        assertTrue(toast("请选择唯一标识"));
        // Kept so the wait below can tell when the dropdown's own dialog has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        control.findViewById(R.id.ivOnlyIdDownList).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before));
        tapInDialog(SUB_TERMINAL);
        control.findViewById(R.id.btnSend).performClick();
        assertTrue(toast("发送成功"));
        assertEquals("1", device.get(SUB_TERMINAL + ".Kz.5"));
        // No Kz.5 on the gateway itself: the command went only to the sub-terminal.
        assertNull(device.get("Kz.5"));

        Activity states = entry(basic, R.string.title_activity_terminal_state);
        states.findViewById(R.id.tvChannel).performClick();
        tapInDialog("1");
        RecyclerView list = states.findViewById(R.id.recycleView);
        // Channel 1 lists the two ids of the seeded Match.1, in its order, so row 1 belongs to
        // T0004.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("T0004离线", shown(row(list, 1), R.id.tvOnlyNo) + shown(row(list, 1), R.id.tvState));
        assertEquals("在线", shown(row(list, 0), R.id.tvState));

        Activity history = entry(basic, R.string.title_activity_history_alarm_record);
        history.findViewById(R.id.tvChannel).performClick();
        tapInDialog("1");
        ((TextView) history.findViewById(R.id.etShowNum)).setText("5");
        // Kept so the wait can tell the id list's dialog from the channel picker.
        Dialog channels = ShadowDialog.getLatestDialog();
        history.findViewById(R.id.tvOnlyNo).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != channels));
        tapInDialog(SUB_TERMINAL);
        history.findViewById(R.id.btnQuery).performClick();
        // With SUB_TERMINAL chosen, the history shows its 4.5 and not the gateway's 9.5.
        assertTrue(until(() -> text(history, R.id.tvResult).contains("\"relatedValue\":\"4.5\"")));
        assertFalse(text(history, R.id.tvResult).contains("\"relatedValue\":\"9.5\""));
        // After channel 1 is chosen again, the same query returns the gateway's own alarm with
        // 9.5.
        history.findViewById(R.id.tvChannel).performClick();
        tapInDialog("1");
        history.findViewById(R.id.btnQuery).performClick();
        assertTrue(until(() -> text(history, R.id.tvResult).contains("\"relatedValue\":\"9.5\"")));
    }

    /** Sets the first row to H1-Modbus through its protocol popup and saves, as the user does. */
    private static void writeFirstRow(RecyclerView rows, View save) throws InterruptedException {
        // Tapping the value opens the protocol popup; pick waits for it to fill and then chooses
        // H1-Modbus.
        row(rows, 0).findViewById(R.id.tvValue).performClick();
        pick("H1-Modbus");
        save.performClick();
        // The save counts as done only once its success toast shows.
        assertTrue(toast("写入成功"));
    }

    /** Opens the menu entry with this title. */
    private static Activity entry(Activity menu, int title) throws Exception {
        BluetoothTab.click((RecyclerView) menu.findViewById(R.id.recycleView), menu.getString(title));
        return next(menu);
    }

    /** Waits for the list of the popup shown last to fill, then taps the row showing this text. */
    private static void pick(String text) throws InterruptedException {
        // Always searches the most recent dialog, so it must run after the popup opens.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        BluetoothTab.click(list, text);
        // The condition never holds, so this idles a fixed 200 ms for the pick to take effect.
        AndroidHost.idleUntil(() -> false, 200);
    }

    private static View row(RecyclerView list, int position) {
        // Laid out 1080 x 4000 so rows are bound; an unbound position gives null and then a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 6000 ms and returns idleUntil's boolean, which the callers assert.
        return AndroidHost.idleUntil(done, 6000);
    }
}
