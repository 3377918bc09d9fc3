/*
 * Shows a paged, pull-to-refresh list of NetDevicesVO records from the comm_modules endpoint and
 * lets the user search, filter by online state, delete and issue them. initData builds the
 * adapter, its listeners and the empty view, and initView then starts the first load. refreshList
 * and loadNextPage both go through loadPage, which builds the query from the project, the industry
 * type, the state filter and the search text, then feeds the reply into the adapter's paging
 * state. Delete, issue, search, a filter choice and a matching EventBus event all end in
 * refreshList. An industry type of "4" adds request fields and decides which screens open.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.calratro.iot.newsimplifywork.ui.project.manage.device.AddElecNetActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.NetPartManageActivity;
import com.calratro.iot.newsimplifywork.vo.NetDevicesVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.NetIssuedParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.NetDeviceManageAdapter;
import app.ui.dialog2.PopMenu;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：网关、电表管理--网管
 */
public class NetManageFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;


    /**
     * Read from the "key_project" argument in initView; while it is null, list requests carry no
     * orgId filter.
     */
    private ProjectVO project;//当前项目
    public NetDeviceManageAdapter adapter;//管理设备的适配器
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    private PopMenu statusPopMenu;
    /**
     * The status menu passes its item position straight into this field, so "在线" at position 0 and
     * "离线" at position 1 line up with the 0 and 1 values here.
     */
    private int stateFilter = 2;//0在线，1离线，其余不按状态筛选
    @BindView(R.id.tv_name)
    public TextView tv_name;

    /**
     * Set in initData from the cached run-watch info; if that info is missing it stays null and
     * every "4" branch is skipped.
     */
    private String agencyIndustryType;//企业所处在行业的标识

    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Without the key, project stays null and the list is loaded for no particular org.
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        //一进来显示加载进度条
        swipeLayout.setRefreshing(true);
        // loadPage reads the adapter at once, before any network call, so the adapter built in
        // initData must already exist here.
        refreshList();

    }

    //判断当前用户属于哪个行业
    @Override
    public void initData() {
        super.initData();
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider()
                .getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // Cached info can be absent, which leaves agencyIndustryType null.
        if (null != runWatchInfoVO) {
            agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
        }

        etSearch.setHint("请输入设施名称");

        fabAdd.setVisibility(View.GONE);

        //1.设置各类状态下的下拉刷新颜色
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        //2.设置recyclerView的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //3.初始化适配器
        adapter = new NetDeviceManageAdapter(0, agencyIndustryType);
        //4.将适配器设置到recyclerView
        recyclerView.setAdapter(adapter);
        //5.下拉刷新监听
        swipeLayout.setOnRefreshListener(this::refreshList);
        //6.加载更多监听
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        //设置子项的点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A null item from a stale position is ignored, so no click handling runs for it.
                final NetDevicesVO vo = (NetDevicesVO) adapter.getItem(position);
                if (vo != null) {
                    //删除
                    if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext()).
                                setMessage("确定要删除当前设备吗？").
                                addAction("取消", (dialog, index) -> dialog.dismiss()).
                                addAction("确定", (dialog, index) -> confirmDelete(vo, dialog, index)).
                                create(R.style.QMUI_Dialog).
                                show();
                    }
                    //配件管理
                    else if (view.getId() == R.id.tvPartManage) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", vo.getId() + "");
                        bundle.putSerializable("key_project", project);
                        bundle.putSerializable("key_netproject", vo);
                        openActivityFrom(getContext(), NetPartManageActivity.class, bundle);
                    } else if (view.getId() == R.id.itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", vo.getId() + "");
                        bundle.putSerializable("key_project", project);
                        // Tapping the row itself opens a screen only for industry type "4"; for
                        // any other type the tap does nothing.
                        if ("4".equals(agencyIndustryType)) {
                            openActivityFrom(getContext(), AddElecNetActivity.class, bundle);
                        }
                    }
                    //下发
                    else if (view.getId() == R.id.tvIssueManage) {
                        issueDevice(vo.getSid(), vo.getId().toString());
                    }
                }
            }
        });

        //创建空数据占位图
        showEmptyView();

    }

    private void showEmptyView() {
        // The view is inflated against the list's parent for layout params but not attached, so
        // loadPage can hand it to the adapter through setEmptyView when a refresh comes back
        // empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private View emptyView;


    private void confirmDelete(NetDevicesVO vo, QMUIDialog dialog, int index) {
        dialog.dismiss();
        deleteItem(vo.getId() + "");

    }

    /**
     * 删除选中的设备
     */
    private void deleteItem(String id) {

        // The body stays null unless the industry type is "4", in which case it carries only that
        // type.
        String params = null;
        if ("4".equals(agencyIndustryType)) {
            BaseParams deleteParams1 = new BaseParams();
            deleteParams1.setAgencyIndustryType("4");
            params = deleteParams1.toString();
        }

        // id is already a String, so MessageFormat inserts it as is; a numeric argument such as
        // 1234 would have been written "1,234".
        String requestUrl = MessageFormat.format("http://api.example/scaw/comm_modules/{0}", id);

        ApiRequests.postCommitData(getContext(), requestUrl, params, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                refreshList();
            }

            @Override
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
            }
        });
    }

    /**
     * 下发设备
     */
    private void issueDevice(String sid, String orgId) {
        NetIssuedParams params = new NetIssuedParams();
        if ("4".equals(agencyIndustryType)) {
            params.setAgencyIndustryType("4");
        }
        params.setSid(sid);
        params.setOrgId(orgId);
        // NO_CACHE makes every issue request reach the server rather than replay a stored reply.
        ApiRequests.getCached(getContext(), "http://api.example/scaw/comm_modules/issued", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                refreshList();
            }

            @Override
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 加载列表
     */
    private void loadPage(final LoadDataType loadType) {
        int page;
        int pageSize;
        // Load-more asks for the adapter's next page with its page size, while a refresh restarts
        // at the initial page with the load count, so the two can request different sizes.
        if (loadType == LoadDataType.LOADMORE) {
            page = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }
        PaginationParams params = new PaginationParams(page, pageSize);
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        // The null check comes first because agencyIndustryType may never have been set.
        if (null != agencyIndustryType && agencyIndustryType.equals("4")) {
            params.setAgencyIndustryType("4");
        }
        // Any stateFilter other than 0 or 1, such as the starting 2, sends no state parameter.
        if (stateFilter == 0) {
            params.setState("0");
        } else if (stateFilter == 1) {
            params.setState("1");
        }
        // Blank or whitespace-only search text adds no name filter.
        if (StringUtil.isNotBlank(etSearch.getText().toString())) {
            params.setName(etSearch.getText().toString());
        }
        ApiRequests.getCached(getContext(), "http://api.example/scaw/comm_modules", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                // Only code 201 counts as a good list reply; any other code goes to the else
                // branch below.
                if (201 == data.getCode()) {

                    // Shows the server's total count, not just the size of this page.
                    tv_name.setText(String.valueOf(data.getTotalCount()));

                    List<NetDevicesVO> items = parseList(data.getData(), NetDevicesVO.class);
                    if (items != null && items.size() > 0) {
                        if (loadType == LoadDataType.REFRESH) {
                            adapter.setEnableLoadMore(true);
                            adapter.setNewData(items);
                        } else {
                            adapter.addData(items);
                        }
                    } else {
                        if (loadType == LoadDataType.REFRESH) {
                            // An empty refresh clears old rows and shows the empty view; an empty
                            // load-more leaves the current rows untouched.
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                    if (loadType == LoadDataType.REFRESH) {
                        // With a load count of 10, a refresh that returns 10 items keeps load-more
                        // open, while 7 items calls loadMoreEnd(true), which hides the footer
                        // since no further page is expected.
                        if (items != null && adapter.getLoadCount() <= items.size()) {
                            adapter.loadMoreComplete();
                        } else {
                            //首次加载到的数据少于请求数量时，隐藏加载更多
                            adapter.loadMoreEnd(true);
                        }

                    } else {
                        // With a page size of 10, a short page such as 4 items ends paging.
                        if (items != null && adapter.getPageSize() <= items.size()) {
                            adapter.loadMoreComplete();
                        } else {
                            // Past the first page, loadMoreEnd(false) keeps a "no more data"
                            // footer visible; on page 1 the footer is hidden instead.
                            if (adapter.getCurrentPage() != 1) {
                                //数据已加载完，显示无更多数据提示
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }
                    }
                } else {
                    showToast(data.getMessage());
                    // A failed refresh empties the list and shows the empty view, while a failed
                    // load-more only marks the footer as failed so that page can be tried again.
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
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
                // On a transport error a refresh keeps the rows already shown and only the toast
                // appears.
                if (loadType == LoadDataType.LOADMORE) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the spinner set in initView or by a pull always
                // stops.
                swipeLayout.setRefreshing(false);
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        loadPage(LoadDataType.LOADMORE);
    }

    /**
     * 刷新设备列表
     */
    private void refreshList() {
        loadPage(LoadDataType.REFRESH);
    }

    private void showStatusMenu(View view) {
        popMenuItems.clear();
        PopMenuVO menu1 = new PopMenuVO();
        menu1.setName("在线");
        popMenuItems.add(menu1);

        PopMenuVO menu2 = new PopMenuVO();
        menu2.setName("离线");
        popMenuItems.add(menu2);

        if (statusPopMenu == null) {
            // The menu is built once with this list and reused, and the list is refilled with the
            // same two items on every call.
            statusPopMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        statusPopMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int position) {
                // The position becomes the filter value directly: 0 for online, 1 for offline.
                stateFilter = position;
                tvSystemForm.setText(item.getName());
                refreshList();
            }
        });
        statusPopMenu.dismiss();
    }

    /**
     * 收到刷新设备事件，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeviceRefreshEvent(Record record) {
        if ("event_refrsh_device".equals(record.code)) {
            refreshList();
        }
    }

    @OnClick({
            R.id.fabAdd,
            R.id.btnSearch, R.id.tvSystemForm})
    public void onViewClick(View v) {
        if (v.getId() == R.id.fabAdd) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            // Industry type "4" opens the electrical add screen; any other value, null included,
            // opens the generic one, in both cases with request code 0.
            if (agencyIndustryType != null && agencyIndustryType.equals("4")) {
                openActivityForResult(getContext(), AddElecDeviceActivity.class, bundle, 0);
            } else {
                openActivityForResult(getContext(), AddDeviceActivity.class, bundle, 0);
            }

        }

        else if (v.getId() == R.id.btnSearch) {
            // A search is just a refresh, because loadPage reads etSearch each time it builds its
            // query.
            refreshList();
        }

        //在线状态筛选
        else if (v.getId() == R.id.tvSystemForm) {
            showStatusMenu(v);
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration follows the view's lifecycle and is undone in onDestroyView, so each view
        // is registered exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super ensures no event reaches views that are about to be released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
