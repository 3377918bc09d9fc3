/*
 * Shows a paged, searchable list of projects filtered by delivery state, and handles each row's
 * actions: deliver or cancel delivery, delete, open the management screen, copy codes, and scan a
 * QR code. Every list load goes through reloadData, which builds ProjectParams from the cached
 * run-watch info, the search box and the selected type, then either replaces or appends adapter
 * data. Delivery runs through a chain of dialogs (device selection, order number, confirmation,
 * phone check) that share the fields project, mainLineId and searchText before ending in
 * deliverProject. A successful delivery posts an EventBus Record that onRefreshEvent turns back
 * into a refresh; the subscription lasts from onCreateView to onDestroyView.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.MaintenanceActivity;
import com.calratro.iot.newsimplifywork.ui.project.ProjectComponentsManageActivity;
import com.calratro.iot.newsimplifywork.ui.project.add.dp.AddDpProjectBaseInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.add.elec.AddElecProjectBaseInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.add.fire.AddFireProjectBaseInfoActivity;
import com.calratro.iot.newsimplifywork.ui.project.add.pe.AddPeProjectBaseInfoActivity;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.DeliveryType;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.ProjectParams;
import com.calratro.iot.newsimplifywork.widget.ScrollFloatinigButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.device.dialog.DeviceSelectDialog;
import app.device.dialog.DeviceSelectListener;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.adapter.select.ProjectChildAdapter;
import app.ui.dialog.IndexTypePopup;
import app.ui.dialog.PhoneVerifyDialog;
import app.ui.dialog.TitleCancelDialog;
import app.ui.dialog2.PopMenu;
import app.util.CachedUserInfoStore;
import app.util.CallThrottle;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult, can
 * report the camera permission outcome to onPermissionsGranted or onPermissionsDenied.
 */
