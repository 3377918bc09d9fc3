/*
 * Collects terminals to register under one concentrator and submits them in one request. The list
 * starts with the terminal passed in the intent. The add button checks the camera permission and
 * opens the scanner; each scanned code that is new and within the limit is checked against
 * entry_status and added with the model number the server returns. The delete child view removes a
 * row, and the submit button joins all rows into the map and models strings for down_device,
 * closing the screen a second after success. Each accepted scan is also saved in shared
 * preferences, where LoraDebugPeiActivity reads it.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.LuRuVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.DeviceSelectParams;
import com.calratro.iot.newsimplifywork.vo.params.EntryStatusParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import androidx.core.content.ContextCompat;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.alarm.record.LuRecordAdapter;
import app.common.DividerItemDecoration;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 终端录入
 */
public class LuRuZhongActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private LuRecordAdapter adapter;
    /**
     * Changed in place by the delete handler and queryEntryStatus, each followed by
     * notifyDataSetChanged; the scan checks and submitDownDevice read it.
     */
    private List<LuRuVO> entryList = new ArrayList<>();
    private String mn;//集中器mn
    /**
     * Request code for the scanner activity; onActivityResult uses it to tell scan results apart
     * from cameraRequestCode.
     */
    final public int scanRequestCode = 1;
    private String extraData;
    private String modelNumber;
    /**
     * Used both for the runtime permission request and for the settings dialog, so a return from
     * system settings also reaches onActivityResult with this code.
     */
    private final int cameraRequestCode = 10000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lu_ru_zhong;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("\u5f55\u5165\u7ec8\u7aef");
        Intent intent = getIntent();
        // The concentrator MN sent with down_device; extraData and modelNumber seed the first row,
        // which is added even when those extras are missing.
        mn = intent.getStringExtra("key_part_data");
        extraData = intent.getStringExtra("extra_data");
        modelNumber = intent.getStringExtra("key_type");
        LuRuVO vo = new LuRuVO();
        vo.setResult(extraData);
        vo.setProductModelNumber(modelNumber);
        entryList.add(vo);
        adapter.setNewData(entryList);
        // The position is used directly as an index into entryList, so rows must stay in list
        // order.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tvDelete) {//删除录入数据
                entryList.remove(position);
                this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initCommon() {
        super.initCommon();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1, ContextCompat.getColor(getContext(), R.color.sep_line)));
        adapter = new LuRecordAdapter(0);
        recyclerView.setAdapter(adapter);
        // An empty handler; initData installs the delete handler on the same adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
    }

    @OnClick({R.id.fabAdd, R.id.llBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fabAdd:
                requestCameraPermission();
                break;
            case R.id.llBtn:
                submitDownDevice();
                break;
        }
    }

    /**
     * 提交下装终端
     */
    private void submitDownDevice() {
        // Worked example: rows A with model M1 and B with model M2 give resultStr "A_A,B_B" and
        // modelNumber "M1,M2"; each number appears on both sides of the underscore, and only the
        // last item has no trailing comma.
        String resultStr = "";//【编号_编号,编号_编号】
        String modelNumber = "";//型号
        if (entryList != null && entryList.size() > 0) {
            for (int i = 0; i < entryList.size(); i++) {
                if (i == entryList.size() - 1) {
                    resultStr += entryList.get(i).getResult() + "_" + entryList.get(i).getResult();
                    modelNumber += entryList.get(i).getProductModelNumber();
                } else {
                    resultStr += entryList.get(i).getResult() + "_" + entryList.get(i).getResult() + ",";
                    modelNumber += entryList.get(i).getProductModelNumber() + ",";
                }
            }
        }

        // An empty list leaves resultStr empty, so nothing is sent and the user is asked to scan
        // first.
        if (!StringUtils.isNotBlank(resultStr)) {
            showToast("\u8bf7\u626b\u7801\u6dfb\u52a0\u7ec8\u7aef");
            return;
        }

        DeviceSelectParams params = new DeviceSelectParams();
        params.setChannelNo("1");//通道号
        params.setType("1");//规约类型
        params.setMn(mn);//集中器MN
        params.setMap(resultStr);//设备信息
        params.setModels(modelNumber);//设备型号
        ApiRequests.getCached(getContext(), "http://iot-api.example/service/comm_modules/down_device", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                dismissProgressDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    // Waits one second, then closes the screen and dismisses the dialog in the
                    // same step.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            dismissProgressDialog();
                        }
                    }, 1000);
                } else {
                    dismissProgressDialog();
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u00b7\u00b7\u00b7");
            }
        }, CacheMode.NO_CACHE);
    }

    //========================扫码=========================

    private void openScanner() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = buildScanConfig();
        intent.putExtra("zxingConfig", config);
        // The scan comes back in onActivityResult under scanRequestCode, with its text in the
        // "codedContent" extra.
        startActivityForResult(intent, scanRequestCode);
    }

    //定制二维码参数
    public ZxingConfig buildScanConfig() {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setFullScreenScan(false);//是否全屏扫描
        return config;
    }

    public void requestCameraPermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        // Runtime permissions apply above API 22; below that, or when the permission is already
        // held, the scanner opens at once. Otherwise EasyPermissions asks and reports through
        // onPermissionsGranted or onPermissionsDenied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), cameraRequestCode, perms);
        } else {
            openScanner();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results are handled only with RESULT_OK; a settings return is handled with any result.
        if (resultCode == Activity.RESULT_OK || requestCode == cameraRequestCode) {
            if (requestCode == scanRequestCode) {
                if (data != null) {
                    String scanResult = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(scanResult)) {
                        // Checks run only when the list has rows. With 30 rows a scan is rejected;
                        // with 29 one more is let through if it is not a duplicate.
                        if (this.entryList != null && this.entryList.size() > 0) {
                            if (this.entryList.size() >= 30) {//单次最多录入30条记录
                                showToast("\u5355\u6b21\u6700\u591a\u5f55\u516530\u6761\u8bb0\u5f55");
                                return;
                            } else {
                                for (int i = 0; i < this.entryList.size(); i++) {
                                    if (scanResult.equals(this.entryList.get(i).getResult())) {//编号重复,不加入列表
                                        showToast("\u5f55\u5165\u7ec8\u7aef\u91cd\u590d");
                                        return;
                                    }
                                }
                            }
                        }
                        // Saved before the server check, so a code that entry_status later rejects
                        // still becomes the product number that LoraDebugPeiActivity reads.
                        SpUtils.put(getContext(), "sp_agency_industry_type", scanResult);
                        queryEntryStatus(scanResult);
                    }
                }
            } else if (requestCode == cameraRequestCode) {//开了摄像头权限并执行了自己的事件
                // A return from system settings carries no grant, so the permission is checked
                // again before scanning.
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    openScanner();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == cameraRequestCode) {//开了摄像头权限并执行了自己的事件
            openScanner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String tip = getResources().getString(R.string.permission_tip_camera_denid);
        // A permanently denied permission can only be turned on in system settings, so that dialog
        // is shown; otherwise the app's own dialog offers to ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(tip)
                    .setRationale("\u5982\u679c\u4e0d\u6253\u5f00\u6444\u50cf\u5934\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u626b\u63cf\u88c5\u7f6e")
                    .setRequestCode(requestCode).build().show();
        } else {
            showCameraDeniedDialog(requestCode, "\u5982\u679c\u4e0d\u6253\u5f00\u6444\u50cf\u5934\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u626b\u63cf\u88c5\u7f6e");
        }
    }

    private void showCameraDeniedDialog(int requestCode, String tip) {
        new AlertDialog.Builder(getContext())
                .setTitle("\u63d0\u9192")
                .setMessage(tip)
                .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
                    // The positive button asks for the permission again; the negative button only
                    // closes the dialog.
                    handleDialogChoice(requestCode, dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void handleDialogChoice(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the camera code asks again; any other code just closes the dialog.
        if (requestCode == cameraRequestCode) {
            requestCameraPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back into onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 查询部件录入状态
     */
    private void queryEntryStatus(String productNum) {
        EntryStatusParams params = new EntryStatusParams();
        params.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://iot-api.example/service/device_parts/entry_status", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    // The row stores the scanned number as sent and the model number from the
                    // server's data. Duplicates and the limit were checked before the request, not
                    // here.
                    DebugBaseInfoVO baseInfo = parseJsonObject(resData.getData(), DebugBaseInfoVO.class);
                    LuRuVO vo = new LuRuVO();
                    vo.setResult(productNum);
                    vo.setProductModelNumber(baseInfo.getProductModelNumber());
                    entryList.add(vo);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

}
