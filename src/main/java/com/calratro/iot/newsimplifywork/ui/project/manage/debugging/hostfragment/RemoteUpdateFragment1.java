/*
 * Hosts five tabs of update-package lists for one host device, each backed by its own
 * RemoteUpdateChildFragment1 in the content container. initView reads the device from the
 * arguments and sets the tab titles. initData recovers any tab fragments the child fragment
 * manager already holds and starts listening for tab clicks. Each click runs switchTab, which
 * hides every known tab fragment and then shows or creates the chosen one, in a single
 * transaction, with arguments carrying the device and that tab's package-type code.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.third.widget.tabLayout.NormalTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;

import app.base.BaseFragment;
import app.ble.protocol.PacketTypes;

import java.util.Arrays;

public class RemoteUpdateFragment1 extends BaseFragment {

  @BindView(R.id.content)
  public FrameLayout content;
  @BindView(R.id.tabLayout)
  public NormalTabLayout tabLayout;

  /**
   * Child fragment manager, so the tab fragments live and are restored along with this fragment;
   * it is set in initData before any tab click can use it.
   */
  private FragmentManager fragmentManager;

  /**
   * One lazily created child per tab; each stays null until its tab is first clicked or a restored
   * fragment is found by tag.
   */
  private RemoteUpdateChildFragment1 systemFragment;
  private RemoteUpdateChildFragment1 businessFragment;
  private RemoteUpdateChildFragment1 deviceFragment;
  private RemoteUpdateChildFragment1 directFragment;
  private RemoteUpdateChildFragment1 networkFragment;
  private HostManageVO hostDevice;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_comm_normaltablayout;
  }

  @Override
  public void initView() {
    super.initView();
    Bundle args = getArguments();
    if (args != null && args.containsKey("key_device_part")) {
      hostDevice = (HostManageVO) args.getSerializable("key_device_part");
    }
    tabLayout.setTabDatas(Arrays.asList("系统包", "业务包", "装置协议包", "直连终端包", "组网终端包"));
  }

  @Override
  public void initData() {
    super.initData();
    fragmentManager = getChildFragmentManager();
    // Picks up tab fragments that the manager restored after recreation.
    systemFragment = (RemoteUpdateChildFragment1) fragmentManager.findFragmentByTag("tab_0");
    businessFragment = (RemoteUpdateChildFragment1) fragmentManager.findFragmentByTag("tab_1");
    deviceFragment = (RemoteUpdateChildFragment1) fragmentManager.findFragmentByTag("tab_2");
    directFragment = (RemoteUpdateChildFragment1) fragmentManager.findFragmentByTag("tab_3");
    networkFragment = (RemoteUpdateChildFragment1) fragmentManager.findFragmentByTag("tab_4");
    // The tab index drives switchTab directly, so the titles in initView and the cases in
    // switchTab must stay in the same order.
    tabLayout.setOnTabClickListener(index -> {
      Log.e("onTabClicked", index + "");
      switchTab(index);
    });
  }

  /**
   * Bundles the tab's package-type code with the device read in initView; for example, tab 2
   * passes typeFive, which the child sends as category "3".
   */
  private Bundle buildTabArgs(int updatePackType) {
    Bundle args = new Bundle();
    args.putInt("key_type", updatePackType);
    args.putSerializable("key_device_part", hostDevice);
    return args;
  }

  /**
   * Hides only fragments that exist; a null slot means that tab was never opened.
   */
  private void hideAllFragments(FragmentTransaction transaction) {
    if (systemFragment != null) {
      transaction.hide(systemFragment);
    }
    if (businessFragment != null) {
      transaction.hide(businessFragment);
    }
    if (deviceFragment != null) {
      transaction.hide(deviceFragment);
    }
    if (directFragment != null) {
      transaction.hide(directFragment);
    }
    if (networkFragment != null) {
      transaction.hide(networkFragment);
    }
  }

  private void switchTab(int index) {
    //开启一个事务
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    //隐藏所有的fragment
    hideAllFragments(transaction);
    // The index-to-tag pairing must match the tags looked up in initData, or restored fragments
    // would not be found and a duplicate would be added. An index outside 0 to 4 only hides every
    // tab.
    switch (index) {
      case 0:
        // An existing fragment gets fresh arguments and is shown; a new one is added under tag
        // tab_0 with the same arguments.
        if (systemFragment != null) {
          systemFragment.setArguments(buildTabArgs(PacketTypes.typeThree));
          transaction.show(systemFragment);
        } else {
          systemFragment = new RemoteUpdateChildFragment1();
          systemFragment.setArguments(buildTabArgs(PacketTypes.typeThree));
          transaction.add(R.id.content, systemFragment, "tab_0");
        }
        break;
      case 1:
        if (businessFragment != null) {
          businessFragment.setArguments(buildTabArgs(PacketTypes.typeFour));
          transaction.show(businessFragment);
        } else {
          businessFragment = new RemoteUpdateChildFragment1();
          businessFragment.setArguments(buildTabArgs(PacketTypes.typeFour));
          transaction.add(R.id.content, businessFragment, "tab_1");
        }
        break;
      case 2:
        if (deviceFragment != null) {
          deviceFragment.setArguments(buildTabArgs(PacketTypes.typeFive));
          transaction.show(deviceFragment);
        } else {
          deviceFragment = new RemoteUpdateChildFragment1();
          deviceFragment.setArguments(buildTabArgs(PacketTypes.typeFive));
          transaction.add(R.id.content, deviceFragment, "tab_2");
        }
        break;
      case 3:
        if (directFragment != null) {
          directFragment.setArguments(buildTabArgs(PacketTypes.typeSix));
          transaction.show(directFragment);
        } else {
          directFragment = new RemoteUpdateChildFragment1();
          directFragment.setArguments(buildTabArgs(PacketTypes.typeSix));
          transaction.add(R.id.content, directFragment, "tab_3");
        }
        break;
      case 4:
        if (networkFragment != null) {
          networkFragment.setArguments(buildTabArgs(PacketTypes.typeSeven));
          transaction.show(networkFragment);
        } else {
          networkFragment = new RemoteUpdateChildFragment1();
          networkFragment.setArguments(buildTabArgs(PacketTypes.typeSeven));
          transaction.add(R.id.content, networkFragment, "tab_4");
        }
        break;
    }
    // Hide and show or add take effect together at commit, so the switch is applied as one step.
    transaction.commit();
  }

}
