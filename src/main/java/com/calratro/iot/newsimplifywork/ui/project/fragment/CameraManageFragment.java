/*
 * Lists a project's cameras in a pull-to-refresh, paginated list and lets the user search by name,
 * filter by online or offline state, add, delete, debug, view and rebind a camera. initView reads
 * the project and title from the arguments and starts loading the state dictionary, initData wires
 * the adapter and listeners, and onResume triggers a refresh. Every reload goes through
 * loadCameras, which builds its paging, org, state and name parameters from the adapter, the
 * project, stateFilter and the search box. Rebinding stores the chosen camera's code in cameraCode
 * and opens a picker under one of four request codes; onActivityResult then turns that code into a
 * type string for bindCameraToDevice. Deletes and successful binds call refresh to redraw the
 * list.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.calratro.iot.newsimplifywork.ui.construction.ConstructionTerminalActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraDebugActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.CameraManageAdapter;
import app.ui.dialog2.PopMenu;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CameraManageFragment extends BaseFragment {

    /**
     * These view fields are set by CameraManageFragment_ViewBinding from the inflated layout and
     * set back to null on unbind, so they can only be used while the binding is live.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    /**
     * Created in initData; loadCameras reads its paging state (getInitPage, getLoadCount,
     * nextPage, getPageSize, getCurrentPage), so it must exist before the first refresh runs.
     */
    public CameraManageAdapter adapter;
    /**
     * Built on the first tap of the state selector and reused on later taps.
     */
    private PopMenu popMenu;
    /**
     * Inflated once in initEmptyView and handed to the adapter when a refresh returns no rows.
     */
    private View emptyView;

    /**
     * Request codes that showReplaceBindDialog passes to the picker; onActivityResult maps codes 1
     * to 4 to bind types "1" to "4".
     */
    private final int codeDevice = 1;
    private final int codeImportPart = 2;
    private final int codeOutlets = 3;
    private final int codeRiskPoint = 4;

    /**
     * 当前项目信息
     */
    private ProjectVO project;
    /**
     * Rebuilt from dictionaryItems on every tap in the same order, so an index in the menu is also
     * a valid index into dictionaryItems.
     */
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * Filled by loadStateDictionary only with the entries named 上线 (online) and 离线 (offline); it
     * stays empty until that request succeeds, and the state menu then has no items.
     */
    private List<DictionaryVO> dictionaryItems = new ArrayList<>();
    /**
     * Code of the camera last chosen for rebinding; it is set before the picker opens and read
     * when the picker returns in onActivityResult.
     */
    private String cameraCode;
    /**
     * Null or blank means loadCameras sends no state; a menu choice stores the dictionary value
     * here, and it stays in effect for every later reload.
     */
    private String stateFilter = null;
    public final int allState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        // Arguments may be absent; project then stays null and loadCameras leaves the org id out
        // of the query.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        if (bundle != null && bundle.containsKey("key_title")) {
            String title = bundle.getString("key_title");
            tv_title.setText(title);
        }
        // The spinner shows at once and is hidden by loadCameras' onStart when the first list
        // request begins.
        swipeLayout.setRefreshing(true);
        // Asynchronous, so a state-menu tap before the response arrives shows an empty menu.
        loadStateDictionary();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入摄像头名称");
        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CameraManageAdapter(0);
        recyclerView.setAdapter(adapter);
        // Swipe, search, state choice, delete, bind and onResume all reload through refresh, which
        // restarts paging from the first page.
        swipeLayout.setOnRefreshListener(this::refresh);
        // Load more is tied to recyclerView, so scrolling to the end calls loadMore, which asks
        // for the next page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        initEmptyView();
    }

    @OnClick({R.id.btnSearch, R.id.fabAdd, R.id.tvSystemForm})
    public void onViewClick(View view) {
        // Search only triggers a refresh, because loadCameras reads etSearch on every call; a
        // blank box sends an empty name.
        if (view.getId() == R.id.btnSearch) {
            refresh();
        } else if (view.getId() == R.id.fabAdd) {
            // 摄像头新增
            openAddActivity(ConstructionType.CAREMA.getTypeInt(), ConstructionTerminalActivity.class);
        } else if (view.getId() == R.id.tvSystemForm) {
            showSystemFormMenu(view);
        }
    }

    /**
     * 打开新增页面
     */
    private void openAddActivity(int typeInt, Class<?> openClass) {
        // Request code 0 matches none of the bind codes, so onActivityResult ignores this screen's
        // result; the list is updated by the refresh in onResume instead.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", typeInt);
        bundle.putSerializable("key_project", project);
        openActivityForResult(getContext(), openClass, bundle, 0);
    }

    /**
     * 加载状态字典
     */
    private void loadStateDictionary() {
        String url = "http://api.example/service/dictionary_datas/partStateCode/data";
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only response code 201 counts as success here, as it does in loadCameras and
                // bindCameraToDevice; any other code leaves dictionaryItems empty.
                if (resData.getCode() == 201) {
                    List<DictionaryVO> dictionaryRows = parseArray(resData.getData(), DictionaryVO.class);
                    if (dictionaryRows != null && dictionaryRows.size() > 0) {
                        for (int i = 0; i < dictionaryRows.size(); i++) {
                            // Entries are matched by display name and kept in server order, and
                            // that order becomes the order of the state menu.
                            if ("上线".equals(dictionaryRows.get(i).getName()) || "离线".equals(dictionaryRows.get(i).getName())
                            ) {
                                dictionaryItems.add(dictionaryRows.get(i));
                            }
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 初始化无数据View
     */
    private void initEmptyView() {
        // The recycler's parent is passed only for layout params (attach is false); the adapter
        // attaches the view through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on a row whose item cannot be resolved are dropped by the null check below.
        final CameraVO vo = (CameraVO) adapter.getItem(position);
        if (vo == null) {
            return;
        }
        // Only the confirm action reaches onDeleteConfirmed; cancel just closes the dialog.
        if (view.getId() == R.id.tvDelete) {//删除
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage("确定要删除当前摄像头吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> onDeleteConfirmed(vo, dialog, index))
                    .create(R.style.QMUI_Dialog)
                    .show();
        } else if (view.getId() == R.id.tvReplaceBind) {//更换绑定
            // Kept in a field because the bind runs later, in onActivityResult, after the picker
            // screen returns.
            cameraCode = vo.getCode();
            showReplaceBindDialog();
        } else if (view.getId() == R.id.tvDebug) {//调试
            // Uses request code 0 like the add and info screens, so changes made there show up
            // through onResume's refresh.
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            bundle.putSerializable("key_camera", vo);
            openActivityForResult(getContext(), CameraDebugActivity.class, bundle, 0);
        } else if (view.getId() == R.id.itemView) {//进入摄像头信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            // The id is sent as a string built by concatenation, so a null id becomes the text
            // "null".
            bundle.putString("key_id", "" + vo.getId());
            openActivityForResult(getContext(), CameraInfoActivity.class, bundle, 0);
        }
    }

    /**
     * 删除确认
     */
    private void onDeleteConfirmed(CameraVO vo, QMUIDialog dialog, int which) {
        // The dialog closes before the request starts, so it does not stay open during the network
        // call.
        dialog.dismiss();
        deleteCamera(vo);
    }

    /**
     * 摄像头删除
     */
    private void deleteCamera(final CameraVO vo) {
        if (vo == null) {
            return;
        }
        // The id is turned into a String before formatting because MessageFormat would format a
        // number with grouping (1234 as "1,234"); a null id throws here.
        String url = MessageFormat.format("http://api.example/service/cameras/{0}", vo.getId().toString());
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // The list refreshes whatever the response code is, unlike bindCameraToDevice,
                // which refreshes only on 201.
                showToast(resData.getMessage());
                refresh();
            }
        });
    }

    /**
     * Refresh asks for getInitPage() with getLoadCount() rows, and load more asks for nextPage()
     * with getPageSize() rows; both values go out as currentPage and pageSize.
     */
    private void loadCameras(final LoadDataType loadType) {
        int skip, take;
        switch (loadType) {
            case LOADMORE: {
                skip = adapter.nextPage();
                take = adapter.getPageSize();
                break;
            }
            case REFRESH:
            default: {
                skip = adapter.getInitPage();
                take = adapter.getLoadCount();
                break;
            }
        }
        PaginationParams paramsObj = new PaginationParams();
        if (this.project != null) {
            // getOrgId() is dereferenced, so a project without an org id throws here.
            paramsObj.setOrgId(this.project.getOrgId().toString());
        }

        if (StringUtil.isNotBlank(this.stateFilter)) {
            paramsObj.setState(this.stateFilter);
        }
        paramsObj.setName(etSearch.getText().toString());
        paramsObj.setCurrentPage(String.valueOf(skip));
        paramsObj.setPageSize(String.valueOf(take));
        String url = "http://api.example/service/cameras";
        ApiRequests.getCached(getContext(), url, paramsObj.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The spinner is hidden as soon as the request starts, not when the response
                // arrives.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed load more marks the footer as failed so the user can retry it; a failed
                // refresh only shows a toast.
                if (loadType == LoadDataType.LOADMORE) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData resData) {
                // A non-201 response shows a toast and returns without changing the list or the
                // load-more state.
                if (201 != resData.getCode()) {
                    showToast(resData.getMessage());
                    return;
                }
                // Shows the total count the server reports, not the number of rows loaded so far.
                tv_name.setText(String.valueOf(resData.getTotalCount()));
                List<CameraVO> itemRows = parseArray(resData.getData(), CameraVO.class);
                // An empty refresh clears the list and shows emptyView; an empty load more adds
                // nothing and falls through to the checks below.
                if (null == itemRows || itemRows.size() <= 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(itemRows);
                    } else {
                        adapter.addData(itemRows);
                    }
                }
                // 返回满页时结束本次加载，否则按页码决定是否继续允许加载更多
                BaseQuickAdapter quickAdapter = null;
                boolean isLoadMoreEnable = true;
                // A result at least as long as the requested count calls loadMoreComplete and
                // returns, so paging stays open. A short refresh page leaves load more on; a short
                // load-more page leaves it on only while getCurrentPage() is 1. For example, with
                // a page size of 10, a load more returning 4 rows while getCurrentPage() is 3
                // switches loading off.
                if (loadType == LoadDataType.REFRESH) {
                    if (null != itemRows && adapter.getLoadCount() <= itemRows.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                    quickAdapter = adapter;
                } else {
                    if (null != itemRows && adapter.getPageSize() <= itemRows.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                    if (adapter.getCurrentPage() == 1) {
                        quickAdapter = adapter;
                    } else {
                        quickAdapter = adapter;
                        isLoadMoreEnable = false;
                    }
                }
                quickAdapter.setEnableLoadMore(isLoadMoreEnable);
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadCameras(LoadDataType.LOADMORE);
    }

    /**
     * Sends a first-page request built from the current search text and stateFilter.
     */
    private void refresh() {
        loadCameras(LoadDataType.REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data go on; request code 0 from the add, debug and info
        // screens matches no branch below.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String id, type, code;
            // Each branch reads the picked DevicesVO from "key_device" and returns without binding
            // if it is absent. For example, an outlet picked under codeOutlets (3) is bound with
            // type "3".
            if (requestCode == codeDevice) {
                DevicesVO devices = (DevicesVO) data.getSerializableExtra("key_device");
                if (devices == null) {
                    return;
                }
                id = devices.getId() + "";
                type = "1";
                code = cameraCode;
                bindCameraToDevice(id, code, type);
            } else if (requestCode == codeImportPart) {
                DevicesVO devices = (DevicesVO) data.getSerializableExtra("key_device");
                if (devices == null) {
                    return;
                }
                id = devices.getId() + "";
                type = "2";
                code = cameraCode;
                bindCameraToDevice(id, code, type);
            } else if (requestCode == codeOutlets) {
                DevicesVO devices = (DevicesVO) data.getSerializableExtra("key_device");
                if (devices == null) {
                    return;
                }
                id = devices.getId() + "";
                type = "3";
                code = cameraCode;
                bindCameraToDevice(id, code, type);
            } else if (requestCode == codeRiskPoint) {
                DevicesVO devices = (DevicesVO) data.getSerializableExtra("key_device");
                if (devices == null) {
                    return;
                }
                id = devices.getId() + "";
                type = "4";
                code = cameraCode;
                bindCameraToDevice(id, code, type);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return from another screen, which is how the add,
        // debug and info screens' changes reach the list.
        refresh();
    }

    /**
     * 绑定摄像头
     */
    private void bindCameraToDevice(String id, String cameraCode, String type) {
        // The body is a JSON array holding one object with id, code and type; the toast always
        // shows, but the list refreshes only on code 201.
        ManageParams manageParams = new ManageParams();
        manageParams.setId(id);
        manageParams.setCode(cameraCode);
        manageParams.setType(type);
        List<ManageParams> paramsList = new ArrayList<>();
        paramsList.add(manageParams);
        String url = "http://api.example/service/devices/cameras";
        ApiRequests.postData(getContext(), url, JSON.toJSONString(paramsList), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                if (resData.getCode() == 201) {
                    refresh();
                }
            }
        });
    }


    private void showSystemFormMenu(View view) {
        // The list is refilled from dictionaryItems on every tap, so it shows the dictionary as
        // loaded at that moment.
        popMenuItems.clear();
        if (dictionaryItems != null && dictionaryItems.size() > 0) {
            for (int i = 0; i < dictionaryItems.size(); i++) {
                PopMenuVO menuVO = new PopMenuVO();
                menuVO.setName(dictionaryItems.get(i).getName());
                menuVO.setId(dictionaryItems.get(i).getValue());
                popMenuItems.add(menuVO);
            }
        }

        // Created once with the popMenuItems list object and the first anchor view; later taps
        // reuse it and only replace the listener.
        if (popMenu == null) {
            popMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int index) {
                // Works because popMenuItems was built in dictionaryItems' order; the dictionary
                // value goes into stateFilter while the label shows the name.
                stateFilter = dictionaryItems.get(index).getValue();
                tvSystemForm.setText(item.getName());
                refresh();
            }
        });
        popMenu.show();
    }

    /**
     * 选择要更换绑定的对象类型
     */
    private void showReplaceBindDialog() {
        // The choices depend on the agency industry type in the cached user info. Types "0", "1"
        // and "4" offer device or key part, "2" offers device or outlet, and "3" offers three
        // risk-point kinds. If there is no cached info, no dialog appears; any other type value
        // shows a dialog with no items.
        List<String> items = new ArrayList<>();
        RunWatchInfoVO vo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (vo != null) {
            final String industryType = vo.getAgencyIndustryType();
            if ("0".equals(industryType) || "1".equals(industryType)
                    || "4".equals(industryType)) {
                items.add("设备");
                items.add("重点部位");
            } else if ("2".equals(industryType)) {
                items.add("设备");
                items.add("排口");
            } else if ("3".equals(industryType)) {
                items.add("设备风险点");
                items.add("静态风险");
                items.add("作业风险点");
            }
            new QMUIDialog.MenuDialogBuilder(getContext()).addItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which follows the order of the items list. All three risk choices share
                    // codeRiskPoint and differ only in "key_child_type", so each of them binds
                    // with type "4".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    if ("0".equals(industryType) || "1".equals(industryType)
                            || "4".equals(industryType)) {
                        if (which == 0) {
                            bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeDevice);
                        } else {
                            bundle.putInt("key_type", SelectDeviceType.IMPORT_PART.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeImportPart);
                        }
                    } else if ("2".equals(industryType)) {
                        if (which == 0) {
                            bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeDevice);
                        } else {
                            bundle.putInt("key_type", SelectDeviceType.OUTLETS.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeOutlets);
                        }
                    } else if ("3".equals(industryType)) {
                        if (which == 0) {
                            bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                            bundle.putInt("key_child_type", RiskType.RISK_POINT_DEVICE.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeRiskPoint);
                        } else if (which == 1) {
                            bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                            bundle.putInt("key_child_type", RiskType.RISK_POINT_STATIC.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeRiskPoint);
                        } else {
                            bundle.putInt("key_type", SelectDeviceType.RISK_POINT.getType());
                            bundle.putInt("key_child_type", RiskType.RISK_POINT_JOB.getType());
                            openActivityForResult(getContext(), SelectSingleDeviceActivity.class, bundle, codeRiskPoint);
                        }
                    }
                    // The dialog closes after the picker launch has been requested.
                    dialog.dismiss();
                }
            }).create(R.style.QMUI_Dialog).show();
        }
    }
}
