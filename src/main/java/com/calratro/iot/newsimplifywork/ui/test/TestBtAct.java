/*
 * Test screen that reuses the Bluetooth base activity setup and places a BluetoothFragment
 * straight into the window content area, so that fragment supplies the visible Bluetooth UI.
 */
package com.calratro.iot.newsimplifywork.ui.test;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.main.fragment.BluetoothFragment;

public class TestBtAct extends BaseBluetoothActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_bt_test;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return false;
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initCommon() {
        super.initCommon();
        // A fresh fragment instance is built only when none was restored.
        if (!(getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BluetoothFragment)) {
            BluetoothFragment bluetoothFragment = new BluetoothFragment();
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved, but this add may then be missing if the activity is later restored from that
            // state.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, bluetoothFragment).commitAllowingStateLoss();
        }


    }

}
