/*
 * Menu screen for LoRa networking that opens one of three screens depending on which row is
 * tapped. initData saves the device record and an extra string from the launching Intent, and
 * onViewClicked forwards one of them, or neither, to the chosen screen.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.LoraRecordActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.NodeStateActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;

public class LoraDebugActivity extends BaseActivity {



    /**
     * Device record from "key_part_data"; it is sent on only to the networking-configuration
     * screen.
     */
    private DebugBaseInfoVO partData;
    /**
     * String from the "extra_data" extra; it is sent on only to the node-state screen and stays
     * null when not supplied.
     */
    private String extraData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_debug;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.llState, R.id.llInfo, R.id.llPei})
    public void onViewClicked(View view) {
        // A fresh Bundle per click means no keys carry over from one row to the next.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llState:  //节点状态
                bundle.putString("key_type", "debug");
                bundle.putString("extra_data", extraData);
                startActivity2(NodeStateActivity.class, bundle);
                break;
            case R.id.llInfo:  //组网信息
                bundle.putString("key_type", "debug");
                startActivity2(LoraRecordActivity.class, bundle);
                break;
            case R.id.llPei:  //组网配置
                // The device record goes out under a different key, "key_device_part", from the
                // one it arrived under; it is null when the launching Intent had no device data.
                bundle.putSerializable("key_device_part", partData);
                startActivity2(LoraDebugPeiActivity.class,bundle);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("lora设置");
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            extraData = intent.getStringExtra("extra_data");
        }
        if (intent.hasExtra("key_part_data")) {
            partData = (DebugBaseInfoVO) intent.getSerializableExtra("key_part_data");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();

    }
}
