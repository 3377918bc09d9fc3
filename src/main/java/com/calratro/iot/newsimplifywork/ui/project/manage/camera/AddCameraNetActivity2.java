/*
 * Shows a list of cameras passed in through the intent, lets the user delete rows or bind each
 * camera to a picked location, and posts the whole list to the server. Tapping a row's rebind
 * button records the row index and camera code in fields. It then shows a choice dialog whose
 * options depend on the cached agency industry type, and opens the selection screen with a request
 * code. onActivityResult maps that request code to a type string for bindCamera, which on response
 * code 201 writes the picked name into the remembered row. initData fills the adapter that
 * initCommon creates, so initCommon has to run first.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.AddCameraVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.event.Record;
import app.project.relation.AddCameraNetAdapter;
import app.ui.common.confirm.ConfirmDialog;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCameraNetActivity2 extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Set from the intent's extra_data in initData and left null when that extra is absent;
     * onNavigationClick checks for null and empty before reading its first element.
     */
    @Nullable
    private List<AddCameraVO> cameraList;
    private AddCameraNetAdapter cameraAdapter;
    private ProjectVO project;

    /**
     * Written when a row's rebind button is tapped and read after the selection screen returns:
     * deviceCode in onActivityResult, clickedPosition in bindCamera's success handler.
     */
    private int clickedPosition;
    private String deviceCode;
    /**
     * Request codes for the selection screen; onActivityResult turns 1, 2, 3 and 4 into the type
     * strings "1", "2", "3" and "4" passed to bindCamera. All three risk-point options share
     * requestRiskPoint, so they send the same type.
     */
    private final int requestDevice = 1;
    private final int requestPartDevice = 2;
    private final int requestOutlets = 3;
    private final int requestRiskPoint = 4;

    /**
     * Posts a one-element JSON array holding the picked target's id, the camera code and the type
     * string. Only response code 201 updates the row at clickedPosition with the picked name and
     * resets the adapter data so it redraws. Any other code only shows the server message.
     */
    private void bindCamera(String name, String id, String code, String cameraNetId) {
        ManageParams manageParams = new ManageParams();
        manageParams.setId(id);
        manageParams.setCode(code);
        manageParams.setType(cameraNetId);
        List<ManageParams> list = new ArrayList<>();
        list.add(manageParams);
        ApiRequests.postData(getContext(), "http://api.example/scaw/devices/cameras", JSON.toJSONString(list), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                if (resData.getCode() == 201){
                    List<AddCameraVO> addCameraList = cameraAdapter.getData();
                    AddCameraVO addCameraVO = addCameraList.get(clickedPosition);
                    addCameraVO.setPosition(name);
                    cameraAdapter.setNewData(addCameraList);
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Builds the option labels from the cached agency industry type. Codes 0, 1 and 4 get two
     * options, code 2 gets two different ones, and code 3 gets three. Any other code leaves the
     * list empty. With no run-watch info cached, no dialog is shown at all.
     */
    private void showSelectDialog() {
        final List<String> itemList = new ArrayList<String>();
        CachedUserInfoStore accountStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO runWatchInfoVO = accountStore.getRunWatchInfo();
        if (runWatchInfoVO == null) {
            return;
        }
        String agencyType = runWatchInfoVO.getAgencyIndustryType();
        if ("0".equals(agencyType) || "1".equals(agencyType) || "4".equals(agencyType)) {
            itemList.add("设备");
            itemList.add("重点部位");
        } else if ("2".equals(agencyType)) {
            itemList.add("设备");
            itemList.add("排口");
        } else if ("3".equals(agencyType)) {
            itemList.add("设备风险点");
            itemList.add("静态风险");
            itemList.add("作业风险点");
        }
        // toArray with a String array of the right size yields the CharSequence array that
        // addItems takes.
        CharSequence[] cs = itemList.toArray(new String[itemList.size()]);
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder(getContext())
                .addItems(cs,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The handler repeats the agencyType branches used for the labels,
                                // so which is an index into the list built above. For example,
                                // type 2 with which 1 opens the outlet selection under
                                // requestOutlets.
                                Bundle args = new Bundle();
                                args.putSerializable("key_project", project);
                                if ("0".equals(agencyType) || "1".equals(agencyType) || "4".equals(agencyType)) {
                                    if (which == 0) {
                                        args.putInt("key_type", SelectDeviceType.DEVICE.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestDevice);
                                    } else {
                                        args.putInt("key_type", SelectDeviceType.IMPORT_PART.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestPartDevice);
                                    }
                                } else if ("2".equals(agencyType)) {
                                    if (which == 0) {
                                        args.putInt("key_type", SelectDeviceType.DEVICE.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestDevice);
                                    } else {
                                        args.putInt("key_type", SelectDeviceType.OUTLETS.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestOutlets);
                                    }
                                } else if ("3".equals(agencyType)){
                                    // For type 3 every option uses SelectDeviceType.RISK_POINT and
                                    // differs only in key_child_type, so all results come back
                                    // under one request code.
                                    if (which == 0) {
                                        args.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                        args.putInt("key_child_type", RiskType.RISK_POINT_DEVICE.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestRiskPoint);

                                    } else if (which == 1) {
                                        args.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                        args.putInt("key_child_type", RiskType.RISK_POINT_STATIC.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestRiskPoint);
                                    } else {
                                        args.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                        args.putInt("key_child_type", RiskType.RISK_POINT_JOB.getType());
                                        startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, args, requestRiskPoint);
                                    }
                                }
                                // Runs after every branch, including an agency type that matched
                                // none.
                                dialog.dismiss();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();

    }

    /**
     * Stamps each row with the project's org id, when known, and NVR type "2" before checking its
     * position. The loop stops at the first row with a blank position, and then nothing is posted.
     * A null or empty list passes the check and is posted unchanged.
     */
    private void saveCameras() {
        List<AddCameraVO> cameraArray = cameraAdapter.getData();
        boolean canSave = true;
        if (cameraArray != null && cameraArray.size() > 0) {
            for (int i = 0; i < cameraArray.size(); i++) {
                if (project != null && project.getOrgId() != null) {
                    cameraArray.get(i).setOrgId(project.getOrgId().toString());
                }
                cameraArray.get(i).setNvrType("2");
                if (StringUtil.isBlank(cameraArray.get(i).getPosition())) {
                    canSave = false;
                    break;
                }
            }
        }
        if (!canSave) {
            showToast("请绑定位置");
            return;
        }
        ApiRequests.postData(getContext(), "http://api.example/scaw/cameras/saveCameraList", JSON.toJSONString(cameraArray), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                // On 201, posts a Record carrying event_construction on the default EventBus
                // before closing the screen.
                if (resData.getCode() == 201) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Record("event_construction"));
                    finish();
                }
            }
        });
    }

    /**
     * Posts with no body to a URL built from the id. Because id is a String, MessageFormat inserts
     * it unchanged, and a null id appears as the text null. Any success callback finishes the
     * screen whatever the response code; an error leaves it open.
     */
    private void loadCommModules(String id) {
        String loadUrl = MessageFormat.format("http://api.example/scaw/comm_modules/{0}", id);
        ApiRequests.postCommitData(getContext(), loadUrl, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                finish();
            }
        });
    }

    /**
     * Handles the buttons inside a row. Delete asks for confirmation first. Rebind stores the
     * row's code and index and opens the choice dialog, and nothing is bound until the selection
     * screen returns.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AddCameraVO model = (AddCameraVO) adapter.getItem(position);
        if (model == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvDelete:
                new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("确定要删除当前视频网关吗？")
                        .addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction("确定", (dialog, index) -> {
                            List<AddCameraVO> addCameras = adapter.getData();
                            // Uses the index captured at tap time and then refreshes the whole
                            // list, since rows after it shift up by one.
                            addCameras.remove(position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        })
                        .create(R.style.QMUI_Dialog)
                        .show();
                break;
            case R.id.tvReplaceBind:
                deviceCode = model.getCode();
                clickedPosition = position;
                showSelectDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Confirming posts to the comm module endpoint for the first camera's module id, which
     * finishes the screen on success. With no cameras, confirming does nothing and the screen
     * stays open. Cancel does nothing either.
     */
    @Override
    public void onNavigationClick() {
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .asCustom(new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onAction() {
                        if (cameraList != null && cameraList.size() > 0) {
                            loadCommModules(cameraList.get(0).getModuleId());
                        }
                    }
                }, new ConfirmDialog.CancelListener() {
                    @Override
                    public void onAction() {
                    }
                }))
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_camera_net2;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Ignores cancelled results, results without data, unknown request codes and a missing
     * key_device extra. Each known code calls bindCamera with the picked name, the id as text, the
     * code saved by the rebind tap and that code's type string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == requestDevice) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                // Concatenating with an empty string turns the id into its text form for
                // ManageParams.
                bindCamera(devicesVO.getName(), devicesVO.getId() + "", deviceCode, "1");
            } else if (requestCode == requestPartDevice) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getName(), devicesVO.getId() + "", deviceCode, "2");
            }else if (requestCode == requestOutlets) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getName(), devicesVO.getId() + "", deviceCode, "3");
            } else if (requestCode == requestRiskPoint) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getName(), devicesVO.getId() + "", deviceCode, "4");
            }
        }
    }

    /**
     * Both extras are optional; a missing one leaves its field null. The list is cast without
     * checking its elements.
     */
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("新建");
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            cameraList = (List) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("key_part_data")) {
            project = (ProjectVO) intent.getSerializableExtra("key_part_data");
        }
        // May pass null straight to the adapter. This needs cameraAdapter, which initCommon
        // creates.
        cameraAdapter.setNewData(cameraList);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cameraAdapter = new AddCameraNetAdapter(0);
        recyclerView.setAdapter(cameraAdapter);
        // Child clicks go to onItemChildClick along with the adapter and the tapped position.
        cameraAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    /**
     * Butter Knife wires this through the generated binding class, which wraps it in a debouncing
     * listener.
     */
    @OnClick({
            R.id.btnOk,
    })
    public void onViewClick(View v) {
        if (v.getId() == R.id.btnOk) {
            saveCameras();
        }
    }
}
