/*
 * Shows a searchable, paged list of risk points with pull-to-refresh, load-more, editing and
 * two-step deletion. Arguments supply the category ("key_type") and organisation ("key_project"),
 * which scope every list query. Refresh, search, a sticky EventBus record and a successful delete
 * all funnel into loadData, which picks the page and size for the load type. The response then
 * drives the adapter's paging state. The EventBus registration and the pending request are
 * released in onDestroyView.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.AddRiskPointActivity;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.DpRiskParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.select.RiskPointAdapter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 风险点列表：搜索、分页加载、删除
 */
public class RiskPointFragment extends BaseFragment {

    /**
     * Holds the loaded rows and the paging counters (initial page, next page, page size, load
     * count) that loadData reads.
     */
    private RiskPointAdapter adapter;
    /**
     * Only the most recent list request is kept, because each loadData call overwrites it; it is
     * disposed in onDestroyView.
     */
    private Disposable disposable;
    private View emptyView;
    /**
     * Null when no "key_project" argument is given; the query then carries no orgId.
     */
    private ProjectVO project;//当前机构，查询时传入机构ID

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    /**
     * Defaults to 0 when "key_type" is absent. It is sent with list queries, stored in the delete
     * body, passed to the adapter and forwarded to the edit screen.
     */
    private int riskPointCategory;
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("key_type")){
            riskPointCategory = bundle.getInt("key_type");
        }

        // 机构
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO)bundle.getSerializable("key_project");
        }
        swipeLayout.setRefreshing(true);
        refresh();
        // The guard avoids a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        showEmptyView();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("key_type")) {
            this.riskPointCategory = arguments.getInt("key_type");
        }
        this.etSearch.setHint("请输入风险点名称");
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is built after the category is read from the arguments, so setRiskType gets
        // the argument value.
        adapter = new RiskPointAdapter(0);
        adapter.setRiskType(this.riskPointCategory);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(() -> refresh());
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,View view, int position) {
                DpRiskManageVO  item = (DpRiskManageVO)adapter.getItem(position);
                if(item == null){
                    return ;
                }
                // One listener serves three child views, told apart by view id; other ids are
                // ignored.
                if(view.getId() == R.id.tvDelete){
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setMessage("确定要删除当前风险点吗？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> confirmDelete(item, dialog, index))
                            .create(R.style.QMUI_Dialog)
                            .show();
                }else if(view.getId() == R.id.tvPart){
                    Bundle bundle = new Bundle();
                    // The part screen is keyed by the item's device id, while the edit screen
                    // below is keyed by the risk point's own id.
                    bundle.putString("key_id", String.valueOf(item.getDeviceId()));
                    bundle.putSerializable("key_project", project);
                    openActivityFrom(getContext(), PartManageActivity.class, bundle);
                }else if(view.getId() == R.id.itemView){
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", String.valueOf(item.getId()));
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", riskPointCategory);
                    openActivityForResult(getContext(), AddRiskPointActivity.class, bundle, 0);
                }
            }
        });

    }

    private void showEmptyView() {
        // The view is inflated against the list's parent for layout params but not attached; it
        // only appears through adapter.setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    // 第一次确认后再弹出第二次确认框
    private void confirmDelete(DpRiskManageVO vo, QMUIDialog baseDialog, int x){
        baseDialog.dismiss();
        showDeleteDialog(String.valueOf(vo.getId()));
    }

    private void showDeleteDialog(String riskPointId){
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("确定要删除该风险点吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> onDeleteConfirmed(riskPointId, dialog, index))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void onDeleteConfirmed(String riskPointId, QMUIDialog baseDialog, int x){
        baseDialog.dismiss();
        deleteRiskPoint(riskPointId);
    }

    private void deleteRiskPoint(String riskPointId){
        // The risk point id goes into the URL path, and the category travels in the posted body
        // through vo.toString().
        String url = MessageFormat.format("http://server.example/api/risk_point/{0}", riskPointId);
        DpRiskManageVO vo = new DpRiskManageVO();
        vo.setRiskPointCategory(this.riskPointCategory + "");
        ApiRequests.postCommitData(getContext(), url, vo.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showLoading();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                // Code 201 counts as success and reloads from the first page; any other code only
                // shows the server message.
                if (data.getCode() == 201) {
                    showToast(data.getMessage());
                    refresh();
                } else {
                    showToast(data.getMessage());
                }
            }
        });
    }

    /**
     * REFRESH asks for the adapter's initial page sized by getLoadCount, and LOADMORE asks for
     * nextPage sized by getPageSize. For example, initial page 1 with load count 10 requests rows
     * 1–10, and the next load-more requests page 2.
     */
    private void loadData(final LoadDataType loadType) {
        int pageNum;
        int pageSize;
        if (loadType == LoadDataType.LOADMORE) {
            pageNum = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {
            pageNum = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }
        DpRiskParams params = new DpRiskParams(pageNum, pageSize);
        if (this.project != null) {
            params.setOrgId(this.project.getOrgId() + "");
        }
        params.setRiskPointCategory(this.riskPointCategory);
        // A blank search box sends an empty name, so refresh and search share this single path.
        params.setName(etSearch.getText().toString());
        disposable = ApiRequests.getCached(getContext(), "http://server.example/api/risk_point", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                // The spinner is cleared as soon as the request starts, not when data arrives.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                swipeLayout.setRefreshing(false);
                showToast(e.getMessage());
                // A failed refresh empties the list and shows the empty view, while a failed
                // load-more only marks the footer as failed and keeps the rows already loaded.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    List<DpRiskManageVO> list = parseArray(data.getData(), DpRiskManageVO.class);
                    // An empty load-more page leaves the rows untouched; only a refresh swaps in
                    // the empty view.
                    if (list == null || list.size() <= 0) {
                        if (loadType == LoadDataType.REFRESH) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else if (loadType == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // The paging end is detected by a short page. With load count 10 and 7 rows
                    // returned, loadMoreEnd(true) hides the footer; 10 rows returned keeps
                    // load-more enabled.
                    if (loadType == LoadDataType.REFRESH) {
                        if (list == null || adapter.getLoadCount() > list.size()) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        if (list == null || adapter.getPageSize() > list.size()) {
                            // A short page after the first page shows the end footer (false),
                            // while on page 1 it is hidden (true).
                            if (adapter.getCurrentPage() != 1) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    showToast(data.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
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

    @OnClick({
            R.id.btnSearch
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                refresh();
                break;
        }
    }

    /**
     * As a sticky subscriber it also receives the last posted sticky Record right at registration,
     * which can trigger a refresh just after initView's own one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceRefreshEvent(Record record) {
        if ("event_refrsh_device".equals(record.code)) {
            refresh();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        // This is paired with the register call in initView; if that call never ran, EventBus only
        // logs the unregister attempt.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
