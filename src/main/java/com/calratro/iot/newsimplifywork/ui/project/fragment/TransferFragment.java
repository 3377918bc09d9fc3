/*
 * Shows a searchable, pageable list of transmission devices for one project. The user can filter
 * it by state, delete a device, or open its point or debug screen. initData builds the adapter and
 * listeners and starts loading the state dictionary, and initView reads the project argument and
 * triggers the first refresh. Every reload goes through loadData, which builds query parameters
 * from the project, the chosen state and the search text, then feeds the result into the adapter's
 * paging calls. A reload is triggered by pull-to-refresh, the search button, a state choice, a
 * successful delete and a matching EventBus event.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.TeanserDebugActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PointManageActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.project.relation.HostManageAdapter2;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.llCount)
    public LinearLayout llCount;

    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;

    /**
     * Set only from the fragment arguments. When it is absent, requests carry no organisation
     * filter and the child screens receive null.
     */
    private ProjectVO project;
    private String industryType;

    public HostManageAdapter2 adapter;
    private PopMenu popMenu;
    /**
     * The same list is reused for every menu opening, cleared and refilled from dictionaries
     * before the menu is shown.
     */
    private List<PopMenuVO> popMenuItems=new ArrayList<>();
    private List<DictionaryVO> dictionaries = new ArrayList<>();

    /**
     * Holds the dictionary value the user selected. It stays null until a choice is made, and
     * while it is null no state filter is sent.
     */
    private String state = null;

    /**
     * Built once in initData and handed to the adapter whenever a refresh yields no rows or fails.
     */
    private View emptyView;

    /**
     * On success the server message is shown and the list reloads from the first page. Errors are
     * shown as a toast.
     */
    private void deleteDevice(String deviceId) {
        // The device id goes into the path, and the request is sent with null data.
        String url = MessageFormat.format("http://api.example/service/transmission_devices/{0}", deviceId);
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                // The list is reloaded in full rather than the row being removed locally, so it
                // matches the server.
                refresh();
            }
        });
    }

    /**
     * Dictionaries are replaced only when the response code is 201 and the data parses. Otherwise
     * the previous list, empty at start, stays in place and the state menu has no entries.
     */
    private void loadPartStates() {
        ApiRequests.getCached(getContext(), "http://api.example/service/dictionary_datas/partStateCode/data", null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData resData) {
                List<DictionaryVO> parsed = parseArray(resData.getData(), DictionaryVO.class);
                if (resData.getCode() == 201 && parsed != null) {
                    dictionaries = parsed;
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void createEmptyView() {
        // Inflated against the list's parent so it gets layout params, but it is not attached; the
        // adapter decides where it appears.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据加载
     */
    private void loadData(final LoadDataType loadDataType) {
        int page, size;
        // Load more asks the adapter for the next page at page size. A refresh restarts at the
        // initial page using the load count, so the two modes can request different sizes.
        if (loadDataType == LoadDataType.LOADMORE) {
            page = adapter.nextPage();
            size = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            size = adapter.getLoadCount();
        }
        PaginationParams params = new PaginationParams(page, size);
        // The organisation and the state are added only when present. The name and the error order
        // are always sent, and the name may be empty.
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        if (StringUtil.isNotBlank(state)) {
            params.setState(state);
        }
        params.setName(etSearch.getText().toString());
        params.setErrorOrder("1");
        // The parameters are sent as their string form, and NO_CACHE bypasses the cache, so each
        // call goes to the server.
        ApiRequests.getCached(getContext(), "http://api.example/service/transmission_devices", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The refresh spinner is stopped as soon as the request starts rather than when it
                // ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed refresh leaves the current rows untouched; only load more reports the
                // failure to the adapter.
                if (loadDataType == LoadDataType.LOADMORE) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code shows the server message and,
                // for a refresh, empties the list and shows the empty view.
                if (201 != resData.getCode()) {
                    showToast(resData.getMessage());
                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                List<HostManageVO> dataList = parseArray(resData.getData(), HostManageVO.class);

                // Non-empty rows replace the list on refresh or are appended on load more. An
                // empty or unparsable result clears the list only on refresh.
                if (dataList != null && dataList.size() > 0) {
                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(dataList);
                    } else {
                        adapter.addData(dataList);
                    }
                } else {
                    if (loadDataType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                }
                // The end of paging is judged by whether a full batch came back. For example, with
                // a load count of 10, a refresh returning 10 rows calls loadMoreComplete and stops
                // here, while one returning 7 falls through to loadMoreEnd(true).
                if (loadDataType == LoadDataType.REFRESH) {
                    if (dataList != null && adapter.getLoadCount() <= dataList.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                } else {
                    if (dataList != null && adapter.getPageSize() <= dataList.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                    // A short batch from load more ends paging with false, unless the adapter
                    // still reports page 1, in which case it falls through to true.
                    if (adapter.getCurrentPage() != 1) {
                        adapter.loadMoreEnd(false);
                        return;
                    }
                }
                // Reached by a short or empty refresh and by a short load more on page 1.
                adapter.loadMoreEnd(true);
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadData(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The menu is created only once, with popMenuItems, and that same list is refilled on each
     * opening; the listener is replaced every time.
     */
    private void showSystemFormMenu(View view){
        popMenuItems.clear();
        for(int i=0;i<dictionaries.size();i++){
            PopMenuVO popMenuVO = new PopMenuVO();
            popMenuVO.setName(dictionaries.get(i).getName());
            popMenuVO.setId(dictionaries.get(i).getValue());
            popMenuItems.add(popMenuVO);
        }

        if (popMenu == null) {
            popMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO popMenuVO, int pos) {
                // The value is taken from dictionaries by position, which relies on the menu order
                // matching the order built above.
                state = dictionaries.get(pos).getValue();
                tvSystemForm.setText(popMenuVO.getName());
                refresh();
            }
        });

        popMenu.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview2;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Without a project argument the fragment still loads, just without the organisation
        // filter.
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }

        // Shows the spinner before the first load. loadData reads adapter and etSearch, so both
        // must already be set when this runs.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        llCount.setVisibility(View.GONE);
        loadPartStates();

        // If no run-watch info is cached, industryType stays null.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            industryType = runWatchInfoVO.getAgencyIndustryType();
        }
        etSearch.setHint("请输入设施名称");

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new HostManageAdapter2(0);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(() -> refresh());
        // Load more is tied to scrolling of this RecyclerView.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);

        // Child clicks are dispatched by the clicked view's id. Delete asks for confirmation
        // first, while point and debug open activities with the project and this item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HostManageVO item = (HostManageVO) adapter.getItem(position);
                // A click with no item at that position is ignored.
                if (item != null) {
                    if (view.getId() == R.id.tvDelete) {
                        QMUIDialog.MessageDialogBuilder builder=new QMUIDialog.MessageDialogBuilder(TransferFragment.this.getContext());
                        builder.setMessage("确定要删除当前设备吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定",(dialog,index)->confirmDelete(item,dialog,index))
                                .create(R.style.QMUI_Dialog).show();

                    } else if (view.getId() == R.id.tvPoint) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        // The id is passed as a string, and both screens share request code 0.
                        bundle.putString("key_id",""+item.getId());
                        openActivityForResult(getContext(), PointManageActivity.class, bundle, 0);
                    } else if (view.getId() == R.id.tvDebug) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putSerializable("key_device_part", item);
                        openActivityForResult(getContext(), TeanserDebugActivity.class, bundle, 0);
                    }
                }
            }

            // Dismisses the dialog first, then sends the delete request with the item's id as a
            // string.
            private void confirmDelete(HostManageVO item,QMUIDialog dialog,int index){
                dialog.dismiss();
                deleteDevice("" + item.getId());
            }
        });
        // emptyView stays null until this runs, so any loadData result that reaches setEmptyView
        // before then passes null to the adapter.
        createEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(Record event) {
        // Any other Record code is ignored.
        if ("event_refrsh_device".equals(event.code)) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with onDestroyView. EventBus throws if the same subscriber
        // registers twice, so it must not also be registered elsewhere. It follows the view
        // binding, so a sticky refresh finds the views and adapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.tvSystemForm, R.id.btnSearch})
    public void onViewClick(View view) {
        // The search button and the state label share this handler and are told apart by id.
        // Search reloads from the first page using the current text.
        if (view.getId() == R.id.btnSearch) {
            refresh();
        } else if(view.getId() == R.id.tvSystemForm){
            showSystemFormMenu(view);
        }
    }

}
