/*
 * Shows a device's log records in a list that is filled from two sources: an HTTP query using the
 * stored MN and a log type derived from mode, and Record events from EventBus whose text carries a
 * JSON list of records. In debug mode a count picker (10, 20, 50, 100) asks the server to issue
 * that many logs, and a 201 reply triggers a reload of the list. Pull-to-refresh also reloads the
 * list. The adapter holds the shown data; records from events are merged into it, deduplicated by
 * number and cut to the size the event carries.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraRecordVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.PointTypePamars;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.ble.protocol.ProtocolKeys;
import app.common.SpUtils;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.lora.adapter.LoraRecordAdapter;
import app.ui.dialog2.PopMenu;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上报记录
 */
public class LoraRecordFragment2 extends BaseFragment {

    /**
     * MN read from SpUtils in initView and sent as the query key when records are loaded.
     */
    private String mn;
    /**
     * Last requested log count: set to "10" in debug mode, then to each count picked in the menu.
     */
    private String logNum;
    /**
     * Page type taken from the typeKey argument; it picks the log type for loading and filters
     * Record events, whose level must equal it.
     */
    private int mode;
    /**
     * Value of the objectKey argument; only "debug" turns on the picker, swipe refresh and the
     * first issue request.
     */
    private String env;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.etSearch)
    public TextView etSearch;
    private PopMenu popupMenu;
    /**
     * Picker choices, filled once in initView; the PopMenu is built from this list.
     */
    private List<PopMenuVO> menuItems = new ArrayList<>();

    private List<LoraRecordVO> records = new ArrayList<>();
    private LoraRecordAdapter adapter;

    /**
     * Queries the server for the stored MN's records without cache and replaces the adapter data
     * when the code is 201; other codes leave the list unchanged.
     */
    private void loadLogRecords() {
        // 按页面类型选择日志类型
        String type = "1";
        // Mode 1 asks for type "2", mode 2 for type "0", and any other mode, including the default
        // 0, for type "1".
        if(mode == 1)
            type = "2";
        else if(mode == 2)
            type = "0";
        PointTypePamars params = new PointTypePamars();
        params.setMn(mn);
        params.setLogType(type);

        ApiRequests.getCached(getContext(), "http://api.example/app/comm_modules/getLogRecord", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // Stops the refresh indicator as soon as the request starts, so a pull gesture
                // does not leave it spinning while the reply is pending.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success; the data is parsed into a list that replaces
                // what the adapter shows.
                if(resData.getCode()  == 201){
                    List<LoraRecordVO> logResponseParams = parseArray(resData.getData(),LoraRecordVO.class);
                    adapter.setNewData(logResponseParams);
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);

    }

    /**
     * Asks the server to issue the given number of logs on channel 1 with log type "0" (type is
     * the count string, e.g. "20"), then reloads the list when the reply code is 201.
     */
    private void issueLog(String type) {


       // Reads the MN again from SpUtils instead of using the field.
       String mn = SpUtils.get(getContext(), "sp_agency_industry_type", "0");
        PointTypePamars params = new PointTypePamars();
        params.setMn(mn);
        params.setChannelNo("1");
        params.setLogNum(type);
        params.setLogType("0");

        ApiRequests.getCached(getContext(), "http://api.example/app/comm_modules/logsIssue", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if(resData.getCode()  == 201){
                    loadLogRecords();
                }
            }
        }, CacheMode.NO_CACHE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lora_info_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        // Without arguments the method stops here: mn stays unset and the menu items are never
        // added.
        if (args == null) {
            return;
        }
        // Each argument is read only if present, so missing keys leave mode at 0 and env null,
        // which selects the non-debug branch.
        if (args.containsKey(ProtocolKeys.typeKey)) {
            mode = args.getInt(ProtocolKeys.typeKey);
        }
        if (args.containsKey(ProtocolKeys.objectKey)) {
            env = args.getString(ProtocolKeys.objectKey);
        }

        mn = SpUtils.get(getContext(), "sp_agency_industry_type", "0");

        if("debug".equals(env)){
            etSearch.setVisibility(View.VISIBLE);
            logNum = "10";//默认十条
            swipeLayout.setEnabled(true);
            // Requests ten logs right away; the server reply then triggers the first list load.
            issueLog(logNum);
        }else{
            etSearch.setVisibility(View.GONE);
            swipeLayout.setEnabled(false);
        }
        // The four picker counts, in the order they appear in the popup.
        PopMenuVO menu1 = new PopMenuVO();
        menu1.setName("10");
        PopMenuVO menu2 = new PopMenuVO();
        menu2.setName("20");
        PopMenuVO menu3 = new PopMenuVO();
        menu3.setName("50");
        PopMenuVO menu4 = new PopMenuVO();
        menu4.setName("100");
        menuItems.add(menu1);
        menuItems.add(menu2);
        menuItems.add(menu3);
        menuItems.add(menu4);
    }

    @Override
    public void initData() {
        super.initData();
        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        //设置滑动颜色
        swipeLayout.setOnRefreshListener(this::refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoraRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        loadLogRecords();
    }

    //事件响应方法
    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(Record event) {
        // The subscription is sticky, so the last Record posted before registration is also
        // delivered; only loraRecord events whose level equals this page's mode are parsed.
        if (ProtocolKeys.loraRecordKey.equals(event.code)) {
            if (mode == event.level) {
                parseLogs(event.label, event.size);
            }

        }
    }

    //解析
    public void parseLogs(String logs, int size) {
        // Messages that fail the CRC check are ignored, as are valid ones without the CN=7038
        // marker or with a blank "Map" value.
        if (Crc16Util.isChecksumValid(logs)) {
            Map<String, String> maps = StringUtil.parseRequestParams(logs);
            if (logs.contains("CN=7038;")) {
                String cp = maps.get("Map");
                //解析指定参数
                if (StringUtil.isNotBlank(cp)) {
                    //展示
                    List<LoraRecordVO> old = adapter.getData();
                    // The "Map" value holds a JSON array of records.
                    List<LoraRecordVO> logResponseParams = new Gson().fromJson(cp, new TypeToken<List<LoraRecordVO>>() {
                            }.getType());
                    // Incoming records are appended in place to the adapter's own list, then later
                    // duplicates by number are removed, so an existing record wins over an
                    // incoming one with the same number. Example: old [1,2] plus new [2,3] gives
                    // [1,2,2,3], dedup gives [1,2,3], and size 2 shows [1,2].
                    if(old != null && old.size() > 0) {
                        old.addAll(logResponseParams);
                        for (int i = 0; i < old.size(); i++){
                            // Walks j backwards so removing index j does not shift the indices
                            // still to be checked.
                            for (int j = old.size()-1;j>i;j--){
                                if (old.get(i).getNo().equals(old.get(j).getNo())){
                                    old.remove(j);
                                }
                            }
                        }
                        // Keeps only the first size entries, which are the older ones because new
                        // records were appended after them.
                        if(old.size() > size)
                            adapter.setNewData(old.subList(0,size));
                        else
                            adapter.setNewData(old);
                    }else{
                        // With an empty list the incoming records are shown as they are, without
                        // dedup or the size limit.
                        adapter.setNewData(logResponseParams);
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
    @OnClick({R.id.etSearch})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.etSearch) {
            showPopupMenu(view);
        }
    }
    /**
     * 显示弹出菜单
     */
    private void showPopupMenu(View view) {
        // 创建弹出式菜单对象
        if (popupMenu == null) {
            // Built once and anchored to the first clicked view; later calls reuse it.
            popupMenu = new PopMenu(getContext(), menuItems, view);
        }
        // The listener is set again on every show; picking an item shows the count, stores it and
        // asks the server to issue that many logs.
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int position) {
                etSearch.setText(item.getName());
                logNum = item.getName();
                issueLog(item.getName());
            }
        });
        popupMenu.show();
    }
}
