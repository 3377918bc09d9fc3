/*
 * Lets the user build a table of match codes for a gateway and exchange it with the gateway over
 * Bluetooth. Each row pairs a sequence id with a scanned code. Rows come from QR scans, either new
 * rows from the scan button or replacements from a row's scan icon, or from a read request whose
 * CN=7003 reply onStatusChanged appends. Sending splits the table into packets of up to 50
 * entries. Each positive acknowledgement in onStatusChanged advances sendIndex and packetNo and
 * sends the next packet. Update sends a 7004 command and uploads the codes and ids to the server.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.MathCodeVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DividerItemDecoration;
import app.common.SpUtils;
import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.RequestCallback;
import app.bluetooth.adapter.MathCodeScanAdapter;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.DeviceEventParser;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SimplyMatchCodeGD92Activity extends BaseBluetoothActivity implements SearchListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Holds the rows; sending, updating and uploading all read its data list.
     */
    private MathCodeScanAdapter adapter;
    /**
     * Row whose scan icon was tapped; onActivityResult replaces that row's code when click is 2.
     */
    private int clickedPosition;
    private String gateway;
    /**
     * Used both as the permission request code and as the app-settings dialog request code, so
     * onActivityResult also sees it when the user returns from settings.
     */
    private static final int REQUEST_CAMERA = 10000;
    private static final int REQUEST_SCAN = 1;
    public ProgressDialog progressDialog3;
    /**
     * Index of the last entry put into a packet; the acknowledgement handler increments it to
     * point at the first unsent entry.
     */
    public int sendIndex = 0;
    public final int modeOne = 1, modeTwo = 2, modeThree = 3;
    /**
     * modeOne while a table is being sent in packets, 0 after read or update; it decides how
     * acknowledgements are reported.
     */
    private int tag = 0;
    private List<MathCodeVO> list;
    private String[] str = {"485-1", "485-2", "RF433", "LoRa"};
    private String[] str2 = {"RF433-1", "RF433-2", "485"};
    /**
     * One-based position of the chosen label in channelList; 3 means scanned codes must be 8
     * characters, any other value 14.
     */
    public int channelNo = 1;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvPartNum)
    public TextView tvPartNum;
    @BindView(R.id.tvChannel)
    public TextView tvChannel;
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;
    @BindView(R.id.btnScan)
    public Button btnScan;
    @BindView(R.id.btnSend)
    public Button btnSend;
    @BindView(R.id.btnUpdate)
    public Button btnUpdate;

    /**
     * Labels offered by the channel picker; initData switches to str2 when the title matches the
     * GD93 title.
     */
    private String[] channelList = str;
    /**
     * 1 means the next scan result adds a new row, 2 means it replaces the code of
     * clickedPosition.
     */
    private int click = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_match_code_gd92;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent.hasExtra(ProtocolKeys.titleKey)) {
            String title = intent.getStringExtra(ProtocolKeys.titleKey);
            setToolbarTitle(title);

            // Any other title keeps the default str list.
            if (getString(R.string.title_activity_mactch_code_gd92).equals(title)) {
                channelList = str;
            } else if (getString(R.string.title_activity_mactch_code_gd93).equals(title)) {
                channelList = str2;
            }
        }
        // connectedDevice is also saved and restored across recreation by the instance-state
        // methods below.
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = (BluetoothDevice) intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        String num = SpUtils.get(getContext(), ProtocolKeys.setNumKey, "0");
        tvPartNum.setText(num);
        gateway = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
        // For a gateway whose type code is 4301 the third channel is preselected, so scanning is
        // allowed without opening the picker.
        String type = DeviceEventParser.extractTypeCode(gateway);
        if ("4301".equals(type)) {
            tvChannel.setText(channelList[2]);
            btnScan.setEnabled(true);
            channelNo = 3;
        }


    }

    @Override
    public void onDeviceFound(BluetoothDevice bleDevice) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice bleDevice) {

    }

    @Override
    public void onStatusChanged(String status) {
        // Replies that arrive while the screen is not resumed are dropped; a dropped
        // acknowledgement leaves a packet send waiting, since the next packet is only sent from
        // here.
        if (!isResumed()) {
            return;
        }
        dismissLoadingDialog();
        // Only replies that pass the CRC check are parsed; otherwise an open send progress dialog
        // is closed and a failure toast is shown.
        if (Crc16Util.isChecksumValid(status)) {
            Map<String, String> map = StringUtil.parseRequestParams(status);
            // Reply to the read request: its Map value is parsed into rows and appended to the
            // list that btnRead cleared.
            if (status.contains("CN=7003;")) {
                if (map != null) {
                    String Channelno = map.get("Map");
                    if (Channelno == null) {
                        return;
                    }
                    List<MathCodeVO> mathCodeList = DeviceEventParser.parseMathCodes(Channelno);
                    adapter.addData(mathCodeList);
                    // Send stays disabled while Update is enabled, the same rule used when a
                    // scanned row is added.
                    if (btnUpdate.isEnabled()) {
                        return;
                    }
                    if (adapter.getItemCount() > 0) {
                        btnSend.setEnabled(true);
                    }
                } else {
                    showToast("获取失败");
                }
            } else if (status.contains("CN=2001;")) {
                if (map == null) {
                    return;
                }
                // A reported SN marks the row with that code as matching; Update is then enabled
                // only while at least one row is marked.
                String SN = map.get("SN");
                if (SN == null) {
                    return;
                }
                // The loop stops at the first match, so a later row with the same code stays
                // unmarked.
                for (int n = 0; n < adapter.getItemCount(); n++) {
                    final MathCodeVO mv = adapter.getItem(n);
                    if (mv == null) {
                        continue;
                    }
                    if (SN.equals(mv.getOnlyNo())) {
                        mv.setSame(true);
                        adapter.notifyItemChanged(n);
                        break;
                    }
                }
                // Filtering works on a copy, so removals don't touch the list getData() returns.
                List<MathCodeVO> list = new ArrayList<>(adapter.getData());
                Iterator<MathCodeVO> iter = list.iterator();
                while (iter.hasNext()) {
                    MathCodeVO m = iter.next();
                    if (!m.isSame()) {
                        iter.remove();
                    }
                }
                if (list.size() == 0) {
                    btnUpdate.setEnabled(false);
                } else {
                    btnUpdate.setEnabled(true);
                }

            } else if (status.contains("CN=7004;")) {
                // Reply to the update command; only QnRtn equal to 1 counts as success, and a
                // missing or other value is reported as failure.
                String QnRtn = null;
                if (map != null) {
                    QnRtn = map.get("QnRtn");
                }
                if (QnRtn == null) {
                    showToast("更新失败");
                } else if ("1".equals(QnRtn)) {
                    showToast("更新成功");
                } else {
                    showToast("更新失败");
                }
            } else if (status.contains(ProtocolCodes.cn9012Header)) {
                // Outside a packet send (tag not modeOne) this reply is only reported as an update
                // result.
                String QnRtn = null;
                if (map != null) {
                    QnRtn = map.get("QnRtn");
                }
                if (QnRtn == null) {
                    if (tag != modeOne) {
                        showToast("更新失败");
                    } else {
                        progressDialog3.dismiss();
                        showToast("发送失败");
                    }
                } else if ("1".equals(QnRtn)) {
                    if (tag != modeOne) {
                        showToast("更新成功");
                    } else {
                        // Moves past the last entry of the acknowledged packet. With 120 rows,
                        // packet 1 ends at sendIndex 49, so this gives 50, which is below 120, and
                        // packet 2 starts at entry 51.
                        sendIndex++;
                        // Progress counts acknowledged packets: after packet 1 of 3 it reads 1/3,
                        // set before packetNo moves on.
                        progressDialog3.setMax(totalPackets);
                        progressDialog3.setProgress(packetNo);
                        progressDialog3.setMessage(packetNo + "/" + totalPackets);
                        if (sendIndex < adapter.getItemCount()) {
                            packetNo++;
                            sendCommand(1);
                        } else {
                            // Every entry is acknowledged; with 120 rows the third acknowledgement
                            // sets sendIndex to 120 and ends here.
                            progressDialog3.dismiss();
                            showToast("蜂鸣器响3次表示网关接收对码表成功");
                        }
                    }
                } else {
                    if (tag != modeOne) {
                        showToast("更新失败");
                    } else {
                        progressDialog3.dismiss();
                        showToast("发送失败");
                    }
                }
            }

        } else {
            // The send dialog is closed too, because a packet whose reply fails the checksum is
            // never followed by the next one.
            if (progressDialog3 != null && progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
            showToast("校验失败");
        }
    }
    //用于总包数
    public int totalPackets = 1;
    //包序号
    public int packetNo = 1;
    @Override
    public void initCommon() {
        super.initCommon();

        setTitle(R.string.title_activity_mactch_code_gd92);

        // Registers for status replies; onDestroy removes the registration.
        SearchListenerHub.getInstance().addListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(),
                0, 1, androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line)));
        adapter = new MathCodeScanAdapter(0);
        recycleView.setAdapter(adapter);
        // Send and Update start disabled; scanned or read rows and CN=2001 replies enable them.
        btnSend.setEnabled(false);
        btnUpdate.setEnabled(false);
        // Scanning is allowed only when a channel label is already shown.
        if (StringUtil.isNotBlank(tvChannel.getText().toString())) {
            btnScan.setEnabled(true);
        } else {
            btnScan.setEnabled(false);
        }
        // Tapping a row's scan icon remembers the row and makes the next scan result replace its
        // code.
        adapter.setOnItemChildClickListener((adapter2, view, position) -> {
            MathCodeVO p = (MathCodeVO) adapter2.getItem(position);
            if (p == null) {
                return;
            }
            if (view.getId() == R.id.ivScan) {
                clickedPosition = position;
                click = 2;
                requestCameraPermission();
            }
        });
    }

    @OnClick({R.id.tvChannel, R.id.btnScan, R.id.btnRead, R.id.btnSend, R.id.btnUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChannel:
                // The picker is anchored to the channel view's parent.
                showChannelPicker((View) view.getParent(), channelList);
                break;
            case R.id.btnScan:
                if (StringUtil.isBlank(tvChannel.getText().toString())) {
                    showToast("请先选择通道号");
                    return;
                } else {
                    click = 1;
                    requestCameraPermission();
                }
                break;
            case R.id.btnSend:
                if (adapter.getItemCount() == 0) {
                    return;
                }
                // list is the adapter's data list, so each sendCommand(1) call reads the rows as
                // they are at that packet.
                list = adapter.getData();
                //总包数
                totalPackets = (list.size() / 50) + ((list.size() % 50 == 0) ? 0 : 1);
                sendIndex = 0;
                packetNo = 1;
                tag = modeOne;
                // The dialog is created on first use and reused, so its max, progress and message
                // are reset here for each send.
                showProgressDialog();
                progressDialog3.setMax(totalPackets);
                progressDialog3.setProgress(0);
                progressDialog3.setMessage("0/" + totalPackets);
                //发送指令
                sendCommand(1);
                break;
            case R.id.btnRead:
                tag = 0;
                // The table is cleared before reading, so rows from the CN=7003 reply are not
                // added after older rows.
                adapter.setNewData(null);
                sendCommand(2);
                break;
            case R.id.btnUpdate:
                tag = 0;
                // The 7004 command goes to the gateway and the table is uploaded to the server at
                // once; the upload does not wait for the gateway's reply.
                sendCommand(3);
                uploadMatchCodes();
                break;
            default:
                break;
        }
    }

    public void showChannelPicker(View anchorView, final String[] list) {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(anchorView)
                .asAttachList(list, null,
                        (position, value) -> onChannelSelected(list, position, value))
                .show();
    }

    private void onChannelSelected(String[] list, int position, String value) {
        tvChannel.setText(list[position]);
        btnScan.setEnabled(true);
        // Stored one-based: the third label gives channelNo 3, which selects the 8-character code
        // length.
        channelNo = position + 1;
    }


    /**
     * Devices at API 22 or lower grant the camera permission at install time, so the scanner
     * starts directly. click must be set before calling, since it decides what the scan result
     * does.
     */
    public void requestCameraPermission() {
        // 从Android 6.0开始，使用方式有所不同
        String[] perms = {
                Manifest.permission.CAMERA
        };
        // 检查是否拥有该权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                || pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            // 做自己的工作
            startScan();
        } else {
            // The result comes back through onRequestPermissionsResult, which forwards it to
            // onPermissionsGranted or onPermissionsDenied.
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                    "APP需要获取相机权限,以确保二维码功能正常使用", REQUEST_CAMERA, perms);
        }
    }

    private ZxingConfig createScanConfig() {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    /**
     * 启动扫码界面
     */
    private void startScan() {
        startCaptureActivity(REQUEST_SCAN);
    }

    private void startCaptureActivity(int code) {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // The capture activity reads this config from the zxingConfig extra; barcodes are decoded
        // as well as QR codes.
        intent.putExtra("zxingConfig", createScanConfig());
        this.startActivityForResult(intent, code);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (REQUEST_CAMERA == requestCode) {
            startScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial leads to the settings page, and its return is handled under
        // REQUEST_CAMERA in onActivityResult; otherwise a rationale dialog offers to ask again.
        String errMsg = requestCode == REQUEST_CAMERA ? "相机权限已经被您拒绝" : "";
        // 拒绝时，判断是否勾选了不再询问
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(errMsg)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(requestCode == REQUEST_CAMERA ? REQUEST_CAMERA : 0)
                    .build().show();
        } else {
            // 没有授予权限
            showPermissionRationale(requestCode);
        }
    }


    private void showPermissionRationale(int requestCode) {
        String errMsg = requestCode == REQUEST_CAMERA ? "拒绝该项权限，扫描功能将不能使用" : "";
        new AlertDialog.Builder(getContext())
                .setTitle("提醒").setMessage(errMsg).setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            // Only the positive button asks for the camera permission again.
            if (requestCode == REQUEST_CAMERA) {
                requestCameraPermission();
            }
        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).setCancelable(false).create().show();
    }

    private void showProgressDialog() {
        if (progressDialog3 == null) {
            progressDialog3 = new ProgressDialog(getContext());
        }
        progressDialog3.setTitle("对码信息下发中");
        progressDialog3.setMessage("...");
        // Cancelling only hides the dialog; later acknowledgements still send the remaining
        // packets.
        progressDialog3.setCancelable(true);
        progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog3.setIndeterminate(false);
        progressDialog3.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            if (data != null) {
                // The scanned text becomes the row's unique code.
                String IMEI = data.getStringExtra("codedContent");
                if (IMEI == null) {
                    return;
                }
                if (click == 1) {
                    if (IMEI != null) {
                        // The length must fit the channel: with channelNo 3 a 14-character code is
                        // rejected, and with any other channel an 8-character one is.
                        if (channelNo == 3) {
                            if (IMEI.length() != 8) {
                                showToast("通道号不正确，请重新选择");
                                return;
                            }
                        } else if (IMEI.length() != 14) {
                            showToast("通道号不正确，请重新选择");
                            return;
                        }
                        List<MathCodeVO> list = adapter.getData();
                        for (int n = 0; n < list.size(); n++) {
                            if (IMEI.equals(list.get(n).getOnlyNo())) {
                                showToast("此唯一标识已添加过");
                                return;
                            }
                        }
                    }

                    // The new row's id is its one-based position: with 2 rows already, the scan
                    // adds id 3.
                    MathCodeVO p = new MathCodeVO(adapter.getItemCount() + 1 + "", IMEI);
                    adapter.addData(p);
                    // Send is enabled only while Update is disabled, matching the CN=7003
                    // handling.
                    if (!btnUpdate.isEnabled()) {
                        btnSend.setEnabled(true);
                    }
                } else if (click == 2) {
                    MathCodeVO mv = adapter.getItem(clickedPosition);
                    if (mv != null) {
                        // Same length rule as for new rows.
                        if (IMEI.length() != (channelNo == 3 ? 8 : 14)) {
                            showToast("通道号不正确，请重新选择");
                            return;
                        }
                        List<MathCodeVO> rows = adapter.getData();
                        for (int n = 0; n < rows.size(); n++) {
                            // The row being replaced is skipped, so rescanning its current code is
                            // accepted.
                            if (n != clickedPosition && IMEI.equals(rows.get(n).getOnlyNo())) {
                                showToast("此唯一标识已添加过");
                                return;
                            }
                        }
                        mv.setOnlyNo(IMEI);
                        adapter.notifyItemChanged(clickedPosition);
                    }
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Back from the settings page: scan if the permission is now granted, otherwise ask
            // again.
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startScan();
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in initCommon, so the hub stops calling this activity after
        // it is destroyed.
        SearchListenerHub.getInstance().removeListener(this);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the device saved by onSaveInstanceState under the same key.
            connectedDevice = savedInstanceState.getParcelable(ProtocolKeys.bleDeviceKey);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (connectedDevice != null) {
            outState.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
        }
    }


    private void uploadMatchCodes() {
        List<MathCodeVO> list = adapter.getData();

        IotBasicParams params = new IotBasicParams();
        params.setGateway(gateway);
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // Builds two parallel comma-separated strings in row order: codes A and B with ids 1 and 2
        // give terminal A,B and num 1,2.
        for (MathCodeVO mv : list) {
            if (sb1.length() != 0) {
                sb1.append(",");
            }
            sb1.append(mv.getOnlyNo());

            if (sb2.length() != 0) {
                sb2.append(",");
            }
            sb2.append(mv.getId());
        }
        params.setTerminal(sb1.toString());
        params.setNum(sb2.toString());
        // Success shows the server message; an error shows its own message.
        ApiClientFactory.create(getContext()).getCachedAuth("http://server.example/api//simplify/redis_gateway", params.toString(), CacheMode.NO_CACHE, true, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResData res) {
                showToast(res.getMessage());
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @NotNull
    private List<MathCodeVO> parseMatchCodes(String Map) {
        Map<String, String> map = new HashMap<>();
        if (Map.contains("_")) {
            String[] arr = Map.split("_");
            for (String s : arr) {
                s = s.replace("[", "").replace("]", "");
                if (!s.contains(",")) {
                    continue;
                }
                String[] arr2 = s.split(",");
                if (arr2.length > 1) {
                    map.put(arr2[0], arr2[1]);
                }
            }
        }
        List<MathCodeVO> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            MathCodeVO p = new MathCodeVO();
            p.setId(entry.getValue());
            p.setOnlyNo(entry.getKey());
            list.add(p);
        }
        return list;
    }

    private void refreshSameFlags(Map<String, String> map) {
        String Map = map.get("Map");
        if (Map != null) {
            List<MathCodeVO> mapList = parseMatchCodes(Map);
            if (mapList.size() == adapter.getItemCount()) {
                for (int n = 0; n < mapList.size(); n++) {
                    MathCodeVO mv = adapter.getItem(n);
                    if (mv == null) {
                        continue;
                    }
                    if (mapList.get(n).getOnlyNo().equals(mv.getOnlyNo())) {
                        mv.setSame(true);
                        adapter.notifyItemChanged(n);
                    }
                }
            }
        }
        List<MathCodeVO> list = adapter.getData();
        List<MathCodeVO> list2 = new ArrayList<>();
        for (int n = 0; n < list.size(); n++) {
            if (!list.get(n).isSame()) {
                list2.add(list.get(n));
            }
        }
        if (list2.size() > 0) {
            btnUpdate.setEnabled(false);
        } else {
            btnUpdate.setEnabled(true);
        }
    }

    private void sendCommand(int sendCode) {
        // Every command needs a live connection; otherwise only a toast is shown, and during a
        // send the progress dialog stays open.
        if (BluetoothManager.getInstance().checkConnection()) {
            if (sendCode == 1) {
                String data = null;
                // at most 50 entries per packet
                for (int n = sendIndex; n < list.size(); n++) {
                    // The check uses the last index already taken: after index 49 (entry 50) the
                    // next pass stops, and the acknowledgement bumps sendIndex to 50 for packet 2.
                    if (sendIndex != 0 && (sendIndex + 1) % 50 == 0) {
                        break;
                    }
                    sendIndex = n;
                    if (data == null) {
                        data = sendIndex + 1 + "_" + (list.get(n).getOnlyNo());
                    } else {
                        data = MessageFormat.format("{0},{1}", data, (sendIndex + 1) + "_" + (list.get(n).getOnlyNo()));
                    }
                }
                // Null means no entries were left from sendIndex onward, so nothing is sent.
                if (data == null) {
                    return;
                }
                // MessageFormat treats the quoted brace as a literal, so entries 1_A,2_B become
                // {1_A,2_B}.
                data = MessageFormat.format("'{'{0}}", data);

                // 构建参数
                Map<String, String> sendCnParams = new LinkedHashMap<>();
                // Packet count and one-based packet number; the LinkedHashMap keeps the keys in
                // insertion order for the builder.
                sendCnParams.put("PNUM", totalPackets + "");
                sendCnParams.put("PNO", packetNo + "");

                Map<String, String> sendCpParams = new LinkedHashMap<>();
                sendCpParams.put("Channelno", channelNo + "");
                sendCpParams.put("Map", data);

                // 构建并发送完整消息
                String commandFull = CommandMessageBuilder.buildFullMessage(
                        ProtocolCodes.code7007,
                        gateway,
                        sendCnParams,
                        sendCpParams
                );
                BluetoothManager.getInstance().sendMessage(commandFull);
            }
            if (sendCode == 2) {
                // Reading needs a chosen channel, because its channel number goes into the 7003
                // request.
                if (StringUtil.isBlank(tvChannel.getText().toString())) {
                    showToast("请先选择通道");
                    return;
                }
                Map<String, String> params = new LinkedHashMap<>();
                params.put("Channelno", channelNo + "");
                String commandParams = CommandMessageBuilder.buildMessageWithParams(ProtocolCodes.code7003, params);
                BluetoothManager.getInstance().sendMessage(commandParams);
            } else if (sendCode == 3) {
                String commandSimple = CommandMessageBuilder.buildSimpleMessage(ProtocolCodes.code7004);
                BluetoothManager.getInstance().sendMessage(commandSimple);
            }
        } else {
            SystemApplication.showToast("没有连接");
        }
    }

}
