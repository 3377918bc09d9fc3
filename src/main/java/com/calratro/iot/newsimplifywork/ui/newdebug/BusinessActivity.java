/*
 * Shows the business and status details of one device, or an empty-state panel when no device data
 * was passed. initData reads a DebugBaseInfoVO and an optional title from the launching Intent,
 * formats dates and coded values into display text, and then toggles three containers so that
 * either the details or the empty view is visible. The view fields are set by the binding class
 * before initData runs; initCommon sets the toolbar title from a string resource.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;

import app.util.DateUtils;
import app.util.StringUtil;

public class BusinessActivity extends BaseActivity {


    @BindView(R.id.tvCurrentDev)
    public TextView tvCurrentDev;
    @BindView(R.id.tvDeviceType)
    public TextView tvDeviceType;
    @BindView(R.id.tvSystemService)
    public TextView tvSystemService;
    @BindView(R.id.tvSystemInstall)
    public TextView tvSystemInstall;
    @BindView(R.id.tvSystemTime)
    public TextView tvSystemTime;
    @BindView(R.id.tvSystemClassify)
    public TextView tvSystemClassify;
    @BindView(R.id.tvSystemEnd)
    public TextView tvSystemEnd;
    @BindView(R.id.tvSystemState)
    public TextView tvSystemState;
    @BindView(R.id.tvSystemChange)
    public TextView tvSystemChange;
    @BindView(R.id.tvSystemNB)
    public TextView tvSystemNB;
    @BindView(R.id.tvSystemLast)
    public TextView tvSystemLast;
    @BindView(R.id.tvSystemCard)
    public TextView tvSystemCard;
    @BindView(R.id.tvSystemCardState)
    public TextView tvSystemCardState;
    @BindView(R.id.tvSystemText)
    public TextView tvSystemText;
    @BindView(R.id.llTitle)
    public LinearLayout llTitle;
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.reEmpty)
    public RelativeLayout reEmpty;

    /**
     * Device record from the "key_part_data" extra; null means the empty-state layout is shown.
     */
    private DebugBaseInfoVO baseInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Only delegates to the base class; view setup happens in initData and initCommon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_part_data")) {
            baseInfo = (DebugBaseInfoVO) getIntent().getSerializableExtra("key_part_data");
        }
        if (intent.hasExtra("key_title")) {
            String title = getIntent().getStringExtra("key_title");
            tvCurrentDev.setText(title);
        }
        // Every field read below is guarded by this check, so a missing extra yields the empty
        // panel rather than a partly filled card.
        if (baseInfo != null) {
            tvDeviceType.setText(baseInfo.getOrgName());
            tvSystemService.setText(baseInfo.getServiceOrgName());
            tvSystemInstall.setText(baseInfo.getPosition());
            // Creation and update times go through DateUtils.formatDisplay; the last report time
            // is shown as the raw string.
            tvSystemTime.setText(DateUtils.formatDisplay(baseInfo.getCreateTime()));
            tvSystemClassify.setText(baseInfo.getProductClassificationName());
            // A cascade value of 1 shows "是" (yes); any other value shows "否" (no).
            tvSystemEnd.setText(baseInfo.getCascade() == 1 ? "是" : "否");
            // Maps the state code to a label: "0" online, "1" offline, "2" alarm, "3" warning, "4"
            // fault, "5" normal. A blank state or any other code, such as "7", leaves
            // tvSystemState with its layout text.
            if (StringUtil.isNotBlank(baseInfo.getState())) {
                if (baseInfo.getState().equals("0")) {
                    tvSystemState.setText("在线");
                } else if (baseInfo.getState().equals("1")) {
                    tvSystemState.setText("离线");
                } else if (baseInfo.getState().equals("2")) {
                    tvSystemState.setText("报警");
                } else if (baseInfo.getState().equals("3")) {
                    tvSystemState.setText("预警");
                } else if (baseInfo.getState().equals("4")) {
                    tvSystemState.setText("故障");
                } else if (baseInfo.getState().equals("5")) {
                    tvSystemState.setText("正常");
                }
            }
            tvSystemChange.setText(DateUtils.formatDisplay(baseInfo.getUpdateTime()));
            tvSystemNB.setText(baseInfo.getNbState());
            tvSystemLast.setText(baseInfo.getLastReportTime());
            tvSystemCard.setText(baseInfo.getIotCard());
            tvSystemCardState.setText(baseInfo.getIotCardState());
            tvSystemText.setText(baseInfo.getAnalysis());

            // The title row and card appear together and the empty panel hides; the else branch
            // does the reverse, so exactly one of the two states is visible.
            llTitle.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            reEmpty.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            reEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setToolbarTitle(getResources().getString(R.string.act_title_businesso));
    }
}
