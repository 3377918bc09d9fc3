/*
 * Lists the measure points of one part in a two-column grid, searchable by name and refreshed by
 * pull-down or the search button. Paging is not used: each load asks for page 1 with a size of
 * 1000 and replaces the whole list. The part id and project come from the intent extras, which
 * PartManageActivity fills when its point action is tapped. The settings icon on a point opens one
 * of two edit screens, chosen by the prefix of the point's type code. The add button and count row
 * from the shared layout are hidden.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.GalmeTiaVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.galmetia.adapter.GalmeTiaAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PointManageActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.llCount)
    public LinearLayout llCount;

    //项目对象
    private ProjectVO project;
    /**
     * Holds the part id string from "key_id" and is sent as the partId filter on every load.
     */
    private String partId;
    private GalmeTiaAdapter adapter;
    private View emptyView;
    private Disposable subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_manage;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.fabAdd, R.id.btnSearch})
    public void onViewClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            refresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            partId = intent.getStringExtra("key_id");
        }
        // The first load is not started by a swipe, so the spinner is turned on by hand; onStart
        // turns it off.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // This screen only lists and edits points, so the add button and count row in the layout
        // are hidden.
        fabAdd.setVisibility(View.GONE);
        llCount.setVisibility(View.GONE);
        etSearch.setHint("请输入测点名称");
        swipeLayout.setColorSchemeResources(
                R.color.blue,
                R.color.nred,
                R.color.green
        );

        // Two columns; all points fill the grid at once because loads are not paged.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new GalmeTiaAdapter(0);
        recyclerView.setAdapter(adapter);

        //下拉刷新监听
        swipeLayout.setOnRefreshListener(this::refresh);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GalmeTiaVO vo = (GalmeTiaVO) adapter.getItem(position);
                if (vo == null) {
                    return;
                }
                // Only the settings icon is handled; other child clicks do nothing.
                if (view.getId() == R.id.ivSetting) { // 测点设置
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putString("key_id", "" + vo.getId());
                    // Type codes starting with "201" or "204" open PointModifyActivity2, and every
                    // other code opens PointModifyActivity, both with the same extras.
                    if (vo.getPointTypeCode().startsWith("201") || vo.getPointTypeCode().startsWith("204")) {
                        startActivityForResult2(getContext(), PointModifyActivity2.class, bundle, 0);
                    } else {
                        startActivityForResult2(getContext(), PointModifyActivity.class, bundle, 0);
                    }
                }
            }
        });

        showEmptyView();
    }

    private void showEmptyView() {
        // Inflated once with the parent's layout parameters but not attached; the adapter shows it
        // when a load returns no points.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadPoints(LoadDataType type) {
        ManageParams params = new ManageParams();
        // Concatenation turns orgId into text, and project must have been set from the key_project
        // extra before any load.
        params.setOrgId("" + project.getOrgId());
        params.setName(etSearch.getText().toString());
        params.setPartId(partId);
        //不分页
        params.setCurrentPage("1");
        // Fixed first page of up to 1000 points, so a part with more points shows only the first
        // 1000.
        params.setPageSize("1000");
        ApiRequests.getCached(getContext(), "http://server.example/api/measure_points", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // Hides the spinner when the request starts, before any result arrives.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                // On failure, only a toast is shown and the points already in the grid stay.
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData res) {
                // A code other than 201 shows the server message and leaves the current list
                // unchanged.
                if (201 != res.getCode()) {
                    showToast(res.getMessage());
                    return;
                }
                List<GalmeTiaVO> list = parseJsonArray(res.getData(), GalmeTiaVO.class);
                // An empty result clears the data in the adapter and sets the empty view.
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadPoints(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadPoints(LoadDataType.REFRESH);
    }
}
