/*
 * Shows one terminal's details from a DeviceListVO passed as "extra_data", with one text view per
 * value. Each value is shown as is when not blank and as "~" otherwise. The two result codes map
 * "0" to one label and any other value to another, and the update time is read as a number and
 * formatted with DateUtil.dateTimeFormat. Without the extra, the views keep whatever the layout
 * gives them.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.widget.TextView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DeviceListVO;

import app.util.StringUtil;
import app.common.DateUtil;

//终端详情
public class TerminalInfoActivity extends BaseActivity {

    @BindView(R.id.tvMn)
    public TextView tvMn;
    @BindView(R.id.tvModel)
    public TextView tvModel;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvLu)
    public TextView tvLu;
    @BindView(R.id.tvZu)
    public TextView tvZu;
    @BindView(R.id.tvNet)
    public TextView tvNet;
    @BindView(R.id.tvZhong)
    public TextView tvZhong;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    private DeviceListVO deviceInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_terminal_info;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("\u7ec8\u7aef\u8be6\u60c5");
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The views are filled right after this read, inside initCommon; a different Serializable
        // stored under this key makes the cast throw ClassCastException.
        deviceInfo = (DeviceListVO) getIntent().getSerializableExtra("extra_data");
        if (deviceInfo != null) {
            if (StringUtil.isNotBlank(deviceInfo.getSn())) {
                tvMn.setText(deviceInfo.getSn());
            } else {
                tvMn.setText("~");
            }
            if (StringUtil.isNotBlank(deviceInfo.getModel())) {
                tvModel.setText(deviceInfo.getModel());
            } else {
                tvModel.setText("~");
            }
            if (StringUtil.isNotBlank(deviceInfo.getsSid())) {
                tvNum.setText(deviceInfo.getsSid());
            } else {
                tvNum.setText("~");
            }
            //"0" 为失败，其余为成功
            if (StringUtil.isNotBlank(deviceInfo.getEnterResult())) {
                if ("0".equals(deviceInfo.getEnterResult())) {
                    tvLu.setText("\u5931\u8d25");
                } else {
                    tvLu.setText("\u6210\u529f");
                }
            } else {
                tvLu.setText("~");
            }
            if (StringUtil.isNotBlank(deviceInfo.getNetworkResult())) {
                if ("0".equals(deviceInfo.getNetworkResult())) {
                    tvZu.setText("\u5931\u8d25");
                } else {
                    tvZu.setText("\u6210\u529f");
                }
            } else {
                tvZu.setText("~");
            }
            // The gateway and device values are shown as the strings received, without conversion.
            if (StringUtil.isNotBlank(deviceInfo.getGateWayCsq())) {
                tvNet.setText(deviceInfo.getGateWayCsq());
            } else {
                tvNet.setText("~");
            }
            if (StringUtil.isNotBlank(deviceInfo.getDeviceCsq())) {
                tvZhong.setText(deviceInfo.getDeviceCsq());
            } else {
                tvZhong.setText("~");
            }
            if (StringUtil.isNotBlank(deviceInfo.getUpdateTime())) {
                // updateTime must be a digits-only string that parses to a long before formatting;
                // a non-numeric value throws NumberFormatException, which is not caught here.
                tvTime.setText(DateUtil.dateTimeFormat.format(Long.parseLong(deviceInfo.getUpdateTime())));
            } else {
                tvTime.setText("~");
            }
        }
    }
}
