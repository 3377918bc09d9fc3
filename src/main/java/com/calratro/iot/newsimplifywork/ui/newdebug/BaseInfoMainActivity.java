/*
 * Shows a read-only summary of one device's base information passed in by the starting intent.
 * initData reads a DebugBaseInfoVO from the "key_part_data" extra and an optional title from
 * "key_title", then copies the object's fields into the bound text views. initCommon sets the
 * toolbar title from a string resource.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;

public class BaseInfoMainActivity extends BaseActivity {

    @BindView(R.id.tvCurrentDev)
    public TextView tvCurrentDev;
    @BindView(R.id.tvDeviceType)
    public TextView tvDeviceType;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    @BindView(R.id.tvBusinessTitle)
    public TextView tvBusinessTitle;
    @BindView(R.id.tvSystemDescribe)
    public TextView tvSystemDescribe;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvSystemClassify)
    public TextView tvSystemClassify;
    @BindView(R.id.tvSystemEnd)
    public TextView tvSystemEnd;
    @BindView(R.id.tvSystemCard)
    public TextView tvSystemCard;
    /**
     * Set only from the intent extra. Every line in initData that fills the device rows reads it.
     */
    private DebugBaseInfoVO debugInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_info_main;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Adds nothing beyond the base class behaviour.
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
            debugInfo = (DebugBaseInfoVO) getIntent().getSerializableExtra("key_part_data");
        }
        // The title extra is optional. Without it, tvCurrentDev keeps the text from the layout.
        if (intent.hasExtra("key_title")) {
            String stringExtra = getIntent().getStringExtra("key_title");
            tvCurrentDev.setText(stringExtra);
        }
        tvDeviceType.setText(debugInfo.getName());
        tvSystemForm.setText(debugInfo.getProductCategoryName());
        tvBusinessTitle.setText(debugInfo.getNetworkWayName());
        tvSystemDescribe.setText(debugInfo.getDescription());
        tvType.setText(debugInfo.getProductTypeName());
        tvSystemClassify.setText(debugInfo.getProductClassificationName());
        // The ad hoc network flag shows "是" (yes) only when it equals 1; any other value shows "否"
        // (no).
        tvSystemEnd.setText(debugInfo.getAdHocNetwork() == 1 ? "是" : "否");
        tvSystemCard.setText(debugInfo.getIotCard());

    }

    @Override
    public void initCommon() {
        super.initCommon();
        setToolbarTitle(getResources().getString(R.string.act_title_new_base_info));
    }
}
