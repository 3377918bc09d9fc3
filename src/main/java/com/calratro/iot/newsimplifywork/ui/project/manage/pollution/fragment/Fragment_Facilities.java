/*
 * Shows a paged, pull-to-refresh list of the facilities linked to one pollution source and
 * department, and lets the user add, link, edit, delete or open part management for them. initView
 * reads the source id, department id and relation type from the arguments. Those values then drive
 * every request. refresh and loadMore both go through loadFacilities, which takes its page number
 * and size from the adapter and either replaces or appends rows. The footer buttons open
 * AddFacilityActivity or a pick-list built from a separate 500-row request. A successful delete or
 * save, or RESULT_OK from a started activity, reloads from the first page.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.AddFacilityActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.PePartManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.FacilitiesParams;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RelationType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.facility.adapter.PollutionFacilityAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

/**
 * Description: 关联设施
 * Functions：包括1.关联设施；2.增加设施；3.删除设施。
 */

public class Fragment_Facilities extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * Inflated once in showEmptyView and handed to the adapter whenever a refresh ends with no
     * rows or a non-201 code.
     */
    private View emptyView;
    /**
     * Also holds the paging state (initial page, next page, page size, load count) that
     * loadFacilities reads.
     */
    private PollutionFacilityAdapter adapter;
    /**
     * Holds only the most recent list load; each loadFacilities call overwrites it, and
     * onDestroyView disposes it.
     */
    private Disposable disposable;
    //跟随父Activity传递过来的信息。
    private int pollutionId = 0;
    /**
     * Defaults stay in force when an argument key is absent: source 0, department 0, and
     * PRODUCTION, which maps to dataType "1".
     */
    private long deptId = 0L;
    private RelationType relationType = RelationType.PRODUCTION;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        // Each key is optional; deptId is read with getInt and widened to long.
        Bundle args = getArguments();
        if (args != null && args.containsKey("extra_navtype")) {
            relationType = RelationType.getType(args.getInt("extra_navtype"));
        }
        if (args != null && args.containsKey("extra_pollution_id")) {
            pollutionId = args.getInt("extra_pollution_id");
        }
        if (args != null && args.containsKey("extra_dep_id")) {
            deptId = args.getInt("extra_dep_id");
        }
        // The spinner started here is turned off in the list load's onFinish.
        swipeLayout.setRefreshing(true);
        // refresh goes straight to adapter.getInitPage(), so it relies on adapter having been set
        // in initData.
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        // emptyView must exist before the load callbacks pass it to setEmptyView.
        showEmptyView();
        // The footer carries the add and select buttons; both are routed to onClick.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_facilities_footer, null);

        footerView.findViewById(R.id.btnAdd).setOnClickListener(this);
        footerView.findViewById(R.id.btnSelete).setOnClickListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PollutionFacilityAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.addFooterView(footerView);
        // Keeps the footer visible while the empty view is shown, so adding or selecting still
        // works on an empty list.
        adapter.setHeaderFooterEmpty(true, true);
        swipeLayout.setOnRefreshListener(this::refresh);
        // The adapter calls loadMore when the list is scrolled to its end; paging continues until
        // loadMoreEnd is called.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The dialog is closed before the delete request starts; the id is sent as a string.
            private void confirmDelete(DevicesVO item, QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteDevice(""+item.getId());
            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the click is then
                // ignored.
                DevicesVO item = (DevicesVO) adapter.getItem(position);
                if (item != null) {
                    if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前设施吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> confirmDelete(item, dialog, index))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    } else if (view.getId() == R.id.itemView) { //设施编辑。
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", "" + item.getId());
                        // Editing passes only the id under key_id; a RESULT_OK return triggers
                        // refresh in onActivityResult.
                        openActivityForResult(getActivity(), AddFacilityActivity.class, bundle, 0);
                    } else if (view.getId() == R.id.tvPart) { //零件信息管理。
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_data", item);
                        // The department is passed twice: as a string extra and as orgId on a
                        // fresh ProjectVO under key_project.
                        bundle.putString("extra_dep_id", "" + deptId);
                        ProjectVO vo = new ProjectVO();
                        vo.setOrgId(deptId);
                        bundle.putSerializable("key_project", vo);
                        openActivityForResult(getContext(), PePartManageActivity.class, bundle, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                Bundle bundle = new Bundle();
                // Prefills the new facility with this department, source and dataType, using the
                // same mapping as loadFacilities.
                DevicesVO vo = new DevicesVO();
                vo.setOrgId(deptId);
                vo.setPollutionSourceId("" + pollutionId);
                vo.setDataType(relationType == RelationType.PRODUCTION ? "1" : "3");
                bundle.putSerializable("key_device", vo);
                openActivityForResult(getActivity(), AddFacilityActivity.class, bundle, 0);
                break;
            case R.id.btnSelete:
                selectFacilities();
                break;
            default:
        }
    }

    /**
     * 删除设备 /devices/{id}
     */
    private void deleteDevice(String deviceId) {
        // The id goes into the path as given; for example, "42" gives ".../devices/42". The
        // request is sent with null params.
        String url = MessageFormat.format("http://api.example/service/devices/{0}", deviceId);
        ApiRequests.postParams(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData o) {
                // Code 201 counts as success and reloads the list; any other code only shows the
                // server message.
                if (o.getCode() == 201) {
                    showToast(o.getMessage());
                    refresh();
                } else {
                    showToast(o.getMessage());
                }
            }
        });
    }

    /**
     * 显示空数据
     */
    private void showEmptyView() {
        // The RecyclerView's parent is used only for layout params; the view stays unattached
        // until the adapter shows it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载安全设施数据。
     */
    private void loadFacilities(LoadDataType loadDataType) {
        int currentPage;
        int listSize;
        // A refresh uses the initial page and the load count; a load-more asks the adapter for the
        // next page and the page size.
        if (loadDataType == LoadDataType.LOADMORE) {
            currentPage = adapter.nextPage();
            listSize = adapter.getPageSize();
        } else {
            currentPage = adapter.getInitPage();
            listSize = adapter.getLoadCount();
        }
        FacilitiesParams params = new FacilitiesParams(currentPage, listSize);
        params.setOrgId("" + deptId);
        //环保管理.
        params.setPollutionId("" + pollutionId);
        // 	是否使用应用设置的数据权限（proEnvironment：环保）
        params.setUseAppCode("proEnvironment");
        //环保项目设施(1-生产设施)
        params.setDataType(relationType == RelationType.PRODUCTION ? "1" : "3");
        // Stored so onDestroyView can cancel it; the other requests in this class are not tracked.
        disposable =
                ApiRequests.getCached(getContext(), "http://api.example/service/devices", params.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The spinner is stopped here rather than in onSuccess or onError.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("服务数据异常，请稍后重试！");
                        // A failed refresh keeps the rows already shown; only a load-more is
                        // marked failed, so it can be retried.
                        if (loadDataType == LoadDataType.LOADMORE) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(ResData o) {
                        // A non-201 code on refresh clears the list and shows emptyView; on
                        // load-more it marks the page as failed.
                        if (o.getCode() != 201) {
                            showToast(o.getMessage());
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setNewData(null);
                                adapter.setEnableLoadMore(true);
                                adapter.setEmptyView(emptyView);
                            } else {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        // A null or empty result counts as no rows.
                        List<DevicesVO> list = parseArray(o.getData(), DevicesVO.class);
                        if (list != null && list.size() > 0) {
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setEnableLoadMore(true);
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                        } else {
                            // An empty load-more appends nothing; the end-of-list logic below
                            // closes paging.
                            if (loadDataType == LoadDataType.REFRESH) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        if (loadDataType == LoadDataType.REFRESH) {
                            // For example, with load count 10, a refresh returning 7 rows gives 10
                            // > 7, so paging ends and the end footer is hidden. With exactly 10
                            // rows, loadMoreComplete allows a further page.
                            if (list == null || adapter.getLoadCount() > list.size()) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (list == null || adapter.getPageSize() > list.size()) {
                                //只有第一页时隐藏加载结束提示
                                if (adapter.getCurrentPage() != 1) {
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    //选择当前需要关联的设施。
    private void selectFacilities() {
        // Fetches page 1 with size 500 in a single call. Unlike loadFacilities, no pollutionId is
        // sent, so the list covers the department's facilities of this dataType.
        FacilitiesParams params = new FacilitiesParams(1, 500);
        params.setOrgId("" + deptId);
        params.setDataType(relationType == RelationType.PRODUCTION ? "1" : "3");
        params.setUseAppCode("proEnvironment");
        // The returned disposable is not kept, so onDestroyView does not cancel this request.
        ApiRequests.getCached(getContext(), "http://api.example/service/devices", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData o) {
                if (o.getCode() == 201) {
                    List<DevicesVO> list = parseArray(o.getData(), DevicesVO.class);
                    if (list != null && list.size() > 0) {
                        showDevicesForSelection(list);
                    } else {
                        showToast("暂时没有可用设施");
                    }
                } else {
                    showToast(o.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    //加载更多数据。
    private void loadMore() {
        loadFacilities(LoadDataType.LOADMORE);
    }

    //刷新数据。
    private void refresh() {
        loadFacilities(LoadDataType.REFRESH);
    }

    /**
     * 显示设施选择列表。
     */
    private void showDevicesForSelection(List<DevicesVO> list) {
        if (list == null) {
            return;
        }
        // The names keep list order, so the dialog index which maps straight back to
        // list.get(which).
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .setTitle("选择设施")
                .addItems(items, (dialog1, which) -> {
                    saveDevice(list.get(which));
                    dialog1.dismiss();
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * 保存设施信息。
     */

    private void saveDevice(DevicesVO vo) {
        // Changes the chosen object in place to point at this source and department, then sends
        // vo.toString() as the body.
        vo.setPollutionSourceId("" + pollutionId);
        vo.setOrgId(deptId);
        ApiRequests.postData(getContext(), "http://api.example/service/devices", vo.toString(), new ApiCallback<ResData>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResData o) {
                if (o.getCode() == 201) {
                    showToast(o.getMessage());
                    // Reloads from the first page so the newly linked facility appears.
                    loadFacilities(LoadDataType.REFRESH);
                } else {
                    showToast(o.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the pending list callback from touching swipeLayout or adapter after the
        // view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
