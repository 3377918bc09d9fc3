/*
 * Shows three tabbed pages for one pollution source. It passes the source id and department id
 * from the intent to each page. The first two tabs use the same facilities fragment with different
 * type values, and the third shows the row-mouth fragment. The pager adapter is built with the
 * fragmentManager field that initCommon assigns.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.fragment.Fragment_Facilities;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.fragment.Fragment_RowMouth;
import com.calratro.iot.newsimplifywork.vo.enums.RelationType;

public class PollutionSourcesRelationActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public ViewPager vpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;// 扩展的pagerTab
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pollution_sources_relation;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Both ids default to 0 when the extra is missing, and that 0 is passed on to every tab.
        int pollutionId = getIntent().getIntExtra("extra_pollution_id", 0);
        int depId = getIntent().getIntExtra("extra_dep_id", 0);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("extra_navtype", RelationType.PRODUCTION.getType());// 生产
        bundle1.putInt("extra_pollution_id", pollutionId);// 污染源id
        bundle1.putInt("extra_dep_id", depId);// 部门id

        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra_navtype", RelationType.POLLUTION.getType());// 污染治理设施
        bundle2.putInt("extra_pollution_id", pollutionId);
        bundle2.putInt("extra_dep_id", depId);

        // The third tab gets the same bundle2 instance as the second, so it receives the POLLUTION
        // type together with the same ids.
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_protection_wuranyuan_shengchang, Fragment_Facilities.class, bundle1)
                .add(R.string.tab_protection_wuranyuan_zhiwu, Fragment_Facilities.class, bundle2)
                .add(R.string.tab_protection_wuranyuan_paikou, Fragment_RowMouth.class, bundle2)
                .create());

        vpager.setAdapter(pagerAdapter);
        // A limit of 2 with three tabs keeps all pages in memory from any position, so switching
        // tabs does not rebuild them.
        vpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();
    }

}
