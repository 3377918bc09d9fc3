/*
 * Hosts part debugging pages in tabs built from the launching intent. initData reads the project,
 * device part, a type and an extra string, then picks the pages. Type 0 gives remote config,
 * remote update and remote debug tabs; any other value gives only the remote config tab. buildArgs
 * gives each page its own bundle with its debug type, a child flag, the extra string and the part
 * and project objects. The adapter takes fragmentManager, which only initCommon sets, so
 * initCommon must run before initData.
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
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment.DebuggingFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment.RemoteConfigFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment.RemoteUpdateFragment;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.enums.PartDebugType;
import com.calratro.iot.widget.NoScrollViewPager;

/**
 * <pre>
 * desc        ：部件调试界面
 * </pre>
 */
public class PartDebugActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;

    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Stays 0 when the key_type extra is absent, which selects the three-tab layout.
     */
    private int type = 0;
    private String extraData;
    private DevicePartsVO devicePart;//部件对象
    private ProjectVO project;//项目对象

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_debug;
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
            devicePart = (DevicePartsVO) intent.getSerializableExtra("key_device_part");
        }
        if (intent.hasExtra("key_type")) {
            type = intent.getIntExtra("key_type", 0);
        }
        if (intent.hasExtra("extra_data")) {
            extraData = intent.getStringExtra("extra_data");
        }
        // Type 0 builds three tabs with child flag 0 and a null extra string. Any other type, such
        // as 2, builds only the config tab with child flag 1 and the intent's extra string.
        if (type == 0) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.part_debug_tab_remote_config, RemoteConfigFragment.class, buildArgs(PartDebugType.REMOTE_CONFIG.getType(), 0,null))
                    .add(R.string.part_debug_tab_remote_update, RemoteUpdateFragment.class, buildArgs(PartDebugType.REMOTE_UPDATE.getType(), 0,null))
                    .add(R.string.part_debug_tab_remote_debug, DebuggingFragment.class, buildArgs(PartDebugType.REMOTE_DEBUG.getType(), 0,null))
                    .create());
        } else {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                    .add(R.string.part_debug_tab_remote_config, RemoteConfigFragment.class, buildArgs(PartDebugType.REMOTE_CONFIG.getType(), 1, extraData))
                    .create());
        }
        vpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps pages up to two positions from the current one alive, so with three
        // tabs no page is destroyed while switching.
        vpager.setOffscreenPageLimit(2);
        // Called after the adapter is set, since the tab layout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * The type and extraData parameters shadow the fields, so key_type here holds the page's debug
     * type, not the intent's type.
     */
    private Bundle buildArgs(int type, int flag, String extraData) {
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putInt("key_child_type", flag);
        args.putString("extra_data",extraData);
        args.putSerializable("key_device_part", devicePart);
        args.putSerializable("key_project", project);
        return args;
    }

}
