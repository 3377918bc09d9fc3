/*
 * Shows a searchable, paged list of pollution sources for one organization, with pull-to-refresh,
 * load more, add, view, configure, relate and delete actions. initView reads the organization id
 * and title from the arguments and starts a refresh. loadData builds pagination parameters from
 * the adapter and the search box, cancels the previous list request if it is still running, and
 * fills the adapter from the reply. A delete refreshes the list directly on success, while add,
 * view and configure screens refresh it through onActivityResult when they return RESULT_OK with
 * request code 0. loadData and onDestroyView share one request handle, so a list load is cancelled
 * when a newer one starts or when the view is destroyed.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.AddPollutionSourcesActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.ConfigureInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.PollutionSourcesRelationActivity;
import com.calratro.iot.newsimplifywork.vo.PollutionSourceVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.facility.adapter.PollutionSourceAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

/**
 * 污染源信息
 *
 */
public class PollutionSourcesFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Organization id from the project argument, as text; stays null if no project was passed, and
     * is sent with every list query and to the add/view screen.
     */
    private String orgId;

    /**
     * Created in initData; loadData reads its page numbers and sizes, so initData must have run
     * before initView triggers the first refresh.
     */
    private PollutionSourceAdapter adapter;
    /**
     * Inflated once and handed to the adapter each time a refresh yields no rows or fails.
     */
    private View emptyView;

    /**
     * Handle of the latest list load, disposed before a new load starts and in onDestroyView so a
     * stale reply cannot overwrite newer data.
     */
    private Disposable request;

    public PollutionSourcesFragment() {
    }

    /**
     * 删除污染源
     * @param id
     */
    private void deletePollutionSource(String id){
        // The id is passed as a String, so MessageFormat inserts it unchanged instead of applying
        // number grouping as it would to a number (1234 would become 1,234).
        final String url = MessageFormat.format("http://server.example/api/pollution_source/{0}",id);
        ApiRequests.postParams(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData t) {
                // Only code 201 counts as success; the server message is shown either way, but
                // only success reloads the list from the first page.
                if(t.getCode() == 201){
                    showToast(t.getMessage());
                    refresh();
                }else{
                    showToast(t.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getDisplayMessage());
            }
        });
    }

    private void addEmptyView() {
        // Inflated with the RecyclerView's parent for layout parameters but not attached (false);
        // setEmptyView attaches it later.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup)recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item means the click does nothing.
        final PollutionSourceVO pollutionSourceVO = (PollutionSourceVO) adapter.getItem(position);

        if (pollutionSourceVO != null) {
            if (view.getId() == R.id.tvRelation) {   // 设置企业与污染源关系
                Intent intent = new Intent(getContext(), PollutionSourcesRelationActivity.class);
                // Both ids go out as int extras, built by parsing their string form.
                intent.putExtra("extra_pollution_id",Integer.parseInt(pollutionSourceVO.getId()+""));
                intent.putExtra("extra_dep_id",Integer.parseInt(pollutionSourceVO.getOrgId()+""));
                startActivity(intent);
            } else if(view.getId() == R.id.tvConfigure){  // 配置信息
                Intent intent = new Intent(getContext(), ConfigureInfoActivity.class);
                intent.putExtra("extra_data",pollutionSourceVO);
                // Request code 0 is shared with the add and view screens, so a RESULT_OK from any
                // of them reloads the list.
                startActivityForResult(intent,0);
            }else if(view.getId() == R.id.btnDelete){
                // Deletion runs only from the confirm action; cancel just closes the dialog.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage("确定删除该污染源吗")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> confirmDelete(pollutionSourceVO, dialog, index))
                        .create(R.style.QMUI_Dialog)
                        .show();
            }else  if(view.getId() == R.id.itemView){  // 查看
                Bundle bundle = new Bundle();
                bundle.putString("extra_data", this.orgId);
                bundle.putString("extra_navtype", "pollutionSource");
                // Viewing reuses the add screen with the same extras as the add button plus
                // key_id, which the add path leaves out.
                bundle.putString("key_id", ""+pollutionSourceVO.getId());

                openActivityForResult(getContext(), AddPollutionSourcesActivity.class, bundle,0);
            }
        }

    }

    /**
     * 确认删除
     * @param pollutionSourceVO
     * @param dialog
     * @param index
     */
    private void confirmDelete(PollutionSourceVO pollutionSourceVO, QMUIDialog dialog, int index){
        // The request is sent before the dialog closes; the list refreshes only once the server
        // answers 201.
        deletePollutionSource(pollutionSourceVO.getId()+"");
        dialog.dismiss();
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型
     */
    private void loadData(final LoadDataType loadType) {
        // Refresh starts from the adapter's initial page with its load count, load more asks for
        // the next page with the regular page size; the end checks below compare against whichever
        // size was requested.
        int page, pageSize;
        if (loadType == LoadDataType.LOADMORE) {  // 加载更多
            page = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {  // 刷新
            page = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }

        BaseParams params = new PaginationParams(page, pageSize);

        params.setOrgId(this.orgId);
        // The current search text is sent as the name filter, so refresh and load more keep the
        // same filter.
        params.setName(this.etSearch.getText().toString());

        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        // NO_CACHE makes this call always go to the network; params.toString() supplies the query.
        request = ApiRequests.getCached(getContext()
                , "http://server.example/api/pollution_source",
                params.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ResData resData) {

                        if(resData.getCode() == 201){
                            // The server's total count is shown, not the number of rows loaded so
                            // far.
                            tv_name.setText(String.valueOf(resData.getTotalCount()));
                            List<PollutionSourceVO> list = parseArray(resData.getData(), PollutionSourceVO.class);
                            if (list != null && list.size() > 0) {
                                if (loadType == LoadDataType.REFRESH) { // 刷新
                                    // Re-enabled on every non-empty refresh because an earlier
                                    // loadMoreEnd may have stopped load more.
                                    adapter.setEnableLoadMore(true);
                                    adapter.setNewData(list);
                                } else {  // 加载更多
                                    adapter.addData(list);
                                }
                            } else {  // 无数据
                                if (loadType == LoadDataType.REFRESH) { // 刷新
                                    // An empty refresh clears the list and shows the empty view;
                                    // an empty load more leaves existing rows untouched.
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(emptyView);
                                }
                            }
                            if (loadType == LoadDataType.REFRESH) { // 刷新
                                // A full page means more may follow, so load more stays armed; a
                                // short page ends it. With a load count of 10, 10 rows keep it
                                // armed and 7 rows end it.
                                if (list != null && adapter.getLoadCount() <= list.size()) {// 数据可能未加载完
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {   // 加载更多
                                if (list != null && adapter.getPageSize() <= list.size()) {// 数据可能未加载完
                                    adapter.loadMoreComplete();
                                } else if (adapter.getCurrentPage() != 1) {
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            }

                        }else{
                            // On a non-201 code a refresh clears the list and shows the empty
                            // view, while a load more is marked failed so it can be retried.
                            showToast(resData.getMessage());
                            if (loadType == LoadDataType.REFRESH) { // 刷新
                                adapter.setNewData(null);
                                adapter.setEnableLoadMore(true);
                                adapter.setEmptyView(emptyView);
                            }else{
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network error shows a message; a failed load more marks the page as
                        // failed so it can be requested again.
                        showToast(e.getDisplayMessage());
                        if (loadType == LoadDataType.LOADMORE) {
                            adapter.loadMoreFail();
                        }
                    }

                }, CacheMode.NO_CACHE);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadData(LoadDataType.LOADMORE);
    }

    /**
     * 刷新
     */
    private void refresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // orgId is only set when the arguments hold a non-null project.
        if (bundle != null && bundle.containsKey("key_project")) {
            ProjectVO projectVO = (ProjectVO) bundle.getSerializable("key_project");
            if (projectVO != null) {
                this.orgId = projectVO.getOrgId() + "";
            }
        }

        if(bundle != null && bundle.containsKey("key_title")){
            String title = bundle.getString("key_title");
            this.tv_title.setText(title);
        }

        // The spinner is shown before the first load is requested.
        swipeLayout.setRefreshing(true);
        refresh();

    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入污染源名称");
        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PollutionSourceAdapter(0);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load more both go through loadData, so both reuse and cancel the
        // same request handle.
        swipeLayout.setOnRefreshListener(this::refresh);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PollutionSourcesFragment.this.onItemChildClick(adapter1, view, position);
        });
        // Runs after recyclerView is bound because the empty view is inflated against its parent.
        addEmptyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                loadData(LoadDataType.REFRESH);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The pending list load is cancelled before the view goes away, so its callback does not
        // touch released views.
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.fabAdd,R.id.btnSearch})
    public void onViewClick(View v) {
        // The add button opens the add screen without key_id; the search button refreshes from the
        // first page with the current text.
        if(v.getId() == R.id.fabAdd){
            Bundle bundle = new Bundle();
            bundle.putString("extra_data", this.orgId);
            bundle.putString("extra_navtype", "pollutionSource");
            openActivityForResult(getContext(), AddPollutionSourcesActivity.class, bundle,0);
        }else if(v.getId() == R.id.btnSearch){
            refresh();
        }

    }

}
