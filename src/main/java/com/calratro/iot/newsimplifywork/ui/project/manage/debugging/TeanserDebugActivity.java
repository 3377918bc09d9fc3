/*
 * Hosts the top-level part debugging pages in three tabs: remote config, remote update and remote
 * debug. Each tab gets a bundle with its debug type, the host object and the project from the
 * intent. Unlike the part debug screen, it has no type switch, child flag or extra string, and
 * always shows all three tabs. initData hands the adapter fragmentManager, which only initCommon
 * sets, so initCommon must run first.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment.DebuggingFragment1;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment.RemoteConfigFragment1;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment.RemoteUpdateFragment1;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.enums.PartDebugType;
import com.calratro.iot.widget.NoScrollViewPager;

/**
 * <pre>
 * desc        ：顶级部件调试界面
 * </pre>
 */
public class TeanserDebugActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;

    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;


    /**
     * Read from the key_device_part extra and passed to each page under the same key.
     */
    private HostManageVO hostManage;//顶级部件对象
    private ProjectVO project;//项目对象


    /**
     * Called once per tab, so each page gets its own bundle. A missing extra leaves hostManage or
     * project null in it.
     */
    private Bundle buildArgs(int type) {
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putSerializable("key_device_part", hostManage);
        args.putSerializable("key_project", project);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teanser_debug;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_device_part")) {
            hostManage = (HostManageVO) intent.getSerializableExtra("key_device_part");
        }
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.part_debug_tab_remote_config, RemoteConfigFragment1.class, buildArgs(PartDebugType.REMOTE_CONFIG.getType()))
                .add(R.string.part_debug_tab_remote_update, RemoteUpdateFragment1.class, buildArgs(PartDebugType.REMOTE_UPDATE.getType()))
                .add(R.string.part_debug_tab_remote_debug, DebuggingFragment1.class, buildArgs(PartDebugType.REMOTE_DEBUG.getType()))
                .create());
        vpager.setAdapter(pagerAdapter);
        // Wired after the adapter is set, since the tab layout reads its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();

    }


}
