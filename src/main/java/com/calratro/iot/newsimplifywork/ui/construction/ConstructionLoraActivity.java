/*
 * Drives an Android screen that assigns parts to the channels of one gateway and submits the
 * result to the server. Intent extras supply the project, the gateway product number, a mode flag
 * (keyType) and a JSON channel description; the JSON is parsed into uniqueCode, and setupPager
 * builds one tab per channel, using NotNetworkChannelFragment for networkType "1" and
 * NetworkChannlFragment for "0". When the user taps complete, onViewClick reads the part list back
 * from each page's fragment and builds ScanSaveVO records: one combined record in gateway mode, or
 * one record per part otherwise. submitScanned then validates those records, fills in cached and
 * stored fields, rewrites the "00" loops and posts them as JSON. The rest of the class handles
 * results from the device picker and the scanner, and runs the camera permission flow that leads
 * to the QR scanner.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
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
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.construction.fragment.NetworkChannlFragment;
import com.calratro.iot.newsimplifywork.ui.construction.fragment.NotNetworkChannelFragment;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraAddActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.SelectMoreDeviceActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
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
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhouyou.http.exception.ApiException;

import app.event.PagedList;
import app.event.Tag;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog.DatePickerPopup;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 混合组网
 */
public class ConstructionLoraActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Request code for the QR CaptureActivity; onActivityResult reads its "codedContent" extra
     * under this code.
     */
    private static final int REQUEST_SCAN = 1;
    /**
     * Request code used when CameraAddActivity is launched from handleCameraCode; onActivityResult
     * takes no action for it.
     */
    private static final int REQUEST_CAMERA_ADD = 2;
    /**
     * Set from the first entry returned by SelectMoreDeviceActivity (request code 4). When
     * non-null, submitScanned copies its deviceId and deviceName onto every record, as long as the
     * cached run-watch info is present.
     */
    private ScanSaveVO selectedDevice;
    /**
     * Used both as the EasyPermissions request code and as the AppSettingsDialog request code.
     * Because of that, the return from system settings arrives in onActivityResult under this
     * code, whatever the resultCode is.
     */
    private static final int REQUEST_CAMERA_PERMISSION=10000;
    /**
     * 0 is gateway mode: the device selector and gateway name are shown, all parts go into one
     * record, and the device_parts endpoint is used. Any other value is terminal mode. The field
     * stays 0 when the "key_type" extra is absent.
     */
    private int keyType;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tabLayout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.llSelectDevice)
    public LinearLayout llSelectDevice;
    @BindView(R.id.cardView)
    public CardView cardView;
    @BindView(R.id.btnComplete)
    public Button btnComplete;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    /**
     * Created on the first setupPager call only; later calls swap its items. It stays null when
     * extra_data is blank or has no channel count, and the complete button then returns at once.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Parsed from the "extra_data" JSON. Its channel list drives both tab creation and part
     * collection, and collection reads pager page i for channel entry i, so the two orders must
     * stay aligned.
     */
    private UniqueCodeVO uniqueCode;
    private String extraData;
    private ProjectVO project;
    private String extraText;
    /**
     * Shown in tvGateway, passed to every channel fragment, and sent as productNum in gateway mode
     * or as gateway in terminal mode.
     */
    private String gatewayProductNum;


    @BindView(R.id.tvGateway)
    public TextView tvGateway;
    @BindView(R.id.tvWangGuanName)
    public TextView tvWangGuanName;

    public final int typeOne = 1;
    public final int typeTwo = 2;
    public final int typeThree = 3;
    public final int typeFour = 4;
    public final int typeFive = 5;
    /**
     * Compared against ConstructionType values to choose how scan results are handled, which
     * validation branch submitScanned runs, and whether a successful submit opens
     * PartManageActivity. It stays 0 when "extra_type" is absent.
     */
    private int constructionType;//判断终端或摄像头

    private View contentView;

    /**
     * When non-blank, validation checks the device id of every loop, and submission adds a "00"
     * loop built from this value.
     */
    private String loopType;

    private List<DictionaryVO> dictionaries = new ArrayList<>();
    private List<DictionaryVO> otherDictionaries = new ArrayList<>();

    /**
     * Starts at 1 and switches to 0 in setupPager as soon as one channel has networkType "1". In
     * mode 0, collection casts each page according to its channel's type; in mode 1, it casts
     * every page to NetworkChannlFragment.
     */
    private int channelMode=1;//0：存在非组网通道
    /**
     * Updated by the page listener, so that setupPager can reselect the same tab after rebuilding
     * the adapter.
     */
    public  int currentPage=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_lora;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        // Views must already be bound by this point, because tvGateway and tv_name are written
        // below.
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            // project may stay null here; the complete and submit paths read project.getId() and
            // project.getOrgId() without checking it.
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

        // The card is shown and the pager is built only for non-blank extra_data that parses to a
        // code with a non-null channel count.
        if (StringUtil.isNotBlank(extraData)) {
            cardView.setVisibility(View.VISIBLE);
            uniqueCode = parseJsonObject(extraData, UniqueCodeVO.class);
            if(uniqueCode!=null&&uniqueCode.getChannelNumCount()!=null){
                // The listener must be set up first because it stores fragmentManager, which
                // setupPager passes to the new adapter.
                setupPageListener();
                setupPager();
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPartitionRefresh(Tag tag) {
        "event_refresh_partition".equals(tag.name);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        if (getIntent().hasExtra("extra_type")) {
            // The default given here is used only if the extra disappears between hasExtra and
            // getIntExtra; when the extra is missing entirely, the field simply keeps its initial
            // 0.
            constructionType = getIntent().getIntExtra("extra_type", ConstructionType.TERMINAL.getTypeInt());
        }

        if (getIntent().hasExtra("key_type")) {
            keyType = getIntent().getIntExtra("key_type", 0);
        }


        // Gateway mode lets the user pick the gateway device (request code 4) and shows its name;
        // terminal mode hides both views.
        if (keyType == 0) {//网关
            llSelectDevice.setVisibility(View.VISIBLE);
            tvWangGuanName.setVisibility(View.VISIBLE);
        } else {//终端
            llSelectDevice.setVisibility(View.GONE);
            tvWangGuanName.setVisibility(View.GONE);
        }

        setToolbarTitle("混合组网");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding happens right after super.onCreate so that the @BindView fields are set before
        // they are used.
        ButterKnife.bind(this);
        // EventBus register needs at least one public @Subscribe method on the class;
        // onPartitionRefresh is that method here, and it also receives the sticky Tag already
        // posted. The register call is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupPageListener() {

        // Kept in a field because setupPager passes it to FragmentPagerItemAdapter.
        fragmentManager = getSupportFragmentManager();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is tracked; scroll callbacks are left empty.
                currentPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 实例化ViewPager
     */
    private void setupPager() {
        // Tab titles come from channelName, and each channel's number goes into that page's
        // arguments. For example, entries {A, "1", "0"} and {B, "2", "1"} give tab A as a
        // NetworkChannlFragment with extra_type 1 and tab B as a NotNetworkChannelFragment with
        // extra_type 2, and channelMode becomes 0.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        if(uniqueCode!=null&&uniqueCode.getChannelNumCount()!=null){
            int channelCount = uniqueCode.getChannelNumCount();
            if(uniqueCode.getChannelNames()!=null&&uniqueCode.getChannelNames().size()>0){
                for (int i = 0; i < uniqueCode.getChannelNames().size(); i++) {

                    // A channelNum that is not numeric makes Integer.parseInt throw
                    // NumberFormatException. An entry whose networkType is neither "0" nor "1"
                    // gets no page at all.
                    if("1".equals( uniqueCode.getChannelNames().get(i).getNetworkType())){
                        channelMode=0;


                        creator.add(uniqueCode.getChannelNames().get(i).getChannelName(),
                                NotNetworkChannelFragment.class, buildChannelArgs(Integer.parseInt(uniqueCode.getChannelNames().get(i).getChannelNum())));

                    }
                    if("0".equals( uniqueCode.getChannelNames().get(i).getNetworkType())){
                        creator.add(uniqueCode.getChannelNames().get(i).getChannelName(),
                                NetworkChannlFragment.class, buildChannelArgs(Integer.parseInt(uniqueCode.getChannelNames().get(i).getChannelNum())));
                    }
                }
            }
        }


        // The first call creates and attaches the adapter; later calls replace its items, so the
        // ViewPager keeps the same adapter instance.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(creator.create());
        }
        // Keeps up to eight pages on each side of the current one created and retained.
        // onViewClick relies on this when it reads every page's fragment through getPage.
        viewpager.setOffscreenPageLimit(8);
        tabLayout.setViewPager(viewpager);
        // Restores the tab that was selected before the pager was rebuilt; this is 0 on the first
        // build.
        viewpager.setCurrentItem(currentPage);
    }



    /**
     * 组装通道页面参数
     */
    private Bundle buildChannelArgs(int channelNum) {
        // The fragments read these keys. The channel number travels under "extra_type", the
        // project under "extra_data", and keyType is boxed and stored as a Serializable.
        Bundle args = new Bundle();
        args.putString("key_gateway_productNum", gatewayProductNum);
        args.putInt("extra_type", channelNum);
        args.putSerializable("extra_data", project);
        args.putSerializable("key_type", keyType);

        return args;
    }

    @OnClick({R.id.btnComplete, R.id.llSelectDevice})
    public void onViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btnComplete:


                // Without a parsed code or a built pager there are no pages to collect from, so
                // the tap does nothing.
                if(uniqueCode==null){
                        return;
                }

                if(pagerAdapter==null){
                    return;
                }

                // This shared record is sent only in gateway mode; terminal mode builds a separate
                // record for each part.
                ScanSaveVO scanSave = new ScanSaveVO();
                scanSave.setProjectId(project.getId() + "");
                scanSave.setOrgId(project.getOrgId() + "");
                scanSave.setProductNum(gatewayProductNum);
                scanSave.setTerminalType("2");

                List<ScanSaveVO.PartBean> allList = new ArrayList<>();
                //数据收集
                if(channelMode==0){
                    // Loops over the channel list rather than the adapter, so page i is cast to
                    // the fragment class that matches channel i's networkType.
                    for (int i = 0; i < uniqueCode.getChannelNames().size(); i++) {

                        if("1".equals(uniqueCode.getChannelNames().get(i).getNetworkType())){
                            NotNetworkChannelFragment fragment = (NotNetworkChannelFragment) pagerAdapter.getPage(i);
                            List<ScanSaveVO.PartBean> partList = fragment.getPartList();
                            Log.d("ssssssssss",partList.toString()+"s1");
                            if (partList.size() > 0) {
                                allList.addAll(partList);
                            }
                        }
                        if("0".equals( uniqueCode.getChannelNames().get(i).getNetworkType())){
                            NetworkChannlFragment fragment = (NetworkChannlFragment) pagerAdapter.getPage(i);
                            List<ScanSaveVO.PartBean> partList = fragment.getPartBeans();
                            Log.d("ssssssssss",partList.toString()+"s2");
                            if (partList.size() > 0) {
                                allList.addAll(partList);
                            }
                        }
                    }
                }else{
                    // Every page in this mode is a NetworkChannlFragment, so all pages are read by
                    // adapter count.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        NetworkChannlFragment fragment = (NetworkChannlFragment) pagerAdapter.getPage(i);
                        List<ScanSaveVO.PartBean> partList = fragment.getPartBeans();
                        if (partList.size() > 0) {
                            allList.addAll(partList);
                        }
                    }
                }


                // The check covers all pages together: one page with a single part is enough to
                // continue.
                if (allList.size() == 0) {
                    showToast("请先选择对象");
                    return;
                }

                List<ScanSaveVO> scanSaveVOS = new ArrayList<>();
                // Gateway mode wraps every collected part in one record, and ids is null.
                if (keyType == 0) {//网关
                    scanSave.setPartList(allList);
                    scanSaveVOS.add(scanSave);
                    submitScanned(scanSaveVOS, null);

                    Log.d("ssssssssss111",allList.toString());
                    Log.d("ssssssssss222",scanSaveVOS.toString());
                } else {//终端
                    // Terminal mode creates one record per part; for example, three parts give
                    // three records, each holding a one-element part list and the gateway number.
                    // allList is passed on as ids, and record i copies its device fields from ids
                    // entry i.
                    for (int i = 0; i < allList.size(); i++) {
                        ScanSaveVO scanSave2 = new ScanSaveVO();
                        List<ScanSaveVO.PartBean> partList2 = new ArrayList<>();
                        partList2.add(allList.get(i));
                        scanSave2.setProjectId(project.getId() + "");
                        scanSave2.setGateway(gatewayProductNum);
                        scanSave2.setTerminalType("2");
                        scanSave2.setPartList(partList2);
                        scanSaveVOS.add(scanSave2);
                    }
                    Log.d("ssssssssss",scanSaveVOS.toString());
                    submitScanned(scanSaveVOS, allList);
                }


                break;
            case R.id.llSelectDevice:
                // Launches the multi-device picker; its result comes back under request code 4,
                // which sets selectedDevice.
                bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                bundle.putInt("key_type", constructionType);
                bundle.putInt("key_finish", 1);
                startActivityForResult2(getContext(), SelectMoreDeviceActivity.class, bundle, 4);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, except the return from settings.
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CAMERA_PERMISSION) {
            // The REQUEST_CAMERA_PERMISSION case is reached even when resultCode is not RESULT_OK.
            switch (requestCode) {
                case REQUEST_CAMERA_ADD:
                    break;
                case REQUEST_SCAN:
                    if (data != null) {
                        String codedContent = data.getStringExtra("codedContent");
                        if (constructionType == ConstructionType.CAREMA.getTypeInt()) {
                            // Only camera construction sends the scanned text on to
                            // handleCameraCode.
                            handleCameraCode(codedContent);

                        } else if (constructionType == ConstructionType.CARD.getTypeInt()) {

                        }
                    }
                    break;
                // Request code 3 returns parts as a JSON array. They are posted as a PagedList
                // tagged "event_channel_add_device" with the 1-based number of the current page,
                // for example page 1 when the second tab (index 1) is selected.
                case 3:
                    if (data != null) {
                        String partIds = data.getStringExtra("key_part_data");
                        String partNames = data.getStringExtra("extra_data");
                        if (StringUtil.isNotBlank(partIds)) {
                            List<ScanSaveVO.PartBean> AddList = parseJsonArray(partIds, ScanSaveVO.PartBean.class);
                            if (uniqueCode != null) {
                                int i = viewpager.getCurrentItem();

                                //刷新当前页面
                                PagedList<ScanSaveVO.PartBean> list = new PagedList<>("event_channel_add_device", i + 1, AddList);
                                EventBus.getDefault().post(list);
                            }

                        }
                    }
                    break;
                case 4:
                    // Only the first returned device is kept, and its name is shown as the gateway
                    // name.
                    if (data != null) {
                        String extraData = data.getStringExtra("extra_data");
                        List<ScanSaveVO> list = parseJsonArray(extraData, ScanSaveVO.class);
                        if (list != null && list.size() > 0) {
                            selectedDevice = list.get(0);
                            tvWangGuanName.setText(selectedDevice.getDeviceName());

                        }
                    }
                    break;
                case 5:

                    break;
                case REQUEST_CAMERA_PERMISSION:

                    // On return from settings, the scanner opens only if the camera permission has
                    // now been granted.
                    if(EasyPermissions.hasPermissions(getContext(),Manifest.permission.CAMERA)){
                        startCaptureActivity();
                    }

                    break;
            }
        }

    }

    /**
     * 扫描摄像头
     */
    private void handleCameraCode(String codedContent) {
        // Without a project no CameraVO is built, and a toast is shown instead.
        if (project != null) {
            CameraVO cameraVO = new CameraVO();
            cameraVO.setProjectId(project.getId().toString());
            cameraVO.setOrgId(project.getOrgId().toString());
            cameraVO.setDeviceType("5");//设备类型
            // 二维码内容：品牌 序列号 认证码 型号
            if (codedContent.contains(" ") && !codedContent.contains("\r")) {
                String[] strings = codedContent.split(" ");
                // The space form needs at least five tokens, because the model is tokens 3 and 4
                // joined with two spaces. For example, "B S A M 2" gives trademark B, code S, auth
                // code A and model "M  2"; four or fewer tokens keep the whole string as the code.
                if (strings.length <= 4) {
                    cameraVO.setCode(codedContent);
                } else {
                    cameraVO.setTrademark(strings[0]);
                    cameraVO.setCode(strings[1]);
                    cameraVO.setAuthCode(strings[2]);
                    String s = strings[3] + ("  ") + strings[4];
                    cameraVO.setModelNum(s);
                }
            } else if (codedContent.contains("\r")) {
                String[] strings = codedContent.split("\r");
                // The line-based forms need at least four pieces, and only the first four are
                // used. Three or fewer pieces keep the whole text as the code.
                if (strings.length <= 3) {
                    cameraVO.setCode(codedContent);

                } else {
                    cameraVO.setTrademark(strings[0]);
                    cameraVO.setCode(strings[1]);
                    cameraVO.setAuthCode(strings[2]);
                    String s = strings[3];
                    cameraVO.setModelNum(s);
                }

            }else if(codedContent.contains("\n")){
                String[] strings = codedContent.split("\n");
                if (strings.length <= 3) {
                    cameraVO.setCode(codedContent);

                } else {
                    cameraVO.setTrademark(strings[0]);
                    cameraVO.setCode(strings[1]);
                    cameraVO.setAuthCode(strings[2]);
                    String s = strings[3];
                    cameraVO.setModelNum(s);
                }
            }else {
                cameraVO.setCode(codedContent);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", cameraVO);
            bundle.putSerializable("key_project", project);
            // The parsed camera goes to CameraAddActivity; its result (REQUEST_CAMERA_ADD) is not
            // acted on here.
            startActivityForResult2(getContext(), CameraAddActivity.class, bundle, REQUEST_CAMERA_ADD);


        } else {
            showToast("数据异常");
        }
    }
    /**
     * 提交数据
     */
    private void submitScanned(final List<ScanSaveVO> scanSaveVOS, List<ScanSaveVO.PartBean> ids) {

        // Validates the records, picks the endpoint from keyType, fills in cached and stored
        // fields, normalises the "00" loops and posts the list. Records are changed in place, so
        // anything else holding them also sees the new fields.
        if(scanSaveVOS==null||scanSaveVOS.size()==0){
            showToast("请先选择对象");
            return;
        }

        // flag collects the validation result, and errorMsg holds the message of the last failing
        // check.
        String errorMsg = "请先将所有选择对象的装置扫码";
        boolean flag = true;
        if (constructionType == ConstructionType.CARD.getTypeInt()) {
            for (int i = 0; i < scanSaveVOS.size(); i++) {
                // A missing press number clears flag but keeps looping. The system-form or
                // device-type check on the same record can then break with its own message in
                // place of this one.
                if (TextUtils.isEmpty(scanSaveVOS.get(i).getPressNum())) {
                    flag = false;
                    errorMsg = "请先将所有选择对象的智能标签扫码";
                }
                if (TextUtils.isEmpty(scanSaveVOS.get(i).getSystemForm())) {
                    errorMsg = "请先将所有选择对象的设施系统形式选择";
                    flag = false;
                    break;
                }
                if (TextUtils.isEmpty(scanSaveVOS.get(i).getDeviceTypeSid())) {
                    errorMsg = "请先将所有选择对象的设备类型选择";
                    flag = false;
                    break;
                }
            }
        } else if (constructionType == ConstructionType.CAREMA.getTypeInt()){
            for (int i = 0; i < scanSaveVOS.size(); i++) {
                // Camera records only need a code; the first record without one stops the loop.
                if (TextUtils.isEmpty(scanSaveVOS.get(i).getCode())) {
                    flag = false;
                    errorMsg = "请先将所有选择对象的摄像头扫码";
                    break;
                }
            }

        }else {
            //其他设备
            if(StringUtil.isNotBlank(loopType)){
                // With a loop type set, every loop of every part needs a device id; a miss keeps
                // the default message and does not stop the loop. A record without parts needs a
                // product number instead.
                for (int i = 0; i < scanSaveVOS.size(); i++) {
                    if (scanSaveVOS.get(i).getPartList() !=null && scanSaveVOS.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < scanSaveVOS.get(i).getPartList().size(); j++) {
                            for (int k = 0; k <scanSaveVOS.get(i).getPartList().get(j).getLoopList().size() ; k++) {
                                if(TextUtils.isEmpty(scanSaveVOS.get(i).getPartList().get(j).getLoopList().get(k).getDeviceId())){
                                    flag = false;
                                }
                            }

                        }
                    } else {
                        if (TextUtils.isEmpty(scanSaveVOS.get(i).getProductNum())) {
                            flag = false;
                            errorMsg = "请先将所有选择对象的装置扫码";
                            break;
                        }
                    }
                }
            }else{
                // Without a loop type, every part needs a device id. A record without parts needs
                // a product number, and the first such miss stops the loop.
                for (int i = 0; i < scanSaveVOS.size(); i++) {
                    if (scanSaveVOS.get(i).getPartList() !=null && scanSaveVOS.get(i).getPartList().size() > 0) {
                        for (int j = 0; j < scanSaveVOS.get(i).getPartList().size(); j++) {
                            if(TextUtils.isEmpty(scanSaveVOS.get(i).getPartList().get(j).getDeviceId())){
                                flag = false;
                                errorMsg="请选择设备";
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(scanSaveVOS.get(i).getProductNum())) {
                            flag = false;
                            errorMsg = "请选择设备";
                            break;
                        }
                    }
                }
            }


        }

        if (!flag) {
            showToast(errorMsg);
            return;
        }

        // The endpoint follows keyType alone, and the branches below compare against the same two
        // strings, so gateway and terminal handling stay tied to keyType.
        String url = "";
        if (keyType == 0) {//网关
            url = "http://iot.example/api/device_parts";
        } else {
            url = "http://iot.example/api/device_parts/dilatation";
        }

        // The cached run-watch info gates the field filling and loop normalisation below: when it
        // is null, only the loopType step runs.
        CachedUserInfoStore cachedUserInfoStore = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO runWatchInfoVO = cachedUserInfoStore.getRunWatchInfo();
        if(url.equals("http://iot.example/api/device_parts")){
            UserVO userInfo = cachedUserInfoStore.getUserInfo();
            String position = getPrefUtil().getString("position");
            String address = getPrefUtil().getString("address");
            // In gateway mode the stored position falls back to the user profile position when it
            // is empty; the address has no fallback.
            if (StringUtil.isEmpty(position)) {
                if (userInfo != null) {
                    if (StringUtil.isNotBlank(userInfo.getPosition())) {
                        position = userInfo.getPosition();
                    }
                }
            }
            if(runWatchInfoVO!=null){
                for (int i = 0; i < scanSaveVOS.size(); i++) {
                    // Every record gets the same agency type, position and install place, and the
                    // selected gateway device when there is one.
                    scanSaveVOS.get(i).setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());

                    if(selectedDevice!=null){
                        scanSaveVOS.get(i).setDeviceId(selectedDevice.getDeviceId()+"");
                        scanSaveVOS.get(i).setDeviceName(selectedDevice.getDeviceName());
                    }
                    scanSaveVOS.get(i).setPosition(position);

                    scanSaveVOS.get(i).setInstallPlace(address);
                }
                // Removes every "00" loop from each part; the k-- makes sure the element that
                // slides into slot k is checked too. When the part has a loop type, a new "00"
                // loop built from the part's device id, loop type and device name is then put
                // first. For example, loops 00, 01, 00, 02 become 01, 02 and then 00, 01, 02.
                for (int j = 0; j < scanSaveVOS.size(); j++) {
                    //过滤掉所有00的回路
                    if (scanSaveVOS.get(j).getPartList() !=null && scanSaveVOS.get(j).getPartList().size() > 0) {
                        for (int m = 0; m < scanSaveVOS.get(j).getPartList().size(); m++) {
                            //遍历所有回路字段过滤00的
                            if (scanSaveVOS.get(j).getPartList().get(m).getLoopList() != null && scanSaveVOS.get(j).getPartList().get(m).getLoopList().size() > 0) {
                                for (int k = 0; k <scanSaveVOS.get(j).getPartList().get(m).getLoopList().size() ; k++) {
                                    if(scanSaveVOS.get(j).getPartList().get(m).getLoopList().get(k).getLoopNum().equals("00")){
                                        scanSaveVOS.get(j).getPartList().get(m).getLoopList().remove(k);
                                        k--;
                                    }
                                }
                                //过滤完判断是否有一级回路
                                if(StringUtil.isNotBlank(scanSaveVOS.get(j).getPartList().get(m).getLoopType())){
                                    ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(j).getPartList().get(m).getDeviceId(),"00",scanSaveVOS.get(j).getPartList().get(m).getLoopType(),scanSaveVOS.get(j).getPartList().get(m).getDeviceName());
                                    scanSaveVOS.get(j).getPartList().get(m).getLoopList().add(0,loopList);
                                }
                            }else{
                                // A part with no loops gets a new one-element list, but only when
                                // it has its own loop type; otherwise its loops are left as they
                                // were.
                                if(StringUtil.isNotBlank(scanSaveVOS.get(j).getPartList().get(m).getLoopType())) {
                                    //添加一级回路
                                    List<ScanSaveVO.PartBean.LoopList> loopList = new ArrayList<>();
                                    ScanSaveVO.PartBean.LoopList loopList1 = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(j).getPartList().get(m).getDeviceId(),"00",scanSaveVOS.get(j).getPartList().get(m).getLoopType(),scanSaveVOS.get(j).getPartList().get(m).getDeviceName());
                                    loopList.add(0,loopList1);
                                    scanSaveVOS.get(j).getPartList().get(m).setLoopList(loopList);
                                }

                            }
                        }
                    }
                }

            }
            // One "00" loop object is built per record from the record's device id and name. A
            // record without parts gets a single PartBean holding it, and in gateway mode each
            // existing part also gets that same object inserted at index 0.
            if(StringUtil.isNotBlank(loopType)){
                //添加一级回路
                for (int i = 0; i <scanSaveVOS.size() ; i++) {
                    List<ScanSaveVO.PartBean.LoopList> loopListAll = new ArrayList<>();
                    List<ScanSaveVO.PartBean> partList = new ArrayList<>();
                    ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(i).getDeviceId(), "00", loopType,scanSaveVOS.get(i).getDeviceName());
                    loopListAll.add(loopList);
                    if (scanSaveVOS.get(i).getPartList() ==null) {
                        //一个设备无部件
                        ScanSaveVO.PartBean partBean1 = new ScanSaveVO.PartBean();
                        partBean1.setLoopList(loopListAll);
                        partList.add(partBean1);
                        scanSaveVOS.get(i).setPartList(partList);
                    }else{
                        //部件加一级回路
                        for (int j = 0; j < scanSaveVOS.get(i).getPartList().size(); j++) {
                            scanSaveVOS.get(i).getPartList().get(j).getLoopList().add(0,loopList);
                        }
                    }
                }
            }

        }else if(url.equals("http://iot.example/api/device_parts/dilatation")){
            // In terminal mode, position and address come only from stored preferences, with no
            // fallback to the user profile.
            String position = getPrefUtil().getString("position");
            String address = getPrefUtil().getString("address");
            if(runWatchInfoVO!=null){
                for (int i = 0; i < scanSaveVOS.size(); i++) {
                    scanSaveVOS.get(i).setAgencyIndustryType(runWatchInfoVO.getAgencyIndustryType());
                    if(selectedDevice!=null){
                        scanSaveVOS.get(i).setDeviceId(selectedDevice.getDeviceId()+"");
                        scanSaveVOS.get(i).setDeviceName(selectedDevice.getDeviceName());
                    }
                    scanSaveVOS.get(i).setPosition(position);

                    scanSaveVOS.get(i).setInstallPlace(address);

                    // ids entry i belongs to record i because onViewClick built one record per
                    // collected part. Its device id and name replace any values taken from
                    // selectedDevice, and its product number and channel become newCode and
                    // channelNum.
                    if (ids != null) {
                        scanSaveVOS.get(i).setDeviceId(ids.get(i).getDeviceId());
                        scanSaveVOS.get(i).setDeviceName(ids.get(i).getDeviceName());
                        scanSaveVOS.get(i).setNewCode(ids.get(i).getProductNum());
                        scanSaveVOS.get(i).setChannelNum(ids.get(i).getChannelNum());
                    }

                }
                for (int j = 0; j < scanSaveVOS.size(); j++) {
                    //过滤掉所有00的回路
                    if (scanSaveVOS.get(j).getPartList() !=null && scanSaveVOS.get(j).getPartList().size() > 0) {
                        for (int m = 0; m < scanSaveVOS.get(j).getPartList().size(); m++) {
                            //遍历所有回路字段过滤00的
                            if (scanSaveVOS.get(j).getPartList().get(m).getLoopList() != null && scanSaveVOS.get(j).getPartList().get(m).getLoopList().size() > 0) {
                                for (int k = 0; k <scanSaveVOS.get(j).getPartList().get(m).getLoopList().size() ; k++) {
                                    if(scanSaveVOS.get(j).getPartList().get(m).getLoopList().get(k).getLoopNum().equals("00")){
                                        scanSaveVOS.get(j).getPartList().get(m).getLoopList().remove(k);
                                        k--;
                                    }
                                }
                                //过滤完判断是否有一级回路
                                if(StringUtil.isNotBlank(scanSaveVOS.get(j).getPartList().get(m).getLoopType())){
                                    ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(j).getPartList().get(m).getDeviceId(),"00",scanSaveVOS.get(j).getPartList().get(m).getLoopType(),scanSaveVOS.get(j).getPartList().get(m).getDeviceName());
                                    scanSaveVOS.get(j).getPartList().get(m).getLoopList().add(0,loopList);
                                }
                            }else{
                                if(StringUtil.isNotBlank(scanSaveVOS.get(j).getPartList().get(m).getLoopType())) {
                                    //添加一级回路
                                    List<ScanSaveVO.PartBean.LoopList> loopList = new ArrayList<>();
                                    ScanSaveVO.PartBean.LoopList loopList1 = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(j).getPartList().get(m).getDeviceId(),"00",scanSaveVOS.get(j).getPartList().get(m).getLoopType(),scanSaveVOS.get(j).getPartList().get(m).getDeviceName());
                                    loopList.add(0,loopList1);
                                    scanSaveVOS.get(j).getPartList().get(m).setLoopList(loopList);
                                }

                            }
                        }
                    }
                }
            }
            // In terminal mode the record-level "00" loop is only given to records without parts;
            // records that have parts keep the loops left by the normalisation above.
            if(StringUtil.isNotBlank(loopType)){
                //添加一级回路
                for (int i = 0; i <scanSaveVOS.size() ; i++) {
                    List<ScanSaveVO.PartBean.LoopList> loopListAll = new ArrayList<>();
                    List<ScanSaveVO.PartBean> partList = new ArrayList<>();
                    ScanSaveVO.PartBean.LoopList loopList = new ScanSaveVO.PartBean.LoopList(scanSaveVOS.get(i).getDeviceId(), "00", loopType,scanSaveVOS.get(i).getDeviceName());
                    loopListAll.add(loopList);
                    if (scanSaveVOS.get(i).getPartList() ==null) {
                        //一个设备无部件
                        ScanSaveVO.PartBean partBean1 = new ScanSaveVO.PartBean();
                        partBean1.setLoopList(loopListAll);
                        partList.add(partBean1);
                        scanSaveVOS.get(i).setPartList(partList);
                    }
                }
            }
        }




        // DisableCircularReferenceDetect makes fastjson write a shared object, such as the same
        // LoopList placed in several parts, in full each time instead of as a "$ref" reference.
        // The progress dialog opens in onStart and closes in onFinish.
        ApiRequests.postData(getContext(), url, JSON.toJSONString(scanSaveVOS, SerializerFeature.DisableCircularReferenceDetect), new ApiCallback<ResData>() {
                    @Override
                    public void onError(ApiException ex) {
                        showToast(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("正在提交···");
                    }

                    @Override
                    public void onSuccess(final ResData data) {
                        // The server message is shown for every response. Only code 201 leads to
                        // navigation and to closing this screen; any other code leaves the screen
                        // open for another try.
                        showLongToast(data.getMessage());

                        if (data.getCode() == 201) {
                            // Card and camera constructions just close after a 201, while the
                            // others first open PartManageActivity for the project.
                            if (constructionType == ConstructionType.CARD.getTypeInt() || constructionType == ConstructionType.CAREMA.getTypeInt()) {


                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_project", project);
                                bundle.putString("key_title", "装置数量");
                                startActivityWithContext(getContext(), PartManageActivity.class, bundle);

                            }
                            finish();
                        }

                    }
                }
        );


    }

    /**
     * 提交设备信息
     */
    private void submitDevice(ScanSaveVO  vo ){

        DevicesVO devicesVO=new DevicesVO();
        devicesVO.setId(Long.parseLong(vo.getDeviceId()));
        devicesVO.setName(vo.getDeviceName());
        devicesVO.setOrgId(Long.parseLong(vo.getOrgId()));
        devicesVO.setSystemForm(vo.getSystemForm());
        devicesVO.setDeviceTypeSid(vo.getDeviceTypeSid());


        ApiRequests.submitData(getContext(), "http://iot.example/api/devices", devicesVO.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onError(ApiException ex) {
                showToast(ex.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ResData data) {
                if (data != null && data.getCode() == 201) {
                    showToast("巡检项配置已更新，如果需要修改请重新配置");
                } else {
                    if (data != null) {
                        showToast(data.getMessage());
                    }
                }
            }
        });
    }



    /**
     * 跳转到扫描界面
     */
    private void startCaptureActivity() {
        // The scanner's result returns under REQUEST_SCAN and is read from its "codedContent"
        // extra.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    public void checkCameraPermissionAndScan() {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permission requests exist only on API 23 and above, so older devices open the
        // scanner straight away. A denial is reported back through onPermissionsDenied.
        if (Build.VERSION.SDK_INT > 22 && !EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_tip_camera),
                    REQUEST_CAMERA_PERMISSION, perms);
        } else {
            startCaptureActivity();
        }
    }

    /**
     * 对应某个权限的提示内容
     */
    private void showPermissionDialog(final int requestCode, String message) {
        // The dialog cannot be dismissed by back or outside taps. "确定" asks for the permission
        // again, and "取消" only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> onPermissionDialogCancel(requestCode, dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Called from the dialog's "确定" button: it closes the dialog and, for the camera request code,
     * runs the permission check again, which shows the system request once more.
     */
    private void onPermissionDialogCancel(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                checkCameraPermissionAndScan();
                break;

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A granted camera permission goes straight to the scanner; other request codes are
        // ignored.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                startCaptureActivity();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The prompt text is used as the title of the settings dialog only.
        String prompt=getResources().getString(R.string.permission_tip_camera_denid);

        // When the permission is permanently denied, only system settings can grant it. The
        // settings dialog carries requestCode, so the return is handled in onActivityResult under
        // REQUEST_CAMERA_PERMISSION. Otherwise the in-app dialog offers to ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(prompt)
                    .setRationale("如果不打开摄像头权限，将无法扫描装置")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            showPermissionDialog(requestCode,"如果不打开摄像头权限，将无法扫描装置");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 弹出日期pop
     */
    private void showDatePicker(final String type, final ScanSaveVO scanSaveVO) {

        (new com.lxj.xpopup.XPopup.Builder(this)).asCustom(
                new DatePickerPopup(this, type, new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        if ("begin".equals(type)) {
                            scanSaveVO.setValidityBeginTime(date);
                        } else {
                            scanSaveVO.setValidityEndTime(date);
                        }
                    }
                })).show();

    }

}
