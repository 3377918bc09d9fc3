/*
 * Shows a searchable, paged list of devices or risk points for the current user's organisation,
 * lets the user pick them, and hands the picks back over EventBus. initCommon builds the list, the
 * search header and the refresh and load-more wiring; initData reads the launch extras, and every
 * refresh ends in loadData, whose replies fill RiskDeviceSelectAdapter with DevicesVO items
 * carrying the selection flag that row clicks toggle. The OK button turns the selected items into
 * ScanSaveVO.PartBean entries, posts them and closes the screen. The add button opens a creation
 * screen chosen by the cached agency industry type, and a sticky refresh event reloads the list.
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

import app.event.PagedList;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;
import app.construction.terminal.RiskDeviceSelectAdapter;
import app.project.risk.dialog.RiskSelectDialog;
import app.common.DisplayUtils;

import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择设备
 */
public class SelectNetMoreDeviceA65Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Handle of the latest list request; each load replaces it, and onDestroy disposes it so a
     * late reply cannot touch destroyed views.
     */
    private Disposable request;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;
    private RefreshLoadHelper loadHelper;
    public SearchView searchView;
    private RiskDeviceSelectAdapter adapter;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;


    /**
     * Launch context read in initData: project scopes the query by organisation, netProject
     * supplies the loop type for each submitted entry, and objectType, position and navType are
     * copied into the result.
     */
    private ProjectVO project;
    private String searchName;
    private ScanSaveVO.PartBean.LoopList netProject;
    private String objectType;
    private int position = 0;
    private int navType;
    @BindView(R.id.btnOk)
    public Button btnOk;
    private int selectMode = 1; //选择设备模式，0 多选，1 单选
    private RiskSelectDialog riskTypeDialog;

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
        // Paired with the unregister in onDestroy. Because onDeviceRefreshEvent is sticky, a
        // matching Record posted before this screen opened is still delivered when it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled before teardown so its callbacks cannot run against
        // released views.
        if (this.request != null) {
            this.request.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btnOk,R.id.fabAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                submitSelectedDevices();
                break;
            case R.id.fabAdd: {
                // The add screen depends on the cached agency industry type. Types 0 and 1 open
                // AddDeviceActivity, and 3 first asks which kind of risk point to add. With no
                // cached info, or any value not handled below, the click does nothing, and every
                // start passes the current project with request code 0.
                RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
                if (runWatchInfoVO != null) {
                    String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    if ("0".equals(agencyIndustryType) || "1".equals(agencyIndustryType)) {
                        startActivityForResult2(getContext(), AddDeviceActivity.class, bundle, 0);
                    }
                    else if ("2".equals(agencyIndustryType)) {
                        // 该类型不提供新增页面
                    } else if("3".equals(agencyIndustryType)){//风险点管控
                        showRiskTypeMenu();
                    } else if("4".equals(agencyIndustryType)){//用电
                        startActivityForResult2(getContext(), AddElecDeviceActivity.class, bundle, 0);
                    }
                }
            }
            break;
        }

    }

    /**
     * Creates one RiskSelectDialog lazily and reuses it, setting its click listener again on each
     * call; each of the three buttons opens AddRiskPointActivity with the matching RiskType code
     * under key_type. Any click dismisses the dialog, and the isShowing check stops a second tap
     * from showing it twice.
     */
    private void showRiskTypeMenu() {
        if (riskTypeDialog == null) riskTypeDialog = new RiskSelectDialog(getContext());
        riskTypeDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                switch (v.getId()) {
                    case R.id.btnDevice:
                        bundle.putInt("key_type", RiskType.RISK_POINT_DEVICE.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnStatic:
                        bundle.putInt("key_type",RiskType.RISK_POINT_STATIC.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                    case R.id.btnJob:
                        bundle.putInt("key_type",RiskType.RISK_POINT_JOB.getType());
                        startActivityForResult2(getContext(), AddRiskPointActivity.class, bundle, 0);
                        break;
                }
                riskTypeDialog.dismiss();
            }
        });
        if (!riskTypeDialog.isShowing()) {
            riskTypeDialog.show();
        }
    }

    /**
     * Copies the adapter list, then builds one PartBean for each DevicesVO whose select flag is
     * set, from the device id as a string, its name and a LoopList entry whose loop type comes
     * from netProject. This relies on netProject having arrived in the launch intent. With an
     * empty adapter nothing happens and the screen stays open; with rows but no selection, an
     * empty part list is still posted and the screen closes.
     */
    private void submitSelectedDevices() {
        //通过事件发送选中的设备
        List<DevicesVO> devicesVOS = new ArrayList<>(adapter.getDatas());
        if (devicesVOS.size() > 0) {
            ArrayList<ScanSaveVO> scanSaveVOS = new ArrayList<>();
            List<ScanSaveVO.PartBean> partBeans = new ArrayList<>();
            List<ScanSaveVO.PartBean.LoopList> loopLists = new ArrayList<>();
            for (int i = 0; i < devicesVOS.size(); i++) {//获取选中的设备
                DevicesVO devicesVO = devicesVOS.get(i);
                if (devicesVO.isSelect()) {
                    ScanSaveVO.PartBean partBean = new ScanSaveVO.PartBean();
                    ScanSaveVO.PartBean.LoopList pLoopList = new ScanSaveVO.PartBean.LoopList(devicesVO.getId() + "", objectType, netProject.getLoopType(), devicesVO.getName());
                    loopLists.add(pLoopList);
                    partBean.setDeviceId(devicesVO.getId() + "");
                    partBean.setDeviceName(devicesVO.getName());
                    partBean.setLoopList(loopLists);
                    partBeans.add(partBean);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("extra_data", JSON.toJSONString(scanSaveVOS));
            intent.putExtra("key_part_data", JSON.toJSONString(partBeans));
            intent.putExtra("key_position", position);
            intent.putExtra("key_camera_replace", cameraReplace);
            // The caller receives the result as this event: it matches on the channel code and
            // gets navType, position, cameraReplace and the part list.
            EventBus.getDefault().post(new PagedList<>("event_channel_add_device2", navType, position, cameraReplace, partBeans));
            finish();
        }
    }

    /**
     * Copied unchanged from the launch intent into the posted result; stays 0 when the extra is
     * absent.
     */
    private int cameraReplace = 0;
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is read only when present, so missing ones leave the field defaults: null for
        // objects, 0 for position, navType and cameraReplace.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_netproject")) {
            netProject = (ScanSaveVO.PartBean.LoopList) intent.getSerializableExtra("key_netproject");
        }
        if (intent.hasExtra("key_position")) {
            position = intent.getIntExtra("key_position", 0);
        }
        if (intent.hasExtra("extra_navtype")) {
            navType = intent.getIntExtra("extra_navtype", 0);
        }
        if (intent.hasExtra("extra_object")) {
            objectType = intent.getStringExtra("extra_object");
        }
        if (intent.hasExtra("key_camera_replace")) {
            cameraReplace = intent.getIntExtra("key_camera_replace", 0);
        }
        // searchView is created in initCommon, so this line relies on initCommon having run before
        // initData.
        searchView.setQueryHint("请输入要搜索的设备名称");
        swipeLayout.autoRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceRefreshEvent(Record info) {
        // Only this refresh code reloads; Records with any other code are ignored.
        if ("event_refrsh_device".equals(info.code)) {
            this.onRefresh();
        }
    }

    /**
     * Builds the query for one page and sends it. A REFRESH asks for the adapter's initial page
     * with its load count, and a LOADMORE asks for the next page with the normal page size, so the
     * two sizes can differ. The search text, possibly null, is always set, and orgId is set only
     * when a project is present.
     */
    private void loadData(LoadDataType loadType) {
        int page;
        int size;
        if (loadType == LoadDataType.LOADMORE) {
            page = adapter.nextPage();
            size = adapter.getPageSize();
        } else {
            page = adapter.getInitPage();
            size = adapter.getLoadCount();
        }
        DpRiskParams param = new DpRiskParams(page, size);

        if (project != null) {
            param.setOrgId(String.valueOf(project.getOrgId()));
        }
        param.setName(searchName);

        String apiUrl = "http://api.example/service/devices";
        // Industry type 3 switches to the risk-point endpoint with category 3. Every other case
        // queries the device endpoint, and only that endpoint gets source 1.
        RunWatchInfoVO runWatchInfoVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfoVO != null) {
            String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
            if ("3".equals(agencyIndustryType)) {
                apiUrl = "http://api.example/service/risk_point";
                param.setRiskPointCategory(3);
            }
        }
        if (apiUrl.equals("http://api.example/service/devices")) {
            param.setSource("1");
        }
        this.request = ApiRequests.getCached(getContext(), apiUrl, param.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                // The helper is released and re-enabled as soon as the request starts and again on
                // error, so pull-to-refresh and load-more are not left blocked after a failed
                // call.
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
                // 201 is the only success code here. Any other code shows the server message,
                // empties the list on a refresh and stops further paging.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    loadHelper.setHasMore(false);
                    return;
                }
                List<DevicesVO> datas = parseJsonArray(resData.getData(), DevicesVO.class);

                if (datas != null && datas.size() > 0) {
                    viewDataNull.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(datas);
                    } else {
                        adapter.appendDatas(datas);
                    }
                } else {
                    // An empty load-more page leaves the existing rows and the empty-state image
                    // unchanged.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        viewDataNull.setVisibility(View.VISIBLE);
                    }
                }
                // Paging continues only when a full page came back. With a load count of 20, a
                // refresh returning 20 rows enables load-more, while 15 rows disables it.
                // Load-more compares against the page size the same way, and a null parse result
                // also stops paging.
                if (loadType == LoadDataType.REFRESH) {
                    if (datas != null && adapter.getLoadCount() <= datas.size()) {
                        loadHelper.setHasMore(true);
                    } else {
                        loadHelper.setHasMore(false);
                    }
                } else {
                    if (datas != null && adapter.getPageSize() <= datas.size()) {
                        loadHelper.setHasMore(true);
                    } else {
                        loadHelper.setHasMore(false);
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        fabAdd.setVisibility(View.VISIBLE);
        // The search box sits in a list header, so it scrolls with the rows; it is inflated
        // without a parent.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_searchview, null);
        searchView = (SearchView) headerView.findViewById(R.id.searchView);
        searchView.setIconifiedByDefault(false);
        hideSearchPlate();

        listView.addHeaderView(headerView);

        // A blank footer 10dp high leaves spacing below the last row.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 10)));
        listView.addFooterView(footerView);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        adapter = new RiskDeviceSelectAdapter(getContext());
        listView.setAdapter(adapter);

        //点击切换设备的选中状态
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header and footer were added without data, so getItemAtPosition returns null
                // for them and the null check ignores clicks there.
                DevicesVO devicesVO = (DevicesVO) parent.getItemAtPosition(position);
                if (devicesVO != null) {
                    if (selectMode == 0) {//多选
                        if (devicesVO.isSelect()) {
                            devicesVO.setSelect(false);
                        } else {
                            devicesVO.setSelect(true);
                        }
                    } else {//单选
                        // Single-select pass over every row: the clicked row turns on only if it
                        // was off, and every other row is cleared, as is the clicked row when it
                        // was already on. With rows 1, 2 and 3 and row 2 selected, tapping 3
                        // leaves only 3 selected, while tapping 2 leaves nothing selected.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if ((devicesVO.getId() == adapter.getDatas().get(i).getId()) && !adapter.getDatas().get(i).isSelect()) {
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
        // The helper wraps the swipe layout: its refresh path reuses onRefresh, and its load-more
        // path asks for the next page.
        loadHelper = new RefreshLoadHelper(swipeLayout);
        loadHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SelectNetMoreDeviceA65Activity.this.onRefresh();
            }
        });
        loadHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(LoadDataType.LOADMORE);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the query and reloads from the first page; typing alone does
                // not search. Returning false leaves SearchView's default submit handling in
                // place.
                searchName = query;
                SelectNetMoreDeviceA65Activity.this.onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }


    /**
     * Makes the SearchView plate background transparent; if the lookup returns null, nothing
     * changes.
     */
    private void hideSearchPlate() {
        View plate = searchView.findViewById(R.id.search_plate);
        if (plate != null) plate.setBackgroundColor(Color.TRANSPARENT);
    }


}
