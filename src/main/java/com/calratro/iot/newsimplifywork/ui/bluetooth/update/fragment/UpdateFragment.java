/*
 * Fragment version of the update package list, configured through its arguments. It reads the pack
 * type, update type and product id, turns the pack type into a request filter, and uses the update
 * type to decide whether all returned packages or only the first are shown. Refresh, load-more and
 * search edits all reload the list through loadData. Tapping tvNew on an item opens
 * DownUpdateActivity with that package.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.bluetooth.update.DownUpdateActivity;
import com.calratro.iot.newsimplifywork.vo.IotUpdatePacksVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.UpdateParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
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
 * 蓝牙模块升级管理
 */
public class UpdateFragment extends BaseFragment {

    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ibtnSearch)
    public ImageButton ibtnSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created in initData and used by initView for setMode, so initData must run first. Its data
     * is replaced wholesale on each successful response.
     */
    private UpdatePackAdapter adapter;
    /**
     * Read from the typeKey argument. It only selects the result display: typeTwo shows every
     * record, any other value shows just the first. It stays 0 without the argument.
     */
    private int updateType;
    /**
     * Read from the typeKey argument. It sets the adapter mode and chooses the updatePackType
     * filter in loadData.
     */
    private int packType;
    /**
     * Sent with every request, and 0 when the argument is absent.
     */
    private long productId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_update;
    }

    /**
     * Applies the fragment arguments and starts the first load. The getInt defaults only apply
     * when a key exists with a non-int value; missing keys leave the fields at 0.
     */
    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Without arguments the method returns before setMode and autoRefresh, so no automatic
        // first load happens.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ProtocolKeys.typeKey)) {
            packType = bundle.getInt(ProtocolKeys.typeKey, PacketTypes.typeThree);
        }
        if (bundle.containsKey(ProtocolKeys.updateTypeKey)) {
            updateType = bundle.getInt(ProtocolKeys.updateTypeKey, PacketTypes.typeTwo);
        }
        if (bundle.containsKey(ProtocolKeys.produceIdKey)) {
            productId = bundle.getLong(ProtocolKeys.produceIdKey, 0L);
        }
        adapter.setMode(packType);
        // autoRefresh fires the refresh listener, which calls loadData for the initial list.
        refreshLayout.autoRefresh(); // 刷新
    }

    /**
     * Configures the refresh layout, builds the adapter in mode 0, and registers refresh,
     * load-more, item-click and text listeners. It must precede initView because initView uses the
     * adapter.
     */
    @Override
    public void initData() {
        super.initData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getBaseActivity())); // 头部
        refreshLayout.setRefreshFooter(new BallPulseFooter(getBaseActivity()).setSpinnerStyle(SpinnerStyle.Scale)); // 尾部
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false); // 启用所有数据为空时是否可以刷新的功能
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new UpdatePackAdapter(0);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout)); // 设置刷新
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreList(refreshLayout)); // 设置加载
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() { // 设置Item子项控件的点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, such as from a position outside the data, aborts the click.
                IotUpdatePacksVO item = (IotUpdatePacksVO) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProtocolKeys.objectKey, item);
                // Only tvNew opens the download screen. The item goes along as a Serializable
                // under objectKey.
                switch (view.getId()) {
                    case R.id.tvNew:
                        openActivityFrom(getContext(), DownUpdateActivity.class, bundle);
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
                // Fires after every edit, so each keystroke, including clearing the box, sends a
                // new unfiltered or filtered request.
                loadData(); // 加载数据
            }
        });
    }

    @OnClick({R.id.ibtnSearch})
    public void onViewClicked() {
    }

    private void refreshList(RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadMoreList(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Sends productId, an optional name filter and a pack-type filter derived from packType, then
     * replaces the adapter contents with the response. The refresh indicator is closed when the
     * request starts.
     */
    private void loadData() {
        UpdateParams params = new UpdateParams();
        params.setProductId(productId);
        // Blank or whitespace-only search text adds no name filter.
        if (StringUtil.isNotBlank(etSearch.getText().toString())) {
            params.setName(etSearch.getText().toString());
        }
        // typeThree maps to "1", typeFour to "2" and typeFive to "3". Any other packType sends no
        // updatePackType at all.
        if (packType == PacketTypes.typeThree) {
            params.setUpdatePackType("1");
        } else if (packType == PacketTypes.typeFour) {
            params.setUpdatePackType("2");
        }
        if (packType == PacketTypes.typeFive) {
            params.setUpdatePackType("3");
        }
        // NO_CACHE forces a network call each time. The params are sent as their toString form.
        ApiClientFactory.create(getContext()).request(IotUrls.updatePacksUrl, params.toString(), CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                refreshLayout.closeHeaderOrFooter(); // 加载完毕
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is treated as data. Other codes show the server message and leave
                // the list unchanged.
                if (resData.getCode() == 201) {
                    List<IotUpdatePacksVO> recordList = JsonUtils.parseList(resData.getData(), IotUpdatePacksVO.class);
                    // A null or empty result clears the previously shown items.
                    if (recordList != null && recordList.size() > 0) {
                        // Example: with 4 records and updateType equal to typeTwo, all 4 are
                        // shown. Otherwise a one-element list holding only the first record is
                        // shown.
                        if (PacketTypes.typeTwo == updateType) {
                            adapter.setNewData(recordList);
                        } else {
                            List<IotUpdatePacksVO> list = new ArrayList<>();
                            list.add(recordList.get(0));
                            adapter.setNewData(list);
                        }
                    } else {
                        adapter.setNewData(new ArrayList<>());
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }
        });
    }
}
