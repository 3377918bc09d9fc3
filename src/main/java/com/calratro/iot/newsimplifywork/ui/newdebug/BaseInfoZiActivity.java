/*
 * Shows a read-only summary of one device's basic information. initData reads a serialized
 * DebugBaseInfoVO and an optional title from the launching Intent, then copies each field of that
 * object into its bound TextView. The views are filled in by the binding class before initData
 * runs, and initCommon sets the toolbar title from a string resource.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;

public class BaseInfoZiActivity extends BaseActivity {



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
    @BindView(R.id.tvSystemNet)
    public TextView tvSystemNet;
    @BindView(R.id.tvSystemCard)
    public TextView tvSystemCard;

    /**
     * Device record passed in under "key_part_data"; it stays null when the Intent lacks that
     * extra.
     */
    private DebugBaseInfoVO baseInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_info_zi;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras are optional and are checked separately, so a title can be shown with or
        // without device data.
        if (intent.hasExtra("key_part_data")) {
            baseInfo = (DebugBaseInfoVO) getIntent().getSerializableExtra("key_part_data");
        }
        if (intent.hasExtra("key_title")) {
            String title = getIntent().getStringExtra("key_title");
            // The caller's title overrides whatever tvCurrentDev holds from the layout.
            tvCurrentDev.setText(title);
        }
        tvDeviceType.setText(baseInfo.getName());
        tvSystemForm.setText(baseInfo.getProductCategoryName());
        tvBusinessTitle.setText(baseInfo.getNetworkWayName());
        tvSystemDescribe.setText(baseInfo.getDescription());//描述
        tvType.setText(baseInfo.getProductTypeName());//产品型号
        tvSystemClassify.setText(baseInfo.getProductClassificationName());//产品分类
        tvSystemEnd.setText(baseInfo.getChildrenNames());
        // Only an ad-hoc network value of exactly 1 shows "是" (yes); 0 or any other number shows
        // "否" (no).
        tvSystemNet.setText(baseInfo.getAdHocNetwork()==1?"是":"否");
        tvSystemCard.setText(baseInfo.getIotCard());//物联卡
    }

    @Override
    public void initCommon() {
        super.initCommon();
        setToolbarTitle(getResources().getString(R.string.act_title_new_base_info));
    }

}
