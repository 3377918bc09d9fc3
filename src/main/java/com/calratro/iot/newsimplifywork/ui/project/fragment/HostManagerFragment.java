/*
 * Shows a paged, searchable list of hosts for one project, with a state filter, deletion, and
 * links to detail and add screens. initView reads the project, starts the first load and fetches
 * the state dictionary. initData configures the views and creates hostAdapter, which every load
 * needs. All loads go through loadHosts. It builds query parameters from the project, the selected
 * state, the search text and the user's industry type, then either replaces or appends rows.
 * Deleting, picking a state, searching and a matching EventBus Record each trigger a refresh.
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
import com.calratro.iot.newsimplifywork.ui.project.manage.device.AddHostActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.HostInfoActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.project.relation.HostManageAdapter;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主机信息
 */
public class HostManagerFragment extends BaseFragment {
    /**
     * 顶部查询
     */
    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    @BindView(R.id.llCount)
    public LinearLayout llCount;

    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    /**
     * 当前的行业
     */
    private String industryType;

    /**
     * Read from the arguments in initView. If none were passed it stays null; loads then omit the
     * org id and child screens receive a null project.
     */
    private ProjectVO project;
    /**
     * 空view
     */
    private View emptyView;

    /**
     * Rebuilt from stateDictionary in the same order every time the popup opens, so a popup
     * position is also an index into stateDictionary.
     */
    private List<PopMenuVO> popMenuItems = new ArrayList<>();

    /**
     * 主机状态
     */
    private List<DictionaryVO> stateDictionary = new ArrayList<DictionaryVO>();

    /**
     * Null until a state is picked. While it is null or blank, loads send no state filter.
     */
    private String stateCode = null;

