/*
 * Hosts three RemoteUpdateChildFragment tabs, for system, business and south protocol packages, in
 * the content frame under a NormalTabLayout. Each child gets the device part from this fragment's
 * arguments together with the PacketTypes constant for its tab. A tab click runs switchTo, which
 * hides every existing child and then shows or adds the selected one in a single transaction.
 * Children are tagged "tab_0" to "tab_2" so that initData can find them again after the manager
 * restores them.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;

import app.base.BaseFragment;
import app.ble.protocol.PacketTypes;

import java.util.Arrays;

/**
 * 远程升级
 *
 */
public class RemoteUpdateFragment extends BaseFragment {
    @BindView(R.id.content)
    public FrameLayout content;
    @BindView(R.id.tabLayout)
    public NormalTabLayout tabLayout;

    private FragmentManager fragmentManager;
    /**
     * Each one stays null until its tab is first chosen, unless it was restored by tag.
     */
    private RemoteUpdateChildFragment systemFragment,businessFragment,southFragment;
    private DevicePartsVO devicePart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_normaltablayout;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if (args != null && args.containsKey("key_device_part")) {
            this.devicePart = (DevicePartsVO) args.getSerializable("key_device_part");
        }
        // The tab order sets the index passed to switchTo: 0 for system, 1 for business and 2 for
        // south protocol.
        tabLayout.setTabDatas(Arrays.asList("系统包","业务包","南向协议包"));
    }

    @Override
    public void initData() {
        super.initData();
        // The child manager makes the tabs owned by this fragment so that they follow its
        // lifecycle.
        this.fragmentManager = getChildFragmentManager();
        // Picks up tab fragments that the manager restored after recreation.
        this.systemFragment = (RemoteUpdateChildFragment) fragmentManager.findFragmentByTag("tab_0");
        this.businessFragment = (RemoteUpdateChildFragment) fragmentManager.findFragmentByTag("tab_1");
        this.southFragment = (RemoteUpdateChildFragment) fragmentManager.findFragmentByTag("tab_2");
        tabLayout.setOnTabClickListener(new NormalTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int index) {
                Log.e("onTabClicked",""+index);
                switchTo(index);
            }
        });
    }

    /**
     * Builds the arguments a child reads in initView, and the same devicePart goes to every child.
     */
    private Bundle buildArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putSerializable("key_device_part", devicePart);
        return bundle;
    }

    /**
     * Hides only the children already created and skips the null ones.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (this.systemFragment != null) fragmentTransaction.hide(this.systemFragment);
        if (this.businessFragment != null) fragmentTransaction.hide(this.businessFragment);
        if (this.southFragment != null) fragmentTransaction.hide(this.southFragment);
    }

    /**
     * For example, index 1 hides the system and south children if they exist. It then either gives
     * the business child new arguments and shows it, or creates it with typeFour and adds it
     * tagged "tab_1". An index outside 0 to 2 only hides all the children.
     */
    private void switchTo(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0://系统包
                if (this.systemFragment != null) {
                    this.systemFragment.setArguments(buildArgs(PacketTypes.typeThree));
                    fragmentTransaction.show(this.systemFragment);
                } else {
                    this.systemFragment = new RemoteUpdateChildFragment();
                    this.systemFragment.setArguments(buildArgs(PacketTypes.typeThree));
                    fragmentTransaction.add(R.id.content, this.systemFragment, "tab_0");
                }
                break;
            case 1://业务包
                if (this.businessFragment != null) {
                    this.businessFragment.setArguments(buildArgs(PacketTypes.typeFour));
                    fragmentTransaction.show(this.businessFragment);
                } else {
                    this.businessFragment = new RemoteUpdateChildFragment();
                    this.businessFragment.setArguments(buildArgs(PacketTypes.typeFour));
                    fragmentTransaction.add(R.id.content, this.businessFragment, "tab_1");
                }
                break;
            case 2://南向协议包
                if (this.southFragment != null) {
                    this.southFragment.setArguments(buildArgs(PacketTypes.typeFive));
                    fragmentTransaction.show(this.southFragment);
                } else {
                    this.southFragment = new RemoteUpdateChildFragment();
                    this.southFragment.setArguments(buildArgs(PacketTypes.typeFive));
                    fragmentTransaction.add(R.id.content, this.southFragment, "tab_2");
                }
                break;
        }
        // commit schedules the transaction, so the hide and show steps take effect together.
        fragmentTransaction.commit();
    }
}
