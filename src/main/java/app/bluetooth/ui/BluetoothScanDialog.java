/*
 * Shows found Bluetooth devices in a list inside a centered dialog, with a progress bar and a
 * cancel button. The adapter is null until createView runs, so addDevice, updateDevice,
 * removeDevice and clearDevices do nothing before then. Only devices whose name is non-blank and
 * made only of digits are listed. A static instance is kept per context, and the chainable methods
 * return that shared instance. Row clicks are forwarded to whatever listener the caller has set.
 */
package app.bluetooth.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;
import app.common.DividerItemDecoration;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothScanDialog extends BaseDialog implements View.OnClickListener {

    private BluetoothDeviceAdapter adapter;
    private RecyclerView recyclerView;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private Button cancelButton;
    private ProgressBar progressBar;

    /**
     * Shared dialog handed out by getInstance and returned by the chainable methods; it is
     * replaced whenever another context asks for it.
     */
    private static BluetoothScanDialog instance;
    /**
     * Context the shared instance was built for, used by getInstance to decide whether it can be
     * reused.
     */
    private Context hostContext;

    /**
     * Calls with the same context return the same dialog; a different context gets a new dialog.
     */
    public static BluetoothScanDialog getInstance(Context context) {

        // The contexts are compared by reference, so any different context object gets a fresh
        // dialog.
        if (instance == null || instance.hostContext != context) {
            instance = new BluetoothScanDialog(context);
            instance.hostContext = context;
        }

        return instance;
    }

    public BluetoothScanDialog(Context context) {
        super(context);
    }

    public BluetoothScanDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bluetooth_list, null);

        recyclerView = view.findViewById(R.id.recycleView);
        progressBar = view.findViewById(R.id.progressBar);

        cancelButton = view.findViewById(R.id.btnCanel);
        cancelButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two decorations are stacked: the platform divider in vertical orientation (1), and the
        // app's DividerItemDecoration drawn in the sep_line_blooth color.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), 1));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1, androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line_blooth)));

        adapter = new BluetoothDeviceAdapter(R.layout.recycle_item_bluetooth);
        recyclerView.setAdapter(adapter);
        // The field is read at click time, so setItemClickListener works whether it is called
        // before or after the view is built.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(adapter, view, position);
            }
        });

        return view;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public BluetoothScanDialog addDevice(BluetoothDevice device) {
        if(adapter != null) {
            // BluetoothDevice equality compares addresses, so a device already listed is not added
            // twice.
            if(adapter.getData().contains(device))
                return instance;

            // The name filter checks blankness first, so a null name is rejected safely. A name
            // like "1234" passes, while "Meter1" or a nameless device is dropped.
            if(device != null && StringUtil.isNotBlank(device.getName()) && TextUtils.isDigitsOnly(device.getName()))
                adapter.addData(device);
        }
        return instance;
    }

    /**
     * Applies the same all-digits name filter as addDevice to the paired devices and adds the
     * matches in one batch, without the duplicate check that addDevice makes.
     */
    public void addBondedDevices() {
        // Get the local Bluetooth adapter
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

        if(pairedDevices != null) {
            List<BluetoothDevice> devices = new ArrayList<>(pairedDevices);
            List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
            for(BluetoothDevice bluetoothDevice : devices) {
                if (StringUtil.isNotBlank(bluetoothDevice.getName()) && TextUtils.isDigitsOnly(bluetoothDevice.getName())) {
                    bluetoothDevices.add(bluetoothDevice);
                }
            }
            adapter.addData(bluetoothDevices);
        }

    }

    public BluetoothScanDialog clearDevices() {
        if(adapter != null) {
            // Passing null empties the list shown by the adapter.
            adapter.setNewData(null);
        }

        return instance;
    }

    /**
     * Starts a scan only when none is already running, so repeated calls do not restart discovery.
     */
    public void startDiscovery() {
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        if(!myDevice.isDiscovering())
            myDevice.startDiscovery();
    }

    public BluetoothScanDialog updateDevice(BluetoothDevice device) {
        if(device == null)
            return instance;
        if(adapter != null) {
            // Every row with a matching address is replaced, so a refreshed device object, e.g.
            // one with a new bond state, is redrawn with its new label.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (device.getAddress().equals(adapter.getData().get(i).getAddress()))
                    adapter.setData(i, device);
            }
        }
        return instance;
    }

    public BluetoothScanDialog removeDevice(BluetoothDevice device) {
        if(adapter != null) {
            // Rows are matched by address, not by object identity.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (device.getAddress().equals(adapter.getData().get(i).getAddress()))
                    adapter.remove(i);
            }
        }
        return instance;
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoading(boolean loading) {
        if (progressBar != null)
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCanel)
            dismiss();
    }
}
