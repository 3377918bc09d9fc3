/*
 * Lists a project's camera sub-devices page by page, filtered by gateway, name and a run-state
 * code, and lets the user delete a camera or rebind it to another target. initData reads the
 * project and gateway from the intent, then starts the state-dictionary load and the first page.
 * Swipe, search and the state menu call refreshCameras, while the adapter's load-more hook calls
 * loadMoreCameras, and both go through loadCameras. Rebinding has two steps: the chosen camera's
 * code is kept in cameraCode and a picker screen is opened with a request code that depends on the
 * user's agency type. onActivityResult then maps that request code to the bind type that
 * bindCamera sends.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.calratro.iot.newsimplifywork.vo.params.SubsetParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.project.relation.CameraManageAdapter;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CameraSubsetActivity extends BaseActivity {
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    /**
     * Built the first time the state menu opens and reused after that; popMenuItems is its item
     * list.
     */
    private PopMenu systemFormPopup;
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * State dictionary entries kept by loadPartStateCodes; empty until that request succeeds, so
     * the menu can open with no items.
     */
    private List<DictionaryVO> dictionaryItems = new ArrayList<>();
    /**
     * Chosen state code; null or blank means no state filter is sent.
     */
    private String state = null;//运行状态查询

    public CameraManageAdapter listAdapter;
    private View emptyView;
    private ProjectVO project;
    /**
     * Value of the key_type extra; when the extra is absent it stays null and no gateway filter is
     * added.
     */
    private String gateway;
    /**
     * Code of the camera whose rebind button was pressed last; onActivityResult reads it as the
     * subitem passed to bindCamera.
     */
    private String cameraCode;

    /**
     * Request codes for the picker; onActivityResult maps requestDevice to bind type "1",
     * requestImportPart to "2", requestOutlets to "3" and requestRiskPoint to "4".
     */
    private final int requestDevice = 1;
    private final int requestImportPart = 2;
    private final int requestOutlets = 3;
    private final int requestRiskPoint = 4;

    /**
     * 摄像头子设备点击
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's current data; a null item skips both actions.
        final CameraVO cameraVO = (CameraVO) adapter.getItem(position);
        if (cameraVO == null) {
            return;
        }
        // Delete asks for confirmation first; only the confirm action calls deleteCamera, and it
        // dismisses the dialog before the request starts.
        if (view.getId() == R.id.tvDelete) {
            new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage("确定要删除当前摄像头吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        deleteCamera(cameraVO);
                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        } else if (view.getId() == R.id.tvReplaceBind) {
            // The code is stored before the chooser opens because the picker result arrives later
            // in onActivityResult, which has no other link to this row.
            cameraCode = cameraVO.getCode();
            showSelectDeviceDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_subset;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.btnSearch, R.id.tvSystemForm})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSearch) {
            refreshCameras();
        } else if (view.getId() == R.id.tvSystemForm) {
            showSystemFormMenu(view);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("子设备列表");
        Intent intent = getIntent();
        // Both extras are optional and are read only if present.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_type")) {
            gateway = intent.getStringExtra("key_type");
        }
        // The spinner is shown by hand for the first load; the request's onStart turns it off
        // again.
        swipeLayout.setRefreshing(true);
        // The dictionary request and the first page request run side by side, and neither waits
        // for the other.
        loadPartStateCodes();
        refreshCameras();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        etSearch.setHint("请输入摄像头名称");
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter supplies the paging values that loadCameras reads: initial page, next page,
        // page size and load count.
        this.listAdapter = new CameraManageAdapter(0);
        recyclerView.setAdapter(this.listAdapter);
        swipeLayout.setOnRefreshListener(() -> refreshCameras());
        // The adapter calls loadMoreCameras when the list nears its end; the recycler view is
        // passed in as the view it watches.
        this.listAdapter.setOnLoadMoreListener(() -> loadMoreCameras(), this.recyclerView);
        this.listAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        showEmptyView();
    }

    private void showEmptyView() {
        // Inflated against the recycler's parent without attaching it, so it gets that parent's
        // layout params; it is shown only when a refresh returns no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreCameras() {
        loadCameras(LoadDataType.LOADMORE);
    }

    private void refreshCameras() {
        loadCameras(LoadDataType.REFRESH);
    }

    private void deleteCamera(CameraVO cameraVO) {
        if (cameraVO == null) {
            return;
        }
        // MessageFormat puts the id string in place of {0}; for example, id 42 gives a path ending
        // in /cameras/42.
        String url = MessageFormat.format("http://iot-service.example/app/cameras/{0}", cameraVO.getId().toString());
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                // On success the list reloads from the first page, so the removed row disappears.
                refreshCameras();
            }
        });
    }

    private void bindCamera(String gateway, String subitem, String type) {
        // The body is a JSON array with one item: id is the picked target's id, code is the camera
        // code and type is the bind type string chosen in onActivityResult.
        ManageParams manageParams = new ManageParams();
        manageParams.setId(gateway);
        manageParams.setCode(subitem);
        manageParams.setType(type);
        List params = new ArrayList();
        params.add(manageParams);
        ApiRequests.postData(getContext(), "http://iot-service.example/app/devices/cameras", JSON.toJSONString(params), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                // Only code 201 triggers a reload; any other code just shows the server message.
                if (data.getCode() == 201) {
                    refreshCameras();
                }
            }
        });
    }

    /**
     * 加载摄像头列表
     */
    private void loadCameras(LoadDataType loadType) {
        // Refresh asks for getLoadCount rows from the initial page; load more asks for the next
        // page with getPageSize rows, so the two sizes can differ.
        int page;
        int size;
        if (loadType == LoadDataType.LOADMORE) {
            page = this.listAdapter.nextPage();
            size = listAdapter.getPageSize();
        } else {
            page = this.listAdapter.getInitPage();
            size = listAdapter.getLoadCount();
        }
        SubsetParams params = new SubsetParams();
        if (gateway != null) {
            params.setGateway(gateway);
        }
        // A null or blank state is left out, so the query is not filtered by state.
        if (StringUtil.isNotBlank(state)) {
            params.setState(state);
        }
        // The search text is always sent, even when it is empty.
        params.setName(etSearch.getText().toString());
        params.setOrgId(project.getOrgId() + "");
        params.setNvrType("2");
        params.setCurrentPage(String.valueOf(page));
        params.setPageSize(String.valueOf(size));
        ApiRequests.getCached(getContext(), "http://iot-service.example/app/cameras", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // Only load more has adapter state to reset on failure; a failed refresh keeps the
                // rows already shown.
                if (loadType == LoadDataType.LOADMORE) {
                    listAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ResData data) {
                // Any code other than 201 is treated as failure, and the list, counter and
                // load-more state stay as they were.
                if (201 != data.getCode()) {
                    showToast(data.getMessage());
                    return;
                }
                // The counter shows the server's total count, not the number of rows loaded so
                // far.
                tv_name.setText(String.valueOf(data.getTotalCount()));
                List<CameraVO> cameraList = parseJsonArray(data.getData(), CameraVO.class);
                // With rows, a refresh replaces the data and re-enables load more, and a load more
                // appends them. With no rows, a refresh clears the list and shows the empty view,
                // while an empty load more is handled only by the block below.
                if (cameraList != null && cameraList.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        listAdapter.setEnableLoadMore(true);
                        listAdapter.setNewData(cameraList);
                    } else {
                        listAdapter.addData(cameraList);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        listAdapter.setNewData(null);
                        listAdapter.setEmptyView(emptyView);
                    }
                }
                // a full page means more may follow
                if (loadType == LoadDataType.REFRESH) {
                    // A refresh that filled its whole load count may have more to come; with a
                    // load count of 10, ten rows keep load more open, while seven rows or a null
                    // list end it. The boolean passed to loadMoreEnd chooses whether the end
                    // footer is hidden.
                    if (cameraList != null && listAdapter.getLoadCount() <= cameraList.size()) {
                        listAdapter.loadMoreComplete();
                    } else {
                        listAdapter.loadMoreEnd(true);
                    }
                } else {
                    if (cameraList != null && listAdapter.getPageSize() <= cameraList.size()) {
                        listAdapter.loadMoreComplete();
                    } else {
                        // When a later page comes back short, the end footer is shown unless the
                        // adapter is still on page 1.
                        if (listAdapter.getCurrentPage() == 1) {
                            listAdapter.loadMoreEnd(true);
                        } else {
                            listAdapter.loadMoreEnd(false);
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                // The spinner is turned off as soon as the request starts, not when it completes.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {

            }
        }, CacheMode.NO_CACHE);
    }

    private void showSystemFormMenu(View view) {
        // The list is cleared and refilled in place, so it stays the same list object that was
        // handed to the PopMenu on the first open.
        popMenuItems.clear();
        if (dictionaryItems != null && dictionaryItems.size() > 0) {
            for (int i = 0; i < dictionaryItems.size(); i++) {
                PopMenuVO popMenuVO = new PopMenuVO();
                popMenuVO.setName(dictionaryItems.get(i).getName());
                popMenuVO.setId(dictionaryItems.get(i).getValue());
                popMenuItems.add(popMenuVO);
            }
        }
        // The popup is built only once, anchored to the view it was first opened from.
        if (systemFormPopup == null) {
            systemFormPopup = new PopMenu(getContext(), popMenuItems, view);
        }
        systemFormPopup.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO popMenuVO, int position) {
                // position indexes dictionaryItems directly, which works because the menu items
                // were built from that list in the same order.
                state = dictionaryItems.get(position).getValue();
                tvSystemForm.setText(popMenuVO.getName());
                refreshCameras();
            }
        });
        systemFormPopup.show();
    }

    private void loadPartStateCodes() {
        // This request has no query parameters, and its errors are ignored, which leaves the state
        // menu empty.
        ApiRequests.getCached(getContext(), "http://iot-service.example/app/dictionary_datas/partStateCode/data", null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    List<DictionaryVO> list = parseJsonArray(data.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Only entries whose name equals one of the two fixed labels are kept
                            // for the menu.
                            if ("上线".equals(list.get(i).getName()) || "离线".equals(list.get(i).getName())) {
                                dictionaryItems.add(list.get(i));
                            }
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void showSelectDeviceDialog() {
        List<String> items = new ArrayList<>();
        // If there is no cached run-watch info, no dialog is shown.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            final String agencyType = runWatchInfoVO.getAgencyIndustryType();
            // The agency type picks the menu: types 0, 1 or 4 give two choices, type 2 gives a
            // different two and type 3 gives three. Any other type still opens the dialog, but
            // with no items.
            if ("0".equals(agencyType) || "1".equals(agencyType) || "4".equals(agencyType)) {
                items.add("设备");
                items.add("重点部位");
            } else if ("2".equals(agencyType)) {
                items.add("设备");
                items.add("排口");
            } else if ("3".equals(agencyType)) {
                items.add("设备风险点");
                items.add("静态风险");
                items.add("作业风险点");
            }
            new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CheckableDialogBuilder(getContext())
                    .addItems(items.toArray(new String[]{}), (dialog, which) -> {
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        // The same type checks turn the chosen position into a picker mode and
                        // request code; for example, type 2 with which 1 opens the picker in
                        // OUTLETS mode with requestOutlets.
                        if ("0".equals(agencyType) || "1".equals(agencyType) || "4".equals(agencyType)) {
                            if (which == 0) {
                                bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestDevice);
                            } else {
                                bundle.putInt("key_type", SelectDeviceType.IMPORT_PART.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestImportPart);
                            }
                        } else if ("2".equals(agencyType)) {
                            if (which == 0) {
                                bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestDevice);
                            } else {
                                bundle.putInt("key_type", SelectDeviceType.OUTLETS.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestOutlets);
                            }
                        } else if ("3".equals(agencyType)) {
                            // All three risk choices use requestRiskPoint and differ only in
                            // key_child_type.
                            if (which == 0) {
                                bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                bundle.putInt("key_child_type", RiskType.RISK_POINT_DEVICE.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestRiskPoint);
                            } else if (which == 1) {
                                bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                bundle.putInt("key_child_type", RiskType.RISK_POINT_STATIC.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestRiskPoint);
                            } else {
                                bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                                bundle.putInt("key_child_type", RiskType.RISK_POINT_JOB.getType());
                                startActivityForResult2(getContext(), SelectSingleDeviceActivity.class, bundle, requestRiskPoint);
                            }
                        }
                        // The dialog is dismissed after the picker is launched.
                        dialog.dismiss();
                    })
                    .create(R.style.QMUI_Dialog)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent is ignored, and cameraCode keeps its value for a
        // later pick.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Each branch reads the picked DevicesVO and binds it to the stored camera code, and
            // only the type string differs; for example, requestOutlets binds with type "3".
            if (requestCode == requestDevice) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getId() + "", cameraCode, "1");
            } else if (requestCode == requestImportPart) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getId() + "", cameraCode, "2");
            } else if (requestCode == requestOutlets) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                bindCamera(devicesVO.getId() + "", cameraCode, "3");
            } else if (requestCode == requestRiskPoint) {
                DevicesVO devicesVO = (DevicesVO) data.getSerializableExtra("key_device");
                if (devicesVO == null) {
                    return;
                }
                // Picks of every risk child type bind with the same type "4".
                bindCamera(devicesVO.getId() + "", cameraCode, "4");
            }
        }
    }
}
