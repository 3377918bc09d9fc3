/*
 * Shows three EnvironmentTerminalFragment tabs in a ViewPager and forwards Bluetooth status
 * strings to them over EventBus. Each status goes out as a Record tagged with environmentKey and
 * the visible page index. sendData shows a loading dialog and sends through the shared
 * BluetoothManager when a connection is reported. The next status callback dismisses the dialog.
 * The device may come from the launching intent. The activity registers with SearchListenerHub in
 * initCommon and removes itself in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.EnvironmentTerminalFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.ble.protocol.ProtocolKeys;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.bluetooth.BluetoothManager;
import app.event.Record;

import org.greenrobot.eventbus.EventBus;

/**
 * 环保终端
 */
public class EnvironmentTerminalActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tablayout)
    public SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Only the tab index is packed, under typeKey; initData passes 0, 1 and 2.
     */
    private Bundle newFragmentArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, type);
        return bundle;
    }

    /**
     * Device discovery events need no handling on this screen.
     */
    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String status) {
        // Status is dropped while the activity is not resumed, leaving the loading dialog up until
        // a later status.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // The posted index is the visible tab, e.g. 2 when the third tab shows; the pager is read
        // without a null check, so it must be bound when a status arrives.
        EventBus.getDefault().post(new Record(ProtocolKeys.environmentKey, status, viewpager.getCurrentItem()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_update_net_switch;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * The loading dialog is shown only when a message is sent; with no connection a "not
     * connected" toast is shown instead.
     */
    public void sendData(String data) {
        if (BluetoothManager.getInstance().checkConnection()) {
            showLoading();
            BluetoothManager.getInstance().sendMessage(data);
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    /**
     * Both state overrides only call the superclass and save nothing of their own.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        super.initData();
        // connectedDevice is inherited and replaced only when the intent carries a device under
        // bleDeviceKey.
        if (getIntent().hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        // Three pages with indices 0 to 2, titled with the domain_one to domain_three strings.
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.domain_one, EnvironmentTerminalFragment.class, newFragmentArgs(0))
                .add(R.string.domain_two, EnvironmentTerminalFragment.class, newFragmentArgs(1))
                .add(R.string.domain_three, EnvironmentTerminalFragment.class, newFragmentArgs(2))
                .create());
        viewpager.setAdapter(adapter);
        // setViewPager runs after setAdapter so the tab strip can build its tabs from the adapter.
        tablayout.setViewPager(viewpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_environmental_protection_terminal);
        // Paired with removeListener in onDestroy.
        SearchListenerHub.getInstance().addListener(this);
    }
}
