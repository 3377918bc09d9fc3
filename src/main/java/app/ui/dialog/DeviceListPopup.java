/*
 * Shows a pull-to-refresh list of device identifiers for one gateway and hands the tapped
 * identifier to the listener before closing. onCreate builds the list and adapter, then starts a
 * refresh. Both swipe and scroll-to-end go through loadDevices, which requests one page from the
 * terminals endpoint using the adapter's paging counters for page number and size. Each device in
 * the reply is reduced to its identifier string. Refresh replaces the list with these strings and
 * load-more appends them. The reply's length decides whether more pages are offered.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.IotDevicesVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.IotBasicParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DividerItemDecoration;
import app.config.IotUrls;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.JsonUtils;
import app.core.request.http.RequestCallback;
import app.ui.common.confirm.TitleAdapter;
import app.util.StringUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表弹窗
 */
public class DeviceListPopup extends com.lxj.xpopup.core.CenterPopupView {
    private OnDeviceSelectListener callback;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TitleAdapter deviceAdapter;
    /**
     * Sent as the gateway identifier in every page request.
     */
    private String gatewayId;

    public DeviceListPopup(@NonNull Context context, String gtwId, OnDeviceSelectListener listener) {
        super(context);
        this.callback = listener;
        this.gatewayId = gtwId;
    }

    /**
     * 加载设备列表
     */
    private void loadDevices(final LoadDataType type) {
        int pageNum;
        int pageSize;
        // Load-more asks the adapter for the following page at the normal page size; refresh
        // restarts at the initial page with the adapter's load count, which may differ from the
        // page size.
        if (type == LoadDataType.LOADMORE) {
            pageNum = deviceAdapter.nextPage();
            pageSize = deviceAdapter.getPageSize();
        } else {
            pageNum = deviceAdapter.getInitPage();
            pageSize = deviceAdapter.getLoadCount();
        }
        IotBasicParams basicParams = new IotBasicParams(pageNum, pageSize);
        basicParams.setGatewayIdentifier(gatewayId);
        basicParams.setProductCategory("3");
        ApiClientFactory.create(getContext()).request(IotUrls.terminalsUrl, basicParams.toString(), CacheMode.NO_CACHE, new RequestCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
                // Only a load-more failure is reported to the adapter; a failed refresh leaves the
                // current list in place.
                if (type == LoadDataType.LOADMORE) {
                    deviceAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                // Clears the swipe spinner whatever the request type.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResData res) {
                // Only code 201 counts as success; any other code is shown as a toast and handled
                // in the else branch.
                if (res.getCode() == 201) {
                    List<IotDevicesVO> devices = JsonUtils.parseList(res.getData(), IotDevicesVO.class);
                    List<String> ids = new ArrayList<>();
                    // A null or empty parse result leaves ids empty, which takes the empty branch
                    // below.
                    if (devices != null && devices.size() > 0) {
                        for (int i = 0; i < devices.size(); i++) {
                            ids.add(devices.get(i).getIdentifier());
                        }
                    }
                    if (ids.size() > 0) {
                        // Refresh re-enables paging that an earlier end or failure may have
                        // switched off, then replaces the list; load-more appends.
                        if (type == LoadDataType.REFRESH) {
                            // 刷新
                            deviceAdapter.setEnableLoadMore(true);
                            deviceAdapter.setNewData(ids);
                        } else {
                            deviceAdapter.addData(ids);
                        }
                    } else {
                        if (type == LoadDataType.REFRESH) {
                            // An empty refresh clears the list; an empty load-more changes nothing
                            // here and is ended by the size check below.
                            deviceAdapter.setNewData(null);
                            ToastUtil.showShortToast("缺少唯一标识数据");
                        }
                    }
                    if (type == LoadDataType.REFRESH) {
                        // Fewer items than requested means there is no next page. For example,
                        // with a load count of 20 a reply of 12 ends paging, while exactly 20
                        // falls through to loadMoreComplete.
                        if (deviceAdapter.getLoadCount() > ids.size()) {
                            deviceAdapter.loadMoreEnd(true);
                            return;
                        }
                    } else if (deviceAdapter.getPageSize() > ids.size()) {
                        // loadMoreEnd gets true while the adapter is still on page 1 and false on
                        // later pages.
                        if (deviceAdapter.getCurrentPage() == 1) {
                            deviceAdapter.loadMoreEnd(true);
                        } else {
                            deviceAdapter.loadMoreEnd(false);
                        }
                        return;
                    }
                    // A full page leaves paging open, so scrolling to the end requests the next
                    // one.
                    deviceAdapter.loadMoreComplete();
                } else {
                    ToastUtil.showShortToast(res.getMessage());
                    if (type == LoadDataType.REFRESH) {
                        deviceAdapter.setNewData(null);
                        deviceAdapter.setEnableLoadMore(true);
                    } else {
                        deviceAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 解析 json 数组
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        if (StringUtil.isBlank(json))
            return null;
        List<T> datas = null;
        try {
            datas = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    private void loadMore() {
        loadDevices(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadDevices(LoadDataType.REFRESH);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_set_value_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refreshLayout = findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeResources(com.calratro.iot.user.map.R.color.blue, R.color.nred, R.color.green);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two decorations are added: the platform's vertical divider and the app's own one drawn
        // with the separator colour.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(),
                0,
                1,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line_blooth)
        ));

        // 初始化 Adapter
        deviceAdapter = new TitleAdapter(R.layout.recycle_item_protocol);
        recyclerView.setAdapter(deviceAdapter);

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the identifier strings put in by loadDevices, so the cast holds.
                String item = (String) adapter.getData().get(position);
                callback.onSelect(item);
                dismiss();
            }
        });

        refreshLayout.setOnRefreshListener(() -> refresh());

        deviceAdapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);

        // Must come after the adapter is created, since loadDevices reads its page counters.
        refresh();
    }

    /**
     * 设备选择监听器
     */
    public interface OnDeviceSelectListener {
        void onSelect(String identifier);
    }
}
