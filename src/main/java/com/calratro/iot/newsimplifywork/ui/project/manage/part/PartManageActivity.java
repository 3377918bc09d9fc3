/*
 * Shows a paged, pull-to-refresh list of device parts for a project, filtered by the optional
 * device id from the launching intent, the search text and a part state code picked from a popup
 * menu. initData reads the intent extras, starts the first refresh and loads the state-code
 * dictionary, while initCommon wires the adapter, refresh, load-more and click listeners. Every
 * reload goes through loadParts, which builds paging parameters from the adapter, then replaces
 * the rows (REFRESH) or appends them (LOADMORE), and tells the adapter whether more pages remain.
 * Row actions open point management, debugging or detail screens, or confirm and delete a part and
 * then refresh; a sticky EventBus Record with the refresh code also reloads the list.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.NetManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.project.relation.PartManageAdapter;
import app.ui.dialog2.PopMenu;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;
import app.event.Record;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartManageActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;

    //项目对象
    private ProjectVO project;
    /**
     * Taken from the optional "key_id" extra; while it is blank, no device filter is sent.
     */
    private String deviceId;
    public PartManageAdapter adapter;
    private View emptyView;

    /**
     * Rebuilt from dictionaries each time the menu opens, in the same order, so a menu index is
     * also a dictionaries index.
     */
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * Starts empty and is replaced only after a successful state-code load, so opening the menu
     * before that shows no entries.
     */
    private List<DictionaryVO> dictionaries = new ArrayList<>();
    /**
     * Created on the first open, anchored to the view passed that time, and reused afterwards.
     */
    private PopMenu popMenu;

    //shebeizhuangtanma
    private String partStateCode = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_recycleview;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscriber is sticky, registering here at once delivers the latest sticky
        // Record, if one was posted, so onPartRefreshEvent may run immediately.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnSearch})
    public void onViewClick(View v) {
        // A search is a normal refresh: loadParts reads the current text from etSearch and starts
        // again at the first page.
        if (v.getId() == R.id.btnSearch) {
            refresh();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is optional; without a project the toolbar title stays as it was and
        // loadParts sends no orgId.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
            if (project != null) {
                setToolbarTitle(project.getName());
            }
        }
        if (intent.hasExtra("key_id")) {
            deviceId = intent.getStringExtra("key_id");
        }
        if (intent.hasExtra("key_title")) {
            String title = intent.getStringExtra("key_title");
            tv_title.setText(title);
        }
        // The first load does not come from a swipe, so the spinner is turned on by hand; the
        // request's onStart turns it off.
        swipeLayout.setRefreshing(true);
        refresh();

        // The state codes load separately from the list; until they arrive, the filter menu has
        // nothing to offer.
        loadPartStateCodes();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        etSearch.setHint("请输入装置名称");
        swipeLayout.setColorSchemeResources(
                R.color.blue,
                R.color.nred,
                R.color.green
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PartManageAdapter(0);
        recyclerView.setAdapter(adapter);

        //下拉刷新监听
        swipeLayout.setOnRefreshListener(this::refresh);
        // Fires when the list scrolls to its end; loadMore asks for the adapter's next page and
        // appends it.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position that has no item, so a stale click does nothing.
                DevicePartsVO vo = (DevicePartsVO) adapter.getItem(position);
                if (vo == null) {
                    return;
                }
                // Deleting needs confirmation; only the confirm action calls confirmRemove, and
                // cancel just closes the dialog.
                if (view.getId() == R.id.tvDelete) {
                    // 确定要删除当前装置吗
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setMessage("确定要删除当前装置吗？")
                            .addAction("取消", (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction("确定", (dialog, index) -> {
                                confirmRemove(vo, dialog, index);
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else if (view.getId() == R.id.tvPoint) { // 测点管理
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    // The numeric id is sent as a string, for example id 42 becomes "42", which
                    // the next screen reads as its key_id.
                    bundle.putString("key_id", "" + vo.getId());
                    startActivityForResult2(getContext(), PointManageActivity.class, bundle, 0);
                } else if (view.getId() == R.id.tvDebug) { //调试
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putSerializable("key_device_part", vo);
                    // The debug screen gets the whole part object, not just its id, along with a
                    // type value of 0.
                    bundle.putInt("key_type", 0);
                    startActivityForResult2(getContext(), PartDebugActivity.class, bundle, 0);
                } else if (view.getId() == R.id.itemView) { //详情
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putString("key_id", "" + vo.getId());
                    startActivityForResult2(getContext(), PartDetailActivity.class, bundle, 0);
                }
            }
        });

        // Tapping the row opens the same detail screen as the itemView child click, with the same
        // extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DevicePartsVO vo = (DevicePartsVO) adapter.getItem(position);
                if (vo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putString("key_id", "" + vo.getId());
                startActivityForResult2(getContext(), PartDetailActivity.class, bundle, 0);
            }
        });

        // Inflates the empty view once; it is handed to the adapter only when a refresh fails or
        // returns no rows.
        showEmptyView();

        tvSystemForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuFrom(v);
            }
        });
    }


    private void loadMore() {
        loadParts(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadParts(LoadDataType.REFRESH);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPartRefreshEvent(Record rec) {
        // Only this code triggers a reload; Records with any other code are ignored.
        if ("event_refrsh_part".equals(rec.code)) {
            refresh();
        }
    }

    private void showPopMenuFrom(View v) {
        popMenuItems.clear();
        // Each entry shows the dictionary name and carries its value as the id.
        for (int i = 0; i < dictionaries.size(); i++) {
            PopMenuVO menuVO = new PopMenuVO();
            menuVO.setName(dictionaries.get(i).getName());
            menuVO.setId(dictionaries.get(i).getValue());
            popMenuItems.add(menuVO);
        }
        if (popMenu == null) {
            popMenu = new PopMenu(getContext(), popMenuItems, v);
        }
        // The listener is set again on every open; it reads the code from dictionaries by the
        // selected index.
        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO vo, int index) {
                partStateCode = dictionaries.get(index).getValue();
                Log.d("sssssssssssssssssss", partStateCode);
                tvSystemForm.setText(vo.getName());
                // Choosing a state restarts the list at the first page, filtered by the new code.
                refresh();
            }
        });
        popMenu.show();
    }

    private void sendDeletePart(DevicePartsVO vo) {
        if (vo == null) {
            return;
        }
        // The part id goes into the request path, and the request is posted with no body.
        String url = MessageFormat.format("http://server.example/api/device_parts/{0}", "" + vo.getId());
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData res) {
                showToast(res.getMessage());
                // Reloading from the first page drops the deleted row and updates the total shown
                // in tv_name.
                refresh();
            }
        });
    }

    private void loadPartStateCodes() {
        ApiRequests.getCached(getContext(), "http://server.example/api/dictionary_datas/partStateCode/data", null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ResData res) {
                // Only code 201 counts as success. Any other response, or data that does not parse,
                // leaves dictionaries as they were.
                if (res.getCode() == 201) {
                    List<DictionaryVO> parsed = parseJsonArray(res.getData(), DictionaryVO.class);
                    if (parsed != null) {
                        dictionaries = parsed;
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void confirmRemove(DevicePartsVO vo, QMUIDialog dialog, int index) {
        // The dialog closes before the request is sent, so the result arrives only as a toast and
        // a refresh.
        dialog.dismiss();
        sendDeletePart(vo);
    }

    private void showEmptyView() {
        // The parent is passed only so layout parameters resolve; false keeps the view detached
        // until the adapter shows it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadParts(LoadDataType type) {
        NetManageParams params;
        // A refresh asks for getLoadCount rows from the initial page, which may differ from the
        // page size that load-more uses with nextPage.
        if (type == LoadDataType.LOADMORE) {
            params = new NetManageParams(adapter.nextPage(), adapter.getPageSize());
        } else {
            params = new NetManageParams(adapter.getInitPage(), adapter.getLoadCount());
        }
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        if (StringUtil.isNotBlank(deviceId)) {
            params.setDeviceId(deviceId);
        }
        if (StringUtil.isNotBlank(partStateCode)) {
            params.setPartStateCode(partStateCode);
        }
        // The name is always sent; an empty search box sends an empty name.
        params.setName(etSearch.getText().toString());
        ApiRequests.getCached(getContext(), "http://server.example/api/device_parts", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The spinner is hidden as soon as the request starts, not when it ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed refresh clears the list, shows the empty view and re-enables load-more;
                // a failed load-more only marks the footer as failed and keeps the rows already
                // shown.
                if (type == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData res) {
                // Any code other than 201 is handled like a network error, with the server message
                // shown as a toast.
                if (res.getCode() != 201) {
                    showToast(res.getMessage());
                    if (type == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                // Shows the server's total count, not the number of rows loaded so far.
                tv_name.setText(String.valueOf(res.getTotalCount()));
                List<DevicePartsVO> list = parseJsonArray(res.getData(), DevicePartsVO.class);
                // If a refresh gets no rows or data that does not parse, the list is cleared and
                // the empty view is shown; an empty load-more appends nothing.
                if (list != null && list.size() > 0) {
                    if (type == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else {
                    if (type == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                }
                // A full batch means more may exist. For example, with a load count of 20, a
                // refresh returning 20 rows calls loadMoreComplete, but 15 rows falls through to
                // loadMoreEnd(true).
                if (type == LoadDataType.REFRESH) {
                    if (list != null && adapter.getLoadCount() <= list.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                } else {
                    if (list != null && adapter.getPageSize() <= list.size()) {
                        adapter.loadMoreComplete();
                        return;
                    }
                    // A short load-more page past page 1 ends with a visible end footer; on page
                    // 1, the code falls through and hides it.
                    if (adapter.getCurrentPage() != 1) {
                        adapter.loadMoreEnd(false);
                        return;
                    }
                }
                // Reached after a short refresh or a short load-more on page 1; true hides the
                // end-of-list footer.
                adapter.loadMoreEnd(true);
            }
        }, CacheMode.NO_CACHE);
    }
}
