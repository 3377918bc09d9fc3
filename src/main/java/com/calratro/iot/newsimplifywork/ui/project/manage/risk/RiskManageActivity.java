/*
 * Shows an enterprise's or project's risk points in three tabs: static, job and device. Each tab
 * is a RiskPointFragment that receives its risk type and department id through its arguments. The
 * project arrives in the intent, and its org id becomes the department id passed to every tab. A
 * popup for choosing which kind of risk point to add opens from the toolbar's add action, or at
 * once when the intent's type is "add". Each choice starts AddRiskPointActivity with the project
 * and that risk type. fragmentManager is filled by initCommon and read in initData, so initCommon
 * must run first.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment.RiskPointFragment;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.widget.NoScrollViewPager;

import app.project.risk.dialog.RiskSelectDialog;

public class RiskManageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public NoScrollViewPager vpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Read from the intent's key_type extra as a String, and only "add" changes behaviour. The
     * same key carries an int risk type in the bundles this activity sends out.
     */
    private String actionType;
    private ProjectVO project;
    /**
     * The project's org id as a string, or null when no project was passed. It is copied into
     * every tab's arguments.
     */
    private String departmentId;
    /**
     * Created on first use and reused for later opens.
     */
    private RiskSelectDialog popupDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_manage;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_new;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action from menu_new opens the type popup and consumes the event; other items go
        // to the base class.
        if (item.getItemId() == R.id.action_add) {
            showAddPopup();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            this.project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // Without a project, departmentId stays null and every tab receives a null extra_dep_id.
        if (project != null) {
            departmentId = String.valueOf(project.getOrgId());
        }
        if (intent.hasExtra("key_type")) {
            actionType = intent.getStringExtra("key_type");
            // With key_type "add" the popup opens straight away, before the tabs below are set up.
            if ("add".equals(actionType)) {
                showAddPopup();
            }
        }
        // fragmentManager must already be set by initCommon. createTypeArgs reads departmentId at
        // this moment, which is why it is derived above first.
        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager,
                FragmentPagerItems.with(this)
                        .add(R.string.tab_dp_static_risk_point,
                                RiskPointFragment.class,
                                createTypeArgs(RiskType.RISK_POINT_STATIC.getType()))
                        .add(R.string.tab_dp_job_risk_point,
                                RiskPointFragment.class,
                                createTypeArgs(RiskType.RISK_POINT_JOB.getType()))
                        .add(R.string.tab_dp_device_risk_point,
                                RiskPointFragment.class,
                                createTypeArgs(RiskType.RISK_POINT_DEVICE.getType()))

                        .create());
        vpager.setAdapter(pagerAdapter);
        // A limit of 2 with three tabs keeps all pages loaded whichever tab is showing. For
        // example, from tab 0 both tab 1 and tab 2 are within two pages.
        vpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpager);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Builds per-tab arguments: the int risk type under key_type and the current departmentId
     * under extra_dep_id.
     */
    private Bundle createTypeArgs(int riskType) {
        Bundle args = new Bundle();
        args.putInt("key_type", riskType);
        args.putString("extra_dep_id", departmentId);
        return args;
    }

    private void showAddPopup() {
        if (popupDialog == null) {
            popupDialog = new RiskSelectDialog(getContext());
        }
        // The listener is replaced on every call, so only the latest lambda handles clicks. It
        // reads the project field at click time.
        popupDialog.setClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("key_project", project);
            switch (v.getId()) {
                case R.id.btnStatic:
                    //根据风险点类别跳转到对应的新增风险点界面
                    args.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
                    // All three types use the same request code, 0.
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, args, 0);
                    break;
                case R.id.btnJob:
                    //根据风险点类别跳转到对应的新增风险点界面
                    args.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, args, 0);
                    break;
                case R.id.btnDevice:
                    //根据风险点类别跳转到对应的新增风险点界面
                    args.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, args, 0);
                    break;
                default:
                    break;
            }
            // Dismissed after any click, including ids not handled above.
            popupDialog.dismiss();
        });
        // Avoids calling show on a dialog already on screen, for example when "add" opened it and
        // the menu action fires again.
        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }

    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
    }

    /**
     * Only delegates to BaseActivity; the page adds nothing of its own on stop.
     */
    @Override
    public void onStopPage() {
        super.onStopPage();
    }
}
