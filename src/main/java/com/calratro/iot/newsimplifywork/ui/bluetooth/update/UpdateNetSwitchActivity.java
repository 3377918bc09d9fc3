/*
 * Shows the same update fragment on three tabs, one per package type, under a shared title.
 * initCommon reads an update type and a long value from the launching intent. It then passes both
 * values, with each tab's own type, to its fragment through argument bundles.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.update.fragment.UpdateFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.ble.protocol.PacketTypes;
import app.ble.protocol.ProtocolKeys;

/**
 * 蓝牙升级 协议包选择页面
 */
public class UpdateNetSwitchActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    public SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Stays 0 unless the intent carries the type extra; it is read in initCommon before
     * buildPageArgs copies it into every tab.
     */
    private int netType;
    public long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_update_net_switch;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("升级管理");
    }

    @Override
    public void initCommon() {
        super.initCommon();

        Intent data = getIntent();
        if (data.hasExtra(ProtocolKeys.typeKey)) {
            netType = data.getIntExtra(ProtocolKeys.typeKey, PacketTypes.typeTwo);
        }
        if (data.hasExtra(ProtocolKeys.produceIdKey)) {
            // Read under produceIdKey and passed on under the same key; it stays 0 when the extra
            // is missing.
            startTime = data.getLongExtra(ProtocolKeys.produceIdKey,0);
        }
        // Every tab uses the same fragment class and differs only in the type in its bundle; the
        // extras must be read first because buildPageArgs copies the current field values.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.update_net_package_xt, UpdateFragment.class, buildPageArgs(PacketTypes.typeThree))
                .add(R.string.update_net_package_yw, UpdateFragment.class, buildPageArgs(PacketTypes.typeFour))
                .add(R.string.update_net_package_nx, UpdateFragment.class, buildPageArgs(PacketTypes.typeFive))
                .create());
        viewPager.setAdapter(adapter);
        tablayout.setViewPager(viewPager);
    }

    /**
     * The bundle holds this tab's package type under typeKey, the intent's type under
     * updateTypeKey, and the intent's long under produceIdKey.
     */
    private Bundle buildPageArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, type);
        bundle.putInt(ProtocolKeys.updateTypeKey, netType);
        bundle.putLong(ProtocolKeys.produceIdKey,startTime);
        return bundle;
    }

}
