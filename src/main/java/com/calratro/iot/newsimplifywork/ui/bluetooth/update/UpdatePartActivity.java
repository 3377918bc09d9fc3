/*
 * Lists Bluetooth module update packages for one product and opens a download screen for a chosen
 * package. initCommon wires the list, refresh layout, item clicks and search box, and initData
 * reads the type and product id from the Intent and starts a refresh. Pull-to-refresh, load-more
 * and every edit of the search text all run loadData. loadData requests the package list without
 * cache and fills the adapter with all records or only the first, depending on packType.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.IotUpdatePacksVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.UpdateParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.ble.protocol.PacketTypes;
import app.ble.protocol.ProtocolKeys;
import app.ble.update.adapter.UpdatePackAdapter;
import app.config.IotUrls;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.util.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙模块升级包信息
 */
public class UpdatePartActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ibtnSearch)
    public ImageButton ibtnSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in initCommon. Its mode is set in initData, and its whole data set is replaced on
     * each successful load.
     */
    private UpdatePackAdapter adapter;
    /**
     * Read from the Intent under typeKey, and stays 0 when that extra is absent. It sets the
     * adapter mode and decides in onSuccess whether every returned record or only the first is
     * shown.
     */
    private int packType;
    /**
     * Sent with every list request. It stays 0 when the Intent carries no product id.
     */
    private long productId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_update_part;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Reads the launch parameters, applies them to the adapter and triggers the first load.
     */
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("升级管理");
        Intent intent = getIntent();
        // The hasExtra checks keep the field defaults (0) when a key is missing. The getIntExtra
        // default only applies if the key exists with a non-int value.
        if (intent.hasExtra(ProtocolKeys.typeKey)) {
            packType = intent.getIntExtra(ProtocolKeys.typeKey, PacketTypes.typeTwo);
        }
        if (intent.hasExtra(ProtocolKeys.produceIdKey)) {
            productId = intent.getLongExtra(ProtocolKeys.produceIdKey, 0L);
        }
        // Uses the adapter built in initCommon, which must already have run or adapter is still
        // null here.
        adapter.setMode(packType);
        // autoRefresh fires the refresh listener set in initCommon, which leads to loadData, so
        // the first request starts here.
        refreshLayout.autoRefresh(); // 刷新
    }

    /**
     * Sets up views and listeners once. The adapter starts in mode 0 until initData sets the real
     * mode.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UpdatePackAdapter(0);
        recyclerView.setAdapter(adapter);
        // 头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // 尾部
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false); // 启用所有数据为空时是否可以刷新的功能
        // Refresh and load-more both end in loadData, which requests the same unpaged list and
        // replaces the adapter contents rather than appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout)); // 设置刷新
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreList(refreshLayout)); // 设置加载
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() { // 设置Item子项控件的点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, so the click is ignored in
                // that case.
                IotUpdatePacksVO item = (IotUpdatePacksVO) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The selected package travels to DownUpdateActivity as a Serializable under
                // objectKey.
                bundle.putSerializable(ProtocolKeys.objectKey, item);
                // Only the tvNew child view reacts. Clicks on any other registered child fall to
                // default and do nothing.
                switch (view.getId()) {
                    case R.id.tvNew:
                        startActivityWithContext(getContext(), DownUpdateActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every single edit, including deleting all text. Each keystroke
                // therefore sends a new request, and an emptied box reloads the unfiltered list.
                loadData(); // 加载数据
            }
        });
    }

    private void refreshList(RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadMoreList(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Builds the request from productId and the search text, then shows the result through the
     * adapter. The refresh indicator is closed in onStart, and errors or non-success codes only
     * produce a toast.
     */
    private void loadData() {
        UpdateParams params = new UpdateParams();
        params.setProductId(productId);
        // Whitespace-only or empty text sets no name, so the request is not filtered by name.
        if (StringUtil.isNotBlank(etSearch.getText().toString())) {
            params.setName(etSearch.getText().toString());
        }
        // The pack type sent here is always "1", whatever packType holds.
        params.setUpdatePackType("1");
        // NO_CACHE makes every call hit the network. The params object is sent in its toString
        // form.
        ApiClientFactory.create(getContext()).request(IotUrls.updatePacksUrl, params.toString(), CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                // The header or footer is closed as soon as the request starts, not when the
                // response arrives.
                refreshLayout.closeHeaderOrFooter(); // 加载完毕
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is handled as data. Any other code shows the server's message and
                // keeps the current list.
                if (resData.getCode() == 201) {
                    List<IotUpdatePacksVO> recordList = JsonUtils.parseList(resData.getData(), IotUpdatePacksVO.class);
                    // A null or empty list leaves the previously shown items in place.
                    if (recordList != null && recordList.size() > 0) {
                        // Example: with 3 records and packType equal to typeTwo, all 3 are shown.
                        // With any other packType, a new one-element list holding only the first
                        // record replaces the data.
                        if (PacketTypes.typeTwo == packType) {
                            adapter.setNewData(recordList);
                        } else {
                            List<IotUpdatePacksVO> list = new ArrayList<>();
                            list.add(recordList.get(0));
                            adapter.setNewData(list);
                        }
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }
}
