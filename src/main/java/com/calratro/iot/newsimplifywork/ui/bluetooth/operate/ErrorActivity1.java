/*
 * Shows a diagnosis screen for a gateway fault. initData reads a diagnosis type and an optional
 * list of diagnosis records from the launching intent, fills in the fixed conclusion and advice
 * texts for that type, and styles the report button by whether any records exist. The bottom
 * button and the toolbar back arrow both finish with a result code chosen from the same type, so
 * the caller learns which fault group was shown. The report button opens the first record's file
 * path with an ACTION_VIEW intent. The activity joins the search listener hub in initCommon and
 * leaves it in onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.DIagonseVO;

import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.StringUtil;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Result codes returned by both exits: types 0 and 1 give 1000, types 2 and 3 give 1001, and every
 * other value, including 4, gives 1004.
 */
public class ErrorActivity1 extends BaseBluetoothActivity implements SearchListener {


    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvContent1)
    public TextView tvContent1;
    @BindView(R.id.tvContent2)
    public TextView tvContent2;
    @BindView(R.id.tvContent3)
    public TextView tvContent3;
    @BindView(R.id.tvContent4)
    public TextView tvContent4;
    @BindView(R.id.tvContent5)
    public TextView tvContent5;
    @BindView(R.id.tvBtn)
    public TextView tvBtn;
    @BindView(R.id.tvt)
    public TextView tvt;
    @BindView(R.id.btn)
    public Button btn;
    /**
     * 诊断类型：
     * 0、4：通信链路异常（超时未收到上报报文）
     * 1：通信链路异常（协议不匹配）
     * 2、3：警情事件异常
     */
    private int diagnoseType = 0;

    /**
     * Starts empty rather than null, so a launch without the domain extra still passes the size
     * checks and leaves the report button inactive. It becomes null only if the extra is present
     * but holds null.
     */
    private List<DIagonseVO> diagnoseList = new ArrayList<>();

    private String buildSnUrl() {
        String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
        Map<String, String> extras = new LinkedHashMap<>();
        if (StringUtil.isNotBlank(mn)) {
            extras.put("SN", mn);
        }
        return CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code5016, extras);
    }

    private String buildSnStatusUrl() {
        String mn = SpUtils.get(Objects.requireNonNull(getContext()), ProtocolKeys.mnKey, "");
        Map<String, String> extras = new LinkedHashMap<>();
        if (StringUtil.isNotBlank(mn)) {
            extras.put("SN", mn);
        }
        return CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.code5017, extras);
    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String s) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error1;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Both bound views arrive here, and the view id decides between closing the screen and opening
     * the report.
     */
    @OnClick({R.id.btn, R.id.tvBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Must stay in step with the toolbar navigation listener in initData, which
                // repeats this mapping so the back arrow and this button return the same code. For
                // example, type 3 sets 1001 and finishes.
                switch (diagnoseType) {
                    case 0:
                    case 1:
                        setResult(1000);
                        finish();
                        break;
                    case 2:
                    case 3:
                        setResult(1001);
                        finish();
                        break;
                    default:
                        setResult(1004);
                        finish();
                        break;
                }


                break;
            case R.id.tvBtn:
                // With no records the button is styled gray in initData, and a click here does
                // nothing. Only the first record's path is opened, and its URI is parsed directly
                // from getFilePath.
                if (diagnoseList != null && diagnoseList.size() > 0) {
                    Intent viewIntent = new
                            Intent(Intent.ACTION_VIEW,
                            Uri.parse(diagnoseList.get(0).getFilePath()));
                    startActivity(viewIntent);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Extras are read before any text is set because the branches below depend on diagnoseType
        // and diagnoseList. Without the event type extra the type stays 0, so the timeout text is
        // shown.
        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.eventTypeKey)) {
            this.diagnoseType = intent
                    .getIntExtra(ProtocolKeys.eventTypeKey, 0);
        }
        if (intent.hasExtra(ProtocolKeys.domainKey)) {
            // Unchecked cast: the serializable extra is taken to be a list of DIagonseVO.
            diagnoseList = (List<DIagonseVO>) intent
                    .getSerializableExtra(ProtocolKeys.domainKey);
        }
        if (diagnoseList != null && diagnoseList.size() > 0) {
            tvBtn.setBackgroundResource(R.drawable.bg_btn_dia);
            tvBtn.setTextColor(Color.parseColor("#3662EC"));
        } else {
            tvBtn.setBackgroundResource(R.drawable.bg_btn_dia_gary);
            tvBtn.setTextColor(Color.parseColor("#ffffff"));
        }
        setToolbarTitle("智能诊断");
        // Types 0 and 4 get identical timeout text. Type 1 reports a protocol mismatch and blanks
        // the fifth line. Types 2 and 3 report alarm-event faults and hide the fourth and fifth
        // lines. Any other value keeps the layout's own texts.
        if (diagnoseType == 0) {
            tvt.setText("通信链路异常\n请立即处理");
            tvTitle.setText("诊断结论 :");
            tvContent1.setText("网关超时未接收到控制器上报报文数据，处置建议如下 :");
            tvContent2.setText("1.建议检查线路连接是否正确");
            tvContent3.setText("2.通信端口接入是否正确");
            tvContent4.setText("3.控制器参数设置是否正确");
            tvContent5.setText("4.网关通信协议名称配置错误");
        } else {
            if (diagnoseType == 1) {
                tvt.setText("通信链路异常\n 请立即处理");
                tvTitle.setText("诊断结论 :");
                tvContent1.setText("上报数据报文的格式、校验均于当前配置的协议名称不匹配，处置建议如下 :");
                tvContent2.setText("1.建议检查线路连接是否正确");
                tvContent3.setText("2.通信端口接入是否正确");
                tvContent4.setText("3.控制器参数设置是否正确");
                tvContent5.setText("");
            } else if (diagnoseType == 0 || diagnoseType == 4) {
                tvt.setText("通信链路异常\n请立即处理");
                tvTitle.setText("诊断结论 :");
                tvContent1.setText("网关超时未接收到控制器上报报文数据，处置建议如下 :");
                tvContent2.setText("1.建议检查线路连接是否正确");
                tvContent3.setText("2.通信端口接入是否正确");
                tvContent4.setText("3.控制器参数设置是否正确");
                tvContent5.setText("4.网关通信协议名称配置错误");
            } else {
                if (diagnoseType == 2) {
                    tvt.setText("警情事件异常\n请立即处理");
                    tvTitle.setText("诊断结论 :");
                    tvContent1.setText("网关超时未接收到控制器上报警情报文，处置建议如下 :");
                    tvContent2.setText("1.控制器通讯端口设置是否正确");
                    tvContent3.setText("2.协议不具备解析该事件的能力");
                    // GONE rather than empty text, so the hidden lines take no space.
                    tvContent4.setVisibility(View.GONE);
                    tvContent5.setVisibility(View.GONE);
                } else if (diagnoseType == 3) {
                    tvt.setText("警情事件异常\n请立即处理");
                    tvTitle.setText("诊断结论 :");
                    tvContent1.setText("网关超时未接收到控制器上报警情报文，处置建议如下 :");
                    tvContent2.setText("1.请确认是否已触发警情事件");
                    tvContent3.setText("2.若警情事件已触发，请联系技术人员扩充协议解析能力");
                    tvContent4.setVisibility(View.GONE);
                    tvContent5.setVisibility(View.GONE);
                }
            }
        }
        // Replaces the toolbar back action so that leaving this way also sets a result code.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (diagnoseType) {
                    case 0:
                    case 1:
                        setResult(1000);
                        finish();
                        break;
                    case 2:
                    case 3:


                        setResult(1001);
                        finish();
                        break;
                    default:
                        setResult(1004);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Removed again in onDestroy before super.onDestroy, so the hub keeps no reference to a
        // destroyed activity.
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        SearchListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }
}
