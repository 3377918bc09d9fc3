/*
 * Shows a searchable, pageable list of risk points for one risk category and lets the user toggle
 * rows into or out of the selection held by the hosting RiskSelectActivity. initData builds the
 * search header, footer spacer, adapter, click handling and refresh/load-more hooks, and initView
 * then reads the arguments and starts the first refresh. Pull-to-refresh, search submits and a
 * sticky EventBus Record all lead to requestData, which takes paging values from the adapter,
 * calls the risk point endpoint without cache and either replaces or appends the rows. The pending
 * request and the EventBus registration are released in onDestroyView.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.RiskSelectActivity;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RedisVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.params.DpRiskParams;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.base.BaseFragment;
import app.event.Record;
import app.common.DisplayUtils;
import app.project.relation.select.RiskSelectAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RiskSelectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;
    /**
     * Not bound by ButterKnife; it is created in initData from the inflated list header.
     */
    public SearchView searchView;

    private RefreshLoadHelper refreshHelper;
    private RiskSelectAdapter adapter;
    /**
     * Last submitted query; it is kept for later refreshes and load-more pages until the next
     * submit.
     */
    private String searchName;
    private String queryHint;
    /**
     * Stays 0 when the arguments carry no "key_type".
     */
    private int riskPointCategory;
    private ProjectVO project;
    private RedisVO redisItem;
    private List<DpRiskManageVO> riskList;
    private List<RedisVO> redisItems;

    /**
     * Holds only the most recent request; starting a new one replaces the reference.
     */
    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_select;
    }

    @Override
    public void initView() {
        // Arguments may be null and each key is checked on its own, so a missing project leaves
        // the request without an org filter.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_type")) {
            riskPointCategory = bundle.getInt("key_type");
        }
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        if (bundle != null && bundle.containsKey("key_redis")) {
            redisItem = (RedisVO) bundle.getSerializable("key_redis");
        } else {
            redisItem = new RedisVO();
        }
        if (bundle != null && bundle.containsKey("key_redis_array")) {
            String redisStr = bundle.getString("key_redis_array");
            redisItems = parseArray(redisStr, RedisVO.class);
        }
        // Uses searchView, which is assigned only in initData, so initData must run first; a
        // category matching none of the three keeps the default hint.
        if (RiskType.RISK_POINT_JOB.getType() == riskPointCategory) {
            searchView.setQueryHint("请输入要搜索的作业风险点名称");
        } else if (RiskType.RISK_POINT_STATIC.getType() == riskPointCategory) {
            searchView.setQueryHint("请输入要搜索的静态风险点名称");
        } else if (RiskType.RISK_POINT_DEVICE.getType() == riskPointCategory) {
            searchView.setQueryHint("请输入要搜索的设备风险点名称");
        }
        // Starts the first load through the swipe layout's refresh callback, after the arguments
        // are read.
        swipeLayout.autoRefresh();
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The header scrolls with the rows and occupies list position 0.
        View mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.include_searchview, null);
        searchView = mHeadView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);      //设置searchview处于展开状态

        removeSearchPlateBackground();      //去底部横线

        listView.addHeaderView(mHeadView);

        View footerView = new View(getActivity());
        // A 10dp blank footer; requireNonNull throws if the fragment has no activity.
        int footerHeight = DisplayUtils.dp2px(Objects.requireNonNull(getActivity()), 10);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        listView.addFooterView(footerView);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new RiskSelectAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Header and footer rows were added without data, so tapping them yields null here
                // and the click is ignored.
                DpRiskManageVO item = (DpRiskManageVO) adapterView.getItemAtPosition(i);
                if (item != null) {
                    RiskSelectActivity activity = (RiskSelectActivity) getActivity();
                    // Boolean.TRUE.equals treats a null select flag as unselected, so the first
                    // tap selects the item.
                    if (Boolean.TRUE.equals(item.getSelect())) {
                        item.setSelect(Boolean.FALSE);
                        if (activity != null) {
                            activity.removeRiskPoint(item);
                        }
                    } else {
                        item.setSelect(Boolean.TRUE);
                        if (activity != null) {
                            activity.addRiskPoint(item);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The helper wraps the same swipe layout: its refresh routes to onRefresh and load-more
        // fetches the next page.
        refreshHelper = new RefreshLoadHelper(swipeLayout);
        refreshHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RiskSelectFragment.this.onRefresh();
            }
        });
        refreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(LoadDataType.LOADMORE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The query is stored before refreshing so that requestData sends it; returning
                // false leaves SearchView's default handling in place.
                searchName = s;
                RiskSelectFragment.this.onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * Being sticky, a matching Record posted before registration is delivered on register; that
     * happens in onCreate before initData creates the adapter, hence the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventRefresh(Record record) {
        if ("event_refrsh_device".equals(record.code) && adapter != null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        requestData(LoadDataType.REFRESH);
    }


    private void requestData(final LoadDataType type) {
        int pageIndex, pageSize;
        // Load-more asks the adapter for the next page and page size, while a refresh restarts at
        // the initial page with the load count.
        if (type == LoadDataType.LOADMORE) {
            pageIndex = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {
            pageIndex = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }
        DpRiskParams params = new DpRiskParams(pageIndex, pageSize);
        if (project != null) {
            params.setOrgId(String.valueOf(project.getOrgId()));
        }
        params.setRiskPointCategory(riskPointCategory);
        // Null until a search is submitted.
        params.setName(searchName);

        request = ApiRequests.getCached(getContext(), "http://api.example/app/risk_point", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                refreshHelper.finishLoading();
                refreshHelper.setEnabled(true);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                refreshHelper.finishLoading();
                refreshHelper.setEnabled(true);
            }

            @Override
            public void onSuccess(ResData res) {
                // Only code 201 is handled as a result; any other code shows the server message
                // and stops paging.
                if (res.getCode() == 201) {
                    List<DpRiskManageVO> dataList = parseArray(res.getData(), DpRiskManageVO.class);
                    if (dataList != null && dataList.size() > 0) {
                        viewDataNull.setVisibility(View.GONE);
                        if (type == LoadDataType.REFRESH) {
                            adapter.clearAndAppendData(dataList);
                        } else {
                            adapter.appendDatas(dataList);
                        }
                    } else {
                        // An empty load-more page leaves the existing rows and the empty-state
                        // image unchanged.
                        if (type == LoadDataType.REFRESH) {
                            adapter.clearDatas();
                            viewDataNull.setVisibility(View.VISIBLE);
                        }
                    }

                    // A full page means more may follow: with a load count of 20, a refresh
                    // returning 20 rows enables load-more, one returning 13 disables it, and a
                    // null list also disables it.
                    boolean hasMoreData = type == LoadDataType.REFRESH ?
                            dataList != null && adapter.getLoadCount() <= dataList.size() : dataList != null && adapter.getPageSize() <= dataList.size();
                    refreshHelper.setHasMore(hasMoreData);
                } else {
                    showToast(res.getMessage());
                    // A failed refresh empties the list, while a failed load-more keeps the rows
                    // already shown.
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    refreshHelper.setHasMore(false);
                }
            }
        }, CacheMode.NO_CACHE);
    }   //end_requestData

    //去掉 SearchView 搜索框底部多余的横线
    private void removeSearchPlateBackground() {
        // The container around the query field; the null check skips the change if the layout has
        // no such view.
        View editPlate = searchView.findViewById(R.id.search_plate);
        if (editPlate != null) {
            editPlate.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the sticky Record reach the fragment early.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps the callbacks from touching views that are being destroyed.
        if (request != null) {
            request.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows the loading dialog each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            showLoadingDialog();
        }
    }
}
