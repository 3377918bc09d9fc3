/*
 * Collects ScanSaveVO records for the project passed in the intent, fills them in through code
 * scanning, dictionary pickers and selection screens, checks them according to the construction
 * type and posts them as JSON to the device_parts dilatation endpoint. initCommon reads the
 * construction type and sets up the row adapter. initData then chooses between two layouts: a
 * plain RecyclerView list, or a tabbed ViewPager of ConstructionChannelFragment pages when
 * extra_data holds a UniqueCodeVO with a channel count. The scan, picker, unique-code and
 * camera-add callbacks write into the row whose index is stored in the shared position field,
 * which is set when a row child is tapped. Unique-code responses also set loopType, which moves
 * submitConstruction between single-loop and multi-loop checks. Channel-mode submission reads
 * every fragment's part list, and selection results reach the current channel's fragment through
 * an EventBus post.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Toast;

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
import com.alibaba.fastjson.serializer.SerializerFeature;
import app.di.BeanHolder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraAddActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectObjectActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectPeObjectActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.RiskSelectActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.UniqueCodeVO;
import com.calratro.iot.newsimplifywork.vo.enums.ConstructionType;
import com.calratro.iot.newsimplifywork.vo.params.UniqueCodeParams;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.construction.terminal.ConstructionTerminalAdapter;
import app.event.PagedList;
import app.event.Tag;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新的网关扩容
 */
