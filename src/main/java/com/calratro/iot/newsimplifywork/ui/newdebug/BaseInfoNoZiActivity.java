/*
 * Shows a device's base information in the same way as BaseInfoMainActivity, with extra rows for
 * children names, ad hoc networking, loop count, channel count and up to three channel protocol
 * types. initData reads a DebugBaseInfoVO from the "key_part_data" extra and an optional title
 * from "key_title", then fills each bound text view from that object. initCommon sets the toolbar
 * title from a string resource.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;

public class BaseInfoNoZiActivity extends BaseActivity {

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
    @BindView(R.id.tvSystemchannelCount)
    public TextView tvSystemchannelCount;
    @BindView(R.id.tvSystemchannel1)
    public TextView tvSystemchannel1;
    @BindView(R.id.tvSystemchannel2)
    public TextView tvSystemchannel2;
    @BindView(R.id.tvSystemchannel3)
    public TextView tvSystemchannel3;
    @BindView(R.id.tvSystemNet)
    public TextView tvSystemNet;
    @BindView(R.id.tvSystemloopCount)
    public TextView tvSystemloopCount;
    /**
     * Filled only from the intent extra. All of initData after the title step reads it.
     */
    private DebugBaseInfoVO debugInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_info_no_zi;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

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
        // On this screen tvSystemEnd holds the children names, while the main info screen uses it
        // for the ad hoc flag. Here that flag moves to tvSystemNet.
        tvSystemEnd.setText(debugInfo.getChildrenNames());
        // A value of 1 shows "是" (yes); anything else shows "否" (no).
        tvSystemNet.setText(debugInfo.getAdHocNetwork() == 1 ? "是" : "否");
        tvSystemloopCount.setText(debugInfo.getLoopCount());
        tvSystemchannelCount.setText(debugInfo.getChannelNumCount());
        // A null channel list leaves all three channel rows unchanged.
        if (debugInfo.getProductChannelInfoVOList() != null) {

            // Only sizes 1 to 3 fill rows, each with the protocol type of the entry at the same
            // index. With two entries, rows one and two are set and row three keeps its layout
            // text. An empty list, or one with more than three entries, fills none of them.
            if (debugInfo.getProductChannelInfoVOList().size() == 1) {
                tvSystemchannel1.setText(debugInfo.getProductChannelInfoVOList().get(0).getProtocolType());
            } else if (debugInfo.getProductChannelInfoVOList().size() == 2) {
                tvSystemchannel1.setText(debugInfo.getProductChannelInfoVOList().get(0).getProtocolType());
                tvSystemchannel2.setText(debugInfo.getProductChannelInfoVOList().get(1).getProtocolType());
            } else if (debugInfo.getProductChannelInfoVOList().size() == 3) {
                tvSystemchannel1.setText(debugInfo.getProductChannelInfoVOList().get(0).getProtocolType());
                tvSystemchannel2.setText(debugInfo.getProductChannelInfoVOList().get(1).getProtocolType());
                tvSystemchannel3.setText(debugInfo.getProductChannelInfoVOList().get(2).getProtocolType());
            }
        }

        tvSystemCard.setText(debugInfo.getIotCard());

    }

    @Override
    public void initCommon() {
        super.initCommon();
        setToolbarTitle(getResources().getString(R.string.act_title_new_base_info));
    }
}