    /**
     * Created on the first popup request and reused afterwards.
     */
    private PopMenu typePopup;
    /**
     * Assigned only in initData. Every load path dereferences it, so refresh must not run before
     * initData.
     */
    public HostManageAdapter hostAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview2;
    }

    /**
     * 删除设备
     */
    private void requestDeleteHost(String id) {
        // The id goes into the path. A failed delete shows the error and leaves the list
        // unchanged, and only success triggers a refresh.
        String url = MessageFormat.format("http://api.example/service/fire_control_hosts/{0}", id);

        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                // refresh reloads from the initial page, so the deleted row drops out and paging
                // restarts.
                refresh();
            }
        });
    }

    /**
     * 主机状态字典
     */
    private void loadStateDictionary() {

        // NO_CACHE is passed, so the dictionary always comes from the network. Errors are ignored
        // and stateDictionary keeps its previous value, which is empty at first; the state popup
        // then opens with no entries.
        ApiRequests.getCached(
                getContext(),
                "http://api.example/service/dictionary_datas/partStateCode/data",
                null,
                new ApiCallback<ResData>() {

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 counts as success, the same check loadHosts uses. A null
                        // parse result also keeps the previous list.
                        if (resData.getCode() == 201) {
                            List<DictionaryVO> parsed = parseArray(resData.getData(), DictionaryVO.class);
                            if (parsed != null) {
                                stateDictionary = parsed;
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    @Override
    public void initView() {
        super.initView();

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("key_project")) {
                project = (ProjectVO) args.getSerializable("key_project");
            }
        }
        // The spinner is shown before the first load, and loadHosts hides it again in onStart.
        swipeLayout.setRefreshing(true);
        // The project must be read before this call, because loadHosts adds its org id to the
        // query.
        refresh();//刷新
        loadStateDictionary();
    }

    @Override
    public void initData() {
        super.initData();

        llCount.setVisibility(View.GONE);

        // If no info is cached, industryType stays null and loadHosts never sets the product line
        // filter.
        RunWatchInfoVO runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfo != null) {
            industryType = runWatchInfo.getAgencyIndustryType();
        }


        tvSystemForm.setText("主机状态");
        etSearch.setHint("请输入主机名称");

        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both the swipe gesture and the load-more listener set below route into loadHosts through
        // this adapter.
        hostAdapter = new HostManageAdapter(0);

        recyclerView.setAdapter(hostAdapter);

        swipeLayout.setOnRefreshListener(this::refresh);
        hostAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        // For clicks on child views of a row, the delete button asks for confirmation first. A tap
        // on the row itself opens the detail screen, passing the row and the project.
        hostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            private void confirmDelete(HostManageVO item, QMUIDialog dialog, int index) {

                dialog.dismiss();
                //删除设备
                requestDeleteHost(item.getId() + "");

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                HostManageVO item = (HostManageVO) adapter.getItem(position);
                // A null item, such as one for a position outside the data, causes the click to be
                // ignored.
                if (item != null) {
                    if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前设备吗？")
                                .addAction("取消", (dialog, index) ->
                                        dialog.dismiss()
                                )
                                .addAction("确定", (dialog, index) ->
                                        confirmDelete(item, dialog, index)
                                )
                                .create(R.style.QMUI_Dialog).show();


                    } else if (view.getId() == R.id.itemView) {

                        Bundle args = new Bundle();
                        args.putSerializable("extra_data", item);
                        args.putSerializable("key_project", project);
                        openActivityFrom(getContext(), HostInfoActivity.class, args);

                    }
                }
            }
        });
        // The empty view is inflated here, before any load result arrives, so the error and empty
        // branches of loadHosts can attach it.
        showEmptyView();
    }

    /**
     * 空布局
     */
    private void showEmptyView() {
        // The view is inflated against the RecyclerView's parent only to get layout params. It is
        // not attached here; the adapter attaches it through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);

    }
    /**
     * 加载设备列表
     */
    private void loadHosts(LoadDataType loadDataType) {
        int pageNo;
        int pageSize;
        // A refresh asks for the initial page with the load count, and load more asks for the next
        // page with the page size. The end-of-data checks below compare the row count against the
        // matching size.
        if (loadDataType == LoadDataType.LOADMORE) {
            pageNo = hostAdapter.nextPage();
            pageSize = hostAdapter.getPageSize();
        } else {
            pageNo = hostAdapter.getInitPage();
            pageSize = hostAdapter.getLoadCount();
        }

        PaginationParams pagination = new PaginationParams(pageNo, pageSize);
        // Filters are added only when available: the org id when a project exists, and the state
        // only when it is not blank.
        if (project != null) {
            pagination.setOrgId(project.getOrgId().toString());
        }
        if (StringUtil.isNotBlank(stateCode)) {
            pagination.setState(stateCode);
        }



        // The search box is read when the request is built, so a refresh after editing uses the
        // new text. An empty box is sent as an empty name.
        pagination.setName(etSearch.getText().toString());

        pagination.setErrorOrder("1");

        // Only industry type "4" adds product line "2". Any other value, including null, leaves it
        // unset.
        if ("4".equals(industryType)) {
            pagination.setProductLineType("2");
        }

        ApiRequests.getCached(getContext(),
                "http://api.example/service/fire_control_hosts", pagination.toString()
                , new ApiCallback<ResData>() {

                    @Override
                    public void onStart() {
                        // The spinner is cleared as soon as the request starts rather than when it
                        // ends, since onFinish does nothing.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        // A failed refresh clears the list, shows the empty view and re-enables
                        // load more. A failed load more keeps the rows already shown and only
                        // marks the load as failed.
                        if (loadDataType == LoadDataType.REFRESH) {
                            hostAdapter.setNewData(null);
                            hostAdapter.setEnableLoadMore(true);
                            hostAdapter.setEmptyView(emptyView);
                        } else {
                            hostAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {


                    }

                    @Override
                    public void onSuccess(ResData resData) {


                        // Any code other than 201 is handled exactly like the network error above,
                        // after the server message is shown.
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            if (loadDataType == LoadDataType.REFRESH) {
                                hostAdapter.setNewData(null);
                                hostAdapter.setEnableLoadMore(true);
                                hostAdapter.setEmptyView(emptyView);

                            } else {
                                hostAdapter.loadMoreFail();
                            }

                            return;
                        }

                        List<HostManageVO> result = parseArray(resData.getData(), HostManageVO.class);

                        // A refresh replaces the rows and load more appends them. An empty or null
                        // page on refresh clears the list and shows the empty view, while an empty
                        // load-more page adds nothing.
                        if (result != null && result.size() > 0) {
                            if (loadDataType == LoadDataType.REFRESH) {
                                hostAdapter.setEnableLoadMore(true);
                                hostAdapter.setNewData(result);
                            } else {
                                hostAdapter.addData(result);
                            }

                        } else {
                            if (loadDataType == LoadDataType.REFRESH) {
                                hostAdapter.setNewData(null);
                                hostAdapter.setEmptyView(emptyView);

                            }
                        }

                        // A page shorter than requested marks the end. For example, with a load
                        // count of 10, a refresh returning 7 rows takes the loadMoreEnd branch, and exactly
                        // 10 takes loadMoreComplete.
                        if (loadDataType == LoadDataType.REFRESH) {
                            if (result == null || hostAdapter.getLoadCount() > result.size()) {
                                hostAdapter.loadMoreEnd(true);

                            } else {
                                hostAdapter.loadMoreComplete();
                            }
                        } else {

                            // Load-more example with a page size of 10: 4 rows returned while the
                            // current page is 3 calls loadMoreEnd(false). The same short page
                            // while the current page is 1 calls loadMoreEnd(true). A full 10 rows
                            // calls loadMoreComplete.
                            if (result == null || hostAdapter.getPageSize() > result.size()) {

                                if (hostAdapter.getCurrentPage() != 1) {
                                    hostAdapter.loadMoreEnd(false);

                                } else {
                                    hostAdapter.loadMoreEnd(true);

                                }

                            } else {
                                hostAdapter.loadMoreComplete();
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);

    }

    private void loadMore() {
        loadHosts(LoadDataType.LOADMORE);

    }

    /**
     * Used by the swipe gesture, the search button, deletion, state selection and refresh events.
     * It always restarts from the initial page.
     */
    private void refresh() {
        loadHosts(LoadDataType.REFRESH);

    }


    private void showStatePopup(View view) {
        // 弹出菜单
        popMenuItems.clear();
        // The items are cleared and rebuilt on every open, so they follow the latest
        // stateDictionary.
        for (int i = 0; i < stateDictionary.size(); i++) {
            PopMenuVO vo = new PopMenuVO();
            vo.setName(stateDictionary.get(i).getName());
            vo.setId(stateDictionary.get(i).getValue());
            popMenuItems.add(vo);
        }

        // The popup is built only once around popMenuItems. Later calls reuse it and only replace
        // its listener.
        if (typePopup == null) {
            typePopup = new PopMenu(getContext(), popMenuItems, view);
        }
        typePopup.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO mu, int position) {

                // position indexes stateDictionary directly, which relies on popMenuItems having
                // been built from it one-to-one.
                stateCode = stateDictionary.get(position).getValue();

                tvSystemForm.setText(mu.getName());

                refresh();
            }
        });
        typePopup.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record event) {

        // Only a Record whose code is "event_refrsh" triggers a reload; other codes are ignored.
        if ("event_refrsh".equals(event.code)) {
            refresh();
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists. Because the subscriber is sticky, the latest sticky Record posted is also
        // delivered at registration.
        EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @OnClick({R.id.btnSearch, R.id.fabAdd, R.id.tvSystemForm})
    public void onViewClick(View view) {
        if (view.getId() == R.id.fabAdd) {
            Bundle args = new Bundle();
            args.putSerializable("key_project", project);
            // Opens the add screen with request code 0, passing the current project.
            openActivityForResult(getContext(), AddHostActivity.class, args, 0);

        } else if (view.getId() == R.id.btnSearch) {

            refresh();

        } else if (view.getId() == R.id.tvSystemForm) {
            showStatePopup(view);
        }
    }

}
