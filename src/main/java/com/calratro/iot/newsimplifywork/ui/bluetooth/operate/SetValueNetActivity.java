/*
 * Hosts two pages of the same SetValueNetFragment in a swipeable tab layout, one built with type 0
 * and one with type 1. Both pages get the page mode read from the intent. Status strings from the
 * Bluetooth listener hub are not parsed here. Each one is posted over EventBus as a Record tagged
 * with the page currently shown, and sendCommand sends a command only when a connection exists.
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
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.SetValueNetFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.event.Record;
import app.ble.protocol.ProtocolKeys;

import org.greenrobot.eventbus.EventBus;

public class SetValueNetActivity extends BaseBluetoothActivity implements SearchListener {
    @BindView(R.id.tablayout)
    public SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Stays 0 when the intent has no typeKey extra and is passed unchanged to both pages as
     * extraDataKey.
     */
    private int pageMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_update_net_switch;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setTitle(R.string.title_activity_set_value);
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra(ProtocolKeys.bleDeviceKey)) {
            this.connectedDevice = getIntent().getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (getIntent().hasExtra(ProtocolKeys.typeKey)) {
            // pageMode must be set before createPageArgs runs below; otherwise both pages would
            // receive 0.
            this.pageMode = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        // Page order matters: each page's ViewPager index equals its typeKey argument. So the
        // index that onStatusChanged posts matches the type that page was created with.
        FragmentPagerItemAdapter tabPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.set_value_self, SetValueNetFragment.class, createPageArgs(0))
                .add(R.string.set_value_net_terminal, SetValueNetFragment.class, createPageArgs(1))
                .create());
        this.viewpager.setAdapter(tabPagerAdapter);
        this.tablayout.setViewPager(this.viewpager);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public void sendCommand(String command) {
        // Without a connection the command is dropped and only a toast is shown.
        if (BluetoothManager.getInstance().checkConnection()) {
            BluetoothManager.getInstance().sendMessage(command);
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

    private Bundle createPageArgs(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, pageType);
        bundle.putInt(ProtocolKeys.extraDataKey, this.pageMode);
        return bundle;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onStatusChanged(String status) {
        // Status strings that arrive while the screen is not resumed are discarded.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // The pager can be null after unbinding clears it, so the record is posted only while it
        // is bound.
        if (null != this.viewpager) {
            Record record = new Record(ProtocolKeys.setValueNetKey, status, this.viewpager.getCurrentItem());
            EventBus.getDefault().post(record);
        }
    }

}
