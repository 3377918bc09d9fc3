/*
 * Binds each BluetoothDevice to a list row with three parts: its name (or "Unknown service" when
 * the name is blank), its address with a bond-state label, and a connected or disconnected icon as
 * reported by BluetoothManager.
 */
package app.bluetooth.ui;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;

import app.bluetooth.BluetoothManager;
import app.util.StringUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public BluetoothDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tvTitle, StringUtil.isBlank(item.getName()) ? "Unknown service" : item.getName());

        // Every branch puts the address first and the label after it, e.g. a bonded device shows
        // its address followed by (已配对). Any state other than bonded or bonding falls to the
        // unpaired label.
        String bondingString = "";
        if(item.getBondState() == BluetoothDevice.BOND_BONDED) {
            bondingString = "(已配对)";
            bondingString = item.getAddress() + bondingString;
        }else if(item.getBondState() == BluetoothDevice.BOND_BONDING) {
            bondingString = "(配对中)";
            bondingString = item.getAddress() + bondingString;
        }else {
            bondingString = "(未配对)";
            bondingString = item.getAddress() + bondingString;
        }
        helper.setText(R.id.tvMac, bondingString);
        // Visibility is set to true on every bind before the image, so a recycled row always shows
        // the state icon.
        helper.setVisible(R.id.ivState, true);
        helper.setImageResource(R.id.ivState, BluetoothManager.getInstance().isDeviceConnected(item) ? R.drawable.icon_bleconnected : R.drawable.icon_ble_disconnect);
    }
}
