/*
 * Shows the lora settings menu and watches Bluetooth status messages for signal reports.
 * onViewClicked opens one of four screens and passes key_type "lan" to the node-state and record
 * screens. The activity registers with SearchListenerHub in initCommon and again in onRestart, and
 * unregisters in onStop and onDestroy. It therefore hears messages from creation until it stops,
 * and again after each restart. onStatusChanged keeps messages that pass Crc16Util.isChecksumValid
 * and contain "CN=7033;", maps their fields into a LoraNetVO and opens LoraSignalDialog when Check
 * is "1".
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ui.dialog.LoraSignalDialog;
import app.util.Crc16Util;
import app.util.StringUtil;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;

import java.util.Map;

public class LoraInfoSetActivity extends BaseBluetoothActivity implements SearchListener {

  @BindView(R.id.llManage)
  public LinearLayout llManage;
  @BindView(R.id.llState)
  public LinearLayout llState;
  @BindView(R.id.llInfo)
  public LinearLayout llInfo;

  @Override
  public void onDeviceFound(BluetoothDevice device) {

  }

  @Override
  public void onStatusChanged(String content) {
    // Messages that fail the checksum or lack the marker are ignored.
    if(Crc16Util.isChecksumValid(content) && content.contains("CN=7033;")){
      Map<String, String> map = StringUtil.parseRequestParams(content);
      LoraNetVO n = new LoraNetVO();
      n.setCheck(map.get("Check"));
      n.setName(map.get("Type"));
      n.setNode(map.get("Node"));
      n.setSingnal(map.get("Singnal"));
      // RSSI is parsed only when present and not blank. A non-numeric value makes Integer.parseInt
      // throw NumberFormatException.
      String rssi = map.get("RSSI");
      if(StringUtil.isNotBlank(rssi)) {
        n.setRssi(Integer.parseInt(rssi));
      }
      // Only a Check value of "1" opens the dialog; any other value, or a missing Check, ends
      // here.
      if("1".equals(n.getCheck())){
        new com.lxj.xpopup.XPopup.Builder(getContext())
            .hasShadowBg(true)
            .asCustom(new LoraSignalDialog(this,
                n.getSingnal(), n.getName(), n.getNode()))
            .show();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_lora_info_set;
  }

  @Override
  public boolean isToolbarBackEnabled() {
    return true;
  }

  @OnClick({R.id.llManage, R.id.llState, R.id.llInfo, R.id.llPei})
  public void onViewClicked(View view) {
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.llManage:
        // The manage and configuration screens open without extras.
        startActivity2(LoraNetActivity.class, null);
        break;
      case R.id.llState:
        bundle.putString("key_type", "lan");
        startActivity2(NodeStateActivity.class, bundle);
        break;
      case R.id.llInfo:
        bundle.putString("key_type", "lan");
        startActivity2(LoraRecordActivity.class, bundle);
        break;
      case R.id.llPei:
        startActivity2(LoraConfigurationActivity.class, null);
        break;
    }
  }

  @Override
  public void initData() {
    super.initData();
    setToolbarTitle("lora设置");
  }

  @Override
  public void initCommon() {
    super.initCommon();
    SearchListenerHub.getInstance().addListener(this);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    // Registers again because onStop removed the listener.
    SearchListenerHub.getInstance().addListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    SearchListenerHub.getInstance().removeListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SearchListenerHub.getInstance().removeListener(this);
  }

  @Override
  public void onDeviceChanged(BluetoothDevice device) {

  }

}
