/*
 * Lists log records for one stored device number, filled from sticky EventBus Record events and
 * from HTTP requests. Events that pass a checksum and command check carry a JSON array, which is
 * merged into the shown rows without duplicates and capped in size. In debug mode a search field
 * sends a chosen log count through issueLogs, and a 201 reply immediately triggers loadRecords,
 * which fetches the records for the current type and replaces the list. Pull-to-refresh calls
 * loadRecords alone. EventBus registration happens in initData, and onDestroy unregisters.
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

import app.common.SpUtils;
import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.lora.adapter.LoraRecordAdapter;
import app.ble.protocol.ProtocolKeys;
import app.ui.dialog2.PopMenu;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoraRecordFragment1 extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.etSearch)
    public TextView etSearch;

    private LoraRecordAdapter adapter;
    private PopMenu popupMenu;

    /**
     * Defaults to 0. It must equal an event's level for that event to be handled, and it decides
     * the logType requested by loadRecords.
     */
    private int recordType;
    /**
     * Only the value "debug" enables the search field, pull-to-refresh and the first request.
     */
    private String mode;
    private String searchValue;
    /**
     * The stored device number read once in initView, with "0" as the default. loadRecords sends
     * it as Mn.
     */
    private String deviceNo;
    /**
     * Counts offered by the search menu. The selected name goes out as logNum.
     */
    private List<PopMenuVO> menuItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lora_info_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // With no arguments the method stops here, so recordType is 0, mode and deviceNo are null,
        // and no request is made.
        if (bundle == null) return;
        if (bundle.containsKey(ProtocolKeys.typeKey)) {
            recordType = bundle.getInt(ProtocolKeys.typeKey);
        }
        if (bundle.containsKey(ProtocolKeys.objectKey)) {
            mode = bundle.getString(ProtocolKeys.objectKey);
        }
        deviceNo = SpUtils.get(getContext(), "sp_agency_industry_type", "0");
        // Debug mode starts by requesting 10 logs. In any other mode the search field is hidden
        // and the swipe gesture is disabled, leaving Record events as the only way the list
        // changes.
        if ("debug".equals(mode)) {
            etSearch.setVisibility(View.VISIBLE);
            searchValue = "10";
            swipeLayout.setEnabled(true);
            issueLogs("10");
        } else {
            etSearch.setVisibility(View.GONE);
            swipeLayout.setEnabled(false);
        }
        // The names are numeric strings because they are sent unchanged as the log count.
        PopMenuVO menuVO1 = new PopMenuVO();
        menuVO1.setName("10");
        PopMenuVO menuVO2 = new PopMenuVO();
        menuVO2.setName("20");
        PopMenuVO menuVO3 = new PopMenuVO();
        menuVO3.setName("50");
        PopMenuVO menuVO4 = new PopMenuVO();
        menuVO4.setName("100");
        menuItems.add(menuVO1);
        menuItems.add(menuVO2);
        menuItems.add(menuVO3);
        menuItems.add(menuVO4);
    }

    @Override
    public void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // Swiping reloads from the server without issuing logs first.
        swipeLayout.setOnRefreshListener(this::refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoraRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Being sticky, the subscription also receives a Record posted before registration. MAIN mode
     * keeps adapter updates on the UI thread. Events with another code or a level other than
     * recordType are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record record){
        if (ProtocolKeys.loraRecordKey.equals(record.code) && recordType == record.level) {
            handleRecords(record.label, record.size);
        }
    }

    /**
     * size is the largest number of rows kept after a merge.
     */
    public void handleRecords(String record, int size){
        // Messages whose checksum fails, or that lack "CN=7038;", are silently ignored.
        if (Crc16Util.isChecksumValid(record)) {
            Map<String, String> maps = StringUtil.parseRequestParams(record);
            if (record.contains("CN=7038;")) {
                // "Map" holds the JSON array of LoraRecordVO. When it is blank, nothing changes.
                String content = maps.get("Map");
                if (StringUtil.isNotBlank(content)) {
                    List<LoraRecordVO> oldList = adapter.getData();
                    List<LoraRecordVO> list = new Gson().fromJson(content, new TypeToken<List<LoraRecordVO>>(){}.getType());
                    // An empty adapter takes the incoming rows directly, without removing
                    // duplicates or applying size.
                    if (oldList != null && oldList.size() > 0) {
                        // merge incoming records, drop duplicates by number and keep at most size entries
                        oldList.addAll(list);
                        // Removes every later row whose number matches an earlier one, walking j
                        // downward so that each removal only shifts rows already checked. Example:
                        // [A(1), B(2)] plus [B(2), C(3)] becomes [A, B, B, C], then [A, B, C].
                        for (int i = 0; i < oldList.size(); i++) {
                            for (int j = oldList.size() - 1; j > i; j--) {
                                if (oldList.get(i).getNo().equals(oldList.get(j).getNo())) {
                                    oldList.remove(j);
                                }
                            }
                        }
                        // Keeps the leading size rows. For example, [A, B, C] with size 2 shows
                        // [A, B].
                        if (oldList.size() > size) {
                            adapter.setNewData(oldList.subList(0, size));
                        } else {
                            adapter.setNewData(oldList);
                        }
                    } else {
                        adapter.setNewData(list);
                    }
                }
            }
        }
    }

//--------------request-----------------------------------------------------------------------------


    private void loadRecords(){
        String type;
        // Converts recordType into logType: 0 to "1", 1 to "2", 2 to "0", and anything else to
        // "1".
        switch (recordType){
            case 0:
                type = "1";
                break;
            case 1:
                type = "2";
                break;
            case 2:
                type = "0";
                break;
            default:
                type = "1";
                break;
        }
        PointTypePamars params = new PointTypePamars();
        params.setMn(deviceNo);
        params.setLogType(type);
        // NO_CACHE sends every request to the network.
        ApiRequests.getCached(getContext(), "http://server.example/app/comm_modules/getLogRecord", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                // Only code 201 replaces the rows with the returned array. Other codes change
                // nothing and show nothing.
                if (res.getCode() == 201){
                    List<LoraRecordVO> intervals = parseArray(res.getData(), LoraRecordVO.class);
                    adapter.setNewData(intervals);
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                // The spinner is cleared when the request begins, not when it finishes.
                swipeLayout.setRefreshing(false);
            }
        }, CacheMode.NO_CACHE);
    }

    private void issueLogs(String num){
        // Reads the stored device number again on each call instead of using deviceNo.
        String key = SpUtils.get(getContext(), "sp_agency_industry_type", "0");
        PointTypePamars params = new PointTypePamars();
        params.setMn(key);
        params.setChannelNo("1");
        params.setLogNum(num);
        // Channel "1" and logType "2" are fixed; only the count comes from the caller.
        params.setLogType("2");
        ApiRequests.getCached(getContext(), "http://server.example/app/comm_modules/logsIssue", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201){
                    // On a 201 reply the records are fetched at once, with no delay.
                    loadRecords();
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    private void refresh(){
        loadRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.etSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etSearch:
                showSearchMenu(view);
                break;
        }
    }

    private void showSearchMenu(View view) {
        // Built lazily on the first click, anchored to that view and backed by menuItems. Each
        // click installs a fresh listener.
        if (popupMenu == null) {
            popupMenu = new PopMenu(getContext(), menuItems, view);
        }
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item, int position) {
                // The chosen count is shown, stored in searchValue and sent through issueLogs.
                etSearch.setText(item.getName());
                searchValue = item.getName();
                issueLogs(item.getName());
            }
        });
        popupMenu.dismiss();
    }
}
