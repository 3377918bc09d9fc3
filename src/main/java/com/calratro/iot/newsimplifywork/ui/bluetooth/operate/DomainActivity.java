/*
 * Shows three DomainFragment tabs in a ViewPager; each tab gets its index and the mode read from
 * the launching intent. Bluetooth status strings are relayed to the tabs over EventBus. sendData
 * shows a loading dialog and sends a message through the shared BluetoothManager when a connection
 * is reported. The status callback then dismisses the dialog and posts a Record tagged with
 * domainKey and the current page index. The activity registers with SearchListenerHub in
 * initCommon and unregisters in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment.DomainFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import app.ble.protocol.ProtocolKeys;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.bluetooth.BluetoothManager;
import app.event.Record;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置域名
 */
public class DomainActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tablayout)
    public SmartTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Defaults to 1 when the intent has no extraDataKey; initData sets it before newFragmentArgs
     * reads it.
     */
    private int mode = 1;

    /**
     * Packs the tab index under typeKey and the current mode under extraDataKey; for example tab 1
     * with mode 1 gives typeKey=1, extraDataKey=1.
     */
    private Bundle newFragmentArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, type);
        bundle.putInt(ProtocolKeys.extraDataKey, mode);
        return bundle;
    }

    /**
     * Device discovery events need no handling on this screen; only status changes are acted on.
     */
    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String status) {
        // A status that arrives while the activity is not resumed is dropped, and any loading
        // dialog stays up until a later status.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        if (viewpager != null) {
            // The page index tells listeners which tab was visible; with the third tab showing,
            // index 2 is posted. The null check skips posting when the pager is not bound.
            EventBus.getDefault().post(new Record(ProtocolKeys.domainKey, status, viewpager.getCurrentItem()));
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
     * The loading dialog is shown only when a message is actually sent; with no connection a "not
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

    @Override
    public void initData() {
        super.initData();
        // Reads mode before the pages are built so all three argument bundles carry it.
        if (getIntent().hasExtra(ProtocolKeys.extraDataKey)) {
            mode = getIntent().getIntExtra(ProtocolKeys.extraDataKey, 1);
        }
        FragmentPagerItems pages = FragmentPagerItems.with(this)
                .add(R.string.domain_one, DomainFragment.class, newFragmentArgs(0))
                .add(R.string.domain_two, DomainFragment.class, newFragmentArgs(1))
                .add(R.string.domain_three, DomainFragment.class, newFragmentArgs(2))
                .create();
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The adapter must be on the pager before setViewPager, since the tab strip builds its
        // tabs from the pager's adapter.
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        tablayout.setViewPager(viewpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Paired with removeListener in onDestroy so the hub does not keep calling a destroyed
        // activity.
        SearchListenerHub.getInstance().addListener(this);
        setTitle(R.string.title_activity_set_ip);
    }
}
