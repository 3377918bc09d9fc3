/*
 * Shows the update packages available for one host device and one package category, and lets the
 * user ask the server to apply a chosen package. The parent passes the device and a package-type
 * code in the arguments; initView reads them and starts a first load, and pull-to-refresh repeats
 * it. loadPacks turns the type code into a category string, adds the device sid and the search box
 * text, and fills the list from the server response. Tapping a list item child opens a confirm
 * dialog whose OK button calls upgradePack.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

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
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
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

public class RemoteUpdateChildFragment1 extends BaseFragment {

  @BindView(R.id.etSearch)
  public EditText etSearch;
  @BindView(R.id.ibtnSearch)
  public ImageButton ibtnSearch;

  @BindView(R.id.swipeLayout)
  public SwipeRefreshLayout swipeLayout;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  /**
   * Package-type code from the arguments; loadPacks maps it to the category string sent to the
   * server.
   */
  private int updatePackType;
  private HostManageVO hostDevice;
  private RemoteUpdateAdapter adapter;
  /**
   * Placeholder view that the adapter shows only when a load returns no packages.
   */
  private View emptyView;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_remote_update;
  }

  @Override
  public void initView() {
    super.initView();

    Bundle args = getArguments();
    if (args != null && args.containsKey("key_device_part")) {
      hostDevice = (HostManageVO) args.getSerializable("key_device_part");
    }
    if (args != null && args.containsKey("key_type")) {
      updatePackType = args.getInt("key_type");
    }

    // Uses the adapter that initData creates, so initData must already have run; null items are
    // ignored rather than opening the dialog.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        UpdatePackVO pack = (UpdatePackVO) baseQuickAdapter.getItem(position);
        if (pack != null) {
          showUpgradeDialog(pack);
        }
      }

    });

    // Shows the spinner before the request, giving feedback until the callback's onStart turns it
    // off.
    swipeLayout.setRefreshing(true);
    refreshPacks();
  }

  @Override
  public void initData() {
    super.initData();
    swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    adapter = new RemoteUpdateAdapter(0);
    recyclerView.setAdapter(adapter);
    swipeLayout.setOnRefreshListener(this::refreshPacks);
    adapter.setEnableLoadMore(false);
    showEmptyView();
  }

  private void showEmptyView() {
    // Inflated against the list's parent to get layout params, but not attached; the adapter
    // attaches it later through setEmptyView.
    emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
    emptyView.setVisibility(View.VISIBLE);
  }

  private void loadPacks(LoadDataType dataType) {
    ManageParams params = new ManageParams();
    if (hostDevice != null) {
      params.setProductNum(hostDevice.getSid());
    }
    // Five codes map to category strings in tab order: typeThree gives "1", typeFour "2", and so
    // on through typeSeven "5"; any other code leaves the category unset.
    if (updatePackType == PacketTypes.typeThree) {
      params.setUpdatePackType("1");
    } else if (updatePackType == PacketTypes.typeFour) {
      params.setUpdatePackType("2");
    } else if (updatePackType == PacketTypes.typeFive) {
      params.setUpdatePackType("3");
    } else if (updatePackType == PacketTypes.typeSix) {
      params.setUpdatePackType("4");
    } else if (updatePackType == PacketTypes.typeSeven) {
      params.setUpdatePackType("5");
    }
    // Sends the current search text on every load, including pull-to-refresh.
    params.setName(etSearch.getText().toString());
    ApiRequests.getCached(getContext(), "http://api.example/scaw/update_packs", params.toString(),
        new ApiCallback<ResData>() {

          @Override
          public void onStart() {
            swipeLayout.setRefreshing(false);
          }

          @Override
          public void onFinish() {

          }

          @Override
          public void onError(ApiException e) {
            showToast(e.getMessage());
          }

          @Override
          public void onSuccess(ResData resData) {
            // The server signals success with code 201; any other code shows its message and
            // leaves the current list untouched.
            if (201 != resData.getCode()) {
              showToast(resData.getMessage());
              return;
            }
            List<UpdatePackVO> packList = parseArray(resData.getData(), UpdatePackVO.class);
            // A null or empty parsed list clears the adapter and shows the empty placeholder, so
            // packages from an earlier search do not linger after a filtered search.
            if (packList != null && packList.size() > 0) {
              adapter.setNewData(packList);
            } else {
              adapter.setNewData(null);
              adapter.setEmptyView(emptyView);
            }
          }

        }, CacheMode.NO_CACHE);
  }

  private void refreshPacks() {
    loadPacks(LoadDataType.REFRESH);
  }

  private void showUpgradeDialog(UpdatePackVO pack) {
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
            upgradePack(pack);
          }
        })
        .create(R.style.QMUI_Dialog)
        .show();
  }

  private void upgradePack(UpdatePackVO pack) {
    ManageParams params = new ManageParams();
    params.setProductNum(hostDevice.getSid());
    // The numeric id becomes a string by concatenation; for example, id 42 becomes "42".
    params.setPackId(pack.getId() + "");
    CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
    UserVO currentUser = cachedUserInfoStore.getUserInfo();
    // The executor is sent only when a cached user with an org id exists; otherwise the request
    // goes without it.
    if (currentUser != null && currentUser.getOrgId() != null) {
      params.setExecutor(currentUser.getOrgId().toString());
    }
    ApiRequests.getCached(this.getContext(),
        "http://api.example/scaw/update_packs/update",
        params.toString(),
        new ApiCallback<ResData>() {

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
            // Any response is just reported as a toast; the list is not reloaded after an update
            // request.
            showToast(data.getMessage());
          }

        }, CacheMode.NO_CACHE);
  }

}
