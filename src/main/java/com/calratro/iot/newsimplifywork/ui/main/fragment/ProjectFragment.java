/*
 * Hosts the project screen: a tab pager of two ProjectChildFragment pages split by delivery type,
 * plus a toolbar label showing the selected operation unit. initView reads the cached user, names
 * each run-watch entry by its industry type code, and picks which entry to show, saving the choice
 * to the per-account cache. initData then sets up the toolbar, the page listener and the pager, in
 * that order, because the pager needs the child fragment manager fetched by the listener step.
 * Picking another unit from the menu popup saves it, updates the label and posts a refresh event
 * over EventBus.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.database.UserCacheType;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.DeliveryType;

import app.base.BaseFragment;
import app.common.DisplayUtils;
import app.common.ScreenUtils;
import app.core.cache.CacheHelper;
import app.device.dialog.RunWatchAdapter;
import app.event.Record;
import app.util.CachedUserInfoStore;
import app.common.DividerItemDecoration;

import com.example.zhouwei.library.CustomPopWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseFragment {

  @BindView(R.id.tabLayout)
  public SmartTabLayout tabLayout;
  @BindView(R.id.viewpager)
  public ViewPager viewpager;
  @BindView(R.id.tvListToolbarTitle)
  public TextView tvListToolbarTitle;
  @BindView(R.id.ibtnNav)
  public ImageButton ibtnNav;
  @BindView(R.id.ibtnMenu)
  public ImageButton ibtnMenu;
  @BindView(R.id.tvObject)
  public TextView tvObject;
  private FragmentManager childFragmentManager;
  private FragmentPagerItemAdapter pagerAdapter;
  /**
   * Index of the selected tab. onPageSelected updates it, and setupPagerItems restores it after
   * the pager items are rebuilt.
   */
  public int currentPage = 0;
  public int spareIndex = 0;
  /**
   * Entries shown in the unit popup. They are taken from the cached user in initView and renamed
   * there by industry type.
   */
  private List<RunWatchInfoVO> runWatchList;
  /**
   * The last popup shown. It is null until the menu button is first pressed and is replaced on
   * each press.
   */
  private CustomPopWindow popupWindow;

  /**
   * Static accessor that the item click listener uses to reach the outer fragment's popup.
   */
  public static CustomPopWindow getPopupWindow(ProjectFragment projectFragment) {
    return projectFragment.popupWindow;
  }

  /**
   * Each child page receives its delivery type as an int under the key extra_type.
   */
  private Bundle createArgs(int type) {
    Bundle args = new Bundle();
    args.putInt("extra_type", type);
    return args;
  }

  /**
   * Fills the popup's list from runWatchList. A click first dismisses the popup. Then, for a
   * non-null item, it stores the item as the account's selected unit under the RUNWACH cache type,
   * shows its name, and posts event_refrsh_project.
   */
  private void setupDropdownList(View contentView, View anchor) {
    RecyclerView recyclerView = contentView.findViewById(R.id.recyclerViewDown);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
        LinearLayoutManager.VERTICAL,
        DisplayUtils.dp2px(getContext(), 1.0F),
        ContextCompat.getColor(getContext(), R.color.sep_line), false));

    BaseQuickAdapter<RunWatchInfoVO, BaseViewHolder> dropdownMenuAdapter = new RunWatchAdapter(0);
    dropdownMenuAdapter.setNewData( runWatchList);
    recyclerView.setAdapter(dropdownMenuAdapter);
    dropdownMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RunWatchInfoVO item = (RunWatchInfoVO) adapter.getItem(position);
        // showAgencyPopup assigns popupWindow only after this listener is built, so the popup is
        // read at click time rather than captured now.
        if (ProjectFragment.getPopupWindow(ProjectFragment.this) != null) {
          ProjectFragment.getPopupWindow(ProjectFragment.this).dismiss();
        }
        if (item != null) {
          CacheHelper.getInstance().save(getPrefUtil().getString("accName"), UserCacheType.RUNWACH.getType(), item.toString());
          tvObject.setText(item.getName());
          EventBus.getDefault().post(new Record("event_refrsh_project"));
        }
      }
    });
  }

  private void initPageListener() {
    // childFragmentManager must be set before setupPagerItems builds the adapter with it.
    childFragmentManager = this.getChildFragmentManager();
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        currentPage = position;
      }
    });
  }

  /**
   * The first call creates the adapter and attaches it; later calls swap fresh items into the
   * existing adapter. The tab strip is then re-bound and the pager returns to currentPage, so with
   * page 1 selected, page 1 is still shown after a rebuild.
   */
  private void setupPagerItems() {
    FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
    creator.add("未交付", ProjectChildFragment.class, createArgs(DeliveryType.UN_DELIVERY.getTypeInt()));
    creator.add("已交付", ProjectChildFragment.class, createArgs(DeliveryType.DELIVERY.getTypeInt()));
    if (pagerAdapter == null) {
      pagerAdapter = new FragmentPagerItemAdapter(childFragmentManager, creator.create());
      viewpager.setAdapter(pagerAdapter);
    } else {
      pagerAdapter.setFragmentPagerItems(creator.create());
    }
    tabLayout.setViewPager(viewpager);
    viewpager.setCurrentItem(currentPage);
  }

  private void showAgencyPopup(View anchor) {
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_agency_object, null);
    setupDropdownList(contentView, anchor);
    // The popup opens at the top end of the window, pushed down by the anchor's measured height,
    // plus the status bar height, plus 2 px. With a 48 px button and a 24 px status bar, it sits
    // 74 px from the top.
    popupWindow = new CustomPopWindow.Builder(getContext())
        .setAnimationStyle(R.style.PopupWindowAnimation)
        .setView(contentView)
        .setFocusable(true)
        .setOutsideTouchable(true)
        .create()
        .showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, anchor.getMeasuredHeight() + ScreenUtils.getStatusBarHeight(getContext()) + 2);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_project;
  }

  @Override
  public void initView() {
    super.initView();
    // Starts empty so the popup has a list even when no user is cached. It is then replaced by the
    // user's list, which may itself be null.
    runWatchList = new ArrayList<>();
    CachedUserInfoStore cachedUserInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
    UserVO userVO = cachedUserInfo.getUserInfo();
    if (userVO != null) {
      runWatchList = userVO.getRunWatchInfo();
      if (runWatchList != null)
        for (RunWatchInfoVO temp : runWatchList) {
          if (temp.getAgencyIndustryType().equals("0"))
            temp.setName("用电");
          if (temp.getAgencyIndustryType().equals("1"))
            temp.setName("消防");
          if (temp.getAgencyIndustryType().equals("2"))
            temp.setName("环保");
          if (temp.getAgencyIndustryType().equals("3"))
            temp.setName("双预防");
          if (temp.getAgencyIndustryType().equals("4"))
            temp.setName("供配电");
          if (temp.getAgencyIndustryType().equals("6"))
            temp.setName("生产商");
        }
      //查询缓存中保存的选择的个人运维单位信息
      RunWatchInfoVO runWatchInfo = cachedUserInfo.getRunWatchInfo();
      if (runWatchList != null) {
        if (runWatchInfo != null) {

          if (runWatchList.size() == 0) {
            tvObject.setText(runWatchInfo.getName());
          } else {
            RunWatchInfoVO selectRunWatch = null;
            // Only the industry type is compared, so the first matching code wins. For list types
            // 2, 0, 0 and cached type 0, index 1 is selected and the cache is left as it is.
            for (int x = 0; x < runWatchList.size(); x++) {
              if (runWatchInfo.getAgencyIndustryType().equals(runWatchList.get(x).getAgencyIndustryType())) {
                //缓存中的单位在列表中有效
                selectRunWatch = runWatchList.get(x);
                break;
              }
            }
            if (selectRunWatch != null) {
              tvObject.setText(selectRunWatch.getName());
            } else {
              //缓存中的单位不在列表中，则选默认第一条
              CacheHelper.getInstance().save(getPrefUtil().getString("accName"), UserCacheType.RUNWACH.getType(), runWatchList.get(0).toString());
              tvObject.setText(runWatchList.get(0).getName());
            }
          }
        } else {
          if (runWatchList.size() == 0) {
            //缓存中不存在用电单位，运维单位数量等于0，默认设置消防
            RunWatchInfoVO setRunWatch = new RunWatchInfoVO("1", "消防", "" + userVO.getOrgId());
            CacheHelper.getInstance().save(getPrefUtil().getString("accName"), UserCacheType.RUNWACH.getType(), setRunWatch.toString());
            tvObject.setText("消防");
          } else {
            //缓存中不存在用电单位，则选默认第一条
            CacheHelper.getInstance().save(getPrefUtil().getString("accName"), UserCacheType.RUNWACH.getType(), runWatchList.get(0).toString());
            tvObject.setText(runWatchList.get(0).getName());
          }
        }
      }
    }

  }

  @Override
  public void initData() {
    super.initData();
    tvListToolbarTitle.setText(R.string.act_title_project_manage);
    ibtnNav.setVisibility(View.VISIBLE);
    ibtnMenu.setVisibility(View.VISIBLE);
    tvObject.setVisibility(View.VISIBLE);
    initPageListener();
    setupPagerItems();
  }

  @OnClick({R.id.ibtnNav, R.id.ibtnMenu})
  public void onViewClicked(View view) {
    // ibtnNav asks the drawer host to open by posting event_open_nav. ibtnMenu opens the unit
    // popup anchored to the button that was pressed.
    switch (view.getId()) {
      case R.id.ibtnNav:
        //打开左侧抽屉布局
        EventBus.getDefault().post(new Record("event_open_nav"));
        break;
      case R.id.ibtnMenu:
        showAgencyPopup(view);
        break;
    }
  }
}
