/*
 * Shows two tabbed child pages for one project. initData reads the ProjectVO from the fragment
 * arguments, gives each page its own Bundle carrying that project, and links the pager to the tab
 * strip. The pages are created through the child fragment manager, so they are nested under this
 * fragment.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.widget.NoScrollViewPager;

import app.base.BaseFragment;

public class DeviceManageStairFragment extends BaseFragment {


    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;

    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;


    private ProjectVO project;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager childFragmentManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_manmger_stair;
    }


    /**
     * Each call builds a new Bundle, so the two pages never share one arguments object. If no
     * project was passed, the key is still stored, with a null value.
     */
    private Bundle createArgs() {
        Bundle args = new Bundle();
        args.putSerializable("key_project",project);
        return args;
    }

    @Override
    public void initData() {
        super.initData();


        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("key_project")) {
                project = (ProjectVO) args.getSerializable("key_project");
            }

        }



        childFragmentManager = getChildFragmentManager();



        // createArgs is called only after project has been read above. Building the pages before
        // that block would hand both of them a null project.
        pagerAdapter = new FragmentPagerItemAdapter(
                childFragmentManager, FragmentPagerItems.with(getContext())
                .add("终端信息", DeviceManageFragment.class,createArgs())
                .add("网关信息", NetManageFragment.class,createArgs())

                .create());


        vpager.setAdapter(pagerAdapter);
        // A limit of 2 is more than the single neighbour a two-page pager can have, so both pages
        // are kept alive while switching tabs.
        vpager.setOffscreenPageLimit(2);
        // The adapter is set first because the tab strip builds its tabs from the adapter's page
        // titles.
        tabLayout.setViewPager(vpager);


    }
}
