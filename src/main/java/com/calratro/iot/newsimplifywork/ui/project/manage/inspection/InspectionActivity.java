/*
 * Shows a searchable, paged list of inspection items for one device, with swipe-to-refresh,
 * load-more, add, edit and delete. initData reads the device id and an optional project from the
 * launching Intent, and initCommon builds the adapter, the listeners and the empty view. Every
 * reload goes through loadData, which builds page parameters from the adapter, adds the search
 * text and fetches without cache; REFRESH replaces the list and LOADMORE appends to it. Add and
 * edit open AddInspectionActivity, and a sticky EventBus Record with code event_refrsh_inspection
 * triggers a refresh while the activity is registered.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.InspectionVo;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ProjectParams;
import com.calratro.iot.newsimplifywork.widget.ScrollFloatinigButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.inspection.adapter.InspectionAdapter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备巡检项配置
 */
public class InspectionActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in InspectionActivity_ViewBinding, so they can't be private.
     */
    @BindView(R.id.etSearch) public EditText etSearch;
    @BindView(R.id.btnSearch) public Button btnSearch;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fabAdd) public ScrollFloatinigButton fabAdd;

    /**
     * Shown by the adapter whenever a refresh yields no items or fails.
     */
    private View emptyView;

    private InspectionAdapter adapter;

    /**
     * Used here only to set the toolbar title.
     */
    private ProjectVO project;

    // 设备id
    private String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inspection;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Because the subscription is sticky, the last matching Record that was posted is delivered
     * again as soon as the activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(Record event) {
        //巡检项新增或修改后，刷新巡检项列表
        if ("event_refrsh_inspection".equals(event.code)) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initCommon, so the destroyed activity
        // receives no further events.
        super.onDestroy();
        //界面销毁时取消注册
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnSearch, R.id.fabAdd})
    public void onViewClicked(View view) {
        // Both bound views share this method, so they are told apart by id.
        switch (view.getId()) {
            case R.id.btnSearch:
                refresh();
                break;
            case R.id.fabAdd:
                Bundle bundle = new Bundle();
                // deviceId is null here if the launching Intent had no key_id extra.
                bundle.putString("key_device",deviceId);//设备id

                // Adding passes the device id under key_device, while editing passes the item id
                // under key_id.
                startActivityWithContext(getContext(), AddInspectionActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The project extra is optional; the title changes only when it is present and not null.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
            if (project != null) {
                setToolbarTitle(project.getName());
            }
        }
        if(intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        // Loads the first page as soon as the extras are read, because the URL needs the device
        // id.
        refresh();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Registration happens before the adapter is created below.
        EventBus.getDefault().register(this);//注册EventBus

        setToolbarTitle("巡检项配置");
        etSearch.setHint("巡检项");

        // Sets the colours of the swipe-to-refresh spinner.
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green); //刷新颜色设置
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new InspectionAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position i indexes the adapter's current data list, which loadData replaces
                // or extends.
                final InspectionVo vo = adapter.getData().get(i);
                if (vo == null) return;

                switch (view.getId()) {
                    case R.id.itemView://编辑
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id",vo.getId());//巡检项id
                        startActivityWithContext(getContext(), AddInspectionActivity.class, bundle);

                        break;
                    case R.id.tvDelete://删除
                        // The item is removed only after the user confirms; cancel just closes the
                        // dialog.
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定删除当前巡检项吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> {
                                    dialog.dismiss();
                                    // loadStandard posts the item's id and refreshes the list if
                                    // the request succeeds.
                                    loadStandard(vo.getId());
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                        break;
                }
            }
        });

        swipeLayout.setOnRefreshListener(() -> refresh());

        // The adapter calls loadMore when the user scrolls to the end of recyclerView.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);

        //加载空数据视图
        showEmptyView();
    }

    private void loadStandard(String id) {
        //删除巡检项
        String add_url = MessageFormat.format("http://api.example/scaw/device_patrol_standards/{0}", id);

        // Sends no parameters. On success it shows the server's message and refreshes. On error it
        // shows the error and the list is left as it was.
        ApiRequests.postParams(getContext(), add_url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                refresh();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getDisplayMessage());
            }
        });
    }

    /**
     * 显示空数据视图
     */
    private void showEmptyView() {
        // The parent is passed only so layout params can be resolved; the view isn't attached
        // here, and the adapter shows it later through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新或加载下一页巡检项列表
     */
    private void loadData(final LoadDataType loadDataType) {
        ProjectParams params;
        // A refresh asks for the initial page with the adapter's load count, and load-more asks
        // for the next page with the page size.
        if (loadDataType == LoadDataType.LOADMORE) {
            params = new ProjectParams(adapter.nextPage(), adapter.getPageSize());
        } else {
            params = new ProjectParams(adapter.getInitPage(), adapter.getLoadCount());
        }
        // An empty search box sends an empty name, so the same request serves both the full list
        // and a search.
        params.setName(etSearch.getText().toString());

        // 巡检项配置
        String url = MessageFormat.format("http://api.example/scaw/device_patrol_standards/standards/{0}", deviceId);

        // NO_CACHE makes every refresh and page request go to the server.
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // Hides the swipe spinner as soon as the request starts rather than when it ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData data) {

                // Only code 201 counts as success; any other code is handled like a failed
                // request.
                if (data.getCode() != 201) {
                    showToast(data.getMessage());

                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                // The list is parsed from the response data and may be null or empty.
                List<InspectionVo> projects = parseJsonArray(data.getData(), InspectionVo.class);

                // An empty result on load-more leaves the current list unchanged.
                if (projects != null && projects.size() > 0) {
                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(projects);
                    } else {
                        adapter.addData(projects);
                    }
                } else {
                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                }
                // The end of the list is found by comparing the item count with the requested
                // size: with a load count of 10, a refresh returning 10 items keeps load-more on,
                // and one returning 7 ends it and hides the footer.
                if (loadDataType == LoadDataType.REFRESH) {
                    if (projects != null && adapter.getLoadCount() <= projects.size()) {//满一页
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // On load-more the page size is the threshold; a short page ends loading and
                    // shows "no more data" unless the current page is 1.
                    if (projects != null && adapter.getPageSize() <= projects.size()) {//满一页
                        adapter.loadMoreComplete();
                    } else {
                        if (adapter.getCurrentPage() != 1) {
                            // 不满一页且不是第一页：已到最后一页，显示没有更多数据
                            adapter.loadMoreEnd(false);
                        } else {
                            // 不满一页且是第一页：结束加载并隐藏加载更多视图
                            adapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getDisplayMessage());
                // A failed refresh clears the list and shows the empty view, while a failed
                // load-more keeps the existing items and marks only the footer as failed.
                if (loadDataType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadData(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadData(LoadDataType.REFRESH);
    }
}
