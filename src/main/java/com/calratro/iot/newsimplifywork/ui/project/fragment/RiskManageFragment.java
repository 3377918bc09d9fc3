/*
 * Shows a project's risk points in three tabs and starts the screen for adding one. initView reads
 * the project, an optional title and an optional type flag from the fragment arguments. It then
 * builds a pager whose tabs each host a RiskPointFragment with the project and a risk type, and
 * links the tab strip to that pager. The adapter is given the fragmentManager field, which is
 * assigned only in initData, so initData must run before initView for the adapter to receive a
 * manager. Both the floating button and the selection dialog open AddRiskPointActivity with
 * request code 0 and the chosen type.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.AddRiskPointActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment.RiskPointFragment;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseFragment;
import app.project.risk.dialog.RiskSelectDialog;

/**
 * 风险管控
 */
public class RiskManageFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;

    @BindView(R.id.viewpager)
    public ViewPager vpager;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Created on first use and reused on later calls to showAddPopup.
     */
    private RiskSelectDialog popupMenu;

    private FragmentManager fragmentManager;

    private ProjectVO project;

    private String orgId;

    /**
     * Holds the string argument under key_type. Only the value "add" has an effect: it opens the
     * selection dialog at once.
     */
    private String type;

    /**
     * Builds the arguments for one tab: the int risk type under key_type plus the current project.
     * It reads the project field, so it must run after initView has read the arguments.
     */
    private Bundle buildArgs(int type) {
        Bundle params = new Bundle();
        params.putInt("key_type", type);
        params.putSerializable("key_project", project);
        return params;
    }

    private void showAddPopup() {
        if (popupMenu == null) {
            popupMenu = new RiskSelectDialog(getContext());
        }
        // The listener is replaced on every call; it always captures the project field as it is at
        // click time.
        popupMenu.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", RiskManageFragment.this.project);
                // A click on an id other than the three buttons opens nothing but still dismisses
                // the dialog.
                switch (v.getId()) {
                    case R.id.btnDevice:
                        bundle.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                        openActivityForResult(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnJob:
                        bundle.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
                        openActivityForResult(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnStatic:
                        bundle.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
                        openActivityForResult(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;

                }
                popupMenu.dismiss();
            }
        });
        if (!popupMenu.isShowing()) popupMenu.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_manage;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        if (bundle != null && bundle.containsKey("key_title")) {
            String title = bundle.getString("key_title");
            tv_title.setText(title);
        }
        if (project != null) {
            orgId = String.valueOf(project.getOrgId());
        }
        if (bundle != null && bundle.containsKey("key_type")) {
            this.type = bundle.getString("key_type");
            if ("add".equals(type)) {
                showAddPopup();
            }
        }
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(getContext())
                        .add(R.string.tab_dp_static_risk_point, RiskPointFragment.class, buildArgs(RiskType.RISK_POINT_STATIC.getType()))
                        .add(R.string.tab_dp_job_risk_point, RiskPointFragment.class, buildArgs(RiskType.RISK_POINT_JOB.getType()))
                        .add(R.string.tab_dp_device_risk_point, RiskPointFragment.class, buildArgs(RiskType.RISK_POINT_DEVICE.getType()))
                        .create());
        vpager.setAdapter(pagerAdapter);
        // With three tabs, a limit of 2 keeps every page alive from any position. For example,
        // from tab 0 both tabs 1 and 2 are retained.
        vpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpager);

    }

    @Override
    public void initData() {
        super.initData();
        fabAdd.setVisibility(View.VISIBLE);
        fragmentManager = getChildFragmentManager();
    }

    @OnClick({R.id.fabAdd})
    public void onViewClick(View view) {
        if (view.getId() == R.id.fabAdd) {
            // The index follows the tab order built in initView: 0 is static, 1 is job, 2 is
            // device. Reordering the tabs there needs the same change here.
            int index = vpager.getCurrentItem();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            if (index == 0) {
                bundle.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
            } else if (index == 1) {
                bundle.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
            } else if (index == 2) {
                bundle.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
            } else {
                return;
            }
            openActivityForResult(getContext(), AddRiskPointActivity.class, bundle, 0);
        }
    }

}
