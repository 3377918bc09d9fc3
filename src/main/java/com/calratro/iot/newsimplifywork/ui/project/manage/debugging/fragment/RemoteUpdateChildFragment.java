/*
 * Lists update packages for one device part and one package category, filtered by the search box
 * text, and lets the user confirm and request an upgrade with a chosen package. The arguments
 * supply the device part and the category. initView reads them, attaches the row click listener
 * and starts the first load, while initData sets up the list, adapter, pull-to-refresh and empty
 * view. Loading and upgrading both build ManageParams and go through ApiRequests.getCached with
 * caching off. A list response replaces the adapter's rows, and an upgrade response is only shown
 * as a toast.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UpdatePackVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ble.protocol.PacketTypes;
import app.project.update.adapter.RemoteUpdateAdapter;
import app.util.CachedUserInfoStore;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * 远程升级-子Fragment
 *
 */
public class RemoteUpdateChildFragment extends BaseFragment {
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ibtnSearch)
    public ImageButton ibtnSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    /**
     * Category code from the "key_type" argument, compared with PacketTypes constants to pick the
     * package type sent to the server; it stays 0 when the argument is absent.
     */
    private int type;
    private RemoteUpdateAdapter adapter;
    /**
     * Device part from "key_device_part"; its product number scopes both the list query and the
     * upgrade request.
     */
    private DevicePartsVO devicePart;
    /**
     * Placeholder that the adapter shows when a load returns no rows; it is inflated once in
     * createEmptyView and reused.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remote_update;
    }

    @Override
    public void initView() {
        super.initView();
        // Both keys are optional; a missing key leaves devicePart null or type 0.
        Bundle args = getArguments();
        if (args != null && args.containsKey("key_device_part")) {
            this.devicePart = (DevicePartsVO) args.getSerializable("key_device_part");
        }
        if (args != null && args.containsKey("key_type")) {
            this.type = args.getInt("key_type");
        }
        // A click on any child view of a row opens the confirm dialog for that row's package; a
        // position with no item is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UpdatePackVO vo =(UpdatePackVO) adapter.getItem(position);
                if (vo != null) {
                    showUpgradeDialog(vo);
                }
            }
        });
        // Shows the spinner before the first load; the request's onStart turns it off again.
        swipeLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void initData() {
        super.initData();
        this.swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new RemoteUpdateAdapter(0);
        this.recyclerView.setAdapter(adapter);
        // Pull-to-refresh reruns the same query with the current search text.
        this.swipeLayout.setOnRefreshListener(() -> refreshData());
        // All results arrive in one response, so paging is turned off.
        adapter.setEnableLoadMore(false);
        createEmptyView();
    }

    /**
     * 创建空布局
     */
    private void createEmptyView() {
        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.include_empty_msg,(ViewGroup) recyclerView.getParent(),false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the category to a pack type: typeThree sends "1", typeFour "2" and typeFive "3". Any
     * other type sends no pack type, and a null devicePart sends no product number.
     */
    private void loadUpdatePacks(LoadDataType loadDataType) {
        ManageParams params = new ManageParams();
        if (this.devicePart != null) {
            params.setProductNum(this.devicePart.getProductNum());
        }
        if (this.type == PacketTypes.typeThree) {//系统包
            params.setUpdatePackType("1");
        } else if(this.type == PacketTypes.typeFour) {//业务包
            params.setUpdatePackType("2");
        } else if (this.type == PacketTypes.typeFive) {//南向协议包
            params.setUpdatePackType("3");
        }
        // An empty search box sends an empty name.
        params.setName(etSearch.getText().toString());
        ApiRequests.getCached(getContext(), "http://server.example/api/update_packs", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The refresh spinner is cleared as soon as the request starts, not when it
                // finishes.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData data) {
                // Only response code 201 is handled as a result list; any other code shows the
                // server message and leaves the current rows as they are.
                if (201 == data.getCode()) {
                    // parseArray from the base class turns the data payload into UpdatePackVO
                    // items.
                    List<UpdatePackVO> list = parseArray(data.getData(), UpdatePackVO.class);
                    // A null or empty list clears the rows and shows the empty view.
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(list);
                    }
                    else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    showToast(data.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void refreshData() {
        loadUpdatePacks(LoadDataType.REFRESH);
    }

    /**
     * Sends the chosen package id and the device part's product number. devicePart must be set
     * here because it is read without a check, and the executor is added only when the cached user
     * and its org id are both present.
     */
    private void requestUpgrade(UpdatePackVO vo) {
        ManageParams params = new ManageParams();
        params.setProductNum(this.devicePart.getProductNum());
        params.setPackId(""+vo.getId());
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setExecutor(userVO.getOrgId().toString());
        }
        ApiRequests.getCached(getContext(), "http://server.example/api/update_packs/update", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData data) {
                // The server message is shown whatever the response code, and the list is not
                // reloaded.
                showToast(data.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 显示升级对话框
     * @param vo
     */
    private void showUpgradeDialog(UpdatePackVO vo) {
        // Cancel only dismisses the dialog; confirm dismisses it first and then sends the upgrade
        // request for vo.
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("提示")
                .setMessage("您确定要升级吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        requestUpgrade(vo);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
