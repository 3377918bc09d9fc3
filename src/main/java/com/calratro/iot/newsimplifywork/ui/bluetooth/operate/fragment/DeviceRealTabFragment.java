/*
 * Shows a device's real-time points as a three-column grid and keeps their values current. The
 * starting list comes from the fragment arguments as a JSON string, and `initData` creates the
 * adapter and registers for events. Each `Record` event with the real-data code carries a label
 * that `updateValues` turns into a key/value map. Any row whose point number is a key in that map
 * gets the matching value. Registration is held from `initData` until `onDestroy`.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.RealDataVO;

import app.base.BaseFragment;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.adapter.RealDataAdapter;
import app.core.request.http.JsonUtils;
import app.event.Record;
import app.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceRealTabFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    public RealDataAdapter adapter;

    /**
     * Holds the list parsed from the arguments; `updateValues` works on the adapter's own list
     * through a local variable of the same name.
     */
    private List<RealDataVO> realDataList;

    private int channelIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_real_one;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Without arguments no starting list is set and the grid stays empty.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ProtocolKeys.typeKey)) {
            channelIndex = bundle.getInt(ProtocolKeys.typeKey);
        }
        if (bundle.containsKey(ProtocolKeys.extraDataKey)) {
            realDataList = JsonUtils.parseList(bundle.getString(ProtocolKeys.extraDataKey), RealDataVO.class);
            // An unparsable or empty list leaves the adapter's data as it was.
            if (realDataList != null && realDataList.size() > 0) {
                adapter.setNewData(realDataList);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Span count 3 lays the points out three per row.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new RealDataAdapter(0);
        recycleView.setAdapter(adapter);
        // EventBus throws if the same subscriber registers twice, so the check lets this method
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, the last posted `Record` is delivered as soon as the fragment registers, so
     * values sent before it existed are still applied; MAIN delivery keeps adapter updates on the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Record event) {
        // Records with any other code are ignored, and there is no channel check here.
        if (ProtocolKeys.realDataKey.equals(event.code)) {
            updateValues(event.label);
        }
    }

    private void updateValues(String data) {
        if (data == null) {
            return;
        }
        Map<String, String> params = StringUtil.parseRequestParams(data);
        // A label that yields no map changes nothing.
        if (params == null) {
            return;
        }
        // Rows are matched by point number and changed in place. For example, params {A1=12.5}
        // with rows A1 and A2 sets only A1 to 12.5 and drops any key that matches no row.
        List<RealDataVO> realDataList = adapter.getData();
        for (int i = 0; i < realDataList.size(); i++) {
            RealDataVO realDataVO = realDataList.get(i);
            if (params.containsKey(realDataVO.getPointNum())) {
                realDataVO.setValue(params.get(realDataVO.getPointNum()));
            }
        }
        // A full refresh is used because any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData` so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);/*事件销毁*/
    }
}
