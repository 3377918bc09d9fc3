/*
 * Lets the user lay out partitions on a gateway, group them into loops that are each tied to one
 * device, and then submit the layout. partitionRows holds a header row at index 0, whose children
 * are partitionCount blank editable partitions, and after it one row per loop. Partitions the user
 * checks arrive in newPartitions through a sticky EventBus event. Adding a loop opens the device
 * picker; its result appends a loop row built from the checked partitions and stamps the chosen
 * device on that row. Submitting posts every loop row as device parameters and, on success, opens
 * part management and closes with result 1001.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.PagedList;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.construction.terminal.LoopPartitionAdapter;
import app.ui.dialog2.PartitionInputDialog;
import app.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.PartitionVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.PartitionParams;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstructionPartitionActivity extends BaseActivity {

    @BindView(R.id.tvGateway)
    public TextView tvGateway;
    @BindView(R.id.iv_change_gateway)
    public ImageView ivChangeGateway;
    @BindView(R.id.btn_add_loop)
    public TextView btnAddLoop;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_add_partition)
    public Button btnAddPartition;

    private LoopPartitionAdapter adapter;
    /**
     * Index 0 is treated as the header row holding the blank partitions. Each later entry is one
     * loop whose children are the partitions it covers.
     */
    private List<PartitionVO> partitionRows = new ArrayList<>();
    private String productNum = "";
    private ProjectVO project;
    /**
     * Read from the "partition" extra in initCommon and replaced by the count dialog. It sets how
     * many blank partitions the header row gets.
     */
    private int partitionCount = 0;
    /**
     * The partitions the user currently has checked. Each addPartition event replaces the whole
     * list, and it is emptied after a loop is added or the layout is reset.
     */
    private List<PartitionVO> newPartitions = new ArrayList<>();
    /**
     * Links the device picker launch in onClick to the result handling in onActivityResult.
     */
    public final int deviceRequestCode = 3;

    /**
     * Launches through the passed context, which must be a BaseActivity or the cast throws, then
     * replaces the exit animation with a fade.
     */
    @Override
    public void startActivityForResult2(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_partition;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Because delivery is sticky, the last posted event also reaches this activity when it
     * registers. Events with any other tag are ignored. The items are added into this activity's
     * own list rather than keeping the event's list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPartitionEvent(PagedList<PartitionVO> events) {
        if ("addPartition".equals(events.getTag())) {
            newPartitions.clear();
            newPartitions.addAll(events.items);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == deviceRequestCode) {
            // A missing intent counts as abandoning the selection, so the checks are cleared. A
            // missing device below returns early but keeps the checks.
            if (data == null) {
                newPartitions.clear();
                return;
            }
            DevicesVO devices = (DevicesVO) data.getSerializableExtra("key_device");
            if (devices == null) return;

            // Appends the new loop row built from the checked partitions before the device is
            // stamped, so the matching loop below can find it.
            refreshPartitionList();
            adapter.removeBound(newPartitions);
            for (int m = 0; m < partitionRows.size(); m++) {
                PartitionVO rows = partitionRows.get(m);
                // Skips the header row, whose children are the blank partitions and take no
                // device.
                if (m == 0) continue;

                for (int i = 0; i < rows.getAddPartition().size(); i++) {
                    PartitionVO row = rows.getAddPartition().get(i);
                    for (int j = 0; j < newPartitions.size(); j++) {
                        PartitionVO column = newPartitions.get(j);
                        // Matches by partition id, so any loop row that holds a checked id gets
                        // the device. For example, checking ids 2 and 3 puts the device on the
                        // newly appended row that contains them.
                        if (row.getId() == column.getId()) {
                            rows.setDevicesId(String.valueOf(devices.getId()));
                            rows.setDevicesName(devices.getName());
                            rows.setDevicesPosition(devices.getPosition());
                            rows.setDevicesInstallPlace(devices.getInstallPlace());
                            rows.setLoopName("回路名称:" + devices.getName());
                        }
                    }
                }
            }
            // Cleared only after matching, because the loop above needs the checked ids.
            newPartitions.clear();
            adapter.notifyDataSetChanged();
            ToastUtil.showToastDebounced(this, "添加设备成功", Toast.LENGTH_LONG);
        }
    }

    @OnClick({R.id.iv_change_gateway, R.id.btn_add_loop, R.id.btn_add_partition})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_change_gateway) {
            showGatewaySwitchDialog();
        } else if (view.getId() == R.id.btn_add_loop) {
            // A loop needs at least one checked partition, so with none the picker is not opened.
            if (newPartitions.size() == 0) {
                ToastUtil.showToastDebounced(this, "请勾选要添加的分区！", Toast.LENGTH_LONG);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
            startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, deviceRequestCode);
        } else if (view.getId() == R.id.btn_add_partition) {//所有回路，分区全部添加完毕后点击提交参数
            // A data size of 1 means only the header row exists and no loop has been added, so
            // there is nothing to submit.
            if (adapter.getData().size() - 1 == 0) {
                ToastUtil.showToastDebounced(this, "请添加回路！", Toast.LENGTH_LONG);
                return;
            }
            submitPartitions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, and with the one the adapter makes when built.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            productNum = getIntent().getStringExtra("key_gateway_productNum");
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        // getStringExtra returns null when the extra is absent, and that null then replaces the
        // empty default.
        tvGateway.setText(productNum);

        // Builds the header row. This relies on initCommon having already set partitionCount and
        // created the adapter.
        refreshPartitionList();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        partitionCount = getIntent().getIntExtra("partition", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoopPartitionAdapter(0, ConstructionPartitionActivity.this);
        recyclerView.setAdapter(adapter);
    }

    // 通过“分区”的数量显示，所以通过下列函数重新刷新列表
    private void refreshPartitionList() {
        // An empty list means a fresh layout, so the header row is built with ids 1 to
        // partitionCount. For example, a count of 3 gives blank partitions 1, 2 and 3, each
        // checkable and editable.
        if (partitionRows.size() == 0) {
            PartitionVO row = new PartitionVO();
            row.setPartitionNumber("分区序号");
            row.setPartitionMark("分区角标(米)");
            row.setPartitionName("分区名称");
            row.setVisibleChb(true);
            row.setSelectChb(false);
            for (int m = 0; m < partitionCount; m++) {
                PartitionVO rows = new PartitionVO();
                rows.setId(m + 1);
                rows.setSelectChb(false);
                rows.setOnClick(true);
                rows.setInputEdit(true);
                row.getAddPartition().add(rows);
            }
            partitionRows.add(row);
        } else {
            // Otherwise a loop row is appended, made of the checked partitions and locked so they
            // can no longer be checked, clicked or edited.
            PartitionVO row = new PartitionVO();
            row.setPartitionName("分区数量:"+newPartitions.size());
            for (int j = 0; j < newPartitions.size(); j++) {
                PartitionVO column = newPartitions.get(j);
                // Overwritten on each pass, so the row ends up with the id of the last checked
                // partition.
                row.setId(column.getId());
                row.setLoopName("回路名称:" + column.getDevicesName());//回路名称
                // An empty name falls back to the mark range; for example, partition1 0 and
                // partition2 50 give "0-50".
                column.setPartitionName(("".equals(column.getPartitionName()) ? column.getPartition1() + "-" + column.getPartition2() : column.getPartitionName()));
                column.setOnClick(false);
                column.setVisibleChb(false);
                column.setSelectChb(false);
                column.setInputEdit(false);
                row.getAddPartition().add(column);
            }
            row.setVisibleChb(false);
            row.setOnClick(false);
            partitionRows.add(row);
            row.sortPartition(partitionRows);
        }
        adapter.setNewData(partitionRows);
    }

    // 提交分区
    private void submitPartitions() {
        // One parameter object covers the whole gateway and is sent as a one-element JSON array;
        // the terminal type is fixed at 2.
        PartitionParams params = new PartitionParams();
        params.setProductNum(productNum);
        // Needs the project from the launching intent, because its org and project ids are read
        // here.
        params.setOrgId(String.valueOf(project.getOrgId()));
        params.setProjectId(String.valueOf(project.getId()));
        params.setTerminalType("2");

        List<PartitionParams.Devices> deviceList = buildDeviceParams();
        params.getPartList().addAll(deviceList);
        List<PartitionParams> params2 = new ArrayList<>();
        params2.add(params);
        Log.d(className, "PartitionParams: ====params===" + JSON.toJSONString(params));
        ApiRequests.postData(this, "http://iot-api.example/service/device_parts", JSON.toJSONString(params2), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // The server signals success with code 201. Any other code shows the server's
                // message and keeps the screen open.
                if (resData.getCode() == 201) {
                    ToastUtil.showToastDebounced(ConstructionPartitionActivity.this, "操作成功", Toast.LENGTH_LONG);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    // Result 1001 makes ConstructionOpticalFiberActivity close as well, leaving
                    // part management on top.
                    setResult(1001);
                    finish();
                } else {
                    showToast(resData.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    private List<PartitionParams.Devices> buildDeviceParams() {
        List<PartitionParams.Devices> deviceList = new ArrayList<>();
        for (int m = 0; m < partitionRows.size(); m++) {
            // Skips the header row; each later row becomes one device entry.
            if (m == 0) continue;
            PartitionVO rows = partitionRows.get(m);
            PartitionParams.Devices devices = new PartitionParams.Devices();
            devices.setDeviceId(rows.getDevicesId());
            devices.setDeviceName(rows.getDevicesName());
            devices.setPosition(rows.getDevicesPosition());
            // The product number sent for each device is its row index as text; for example, the
            // first loop after the header sends "1".
            devices.setProductNum(String.valueOf(m));
            devices.setInstallPlace(rows.getDevicesInstallPlace());
            for (int i = 0; i < rows.getAddPartition().size(); i++) {
                PartitionVO column = rows.getAddPartition().get(i);
                PartitionParams.Point point = new PartitionParams.Point();
                // Each covered partition becomes a point keyed by its id, with its subscript
                // rebuilt from the two mark values as partition1-partition2.
                point.setPartitionNum(column.getId());
                point.setPartitionName(column.getPartitionName());
                point.setPartitionSubscript(column.getPartition1() + "-" + column.getPartition2());
                devices.getPointList().add(point);
            }
            Log.d(className, "PartitionParams: ====devices===" + devices.toString());
            deviceList.add(devices);
        }
        return deviceList;
    }

    /**
     * Reuses the partition count dialog. Confirming a new count discards every loop and every
     * checked partition and rebuilds only the header, while dismissing leaves the layout as it
     * was.
     */
    private void showGatewaySwitchDialog() {
        final PartitionInputDialog dialog = new PartitionInputDialog(this);
        dialog.setCancelable(false);
        dialog.setDismissListener(new PartitionInputDialog.OnPartitionDismissListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new PartitionInputDialog.OnPartitionConfirmListener() {
            @Override
            public void onConfirm(int partition) {
                partitionCount = partition;
                recyclerView.removeAllViews();
                // Emptying partitionRows makes refreshPartitionList take its header branch with
                // the new count.
                partitionRows.clear();
                newPartitions.clear();
                refreshPartitionList();
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
