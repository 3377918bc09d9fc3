/*
 * Shows a project's buildings as a list with search, pull-to-refresh, add, edit and delete.
 * initView reads the project and title from the fragment arguments and starts a load. initData
 * builds the adapter and wires the row, child-view and refresh listeners. loadBuildings queries by
 * the project's orgId and the search text, then fills the adapter or attaches the empty view.
 * After the add/edit screen returns RESULT_OK, or after a successful delete, refreshBuildings
 * reloads the list; the load callback uses the adapter and empty view that initData creates.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.building.BuildingAddActivity;
import com.calratro.iot.newsimplifywork.vo.BuildingsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.BuildingManageAdapter;

import java.text.MessageFormat;
import java.util.List;

/**
 * 建筑管理
 */

public class BuildingManageFragment extends BaseFragment {

    /**
     * These fields are public so that BuildingManageFragment_ViewBinding can assign them from the
     * inflated layout.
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

    /**
     * Created in initData; the load callback replaces its rows on each successful load.
     */
    private BuildingManageAdapter adapter;
    /**
     * Taken from the "key_project" argument, or null if that argument is absent; it supplies the
     * orgId filter and is passed on to BuildingAddActivity.
     */
    private ProjectVO project;
    /**
     * Inflated once in showEmptyView; the adapter attaches it only when a load returns no rows.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in BuildingManageFragment_ViewBinding, or
        // binding fails.
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        // With no arguments, project stays null, so loads send no orgId, and tv_title keeps its
        // layout text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key_project")) {
                project = (ProjectVO) bundle.getSerializable("key_project");
            }
        }

        if (bundle != null) {
            if (bundle.containsKey("key_title")) {
                String listName = bundle.getString("key_title");
                tv_title.setText(listName);
            }
        }
        // The spinner is shown before the first request and is turned off in the request's onStart
        // callback.
        swipeLayout.setRefreshing(true);
        refreshBuildings();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入建筑名称");
        fabAdd.setVisibility(View.VISIBLE);

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BuildingManageAdapter(0);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this::refreshBuildings);
        // Load-more is switched off, so rows change only through full reloads.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row click opens BuildingAddActivity with the building id as a string plus the
                // project; request code 0 lets onActivityResult reload the list.
                BuildingsVO entity = (BuildingsVO) adapter.getItem(position);
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", "" + entity.getId());
                    bundle.putSerializable("key_project", project);
                    openActivityForResult(getContext(), BuildingAddActivity.class, bundle, 0);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final BuildingsVO vo = (BuildingsVO) adapter.getItem(position);
                if (vo != null) {
                    // Only two child ids are handled: tvDelete asks for confirmation before
                    // deleting, and itemView opens the same editor as a row click.
                    if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前建筑吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> {
                                    // 删除
                                    deleteConfirmed(vo, dialog, index);
                                }).create(R.style.QMUI_Dialog).show();
                    } else if (view.getId() == R.id.itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", "" + vo.getId());
                        bundle.putSerializable("key_project", project);
                        openActivityForResult(getContext(), BuildingAddActivity.class, bundle, 0);
                    }
                }
            }

            // The dialog closes before the request is sent; the list reloads only in the delete's
            // success callback.
            private void deleteConfirmed(BuildingsVO vo, QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteBuilding("" + vo.getId());
            }
        });

        // This only inflates the empty view; it is shown only after a load comes back empty.
        showEmptyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any activity this fragment starts that returns
        // RESULT_OK triggers a reload; cancelling leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            this.refreshBuildings();
        }
    }

    @OnClick({R.id.fabAdd, R.id.btnSearch})
    public void onViewClick(View view) {
        // Unlike the edit paths, no "key_id" is put in the bundle, only the project.
        if (view.getId() == R.id.fabAdd) {
            //新增建筑,传递所属项目
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", this.project);
            openActivityForResult(getContext(), BuildingAddActivity.class, bundle, 0);
        } else if (view.getId() == R.id.btnSearch) {
            // Search is a full reload that uses the current text of etSearch.
            refreshBuildings();
        }
    }

    private void deleteBuilding(String buildingId) {
        // The building id becomes the last path segment; for id "42", the URL ends in
        // "/buildings/42".
        String url = MessageFormat.format("http://iot-api.example/service/buildings/{0}", buildingId);
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData result) {
                // On success the server message is shown and the list reloads; on error only the
                // exception message is shown.
                showToast(result.getMessage());
                refreshBuildings();
            }
        });
    }

    private void showEmptyView() {
        // The RecyclerView's parent supplies layout params, and attachToRoot is false so the
        // adapter can host the view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载建筑数据
     */
    private void loadBuildings(final LoadDataType type) {
        // The orgId is set only when a project was passed; the name is always the search text, an
        // empty string when the box is blank.
        BaseParams params = new BaseParams();
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        final String text = etSearch.getText().toString();
        params.setName(text);
        // params.toString() is sent as the request data, and CacheMode.NO_CACHE is requested for
        // every load.
        ApiRequests.getCached(getContext(), "http://iot-api.example/service/buildings", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                // onStart comes once the request is over (see ApiCallback), so the spinner waits
                // for the response.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData result) {
                // Any code other than 201 shows the server message and keeps the current rows and
                // count.
                if (201 != result.getCode()) {
                    showToast(result.getMessage());
                    return;
                }
                // The count shown is the server's total, not the number of parsed rows.
                tv_name.setText(String.valueOf(result.getTotalCount()));
                List<BuildingsVO> buildingsVOS =
                        parseArray(result.getData(), BuildingsVO.class);
                // A null or empty parse clears the rows and attaches the empty view; for example,
                // a search that matches nothing gives an empty list.
                if (buildingsVOS != null && buildingsVOS.size() > 0) {
                    adapter.setNewData(buildingsVOS);
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadBuildings(LoadDataType.LOADMORE);
    }

    /**
     * This is used for the first load, swipe-to-refresh, search, and after an edit or delete.
     */
    private void refreshBuildings() {
        loadBuildings(LoadDataType.REFRESH);
    }
}
