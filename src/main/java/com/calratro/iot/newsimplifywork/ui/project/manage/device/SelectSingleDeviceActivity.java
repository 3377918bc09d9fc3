/*
 * Shows one project's devices, important parts, outlets or risk points, chosen by the "key_type"
 * extra, as a paged list the user can search and pick one row from. Each load goes through
 * loadDevices, which asks the adapter for the page to fetch and picks the endpoint from
 * deviceType. The refresh path replaces the list and the load-more path appends to it. Tapping a
 * row marks it as the only selected one, and confirming returns it to the caller under
 * "key_device". The floating button opens the matching add screen, and a sticky EventBus Record
 * with the right code reloads the list.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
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
import butterknife.OnClick;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.imp.AddImportantPartActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.AddOutletsActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.AddRiskPointActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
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

import io.reactivex.disposables.Disposable;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.risk.dialog.RiskSelectDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 选择设备
 */
public class SelectSingleDeviceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Filled in by SelectSingleDeviceActivity_ViewBinding, which also sends this button's clicks
     * to onViewClick.
     */
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;

    /**
     * 搜索框
     */
    public SearchView searchView;

    private List<DevicesVO> devices;
    /**
     * Holds the shown rows and also supplies the page index and size for both the refresh and the
     * load-more requests.
     */
    private RiskDeviceSelectAdapter adapter;

    /**
     * Created on the first risk-point add and reused after that.
     */
    private RiskSelectDialog actionDialog;

    private RefreshLoadHelper loadHelper;

    /**
     * Read from the "key_project" extra; when absent it stays null, no orgId is sent, and the add
     * screens receive null.
     */
    private ProjectVO project;

    /**
     * 选择的设备类型。
     */
    private int deviceType = SelectDeviceType.DEVICE.getType();

    /**
     * 选择的风险点下级类型。
     */
    private int childType;

    /**
     * 选择的设备
     */
    private DevicesVO selectedDevice;

    /**
     * The last submitted query, sent as the name filter on every load; it is null until the first
     * submit.
     */
    private String searchText;

    /**
     * Only the most recent load is held here, because each call to loadDevices overwrites it.
     */
    private Disposable request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A matching sticky Record that was posted earlier is delivered to onRefreshEvent as soon
        // as the activity registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing the pending load stops its callback from running against a destroyed screen.
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }

    @OnClick({R.id.fabAdd,R.id.btnOk})
    public void onViewClick(View view) {
        if (view.getId() == R.id.fabAdd) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            // Every add screen gets the project under "key_project" and is started with request
            // code 0.
            if(SelectDeviceType.DEVICE.getType() == deviceType){
                RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
                // When no run-watch info is cached, the generic AddDeviceActivity is used.
                if(runWatchInfoVO != null&& runWatchInfoVO.getAgencyIndustryType().equals("4")){
                    startActivityForResult2(getContext(), AddElecDeviceActivity.class, bundle, 0);
                }else{
                    startActivityForResult2(getContext(), AddDeviceActivity.class, bundle, 0);
                }
            }else if(SelectDeviceType.IMPORT_PART.getType() == deviceType){
                startActivityForResult2(getContext(),AddImportantPartActivity.class, bundle, 0);
            }else if(SelectDeviceType.OUTLETS.getType() == deviceType){
                startActivityForResult2(getContext(),AddOutletsActivity.class, bundle, 0);
            }else if(SelectDeviceType.RISK_POINT.getType() == deviceType){
                // A risk point needs its subtype chosen first, so a dialog opens here instead of a
                // screen.
                showRiskPointMenu();
            }
        }else if(view.getId() == R.id.btnOk){
            confirmSelection();
        }
    }

    /**
     * If the "key_child_type" extra is missing, childType keeps its field default of 0.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent.hasExtra("key_project")){
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if(intent.hasExtra("key_type")){
            deviceType = intent.getIntExtra("key_type", SelectDeviceType.DEVICE.getType());
        }
        if(intent.hasExtra("key_child_type")){
            childType = intent.getIntExtra("key_child_type", RiskType.RISK_POINT_STATIC.getType());
        }
        // searchView is only assigned in initCommon, so this step needs initCommon to have run
        // first. An unmatched type keeps the default hint.
        if(SelectDeviceType.DEVICE.getType() == deviceType){
            searchView.setQueryHint("请输入要搜索的设备名称");
        }else if(SelectDeviceType.IMPORT_PART.getType() == deviceType){
            searchView.setQueryHint("请输入要搜索的重点部位名称");
        }else if(SelectDeviceType.OUTLETS.getType() == deviceType){
            searchView.setQueryHint("请输入要搜索的排口名称");
        }else if(SelectDeviceType.RISK_POINT.getType() == deviceType){
            searchView.setQueryHint("请输入要搜索的风险点名称");
        }
        swipeLayout.autoRefresh();
    }

    /**
     * Builds the list chrome, which is a search header and a spacer footer, and then wires the
     * adapter, row selection, refresh, load-more and search.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        fabAdd.setVisibility(View.VISIBLE);
        hideSoftKeyboard(getWindow().getDecorView());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Added as a list header, this view takes position 0, so data rows start at position 1.
        View headerView = inflater.inflate(R.layout.include_searchview, null);
        searchView = headerView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        hideSearchBackground();
        listView.addHeaderView(headerView);

        //列表底部留白
        View emptyView = new View(getContext());
        // For example, at a display density of 3 the footer height is 30 px.
        int dp10 = DisplayUtils.dp2px(getContext(), 10.0F);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp10));
        listView.addFooterView(emptyView);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new RiskDeviceSelectAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The header and footer carry no item data, so tapping them yields null and
                // changes nothing.
                DevicesVO deviceVO = (DevicesVO) adapterView.getItemAtPosition(position);
                if(deviceVO != null){
                    List<DevicesVO> list = adapter.getDatas();
                    // Positions count the header, so adapter index i sits at position i + 1.
                    // Tapping position 3 selects index 2 and clears every other row.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position - 1) {
                            selectedDevice = deviceVO;
                            list.get(i).setSelect(true);
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Sends the helper's refresh to this activity's onRefresh and its load-more to
        // loadDevices(LOADMORE).
        loadHelper = new RefreshLoadHelper(swipeLayout);
        loadHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SelectSingleDeviceActivity.this.onRefresh();
            }
        });
        loadHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDevices(LoadDataType.LOADMORE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query reloads from the first page with the new name filter.
                // Returning false lets SearchView apply its default submit handling.
                searchText = query;
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter; only a submit does.
                return false;
            }
        });
    }

    /**
     * 确认选择
     */
    private void confirmSelection(){
        // The toast names facilities when deviceType is DEVICE and important parts for every other
        // type.
        if(selectedDevice == null){
            showToast(SelectDeviceType.DEVICE.getType() == deviceType ? "请先选择设施" : "请先选择重点部位");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen item back from "key_device" with RESULT_OK.
        intent.putExtra("key_device", selectedDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record record) {
        // Only this code triggers a reload; any other Record is ignored.
        if ("event_refrsh_device".equals(record.code)) {
            loadDevices(LoadDataType.REFRESH);
        }
    }

    @Override
    public void onRefresh() {
        loadDevices(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     */
    private void loadDevices(final LoadDataType type) {
        // The refresh and load-more paths take their page index and size from separate adapter
        // getters.
        int pageIndex;
        int pageSize;
        if(type == LoadDataType.LOADMORE){
            pageIndex = adapter.getLoadMorePageIndex();
            pageSize = adapter.getLoadMorePageSize();
        }else{
            pageIndex = adapter.getRefreshPageIndex();
            pageSize = adapter.getRefreshPageSize();
        }

        DpRiskParams params = new DpRiskParams(pageIndex, pageSize);
        if(project != null){
            params.setOrgId(String.valueOf(project.getOrgId()));
        }
        params.setName(searchText);
        String url;
        // The endpoint follows deviceType, and any unlisted type falls back to the devices
        // endpoint. Only risk points also send childType as the category.
        if(SelectDeviceType.IMPORT_PART.getType() == deviceType){
            url = "http://api.example/service/important_parts";
        }else if(SelectDeviceType.OUTLETS.getType() == deviceType){
            url = "http://api.example/service/outlets";
        }else if(SelectDeviceType.RISK_POINT.getType() == deviceType){
            url = "http://api.example/service/risk_point";
            params.setRiskPointCategory(childType);
        }else{
            url = "http://api.example/service/devices";
        }
        // The source filter "1" is added only for the devices endpoint.
        if (url.equals("http://api.example/service/devices")) {
            params.setSource("1");
        }
        // CacheMode.NO_CACHE makes this request skip the cache.
        request = ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Clears the loading state and re-enables the swipe helper as soon as the request
                // starts.
                loadHelper.finishLoading();
                loadHelper.setEnabled(true);
            }

            @Override
            public void onError(ApiException e) {
                loadHelper.finishLoading();
                loadHelper.setEnabled(true);
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. On any other code, the server message is shown,
                // a refresh empties the list, and load-more is turned off.
                if(resData.getCode()!= 201){
                    showToast(resData.getMessage());
                    if(type == LoadDataType.REFRESH){
                        adapter.clearDatas();
                    }
                    loadHelper.setHasMore(false);
                    return;
                }

                List<DevicesVO> devices = parseJsonArray(resData.getData(), DevicesVO.class);
                if(devices != null && devices.size() > 0){
                    viewDataNull.setVisibility(View.GONE);
                    if(type == LoadDataType.REFRESH){
                        adapter.clearAndAppendData(devices);
                    }else{
                        adapter.appendDatas(devices);
                    }

                }else{
                    if(type == LoadDataType.REFRESH){
                        adapter.clearDatas();
                        viewDataNull.setVisibility(View.VISIBLE);
                    }
                }
                // There is more to load only when a full page came back. With a page size of 20,
                // getting 20 rows enables load-more and getting 15 disables it.
                if(type == LoadDataType.REFRESH){
                    if(devices != null && adapter.getRefreshPageSize() <= devices.size()){
                        loadHelper.setHasMore(true);
                    }else{
                        loadHelper.setHasMore(false);
                    }
                }else{
                    if(devices != null && adapter.getLoadMorePageSize() <= devices.size()){
                        loadHelper.setHasMore(true);
                    }else{
                        loadHelper.setHasMore(false);
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Makes the search plate transparent when the view has that child; otherwise it does nothing.
     */
    private void hideSearchBackground(){
        View searchPlateView = searchView.findViewById(R.id.search_plate);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 选择风险点类型
     */
    private void showRiskPointMenu(){
        // The dialog is kept once built, but its click listener is replaced on every call.
        if(actionDialog == null){
            actionDialog = new RiskSelectDialog(getContext());
        }
        actionDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                // Each button opens AddRiskPointActivity with the matching RiskType in "key_type".
                // Any tap, even one outside the three buttons, dismisses the dialog.
                if (view.getId() == R.id.btnDevice) {//设备风险
                    bundle.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                }else if(view.getId() == R.id.btnJob){//作业风险
                    bundle.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                }else if(view.getId() == R.id.btnStatic){//静态风险
                    bundle.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
                    startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                }
                actionDialog.dismiss();
            }
        });
        // Calling show again is skipped while the dialog is already visible.
        if (!actionDialog.isShowing()){
            actionDialog.show();
        }
    }
}
