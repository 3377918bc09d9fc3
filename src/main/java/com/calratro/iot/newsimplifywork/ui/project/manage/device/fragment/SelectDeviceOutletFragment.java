/*
 * Shows a pageable, searchable list of devices or outlets for one project, and lets the user
 * toggle rows into the selection held by the hosting SelectPeObjectActivity. The arguments give
 * the kind and the project. initData builds the search header, the footer spacer, the adapter and
 * the listeners, then registers with EventBus. Pull-to-refresh, a submitted search and a sticky
 * refresh Record all reach onRefresh, which reloads from the first page, while the helper's
 * load-more fetches the next page. Both paths go through requestData, whose callback fills the
 * adapter and sets whether more pages exist.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectPeObjectActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.DpRiskParams;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;

import app.base.BaseFragment;
import app.common.DisplayUtils;
import app.construction.terminal.RiskDeviceSelectAdapter;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择设备 或者 排口
 */
public class SelectDeviceOutletFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;

    public SearchView searchView;

    private String keyword;
    /**
     * Holds the latest request so that onDestroyView can dispose it; every requestData call
     * replaces it.
     */
    private Disposable request;
    /**
     * Created in initData along with the adapter, so no request may start before initData.
     */
    private RefreshLoadHelper pageHelper;

    /**
     * Stays 0 without a key_type argument; it picks the hint and the endpoint, and is passed to
     * the activity with each selection.
     */
    private int keyType;
    private RiskDeviceSelectAdapter adapter;
    /**
     * When present, its org id filters every request.
     */
    private ProjectVO project;
    /**
     * Last submitted search text, null until the first submit and reused for later pages.
     */
    private String searchName;

    @Override public int getLayoutId() { return R.layout.fragment_risk_select; }

    @Override
    public void initView() {
        // Arguments are read before the hint and requests, which depend on keyType and project.
        Bundle args = getArguments();
        if (args != null && args.containsKey("key_type")) {
            keyType = args.getInt("key_type");
        }
        if (args != null && args.containsKey("key_project")) {
            project = (ProjectVO) args.getSerializable("key_project");
        }
        // Only DEVICE and IMPORT_PART values set a hint; other values keep the default.
        if (SelectDeviceType.DEVICE.getType() == keyType) { // 设备
            searchView.setQueryHint("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u8bbe\u5907\u540d\u79f0");
        }else if (SelectDeviceType.IMPORT_PART.getType() == keyType){ // 重点部位
            searchView.setQueryHint("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u6392\u53e3\u540d\u79f0");
        }
        // Starts the swipe layout's automatic refresh after the hint is set.
        swipeLayout.autoRefresh();
    }

    @Override
    public void initData() {
        lazyLoad();
        // The search box is a list header, so it scrolls with the rows; its item data is null.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_searchview, null);
        searchView = headerView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        // Has to follow the searchView assignment, since it searches inside that view.
        clearSearchBackground();
        // Header and footer are added before setAdapter, as older ListView versions require.
        listView.addHeaderView(headerView);
        // 底边距
        View foot = new View(getActivity());
        // The 10dp spacer is converted to pixels for the screen density; requireNonNull fails fast
        // when the fragment is detached.
        foot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(Objects.requireNonNull(getActivity()), 10.0F)));
        listView.addFooterView(foot);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new RiskDeviceSelectAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header, so the item is taken from the AdapterView; taps on
                // the header or footer give null and do nothing.
                DevicesVO device = (DevicesVO) parent.getItemAtPosition(position);
                if (device != null) {
                    // The row flag and the activity's selection are toggled together so they stay
                    // consistent.
                    final SelectPeObjectActivity activity = (SelectPeObjectActivity) getActivity();
                    if (device.isSelect()) { // 已选，改为未选状态
                        device.setSelect(false);
                        if (activity != null) {
                            activity.removeDevice(device);
                        }
                    } else { // 未选，改为已选
                        device.setSelect(true);
                        if (activity != null) {
                            activity.addDevice(device, keyType);
                        }
                    }
                    // Redraws the rows so that the new select state shows.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // 下拉刷新 分页监听
        pageHelper = new RefreshLoadHelper(swipeLayout);
        pageHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Helper refreshes go through the fragment's onRefresh like every other reload.
                SelectDeviceOutletFragment.this.onRefresh();
            }
        });
        // 上拉加载更多 分页监听
        pageHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the adapter's next page with its page size.
                requestData(LoadDataType.LOADMORE);
            }
        });
        // 关键字搜索（查询设备）分页监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only a submit triggers a search: the text is stored and the list reloads from
                // the first page; returning false keeps the SearchView's default submit handling.
                searchName = s;
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Changing the text alone sends no request.
                return false;
            }
        });
        // Registration happens only at the end of initData; the check avoids the exception
        // EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新设备列表
     *
     * @param record 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record record) {
        // Sticky delivery means a refresh Record posted before registration still reloads the list
        // once the fragment registers.
        if ("event_refrsh_device".equals(record.code)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Every reload starts from the adapter's initial page.
        requestData(LoadDataType.REFRESH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending call keeps its callback away from destroyed views; unregistering
        // stops further events.
        if (request != null) {
            request.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 获取设备数据
     */
    private void requestData(final LoadDataType type) {
        // A refresh uses the initial page and load count; load-more uses the next page and page
        // size.
        int page, rows;
        if (type == LoadDataType.LOADMORE) {
            page = adapter.nextPage();
            rows = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            rows = adapter.getLoadCount();
        }
        DpRiskParams reqParams = new DpRiskParams(page, rows);
        if (project != null) {
            reqParams.setOrgId(String.valueOf(project.getOrgId()));
        }
        reqParams.setName(searchName);
        String uri = "";
        // OUTLETS uses the outlets endpoint; any other keyType queries devices, and only that
        // request gets source "1".
        if (SelectDeviceType.OUTLETS.getType() == keyType) {
            uri = "http://service.example/api/outlets";
        } else {
            uri = "http://service.example/api/devices";
        }
        // 设备接口附带来源参数
        if (uri.equals("http://service.example/api/devices")) {
            reqParams.setSource("1");
        }
        // Sent as the parameters' toString form and with NO_CACHE, so each call goes to the
        // network.
        request = ApiRequests.getCached(getContext(), uri, reqParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Loading is finished and the helper re-enabled on start and on error, so paging
                // stays usable after a failure.
                pageHelper.finishLoading();
                pageHelper.setEnabled(true);
            }

            @Override
            public void onError(ApiException e) {
                pageHelper.finishLoading();
                pageHelper.setEnabled(true);
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is success; otherwise the server message is shown, a refresh
                // empties the list and paging stops.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    pageHelper.setHasMore(false);
                } else {
                    // 解析
                    List<DevicesVO> data = parseList(resData.getData(), DevicesVO.class);
                    // An empty or null result clears the list and shows the empty image only on a
                    // refresh; load-more leaves everything as it was.
                    if (data != null && data.size() > 0) {
                        viewDataNull.setVisibility(View.GONE);
                        if (type == LoadDataType.REFRESH) {
                            adapter.clearAndAppendData(data);
                        } else {
                            adapter.appendDatas(data);
                        }
                    } else {
                        if (type == LoadDataType.REFRESH) {
                            adapter.clearDatas();
                            viewDataNull.setVisibility(View.VISIBLE);
                        }
                    }
                    // 判断是否继续加载更多
                    if (type == LoadDataType.REFRESH) {
                        // Paging continues only after a full batch: with a load count of, say, 20,
                        // 20 rows keep load-more on and 12 rows turn it off; load-more checks
                        // against the page size.
                        if (data != null && adapter.getLoadCount() <= data.size()) {
                            pageHelper.setHasMore(true);
                        } else {
                            pageHelper.setHasMore(false);
                        }
                    } else {
                        if (data != null && adapter.getPageSize() <= data.size()) {
                            pageHelper.setHasMore(true);
                        } else {
                            pageHelper.setHasMore(false);
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Clears the SearchView plate's background if the view exists; otherwise it does nothing.
     */
    private void clearSearchBackground() {
        View plate = searchView.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