public class NewExtensionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Used as the runtime permission request code and also passed to AppSettingsDialog as the
     * request code of the settings screen. For that reason onActivityResult handles this code even
     * when the result is not RESULT_OK.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;
    /**
     * Marks the scanner result. The selection results handled in onActivityResult use the literal
     * codes 3, 4 and 5 instead.
     */
    private static final int REQUEST_SCAN = 0x01;
    private static final int REQUEST_ADD_CAMERA = 0x02;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;
    @BindView(R.id.tvGateway)
    public TextView tvGateway;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnComplete)
    public Button btnComplete;
    @BindView(R.id.cardView)
    public CardView cardView;
    /**
     * The tabs and pager are used only in channel mode, inside llChannel; in list mode llChannel
     * is hidden and recyclerView is shown instead.
     */
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.llChannel)
    public LinearLayout llChannel;

    /**
     * 设备类型
     */
    public final int itemTypeDevice = 1;
    /**
     * 系统形式
     */
    public final int itemTypeSystemForm = 2;
    /**
     * These are final ints with constant initialisers, so they are compile-time constants and can
     * serve as switch labels in onDictionaryPicked and loadDictionary.
     */
    public final int itemTypeScan = 3;
    public final int itemTypeDeviceList = 4;
    public final int itemTypeChannel = 5;

    /**
     * 当前选择项
     */
    private int position;
    /**
     * Set from each unique-code response. When it is not blank, submitConstruction uses multi-loop
     * checks and gives parts that have no part list a "00" loop.
     */
    private String loopType;
    /**
     * Product number from the last terminal or gateway scan; it is copied onto every item returned
     * with request code 5.
     */
    private String productNum;
    /**
     * Set from the request code 4 result. When it is non-null, its device id and name are written
     * onto every submitted item.
     */
    private ScanSaveVO gatewayDevice;
    /**
     * 项目信息
     */
    private ProjectVO project;
    /**
     * 附加数据
     */
    private String extraData;
    /**
     * 构建类型
     */
    private int constructionType;
    /**
     * Parsed from extra_data in initData. When it is non-null, Complete submits from the channel
     * fragments and request code 3 results are posted over EventBus instead of replacing the
     * adapter rows.
     */
    private UniqueCodeVO uniqueCode;
    /**
     * Shown in tvGateway, passed to each channel fragment and set as the gateway of each item in
     * channel-mode submission.
     */
    private String gatewayProductNum;
    private View emptyView;
    private ConstructionTerminalAdapter adapter;

    /**
     * Created once in setupChannelPages and reused afterwards. It stays null in list mode, so the
     * channel branch of onViewClick then returns without submitting anything.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Updated by the page-change listener and restored by setupChannelPages after the pages are
     * rebuilt.
     */
    public int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_extension;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_select_object;
    }

    /**
     * Complete builds the list to submit according to the mode. The device selector opens the
     * scanner directly, without the permission check done in requestCameraPermission.
     */
    @OnClick({R.id.btnComplete, R.id.llSelectDevice})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnComplete:
                List<ScanSaveVO> list = null;
                // The card and camera types submit a new ArrayList over the same row objects.
                // Fields set during submission therefore also change the rows the adapter shows.
                if (constructionType == ConstructionType.CARD.getTypeInt()) {
                    list = new ArrayList<>(adapter.getData());
                } else if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                    list = new ArrayList<>(adapter.getData());
                } else if (uniqueCode != null) {
                    //网关提交
                    if (pagerAdapter != null) {
                        List<ScanSaveVO.PartBean> partList = new ArrayList<>();
                        List<ScanSaveVO> lists = new ArrayList<>();
                        //将所有数据循环添加进去，在进行提交
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            ConstructionChannelFragment frag = (ConstructionChannelFragment) pagerAdapter.getPage(i);
                            partList.addAll(frag.getPartList());
                        }
                        // Each part is wrapped in its own item with a one-element part list and
                        // terminal type "2". partList is passed alongside so that
                        // submitConstruction can copy part i's device id, name, product number and
                        // channel number onto item i; the indexes line up because item i was built
                        // from part i.
                        for (int i = 0; i < partList.size(); i++) {
                            ScanSaveVO vos = new ScanSaveVO();
                            List<ScanSaveVO.PartBean> list3 = new ArrayList<>();
                            list3.add(partList.get(i));
                            vos.setProjectId(project.getId() + "");
                            vos.setGateway(gatewayProductNum);
                            vos.setTerminalType("2");
                            vos.setPartList(list3);
                            lists.add(vos);
                        }
                        submitConstruction(lists, partList);
                    }
                    return;
                } else if (adapter.getItemCount() == 0) {
                    showToast("请先选择对象");
                    return;
                } else {
                    list = new ArrayList<>(adapter.getData());
                }
                submitConstruction(list, null);
                break;
            case R.id.llSelectDevice:
                startScan();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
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
        // This test relies on constructionType, which is assigned in initCommon. The channel
        // layout is therefore only chosen if initCommon has already run.
        if (StringUtil.isNotBlank(extraData) && constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
            cardView.setVisibility(View.VISIBLE);
            uniqueCode = parseJsonObject(extraData, UniqueCodeVO.class);
            if (uniqueCode != null) {
                // A non-null channel count selects pager mode. A gateway code without a channel
                // count falls back to the list layout, but uniqueCode stays set.
                if (uniqueCode.getChannelNumCount() != null) {
                    //网关有通道
                    llChannel.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    //加载fragment
                    setupViewPagerListener();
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

    @Override
    public void initCommon() {
        super.initCommon();
        if (getIntent().hasExtra("extra_type")) {
            constructionType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }
        setToolbarTitle("网关扩容");
        //空数据页面
        createEmptyView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConstructionTerminalAdapter(0);
        // The adapter gets the construction type so it can lay out each row for that type.
        adapter.setConstructionType(constructionType);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        //绑定adapter相关的事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is assigned after requestCameraPermission, but that call only launches
                // an activity, so position is set before any scan result comes back.
                if (view.getId() == R.id.llScan) {  //扫描视图点击事件
                    //启动扫描界面
                    requestCameraPermission();
                    NewExtensionActivity.this.position = position;
                } else if (view.getId() == R.id.tvDeviceType) { //设备类型视图点击事件
                    NewExtensionActivity.this.position = position;
                    ScanSaveVO tmp = NewExtensionActivity.this.adapter.getData().get(position);
                    // Device types depend on the chosen system form, so the URL is built from it.
                    // Example: system form "7" gives .../system/7. The list is always reloaded
                    // rather than taken from the cached deviceTypes.
                    if (tmp != null && tmp.getSystemForm() != null) {
                        String url = MessageFormat.format("http://service.example/api/device_types/system/{0}", tmp.getSystemForm());
                        loadDictionary(url, itemTypeDevice, 1);
                    } else {
                        showToast("请先选择系统形式");
                    }
                } else if (view.getId() == R.id.tvDeviceSystem) { //系统形态视图点击事件
                    NewExtensionActivity.this.position = position;
                    // System forms do not depend on the row, so the cached list is reused after
                    // the first load.
                    showOrLoadDictionary(systemForms, "http://service.example/api/dictionary_datas/systemForm/data", itemTypeSystemForm);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 注册到EventBus去接收其他组件发过来的消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 从EventBus反注册取消接收其他组件发过来的消息
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Picks the selection screen, and every choice uses request code 3. For the camera type,
        // industry type "0", "1" or "4" opens SelectObjectActivity, "3" opens RiskSelectActivity
        // and "2" opens SelectPeObjectActivity; any other value opens nothing. Nothing opens at
        // all when no run-watch info is cached.
        if (item.getItemId() == R.id.action_select_object) {
            CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
            RunWatchInfoVO runWatchInfoVO = cachedUserInfoStore.getRunWatchInfo();
            if (runWatchInfoVO != null) {
                String industrytype = runWatchInfoVO.getAgencyIndustryType();
                if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                    if ("0".equals(industrytype) || "1".equals(industrytype) || "4".equals(industrytype) ) {
                        //选择对象
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        startActivityForResult2(getContext(), SelectObjectActivity.class, bundle, 3);
                    }else if("3".equals(industrytype)){
                        //选择危险源
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        startActivityForResult2(getContext(), RiskSelectActivity.class, bundle, 3);
                    }else if("2".equals(industrytype)){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putInt("key_type", constructionType);
                        startActivityForResult2(getContext(), SelectPeObjectActivity.class, bundle, 3);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_project", project);
                    bundle.putInt("key_type", constructionType);
                    startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, 3);
                }
            }
        }
        // The super call runs for every item, so the toolbar back action still works.
        return super.onOptionsItemSelected(item);
    }

    private List<DictionaryVO> systemForms = new ArrayList<>();  //系统形式字典列表
    private List<DictionaryVO> deviceTypes = new ArrayList<>();  //设备类型类型字典列表

    /**
     * 字典数据选择事件
     */
    private void onDictionaryPicked(int type, List data, int option1, int option2, int option3, View v) {
        ScanSaveVO dialogSelectVo = null;
        String deviceTypeName = null;
        switch (type) {
            case itemTypeSystemForm:
                dialogSelectVo = adapter.getData().get(position);
                // Choosing a system form clears the device type sid. deviceTypeName stays null, so
                // the name is also cleared further down, forcing a new device type choice for the
                // new form.
                dialogSelectVo.setSystemForm(((DictionaryVO) data.get(option1)).getValue());
                dialogSelectVo.setSystemFormName(((DictionaryVO) data.get(option1)).getName());
                dialogSelectVo.setDeviceTypeSid(null);
                break;
            case itemTypeDevice:
                dialogSelectVo = adapter.getData().get(position);
                dialogSelectVo.setDeviceTypeSid(((DictionaryVO) data.get(option1)).getSid());
                deviceTypeName = ((DictionaryVO) data.get(option1)).getName();
                break;
            default:
                return;
        }
        dialogSelectVo.setDeviceTypeName(deviceTypeName);
        // The whole list is refreshed because the row's index is not passed to the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * 带理由的权限 - 确定处理
     */
    private void onRationaleClick(int requestCode, DialogInterface dialogInterface, int i) {
        // Confirming the rationale dialog simply repeats the camera permission request.
        dialogInterface.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION) requestCameraPermission();
    }

    /********************************************* 业务逻辑 ****************************************************/

    /**
     * 加载数据字典
     *
     * @param url    请求链接
     * @param type   数据类型
     * @param action 动作(1.获取数据并显示)
     */
    private void loadDictionary(String url, final int type, final int action) {
        // With CACHEANDREMOTEDISTINCT, onSuccess can run once for a cached answer and again for a
        // different network answer. pickerShown belongs to this one request, so the picker opens
        // at most once per call.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData res) {
                // 201 is treated as the success code throughout this class.
                if (res.getCode() == 201) {
                    List<DictionaryVO> data = parseJsonArray(res.getData(), DictionaryVO.class);
                    if (data != null && data.size() > 0) {
                        if (action == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(data, type);
                        }
                        // The loaded list replaces the cached one for its type, whether or not the
                        // picker was shown.
                        switch (type) {
                            case itemTypeDevice:
                                deviceTypes = data;
                                break;
                            case itemTypeSystemForm:
                                systemForms = data;
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 如果字典数据有，则显示，否则加载后显示
     */
    private void showOrLoadDictionary(List data, String api_path, int type) {
        // An empty or null cache triggers a load that shows the picker when it arrives; otherwise
        // the picker opens at once.
        if (data == null || data.size() == 0) {
            loadDictionary(api_path, type, 1);
        } else {
            showPicker(data, type);
        }
    }

    /**
     * 显示选择器
     *
     * @param data 数据
     * @param type 类型(设备类型/,系统形式)
     */
    private void showPicker(List data, int type) {
        // Guards against a successful response whose data list is empty.
        if (data == null || data.size() == 0) {
            showToast("无数据");
            return;
        }
        // The lambda captures type and data, so the picked index is read back from the same list
        // the picker displayed.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> onDictionaryPicked(type, data, options1, options2, options3, v)).build();
        if (type == itemTypeDevice) {
            optionsPickerView.setTitleText("设备类型");
            optionsPickerView.setSelectOptions(-1);
        } else if (type == itemTypeSystemForm) {
            optionsPickerView.setTitleText("系统形式");
            optionsPickerView.setSelectOptions(-1);
        }
        optionsPickerView.setPicker(data);
        optionsPickerView.show();
    }

    /**
     * 显示权限申请理由提示框
     */
    private void showPermissionRationale(int requestCode, String title) {
        // The dialog cannot be cancelled by touching outside it. Only confirming retries the
        // permission; Cancel just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(title)
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("确定", (dialogInterface, i) -> onRationaleClick(requestCode, dialogInterface, i))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 启动扫描界面
     */
    private void startScan() {
        // CaptureActivity returns the decoded text in the "codedContent" extra, which
        // onActivityResult reads under REQUEST_SCAN.
        startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_SCAN);
    }

    /**
     * 处理摄像头扫描信息
     */
    private void handleCameraCode(String code) {
        // The camera record is only built when a project is present; otherwise a toast is shown.
        if (project != null) {
            CameraVO cameraVO = new CameraVO();
            cameraVO.setProjectId(project.getId().toString());
            cameraVO.setOrgId(project.getOrgId().toString());
            cameraVO.setDeviceType("5");
            // Space splitting is used only when no carriage return is present; when both appear,
            // the "\r" branch wins. Example: "A B C D E" gives trademark A, code B, auth code C
            // and model "D  E".
            if (code.contains(" ") && !code.contains("\r")) {
                //空格
                String[] arr = code.split(" ");
                // Four or fewer space-separated fields are not split; the whole raw text becomes
                // the code.
                if (arr.length <= 4) {
                    cameraVO.setCode(code);
                } else {
                    cameraVO.setTrademark(arr[0]); //品牌
                    cameraVO.setCode(arr[1]);      //编号
                    cameraVO.setAuthCode(arr[2]);  //授权码
                    //空格显示
                    cameraVO.setModelNum(arr[3] + "  " + arr[4]);     //型号
                }

            } else if (code.contains("\r")) {
                //回车
                String[] arr = code.split("\r");
                // Splitting on "\r" needs at least four fields, because arr[3] is the last one
                // read.
                if (arr.length <= 3) {
                    cameraVO.setCode(code);
                } else {
                    cameraVO.setTrademark(arr[0]); //品牌
                    cameraVO.setCode(arr[1]); //编号
                    cameraVO.setAuthCode(arr[2]);  //授权码
                    cameraVO.setModelNum(arr[3]);     //型号
                }
            } else if (code.contains("\n")) {
                //换行
                String[] arr = code.split("\n");
                // The newline split is reached only when the text has neither a space nor a
                // carriage return.
                if (arr.length <= 3) {
                    cameraVO.setCode(code);
                } else {
                    cameraVO.setTrademark(arr[0]); //品牌
                    cameraVO.setCode(arr[1]); //编号
                    cameraVO.setAuthCode(arr[2]); //授权码
                    cameraVO.setModelNum(arr[3]);     //型号
                }
            } else {
                cameraVO.setCode(code);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", cameraVO);
            bundle.putSerializable("key_project", project);
            // CameraAddActivity returns a CameraVO under "key_camera", which is handled with
            // REQUEST_ADD_CAMERA.
            startActivityForResult2(getContext(), CameraAddActivity.class, bundle, REQUEST_ADD_CAMERA);
        } else {
            showToast("数据异常");
        }
    }

    /**
     * 提交施工
     *
     * @param datas 数据列表
     */
    private void submitConstruction(List<ScanSaveVO> datas, List<ScanSaveVO.PartBean> list) {
        // list is non-null only for channel-mode submission, where it must match datas in size and
        // order.
        if (datas == null || datas.size() == 0) {
            showToast("请先选择对象");
            return;
        }
        boolean isOk = true;
        // This default message is the one reported when the gateway or terminal checks below fail.
        String message = "请先将所有选择对象的装置扫码";
        if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
            //检查摄像头是否都扫描了
            for (int i = 0; i < datas.size(); i++) {
                // Every camera row must have a scanned code; the first row without one stops the
                // check.
                if (TextUtils.isEmpty(datas.get(i).getCode())) {
                    isOk = false;
                    message = "请先将所有选择对象的摄像头扫码";
                    break;
                }
            }
        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
            //检查智能标签是否扫描了
            for (int i = 0; i < datas.size(); i++) {
                // For cards, each row is checked for tag, then system form, then device type, and
                // the first missing one is reported.
                if (TextUtils.isEmpty(datas.get(i).getPressNum())) {
                    isOk = false;
                    message = "请先将所有选择对象的智能标签扫码";
                    break;
                } else if (TextUtils.isEmpty(datas.get(i).getSystemForm())) {
                    isOk = false;
                    message = "请先将所有选择对象的设施系统形式选择";
                    break;
                } else if (TextUtils.isEmpty(datas.get(i).getDeviceTypeSid())) {
                    isOk = false;
                    message = "请先将所有选择对象的设备类型选择";
                    break;
                }
            }
        } else { //网关
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getPartList() != null && datas.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < datas.get(i).getPartList().size(); j++) {
                            // Every loop of an "A65" part needs a device id. break leaves only the
                            // innermost loop, but isOk is never set back to true, so the result
                            // stays false.
                            if ("A65".equals(datas.get(i).getPartList().get(j).getLoopType())) {
                                for (int k = 0; k < datas.get(i).getPartList().get(j).getLoopList().size(); k++) {
                                    if (TextUtils.isEmpty(datas.get(i).getPartList().get(j).getLoopList().get(k).getDeviceId())) {
                                        isOk = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // In multi-loop mode every loop of every part needs a device id. Rows without parts
            // need a product number instead.
            if (StringUtil.isNotBlank(loopType)) {
                //多个回路
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getPartList() != null && datas.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < datas.get(i).getPartList().size(); j++) {
                            for (int k = 0; k < datas.get(i).getPartList().get(j).getLoopList().size(); k++) {
                                if (TextUtils.isEmpty(datas.get(i).getPartList().get(j).getLoopList().get(k).getDeviceId())) {
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(datas.get(i).getProductNum())) {
                            isOk = false;
                            break;
                        }
                    }

                }
            } else {
                //单回路
                for (int i = 0; i < datas.size(); i++) {
                    // In single-loop mode each part needs a product number, or the row itself does
                    // when it has no parts.
                    if (datas.get(i).getPartList() != null && datas.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < datas.get(i).getPartList().size(); j++) {
                            if (TextUtils.isEmpty(datas.get(i).getPartList().get(j).getProductNum())) {
                                isOk = false;
                                break;
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(datas.get(i).getProductNum())) {
                            isOk = false;
                            break;
                        }
                    }
                }
            }
        }

        if (!isOk) {
            showToast(message);
        } else {
            CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
            RunWatchInfoVO runWatchInfoVO = cachedUserInfoStore.getRunWatchInfo();
            // The position and install address are read from preferences and applied to every
            // item.
            String position = getPrefUtil().getString("position");
            String install = getPrefUtil().getString("address");
            // The enrichment and the "00" normalisation below only run when run-watch info is
            // cached; otherwise the items are posted as they passed the checks.
            if (runWatchInfoVO != null) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
                    if (gatewayDevice != null) {
                        datas.get(i).setDeviceId(gatewayDevice.getDeviceId() + "");
                        datas.get(i).setDeviceName(gatewayDevice.getDeviceName());
                    }
                    datas.get(i).setPosition(position);
                    datas.get(i).setInstallPlace(install);
                    // In channel mode the part's device id and name overwrite any gateway device
                    // values set just above.
                    if (list != null) {
                        datas.get(i).setDeviceId(list.get(i).getDeviceId());
                        datas.get(i).setDeviceName(list.get(i).getDeviceName());
                        datas.get(i).setNewCode(list.get(i).getProductNum());
                        datas.get(i).setChannelNum(list.get(i).getChannelNum());//通道号
                    }
                }


                //需要将00的回路去掉
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getPartList() != null && datas.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < datas.get(i).getPartList().size(); j++) {
                            if (datas.get(i).getPartList().get(j).getLoopList() != null && datas.get(i).getPartList().get(j).getLoopList().size() > 0) {
                                for (int k = 0; k < datas.get(i).getPartList().get(j).getLoopList().size(); k++) {
                                    // Example: loops [01, 00, 02]. At k=1 the 00 is removed and k
                                    // is stepped back, so index 1 is checked again and now holds
                                    // 02, giving [01, 02]. The front insert below then gives [00,
                                    // 01, 02].
                                    if (datas.get(i).getPartList().get(j).getLoopList().get(k).getLoopNum().equals("00")) {
                                        datas.get(i).getPartList().get(j).getLoopList().remove(k);
                                        k--;
                                    }
                                }
                                //把00添加到第一个
                                if (StringUtil.isNotBlank(datas.get(i).getPartList().get(j).getLoopType())) {
                                    // The new "00" loop takes the part's device id, loop type and
                                    // device name. It is added only when the part has a loop type.
                                    ScanSaveVO.PartBean.LoopList loopList1 = new ScanSaveVO.PartBean.LoopList(datas.get(i).getPartList().get(j).getDeviceId(), "00", datas.get(i).getPartList().get(j).getLoopType(), datas.get(i).getPartList().get(j).getDeviceName());
                                    datas.get(i).getPartList().get(j).getLoopList().add(0, loopList1);
                                }
                            } else {
                                //如果loopList没有的化添加第一个
                                if (StringUtil.isNotBlank(datas.get(i).getPartList().get(j).getLoopType())) {
                                    // A part with no loops but with a loop type gets a fresh list
                                    // holding only the "00" loop.
                                    List<ScanSaveVO.PartBean.LoopList> loopLists = new ArrayList<>();
                                    ScanSaveVO.PartBean.LoopList loopList1 = new ScanSaveVO.PartBean.LoopList(datas.get(i).getPartList().get(j).getDeviceId(), "00", datas.get(i).getPartList().get(j).getLoopType(), datas.get(i).getPartList().get(j).getDeviceName());
                                    loopLists.add(0, loopList1);
                                    datas.get(i).getPartList().get(j).setLoopList(loopLists);
                                }
                            }
                        }
                    }
                }
            }

            //多个回路添加00,每个区的
            if (StringUtil.isNotBlank(loopType)) {
                // In multi-loop mode, an item with a null part list gets one part whose only loop
                // is a "00" loop, built from the item's own device id and name and the shared
                // loopType. Items that already have parts keep them unchanged.
                for (int i = 0; i < datas.size(); i++) {
                    List<ScanSaveVO.PartBean.LoopList> loopLists = new ArrayList<>();
                    List<ScanSaveVO.PartBean> partBeans = new ArrayList<>();
                    ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(datas.get(i).getDeviceId(), "00", loopType, datas.get(i).getDeviceName());
                    loopLists.add(loopList);
                    ScanSaveVO.PartBean partBean = new ScanSaveVO.PartBean();

                    if (datas.get(i).getPartList() == null) {
                        partBean.setLoopList(loopLists);
                        partBeans.add(partBean);
                        datas.get(i).setPartList(partBeans);
                    } else {
                        for (int j = 0; j < datas.get(i).getPartList().size(); j++) {
                        }
                    }
                }
            }


            // DisableCircularReferenceDetect makes fastjson write every occurrence of a repeated
            // object in full instead of as a "$ref" reference.
            ApiRequests.postData(getContext(), "http://service.example/api/device_parts/dilatation", JSON.toJSONString(datas, SerializerFeature.DisableCircularReferenceDetect), new ApiCallback<ResData>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("正在提交···");
                }

                @Override
                public void onSuccess(ResData responseData) {
                    // The server message is shown for every response; only code 201 goes on to
                    // navigate and finish.
                    Toast.makeText(NewExtensionActivity.this, responseData.getMessage(), Toast.LENGTH_SHORT).show();
                    if (responseData.getCode() == 201) {
                        // Types other than card and camera open part management for the project
                        // before this screen closes.
                        if (constructionType != ConstructionType.CARD.getTypeInt() && constructionType != ConstructionType.CAREMA.getTypeInt()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_project", project);
                            startActivityWithContext(getContext(), PartManageActivity.class, bundle);

                        }
                        finish();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish closes the progress dialog that onStart opened.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**********************************************事件处理 ****************************************************/

    /**
     * 创建空数据视图
     */
    private void createEmptyView() {
        // Inflating against the RecyclerView's parent with attach false gives the empty view
        // correct layout params without adding it to the parent.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化监听器
     */
    private void setupViewPagerListener() {
        fragmentManager = getSupportFragmentManager();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is kept; scroll callbacks are not needed.
                currentPage = position;
            }

        });
    }

    /**
     * 初始化页面
     */
    private void setupChannelPages() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        //通道存在
        if (uniqueCode != null && uniqueCode.getChannelNumCount() != null) {
            int channelCount = uniqueCode.getChannelNumCount();
            List<String> channelNames = new ArrayList<>();
            // Default tab names for channelCount channels. Example: with 10 channels, the first
            // eight get the listed names and the rest are 通道9 and 通道10.
            for (int i = 0; i < channelCount; i++) {
                if (i == 0) {
                    channelNames.add("通道一");
                } else if (i == 1) {
                    channelNames.add("通道二");
                } else if (i == 2) {
                    channelNames.add("通道三");
                } else if (i == 3) {
                    channelNames.add("通道四");
                } else if (i == 4) {
                    channelNames.add("通道五");
                } else if (i == 5) {
                    channelNames.add("通道六");
                } else if (i == 6) {
                    channelNames.add("通道七");
                } else if (i == 7) {
                    channelNames.add("通道八");
                } else {
                    channelNames.add("通道" + String.valueOf(i + 1));
                }
            }

            // One page is created for each channelNames entry, not for each counted channel. A
            // blank name falls back to the default name at the same index, and each page receives
            // its 1-based channel number.
            if (uniqueCode.getChannelNames() != null && uniqueCode.getChannelNames().size() > 0) {
                for (int i = 0; i < uniqueCode.getChannelNames().size(); i++) {
                    creator.add(StringUtil.isNotBlank(uniqueCode.getChannelNames().get(i).getChannelName()) ?
                            uniqueCode.getChannelNames().get(i).getChannelName() : channelNames.get(i),
                            ConstructionChannelFragment.class, createFragmentArgs(i + 1));
                }
            }
        }

        // The adapter is created once and later just given new items, so the pager keeps the same
        // adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(creator.create());
        }
        // Keeps up to eight pages on each side of the current one alive, so the fragments whose
        // part lists onViewClick reads stay in place.
        viewpager.setOffscreenPageLimit(8);
        tabLayout.setViewPager(viewpager);


        // Returns to the page selected before the rebuild; on first setup this is 0.
        viewpager.setCurrentItem(currentPage);

    }

    /**
     * type is the 1-based channel number, the same numbering used when event_channel_add_device is
     * posted from onActivityResult.
     */
    private Bundle createFragmentArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putString(("key_gateway_productNum"), gatewayProductNum);
        bundle.putInt("extra_type", type);
        bundle.putSerializable("extra_data", project);
        return bundle;
    }

    /**
     * 生成唯一码数据
     */
    private void loadUniqueCode(final String productNum, String ternimalType) {
        UniqueCodeParams params = new UniqueCodeParams();
        params.setProductNum(productNum);
        params.setTerminalType(ternimalType);
        params.setConstructionType("3");

        // NO_CACHE makes every scan fetch a fresh answer. The parameters are sent as the string
        // form of UniqueCodeParams.
        ApiRequests.getCached(getContext(), "http://service.example/api/simplify/unique_code", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                if (data.getCode() == 201) {
                    UniqueCodeVO uniqueCodeVO = parseJsonObject(data.getData(), UniqueCodeVO.class);
                    if (uniqueCodeVO != null) {
                        // The row is taken at the current position when the response arrives, so
                        // it must still be the row that was tapped for the scan.
                        ScanSaveVO dialogSelectVo = adapter.getData().get(position);
                        dialogSelectVo.setNewCode(productNum);
                        // Terminal types "2" and "3" are both stored as "2"; any other type is
                        // stored as "1".
                        if (ternimalType.equals("2") || ternimalType.equals("3")) {
                            dialogSelectVo.setTerminalType("2");
                        } else {
                            dialogSelectVo.setTerminalType("1");
                        }
                        // loopType is a single shared field, so the latest scan decides the loop
                        // mode used by submitConstruction for every row.
                        loopType = uniqueCodeVO.getLoopType();
                        ScanSaveVO.PartBean part = new ScanSaveVO.PartBean();
                        List<ScanSaveVO.PartBean.LoopList> loopLists = new ArrayList<>();
                        List<ScanSaveVO.PartBean> parts = new ArrayList<>();
                        if (StringUtil.isNotBlank(uniqueCodeVO.getLoopType())) {
                            dialogSelectVo.setLoopCount(uniqueCodeVO.getLoopCount());
                            // Loop numbers are "0" plus the 1-based index. Example: loopCount 3
                            // gives 01, 02 and 03.
                            for (int i = 0; i < uniqueCodeVO.getLoopCount(); i++) {
                                ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList();
                                loopList.setLoopNum("0" + (i + 1));
                                loopList.setLoopType(uniqueCodeVO.getLoopType());
                                loopLists.add(loopList);
                            }
                            part.setLoopList(loopLists);
                            parts.add(part);
                            dialogSelectVo.setPartList(parts);
                            List<ScanSaveVO> list = adapter.getData();
                            list.set(position, dialogSelectVo);
                            adapter.setNewData(list);
                        } else {
                            // Without a loop type no part list is built, so only the new code and
                            // terminal type are shown.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showToast(data.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }


    /**
     * 刷新分区：移除对应的回路
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshPartition(Tag event) {
        // The event's height is the adapter row and its width is the loop index within that row's
        // first part. The list is then handed back to the adapter to refresh.
        if ("event_refresh_partition".equals(event.name)) {
            List<ScanSaveVO> list = adapter.getData();
            list.get(event.getHeight()).getPartList().get(0).getLoopList().remove(event.getWidth());
            adapter.setNewData(list);
        }
    }


    /**
     * 调用此方法请求相机权限
     */
    public void requestCameraPermission() {
        String perm = Manifest.permission.CAMERA;
        // Runtime permissions only exist from API 23, so at API 22 or lower the camera is granted
        // at install and scanning starts at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                || EasyPermissions.hasPermissions(getContext(), perm)) {
            startScan();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_tip_camera), REQUEST_CAMERA_PERMISSION, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            startScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String title = getResources().getString(R.string.permission_tip_camera_denid);
        // A permanent denial opens the app settings dialog under the same request code, which
        // onActivityResult handles on return. Otherwise the app's own rationale dialog offers a
        // retry.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(title)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            showPermissionRationale(requestCode, "如果不打开摄像头权限，将无法扫描装置");
        }
    }

    /*********************************************** 回调函数 ***************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the settings screen are handled even when not RESULT_OK, because leaving
        // settings does not report success.
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CAMERA_PERMISSION) {
            if (requestCode == REQUEST_SCAN) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("codedContent");

                if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                    handleCameraCode(result);
                    return;
                } else if (constructionType == ConstructionType.CARD.getTypeInt()) {
                    try {
                        // Card scans keep only the text after "?code=". Example: "abc?code=123"
                        // becomes "123". If nothing follows the marker, split returns one element,
                        // indexing it throws, the message is shown as a toast and the unstripped
                        // text is stored.
                        if (result.contains("?code=")) {
                            result = result.split("\\?code=")[1];
                        }
                    } catch (Exception e) {
                        showToast(e.getMessage());
                    }
                    adapter.getData().get(position).setPressNum(result);
                } else {
                    String ternimalType = null;
                    // TERMINAL scans ask for a unique code with type "1" and GATEWAY_NO_AUTO scans
                    // with "3"; any other type ignores the scan.
                    if (constructionType == ConstructionType.TERMINAL.getTypeInt()) {
                        ternimalType = "1";
                    } else if (constructionType == ConstructionType.GATEWAY_NO_AUTO.getTypeInt()) {
                        ternimalType = "3";
                    } else {
                        return;
                    }
                    loadUniqueCode(result, ternimalType);
                    // The product number is kept so that a later request code 5 result can copy it
                    // onto the returned items.
                    productNum = result;
                    return;
                }
            } else if (requestCode == REQUEST_ADD_CAMERA) {

                if (data == null || !data.hasExtra("key_camera")) {
                    return;
                }
                CameraVO cameraVO = (CameraVO) data.getSerializableExtra("key_camera");
                if (cameraVO == null) {
                    return;
                }
                // The camera's code and name go into the row at position; the refresh at the end
                // of this method redraws the list.
                ScanSaveVO dialogSelectVo = adapter.getData().get(position);
                dialogSelectVo.setCode(cameraVO.getCode());
                dialogSelectVo.setName(cameraVO.getName());
            } else if (requestCode == 3) {
                if (data != null) {
                    String partDatas = data.getStringExtra("key_part_data");

                    String extraData = data.getStringExtra("extra_data");

                    if (StringUtil.isNotBlank(partDatas)) {
                        List<ScanSaveVO.PartBean> partList = parseJsonArray(partDatas, ScanSaveVO.PartBean.class);

                        // In channel mode the parts go to the fragment of the current tab. Its
                        // 1-based channel number matches the number given in createFragmentArgs.
                        if (uniqueCode != null) {
                            int position = viewpager.getCurrentItem();

                            EventBus.getDefault().post(new PagedList<>("event_channel_add_device", position + 1, partList));

                        } else {
                            // In list mode the returned extra_data list replaces the adapter rows
                            // entirely.
                            List<ScanSaveVO> list = parseJsonArray(extraData, ScanSaveVO.class);
                            adapter.setNewData(list);
                            return;
                        }

                    }
                }
                return;
            } else if (requestCode == 4) {
                if (data != null) {
                    List<ScanSaveVO> list = parseJsonArray(data.getStringExtra("extra_data"), ScanSaveVO.class);
                    if (list != null && list.size() > 0) {
                        // Only the first returned item is used as the gateway device, and its name
                        // is shown.
                        gatewayDevice = list.get(0);
                        tvWangGuanName.setText(gatewayDevice.getDeviceName());
                    }
                }
                return;
            } else if (requestCode == 5) {
                if (data != null) {
                    String extraData = data.getStringExtra("extra_data");
                    String partData = data.getStringExtra("key_part_data");
                    int position = data.getIntExtra("key_position", 0);
                    int cameraReplace = data.getIntExtra("key_camera_replace", 0);
                    List<ScanSaveVO> list = parseJsonArray(extraData, ScanSaveVO.class);
                    if (list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setProductNum(productNum);
                    }

                    // cameraReplace is the adapter row and position is the loop index within that
                    // row's first part.
                    ScanSaveVO scanSaveVO = adapter.getData().get(cameraReplace);
                    list.get(0).setDeviceName(scanSaveVO.getDeviceName());
                    list.get(0).setDeviceId(scanSaveVO.getDeviceId());
                    //更新list数据
                    scanSaveVO.getPartList().get(0).getLoopList().remove(position);
                    scanSaveVO.getPartList().get(0).getLoopList().add(position, list.get(0).getPartList().get(0).getLoopList().get(0));

                    adapter.notifyItemChanged(cameraReplace);
                    return;
                }
                return;
            } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    // Scanning starts only if the user granted the camera permission in settings.
                    startScan();
                }
                return;
            } else {
                return;
            }
            // This refresh is reached only after a card scan or a camera-add result; every other
            // branch returns earlier.
            adapter.notifyDataSetChanged();
        }
    }

}
