/*
 * A screen that lists devices, or risk points, from a paged endpoint, lets the user mark entries,
 * and returns the marked ones to the caller as JSON. initData reads the intent extras and asks the
 * swipe layout to refresh. Swipe refreshes, search submissions and a sticky event all go through
 * loadDevices, which picks the URL from the cached agency industry type and disposes of any
 * request still pending. Item taps set selection flags on the adapter's DevicesVO objects.
 * submitSelection reads those flags and builds ScanSaveVO records and part lists, then finishes
 * with them, the position and the camera-replace value in the result intent.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import app.common.DisplayUtils;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.construction.terminal.RiskDeviceSelectAdapter;
import app.project.risk.dialog.RiskSelectDialog;
import app.util.CachedUserInfoStore;

import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择设备多选
 */
public class SelectMoreDeviceA65Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Result key for the JSON array of ScanSaveVO records built in submitSelection.
     */
    private static final String KEY_EXTRA_DATA = "extra_data";
    /**
     * Result key for the JSON array of PartBean objects collected during the same submission.
     */
    private static final String KEY_PART_DATA = "key_part_data";
    /**
     * Read from the incoming intent and echoed back unchanged in the result, so the caller can
     * tell which slot the selection belongs to.
     */
    private static final String KEY_POSITION_DATA = "key_position";
    /**
     * Like the position key, this is read on entry and returned as is on submit.
     */
    private static final String KEY_CAMERA_REPLACE = "key_camera_replace";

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

    private RefreshLoadHelper loadHelper;
    private RiskDeviceSelectAdapter adapter;
    public SearchView searchView;
    private String keyword;

    /**
     * 设备列表请求的订阅
     */
    private Disposable requestDisposable;
    private ProjectVO project;
    // 选中模式 0 多选 1 单选
    private int selectMode = 1;
    /**
     * Stays 0 when the caller passes no position extra.
     */
    private int position = 0;
    private int cameraReplace = 0;
    private String filterText;
    private String navType;
    /**
     * Comes from the key_netproject extra. submitSelection calls getLoopType on it for every
     * selected device, so this extra is required whenever something is selected.
     */
    private ScanSaveVO.PartBean.LoopList loopList;
    /**
     * Copied into each LoopList that submitSelection creates.
     */
    private String extraObject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the adapter's refresh start row and replaces the list rather than
        // appending to it.
        loadDevices(LoadDataType.REFRESH);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because onRefreshEvent is sticky, a matching Record posted before this registration is
        // delivered as soon as registration happens.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Stops a pending list request so that its callback cannot update views after the activity
        // is destroyed.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // Balances the register call in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btnOk, R.id.fabAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                //提交
                submitSelection();
                break;
            case R.id.fabAdd:
                // Without cached run-watch info the add button does nothing.
                RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
                if (runWatchInfoVO == null) {
                    return;
                }
                String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                // Industry types "0" and "1" open AddDeviceActivity, "2" does nothing, "3" shows
                // the risk point menu, and "4" opens AddElecDeviceActivity. Any other value falls
                // through with no action.
                if ("0".equals(agencyIndustryType) || "1".equals(agencyIndustryType)) {
                    startActivityForResult2(getContext(), AddDeviceActivity.class, bundle, 0);
                } else if ("2".equals(agencyIndustryType)) {
                    return;
                } else if ("3".equals(agencyIndustryType)) {
                    //风险点
                    showRiskPointMenu();
                } else if ("4".equals(agencyIndustryType)) {
                    startActivityForResult2(getContext(), AddElecDeviceActivity.class, bundle, 0);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra overrides its field's default only when it is present.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }

        if (intent.hasExtra("key_netproject")) {
            loopList = (ScanSaveVO.PartBean.LoopList) intent.getSerializableExtra("key_netproject");
        }

        if (intent.hasExtra(KEY_POSITION_DATA)) {
            position = intent.getIntExtra(KEY_POSITION_DATA, 0);
        }

        if (intent.hasExtra("extra_navtype")) {
            navType = intent.getStringExtra("extra_navtype");
        }

        if (intent.hasExtra("extra_object")) {
            extraObject = intent.getStringExtra("extra_object");
        }

        if (intent.hasExtra(KEY_CAMERA_REPLACE)) {
            cameraReplace = intent.getIntExtra(KEY_CAMERA_REPLACE, 0);
        }

        // This uses searchView, which initCommon creates, so initCommon must already have run.
        searchView.setQueryHint("请输入要搜索的设备名称");
        // No other initial load call exists here; the first page depends on this automatic
        // refresh.
        swipeLayout.autoRefresh();
    }

    /**
     * The handler runs on the main thread, and only the code "event_refrsh_device" triggers a
     * reload; other Record codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record event) {
        String code = event.code;
        if ("event_refrsh_device".equals(code)) {
            //设备
            onRefresh();
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fabAdd.setVisibility(View.VISIBLE);

        // The search box is inflated as a list header, so it scrolls with the rows and takes
        // ListView position 0.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_searchview, null);
        searchView = (SearchView) headerView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        hideSearchPlateBackground();

        listView.addHeaderView(headerView);
        View footerView = new View(getContext());
        // A blank footer, 10dp high, leaves space below the last row.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 10.0F)));
        listView.addFooterView(footerView);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new RiskDeviceSelectAdapter(getContext());
        listView.setAdapter(adapter);

        //注册事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the header, and getItemAtPosition goes through the
                // header-aware adapter. Tapping the search header gives null, which the check
                // below skips.
                DevicesVO deviceVO = (DevicesVO) parent.getItemAtPosition(position);
                if (deviceVO != null) {
                    // In mode 0 only the tapped item's flag flips; other selections are kept.
                    if (selectMode == 0) {
                        if (deviceVO.isSelect()) {
                            deviceVO.setSelect(false);
                        } else {
                            deviceVO.setSelect(true);
                        }
                    } else {
                        // In single mode the tapped item becomes selected unless it already was,
                        // and every other item is cleared. For example, with A selected, tapping A
                        // clears everything, while tapping B selects B and clears A.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if (deviceVO.getId() == adapter.getDatas().get(i).getId() && !adapter.getDatas().get(i).isSelect()) {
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

        // The helper wraps the swipe layout. Its refresh callback goes to onRefresh and its
        // load-more callback to a LOADMORE request.
        loadHelper = new RefreshLoadHelper(swipeLayout);
        loadHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                SelectMoreDeviceA65Activity.this.onRefresh();
            }
        });

        loadHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadDevices(LoadDataType.LOADMORE);
            }
        });

        // onQueryTextSubmit stores the submitted text as the keyword and refreshes. onQueryTextChange ignores edits, so typing
        // alone never reloads.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                onRefresh();
                // Returning false lets SearchView carry out its default submit action after the
                // keyword is stored.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    private void submitSelection() {
        // The adapter list is copied first. If it is empty, nothing happens and the screen stays
        // open. If it has rows but none are selected, the result still finishes with RESULT_OK and
        // empty JSON arrays.
        List<DevicesVO> oldDeviceVOS = new ArrayList<>(adapter.getDatas());
        if (oldDeviceVOS.size() > 0) {
            // These three lists are created once and shared by every selected device in the loop
            // below.
            List<ScanSaveVO> deviceVOS = new ArrayList<>();
            List<ScanSaveVO.PartBean> partData = new ArrayList<>();
            List<ScanSaveVO.PartBean.LoopList> loopLists = new ArrayList<>();
            for (int i = 0; i < oldDeviceVOS.size(); i++) {
                DevicesVO deviceVO = oldDeviceVOS.get(i);
                if (deviceVO.isSelect()) {
                    // project must be non-null here. Ids are turned into strings by concatenation
                    // with "".
                    ScanSaveVO scanSaveVO = new ScanSaveVO(
                            "" + project.getOrgId(),
                            "" + project.getId(),
                            "" + deviceVO.getId(),
                            deviceVO.getName(),
                            deviceVO.getSystemFormName(),
                            deviceVO.getSystemForm(),
                            deviceVO.getDeviceTypeSid(),
                            deviceVO.getDeviceTypeName(), navType);

                    // Every PartBean gets the same loopLists, and every ScanSaveVO gets the same
                    // partData. With A and B selected, both PartBeans hold one list with loops for
                    // A and B, and both records hold both PartBeans. Serialization happens after
                    // the loop, so the JSON shows the final contents.
                    ScanSaveVO.PartBean partBean = new ScanSaveVO.PartBean();
                    loopLists.add(new ScanSaveVO.PartBean.LoopList("" + deviceVO.getId(), extraObject, loopList.getLoopType(), deviceVO.getName()));
                    partBean.setDeviceId("" + deviceVO.getId());
                    partBean.setDeviceName(deviceVO.getName());
                    partBean.setLoopList(loopLists);
                    partData.add(partBean);
                    scanSaveVO.setPartList(partData);


                    deviceVOS.add(scanSaveVO);
                }
            }
            Intent intent = new Intent();
            // fastjson serializes both lists into strings for the result intent.
            intent.putExtra(KEY_EXTRA_DATA, JSON.toJSONString(deviceVOS));
            intent.putExtra(KEY_PART_DATA, JSON.toJSONString(partData));
            intent.putExtra(KEY_POSITION_DATA, position);
            intent.putExtra(KEY_CAMERA_REPLACE, cameraReplace);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 获取设备列表
     *
     * @param loadType
     */
    private void loadDevices(LoadDataType loadType) {
        // The paging window comes from the adapter. Load-more continues after the rows it already
        // holds, while refresh starts over.
        int startRow = 0;
        int pageSize = 0;
        if (loadType == LoadDataType.LOADMORE) {
            startRow = adapter.getLoadMoreStartRow();
            pageSize = adapter.getLoadMorePageSize();
        } else {
            startRow = adapter.getRefreshStartRow();
            pageSize = adapter.getRefreshPageSize();
        }
        DpRiskParams params = new DpRiskParams(startRow, pageSize);
        // The org filter is added only when a project was passed in.
        if (project != null) {
            params.setOrgId(String.valueOf(project.getOrgId()));
        }
        // keyword stays null until a search is submitted.
        params.setName(keyword);
        String url = "http://api.example/app/devices";
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // Industry type "3" switches the request to the risk point endpoint with category 3.
        if (runWatchInfoVO != null && "3".equals(runWatchInfoVO.getAgencyIndustryType())) {
            //获取风险点
            url = "http://api.example/app/risk_point";
            params.setRiskPointCategory(3);
        }
        // The source value "1" is sent only to the device endpoint.
        if (url.equals("http://api.example/app/devices"))
            params.setSource("1");
        // The earlier request is cancelled so that its late response cannot overwrite the newer
        // one.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        requestDisposable = ApiRequests.getCached(this.getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                loadHelper.finishLoading();
                loadHelper.setEnabled(true);
            }

            @Override
            public void onError(ApiException error) {
                // A network error leaves the list unchanged and only resets the loading state.
                loadHelper.finishLoading();
                loadHelper.setEnabled(true);
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code shows the server message, clears
                // the list on refresh and stops further paging.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    loadHelper.setHasMore(false);
                    return;
                }
                List<DevicesVO> devices = SelectMoreDeviceA65Activity.this.parseJsonArray(resData.getData(), DevicesVO.class);
                // An empty load-more page leaves the list and the empty image unchanged. An empty
                // refresh clears the list and shows the empty image.
                if (devices != null && devices.size() > 0) {
                    viewDataNull.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(devices);
                    } else {
                        adapter.appendDatas(devices);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        viewDataNull.setVisibility(View.VISIBLE);
                    }
                }

                //处理列表是否还需要加载更多
                if (loadType == LoadDataType.REFRESH ? (devices != null && adapter.getRefreshPageSize() <= devices.size()) :
                        (devices != null && adapter.getLoadMorePageSize() <= devices.size())) {
                    loadHelper.setHasMore(true);
                } else {
                    loadHelper.setHasMore(false);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * search_plate is the SearchView's inner query field container. Its background is made
     * transparent if the view is found.
     */
    private void hideSearchPlateBackground() {
        View searchPlateView = searchView.findViewById(R.id.search_plate);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 风险点菜单
     */
    private RiskSelectDialog riskPointMenu;

    private void showRiskPointMenu() {
        if (riskPointMenu == null) {
            riskPointMenu = new RiskSelectDialog(getContext());
        }
        // The listener is set again on each call, replacing the earlier one.
        riskPointMenu.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                // Each of the three buttons opens AddRiskPointActivity with its own RiskType. Any
                // other id only closes the dialog.
                switch (v.getId()) {
                    case R.id.btnDevice:
                        bundle.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnStatic:
                        bundle.putInt("key_type", RiskType.RISK_POINT_STATIC.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnJob:
                        bundle.putInt("key_type", RiskType.RISK_POINT_JOB.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                }
                riskPointMenu.dismiss();
            }
        });
        // Showing only when hidden keeps repeated taps from calling show again on an open dialog.
        if (!riskPointMenu.isShowing()) {
            riskPointMenu.show();
        }
    }
}
