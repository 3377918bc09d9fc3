package jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.main.fragment.BluetoothFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.BluetoothManager;
import fakedevice.FakeDevice;
import launch.AndroidHost;
import launch.App;

/** Shared steps of the Bluetooth-tab job tests: home, 蓝牙 tab, connect to a stand-in device, menus, dialogs. */
final class BluetoothTab {
    final BaseBluetoothActivity main;
    final BluetoothFragment tab;

    private BluetoothTab(BaseBluetoothActivity main, BluetoothFragment tab) {
        this.main = main;
        this.tab = tab;
    }

    /** From the launcher to the 蓝牙 tab, which starts scanning. */
    static BluetoothTab open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BaseBluetoothActivity main = (BaseBluetoothActivity) App.home();
        main.findViewById(R.id.rbtnMine).performClick();
        AndroidHost.idleUntil(() -> main.bluetoothDialog != null, 3000);
        BluetoothFragment tab = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BluetoothFragment) {
                tab = (BluetoothFragment) f;
            }
        }
        return new BluetoothTab(main, tab);
    }

    /** The 蓝牙 tab with the device's scan entry tapped and its 9001 info shown. */
    static BluetoothTab connect(FakeDevice device) throws Exception {
        BluetoothTab opened = open();
        opened.pick(device, "型号:");
        return opened;
    }

    /** Taps the device's entry in the open scan list and waits for the tab's info to show this text. */
    void pick(FakeDevice device, String info) throws Exception {
        FakeDevice.announce(main);
        RecyclerView list = main.bluetoothDialog.findViewById(R.id.recycleView);
        assertTrue(AndroidHost.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().contains(device.getDevice()), 3000));
        click(list, device.getDevice().getName());
        TextView shown = tab.getView().findViewById(R.id.tvBaseInfo);
        assertTrue(AndroidHost.idleUntil(() -> shown.getText().toString().contains(info), 5000));
    }

    /** Ends the test's connection and devices (App.start() clears what earlier runs left in the singletons). */
    static void close() {
        BluetoothManager.getInstance().disconnect();
        FakeDevice.reset();
    }

    /** Taps a function-menu button of the tab (基础/通讯/业务/产品/升级, or tvSet) and opens the screen it starts. */
    Activity menu(int buttonId) throws Exception {
        tab.getView().findViewById(buttonId).performClick();
        return next(main);
    }

    /** The screen the activity starts next, opened. */
    static Activity next(Activity from) throws Exception {
        Intent intent = App.nextStarted(from, 5000);
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        return App.open(intent);
    }

    /** Taps the row of a list (RecyclerView) showing this text, laying the list out first. */
    static void click(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the view showing this text in the latest dialog (pickers, popups, alerts). */
    static void tapInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
        AndroidHost.idleUntil(() -> false, 100);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a toast with this text. */
    static boolean toast(String text) throws InterruptedException {
        return AndroidHost.idleUntil(() -> ShadowToast.showedToast(text), 5000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
