/*
 * Node-information screen with three tabs of records: fire alarm, fault and log. The "key_type"
 * extra sets the mode: "lan" asks the device for records over Bluetooth with a 7038 command for
 * the current tab, and any other value calls the HTTP logsIssue endpoint once at start. Every
 * frame from the search listener hub is wrapped in a Record with the current tab index and page
 * size and posted on the default EventBus. A drop-down on etSearch picks a page size of 10, 20, 50
 * or 100 and re-sends the 7038 request for the current tab.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment1;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment.LoraRecordFragment2;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.PointTypePamars;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.bluetooth.BluetoothManager;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ui.dialog2.PopMenu;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.util.CommandMessageBuilder;
import app.common.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoraRecordActivity extends BaseBluetoothActivity implements SearchListener {

    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.etSearch)
    public TextView etSearch;
    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Device serial from preferences under ProtocolKeys.mnKey, empty by default; it addresses
     * every 7038 command.
     */
    private String nodeId;


    private PopMenu popupMenu;
    private List<PopMenuVO> popMenuItems = new ArrayList<>();

    /**
     * Number of records per request, carried in each Record; reset to 10 on a tab change in lan
     * mode and set from the drop-down.
     */
    private int pageSize = 10;
    /**
     * Copied from the "key_type" extra and null when absent; "debug" hides etSearch and "lan"
     * selects the Bluetooth mode.
     */
    private String recordType;


    /**
     * Log type sent by the HTTP request; tab changes in lan mode set it to "1", "2" or "0" for
     * tabs 0, 1 and 2.
     */
    private String logType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_record;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStatusChanged(String data) {
        // viewpager is null before binding and after unbind, and frames arriving then are dropped.
        if (viewpager != null) {
            // Example: on the fault tab after choosing 50, the Record carries index 1 and page
            // size 50 with the raw frame.
            Record record = new Record(ProtocolKeys.loraRecordKey, data, viewpager.getCurrentItem(), pageSize);

            EventBus.getDefault().post(record);

        }

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }


    private void requestLogsIssue() {
        // The device id here comes from the "sp_agency_industry_type" preference with default "0",
        // not from nodeId.
        String mn= SpUtils.get(getContext(), "sp_agency_industry_type","0");
        PointTypePamars params=new PointTypePamars();
        params.setMn(mn);
        params.setChannelNo("1");
        params.setLogNum(String.valueOf(pageSize));
        params.setLogType(logType);
        // Sends the parameters as a string with caching disabled; errors are ignored and a success
        // only reads the response code.
        ApiRequests.getCached(getContext(), "http://service.example/app/comm_modules/logsIssue",
                params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ResData data) {
                        data.getCode();

                    }
                },
                CacheMode.NO_CACHE);//NO_CACHE不采用缓存

    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("节点信息");
        nodeId = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
    }

    /**
     * 定义一个方法用来生成在ViewPager中的Fragment所需要的Bundle对象，Bundle可以存放一些默认参数，然后传递给Fragment。
     *
     * @param position pager位置
     * @param txt      文本
     * @return Bundle
     */
    private Bundle createPageArgs(int position, String txt) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProtocolKeys.typeKey, position);
        bundle.putString(ProtocolKeys.objectKey, txt);

        return bundle;
    }

    @Override
    public void initCommon() {
        super.initCommon();

        Intent intent = getIntent();
        // Without the extra recordType stays null, so etSearch is shown and the HTTP path is used.
        if (intent.hasExtra("key_type")) {
            recordType = intent.getStringExtra("key_type");
        }

        if ("debug".equals(recordType)) {
            etSearch.setVisibility(View.GONE);
        } else {
            etSearch.setVisibility(View.VISIBLE);

        }


        SearchListenerHub.getInstance().addListener(this);


        fragmentManager = this.getSupportFragmentManager();

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());

        creator.add("火警记录", LoraRecordFragment.class, createPageArgs(0, recordType));
        creator.add("故障记录", LoraRecordFragment1.class, createPageArgs(1, recordType));
        creator.add("日志记录", LoraRecordFragment2.class, createPageArgs(2, recordType));


        // The adapter is created on the first call; a later call replaces its pages instead of
        // creating another adapter.
        if (null == pagerAdapter) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewpager.setAdapter(pagerAdapter);

        } else {

            pagerAdapter.setFragmentPagerItems(creator.create());
        }

        // Attached after the adapter is set, so the tabs take their titles from these pages.
        tabLayout.setViewPager(viewpager);


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Only lan mode reacts to a page change; the page size goes back to 10 and the
                // label is reset to match.
                if ("lan".equals(getType(LoraRecordActivity.this))) {

                    setPageSize(LoraRecordActivity.this, 10);
                    etSearch.setText("10");
                    // Tab index maps to log type: 0 to "1", 1 to "2", and 2 to "0".
                    if (i == 0) {
                        requestLogsByType(LoraRecordActivity.this, "1", "10");
                        setLogType(LoraRecordActivity.this, "1");
                    } else if (i == 1) {
                        requestLogsByType(LoraRecordActivity.this, "2", "10");
                        setLogType(LoraRecordActivity.this, "2");

                    } else {
                        requestLogsByType(LoraRecordActivity.this, "0", "10");
                        setLogType(LoraRecordActivity.this, "0");

                    }


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // The first lan request uses type "1" and count 10, matching tab 0 and the initial page
        // size.
        if ("lan".equals(recordType)) {
            requestLogList("1", "10");

        } else {

            requestLogsIssue();

        }
        etSearch.setText("10");


        // Page-size choices shown by the drop-down; each name is also parsed as the new page size.
        PopMenuVO popMenuVO0 = new PopMenuVO();
        popMenuVO0.setName("10");
        PopMenuVO popMenuVO1 = new PopMenuVO();
        popMenuVO1.setName("20");
        PopMenuVO popMenuVO2 = new PopMenuVO();
        popMenuVO2.setName("50");
        PopMenuVO popMenuVO3 = new PopMenuVO();
        popMenuVO3.setName("100");

        popMenuItems.add(popMenuVO0);
        popMenuItems.add(popMenuVO1);
        popMenuItems.add(popMenuVO2);
        popMenuItems.add(popMenuVO3);


    }

    /**
     * 下发日志记录
     */
    private void requestLogList(String logType, String logNum) {

        Map<String, String> optional = new LinkedHashMap<>();

        // Options are kept in insertion order: Channelno 0, then log type and log count, sent with
        // flag "5".
        optional.put("Channelno", "0");
        optional.put("Logtype", logType);
        optional.put("Lognum", logNum);

        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFlaggedMessage(ProtocolCodes.code7038, nodeId, "5", optional));
    }


    @OnClick({R.id.etSearch,})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.etSearch:
                showPopupMenu(view);
                break;
        }
    }

    private void showPopupMenu(View view) {

        // The menu is built once with these items and this anchor and then reused, but its
        // listener is replaced on every call.
        if (popupMenu == null) {
            popupMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO vo, int position) {
                etSearch.setText(vo.getName());


                int index = viewpager.getCurrentItem();
                // Names are the fixed numeric strings added in initCommon, so parsing yields 10,
                // 20, 50 or 100.
                setPageSize(LoraRecordActivity.this, Integer.parseInt(vo.getName()));


                // Same tab-to-type mapping as a page change, but this path neither checks
                // recordType nor updates logType.
                if (index == 0) {
                    requestLogsByType(LoraRecordActivity.this, "1", vo.getName());
                } else if (index == 1) {
                    requestLogsByType(LoraRecordActivity.this, "2", vo.getName());
                } else {
                    requestLogsByType(LoraRecordActivity.this, "0", vo.getName());
                }


            }
        });
        popupMenu.dismiss();
    }


    /**
     * Static accessors let the anonymous listeners change this activity's fields; setPageSize
     * returns the value it assigned.
     */
    public static int setPageSize(LoraRecordActivity context, int pagesize) {
        return context.pageSize = pagesize;
    }

    public static String getType(LoraRecordActivity context) {

        return context.recordType;
    }


    public static String setLogType(LoraRecordActivity context, String logtype) {

        return context.logType = logtype;
    }

    /**
     * Forwards to the private 7038 sender so anonymous listeners can send requests.
     */
    public static void requestLogsByType(LoraRecordActivity context, String logType, String logNum) {

        context.requestLogList(logType, logNum);
    }


}
