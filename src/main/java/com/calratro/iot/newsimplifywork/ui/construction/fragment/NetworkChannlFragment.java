/*
 * Shows and edits the list of parts attached to one gateway for one channel type. initView reads
 * the optional arguments. initData builds the adapter and applies any items that arrived earlier,
 * either through the sticky EventBus event or through addPartBeans. A row's select control opens a
 * device picker, and onActivityResult writes the chosen device into that row. The refresh button,
 * or a five-second handler loop started by the auto-refresh check box, reloads parts from the
 * server and copies picked devices onto rows with matching product numbers. EventBus registration
 * and the refresh loop are tied to the view's lifetime.
 */
package com.calratro.iot.newsimplifywork.ui.construction.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.construction.terminal.GatewayAdapter2;
import app.event.PagedList;
import app.http.ApiCallback;
import app.http.ApiRequests;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectSingleDeviceActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.enums.SelectDeviceType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkChannlFragment extends BaseFragment{

    @BindView(R.id.cbAutoRefresh)
    public CheckBox cbAutoRefresh;

    @BindView(R.id.tvCount)
    public TextView tvCount;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * 0 is sent to the server as construction type "1"; any other value is sent as "3".
     */
    private int constructionType = 0;
    /**
     * Also written into every added item's channel number and used to filter channel-add events.
     */
    private int extraType;//频道类型
    private DictionaryVO dictionary;
    private ProjectVO project;
    private GatewayAdapter2 adapter;
    private View emptyView;
    private String gatewayProductNum;
    private boolean hasLoaded = false;
    private boolean isRefreshing = false;
    /**
     * Set after the first device is picked and never reset; from then on every refresh carries
     * picked devices over to new rows.
     */
    private boolean deviceChanged = false;
    /**
     * Items that arrive while adapter is still null, held until initData applies them.
     */
    private List<ScanSaveVO.PartBean> pendingItems;

    public static final int REFRESH_WHAT = 101;

    /**
     * The row whose device is being picked, kept because the picker result arrives later in
     * onActivityResult.
     */
    private int selectedPosition;
    public final int REQUEST_SELECT_DEVICE = 3;
    public final int REQUEST_SCAN = 4;
    private int pageSize = 50;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_channel;
    }

    @Override
    public void initView() {
        super.initView();

        // Every argument is optional; a missing key leaves the field at its default (0, 0, null,
        // null).
        Bundle bundle = getArguments();

        if(bundle!=null && bundle.containsKey("key_gateway_productNum")) {
            gatewayProductNum = bundle.getString("key_gateway_productNum");
        }

        if(bundle!=null && bundle.containsKey("extra_type")) {
            extraType = bundle.getInt("extra_type");
        }

        if(bundle!=null && bundle.containsKey("extra_data")) {
            project = (ProjectVO)bundle.getSerializable("extra_data");
        }
        //获取构建类型
        if (bundle!=null && bundle.containsKey("key_type")){
            constructionType = bundle.getInt("key_type");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Inflates the empty-state view once; refresh results attach it to the adapter when there
        // is nothing to show.
        showEmptyView();
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
        adapter = new GatewayAdapter2(0);
        recyclerView.setAdapter(adapter);
        // Applies items delivered before the adapter existed, then clears them so they are not
        // applied twice.
        if (pendingItems != null) {
            adapter.setNewData(pendingItems);
            pendingItems = null;
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the adapter's live list, so removing from it and notifying updates the
                // rows directly.
                List<ScanSaveVO.PartBean> beans = adapter.getData();

                if (view.getId() == R.id.llSelectDevice) {
                    selectedPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project",project);
                    bundle.putInt("key_type", SelectDeviceType.DEVICE.getType());
                    // Opens the picker with the project and the DEVICE type; its result comes back
                    // under REQUEST_SELECT_DEVICE.
                    openActivityForResult(getContext(),
                            SelectSingleDeviceActivity.class, bundle, REQUEST_SELECT_DEVICE);
                } else if (view.getId() == R.id.tvDelete) {
                    beans.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        cbAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Clearing pending messages first keeps a single refresh chain alive even if
                    // the box is toggled repeatedly.
                    handler.removeMessages(REFRESH_WHAT);
                    handler.sendEmptyMessageDelayed(REFRESH_WHAT, 5_000);
                }else{
                    handler.removeMessages(REFRESH_WHAT);
                }
            }
        });
    }

    /**
     * Returns a copy, so callers cannot change the adapter's rows; before initData it returns an
     * empty list.
     */
    public List<ScanSaveVO.PartBean> getPartBeans(){
        if(adapter==null){
            return new ArrayList<ScanSaveVO.PartBean>();
        }
        return new ArrayList<>(adapter.getData());
    }

    /**
     * 添加频道设备
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChannelAddEvent(PagedList<ScanSaveVO.PartBean> event) {
        // Only events with this name and a type equal to extraType are taken. Being sticky, an
        // event posted before registration is still delivered when onCreateView registers.
        if("event_channel_add_device".equals(event.eventName)
                && event.type==extraType){
            addPartBeans(event.items);
        }
    }

    /**
     * Each item's channelNum becomes extraType as text, for example 2 becomes "2". The items are
     * kept and shown once initData creates the adapter if it does not exist yet.
     */
    public void addPartBeans(List<ScanSaveVO.PartBean> items){

        //先赋值频道类型
        if(items!=null){
            for(ScanSaveVO.PartBean partBean : items){
                partBean.setChannelNum(""+extraType);
            }
        }
        // setNewData replaces the whole list rather than appending, so each delivery overwrites
        // earlier rows.
        if (adapter != null) {
            adapter.setNewData(items);
        } else {
            pendingItems = items;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker and scan results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_SELECT_DEVICE) {
                if (data == null) {
                    return;
                }
                DevicesVO device = (DevicesVO) data.getSerializableExtra("key_device");
                if (device != null) {
                    // getItem returns null when selectedPosition is no longer in range, for
                    // example after that row was deleted, and then no row is changed.
                    ScanSaveVO.PartBean partBean = adapter.getItem(selectedPosition);
                    if(partBean!=null) {
                        // The device id is stored as text, for example 42 becomes "42".
                        partBean.setDeviceId(""+device.getId());
                        partBean.setDeviceName(device.getName());
                        partBean.setFloor(device.getFloor());//设备楼层
                    }
                    adapter.notifyDataSetChanged();
                    // Enables the carry-over of picked devices on later refreshes.
                    deviceChanged = true;
                }
            }else if(requestCode==REQUEST_SCAN){
                if (data == null) {
                    return;
                }
                List<ScanSaveVO> scanList = parseList(data.getStringExtra("extra_data"),ScanSaveVO.class);
                if(scanList!=null&&scanList.size()==0){

                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering before the view is built means a sticky channel event can arrive while
        // adapter is still null; addPartBeans then parks the items in pendingItems.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Stops the auto-refresh loop so no request is made after the view is destroyed.
        handler.removeMessages(REFRESH_WHAT);
    }

    @OnClick({ R.id.btRefresh })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btRefresh:
                requestGatewayParts();
                break;
            default:
                break;
        }
    }

    private void showEmptyView() {
        // Inflated with attachToRoot false; the parent only supplies layout params, and
        // setEmptyView attaches it later.
        emptyView = LayoutInflater.from(getContext()).inflate(
                R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void requestGatewayParts(){
        ManageParams params = new ManageParams();
        params.setGateway(gatewayProductNum);
        // For example, a key_type argument of 2 is sent as "3", and a missing key_type is sent as
        // "1".
        params.setConstructionType(constructionType == 0 ? "1" : "3");
        if(project!=null){
            // The organisation filter is sent only when a project was passed in the arguments.
            params.setOrgId(""+project.getOrgId());
        }

        // NO_CACHE makes each refresh go to the server; the start, error and completion callbacks
        // do nothing, so a failed request leaves the list unchanged.
        ApiRequests.getCached(getContext(),"http://server.example/scaw/simplify/gateway_part"
                ,params.toString()
                ,new ApiCallback<ResData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResData result) {

                // Any code other than 201 clears the rows and shows the empty view; tvCount keeps
                // its old value in that case.
                if (result.getCode() != 201) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    List<ScanSaveVO.PartBean> data = parseList(result.getData(), ScanSaveVO.PartBean.class);
                    List<ScanSaveVO.PartBean> beanList = adapter.getData();
                    if (data != null && data.size() > 0) {
                        // The total shown comes from the first returned item's count, not from the
                        // size of the list.
                        tvCount.setText(data.get(0).getCount());
                        if (beanList == null) {
                            beanList = new ArrayList<ScanSaveVO.PartBean>();
                        }

                        List<ScanSaveVO.PartBean> list = new ArrayList<ScanSaveVO.PartBean>();
                        // Once a device was picked here, each refreshed row with the same product
                        // number keeps the picked device.
                        for (ScanSaveVO.PartBean newpb : data) {
                            // If deviceChanged is true and a current row with product "A" has
                            // device 7, the new row "A" takes device 7, its name and its floor.
                            // Without a picked device, server values are kept.
                            for (ScanSaveVO.PartBean sp : beanList) {
                                if (deviceChanged && newpb.getProductNum().equals(sp.getProductNum())) {
                                    newpb.setDeviceId(sp.getDeviceId());
                                    newpb.setDeviceName(sp.getDeviceName());
                                    newpb.setFloor(sp.getFloor());
                                }
                            }
                            list.add(newpb);
                        }
                        // The merged list replaces the current rows, so rows added locally but not
                        // returned by the server disappear.
                        adapter.setNewData(list);
                    }else{
                        // An empty or unparsable result resets the count to "0" and shows the
                        // empty view.
                        tvCount.setText("0");
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                }
            }
        },CacheMode.NO_CACHE);
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so refreshes
     * run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_WHAT) {
                // Removes any other queued refresh so only one message is ever pending.
                removeMessages(REFRESH_WHAT);
                requestGatewayParts();

                // Schedules the next refresh 5 s later, so the loop repeats until the box is
                // unchecked or the view is destroyed.
                sendEmptyMessageDelayed(REFRESH_WHAT, 5000);
            }
        }
    };
}
