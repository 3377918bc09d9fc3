/*
 * Shows two EnvironmentNetlFragment tabs in a ViewPager and forwards Bluetooth status strings to
 * them over EventBus. Each status goes out as a Record tagged with environmentKey and the current
 * page index. It takes the connected device from the launching intent when one is present. It
 * registers with SearchListenerHub in initCommon and removes itself in onDestroy. sendData sends
 * through the shared BluetoothManager only when a connection is reported, and otherwise shows a
 * toast.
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
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.EnvironmentNetlFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.ble.protocol.ProtocolKeys;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.bluetooth.BluetoothManager;
import app.event.Record;

import org.greenrobot.eventbus.EventBus;

/**
 * 环保网开关
 */
public class EnvironmentNetActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tablayout)
    public SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Only the tab index is packed, under typeKey; initData passes 0 and 1.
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
        // Status is dropped while not resumed; otherwise the dialog is dismissed and the status is
        // posted with the visible tab's index, e.g. 1 when the second tab is shown.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (viewpager != null) {
            EventBus.getDefault().post(new Record(ProtocolKeys.environmentKey, status, viewpager.getCurrentItem()));
        }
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
     * Sends without showing a loading dialog; with no connection only the "not connected" toast
     * appears.
     */
    public void sendData(String data) {
        if (BluetoothManager.getInstance().checkConnection()) {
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
        // connectedDevice is inherited; it is replaced only when the intent carries a device under
        // bleDeviceKey, otherwise the base class value stays.
        if (getIntent().hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        // Two pages with indices 0 and 1, titled with the domain_one and domain_two strings.
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.domain_one, EnvironmentNetlFragment.class, newFragmentArgs(0))
                .add(R.string.domain_two, EnvironmentNetlFragment.class, newFragmentArgs(1))
                .create());
        viewpager.setAdapter(adapter);
        // The adapter is set first because setViewPager builds the tabs from it.
        tablayout.setViewPager(viewpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_environmental_protection_net_switch);
        // Paired with removeListener in onDestroy.
        SearchListenerHub.getInstance().addListener(this);
    }
}
