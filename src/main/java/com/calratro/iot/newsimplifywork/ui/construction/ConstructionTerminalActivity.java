/*
 * Runs an on-site construction screen for terminals, wireless tags, cameras or manually numbered
 * gateways, with the mode taken from the intent's extra_type. Each row lives in a quick adapter. A
 * click on a row control stores that row in currentPosition, and the later scan, code lookup,
 * dictionary pick and camera-add callbacks edit the row found there, so one row is edited at a
 * time. For a manual gateway whose unique code reports a channel count, the parts move into one
 * fragment per channel tab, and completing merges them into a single gateway record. Child screens
 * report back through onActivityResult by request code, and submitObjects checks, fills in and
 * posts the list, then on a 201 reply opens a follow-up screen.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import app.di.BeanHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.ConfigurationActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraAddActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectObjectActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectPeObjectActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.inspection.InspectionActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.RiskSelectActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.PagedList;
import app.event.Tag;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.construction.terminal.ConstructionTerminalNewAdapter;
import app.ui.dialog.DatePickerPopup;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 终端及网关组网施工
 */
public class ConstructionTerminalActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * 扫码请求码
     */
    private static final int REQUEST_SCAN = 0x01;
    /**
     * 新增摄像头
     */
    private static final int REQUEST_ADD_CAMERA = 0x02;
    /**
     * 摄像头权限
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;

    /**
     * 施工类型
     */
    private int constructionType;

    /**
     * 终端;
     */
    public final int TYPE_TERMINAL = 1;
    /**
     * 无线标签
     */
    public final int TYPE_CARD = 2;
    /**
     * 摄像头
     */
    public final int TYPE_CAMERA = 3;
    /**
     * 组网网关(手动编号)
     */
    public final int TYPE_GATEWAY_NO_AUTO = 4;
    /**
     * 部分
     */
    public final int TYPE_OTHER = 5;

    /**
     * 扫码的列表项位置
     */
    private int currentPosition;
    /**
     * 当前页面位置
     */
    public int currentPage = 0;
    /**
     * 对象扫码列表
     */
    private ConstructionTerminalNewAdapter scanAdapter;
    /**
     * 项目信息
     */
    private ProjectVO project;
    /**
     * 组网唯一码解析信息
     */
    private UniqueCodeVO uniqueCode;
    /**
     * 扫描的产品码
     */
    private String scannedCode;

    /**
     * 网关产品码
     */
    private String gatewayProductNum;
    /**
     * 传入的扩展信息(json)
     */
    private String extraData;
    /**
     * 回路类型
     */
    private String loopType;
    /**
     * 选择的网关
     */
    private ScanSaveVO gateway;
    /**
     * 扫码查到的产品分类
     */
    private List<String> productClassifications = new ArrayList<>();

    /**
     * Shown for list-based modes. initData hides it and shows llChannel instead when the gateway
     * data reports a channel count.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Inflated in showEmptyView before the adapter exists and handed to it in setEmptyView, so
     * showEmptyView must run first in initCommon.
     */
    private View emptyView;

    @BindView(R.id.btnComplete)
    public Button btnComplete;

    /**
     * Holds the project name, the gateway product number and the chosen gateway name. Only
     * initData makes it visible, and only for the manual gateway mode with extra data.
     */
    @BindView(R.id.cardView)
    public CardView cardView;

    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;

    @BindView(R.id.tvGateway)
    public TextView tvGateway;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    /**
     * Holds tabLayout and viewpager for channel mode. Its visibility is always the opposite of
     * recyclerView's.
     */
    @BindView(R.id.llChannel)
    public LinearLayout llChannel;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Built lazily in setupChannelPages. In channel mode, onViewClick returns without submitting
     * while this is still null.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Assigned in setupPageListener, which initData calls before setupChannelPages, so the pager
     * adapter is always created with a non-null manager.
     */
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_terminal;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_select_object;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * ButterKnife fills the bound view fields here. Registering with EventBus makes
     * onPartitionRefresh receive Tag events, including the latest sticky one already posted, until
     * onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 注入注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops one loop from the first part of one row. The Tag's height picks the row by index and
     * its width picks the loop to remove. Passing the same list back to setNewData makes the
     * adapter redraw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPartitionRefresh(Tag tag) {
        if ("event_refresh_partition".equals(tag.name)) {
            List<ScanSaveVO> items = scanAdapter.getData();
            items.get(tag.getHeight()).getPartList().get(0).getLoopList().remove(tag.getWidth());
            scanAdapter.setNewData(items);
        }
    }

    /**
     * Opens an object-selection screen with request code 3. onActivityResult turns its result into
     * rows or, in channel mode, posts it to the visible channel fragment. Without cached run-watch
     * info, nothing is opened.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_select_object) {
            // 选择对象
            CachedUserInfoStore userInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
            RunWatchInfoVO runWatchInfoVO = userInfoStore.getRunWatchInfo();
            if (runWatchInfoVO != null) {
                String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
                Bundle bundle;
                Context context;
                Class clazz;
                // Camera mode chooses the screen by the agency industry type text. "0", "1" and
                // "4" open SelectObjectActivity, "3" opens RiskSelectActivity and "2" opens
                // SelectPeObjectActivity. Any other value opens nothing and falls back to the
                // default handling.
                if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                    if ("0".equals(agencyIndustryType) || "1".equals(agencyIndustryType) || "4".equals(agencyIndustryType)) {
                        bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        context = getContext();
                        clazz = SelectObjectActivity.class;
                    } else if ("3".equals(agencyIndustryType)) {
                        bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        context = getContext();
                        clazz = RiskSelectActivity.class;
                    } else if ("2".equals(agencyIndustryType)) {
                        bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        context = getContext();
                        clazz = SelectPeObjectActivity.class;
                    } else {
                        return super.onOptionsItemSelected(item);
                    }
                } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
                    bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", constructionType);
                    context = getContext();
                    if ("1".equals(agencyIndustryType)) {
                        clazz = SelectObjectActivity.class;
                    } else {
                        clazz = SelectMoreDeviceActivity.class;
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", constructionType);
                    context = getContext();
                    clazz = SelectMoreDeviceActivity.class;
                }
                // Every target receives the same project and type keys, and the result comes back
                // under request code 3.
                startActivityForResult2(context, clazz, bundle, 3);
            }
        }
        // Also reached after a screen was started, so the base class still sees every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the mode, the title and the list. initData later calls scanAdapter.setProject, so this
     * method must have created scanAdapter before initData runs.
     */
    @Override
    public void initCommon() {
        super.initCommon();
        // getIntExtra falls back to TERMINAL only when the key exists but holds no int. When the
        // key is absent, the field keeps its zero initial value.
        if (getIntent().hasExtra("extra_type")) {
            constructionType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }
        // Only these four modes get a title; any other type leaves the toolbar title as it is.
        if (constructionType == ConstructionType.TERMINAL.getTypeInt()) {
            // 终端设备
            setToolbarTitle("终端施工");
        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
            // 无线标签
            setToolbarTitle("智能标签施工");
        } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            // 摄像头
            setToolbarTitle("摄像头施工");
        } else if (constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
            // 组网网关
            setToolbarTitle("组网网关");
        }

        // 空白view
        showEmptyView();
        // Hidden from the start; initData shows it only for the manual gateway mode.
        cardView.setVisibility(View.GONE);
        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        scanAdapter = new ConstructionTerminalNewAdapter(0);
        scanAdapter.setConstructionType(constructionType);
        recyclerView.setAdapter(scanAdapter);

        scanAdapter.setEmptyView(emptyView);
        scanAdapter.setActivity(this);
        // 列表子项点击监听器
        scanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScanSaveVO vo = scanAdapter.getData().get(position);
                List<ScanSaveVO> items = scanAdapter.getData();
                if (view.getId() == R.id.llScan) {
                    // 扫码
                    requestCameraPermission();
                    currentPosition = position;
                } else if (view.getId() == R.id.tvDeviceType) {
                    // 设备类型
                    currentPosition = position;
                    // Device types depend on the row's system form. They are fetched on every
                    // click with the form in the request path, and the deviceTypes list is never
                    // reused. A form must be picked first.
                    if (vo == null || vo.getSystemForm() == null) {
                        showToast("请先选择系统形式");
                        return;
                    }
                    String url = MessageFormat.format("http://server.example/api/device_types/system/{0}", vo.getSystemForm());
                    // Type 1 marks a device-type pick, and mode 1 opens the picker once the data
                    // arrives.
                    loadDictionary(url, 1, 1);


                } else if (view.getId() == R.id.tvDeviceSystem) {
                    // 设备系统形式
                    currentPosition = position;
                    // System forms are the same for every row, so once systemForms holds entries
                    // the picker opens from it without a request. Type 2 marks a system-form pick.
                    showDictionaryOrLoad(systemForms, "http://server.example/api/dictionary_datas/systemForm/data", 2);
                } else if (view.getId() == R.id.tvBegin) {
                    // 开始时间
                    showDatePicker("begin", vo, position);
                } else if (view.getId() == R.id.tvEnd) {
                    // 结束时间
                    showDatePicker("end", vo, position);
                } else if (view.getId() == R.id.tvInpection) {// 巡检项配置
                    Bundle bundle = new Bundle();
                    // Inspection items are set up on a separate screen keyed by the row's device
                    // id, and no result is awaited.
                    bundle.putString("key_id", vo.getDeviceId() + "");
                    startActivityWithContext(getContext(), InspectionActivity.class, bundle);

                } else if (view.getId() == R.id.tvDelete) {// 删除

                    // The confirm action removes the row from the list taken when the row was
                    // clicked, which is the adapter's own data, then redraws every row.
                    new QMUIDialog.MessageDialogBuilder(ConstructionTerminalActivity.this)
                            .setMessage("确定要删除当前设备吗？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> {
                                items.remove(position);
                                scanAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            // The project also goes to the adapter. Later steps read the project's id, orgId and
            // name from this field.
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
            scanAdapter.setProject(project);
        }
        if (intent.hasExtra("extra_data")) {
            extraData = getIntent().getStringExtra("extra_data");
        }
        if (intent.hasExtra("key_gateway_productNum")) {
            gatewayProductNum = intent.getStringExtra("key_gateway_productNum");
            tvGateway.setText(gatewayProductNum);
        }
        if (project != null) {
            tv_name.setText(project.getName());
        }

        // Channel tabs appear only for the manual gateway mode when extra_data parses to a
        // UniqueCodeVO with a channel count. A null count keeps the plain list inside the visible
        // card. Any other mode, or blank extra data, hides both the card and the tabs.
        if (StringUtil.isNotBlank(extraData) && constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
            cardView.setVisibility(View.VISIBLE);
            uniqueCode = parseJsonObject(extraData, UniqueCodeVO.class);
            if (uniqueCode != null) {
                if (uniqueCode.getChannelNumCount() != null) {
                    // 判断支持通道
                    llChannel.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    // setupPageListener also stores the fragment manager that setupChannelPages
                    // hands to the pager adapter, so this order must stay.
                    setupPageListener();
                    setupChannelPages();
                } else {
                    llChannel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llChannel.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空view
     */
    private void showEmptyView() {
        // Inflated against the list's parent without attaching it, so its layout params come from
        // that parent while the adapter decides where it appears.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnComplete, R.id.llSelectDevice})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnComplete) {
            List<ScanSaveVO> objects;
            // Tag and camera modes submit a copy of every row as it stands; submitObjects checks
            // them.
            if (constructionType == ConstructionType.CARD.getTypeInt()) {
                objects = new ArrayList<>(scanAdapter.getData());
            } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                objects = new ArrayList<>(scanAdapter.getData());
            } else {
                // A non-null uniqueCode means channel mode. A single gateway record carrying every
                // channel's parts replaces the row list. Its terminal type "2" matches what
                // queryUniqueCode stores on rows for gateway scans.
                if (uniqueCode != null) {
                    if (pagerAdapter == null) {
                        return;
                    }
                    ScanSaveVO scanSaveVO = new ScanSaveVO();
                    scanSaveVO.setProjectId(project.getId() + "");
                    scanSaveVO.setOrgId(project.getOrgId() + "");
                    scanSaveVO.setProductNum(gatewayProductNum);
                    scanSaveVO.setTerminalType("2");

                    List<ScanSaveVO.PartBean> partBeans = new ArrayList<>();
                    // Each page is cast to ConstructionChannelFragment; setupChannelPages adds
                    // pages only of that class.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        ConstructionChannelFragment constructionChannelFragment = (ConstructionChannelFragment) pagerAdapter.getPage(i);
                        partBeans.addAll(constructionChannelFragment.getPartList());
                    }
                    // If no channel holds any part, the submit is refused before any network call.
                    if(partBeans.size()==0){
                        showToast("请先选择对象");
                        return;
                    }
                    scanSaveVO.setPartList(partBeans);
                    objects = new ArrayList<>();
                    objects.add(scanSaveVO);
                } else {
                    if (scanAdapter.getItemCount() == 0) {
                        showToast("请先选择对象");
                        return;
                    }
                    objects = new ArrayList<>(scanAdapter.getData());
                }
            }
            submitObjects(objects);
        } else if (viewId == R.id.llSelectDevice) {// 简单组网选择主机
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            bundle.putInt("key_type", constructionType);
            bundle.putInt("key_finish", 1);
            // Opens the device list in finish mode to choose the gateway. Request code 4 brings
            // the choice back, and onActivityResult stores it in gateway.
            startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, 4);
        }
    }

    /**
     * 提交
     */
    private void submitObjects(final List<ScanSaveVO> objects) {
        // 检查重复记录
        if(productClassifications!=null&& productClassifications.size()>0){
            // Runs only after some scan has recorded a product classification. Duplicates are
            // found by putting the rows into a HashSet, so the check relies on the rows' equals
            // and hashCode. For example, three rows of which two are equal give a set of two, and
            // the submit stops.
            if(hasDuplicate(objects)){
                showToast("单次仅可录入一台LSW301设备，请重试！");
                return;
            }
        }
        // hasDuplicate returns false for a null or empty list, so an empty list always reaches
        // this check.
        if (objects == null || objects.size() == 0) {
            showToast("请先选择对象");
            return;
        }
        // 校验
        String message = "请先将所有选择对象的装置扫码";
        boolean empty = false;
        // The message starts as the generic scan prompt, and each failing check overwrites it, so
        // only the last hit is shown.
        if (constructionType == ConstructionType.CARD.getTypeInt()) {
            for (ScanSaveVO vo : objects) {
                // 校验传感器压力编号、设施系统形式、设备类型是否为空
                if (TextUtils.isEmpty(vo.getPressNum())) {
                    empty = true;
                    message = "请先将所有选择对象的智能标签扫码";
                }
                if (TextUtils.isEmpty(vo.getSystemForm())) {
                    empty = true;
                    message = "请先将所有选择对象的设施系统形式选择";
                    break;
                }
                if (TextUtils.isEmpty(vo.getDeviceTypeSid())) {
                    empty = true;
                    message = "请先将所有选择对象的设备类型选择";
                    break;
                }
            }
        } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            // A camera row needs only a code, which comes from the CameraAddActivity result.
            for (ScanSaveVO vo : objects) {
                if (TextUtils.isEmpty(vo.getCode())) {
                    empty = true;
                    message = "请先将所有选择对象的摄像头扫码";
                    break;
                }
            }
        } else {
            // A loop type from the latest code lookup means rows carry loops, and every loop of
            // every part then needs a device id. Rows without parts need a product number instead.
            if (StringUtil.isNotBlank(loopType)) {
                for (ScanSaveVO vo : objects) {
                    if (vo.getPartList() != null && vo.getPartList().size() > 0) {
                        for (int i = 0; i < vo.getPartList().size(); i++) {
                            for (int j = 0; j < vo.getPartList().get(i).getLoopList().size(); j++) {
                                if (TextUtils.isEmpty(vo.getPartList().get(i).getLoopList().get(j).getDeviceId())) {
                                    empty = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(vo.getProductNum())) {
                            empty = true;
                            break;
                        }
                    }
                }
            } else {
                // Without loops, each part needs a product number; a row with no parts needs its
                // own.
                for (ScanSaveVO vo : objects) {
                    if (vo.getPartList() != null && vo.getPartList().size() > 0) {
                        for (int i = 0; i < vo.getPartList().size(); i++) {
                            if (TextUtils.isEmpty(vo.getPartList().get(i).getProductNum())) {
                                empty = true;
                                break;
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(vo.getProductNum())) {
                            empty = true;
                            break;
                        }
                    }
                }
            }
        }
        if (empty) {
            showToast(message);
            return;
        }
        // 校验日期
        String url;
        // The endpoint depends on the mode. Only tags get the validity checks below, and only the
        // parts endpoint gets the fill-in step.
        if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            url = "http://server.example/api/devices/cameras";
        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
            url = "http://server.example/api/patrol_cards/card_binding";
            for (ScanSaveVO vo : objects) {
                // The three validity fields go together. A row with none of them, or all three,
                // passes. A row with only some stops the submit with the prompt for the first one
                // missing; for example, a begin time and remind days without an end time give
                // "请选择结束时间".
                if(StringUtil.isNotBlank(vo.getValidityBeginTime())||StringUtil.isNotBlank(vo.getValidityEndTime())||StringUtil.isNotBlank(vo.getRemindDays())){
                    if(StringUtil.isNotBlank(vo.getValidityBeginTime())&&StringUtil.isNotBlank(vo.getValidityEndTime())&&StringUtil.isNotBlank(vo.getRemindDays())){
                        continue;
                    }
                }else{
                    continue;
                }

                if (StringUtil.isBlank(vo.getValidityBeginTime())) {
                    showToast("请选择开始时间");
                    return;
                }
                if (StringUtil.isBlank(vo.getValidityEndTime())) {
                    showToast("请选择结束时间");
                    return;
                }
                if (StringUtil.isBlank(vo.getRemindDays())) {
                    showToast("请输入提醒天数");
                    return;
                }
            }
        } else {
            url = "http://server.example/api/device_parts";
        }

        // Fills each record before posting: the industry type, the chosen gateway's device id and
        // name, and the position and install place from preferences.
        if (url.equals("http://server.example/api/device_parts")) {
            // 部分 提交前补全对象信息
            CachedUserInfoStore userInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
            RunWatchInfoVO runWatchInfoVO = userInfoStore.getRunWatchInfo();
            UserVO userInfo = userInfoStore.getUserInfo();
            String positionTag = "position";
            String position = getPrefUtil().getString(positionTag);
            String addressTag = "address";
            String address = getPrefUtil().getString(addressTag);
            // The stored position is used when present, otherwise the user profile's position if
            // it has one. The address has no fallback.
            if (StringUtil.isEmpty(position)) {
                if (userInfo != null && StringUtil.isNotBlank(userInfo.getPosition())) {
                    position = userInfo.getPosition();
                }
            }
            // This fill-in and the "00" clean-up below both need cached run-watch info. Without
            // it, records keep only what the rows hold; the A65 step still runs.
            if (runWatchInfoVO != null) {
                for (int i = 0; i < objects.size(); i++) {
                    objects.get(i).setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
                    if (gateway != null) {
                        objects.get(i).setDeviceId("" + gateway.getDeviceId());
                        objects.get(i).setDeviceName(gateway.getDeviceName());
                    }
                    objects.get(i).setPosition(position);
                    objects.get(i).setInstallPlace(address);
                }
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i).getPartList() != null && objects.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < objects.get(i).getPartList().size(); j++) {// 轮询回路集合
                            if (objects.get(i).getPartList().get(j).getLoopList() != null && objects.get(i).getPartList().get(j).getLoopList().size() > 0) {
                                for (int k = 0; k < objects.get(i).getPartList().get(j).getLoopList().size(); k++) {
                                    // Loops numbered "00" are removed. Lookups number loops from
                                    // "01", so "00" only comes from the A65 step below, which adds
                                    // it again. k is stepped back after each removal so the
                                    // element shifted into slot k is still checked: for [00, 01,
                                    // 02], 00 goes at k=0, k returns to 0, and 01 is checked next.
                                    if (objects.get(i).getPartList().get(j).getLoopList().get(k).getLoopNum().equals("00")) {
                                        objects.get(i).getPartList().get(j).getLoopList().remove(k);
                                        k--;
                                    }
                                }
                                if (StringUtil.isNotBlank(objects.get(i).getPartList().get(j).getLoopType())) {
                                    new ScanSaveVO.PartBean.LoopList(objects.get(i).getPartList().get(j).getDeviceId(), "00", objects.get(i).getPartList().get(j).getLoopType(), objects.get(i).getPartList().get(j).getDeviceName());
                                }
                            } else {
                                List<ScanSaveVO.PartBean.LoopList> loops = new ArrayList<>();
                                if (StringUtil.isNotBlank(objects.get(i).getPartList().get(j).getLoopType())) {
                                    loops.add(0, new ScanSaveVO.PartBean.LoopList(objects.get(i).getPartList().get(j).getDeviceId(), "00", objects.get(i).getPartList().get(j).getLoopType(), objects.get(i).getPartList().get(j).getDeviceName()));
                                }
                            }
                        }
                    }
                }
            }
            // For loop type "A65", each record gets a "00" loop built from its own device id and
            // name. The loop goes at the front of each part's loop list, or into a single new part
            // when the record has no parts.
            if (StringUtil.isNotBlank(loopType)) {
                if ("A65".equals(loopType)) {
                    for (int i = 0; i < objects.size(); i++) {
                        List<ScanSaveVO.PartBean.LoopList> loops = new ArrayList<>();
                        List<ScanSaveVO.PartBean> partBeanList = new ArrayList<>();
                        ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(objects.get(i).getDeviceId(), "00", loopType, objects.get(i).getDeviceName());
                        loops.add(loopList);
                        if (objects.get(i).getPartList() == null) {
                            ScanSaveVO.PartBean partBean = new ScanSaveVO.PartBean();
                            partBean.setLoopList(loops);
                            partBeanList.add(partBean);
                            objects.get(i).setPartList(partBeanList);
                        } else {
                            for (int j = 0; j < objects.get(i).getPartList().size(); j++) {
                                objects.get(i).getPartList().get(j).getLoopList().add(0, loopList);
                            }
                        }
                    }
                }
            }
        }
        // Posts the whole list as one JSON array. The records have already been changed in place,
        // and after success this same list is passed to ConfigurationActivity.
        ApiRequests.postData(getContext(), url, JSON.toJSONString(objects), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showLoading("正在提交···");
            }

            @Override
            public void onSuccess(ResData data) {
                showLongToast(data.getMessage());
                // Only code 201 means done; any other code just shows the server message and keeps
                // the screen open.
                if (data.getCode() == 201) {
                    // 施工完成

                    // 产品分类为103时直接跳转至施工配置页面
                    boolean isLSW = false;
                    // Classification "103" from any scan on this screen sends the user to
                    // configuration with the submitted records instead of the usual next screen.
                    for (int i = 0; i < productClassifications.size(); i++) {
                        if ("103".equals(productClassifications.get(i))) {
                            isLSW = true;
                            break;
                        }
                    }
                    if (isLSW) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_part_data", (Serializable) objects);
                        bundle.putSerializable("key_project", project);
                        startActivityWithContext(getContext(), ConfigurationActivity.class, bundle);
                        finish();
                        return;
                    }

                    // Tag and camera work just closes the screen; terminal and gateway work opens
                    // part management first.
                    if (constructionType == ConstructionType.CARD.getTypeInt() || constructionType == ConstructionType.CAREMA.getTypeInt()) {
                        // 标签和摄像头施工完成直接关闭
                    } else {
                        // 施工完成打开部分管理页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_title", "装置数量");
                        startActivityWithContext(getContext(), PartManageActivity.class, bundle);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 扫码
     */
    private void startCaptureActivity() {
        // The result comes back under REQUEST_SCAN with the decoded text in codedContent.
        startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_SCAN);
    }

    /**
     * 根据设备码添加摄像头
     */
    private void addCameraFromCode(String code) {
        // Splits the scanned text into brand, code, auth code and model. Text with no space, or
        // with a carriage return, is split on \r if present, else on \n, and needs at least four
        // pieces. Text with spaces and no \r is split on spaces, needs at least five pieces, and
        // joins the fourth and fifth as the model. For example, "A B C D E" gives code B and model
        // "D  E"; shorter input becomes the whole code.
        if (project != null) {
            CameraVO cameraVO = new CameraVO();
            cameraVO.setProjectId(project.getId().toString());
            cameraVO.setOrgId(project.getOrgId().toString());
            cameraVO.setDeviceType("5");
            if (!code.contains(" ") || code.contains("\r")) {
                if (code.contains("\r")) {
                    String[] split = code.split("\r");
                    if (split.length <= 3) {
                        cameraVO.setCode(code);
                    } else {
                        cameraVO.setTrademark(split[0]);
                        cameraVO.setCode(split[1]);
                        cameraVO.setAuthCode(split[2]);
                        cameraVO.setModelNum(split[3]);

                    }
                } else {
                    if (!code.contains("\n")) {
                        cameraVO.setCode(code);
                    } else {
                        String[] split = code.split("\n");
                        if (split.length <= 3) {
                            cameraVO.setCode(code);
                        } else {
                            cameraVO.setTrademark(split[0]);
                            cameraVO.setCode(split[1]);
                            cameraVO.setAuthCode(split[2]);
                            cameraVO.setModelNum(split[3]);

                        }
                    }
                }
            } else {
                String[] split = code.split(" ");
                if (split.length <= 4) {
                    cameraVO.setCode(code);
                } else {
                    cameraVO.setTrademark(split[0]);
                    cameraVO.setCode(split[1]);
                    cameraVO.setAuthCode(split[2]);
                    cameraVO.setModelNum(split[3] + "  " + split[4]);

                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", cameraVO);
            bundle.putSerializable("key_project", project);
            // CameraAddActivity returns the saved camera under key_camera. onActivityResult copies
            // only its code and name to the row at currentPosition.
            startActivityForResult2(getContext(), CameraAddActivity.class, bundle, REQUEST_ADD_CAMERA);
        } else {
            showToast("数据异常");
        }
    }

    /**
     * Sorts results by request code. Scan results for tags and camera-add results change the
     * current row and fall through to the full redraw at the end; every other branch returns
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CAMERA_PERMISSION) {// 结果ok 或从设置页返回才回调处理
            if (requestCode == REQUEST_SCAN) {
                if (data == null) {
                    return;
                }

                String result = data.getStringExtra("codedContent");
                // Camera codes are parsed on the device; no lookup is made.
                if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                    // 扫摄像头编码不需要联网
                    addCameraFromCode(result);
                    return;
                } else if (constructionType == ConstructionType.CARD.getTypeInt()) {// 无线标签
                    try {
                        // A tag code that follows "?code=" is cut to the text after the marker. An
                        // exception only shows a toast and keeps the raw text: for "x?code=", the
                        // split yields one piece, and reading index 1 throws.
                        if (result.contains("?code=")) {
                            String[] strings = result.split("\\?code=");
                            result = strings[1];
                        }
                    } catch (Exception e) {
                        showToast(e.getMessage());
                    }
                    scanAdapter.getData().get(currentPosition).setPressNum(result);
                } else {
                    // Terminal mode looks codes up with terminal type "1" and manual gateway mode
                    // with "3"; any other mode ignores the scan.
                    String terminalType;
                    if (constructionType == ConstructionType.TERMINAL.getTypeInt()) {
                        // 简单组网
                        terminalType = "1";
                    } else if (constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
                        // 网关手动组网
                        terminalType = "3";
                    } else {
                        return;
                    }
                    queryUniqueCode(result, terminalType);
                    // 记录扫描的产品码
                    scannedCode = result;
                    return;
                }
            } else if (requestCode == REQUEST_ADD_CAMERA) {// 新增摄像头
                if (data == null || !data.hasExtra("key_camera")) {
                    return;
                }
                CameraVO cameraVO = (CameraVO) data.getSerializableExtra("key_camera");
                if (cameraVO == null) {
                    return;
                }

                ScanSaveVO scanSaveVO = scanAdapter.getData().get(currentPosition);
                scanSaveVO.setCode(cameraVO.getCode());
                scanSaveVO.setName(cameraVO.getName());
            } else {
                // When key_part_data is present, channel mode forwards the parts to the visible
                // tab's fragment, numbered from 1 like createChannelBundle. Otherwise the rows are
                // replaced by the list in extra_data. The local extraData hides the field of the
                // same name, which stays unchanged.
                if (requestCode == 3) {// 选择对象
                    if (data != null) {
                        String stringExtra = data.getStringExtra("key_part_data");
                        String extraData = data.getStringExtra("extra_data");
                        if (StringUtil.isNotBlank(stringExtra)) {
                            List<ScanSaveVO.PartBean> partBeans = parseJsonArray(stringExtra, ScanSaveVO.PartBean.class);
                            if (uniqueCode != null) {//通道添加的终端
                                int currentItem = viewpager.getCurrentItem();
                                EventBus.getDefault().post(new PagedList<>("event_channel_add_device", currentItem + 1, partBeans));
                                return;
                            }
                            List<ScanSaveVO> scanSaveVOS = parseJsonArray(extraData, ScanSaveVO.class);
                            scanAdapter.setNewData(scanSaveVOS);
                        }
                    }
                } else if (requestCode == 4) {// 选择网关
                    if (data != null) {
                        String json = data.getStringExtra("extra_data");
                        List<ScanSaveVO> scanSaveVOS = parseJsonArray(json, ScanSaveVO.class);
                        if (scanSaveVOS != null && scanSaveVOS.size() > 0) {
                            gateway = scanSaveVOS.get(0);
                            tvWangGuanName.setText(gateway.getDeviceName());
                        }
                    }
                } else if (requestCode == 5) {// 替换回路
                    if (data != null) {
                        String json = data.getStringExtra("extra_data");
                        data.getStringExtra("key_part_data");
                        int position = data.getIntExtra("key_position", 0);
                        int camera_replace_position = data.getIntExtra("key_camera_replace", 0);
                        List<ScanSaveVO> scanSaveVOS = parseJsonArray(json, ScanSaveVO.class);
                        if (scanSaveVOS.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < scanSaveVOS.size(); i++) {
                            scanSaveVOS.get(i).setProductNum(scannedCode);
                        }
                        ScanSaveVO scanSaveVO = scanAdapter.getData().get(camera_replace_position);
                        scanSaveVOS.get(0).setDeviceName(scanSaveVO.getDeviceName());
                        scanSaveVOS.get(0).setDeviceId(scanSaveVO.getDeviceId());
                        scanSaveVO.getPartList().get(0).getLoopList().remove(position);
                        scanSaveVO.getPartList().get(0).getLoopList().add(position,
                                scanSaveVOS.get(0).getPartList().get(0).getLoopList().get(0));
                        scanAdapter.notifyItemChanged(camera_replace_position);
                    }
                } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
                    if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                        startCaptureActivity();
                    }
                }
                return;
            }
            // Redraws after a tag scan or a camera add changed the row in place.
            scanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查重复记录
     */
    public static boolean hasDuplicate(List list1) {
        // Returns true when two elements are equal by equals and hashCode; null or empty input
        // gives false. For example, [a, b, a] builds a set of two against a size of three.
        if (list1 == null || list1.isEmpty()) {
            return false;
        }
        HashSet<Object> set = new HashSet<Object>(list1);
        return set.size() != list1.size();
    }

    /**
     * 根据扫到的产品码查询相关装置信息
     */
    private void queryUniqueCode(String productNum, final String terminalType) {
        // The construction type sent is always "1", and terminalType comes from onActivityResult.
        // NO_CACHE forces a fresh lookup for every scan.
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType(terminalType);
        params.setConstructionType("1");
        ApiRequests.getCached(getContext(),
                "http://server.example/api/simplify/unique_code",
                params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData data) {
                        if (data.getCode() == 201) {
                            UniqueCodeVO vo = parseJsonObject(data.getData(), UniqueCodeVO.class);
                            if (vo != null) {
                                // Classifications are only added and never cleared. submitObjects
                                // uses them for its duplicate check and for the "103" redirect.
                                String productClassification = vo.getProductClassification();
                                if(StringUtil.isNotBlank(productClassification)){
                                    productClassifications.add(productClassification);
                                }
                                ScanSaveVO scanSaveVO = scanAdapter.getData().get(currentPosition);
                                scanSaveVO.setProductNum(productNum);
                                scanSaveVO.setProductClassification(productClassification);
                                // Gateway scans ("3") are stored on the row as terminal type "2",
                                // and terminal scans as "1".
                                if (terminalType.equals("2") || terminalType.equals("3")) {
                                    scanSaveVO.setTerminalType("2");
                                } else {
                                    scanSaveVO.setTerminalType("1");
                                }
                                // Each lookup overwrites loopType, so the checks and the A65 step
                                // in submitObjects follow the most recent scan.
                                loopType = vo.getLoopType();
                                final ScanSaveVO.PartBean portBean = new ScanSaveVO.PartBean();
                                final List<ScanSaveVO.PartBean.LoopList> loops = new ArrayList<>();
                                List<ScanSaveVO.PartBean> partLists = new ArrayList<>();
                                if (StringUtil.isNotBlank(vo.getLoopType())) {
                                    scanSaveVO.setLoopCount(vo.getLoopCount());
                                    // Loop numbers are "0" plus the 1-based index. A count of 3
                                    // gives "01", "02", "03", and a count of 10 ends with "010";
                                    // "00" stays free for the A65 loop. A row with a loop type
                                    // gets one part holding these loops and the scanned product
                                    // number.
                                    for (int i = 0; i < vo.getLoopCount(); i++) {
                                        ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList();
                                        loopList.setLoopNum("0" + (i + 1));
                                        loopList.setLoopType(vo.getLoopType());
                                        loops.add(loopList);
                                    }
                                    portBean.setLoopList(loops);
                                    portBean.setProductNum(productNum);
                                    partLists.add(portBean);
                                    scanSaveVO.setPartList(partLists);
                                    List<ScanSaveVO> items = scanAdapter.getData();
                                    items.set(currentPosition, scanSaveVO);
                                    scanAdapter.setNewData(items);
                                    return;
                                }
                                // Without a loop type, the row keeps the fields just set and is
                                // only redrawn.
                                scanAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                }, CacheMode.NO_CACHE
        );
    }

    /**
     * 通道公用参数
     */
    private Bundle createChannelBundle(int channel) {
        // Channel numbers start at 1 (page index plus one), matching the number posted with
        // event_channel_add_device.
        Bundle bundle = new Bundle();
        bundle.putString("key_gateway_productNum", gatewayProductNum);
        bundle.putInt("extra_type", channel);
        bundle.putSerializable("extra_data", project);
        return bundle;
    }


    /**
     * 设置page监听
     */
    private void setupPageListener() {
        // Stores the manager for the pager adapter and tracks the chosen page in currentPage,
        // which setupChannelPages restores when it rebuilds the pages.
        fragmentManager = getSupportFragmentManager();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置通道page
     */
    private void setupChannelPages() {
        FragmentPagerItems.Creator fragments = FragmentPagerItems.with(getContext());
        if (uniqueCode != null) {
            if (uniqueCode.getChannelNumCount() != null) {
                int channelNumCount = uniqueCode.getChannelNumCount();
                List<String> titles = new ArrayList<>();
                // Default titles use Chinese numerals for channels one to eight and "通道" plus the
                // number beyond that. For example, a count of 10 gives "通道9" and "通道10" for the
                // last two.
                for (int i = 0; i < channelNumCount; i++) {
                    String str = "通道" + (i + 1);
                    if (i == 0) {
                        str = "通道一";
                    } else if (i == 1) {
                        str = "通道二";
                    } else if (i == 2) {
                        str = "通道三";
                    } else if (i == 3) {
                        str = "通道四";
                    } else if (i == 4) {
                        str = "通道五";
                    } else if (i == 5) {
                        str = "通道六";
                    } else if (i == 6) {
                        str = "通道七";
                    } else if (i == 7) {
                        str = "通道八";
                    }
                    titles.add(str);
                }
                // Pages come only from channelNames, one per entry. Each uses its name if it is
                // not blank, else the default title at the same index. With no names, no page is
                // added.
                if (uniqueCode.getChannelNames() != null && uniqueCode.getChannelNames().size() > 0) {
                    for (int i = 0; i < uniqueCode.getChannelNames().size(); i++) {
                        fragments.add(StringUtil.isNotBlank(uniqueCode.getChannelNames().get(i).getChannelName()) ?
                                uniqueCode.getChannelNames().get(i).getChannelName() : titles.get(i), ConstructionChannelFragment.class, createChannelBundle(i + 1));
                    }
                }
            }
        }

        // The first call creates and attaches the adapter; later calls replace its items.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, fragments.create());
            viewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(fragments.create());
        }
        // Keeps up to eight pages on each side of the current one created, so channel fragments
        // keep their chosen parts while the user switches tabs.
        viewpager.setOffscreenPageLimit(8);
        tabLayout.setViewPager(viewpager);
        viewpager.setCurrentItem(currentPage);

    }


    /**
     * 设备类型
     */
    private List<DictionaryVO> deviceTypes = new ArrayList<>();
    /**
     * 系统形式列表
     */
    private List<DictionaryVO> systemForms = new ArrayList<>();

    /**
     * 加载字典数据，mode为1时加载后弹出选择器
     */
    private void loadDictionary(String url, final int type, final int mode) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // CACHEANDREMOTEDISTINCT can deliver a cached result and then a different remote one.
            // This flag lets only the first open a picker, while each result still replaces the
            // stored list.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    List<DictionaryVO> res = parseJsonArray(data.getData(), DictionaryVO.class);
                    if (res != null && res.size() > 0) {
                        if (mode == 1 && !pickerShown) {
                            pickerShown = true;
                            showDictionaryPicker(res, type);
                        }

                        // Type 1 stores device types and type 2 system forms. An empty or failed
                        // result leaves the old list.
                        if (type == 1) {
                            deviceTypes = res;
                        } else if (type == 2) {
                            systemForms = res;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 显示字典列表选择
     */
    private void showDictionaryOrLoad(List<DictionaryVO> list, String url, int type) {
        // Uses the given list when it has entries; otherwise it loads the list and shows the
        // picker when the data arrives.
        if (list == null || list.size() == 0) {
            loadDictionary(url, type, 1);
        } else {
            showDictionaryPicker(list, type);
        }
    }

    /**
     * 选择后更新设备
     */
    private void onDictionaryPicked(int type, List<DictionaryVO> list, int optionsOne, int optionsTwo, int optionsThree, View view) {
        // Writes the choice into the row at currentPosition; only the first picker column is used.
        if (type == 1) {
            // 设备类型
            ScanSaveVO scanSaveVO = scanAdapter.getData().get(currentPosition);
            scanSaveVO.setDeviceTypeSid(list.get(optionsOne).getSid());
            scanSaveVO.setDeviceTypeName(list.get(optionsOne).getName());
            scanAdapter.notifyDataSetChanged();
        } else if (type == 2) {// 设施系统形式
            ScanSaveVO scanSaveVO = scanAdapter.getData().get(currentPosition);
            scanSaveVO.setSystemForm(list.get(optionsOne).getValue());
            scanSaveVO.setSystemFormName(list.get(optionsOne).getName());
            // A new system form clears the device type, since types are fetched per form and the
            // old one may not belong to the new form.
            scanSaveVO.setDeviceTypeSid(null);
            scanSaveVO.setDeviceTypeName(null);
            scanAdapter.notifyDataSetChanged();
        }

        ScanSaveVO vo = scanAdapter.getData().get(currentPosition);
        // Once a row has both a form and a type, the device is saved at once. Picking a form alone
        // never saves, because it has just cleared the type.
        if (!TextUtils.isEmpty(vo.getSystemForm()) && !TextUtils.isEmpty(vo.getDeviceTypeSid())) {
            saveDevice(vo);
        }
    }

    /**
     * 展示选择器
     */
    private void showDictionaryPicker(final List<DictionaryVO> list, final int type) {
        if (list == null || list.size() == 0) {
            showToast("无数据");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (optionsOne, optionsTwo, optionsThree, view) -> {
            onDictionaryPicked(type, list, optionsOne, optionsTwo, optionsThree, view);
        }).build();
        if (type == 1) {
            pvOptions.setTitleText("设备类型");
            pvOptions.setSelectOptions(-1);
        } else if (type == 2) {
            pvOptions.setTitleText("系统形式");
            pvOptions.setSelectOptions(-1);
        }

        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * 弹出时间选择器：开始时间、结束时间
     */
    private void showDatePicker(final String which, ScanSaveVO saveVO, final int position) {
        new XPopup.Builder(this).asCustom(new DatePickerPopup(this, which, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Any value other than "begin" sets the end time.
                if ("begin".equals(which)) {// 开始
                    saveVO.setValidityBeginTime(date);
                } else {// 结束
                    saveVO.setValidityEndTime(date);
                }
                scanAdapter.notifyItemChanged(position);
            }
        })).show();
    }

    /**
     * Updates the device record with its system form and device type. deviceId and orgId must hold
     * decimal numbers, because Long.parseLong throws otherwise.
     */
    private void saveDevice(ScanSaveVO saveVO) {

        DevicesVO vo = new DevicesVO();
        vo.setId(Long.parseLong(saveVO.getDeviceId()));
        vo.setName(saveVO.getDeviceName());
        vo.setOrgId(Long.parseLong(saveVO.getOrgId()));
        vo.setSystemForm(saveVO.getSystemForm());
        vo.setDeviceTypeSid(saveVO.getDeviceTypeSid());

        ApiRequests.submitData(getContext(), "http://server.example/api/devices", vo.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showLoading("正在提交···");
            }

            @Override
            public void onSuccess(ResData data) {
                // 201 means saved, and other codes show the server message; a null reply shows
                // nothing.
                if (data != null && data.getCode() == 201) {
                    showToast("巡检项配置已更新，如果需要修改请重新配置");
                } else if (data != null) {
                    showToast(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this after the request from requestCameraPermission is granted,
        // and the scanner then starts.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            startCaptureActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String message1 = getResources().getString(R.string.permission_tip_camera_denid);
        // When denied for good, an app-settings dialog opens with the same request code, so coming
        // back from settings reaches the permission branch of onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Some permissions have been denied
            new AppSettingsDialog.Builder(this)
                    .setTitle(message1)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            // In the tip dialog, confirm asks for the permission again, while cancel only closes
            // the dialog.
            showCameraPermissionTip(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void requestCameraPermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        // Runtime permissions exist only from API 23. Older versions grant the camera at install,
        // so the scanner starts directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (EasyPermissions.hasPermissions(getContext(), perms)) {
                // Already have permission, do the thing
                startCaptureActivity();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_tip_camera),
                        REQUEST_CAMERA_PERMISSION, perms);
            }
        } else {
            startCaptureActivity();
        }
    }

    /**
     * 摄像头权限提示
     */
    private void showCameraPermissionTip(final int requestCode, String message) {
        // setCancelable(false) means the back key or a tap outside cannot close the dialog; one of
        // the two buttons must be used.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogClick(requestCode, dialog, which))
                .setCancelable(false)
                .create().show();
    }

    private void onPermissionDialogClick(final int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the camera request code triggers another request.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            requestCameraPermission();
        }
    }
}
