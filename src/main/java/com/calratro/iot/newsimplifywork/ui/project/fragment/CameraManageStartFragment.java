/*
 * Hosts a two-tab pager inside a fragment. The project read from the arguments is passed, together
 * with a count label, to a camera list page and to a video gateway list page. initData needs the
 * views already bound, because it sets the adapter on the bound pager and then hands that pager to
 * the tab strip.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;

import butterknife.BindView;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.widget.NoScrollViewPager;

import app.base.BaseFragment;

public class CameraManageStartFragment  extends BaseFragment {

    /**
     * Null when the arguments lack "key_project". It is still written into each tab's bundle in
     * that case.
     */
    private ProjectVO project;

    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;

    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager childFragmentManager;
    /**
     * Builds the bundle each tab page receives. The keys match the ones CameraNetFragment reads in
     * initView, where "key_title" fills its count label.
     */
    private Bundle createTitleBundle(String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_project", project);
        bundle.putString("key_title", title);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manmger_stair;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        // The tab pages are nested fragments, so they belong to this fragment rather than to the
        // activity.
        childFragmentManager = getChildFragmentManager();
        pagerAdapter =
                new FragmentPagerItemAdapter(
                childFragmentManager, FragmentPagerItems.with(getContext())
                .add("摄像头", CameraManageFragment.class, createTitleBundle("摄像头数量:"))
                .add("视频网关", CameraNetFragment.class, createTitleBundle("视频网关数量:"))
                .create()

        );

        vpager.setAdapter(pagerAdapter);
        // A limit of 2 is more than the one neighbour a two-page pager has, so neither tab page is
        // destroyed while the other is shown.
        vpager.setOffscreenPageLimit(2);
        // The tab strip takes its tabs from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(vpager);
    }


}
