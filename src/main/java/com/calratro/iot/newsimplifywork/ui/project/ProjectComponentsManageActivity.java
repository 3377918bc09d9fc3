/*
 * Shows one project's components as a horizontal tab strip over a frame in which one page fragment
 * is visible at a time. initData reads the project from the intent and the industry type from the
 * cached run-watch info, builds the tabs from that type, recovers any fragments the
 * FragmentManager restored, and shows the base info page. Tapping a tab hides every tracked page
 * in one transaction, then adds the chosen page on first use or shows it again, so pages keep
 * their state across switches. The industry type also decides whether the edit menu appears and
 * which update activity it opens.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.fragment.BelongsManageElecFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.BuildingManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.CameraManageStartFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.CardManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.DeviceManageStairFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.HostManageStairFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.ImpPartManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.PartManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.PlaceManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.PollutionSourcesFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.ProjectBaseInfoFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.RiskManageFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.project.DpProjectUpdateActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.project.ElecProjectUpdateActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.project.FireProjectUpdateActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.project.PeProjectUpdateActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.TabHeadVO;

import app.ui.adapter.select.TabHeadAdapter;
import app.util.CachedUserInfoStore;

import java.util.ArrayList;
import java.util.List;

public class ProjectComponentsManageActivity extends BaseActivity {

  @BindView(R.id.recyTabHead)
  public RecyclerView recyTabHead; // 布局-控件-RecylerView
  @BindView(R.id.frameLayout)
  public FrameLayout frameLayout; // 布局-控件-FrameLayout

  /**
   * Read once from the intent; if the extra is missing it stays null and every page receives a
   * null "key_project".
   */
  private ProjectVO project;

  /**
   * Set in initCommon; initData and showTabFragment both use it, so initCommon must run before
   * them.
   */
  private FragmentManager fragmentManager;
  /**
   * Each page field stays null until its page is first added or recovered; hideFragments and
   * showTabFragment treat null as "not yet in the manager".
   */
  private ProjectBaseInfoFragment baseInfoFragment;
  private BuildingManageFragment buildingFragment; // 建筑管理
  private BelongsManageElecFragment belongsFragment; // 归属管理
  private DeviceManageStairFragment deviceFragment; // 设备管理
  private PartManageFragment partFragment;//部位管理
  private ImpPartManageFragment impPartFragment;
  private PlaceManageFragment placeFragment;//场所管理
  private CameraManageStartFragment cameraFragment; // 摄像头管理
  private CardManageFragment cardFragment; // 卡管理
  private PollutionSourcesFragment pollutionFragment;//污染源管理
  private RiskManageFragment riskFragment; //风险点管理
  private HostManageStairFragment hostFragment; // 主机管理


  // 当前显示的Tab
  private int selectedTabIndex;

  /**
   * Holds the list built once in initTabHead; the tabs are not rebuilt if industryType changes
   * later.
   */
  private TabHeadAdapter tabAdapter;
  /**
   * Code from the cached run-watch info; null when nothing is cached, and null matches none of the
   * "0" to "6" checks.
   */
  private String industryType;//行业类型


  /**
   * Every page reads the project under "key_project"; createBundleWithTitle also passes a label
   * such as "建筑数量:" under "key_title".
   */
  private Bundle createProjectBundle() {
    Bundle arguments = new Bundle();
    arguments.putSerializable("key_project", project);
    return arguments;
  }

  private Bundle createBundleWithTitle(String title) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("key_project", project);
    arguments.putString("key_title", title);
    return arguments;
  }

  // 重建后取回 FragmentManager 已恢复的页面
  private void restoreFragments() {
    // After recreation the manager re-adds the pages itself. Matching them back into the fields by
    // class stops showTabFragment from adding a second copy of a page that already exists. If
    // several fragments share a class, the last one in the list wins.
    for (Fragment f : fragmentManager.getFragments()) {
      if (f instanceof ProjectBaseInfoFragment) {
        baseInfoFragment = (ProjectBaseInfoFragment) f;
      } else if (f instanceof BuildingManageFragment) {
        buildingFragment = (BuildingManageFragment) f;
      } else if (f instanceof BelongsManageElecFragment) {
        belongsFragment = (BelongsManageElecFragment) f;
      } else if (f instanceof DeviceManageStairFragment) {
        deviceFragment = (DeviceManageStairFragment) f;
      } else if (f instanceof ImpPartManageFragment) {
        impPartFragment = (ImpPartManageFragment) f;
      } else if (f instanceof PlaceManageFragment) {
        placeFragment = (PlaceManageFragment) f;
      } else if (f instanceof CameraManageStartFragment) {
        cameraFragment = (CameraManageStartFragment) f;
      } else if (f instanceof CardManageFragment) {
        cardFragment = (CardManageFragment) f;
      } else if (f instanceof PollutionSourcesFragment) {
        pollutionFragment = (PollutionSourcesFragment) f;
      } else if (f instanceof RiskManageFragment) {
        riskFragment = (RiskManageFragment) f;
      } else if (f instanceof HostManageStairFragment) {
        hostFragment = (HostManageStairFragment) f;
      }
    }
  }

  // 隐藏全部的 Fragment页面
  private void hideFragments(FragmentTransaction ft) {
    // Hides only pages that exist. Calling it first in the same transaction leaves the chosen page
    // as the only tracked page visible after commit.
    if (this.baseInfoFragment != null) {
      ft.hide(this.baseInfoFragment);
    }
    if (this.buildingFragment != null) {
      ft.hide(this.buildingFragment);
    }
    if (this.belongsFragment != null) {
      ft.hide(this.belongsFragment);
    }
    if (this.deviceFragment != null) {
      ft.hide(this.deviceFragment);
    }
    if (this.impPartFragment != null) {
      ft.hide(this.impPartFragment);
    }
    if (this.cameraFragment != null) {
      ft.hide(this.cameraFragment);
    }
    if (this.cardFragment != null) {
      ft.hide(this.cardFragment);
    }
    if (this.pollutionFragment != null) {
      ft.hide(this.pollutionFragment);
    }
    if (this.riskFragment != null) {
      ft.hide(this.riskFragment);
    }
    if (this.placeFragment != null) {
      ft.hide(this.placeFragment);
    }
    if (this.hostFragment != null) {
      ft.hide(this.hostFragment);
    }
  }

  private List<TabHeadVO> buildTabList() {
    // Base info is always first, at index 0, matching the page initData shows. Every type except
    // "6" then gets camera and card tabs, and "0", "1" and "4" also get a host tab. For example,
    // "0" gives base, building, device, imp, camera, card, host (7 tabs); "2" gives base,
    // pollution, camera, card; "6" gives base, belongs, place, device; null or an unknown code
    // gives base, camera, card.
    List<TabHeadVO> res = new ArrayList<>();
    res.add(new TabHeadVO(R.string.project_components_base_info, R.drawable.icon_project_base_info_select, R.drawable.icon_project_base_info_default, 0));

    if ("0".equals(industryType) || "1".equals(industryType)) {
      res.add(new TabHeadVO(R.string.project_components_building, R.drawable.icon_project_building_select, R.drawable.icon_project_building_default, 0));
      res.add(new TabHeadVO(R.string.project_components_device, R.drawable.icon_project_decvice_select, R.drawable.icon_project_decvice_default, 0));
      res.add(new TabHeadVO(R.string.project_components_imp, R.drawable.icon_project_imp_part_select, R.drawable.icon_project_imp_part_default, 0));
    } else if ("2".equals(industryType)) {
      res.add(new TabHeadVO(R.string.project_components_pollution, R.drawable.icon_project_pollution_source_select, R.drawable.icon_project_pollution_source_default, 0));
    } else if ("3".equals(industryType)) {
      res.add(new TabHeadVO(R.string.project_components_risk_point, R.drawable.icon_project_risk_point_select, R.drawable.icon_project_risk_point_default, 0));
    } else if ("4".equals(industryType)) {
      res.add(new TabHeadVO(R.string.project_components_belongs, R.drawable.icon_project_owner_select, R.drawable.icon_project_owner_defalut, 0));
      res.add(new TabHeadVO(R.string.project_components_place, R.drawable.icon_project_imp_part_select, R.drawable.icon_project_imp_part_default, 0));
      res.add(new TabHeadVO(R.string.project_components_device, R.drawable.icon_project_decvice_select, R.drawable.icon_project_decvice_default, 0));
    } else if ("6".equals(industryType)) {
      res.add(new TabHeadVO(R.string.project_components_belongs, R.drawable.icon_project_owner_select, R.drawable.icon_project_owner_defalut, 0));
      res.add(new TabHeadVO(R.string.project_components_place, R.drawable.icon_project_imp_part_select, R.drawable.icon_project_imp_part_default, 0));
      res.add(new TabHeadVO(R.string.project_components_device, R.drawable.icon_project_decvice_select, R.drawable.icon_project_decvice_default, 0));
    }

    if (!"6".equals(industryType)) { // 类型6不显示摄像头和卡
      res.add(new TabHeadVO(R.string.project_components_camera, R.drawable.icon_project_camera_select, R.drawable.icon_project_camera_defalut, 0));
      res.add(new TabHeadVO(R.string.project_components_card, R.drawable.icon_project_card_select, R.drawable.icon_project_card_default, 0));
    }

    if ("0".equals(industryType) || "1".equals(industryType) || "4".equals(industryType) ) {
      res.add(new TabHeadVO(R.string.project_components_host, R.drawable.icon_project_imp_part_select, R.drawable.icon_project_imp_part_default, 0));
    }
    return res;
  }

  private void initTabHead() {
    // A horizontal layout manager lays the tabs out in one row.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyTabHead.setLayoutManager(linearLayoutManager);
    tabAdapter = new TabHeadAdapter(buildTabList());
    recyTabHead.setAdapter(tabAdapter);

    // This is a child-click listener, not an item-click listener, so taps arrive only from the
    // child views the adapter registers as clickable.
    tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list built by buildTabList. The highlight moves and the whole list
        // is redrawn before the page switch; tapping the selected tab again just shows the same
        // page again.
        TabHeadVO item = (TabHeadVO) adapter.getData().get(position);
        selectedTabIndex = position;
        tabAdapter.setSelectedPosition(selectedTabIndex);
        tabAdapter.notifyDataSetChanged();
        showTabFragment(item);
      }
    });
  }

  /**
   * 选择 Tab时打开对应的页面
   */
  private void showTabFragment(final TabHeadVO item) {
    // A null item leaves the current page visible and opens no transaction.
    if (item == null) {
      return;
    }
    final FragmentTransaction ft = fragmentManager.beginTransaction();

    // 先隐藏所有
    hideFragments(ft);
    // getName() is the string resource id given to TabHeadVO, so each case matches one tab label.
    // An id with no case falls to default, and the committed transaction then only hides pages.
    switch (item.getName()) {
      case R.string.project_components_base_info:
        if (baseInfoFragment == null) {
          baseInfoFragment = new ProjectBaseInfoFragment();
          baseInfoFragment.setArguments(createProjectBundle());
          ft.add(R.id.frameLayout, baseInfoFragment);
        } else {
          // The arguments are replaced on every show, so the page gets a fresh bundle holding the
          // activity's current project.
          baseInfoFragment.setArguments(createProjectBundle());
          ft.show(baseInfoFragment);
        }
        // Only the base info page keeps the toolbar menu items; every other case hides them.
        showAllMenuItems();
        break;
      // 建筑
      case R.string.project_components_building:
        if (buildingFragment == null) {
          buildingFragment = new BuildingManageFragment();
          // Each titled page receives its own count label under "key_title".
          buildingFragment.setArguments(createBundleWithTitle("建筑数量:"));
          ft.add(R.id.frameLayout, buildingFragment);
        } else {
          buildingFragment.setArguments(createBundleWithTitle("建筑数量:"));
          ft.show(buildingFragment);
        }
        hideAllMenuItems();
        break;
      //归属
      case R.string.project_components_belongs:
        if (belongsFragment == null) {
          belongsFragment = new BelongsManageElecFragment();
          belongsFragment.setArguments(createBundleWithTitle("归属数量:"));
          ft.add(R.id.frameLayout, belongsFragment);
        } else {
          belongsFragment.setArguments(createBundleWithTitle("归属数量:"));
          ft.show(belongsFragment);
        }
        hideAllMenuItems();
        break;
        // 设备
      case R.string.project_components_device:
        if (deviceFragment == null) {
          deviceFragment = new DeviceManageStairFragment();
          deviceFragment.setArguments(createProjectBundle());
          ft.add(R.id.frameLayout, deviceFragment);
        } else {
          deviceFragment.setArguments(createProjectBundle());
          ft.show(deviceFragment);
        }
        hideAllMenuItems();
        break;
      // Like the device page, the host page gets only the project and no title.
      case R.string.project_components_host:
        if (hostFragment == null) {
          hostFragment = new HostManageStairFragment();
          hostFragment.setArguments(createProjectBundle());
          ft.add(R.id.frameLayout, hostFragment);
        } else {
          hostFragment.setArguments(createProjectBundle());
          ft.show(hostFragment);
        }
        hideAllMenuItems();
        break;
        // 部位
      case R.string.project_components_imp:
        if (impPartFragment == null) {
          impPartFragment = new ImpPartManageFragment();
          impPartFragment.setArguments(createBundleWithTitle("部位数量:"));
          ft.add(R.id.frameLayout, impPartFragment);
        } else {
          impPartFragment.setArguments(createBundleWithTitle("部位数量:"));
          ft.show(impPartFragment);
        }
        hideAllMenuItems();
        break;
        //摄像头
      case R.string.project_components_camera:
        if (cameraFragment == null) {
          cameraFragment = new CameraManageStartFragment();
          cameraFragment.setArguments(createBundleWithTitle("摄像头数量:"));
          ft.add(R.id.frameLayout, cameraFragment);
        } else {
          cameraFragment.setArguments(createBundleWithTitle("摄像头数量:"));
          ft.show(cameraFragment);
        }
        hideAllMenuItems();
        break;
        // 卡
      case R.string.project_components_card:
        if (cardFragment == null) {
          cardFragment = new CardManageFragment();
          // Here the page is added before its arguments are set; both happen before commit, so the
          // arguments are in place by the time the page is attached.
          ft.add(R.id.frameLayout, cardFragment);
          cardFragment.setArguments(createBundleWithTitle("卡数量:"));
        } else {
          cardFragment.setArguments(createBundleWithTitle("卡数量:"));
          ft.show(cardFragment);
        }
        hideAllMenuItems();
        break;
      //污染源
      case R.string.project_components_pollution:
        if (pollutionFragment == null) {
          pollutionFragment = new PollutionSourcesFragment();
          pollutionFragment.setArguments(createBundleWithTitle("污染源数量:"));
          ft.add(R.id.frameLayout, pollutionFragment);
        } else {
          pollutionFragment.setArguments(createBundleWithTitle("污染源数量:"));
          ft.show(pollutionFragment);
        }
        hideAllMenuItems();
        break;
      //风险点
      case R.string.project_components_risk_point:
        if (riskFragment == null) {
          riskFragment = new RiskManageFragment();
          riskFragment.setArguments(createBundleWithTitle("风险点数量:"));
          ft.add(R.id.frameLayout, riskFragment);
        } else {
          riskFragment.setArguments(createBundleWithTitle("风险点数量:"));
          ft.show(riskFragment);
        }
        hideAllMenuItems();
        break;
      case R.string.project_components_place:
        if (placeFragment == null) {
          placeFragment = new PlaceManageFragment();
          placeFragment.setArguments(createBundleWithTitle("场所数量:"));
          ft.add(R.id.frameLayout, placeFragment);
        } else {
          placeFragment.setArguments(createBundleWithTitle("场所数量:"));
          ft.show(placeFragment);
        }
        hideAllMenuItems();
        break;
      default:
        break;
    }

    // commit schedules the transaction; the hide, add and show steps run together afterwards.
    ft.commit(); // 提交页面
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_project_components_manage;
  }

  @Override
  public int getMenuLayoutId() {
    // Type "6" gets 0 instead of menu_edit; every other value, including null, gets the edit menu.
    return "6".equals(industryType) ? 0 : R.menu.menu_edit;
  }

  @Override
  public boolean isToolbarBackEnabled() {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The update screen depends on industryType: FireProjectUpdateActivity for "0" and "1",
    // PeProjectUpdateActivity for "2", DpProjectUpdateActivity for "3" and
    // ElecProjectUpdateActivity for "4". Any other type opens nothing, and the item still goes on
    // to super.
    if (item.getItemId() == R.id.action_edit) {
      Bundle arguments = new Bundle();
      arguments.putSerializable("key_project", project);
      if ("0".equals(industryType) || "1".equals(industryType)) {//消控
        startActivityWithContext(getContext(), FireProjectUpdateActivity.class, arguments);
      } else if ("2".equals(industryType)) {
        startActivityWithContext(getContext(), PeProjectUpdateActivity.class, arguments);
      } else if ("3".equals(industryType)) {
        startActivityWithContext(getContext(), DpProjectUpdateActivity.class, arguments);
      } else if ("4".equals(industryType)) {
        startActivityWithContext(getContext(), ElecProjectUpdateActivity.class, arguments);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void initData() {
    super.initData();
    Intent intent = getIntent();
    // Without the extra, project stays null and the toolbar title is left as it was.
    if (intent.hasExtra("key_project")) {
      project = (ProjectVO) intent.getSerializableExtra("key_project");
      if (project != null) {
        setToolbarTitle(project.getName());
      }
    }

    // industryType must be read before initTabHead, because buildTabList branches on it.
    RunWatchInfoVO preferences = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
    if (null != preferences) {
      industryType = preferences.getAgencyIndustryType();
    }

    initTabHead();
    // Runs before the first transaction, so recovered pages are hidden and a recovered base info
    // page is shown again instead of a duplicate being added.
    restoreFragments();

    FragmentTransaction ft = fragmentManager.beginTransaction();
    hideFragments(ft);
    // This repeats the base info case of showTabFragment without the menu call, matching tab 0 as
    // the starting page.
    if (baseInfoFragment == null) {
      baseInfoFragment = new ProjectBaseInfoFragment();
      baseInfoFragment.setArguments(createProjectBundle());
      ft.add(R.id.frameLayout, baseInfoFragment);
    } else {
      baseInfoFragment.setArguments(createProjectBundle());
      ft.show(baseInfoFragment);
    }
    ft.commit();
  }

  @Override
  public void initCommon() {
    super.initCommon();
    fragmentManager = getSupportFragmentManager();
  }
}
