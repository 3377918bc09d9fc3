/*
 * Hosts a two-tab pager for electrical monitoring: the first page is OnlineMonitorFragment and the
 * second is HistoryStudyFragment. Each page gets a Bundle holding its type number under
 * ProtocolKeys.typeKey. initCommon builds the adapter and attaches it to both the ViewPager and
 * the tab strip, and initData sets the toolbar title.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.newdebug.fragment.HistoryStudyFragment;
import com.calratro.iot.newsimplifywork.ui.newdebug.fragment.OnlineMonitorFragment;

import app.ble.protocol.ProtocolKeys;

public class ElectricManagerActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    private FragmentManager fragmentManager;

    /**
     * Builds the arguments for one page; the pages here pass 0 for online monitoring and 1 for
     * history and learning.
     */
    private Bundle createPageArgs(int type){
        Bundle args = new Bundle();
        args.putInt(ProtocolKeys.typeKey,type);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electric_manager;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("电气管理");
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();
        // The page order in this list sets both the tab order and each fragment's position in the
        // pager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(this)
                        .add("在线电器监测",OnlineMonitorFragment.class,createPageArgs(0))
                        .add("历史与学习",HistoryStudyFragment.class,createPageArgs(1))
                        .create());
        viewpager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setViewPager(viewpager);
    }
}
