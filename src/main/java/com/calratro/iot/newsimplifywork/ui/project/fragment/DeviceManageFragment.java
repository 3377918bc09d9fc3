/*
 * Lists one project's devices with paging, search and pull-to-refresh. Each row has actions for
 * delete, part count, edit and inspection settings. The agency industry type, read from cached
 * user info in initData, decides whether the add button shows, which add/edit screen opens and
 * whether requests carry that type. The swipe, the search button, a finished delete and a matching
 * sticky Record event all reload from the first page through loadDevices. The adapter's load-more
 * callback requests the next page and appends it. The fragment stays registered with EventBus from
 * view creation to view destruction.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.AddDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.AddElecDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.inspection.InspectionActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.DeviceManageAdapter;
import app.util.CachedUserInfoStore;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理界面
 */

public class DeviceManageFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.llCount)
    public LinearLayout llCount;

    public DeviceManageAdapter adapter;

    private View emptyView;

    /**
     * Null when no run watch info is cached. Every check on it then takes the default branch: the
     * add button shows, the generic add screen opens and no type is sent.
     */
    private String agencyIndustryType;
    /**
     * Stays null without a "key_project" argument; requests then carry no org id, and the null is
     * passed on to the screens this opens.
     */
    private ProjectVO project;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        llCount.setVisibility(View.GONE);
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null)
            agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
        etSearch.setHint("请输入设施名称");
        // Type "6" hides the add button; any other value, null included, shows it.
        if("6".equals(agencyIndustryType)){
            fabAdd.setVisibility(View.GONE);
        }else{
            fabAdd.setVisibility(View.VISIBLE);
        }
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter gets the industry type once, at creation, so later changes to the cached
        // info do not reach it.
        adapter = new DeviceManageAdapter(0, agencyIndustryType);
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this::refresh);
        // Load-more fires when the list scrolls to its end, and loadMore asks for the adapter's
        // next page.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DevicesVO devicesVO = (DevicesVO) adapter.getItem(position);
                if (devicesVO != null) {
                    if (view.getId() == R.id.tvDelete) { // 刪除设备
                        // Deletion runs only from the dialog's confirm action; cancel just
                        // dismisses the dialog.
                        new QMUIDialog
                                .MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前设备吗？")
                                .addAction("取消", (dialog, index) -> {
                                    dialog.dismiss();
                                })
                                .addAction("确定", (dialog, index) -> {
                                    confirmDelete(devicesVO, dialog, index);
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    } else if (view.getId() == R.id.tvPartManage) { // 装置数量
                        // The part screen gets the device id as a string, the project and a fixed
                        // title.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", "" + devicesVO.getId());
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_title", "装置数量");
                        openActivityFrom(getContext(), PartManageActivity.class, bundle);

                    } else if (view.getId() == R.id.itemView) {/*item*/
                        // 跳转添加或者编辑界面
                        Bundle bundle = new Bundle();

                        // Unlike the add button, this path passes the device id to the add/edit
                        // screen.
                        bundle.putString("key_id", "" + devicesVO.getId());
                        bundle.putSerializable("key_project", project);
                        bundle.putString("17", "110");


                        // Type "4" opens the electricity-device screen; every other value, null
                        // included, opens the generic one.
                        if(agencyIndustryType!=null && agencyIndustryType.equals("4")){ // 用电企业
                            openActivityFrom(getContext(), AddElecDeviceActivity.class, bundle);
                        }else{
                            openActivityFrom(getContext(), AddDeviceActivity.class, bundle);
                        }


                    } else if (view.getId() == R.id.tvInspection) {
                        // 跳转巡查设置
                        Bundle bundle = new Bundle();
                        // The inspection screen gets the device id and the project, but no title.
                        bundle.putString("key_id", "" + devicesVO.getId());
                        bundle.putSerializable("key_project", project);
                        openActivityFrom(getContext(), InspectionActivity.class, bundle);

                    }

                }
            }
        });

        createEmptyView();
    }

    private void createEmptyView() {
        emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }


    private void loadDevices(final LoadDataType loadDataType) {
        // REFRESH asks for the adapter's initial page with its load count; LOADMORE asks for
        // nextPage with pageSize. For example, with a page size of 10, each scroll to the end asks
        // for the following 10 rows.
        int page, pageSize;
        if (loadDataType == LoadDataType.LOADMORE) {
            page = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }
        PaginationParams paginationParams = new PaginationParams(page, pageSize);
        if (project != null)
            paginationParams.setOrgId(project.getOrgId().toString());
        // Only type "4" adds the industry-type filter; other types send none.
        if(agencyIndustryType!=null && agencyIndustryType.equals("4")){
            paginationParams.setAgencyIndustryType("4");
        }
        paginationParams.setName(etSearch.getText().toString());
        ApiRequests.getCached(this.getContext(), "http://service.example/app/devices",
                paginationParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // The spinner stops when the request starts, because onFinish does
                        // nothing.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        // A failed refresh clears the list, re-enables load-more and shows the
                        // empty view. A failed load-more keeps the rows already loaded and marks
                        // only the load-more as failed.
                        if (loadDataType == LoadDataType.REFRESH) {
                            adapter.setNewData(null);
                            adapter.setEnableLoadMore(true);
                            adapter.setEmptyView(emptyView);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Any code other than 201 is handled exactly like a network error, after a
                        // toast with the server message.
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setNewData(null);
                                adapter.setEnableLoadMore(true);
                                adapter.setEmptyView(emptyView);
                            } else {
                                adapter.loadMoreFail();
                            }
                            return;
                        }

                        List<DevicesVO> items = parseArray(resData.getData(), DevicesVO.class);
                        if (items != null && items.size() > 0) {
                            // Load-more is re-enabled before the rows are replaced, in case an
                            // earlier loadMoreEnd turned it off.
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setEnableLoadMore(true);
                                adapter.setNewData(items);
                            } else {
                                adapter.addData(items);
                            }
                        } else {
                            // An empty load-more page adds nothing here; the paging state is
                            // settled in the block below.
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }

                        if (loadDataType == LoadDataType.REFRESH) {
                            // Example: with a load count of 10, a first page of 7 rows or no rows
                            // calls loadMoreEnd(true), which ends paging without showing the
                            // no-more footer. A full page of 10 leaves load-more open.
                            if (items == null || adapter.getLoadCount() > items.size()) {
                                //第一页如果不够一页就不显示没有更多数据布局
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // Example: with a page size of 10, a page of 4 ends paging. The
                            // no-more footer is hidden only when the current page is 1. A full
                            // page of 10 keeps load-more open.
                            if (items == null || adapter.getPageSize() > items.size()) {
                                if (adapter.getCurrentPage() == 1) {//只有一页时不显示没有更多数据布局
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreEnd(false);
                                }
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                },
                CacheMode.NO_CACHE);


    }

    private void loadMore() {
        loadDevices(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadDevices(LoadDataType.REFRESH);
    }


    /**
     * The add button and the search button share this handler.
     */
    @OnClick({R.id.fabAdd, R.id.btnSearch})
    public void onViewClick(View view) {

        if (view.getId() == R.id.fabAdd) {
            // 跳转添加或者编辑界面
            Bundle bundle = new Bundle();
            // Adding passes only the project and no "key_id", unlike the edit path from an item.
            bundle.putSerializable("key_project", project);
            if(agencyIndustryType!=null && agencyIndustryType.equals("4")){ // 用电企业
                openActivityForResult(getContext(), AddElecDeviceActivity.class, bundle, 0);
            }else{
                openActivityForResult(getContext(), AddDeviceActivity.class, bundle, 0);
            }

        } else if (view.getId() == R.id.btnSearch) {
            refresh();
        }

    }

    /**
     * The dialog is closed before the request starts, so it never waits on the network.
     */
    private void confirmDelete(DevicesVO devicesVO, QMUIDialog dialog, int index) {
        dialog.dismiss();
        deleteDevice("" + devicesVO.getId());
    }

    private void deleteDevice(String deviceId) {

        // A request body is sent only for type "4", carrying just that type; otherwise the body is
        // null.
        String paramsJson = null;
        if(agencyIndustryType!=null && agencyIndustryType.equals("4")) {
            BaseParams paramsBase = new BaseParams();
            paramsBase.setAgencyIndustryType("4");
            paramsJson = paramsBase.toString();
        }

        // The device id is the last path segment of the delete URL.
        String url = MessageFormat.format("http://service.example/app/devices/{0}", deviceId);
        ApiRequests.postCommitData(this.getContext(), url,  paramsJson, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Shows the server's message, then reloads from the first page so the list
                // reflects the deletion.
                showToast(resData.getMessage());
                // 刷新列表
                refresh();
            }
        });

    }

    /**
     * Because the subscription is sticky, a Record posted before registration is delivered when
     * the fragment registers. A pending refresh event therefore reloads a newly created view; all
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRecordEvent(Record event) {
        if ("event_refrsh_device".equals(event.code)) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered once per view, after the views and adapter exist, and unregistered in
        // onDestroyView. EventBus throws if the same subscriber registers twice, so the two calls
        // must stay paired.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView keeps events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
