/*
 * Shows the parts of one gateway channel in a list, where the user adds devices, scans a code into
 * a row, and deletes rows or loops. Arguments supply the channel type, the gateway product number
 * and the project, and later requests and events use them. Tapping a row's scan area stores its
 * position, checks camera permission through EasyPermissions and opens the scanner. The scanned
 * number is checked for duplicates, then sent to the server, and the reply fills that stored row.
 * EventBus is registered from creating the view until destroying it, and sticky events can add
 * devices or change loops.
 */
package com.calratro.iot.newsimplifywork.ui.construction.fragment;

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
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO.PartBean;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO.PartBean.LoopList;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.PagedList;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;
import app.common.core.module.view.page.adapter.ChannelPartAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class NotNetworkChannelFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled in by the generated view binding, which is why these view fields are public and not
     * private.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.viewParent)
    public View viewParent;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * Set up in initData. Every server reply, event and activity result writes its rows into this
     * adapter.
     */
    private ChannelPartAdapter adapter;
    private View emptyView;

    // requestCode for launching the CaptureActivity for result
    public final int scanRequestCode = 1;

    /**
     * Kept apart from scanRequestCode and selectDeviceRequestCode so onActivityResult can tell
     * which flow returned.
     */
    private static final int REQUEST_CAMERA = 10000;

    private int channelType;
    public final int manualChannelType = 3;

    /**
     * Row index stored when the scan button is tapped, and read later when the server reply for
     * that scan arrives.
     */
    private int selectedPosition;

    private String gatewayProductNum;

    public final int selectDeviceRequestCode = 4;

    private String pendingText = null;

    // 回路类型
    private String loopType;
    // 工程
    private ProjectVO project;

    public NotNetworkChannelFragment() {
    }

    /**
     * 启动扫一扫界面
     */
    private void startCaptureActivity() {
        // Launched for a result, so the scanned text comes back to onActivityResult under
        // scanRequestCode.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent, scanRequestCode);
    }

    private void addEmptyView() {
        // Passing the RecyclerView's parent with attach false gives the empty view correct layout
        // params without adding it to that parent.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 查询选中的 唯一码
     *
     * @param productNum
     * @param terminalType
     */
    private void queryUniqueCode(final String productNum, String terminalType) {
        // Builds the lookup from the scanned number, the channel number and the gateway number.
        // The construction type is fixed at "1", and NO_CACHE means every lookup goes to the
        // server.
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType(terminalType);
        params.setConstructionType("1");
        params.setChannelNum(channelType + "");
        params.setGatewayProductNum(gatewayProductNum);
        ApiRequests.getCached(getContext(), "http://api.example/simplify/unique_code", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                // Only code 201 counts as success here. Any other code shows the server's message,
                // and the row stays unchanged.
                if (data.getCode() == 201) {
                    UniqueCodeVO vo = parseObject(data.getData(), UniqueCodeVO.class);
                    if (vo != null) {
                        PartBean partBean = adapter.getData().get(selectedPosition);
                        partBean.setProductNum(productNum);
                        if (vo.getShortAddress() != null) {
                            // This only ever turns the short-address display on, and nothing here
                            // turns it off again.
                            adapter.setShowShortAddress(true);
                        }

                        loopType = vo.getLoopType();
                        partBean.setLoopType(vo.getLoopType());
                        List<LoopList> list = new ArrayList<>();
                        if (StringUtil.isNotEmpty(vo.getLoopType())) {
                            // One loop entry is made per loop count, numbered by putting "0"
                            // before i+1. For example, a count of 3 gives 01, 02 and 03. The loop
                            // list is left as it was when the reply has no loop type.
                            for (int i = 0; i < vo.getLoopCount(); i++) {
                                LoopList loopList = new LoopList();
                                loopList.setLoopNum("0" + (i + 1));
                                loopList.setLoopType(vo.getLoopType());
                                list.add(loopList);
                            }
                            partBean.setLoopList(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Called from the rationale dialog's confirm button, and it asks for the camera again only
     * when the request was for the camera.
     */
    private void handleCameraDialogResult(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == REQUEST_CAMERA) {
            checkCameraPermissionAndScan();
        }
    }

    private void showPermissionRationale(int requestCode, String title) {
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(title)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> handleCameraDialogResult(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_not_network_channel;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each argument is read only when its key is present, so fields with a missing key
            // keep their defaults, such as channelType 0.
            if (arguments.containsKey("extra_type")) {
                channelType = arguments.getInt("extra_type");
                adapter.setNavType(channelType);
            }

            if (arguments.containsKey("key_gateway_productNum")) {
                gatewayProductNum = arguments.getString("key_gateway_productNum");
            }

            if (arguments.containsKey("extra_data")) {
                project = (ProjectVO) arguments.getSerializable("extra_data");
                adapter.setProject(project);
            }
        }

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", channelType);
                // Sends the project and this channel's type to the device picker. Its answer
                // returns under selectDeviceRequestCode, and onActivityResult turns it into the
                // list data.
                bundle.putInt("key_finish", 1);
                openActivityForResult(getContext(), SelectMoreDeviceActivity.class, bundle, selectDeviceRequestCode);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        addEmptyView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChannelPartAdapter(0);
        // The adapter starts with no rows, and the empty view shows until data arrives.
        adapter.setType(ConstructionType.GATEWAY_NO_AUTO.getTypeInt());
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.llScan) {
                    checkCameraPermissionAndScan();
                    // The scanner opens for a result, and that result is handled later, so this
                    // position is stored before the scan number comes back.
                    selectedPosition = position;
                } else if (view.getId() == R.id.tvDelete) {
                    // Removes the row from the adapter's own list and then redraws the whole list.
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        viewParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 清空焦点
                view.requestFocus();
                // Returning false leaves the touch unconsumed, so child views still get it after
                // focus moves to the parent.
                return false;
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CAMERA) {
            startCaptureActivity();
        }
    }

    /**
     * Returns a new list, so adding or removing entries does not change the adapter. The PartBean
     * objects themselves are shared, so changing one does change what the adapter shows.
     */
    public List<PartBean> getPartList() {
        if (adapter == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(adapter.getData());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChannelEvent(PagedList<PartBean> event) {
        if ("event_channel_add_device".equals(event.eventName)) {
            // Sticky events reach every registered channel fragment, so each one applies only the
            // events whose type matches its own channel.
            if (event.type == channelType) {
                addChannelDevices(event.items);
            }
        } else if ("event_channel_add_device2".equals(event.eventName)) {
            // A65单回路扩展
            if (event.type == channelType) {
                replaceLoopParts(event.pageCount, event.pageIndex, event.items);
            }
        } else if ("event_refresh_partition".equals(event.eventName)) {
            // 删除回路
            List<PartBean> dataList = adapter.getData();
            // event.type is an int, so this removes the loop at that index from row pageIndex, not
            // a matching object.
            dataList.get(event.pageIndex).getLoopList().remove(event.type);
            adapter.setNewData(dataList);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String rationale = getResources().getString(R.string.permission_tip_camera_denid);
        // If the camera is permanently denied, it sends the user to the app settings with
        // REQUEST_CAMERA. When they return, onActivityResult checks the permission again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(rationale)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build().show();
        } else {
            showPermissionRationale(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }

    public void checkCameraPermissionAndScan() {
        String perms[] = {Manifest.permission.CAMERA};
        // Runtime permission checks apply only above API 22. On older versions the permission is
        // granted at install, so the scanner opens directly.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), REQUEST_CAMERA, perms);
        } else {
            startCaptureActivity();
        }
    }

    /**
     * A65 多回路扩展方法
     *
     * @param pageIndex
     * @param pageCount
     * @param list
     */
    public void replaceLoopParts(int pageIndex, int pageCount, List<PartBean> list) {
        // Every incoming part is tagged with this fragment's channel number before it is shown.
        if (list != null) {
            for (PartBean partBean : list) {
                partBean.setChannelNum(channelType + "");
            }
        }

        List<PartBean> partList = getPartList();
        if (partList != null && partList.size() > 0) {
            // For an A65 row that has loops, the loop at index pageCount is swapped for the loops
            // of the first incoming part. For example, loops [01,02,03] with pageCount 1 and
            // incoming [a,b] become [01,a,b,03]. Any other case replaces the whole list with the
            // incoming parts.
            if (partList.get(pageIndex).getLoopList() != null && partList.get(pageIndex).getLoopList().size() > 0) {
                if (StringUtil.isNotEmpty(partList.get(pageIndex).getLoopType())
                        && "A65".equals(partList.get(pageIndex).getLoopType())) {
                    partList.get(pageIndex).getLoopList().remove(pageCount);
                    partList.get(pageIndex).getLoopList().addAll(pageCount, list.get(0).getLoopList());

                    adapter.setNewData(partList);
                    return;
                }
            }
        }
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /**
     * 给每个装置设置通道号后刷新列表
     *
     * @param list
     */
    public void addChannelDevices(List<PartBean> list) {
        // Every part gets this fragment's channel number, and the list then replaces the adapter's
        // data rather than being added to it.
        if (list != null) {
            for (PartBean partBean : list) {
                partBean.setChannelNum(channelType + "");
            }
        }

        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle results of scanning, permission settings and device selection
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CAMERA) {
            if ((requestCode == scanRequestCode)) {
                if (data != null) {
                    String productNum = data.getStringExtra("codedContent");
                    if (adapter.getData() != null) {
                        boolean isExisted = false;
                        // Compares the scanned number with every row's product number. A match
                        // shows a toast and stops the lookup, so each number appears only once in
                        // the list.
                        for (PartBean partBean : adapter.getData()) {
                            if (productNum.equals(partBean.getProductNum())) {
                                isExisted = true;
                                showToast("重复扫码");
                                break;
                            }
                        }
                        if (!isExisted) {
                            queryUniqueCode(productNum, "3");
                        }
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    startCaptureActivity();
                }
            } else if (requestCode == selectDeviceRequestCode) {
                if (data != null) {
                    String jsonResult = data.getStringExtra("key_part_data");
                    String extraData = data.getStringExtra("extra_data");
                    if (StringUtil.isNotEmpty(jsonResult)) {
                        // The picker returns its selected parts as JSON, and they replace the
                        // current list.
                        List<PartBean> list = parseArray(jsonResult, PartBean.class);
                        adapter.setNewData(list);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Registering here means sticky events posted earlier are delivered as soon as this
        // fragment registers.
        org.greenrobot.eventbus.EventBus.getDefault().register(this); // 注册EventBus
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this); // 分发事件列表中取消注册this
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