public class ProjectChildFragment extends BaseFragment implements
    EasyPermissions.PermissionCallbacks {

  /**
   * Request code for the scanner activity; onActivityResult matches it before reading the scanned
   * text from "codedContent".
   */
  private static final int REQUEST_SCAN = 0x03;

  /**
   * 打开相机
   */
  private static final int REQUEST_CAMERA_PERMISSION = 10000;

  /**
   * 其他权限
   */
  private static final int REQUEST_OTHER_PERMISSION = 10001;

  /**
   * Comma-joined IDs of the devices picked in showMainLineDialog. It is kept in a field because
   * the confirmation and phone dialogs take no arguments but still pass it to deliverProject. It
   * keeps the last selection until a later dialog overwrites it.
   */
  private String mainLineId = null; //总进线

  /**
   * Trimmed order number from showOrderNumberDialog, kept in a field for the same reason as
   * mainLineId.
   */
  private String searchText = null;

  @BindView(R.id.swipeLayout)
  public SwipeRefreshLayout swipeLayout;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(R.id.fabAdd)
  public ScrollFloatinigButton fabAdd;


  @BindView(R.id.etSearch)
  public EditText etSearch;

  @BindView(R.id.btnSearch)
  public Button btnSearch;

  @BindView(R.id.llSearch)
  public LinearLayout llSearch;

  /**
   * The row most recently tapped. The delivery dialogs, the delete action and onActivityResult
   * read this field rather than taking the project as a parameter.
   */
  private ProjectVO project;


  @BindView(R.id.tvSystemForm)
  public TextView tvSystemForm;

  @BindView(R.id.tv_name)
  public TextView tv_name;


  @BindView(R.id.tv_title)
  public TextView tv_title;

  /**
   * Delivery filter sent with every list request; it also decides whether the add button is shown.
   * If the arguments are missing or lack "extra_type", the field keeps the int default 0.
   */
  private int deliveryState;
  public ProjectChildAdapter adapter;
  private View emptyView;
  private PopMenu popMenu;
  /**
   * Rebuilt on each popup open; it is cleared first so that the two entries are not duplicated in
   * the PopMenu, which holds this same list.
   */
  private List<PopMenuVO> popMenuItems = new ArrayList<>();

  /**
   * 0 searches by project name; any other popup position searches by leader phone.
   */
  private int searchType=0;

  /**
   * Sent as the list type on every load; IndexTypePopup replaces it and triggers a refresh.
   */
  private String type="1";

  /**
   * Reads the delivery state first, because both the add-button rule and the first load depend on
   * it. The refresh relies on the adapter and etSearch that initData sets up.
   */
  @Override
  public void initView() {
    super.initView();
    tv_title.setText("项目数量:");
    Bundle bundle = this.getArguments();
    if (bundle != null && bundle.containsKey("extra_type")) {
      this.deliveryState = bundle.getInt("extra_type",
          DeliveryType.UN_DELIVERY.getTypeInt());
    }
    // 项目
    RunWatchInfoVO watchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class)
        .getRunWatchInfo();
    if (watchInfo != null) {
      // The add button is visible only for the UN_DELIVERY list when the agency industry type is
      // not "6". Without cached watch info the visibility is left as the layout defines it.
      if (this.deliveryState == DeliveryType.UN_DELIVERY.getTypeInt()
          && !"6".equals(watchInfo.getAgencyIndustryType())) {
        this.fabAdd.setVisibility(View.VISIBLE);
      } else {
        this.fabAdd.setVisibility(View.GONE);
      }
    }
    // Shows the spinner up front; reloadData's onStart hides it again as soon as the request
    // begins.
    this.swipeLayout.setRefreshing(true);
    this.refresh();//自动刷新
  }


  /**
   * Builds the list, its adapter and the listeners for row actions, pull-to-refresh, load-more and
   * the search-type label.
   */
  @Override
  public void initData() {
    super.initData();
    this.llSearch.setVisibility(View.VISIBLE);
    this.swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    this.adapter = new ProjectChildAdapter(0);
    this.recyclerView.setAdapter(adapter);
    // 给列表项中的各个View添加单击监听
    this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored in the field so that the dialogs opened below, and the scan result, work on this
        // row. A null item ends the handler.
        project = (ProjectVO) adapter.getItem(position);
        if (project == null) {
          return;
        }
        // The acceptance action only shows a "not open" toast.
        if (view.getId() == R.id.tvAcceptance) {
          showToast(getString(R.string.toast_not_open));
        } else if (view.getId() == R.id.tvDelivery) {
          TextView tvDelivery = (TextView) view;
          // 0为项目列表中点击取消按钮, 此处接口参数deliveryState值传0,表示为要取消项目交付
          if (tvDelivery.getText().toString().equals("交付")) {
            // The adapter's industry type is refreshed from the watch info on every reloadData.
            // Type "4" must pick devices first, and type "1" asks for an order number when the
            // cached orderNum flag is "1".
            if (ProjectChildFragment.this.adapter.getIndustryType().equals("4")) {//用电行业交付/取消交付
              loadDevices(project);
            } else if (ProjectChildFragment.this.adapter.getIndustryType().equals("1")) {//消防展示用户交付设置
              RunWatchInfoVO tempwatchInfo = BeanHolder.getProvider()
                  .getBean(CachedUserInfoStore.class).getRunWatchInfo();
              if (tempwatchInfo != null && tempwatchInfo.getOrderNum() != null
                  && tempwatchInfo.getOrderNum().equals("1")) {
                showOrderNumberDialog(project);
              } else if (!StringUtils.isNotBlank(project.getDeliveryTime())) {// 还未交付
                showDeliveryConfirm();//展示交付确认弹框
              } else {//交付
                deliverProject(project, 1, null, null, null);// 交付/取消交付
              }
            } else {
              if (!StringUtils.isNotBlank(project.getDeliveryTime())) {// 还未交付
                  showDeliveryConfirm();//展示交付确认弹框
              } else {
                  deliverProject(project, 1, null, null, null);// 交付/取消交付
              }
            }

          } else if (tvDelivery.getText().toString().equals("取消交付")) {//取消交付
            deliverProject(project, 0, null, null, null);// 交付/取消交付
          }
        } else if (view.getId() == R.id.tvDelete) {
          // Only projects whose deliveryState is not 1 may be deleted, and only after the user
          // confirms. The id is turned into a String before it is put in the URL.
          if (project.getDeliveryState() != 1) {
            new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage("确定要删除当前项目吗？")
                .addAction("取消", (dialog, index) -> {
                  dialog.dismiss();
                }).addAction("确定", (dialog, index) -> {

                  dialog.dismiss();
                  deleteProject(""+project.getId());
                }).create(R.style.QMUI_Dialog).show();

          }else{
            showToast("项目已经交付不可删除！");
          }

        } else if (view.getId() == R.id.itemView) {// 跳转到项目维护界面
          Bundle args = new Bundle();
          args.putSerializable("key_project", project);
          // Passes the whole project, serialized under "key_project", with request code 0.
          openActivityForResult(getContext(), ProjectComponentsManageActivity.class, args, 0);

        } else if (view.getId() == R.id.tvProjectCode) {
          copyToClipboard(project.getVerificationCode(), "已复制项目施工码");
        } else if (view.getId() == R.id.tvLeaderPhone) {
          copyToClipboard(project.getLeaderPhone(), "已复制联系方式");
        } else if (view.getId() == R.id.ivScan) {
          // Starts the scan only after the camera permission check. The scan result is paired with
          // the project stored above.
          checkCameraPermission();
        }
      }
    });
    // Pull-to-refresh and load-more both go through reloadData, differing only in the
    // LoadDataType.
    this.swipeLayout.setOnRefreshListener(() -> this.refresh());
    // handle LOAD MORE
    this.adapter.setOnLoadMoreListener(() -> this.loadMore(), this.recyclerView);

    initEmptyView();

    tvSystemForm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSearchTypePopup(v);
      }
    });

  }

  /**
   * Opens the scanner for a result; the decoded text comes back in onActivityResult under
   * REQUEST_SCAN.
   */
  private void startScan() {
    Intent intent = new Intent(getContext(), CaptureActivity.class);
    intent.putExtra("zxingConfig", createZxingConfig());
    startActivityForResult(intent, REQUEST_SCAN);
  }

  /**
   * Turns on beep, vibration and barcode decoding, and keeps a framed, not full-screen, scan area.
   */
  public ZxingConfig createZxingConfig() {
    ZxingConfig zxingConfig = new ZxingConfig();
    zxingConfig.setPlayBeep(true);
    zxingConfig.setShake(true);
    zxingConfig.setDecodeBarCode(true);
    zxingConfig.setFullScreenScan(false);
    return zxingConfig;
  }

  public void checkCameraPermission() {
    // 申请相机扫描权限
    String[] perms = {Manifest.permission.CAMERA};
    // Runtime permissions apply only above API 22 (LOLLIPOP_MR1). Older devices grant the camera
    // at install, so they scan straight away.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (EasyPermissions.hasPermissions(getContext(), perms)) {
        startScan();
      } else {
        EasyPermissions.requestPermissions(this,
            "APP需要获取相机权限,以确保二维码功能正常使用",
            REQUEST_CAMERA_PERMISSION, perms);
      }
    } else {
      startScan();
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // Only the camera request code leads to a scan; any other code is ignored.
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        startScan();
        break;
      default:
        break;
    }
  }

  /**
   * For a request code other than the camera's, the hint stays empty and the settings request code
   * stays 0.
   */
  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    String hint = "";
    int requestCodeTemp = 0;
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        hint = "相机权限已经被您拒绝";
        requestCodeTemp = REQUEST_CAMERA_PERMISSION;
        break;
      default:
    }

    // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
    // This will display a dialog directing them to enable the permission in app settings.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this)
          .setTitle(hint)
          .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
          .setRequestCode(requestCodeTemp)
          .build()
          .show();
    } else {
      showPermissionRationale(requestCode);
    }
  }

  /**
   * The dialog cannot be cancelled, so the user must press one of the buttons. "确定" asks for the
   * permission again, while "取消" only closes it.
   */
  private void showPermissionRationale(int requestCode) {
    String msg = "";
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        msg = "拒绝该项权限，扫描功能将不能使用";
        break;
      default:
    }
    new AlertDialog.Builder(getContext())
        .setTitle("提醒")
        .setMessage(msg)
        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
        .setPositiveButton("确定", (dialog, which) -> onPermissionDialogClick(requestCode, dialog, which))
        .setCancelable(false)
        .create()
        .show();
  }

  /**
   * Closes the rationale first, then repeats the check, which can request the permission again.
   */
  private void onPermissionDialogClick(final int requestCode, final DialogInterface dialog,
      final int which) {
    dialog.dismiss();
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        checkCameraPermission();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Blank scan text opens nothing. Text without "code=" still opens MaintenanceActivity, but
    // without "extra_dep_id".
    if (requestCode == REQUEST_SCAN) {
      if (null != data) {
        String intentDep_id = data.getStringExtra("codedContent");
        Intent intent = new Intent(getContext(), MaintenanceActivity.class);
        if (StringUtils.isNotBlank(intentDep_id)) {
          if (intentDep_id.contains("code=")) {
            // Keeps the piece after the first "code=": "a?code=ABC" splits into ["a?", "ABC"],
            // giving "ABC". For "a?code=" the trailing empty piece is dropped, so length is 1 and
            // the ID becomes "".
            String[] temp = intentDep_id.split("code=");
            intentDep_id = temp.length > 1 ? temp[1] : "";

            intent.putExtra("extra_dep_id", intentDep_id);

          }
          intent.putExtra("extra_data", project);
          getContext().startActivity(intent);
        }

      }
    } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
      if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {// 有权限
        startScan();
      } else {
        checkCameraPermission();
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Registration follows the view's lifetime and is undone in onDestroyView. Because the
    // subscriber is sticky, a Record posted with postSticky before this point is delivered on
    // registering.
    EventBus.getDefault().register(this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
   * onPermissionsDenied.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_comm_recycleview3;
  }

  /**
   * Runs on the main thread. Only the "event_refrsh_project" code reloads; deliverProject posts
   * that code after a delivery succeeds.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(Record message) {
    if ("event_refrsh_project".equals(message.code)) {
      this.refresh();
    }
  }

  /**
   * 重新加载数据
   */
  private void reloadData(LoadDataType type) {
    // Load-more asks for the adapter's next page at page size. Refresh restarts from the initial
    // page with the adapter's load count.
    ProjectParams params;
    if (type == LoadDataType.LOADMORE) {
      params = new ProjectParams(this.adapter.nextPage(), this.adapter.getPageSize());
    } else {
      params = new ProjectParams(this.adapter.getInitPage(), this.adapter.getLoadCount());
    }

    // 项目
    RunWatchInfoVO watchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class)
        .getRunWatchInfo();
    // Besides filtering the request, this updates the adapter's industry type, which the row click
    // handler reads to choose the delivery flow.
    if (watchInfo != null) {
      params.setAgencyIndustryType(watchInfo.getAgencyIndustryType());
      params.setRunWatchId(watchInfo.getRunWatchId());
      this.adapter.setIndustryType(watchInfo.getAgencyIndustryType());
    }
    // 通过参数表示为已交付或者待交付
    params.setDeliveryState(deliveryState);
    // 按项目名称或联系方式搜索
    params.setType(this.type);
    // Only one filter is set, by searchType. An empty box is still sent as an empty string.
    if(this.searchType==0){
      params.setName(etSearch.getText().toString());

    }else{
      params.setLeaderPhone(etSearch.getText().toString());
    }

    ApiRequests.getCached(getContext(), "http://service.example/app/projects", params.toString(), new ApiCallback<ResData>() {
      @Override
      public void onStart() {
        // Stops the refresh spinner when the request starts rather than when it ends.
        swipeLayout.setRefreshing(false);
      }

      @Override
      public void onError(ApiException e) {
        // For load-more, loadMoreFail lets the adapter offer a retry. A failed refresh leaves the
        // current list as it is.
        showToast(e.getDisplayMessage());
        if (type == LoadDataType.LOADMORE) {
          adapter.loadMoreFail();
        }
      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onSuccess(ResData data) {
        // Any code other than 201 counts as failure. A refresh then clears the list and shows the
        // empty view; a load-more is marked failed.
        if (data.getCode() != 201) {// 获取项目列表失败
          showToast(data.getMessage());
          if (type == LoadDataType.REFRESH) {
            adapter.setNewData(null);
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(emptyView);
          } else {
            adapter.loadMoreFail();
          }
          return;
        }

        // The total count from the response is shown even when this page has no items.
        tv_name.setText(String.valueOf(data.getTotalCount()));

        List<ProjectVO> items = parseArray(data.getData(), ProjectVO.class);
        if (items!=null&&items.size()>0){

          if (type == LoadDataType.REFRESH) {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(items);
          } else {
            adapter.addData(items);
          }


        } else {
          // Null or empty items clear the list on refresh; on load-more nothing is appended.
          if (type == LoadDataType.REFRESH) {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
          }
        }

        // A full batch means more may follow. With a load count of 10, getting 10 items calls
        // loadMoreComplete, while getting 7 calls loadMoreEnd(true), which hides the footer.
        if (type == LoadDataType.REFRESH) {
          if (items != null && adapter.getLoadCount() <= items.size()) {
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd(true);
          }
        } else {
          // Load-more uses the same test against page size. When no more data follows, the "no
          // more" footer is shown only if the current page is not 1.
          if (items != null && adapter.getPageSize() <= items.size()) {
            adapter.loadMoreComplete();
          } else {
            if (adapter.getCurrentPage() != 1) {
              adapter.loadMoreEnd(false);
            } else {
              adapter.loadMoreEnd(true);
            }
          }
        }
      }
    }, CacheMode.NO_CACHE);// 不使用缓存加载实时最新数据
  }

  /**
   * recyclerview初始化
   * 初始化空白布局
   */
  private void initEmptyView() {
    // The parent is passed only for layout params and nothing is attached here;
    // adapter.setEmptyView adds the view when the list is empty.
    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
        (ViewGroup) recyclerView.getParent(), false);
    emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * 加载更多数据
   */
  private void loadMore() {
    this.reloadData(LoadDataType.LOADMORE);
  }

  /**
   * 刷新数据
   */
  private void refresh() {
    this.reloadData(LoadDataType.REFRESH);
  }

  /**
   * 复制文本到剪贴板, 提供给用户手动复制, 虽然是弱提示, 保险起见我还是加了Toast提示
   */
  private void copyToClipboard(String value, String toastHint) {
    // Any exception is caught, in which case no toast appears.
    try {
      ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(
          Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("Label", value);
      cm.setPrimaryClip(clipData);
      showToast(toastHint);
    } catch (Exception ex) {

    }
  }

  /**
   * 删除项目
   * id
   */
  private void deleteProject(String id) {
    // Posts to the project's URL with the industry type as the only parameter. The server message
    // is shown and the list reloads whatever code comes back.
    RunWatchInfoVO watchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class)
        .getRunWatchInfo();
    ProjectParams params = new ProjectParams();
    if (watchInfo != null) {
      params.setAgencyIndustryType(watchInfo.getAgencyIndustryType());
    }
    // A String argument keeps MessageFormat from number formatting, which would turn 12345 into
    // "12,345".
    String url = MessageFormat.format("http://service.example/app/projects/{0}", id);
    ApiRequests.postParams(getContext(), url, params.toString(), new ApiCallback<ResData>() {

      @Override
      public void onError(ApiException e) {
        showToast(e.getDisplayMessage());
      }

      @Override
      public void onSuccess(ResData data) {
        showToast(data.getMessage());
        refresh();
      }
    });
  }

  /**
   * 交付/取消交付项目
   * project 项目
   * deliveryState
   * 项目交付状态[0: 未交付(默认), 1: 已交付]
   * <p>
   * mainLineId 总进线设备ID(跟据接口返回数据进行设置)
   */
  private void deliverProject(ProjectVO project, int deliveryState, String mainLineId,
      String orderNumber, String deleteStr) {

    // Optional fields are added only when they are non-null: the operator phone from the cached
    // user, device IDs, order number and delete flag. deliveryState goes as "0" or "1".
    ProjectParams params = new ProjectParams();
    // 操作人
    CachedUserInfoStore userInfoStore = BeanHolder.getProvider().
        getBean(CachedUserInfoStore.class);
    UserVO userInfo = userInfoStore.getUserInfo();
    if (userInfo != null && StringUtils.isNotBlank(userInfo.getPhone())) {
      params.setOperator(userInfo.getPhone());
    }
    RunWatchInfoVO watchInfo = userInfoStore.getRunWatchInfo();
    if (watchInfo != null) {
      params.setAgencyIndustryType(watchInfo.getAgencyIndustryType());
    }
    params.setDelivery(deliveryState + "");
    if (mainLineId != null) {
      params.setDeviceIds(mainLineId);
    }
    if (orderNumber != null) {
      params.setOrderNum(orderNumber);
    }
    if (deleteStr != null) {
      params.setDeleteFlag(deleteStr);
    }

    String url = MessageFormat.format("http://service.example/app/projects/delivery/{0}",
        project.getId().toString());
    ApiRequests.submitForm(getContext(), url, null, params.toString(), new ApiCallback<ResData>() {

      @Override
      public void onError(ApiException e) {
        showToast(e.getDisplayMessage());
      }

      @Override
      public void onSuccess(ResData data) {
        showToast(data.getMessage());
        // On 201 a refresh Record is posted rather than calling refresh directly, so every
        // registered subscriber reloads.
        if (data.getCode() == 201) {// success
          EventBus.getDefault().post(new Record("event_refrsh_project"));
        }
      }
    });
  }

  /**
   * 加载所有设备, 提交给用户选择总进线
   */
  private void loadDevices(ProjectVO project) {
    // Fetches the devices of the project's organisation with industry type fixed to "4"; on code
    // 201 they go to the main-line selection dialog.
    BaseParams params = new BaseParams();
    String orgId = project.getOrgId().toString();
    params.setOrgId(orgId);
    params.setAgencyIndustryType("4");
    ApiRequests.getCached(getContext(), "http://service.example/app/devices", params.toString(), new ApiCallback<ResData>() {
      @Override
      public void onStart() {
        swipeLayout.setRefreshing(false);
      }

      @Override
      public void onError(ApiException e) {
        showToast(e.getDisplayMessage());
      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onSuccess(ResData data) {
        if (201 != data.getCode()) {// 获取设备信息失败
          showToast(data.getMessage());
          return;
        }
        List<DevicesVO> items = parseArray(data.getData(), DevicesVO.class);
        showMainLineDialog(project, items);
      }
    }, CacheMode.NO_CACHE);// 不使用缓存加载实时最新数据
  }

  /**
   * 更新设备信息, 展示对话框
   */
  private void showMainLineDialog(ProjectVO project, List<DevicesVO> devices) {
    // A null list ends silently. An empty one gives a dialog with no choices, whose confirm shows
    // the "must select" toast.
    if (devices == null) {
      return;
    }
    // Above 30 devices, the grouped DeviceSelectDialog is used and reports selection through each
    // device's isCheck flag. Otherwise a plain multi-check list of names opens with nothing
    // pre-checked.
    if (devices.size() > 30) { // 使用对话框的方式显示 有对设备进行分组分组选择
      DeviceSelectDialog deviceSelectDialog = new DeviceSelectDialog(getContext(), devices, new DeviceSelectListener() {
        @Override
        public void onConfirm(List<DevicesVO> selectList) {
          // 判断是否有选择

          String selectedIds = null;
          // Joins checked IDs with commas, so devices 5 and 9 give "5,9". No selection leaves
          // null, which blocks submission.
          for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).isCheck()) {
              if (selectedIds == null) {
                selectedIds = "" + selectList.get(i).getId();
              } else {
                selectedIds += ("," + selectList.get(i).getId());
              }
            }
          }

          mainLineId = selectedIds;
          if (mainLineId == null) {
            showToast("必须选中一个作为总进线");
            return;
          }

          // A project delivered before is resubmitted at once with the chosen devices. Otherwise
          // the confirmation chain runs and reads mainLineId from the field.
          if (StringUtils.isNotBlank(project.getDeliveryTime())) {// 已经交付过一次
            // 总进线是必选项, 所以必须告知用户， deliveryState置为1
            deliverProject(project, 1, mainLineId, null, null);
          } else {
            showDeliveryConfirm();
          }
        }
      });
      deviceSelectDialog.show();


    } else {
      String[] objects = new String[devices.size()];
      for (int i = 0; i < devices.size(); i++) {
        objects[i] = devices.get(i).getName();
      }

      // 显示对话框, 让用户选择总进线
      QMUIDialog.MultiCheckableDialogBuilder listBuilder = new QMUIDialog.MultiCheckableDialogBuilder(getActivity())
          .setCheckedItems(new int[]{})
          .addItems(objects, (dialog, which) -> {

          });

      listBuilder.addAction("取消", (dialog, index) -> dialog.dismiss());
      listBuilder.setTitle("请选择总进线");
      listBuilder.addAction("确定", (dialog, index) -> {
        String selectedIds = null;
        // The checked indexes map back into devices by position, because the names were added in
        // list order.
        for (int i = 0; i < listBuilder.getCheckedItemIndexes().length; i++) {
          if (selectedIds == null) {
            selectedIds = "" + devices.get(listBuilder.getCheckedItemIndexes()[i]).getId();
          } else {
            selectedIds += ("," + devices.get(listBuilder.getCheckedItemIndexes()[i]).getId());
          }
        }
        mainLineId = selectedIds;
        // Returning before dismiss keeps the dialog open so the user can still choose.
        if (mainLineId == null) {
          showToast("必须选中一个作为总进线");
          return;
        }

        if (StringUtils.isNotBlank(project.getDeliveryTime())) {// 已经交付过一次
          // 总进线是必选项, 所以必须告知用户， deliveryState置为1
          deliverProject(project, 1, mainLineId, null, null);
        } else {
          showDeliveryConfirm();
        }
        dialog.dismiss();
      });
      listBuilder.show();
    }
  }

  /**
   * 工单号输入框
   */
  private void showOrderNumberDialog(ProjectVO project) {
    // The trimmed input is stored in searchText for the confirmation chain. An empty entry shows a
    // toast and keeps the dialog open.
    QMUIDialog.EditTextDialogBuilder inputBuilder = new QMUIDialog.EditTextDialogBuilder(getActivity());
    inputBuilder.setTitle("工单号输入").setPlaceholder("请在此输入工单号").setInputType(EditorInfo.TYPE_CLASS_TEXT)
        .addAction("取消", (dialog, which) -> {
          hideSoftInput(inputBuilder.getEditText());
          dialog.dismiss();
        }).addAction("确定", (dialog, which) -> {
      CharSequence text = inputBuilder.getEditText().getText();
      this.searchText = text.toString().trim();
      if (TextUtils.isEmpty(searchText)) {
        showToast("请输入工单号，进行交付");
        return;
      }
      // Same rule as device selection: a project delivered before is submitted with the order
      // number right away, while a new one goes through confirmation first.
      if (StringUtils.isNotBlank(project.getDeliveryTime())) {// 已经交付过一次
        // 总进线是必选项, 所以必须告知用户， deliveryState置为1

        deliverProject(project, 1, null, searchText, null);
      } else {
        showDeliveryConfirm();
      }
      hideSoftInput(inputBuilder.getEditText());
      dialog.dismiss();
    }).show();

  }

  /**
   * 交付确认框
   */
  private void showDeliveryConfirm() {
    // Confirming leads to phone verification, which submits with delete flag "2". Cancelling
    // submits at once with flag "1". Both use the fields project, mainLineId and searchText, which
    // hold whatever the last device or order-number dialog stored, or null if none ran.
    new com.lxj.xpopup.XPopup.Builder(getContext())
        .asCustom( (new TitleCancelDialog(getContext(), new TitleCancelDialog.ConfirmListener() {
          @Override
          public void onConfirm() {
            // 确认后进行手机号验证
            showPhoneVerifyDialog();//手机号验证弹框
          }
        }, new TitleCancelDialog.CancelListener() {
          @Override
          public void onCancel() {
            //取消
            deliverProject(project, 1, mainLineId, searchText, "1");
          }
        })))
        .show();


  }

    /**
     * 手机号验证弹框
     *
     */
    private void showPhoneVerifyDialog() {
        // The entered phone is not passed on; deliverProject takes the operator phone from the
        // cached user info.
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .asCustom( new PhoneVerifyDialog(getContext(), new PhoneVerifyDialog.OnPhoneConfirmListener() {
                    @Override
                    public void onConfirm(String phone) {
                        deliverProject(project, 1, mainLineId, searchText, "2");
                    }
                }))
                .show();
    }



  //搜索弹框
  private void showSearchTypePopup(View v) {
    popMenuItems.clear();
    PopMenuVO vo1 = new PopMenuVO();
    vo1.setName("名称搜索");
    popMenuItems.add(vo1);

    PopMenuVO vo2 = new PopMenuVO();
    vo2.setName("联系方式");
    popMenuItems.add(vo2);

    // The menu is built once, anchored to the first view passed in, but its listener is replaced
    // on each open.
    if(popMenu==null){
      popMenu = new PopMenu(getContext(), popMenuItems, v);
    }

    popMenu.setListener(new PopMenu.OnItemSelectListener() {
      @Override
      public void onItemSelect(PopMenuVO item, int position) {
        // Switching type clears the box. Name search allows 110 characters of text, while phone
        // search uses a phone keypad capped at 11 characters. Nothing reloads until the user
        // searches.
        searchType=position;
        etSearch.setText(null);
        if(position==0){
          etSearch.setHint(getString(R.string.edit_hint_input_project_name));
          etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
          etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(110)});
        }else{
          etSearch.setHint(getString(R.string.edit_hint_input_project_phone));
          etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
          etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        }
        tvSystemForm.setText(item.getName());
      }
    });
    popMenu.show();
  }

  /**
   * Searching restarts from the first page with the current box text and search type.
   */
  @OnClick(R.id.btnSearch)
  public void onViewClicked() {
    reloadData(LoadDataType.REFRESH);
  }

  @OnClick({R.id.fabAdd,R.id.iv})
  public void onViewClick(View view){
    switch (view.getId()) {
      case R.id.fabAdd:
        // The throttle drops repeated taps so that several add screens are not opened.
        if (CallThrottle.isWithinThrottleWindow()) {
          return;
        }
        Bundle bundle = new Bundle();
        RunWatchInfoVO watchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class)
            .getRunWatchInfo();

        if (watchInfo != null) {
          String industryType = watchInfo.getAgencyIndustryType();
          // Industry types "0" and "1" open the fire project form, and "2", "3" and "4" each open
          // their own form. Any other type, or missing watch info, does nothing.
          if ("0".equals(industryType) || "1".equals(industryType)) {
            openActivityForResult(getContext(), AddFireProjectBaseInfoActivity.class, null, 0);// 添加消防项目
          } else if ("2".equals(industryType)) {
            openActivityForResult(getContext(), AddPeProjectBaseInfoActivity.class, null, 0);
          } else if ("3".equals(industryType)) {
            openActivityForResult(getContext(), AddDpProjectBaseInfoActivity.class, null, 0);// 添加电梯项目
          } else if ("4".equals(industryType)) {
            openActivityForResult(getContext(), AddElecProjectBaseInfoActivity.class, null, 0);
          }

        }
        break;
      case R.id.iv:
        // The popup starts from the current type. A selection stores the new type and reloads from
        // the first page.
        new com.lxj.xpopup.XPopup.Builder(getContext())
            .hasShadowBg(true)
            .atView(view)
            .asCustom(new IndexTypePopup(getContext(),type,new IndexTypePopup.TypeSelectListener(){
              @Override
              public void onTypeSelected(String type1) {
                type=type1;
                reloadData(LoadDataType.REFRESH);
              }
            }))
            .show();
        break;
    }

  }



}
