/*
 * Shows a searchable, filterable list of a project's device parts and lets the user delete a part
 * or open its detail, point management or debug screen. initData reads the project, id and network
 * device from intent extras, then starts the list request and the part-state dictionary request.
 * Every reload goes through refresh() to loadPartList, which builds query params from the current
 * project, state filter and search text and fills the adapter on a 201 response. The search
 * button, the pull-to-refresh gesture, a state choice in the pop menu, a successful delete and a
 * matching sticky EventBus Record all trigger that same reload. The activity is registered with
 * EventBus from onCreate until onDestroy.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.NetDevicesVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.NetManageParams;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.project.relation.NetDeviceSimpleAdapter;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 装置管理
 */
public class NetPartManageActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    //当前项目
    private ProjectVO project;
    /**
     * Set from the key_id extra when present, otherwise null.
     */
    private String id;
    /**
     * Created on the first showPopMenu call and reused after that.
     */
    private PopMenu popMenu;
    /**
     * Agency industry type from the cached run watch info; passed to the adapter and left null
     * when no info is cached.
     */
    private String industryType;
    private List<PopMenuVO> popMenuItems = new ArrayList<PopMenuVO>();

    public NetDeviceSimpleAdapter adapter;

    /**
     * Part-state dictionary entries; empty until loadPartStateCodes succeeds, so the filter menu
     * has no items before then.
     */
    private List<DictionaryVO> dictionaries = new ArrayList<>();
    /**
     * Selected state filter value; null means no state filter is sent.
     */
    private String partStateCode = null;
    /**
     * Network device from the key_netproject extra; its sid is sent as the comm module id.
     */
    private NetDevicesVO netDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_part_manage;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onRefreshEvent receive Record events, including a sticky one posted
        // before this point; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnSearch})
    public void onViewClick(View view){
        // 搜索按钮事件
        if (view.getId() == R.id.btnSearch) {
            refresh();
        }
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Each extra is optional; a missing one leaves its field unchanged.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO)intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            id = intent.getStringExtra("key_id");
        }
        if (intent.hasExtra("key_netproject")){
            netDevice = (NetDevicesVO)intent.getSerializableExtra("key_netproject");
        }

        // Shows the spinner at once; loadPartList turns it off in onStart.
        swipeLayout.setRefreshing(true);
        refresh();
        // The dictionary request runs alongside the list request and only feeds the filter menu.
        loadPartStateCodes();
    }

    @Override
    public void initCommon() {
        super.initCommon();

        etSearch.setHint("请输入装置名称");
        // industryType must be read before the adapter is built below, which receives it in its
        // constructor.
        RunWatchInfoVO vo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (vo!=null){
            industryType = vo.getAgencyIndustryType();
        }

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetDeviceSimpleAdapter(0,industryType);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(()->{
            refresh();
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            private void confirmDelete(DevicePartsVO devicePartsVO, QMUIDialog dialog, int index) {
                dialog.dismiss();
                deletePart(devicePartsVO);

            }
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // getItem can return null for a stale position, so nothing happens in that case.
                final DevicePartsVO vo = (DevicePartsVO) adapter.getItem(i);
                if (vo!=null) {
                    if (view.getId() == R.id.tvDelete) {
                        // The part is deleted only through the confirm action; cancel just closes
                        // the dialog.
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前装置吗？")
                                .addAction("取消", (dialog, i1) -> dialog.dismiss())
                                .addAction("确定", (dialog, i1) -> confirmDelete(vo,dialog, i1))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    } else if (view.getId() == R.id.tvIssueManage) {
                        Bundle data = new Bundle();
                        data.putSerializable("key_project", project);
                        // The id is sent as a string, e.g. id 42 becomes "42".
                        data.putString("key_id", "" + vo.getId());
                        startActivityForResult2(getContext(), PointManageActivity.class, data, 0);
                    } else if (view.getId() == R.id.tvPartManage) {
                        //装置管理调试
                        Bundle data = new Bundle();
                        data.putSerializable("key_project", project);
                        data.putSerializable("key_device_part", vo);
                        startActivityForResult2(getContext(), PartDebugActivity.class, data, 0);
                    } else if (view.getId() == R.id.itemView) {
                        Bundle data = new Bundle();
                        data.putSerializable("key_project", project);
                        data.putString("key_id", "" + vo.getId());
                        startActivityForResult2(getContext(), PartDetailActivity.class, data, 0);
                    }
                }
            }
        });

        // A tap on the row itself opens the same detail screen as the itemView child click.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                final DevicePartsVO vo = (DevicePartsVO) adapter.getItem(i);
                if (vo!=null) {
                    Bundle data = new Bundle();
                    data.putSerializable("key_project", project);
                    data.putString("key_id", "" + vo.getId());
                    startActivityForResult2(getContext(), PartDetailActivity.class, data, 0);
                }
            }
        });

        // The empty view is created once here and reused by each later load.
        initEmptyView();

        tvSystemForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu(v);
            }
        });

    }

    // 根据装置状态字典构建筛选菜单
    private void showPopMenu(View v) {
        // Cleared and refilled in place from the current dictionaries on each call, so entries
        // loaded after an earlier call are picked up.
        popMenuItems.clear();
        for (int i=0;i<dictionaries.size();i++){
            PopMenuVO vo = new PopMenuVO();
            vo.setName(dictionaries.get(i).getName());
            vo.setId(dictionaries.get(i).getValue());
            popMenuItems.add(vo);
        }
        if (popMenu==null) {
            popMenu = new PopMenu(getContext(), popMenuItems, v);
        }
        // The listener is replaced on every call.
        popMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int index) {
                // The menu index maps straight to dictionaries because items were added in the
                // same order; e.g. index 2 gives dictionaries.get(2).getValue(), the same value as
                // item's id.
                partStateCode = dictionaries.get(index).getValue();
                tvSystemForm.setText(item.getName());
                refresh();
            }
        });
        popMenu.dismiss();
    }

    private void deletePart(final DevicePartsVO vo){
        if (vo == null) return;
        // The id is turned into a string before formatting because MessageFormat groups plain
        // numbers, e.g. 12345 would become "12,345" in the path.
        String url = MessageFormat.format("http://api.example/scaw/device_parts/{0}",""+vo.getId());
        // Posts with no body; on success it shows the server message and reloads the list.
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                refresh();
            }
        });
    }

    private void loadPartStateCodes(){
        // Errors are ignored, so the dictionary list stays as it was; NO_CACHE makes each call go
        // to the network.
        ApiRequests.getCached(getContext(),"http://api.example/scaw/dictionary_datas/partStateCode/data",null,new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 with a parsable list replaces the dictionary list. Anything else
                // keeps the previous one.
                if (resData.getCode()==201){
                    List<DictionaryVO> parsed = parseJsonArray(resData.getData(),DictionaryVO.class);
                    if (parsed != null) {
                        dictionaries = parsed;
                    }
                }
            }

        },CacheMode.NO_CACHE);
    }

    private void initEmptyView() {
        // Inflated against the list's parent for layout params but not attached, since the adapter
        // attaches it when it is set as the empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,(ViewGroup)recyclerView.getParent(),false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void refresh() {
        loadPartList(LoadDataType.REFRESH);
    }
    private View emptyView;

    private void loadPartList(LoadDataType type) {
        // Params are rebuilt on every call from the current filter state, so a cleared search or
        // filter is dropped.
        NetManageParams params = new NetManageParams();
        if (project != null) {
            // The org id and the comm module sid are both set only when a project was passed in.
            params.setOrgId(project.getOrgId().toString());
            params.setCommModuleSid(netDevice.getSid());
        }
        if (StringUtil.isNotBlank(id)) {
        }
        // A null or blank state code sends no state filter.
        if (StringUtil.isNotBlank(partStateCode)){
            params.setPartStateCode(partStateCode);
        }
        // Only non-blank search text is sent as the name filter.
        if (StringUtil.isNotBlank(etSearch.getText().toString())) {
            params.setName(etSearch.getText().toString());
        }
       // params.toString() supplies the query, and NO_CACHE forces a network fetch on every
       // refresh.
       ApiRequests.getCached(getContext(),"http://api.example/scaw/device_parts",params.toString(),new ApiCallback<ResData>() {
           @Override
           public void onStart() {
               // The spinner stops as soon as the request starts, not when it finishes.
               swipeLayout.setRefreshing(false);
           }

           @Override
           public void onError(ApiException e) {
               showToast(e.getMessage());
           }

           @Override
           public void onCompleted() {

           }

           @Override
           public void onSuccess(ResData resData) {
               // Only code 201 counts as success; any other code shows the message and keeps the
               // current rows.
               if (201 == resData.getCode()) {
                   List<DevicePartsVO> mList = parseJsonArray(resData.getData(),DevicePartsVO.class);
                   if (mList!=null) {
                       adapter.setNewData(mList);
                       // An empty list shows the empty view; an unparsable list clears the rows
                       // and shows it too.
                       if (mList.size()==0){
                           adapter.setEmptyView(emptyView);
                       }
                   }else{
                       adapter.setNewData(null);
                       adapter.setEmptyView(emptyView);
                   }
               } else {
                   showToast(resData.getMessage());
               }

           }
       },CacheMode.NO_CACHE);
    }

    /**
     * Delivered on the main thread; since it is sticky, a matching event posted earlier is
     * delivered when the activity registers, and only the code "event_refrsh_part" reloads the
     * list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record event) {
        if ("event_refrsh_part".equals(event.code)) {
            refresh();
        }
    }
    private void loadMorePartList() {
        loadPartList(LoadDataType.LOADMORE);
    }
}
