/*
 * Shows one channel's list of part rows in a RecyclerView through ScanPartAdapter. The rows come
 * from sticky EventBus events that are filtered by this fragment's channelType. Tapping a row's
 * scan area requests camera permission and launches the QR scanner; the scanned code is checked
 * against existing product numbers and then sent to the server. A successful reply fills the row
 * remembered in selectedPosition with a product number, a loop type and generated loop entries.
 * getPartList hands callers a copy of the current rows.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.construction.terminal.ScanPartAdapter;
import app.event.PagedList;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 回路
 *
 */
public class ConstructionChannelFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Used both for the permission request and as the request code of the settings dialog, so a
     * return from settings arrives in onActivityResult with this code; scanner results use 1.
     */
    private static final int CAMERA_REQUEST_CODE = 10000;

    private ScanPartAdapter adapter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Read from the extra_type argument; it filters incoming events, is stamped as channelNum on
     * added parts, and is sent as the channel number in the unique-code query.
     */
    private int channelType;
    /**
     * Set when a scan is tapped and read later in the query callback to choose which row to
     * update.
     */
    private int selectedPosition;

    private View emptyView;

    private String gatewayProductNum;

    private ProjectVO project;

    private String loopType;

    @BindView(R.id.viewParent)
    public View viewParent;

    public final int typeDefault = 1;
    public final int typeScan = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_construction_channel;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        // The adapter is dereferenced here, so it must already exist when these arguments are
        // read.
        if (args != null && args.containsKey("extra_type")) {
            channelType = args.getInt("extra_type");
            adapter.setNavType(channelType);
        }

        if (args != null && args.containsKey("key_gateway_productNum")) {
            gatewayProductNum = args.getString("key_gateway_productNum");
        }
        if (args != null && args.containsKey("extra_data")) {
            project =(ProjectVO) args.getSerializable("extra_data");
            adapter.setProject(project);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The empty view is inflated with the RecyclerView's parent for layout params but is not
        // attached, because the adapter takes ownership of it through setEmptyView.
        createEmptyView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ScanPartAdapter(0);
        adapter.setType(ConstructionType.GATEWAY_NO_AUTO.getTypeInt());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // The permission request comes before selectedPosition is set, which is harmless because
        // the scan result only arrives after this handler has returned.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.llScan) {
                    requestCameraPermission();
                    selectedPosition=position;
                }else if(view.getId()==R.id.tvDelete){
                    // The row is removed straight from the adapter's backing list, then the whole
                    // list is refreshed.
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Moves focus to the parent on any touch; returning false leaves the touch unconsumed for
        // other handling.
        viewParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            startScan();
        }
    }
    /**
     * A shallow copy: callers can reorder or resize it without touching the adapter's list, but
     * the PartBean objects are shared. Returns an empty list before the adapter exists.
     */
    public List<ScanSaveVO.PartBean> getPartList() {
        if (adapter == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(adapter.getData());
    }

    /**
     * Because the subscription is sticky, the last event of this type is delivered as soon as
     * register runs, even if it was posted earlier. Both add actions ignore events whose code
     * differs from channelType.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChannelEvent(PagedList<ScanSaveVO.PartBean> event) {
        if ("event_channel_add_device".equals(event.action)) {
            if (event.code != channelType) {
                return;
            }
            handleAddDevice(event.items);
        } else if ("event_channel_add_device2".equals(event.action)) {
            if (event.code != channelType) {
                return;
            }
            handleBatchAdd(event.pageCount, event.pageIndex, event.items);
        }else if ("event_refresh_partition".equals(event.action)) {
            List<ScanSaveVO.PartBean> partBeanList = adapter.getData();
            // Here pageIndex selects the row and code is the loop index removed; for example
            // pageIndex 2 and code 0 drop the first loop of the third row.
            partBeanList.get(event.pageIndex).getLoopList().remove(event.code);
            adapter.setNewData(partBeanList);
        }
    }

    public void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Runtime permission checks apply only above API 22; on older devices, or when the
        // permission is already held, scanning starts immediately.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(getContext(), permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), CAMERA_REQUEST_CODE, permissions);
        } else {
            startScan();
        }
    }

    private void startScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // Request code 1 marks the scanner result in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Each incoming part is stamped with the channel. If the row at index pageCount has loop type
     * A65 and a non-empty loop list, the loop at pageIndex is replaced in place by the loops of
     * the first item. For example, loops [L1,L2,L3] with pageIndex 1 and incoming loops [X,Y]
     * become [L1,X,Y,L3]. Otherwise the whole list is replaced by items.
     */
    public void handleBatchAdd(int pageCount, int pageIndex, List<ScanSaveVO.PartBean> items) {
        if (items!=null){
            for (ScanSaveVO.PartBean part : items) {
                part.setChannelNum(""+channelType);
            }
        }
        List<ScanSaveVO.PartBean> list = getPartList();
        if (list != null && list.size() > 0  && list.get(pageCount).getLoopList() != null && list.get(pageCount).getLoopList().size() > 0
                && StringUtil.isNotBlank(list.get(pageCount).getLoopType()) && "A65".equals(list.get(pageCount).getLoopType())) {
            // This edits a loop list shared with the adapter's beans, because getPartList copies
            // only the outer list.
            list.get(pageCount).getLoopList().remove(pageIndex);
            list.get(pageCount).getLoopList().addAll(pageIndex,items.get(0).getLoopList());
            adapter.setNewData(list);
            return;
        }
        if (adapter != null) {
            adapter.setNewData(items);
        }
    }

    /**
     * Stamps the channel on each part and replaces the adapter's rows; a null list is passed on to
     * setNewData unchanged.
     */
    public void handleAddDevice(List<ScanSaveVO.PartBean> partBeans) {
        if (partBeans!=null){
            for (ScanSaveVO.PartBean part : partBeans) {
                part.setChannelNum(""+channelType);
            }
        }
        if (adapter != null) {
            adapter.setNewData(partBeans);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial opens the app settings dialog with the same request code; otherwise a
        // rationale dialog offers to ask again.
        String msg = getResources().getString(R.string.permission_tip_camera_denid);
        // 是否总是拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(msg)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            showPermissionRationale(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scanner results are ignored; the return from settings is checked regardless.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (data != null) {
                // The scanned text comes from the codedContent extra; an exact match with any
                // existing row's product number stops the flow with a duplicate toast, and only a
                // new code is queried with terminal type 3.
                String scannedCode = data.getStringExtra("codedContent");
                if (adapter.getData() == null) {
                    return;
                }
                // 重复扫二维码
                for (ScanSaveVO.PartBean partBean : adapter.getData()) {
                    if (scannedCode.equals(partBean.getProductNum())) {
                        showToast("重复扫码");
                        return;
                    }
                }
                queryUniqueCode(scannedCode, "3");
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // Returning from the settings screen starts the scan only if the camera permission is
            // now granted.
            if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                startScan();
            }
        }
    }

    /**
     * The query sends the scanned product number, construction type 1, this channel and the
     * gateway product number from the arguments; CacheMode.NO_CACHE is passed to the request.
     */
    private void queryUniqueCode(final String productNum, String terminalType) {
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType(terminalType);
        params.setConstructionType("1");
        params.setChannelNum(""+channelType);
        params.setGatewayProductNum(gatewayProductNum);
        ApiRequests.getCached(getContext(), "http://service.example/app/simplify/unique_code", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 with a parseable body updates the row at selectedPosition; any
                // other code shows the server's message.
                if (resData.getCode() == 201) {
                    UniqueCodeVO uniqueCodeVO = parseObject(resData.getData(), UniqueCodeVO.class);
                    // 根据回应处理业务
                    if (null != uniqueCodeVO) {
                        ScanSaveVO.PartBean target = adapter.getData().get(selectedPosition);
                        target.setProductNum(productNum);
                        // Any non-null short address turns short-address display on for the whole
                        // adapter; this method never turns it back off.
                        if (uniqueCodeVO.getShortAddress() !=null)
                            adapter.setShowShortAddress(true);

                        loopType =uniqueCodeVO.getLoopType();
                        target.setLoopType(uniqueCodeVO.getLoopType());
                        List<ScanSaveVO.PartBean.LoopList> loopList = new ArrayList<>();
                        // Loop numbers are "0" followed by i+1, so a count of 3 gives 01, 02, 03
                        // and a count of 10 ends with 010. With a blank loop type the row's loop
                        // list is left as it was, though its loop type is still overwritten.
                        if (StringUtil.isNotBlank(uniqueCodeVO.getLoopType())) {
                            for (int i = 0; i < uniqueCodeVO.getLoopCount(); i++) {
                                ScanSaveVO.PartBean.LoopList loopList1 = new ScanSaveVO.PartBean.LoopList();
                                loopList1.setLoopNum("0" + (i + 1));
                                loopList1.setLoopType(uniqueCodeVO.getLoopType());
                                loopList.add(loopList1);
                            }
                            target.setLoopList(loopList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    private String cachedLoopType = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so events reach the
        // fragment only while its view exists, and the sticky event is replayed on each new view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void createEmptyView() {
        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.include_empty_msg, (ViewGroup)recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭对话框，若是摄像头权限请求则重新申请权限
     */
    private void onRetryPermissionClick(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == CAMERA_REQUEST_CODE) {
            requestCameraPermission();
        }
    }

    private void showPermissionRationale(int request, String message) {
        // The confirm button re-requests. The dialog cannot be closed by back or an outside touch.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .setPositiveButton("确定", (dialog, which)
                        -> onRetryPermissionClick(request, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

}
