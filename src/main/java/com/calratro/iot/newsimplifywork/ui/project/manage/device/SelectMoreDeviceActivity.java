/*
 * Shows a paged, searchable list of devices or risk points for a project, lets the user tick rows,
 * and returns the ticked rows to the caller as two JSON arrays. Pull-to-refresh, a submitted
 * search and a sticky refresh event all reach onRefresh, which calls loadDevices with REFRESH; the
 * paging helper calls it with LOADMORE. loadDevices picks its endpoint from the cached run-watch
 * info, and its callback replaces or extends the adapter's list and tells the helper whether more
 * pages remain. The select flag on each adapter DevicesVO is the state shared by the row click
 * handler and submitSelected.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.AddRiskPointActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.params.DpRiskParams;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;
import app.construction.terminal.RiskDeviceSelectAdapter;
import app.util.CachedUserInfoStore;
import app.common.DisplayUtils;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.event.Record;
import app.project.risk.dialog.RiskSelectDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择设备页
 */
public class SelectMoreDeviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by the generated ViewBinding, which writes these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;
    @BindView(R.id.btnOk)
    public Button btnOk;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    /**
     * Not bound by ButterKnife: initCommon creates it from a list header layout, so it is null
     * until initCommon runs.
     */
    public SearchView searchView;

    private ProjectVO project;//选中的项目
    private String keyword;//查询关键字
    private RefreshLoadHelper pageHelper;
    private RiskDeviceSelectAdapter adapter;
    /**
     * Holds only the most recent request; onDestroy disposes it so a late response does not touch
     * released views.
     */
    private Disposable requestDisposable;
    /**
     * With 0 a tap toggles just that row; any other value makes a tap leave at most one row
     * selected.
     */
    private int selectMode = 0; //0 多选 1 单选
    private RiskSelectDialog popupMenu;
    /**
     * Read from the key_type extra, defaulting to 0, and written as a string into every PartBean.
     */
    private int riskType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void onRefresh() {
        loadDevices(LoadDataType.REFRESH);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a sticky Record posted earlier be delivered; onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (requestDisposable != null) requestDisposable.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btnOk, R.id.fabAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                submitSelected();
                break;
            case R.id.fabAdd:
                // The cached info is read on each tap; if it is null the tap does nothing.
                RunWatchInfoVO bean= BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
                if (bean!=null) {
                    String agencyIndustryType = bean.getAgencyIndustryType();
                    Bundle args = new Bundle();
                    args.putSerializable("key_project", project);
                    if ("0".equals(agencyIndustryType) || "1".equals(agencyIndustryType)) {
                        // Types "0" and "1" open AddDeviceActivity and "4" opens
                        // AddElecDeviceActivity, each with the project and request code 0; other
                        // types open nothing here.
                        startActivityForResult2(getContext(), AddDeviceActivity.class, args, 0);
                    } else if ("2".equals(agencyIndustryType)) {
                    } else if ("3".equals(agencyIndustryType)) {//打开危险源新增弹窗
                        showAddMenu();
                    } else if ("4".equals(agencyIndustryType)) {
                        startActivityForResult2(getContext(), AddElecDeviceActivity.class, args, 0);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 提交选择
     */
    private void submitSelected() {
        // Iterates a copy of the adapter's list rather than the live list.
        List<DevicesVO> list = new ArrayList<>(adapter.getDatas());
        // With an empty list nothing happens and the page stays open; with rows but none ticked it
        // still returns RESULT_OK with two empty arrays.
        if (list.size() > 0) {
            List<ScanSaveVO> pickers = new ArrayList<>();
            List<ScanSaveVO.PartBean> parts=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DevicesVO device = list.get(i);
                if (!device.isSelect()) {
                    continue;
                }
                // Needs project to be set (from key_project in initData); the ids become strings
                // by concatenation with "".
                String orgId ="" + project.getOrgId();
                String projectId ="" + project.getId();
                String deviceId = "" + device.getId();
                ScanSaveVO scanSave = new ScanSaveVO(orgId, projectId, deviceId, device.getName(), device.getSystemFormName(),
                        device.getSystemForm(), device.getDeviceTypeSid(), device.getDeviceTypeName(),"", device.getFloor());
                pickers.add(scanSave);
                // One PartBean is added per ScanSaveVO, so both arrays list the selected devices
                // in the same order.
                ScanSaveVO.PartBean partBean=new ScanSaveVO.PartBean(String.valueOf(riskType),deviceId,device.getName(),device.getFloor());
                parts.add(partBean);

            }
            Intent intent = new Intent();
            intent.putExtra("extra_data", JSON.toJSONString(pickers));
            intent.putExtra("key_part_data", JSON.toJSONString(parts));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without key_project, project stays null and loadDevices sends no orgId.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_type")) {
            riskType= intent.getIntExtra("key_type",0);
        }
        // Relies on initCommon having already created searchView.
        searchView.setQueryHint("请输入要搜索的设备名称");
        swipeLayout.autoRefresh();
    }

    /**
     * Delivered on the main thread, including a sticky Record posted before registration; only the
     * event_refrsh_device code reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceRefreshEvent(Record record) {
        if("event_refrsh_device".equals(record.code)){
            onRefresh();
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        RunWatchInfoVO bean= BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        String agencyIndustryType=bean!=null?bean.getAgencyIndustryType():null;
        // The add button is hidden only for type "6"; a null run-watch info leaves it visible.
        if ("6".equals(agencyIndustryType)){
            fabAdd.setVisibility(View.GONE);
        }else {
            fabAdd.setVisibility(View.VISIBLE);
        }
        // The search box is a list header so it scrolls away with the rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_searchview, null);
        searchView = (SearchView) headerView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        hideSearchBackground();
        // Added before setAdapter, so list positions include this header row.
        listView.addHeaderView(headerView);
        //列表底部留出10dp空白
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 10.0F)));
        listView.addFooterView(footerView);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new RiskDeviceSelectAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows were added without data, so they yield null here and the
                // tap is ignored.
                DevicesVO item = (DevicesVO) parent.getItemAtPosition(position);
                if (item != null) {
                    if (selectMode == 0) {
                        if (item.isSelect()) {
                            item.setSelect(false);
                        } else {
                            item.setSelect(true);
                        }
                    } else {
                        // Example: rows A (ticked), B, C; tapping B unticks A, ticks B, unticks C.
                        // Tapping B again unticks it, leaving none selected.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if (item.getId() == adapter.getDatas().get(i).getId()
                                    && !adapter.getDatas().get(i).isSelect()) {
                                adapter.getDatas().get(i).setSelect(true);
                            } else {
                                adapter.getDatas().get(i).setSelect(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The helper wraps the swipe layout: its refresh goes to onRefresh and its load-more goes
        // to loadDevices with LOADMORE.
        pageHelper = new RefreshLoadHelper(swipeLayout);
        pageHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SelectMoreDeviceActivity.this.onRefresh();
            }
        });
        pageHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDevices(LoadDataType.LOADMORE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The keyword is kept for later pages and refreshes; only a submit changes it, so
                // editing or clearing the text has no effect until the next submit.
                keyword = s;
                SelectMoreDeviceActivity.this.onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * 分页加载设备列表
     *
     * @param type 刷新或加载更多
     */
    private void loadDevices(final LoadDataType type) {
        int page, limit;
        if (type == LoadDataType.LOADMORE) {
            // Load-more asks the adapter for the next page and the page size; a refresh restarts
            // at the initial page with the adapter's load count, which may be a different size.
            page = adapter.nextPage();
            limit = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            limit = adapter.getLoadCount();
        }
        DpRiskParams params=new DpRiskParams(page, limit);
        if (project != null) {
            params.setOrgId(String.valueOf(project.getOrgId()));
        }
        // The name filter may be null when nothing has been searched yet.
        params.setName(keyword);
        CachedUserInfoStore store= BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO watchInfoVO=store.getRunWatchInfo();
        String url;
        // Type "3" switches to the risk-point endpoint with category 3; every other case uses the
        // device endpoint with source "1".
        if (watchInfoVO!=null&&"3".equals(watchInfoVO.getAgencyIndustryType())){
            params.setRiskPointCategory(3);
            url="http://platform.example/app/risk_point";
        }else {
            url="http://platform.example/app/devices";
        }

        if (url.equals("http://platform.example/app/devices")) {
            params.setSource("1");
        }

        // NO_CACHE makes every call go to the network even though the request goes through
        // getCached.
        requestDisposable = ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Both onStart and onError end the loading state and re-enable the helper so the
                // user can pull again.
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
                // Only code 201 counts as success; otherwise the message is shown, a refresh
                // empties the list, paging stops, and the empty image is left as it was.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    pageHelper.setHasMore(false);
                    return;
                }
                // A null result is handled the same way as an empty list.
                List<DevicesVO> dataList = parseJsonArray(resData.getData(), DevicesVO.class);
                if (dataList != null && dataList.size() > 0) {
                    viewDataNull.setVisibility(View.GONE);
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(dataList);
                    } else {
                        adapter.appendDatas(dataList);
                    }
                } else {
                    // An empty load-more page leaves the existing rows and the empty image
                    // unchanged.
                    if (type == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        viewDataNull.setVisibility(View.VISIBLE);
                    }
                }
                boolean allLoad;
                if (type == LoadDataType.REFRESH) {//下拉刷新
                    // More pages are assumed only when a full page came back: with a load count of
                    // 20, a refresh returning 20 rows keeps paging on, while 13 rows or a null
                    // list turns it off.
                    allLoad = dataList != null && adapter.getLoadCount() <= dataList.size();
                } else {//加载更多
                    allLoad = dataList != null && adapter.getPageSize() <= dataList.size();
                }
                pageHelper.setHasMore(allLoad);
            }
        }, CacheMode.NO_CACHE);
    }

    private void hideSearchBackground() {
        // search_plate is the SearchView's inner input background; the null check covers a layout
        // without it.
        View plate = searchView.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
    }
    private void showAddMenu(){
        // One dialog is created and reused; the click listener is replaced each time the menu
        // opens.
        if (popupMenu==null) {
            popupMenu = new RiskSelectDialog(getContext());
        }
        popupMenu.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("key_project", project);
                // Each button opens AddRiskPointActivity with its own key_type and request code 0;
                // any other id only closes the dialog.
                switch (v.getId()) {
                    case R.id.btnDevice:
                        args.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, args,0);
                        break;
                    case R.id.btnJob:
                        args.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, args,0);
                        break;
                    case R.id.btnStatic:
                        args.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, args,0);
                        break;
                }
                popupMenu.dismiss();
            }
        });

        // Guards against showing the dialog twice when it is already open.
        if (!popupMenu.isShowing()) {
            popupMenu.show();
        }
    }
}
