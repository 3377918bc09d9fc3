/*
 * Shows a tree of relations for a project, fetched page by page, and returns the item passed to
 * returnSelectedRelation as the result. initData reads the project and selectType, sets the title
 * and starts a refresh. loadData relies on the adapter and empty view created in initCommon. It
 * picks the endpoint from selectType and the page from the adapter. On success, buildRelationTree
 * nests the flat RelationVO records by level and parentId, and the result replaces or extends the
 * adapter data. The project is also written to and read back from saved instance state.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.IdParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.facility.adapter.RelationTreeAdapter;
import app.common.DisplayUtils;
import app.common.DividerItemDecoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备归属关系树选择页面
 */
public class SelectRelationActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    private RelationTreeAdapter adapter;
    private View emptyView; // RecyclerView的空显示
    private ProjectVO project; // 当前项目
    /**
     * Stays 0 when the intent lacks key_type. The default given to getIntExtra applies only when
     * key_type is present but is not an int.
     */
    private int selectType; // 数据选择意图

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Public and not called within this class. Sends the chosen item back with RESULT_OK and
     * closes the page.
     */
    public void returnSelectedRelation(RelationVO vo) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", vo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads project only when the key exists, because onSaveInstanceState stores it only when
        // non-null.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_project")) {
            project = (ProjectVO) savedInstanceState.getSerializable("key_project");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (project != null) {
            outState.putSerializable("key_project", project);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            this.project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_type")) {
            selectType = intent.getIntExtra("key_type", SelectType.SELECT_AREA.getType());
        }

        // Any type other than the org and area types gets the generic title.
        if (SelectType.SELECT_ORG.getType() == selectType) {
            setToolbarTitle("选择责任部门");
        } else if (SelectType.SELECT_AREA.getType() == selectType) {
            setToolbarTitle("选择所属区域");
        } else {
            setToolbarTitle("选择归属关系");
        }

        if (project != null) {
            tv_name.setText(project.getName());
        }
        // Shows the spinner at once for the first load; the request's onStart clears it.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Inflated against the recycler view's parent for layout params but not attached. The
        // adapter receives it only after an empty or failed refresh.
        showEmptyView();
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The divider height is 1dp converted to pixels for this screen.
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), 1, DisplayUtils.dp2px(this.getContext(), 1.0F), androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.divider)));

        // Starts with no data; the first refresh fills it.
        adapter = new RelationTreeAdapter(null);
        recyclerView.setAdapter(adapter);
        // 下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
    }

    /**
     * 创建树型关系数据.
     *
     * @param data 列表数据
     * @return 树型结构数据
     */
    private List<MultiItemEntity> buildRelationTree(List<RelationVO> data) {
        List<MultiItemEntity> items = new ArrayList<>();
        // A null or empty input gives an empty list rather than null, so callers can check its
        // size directly.
        if (data == null) {
            return items;
        }
        if (data.size() == 0) {
            return items;
        }

        List<RelationLevel0VO> isTree0List = new ArrayList<>();
        List<RelationLevel1VO> isTree1List = new ArrayList<>();
        List<RelationLevel2VO> isTree2List = new ArrayList<>();
        List<RelationLevel3VO> isTree3List = new ArrayList<>();
        List<RelationLevel4VO> isTree4List = new ArrayList<>();

        // Each record goes into the list for its level 0 to 4. Records with any other level are
        // dropped in this pass.
        for (int i = 0; i < data.size(); i++) {
            RelationVO relationVO = data.get(i);
            if (data.get(i).getLevel() == 0) {                // 总的
                isTree0List.add(new RelationLevel0VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
            } else if (data.get(i).getLevel() == 1) {
                isTree1List.add(new RelationLevel1VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
            } else if (data.get(i).getLevel() == 2) {
                isTree2List.add(new RelationLevel2VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
            } else if (data.get(i).getLevel() == 3) {
                isTree3List.add(new RelationLevel3VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
            } else if (data.get(i).getLevel() == 4) {
                isTree4List.add(new RelationLevel4VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
            }
        }

        // 如果最高层级不是 从0开始
        if (isTree0List.size() == 0) {
            for (int i = 0; i < data.size(); i++) {
                RelationVO relationVO = data.get(i);
                if (data.get(i).getLevel() == 1) {                // 总的
                    isTree0List.add(new RelationLevel0VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
                } else if (data.get(i).getLevel() == 2) {
                    isTree1List.add(new RelationLevel1VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
                } else if (data.get(i).getLevel() == 3) {
                    isTree2List.add(new RelationLevel2VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
                } else if (data.get(i).getLevel() == 4) {
                    isTree3List.add(new RelationLevel3VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
                } else if (data.get(i).getLevel() == 5) {
                    isTree4List.add(new RelationLevel4VO(relationVO.getId(), relationVO.getName(), relationVO.getParentId()));
                }
            }
        }

        // 分多个层级 将数据放入到树结构
        List<MultiItemEntity> entity0List = new ArrayList<>();
        // A child is attached under each parent whose id equals its non-null parentId. Example:
        // root id 1, level-1 record id 2 with parentId 1, and level-2 record with parentId 2 give
        // root > level 1 > level 2. A record whose parent is not found at the level above is left
        // out. Every root is added even with no children. The nested scans grow with the product
        // of the list sizes.
        for (int i = 0; i < isTree0List.size(); i++) {
            RelationLevel0VO isTree0 = isTree0List.get(i);
            for (int j = 0; j < isTree1List.size(); j++) {
                if (isTree1List.get(j).getParentId() != null && isTree1List.get(j).getParentId().equals(isTree0List.get(i).getId())) {
                    RelationLevel1VO isTree1 = isTree1List.get(j);

                    for (int k = 0; k < isTree2List.size(); k++) {
                        if (isTree2List.get(k).getParentId() != null && isTree2List.get(k).getParentId().equals(isTree1List.get(j).getId())) {
                            RelationLevel2VO isTree2 = isTree2List.get(k);

                            for (int l = 0; l < isTree3List.size(); l++) {
                                if (isTree3List.get(l).getParentId() != null && isTree3List.get(l).getParentId().equals(isTree2List.get(k).getId())) {
                                    RelationLevel3VO isTree3 = isTree3List.get(l);

                                    for (int m = 0; m < isTree4List.size(); m++) {
                                        if (isTree4List.get(m).getParentId() != null && isTree4List.get(m).getParentId().equals(isTree3List.get(l).getId())) {
                                            RelationLevel4VO isTree4 = isTree4List.get(m);
                                            isTree3.addSubItem(isTree4);
                                        }
                                    }
                                    isTree2.addSubItem(isTree3);
                                }
                            }
                            isTree1.addSubItem(isTree2);
                        }
                    }
                    isTree0.addSubItem(isTree1);
                }
            }
            entity0List.add(isTree0);
        }

        // Only roots are returned; deeper levels are reachable only through their sub-items.
        items = entity0List;
        return items;
    }

    private void showEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadData(final LoadDataType loadType) {
        BaseParams param;
        if (loadType == LoadDataType.LOADMORE) {
            // Load more asks for the adapter's next page and page size. Refresh turns load-more
            // off while it runs and asks for the initial page with loadCount records.
            param = new IdParams(adapter.nextPage(), adapter.getPageSize());
        } else {
            adapter.setEnableLoadMore(false);
            param = new IdParams(adapter.getInitPage(), adapter.getLoadCount());
        }
        if (project != null) {
            // orgId is sent only when there is a project.
            param.setOrgId(String.valueOf(project.getOrgId()));
        }

        String url = "http://service.example/app/device_belongs";
        // Only SELECT_ORG switches to the department structure endpoint. Every other selectType,
        // including an unset 0, uses the device-belonging one.
        if (SelectType.SELECT_ORG.getType() == selectType) {
            url = "http://service.example/app/dep_structures";
        }
        // NO_CACHE makes each request go to the network rather than to a stored response.
        ApiRequests.getCached(getContext(), url, param.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Stops the spinner as soon as the request starts, not when it ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is treated as success; any other code takes the same path as a
                // request error.
                if (resData.getCode() == 201) {
                    List<RelationVO> data = parseJsonArray(resData.getData(), RelationVO.class);
                    List<MultiItemEntity> relationTree = buildRelationTree(data);
                    if (relationTree != null && relationTree.size() > 0) {
                        // A refresh replaces the data and re-enables load-more, while a load-more
                        // appends the new roots after the existing ones.
                        if (loadType == LoadDataType.REFRESH) {
                            adapter.setEnableLoadMore(true);
                            adapter.setNewData(relationTree);
                        } else {
                            adapter.addData(relationTree);
                        }
                    } else {
                        // An empty load-more page leaves the current data as it is.
                        if (loadType == LoadDataType.REFRESH) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                    if (loadType == LoadDataType.REFRESH) {
                        // Last-page detection compares the requested count with the raw record
                        // count, not the number of roots. Example: with loadCount 20, 12 records
                        // call loadMoreEnd(true) and 20 records call loadMoreComplete.
                        if (data == null || adapter.getLoadCount() > data.size()) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        if (data == null || adapter.getPageSize() > data.size()) {
                            // The flag passed to loadMoreEnd is true only while the current page
                            // is 1.
                            if (adapter.getCurrentPage() == 1) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreEnd(false);
                            }
                            // Shown on every load-more page that comes back short.
                            Toast.makeText(SelectRelationActivity.this.getContext(), "no more data", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    // Unlike an empty successful refresh, a failed refresh also re-enables
                    // load-more. A failed load-more keeps the current data and reports the failure
                    // to the adapter.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network or parse errors follow the same rules as a non-201 code.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
