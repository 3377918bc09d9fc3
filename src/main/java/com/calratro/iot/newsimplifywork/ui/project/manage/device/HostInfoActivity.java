/*
 * Shows one host's stored details and lets the user edit and resubmit them. initCommon reads the
 * host and optional project from the intent and locks the form. initData requests the host detail
 * and preloads the dictionary lists; the detail response fills the fields, sets which rows are
 * visible from the gateway type, and builds the port-type options. Taps on a field open an
 * OptionsPickerView, first fetching its list when none is held, and each choice stores the index
 * or id that the next picker or submitHost reads. The edit menu item first unlocks the form, then
 * runs Saripaar validation; success posts the form to the host endpoint, broadcasts a refresh
 * Record and closes the screen.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ProtocolCodeVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.params.AddHostParams;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.HostMOdelParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.event.Record;
import app.util.CachedUserInfoStore;
import app.util.StringUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主机信息页面
 */

public class HostInfoActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Label in front of tvBuild; initData sets it to the place wording or the building wording,
     * depending on the agency industry type.
     */
    @BindView(R.id.tvTypeName)
    public TextView tvTypeName;
    @BindView(R.id.edName)
    @NotEmpty(message = "主机名称不能为空")
    public EditText edName;
    /**
     * setFieldsEnabled never touches this field. Its text is the unique code that loadGatewayType
     * puts into its URL, and submitHost sends it as sid.
     */
    @BindView(R.id.edCode)
    public EditText edCode;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvBuild)
    @NotEmpty(message = "所属建筑不能为空")
    public TextView tvBuild;
    @BindView(R.id.edPai)
    @NotEmpty(message = "主机品牌不能为空")
    public TextView edPai;
    @BindView(R.id.edXing)
    @NotEmpty(message = "主机型号不能为空")
    public TextView edXing;
    @BindView(R.id.edFang)
    @NotEmpty(message = "解析方法不能为空")
    public TextView edFang;
    @BindView(R.id.edTong)
    @NotEmpty(message = "所属通道不能为空")
    public TextView edTong;
    @BindView(R.id.tvHao)
    @NotEmpty(message = "控制器号不能为空")
    public TextView tvHao;
    /**
     * Display only: filled from the detail's points count and never submitted.
     */
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvXun)
    public TextView tvXun;
    /**
     * Status label from the detail; submitHost turns its text back into a numeric state code.
     */
    @BindView(R.id.tvZhuang)
    public TextView tvZhuang;
    /**
     * Row for the communication port type; a tap on it opens showPortTypePicker, but only while
     * setFieldsEnabled has enabled it.
     */
    @BindView(R.id.llXun)
    public LinearLayout llXun;
    /**
     * llTong, llHao and llFang are the optional rows; gateway type and port type decide which of
     * them are visible.
     */
    @BindView(R.id.llTong)
    public LinearLayout llTong;
    @BindView(R.id.llHao)
    public LinearLayout llHao;
    @BindView(R.id.llFang)
    public LinearLayout llFang;
    /**
     * Separators that are switched together with the rows: line1 with llTong, line2 with llHao,
     * line3 with llFang.
     */
    @BindView(R.id.line1)
    public ImageView line1;
    @BindView(R.id.line2)
    public ImageView line2;
    @BindView(R.id.line3)
    public ImageView line3;

    /**
     * Type tags passed to loadList and showPicker; each tag picks the request params, the list
     * that receives the result and the picker title. TYPE_PARSE_METHOD sends no params.
     */
    private static final int TYPE_BUILDING=0;
    private static final int TYPE_MANUFACTURER=1;
    private static final int TYPE_MODEL=2;
    private static final int TYPE_PARSE_METHOD=3;
    /**
     * 所属建筑索引：默认为0
     */
    private int buildingIndex = 0;
    /**
     * 主机品牌索引：默认为0
     */
    private int manufacturerIndex = 0;
    /**
     * 主机型号索引：默认为0
     */
    private int modelIndex = 0;
    /**
     * 解析方法索引：默认为0
     */
    private int parseMethodIndex = 0;
    /**
     * 所属通道索引：默认为0
     */
    private int channelIndex = 0;
    /**
     * 通讯端口索引：默认为0
     */
    private int portTypeIndex = 0;

    /**
     * Taken from the cached user store in initData. loadList and onViewClicked both test its
     * agency industry type "4" to choose important parts over buildings.
     */
    private RunWatchInfoVO runWatchInfo;

    /**
     * 所属建筑
     */
    private List<DictionaryVO> buildings = new ArrayList<>();
    /**
     * 主机品牌
     */
    private List<DictionaryVO> manufacturers = new ArrayList<>();
    /**
     * 主机型号
     */
    private List<DictionaryVO> models = new ArrayList<>();
    /**
     * 解析方法
     */
    private List<DictionaryVO> parseMethods = new ArrayList<>();
    /**
     * 所属通道
     */
    private List<String> channels = new ArrayList<>();
    /**
     * 通讯端口类型
     */
    private List<String> portTypes = new ArrayList<>();

    /**
     * Host from the "extra_data" extra. Its id drives both the detail request and the submitted
     * id, and its gateway type code is sent back unchanged.
     */
    private HostManageVO hostManage;
    /**
     * Detail returned by the server; submitHost falls back to its gateway type name when no
     * unique-code lookup has run.
     */
    private HostManageVO hostDetail;
    /**
     * Set only by loadGatewayType, which runs only when the channel field is tapped while no
     * channels are held.
     */
    private ProtocolCodeVO protocolCode;
    private Validator validator;
    /**
     * Optional; when present it supplies the toolbar title and the org id for the building request
     * and the submit.
     */
    private ProjectVO project;
    // 通讯端口类型：1正常；2解析；3透传，默认为1；
    private int communicationsPortType=1;
    /**
     * Boxed so that null means no brand is known yet; the model request prefers it over
     * manufacturers.get(manufacturerIndex).
     */
    private Long manufacturerId;
    /** Like manufacturerId: the building and parse method ids that submitHost sends. */
    private String buildingId, protocolId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_host_info;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The Validator scans this activity's @NotEmpty fields. Its results come back through the
        // two ValidationListener methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);
        Intent intent = getIntent();
        if(intent.hasExtra("extra_data")){
            hostManage = (HostManageVO) intent.getSerializableExtra("extra_data");
        }
        if(intent.hasExtra("key_project")){
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if(project!=null&& StringUtil.isNotBlank(project.getName())){
            setToolbarTitle(project.getName());
        }
        // The form opens read-only. Only the "编辑" menu item calls setFieldsEnabled(true).
        setFieldsEnabled(false);
    }

    /**
     * 设置字段状态
     */
    private void setFieldsEnabled(boolean enabled) {
        // edCode, tvNum, tvXun and tvZhuang are not switched here; the port type row is controlled
        // through its container llXun instead.
        edName.setEnabled(enabled);
        tvType.setEnabled(enabled);
        tvBuild.setEnabled(enabled);
        edPai.setEnabled(enabled);
        edXing.setEnabled(enabled);
        edTong.setEnabled(enabled);
        edFang.setEnabled(enabled);
        tvHao.setEnabled(enabled);
        // Disabling the views stops their clicks from reaching onViewClicked, so no picker can
        // open while the form is locked.
        llXun.setEnabled(enabled);
    }

    @Override
    public void initData() {
        super.initData();
        // The id is turned into a String here, so MessageFormat in loadHostDetail inserts it as
        // is; a numeric argument would get locale grouping, such as 12345 becoming "12,345". The
        // request is asynchronous, so the detail may arrive before or after the lists requested
        // below.
        loadHostDetail(""+hostManage.getId());
        // Must be assigned before the loadList calls, because the building branch of loadList
        // reads it to decide on paging.
        runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if (runWatchInfo != null) {
            // When runWatchInfo is null, no building list is preloaded; tapping the building field
            // later requests /buildings with the picker enabled.
            if ("4".equals(runWatchInfo.getAgencyIndustryType())) {
                //重点部位
                loadList("http://server.example/api/important_parts", TYPE_BUILDING, 0);
                tvTypeName.setText("所属场所：");
            } else {
                loadList("http://server.example/api/buildings", TYPE_BUILDING, 0);
                tvTypeName.setText("所属建筑：");
            }
        }
        // Brands and parse methods are loaded silently (isShowPicker 0), so a later tap can open
        // its picker at once. Models are not preloaded because they depend on the chosen brand.
        loadList("http://server.example/api/manufacturers", TYPE_MANUFACTURER, 0);
        loadList("http://server.example/api/dictionary_datas/protocolCode/data", TYPE_PARSE_METHOD, 0);
    }

    /**
     * 加载主机信息
     */
    private void loadHostDetail(String hostId){
        BaseParams params = new BaseParams();
        // Host detail request params; the product line value is fixed.
        params.setProductLineType("2");
        String url= MessageFormat.format("http://server.example/api/fire_control_hosts/{0}",hostId);
        // NO_CACHE makes the detail request go to the server each time.
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                // Only code 201 counts as success. Other codes leave the form unchanged and show
                // no message; network errors show one.
                if (res.getCode() == 201) {
                    hostDetail = parseJsonObject(res.getData(), HostManageVO.class);
                    if (hostDetail != null) {
                        // Cleared first so the options are rebuilt, not appended, each time a
                        // detail arrives.
                        portTypes.clear();
                        // Storing the detail's brand id makes a later model request filter by this
                        // brand even if the brand picker is never opened.
                        manufacturerId =Long.parseLong(hostDetail.getManufacturer());
                        // buildingId and protocolId start from the detail, so a submit without
                        // touching those pickers sends the stored values back.
                        buildingId = hostDetail.getBuildingId();
                        protocolId = hostDetail.getProtocolId();
                        edName.setText(hostDetail.getName());
                        //所属场所=所属建筑
                        tvBuild.setText(hostDetail.getBuildingName());
                        edPai.setText(hostDetail.getManufacturerName());
                        edXing.setText(hostDetail.getModel());
                        edFang.setText(hostDetail.getMethodCommunicationName());
                        edTong.setText(hostDetail.getChannelNum());
                        tvHao.setText(hostDetail.getControllerNum());
                        tvType.setText(hostDetail.getGatewayTypeName());
                        edCode.setText(hostDetail.getTransmissionDeviceSid());
                        tvNum.setText(hostDetail.getPointsNum());
                        tvZhuang.setText(hostDetail.getStateName());
                        tvXun.setText(hostDetail.getCommunicationsPortTypeName());
                        // Parsed only when present; a blank value keeps the default of 1.
                        if(StringUtil.isNotBlank(hostDetail.getCommunicationsPortType())){
                            communicationsPortType=Integer.parseInt(hostDetail.getCommunicationsPortType());
                        }
                        // Gateway type "1" shows all three optional rows and offers two port
                        // types. "2" always shows the channel row, hides the controller row when
                        // the port type is "3", and offers three port types. Any other value hides
                        // all optional rows and leaves portTypes empty.
                        if("1".equals(hostDetail.getGatewayType())){
                            //"所属通道","解析端口","所属控制器号"
                            llTong.setVisibility(View.VISIBLE);
                            llFang.setVisibility(View.VISIBLE);
                            llHao.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            portTypes.add("正常通讯端口");
                            portTypes.add("打印机解析端口");
                        }else if("2".equals(hostDetail.getGatewayType())){
                            // This branch does not touch llFang or line3, so they keep their
                            // current visibility.
                            if("3".equals(hostDetail.getCommunicationsPortType())){
                                llTong.setVisibility(View.VISIBLE);
                                llHao.setVisibility(View.GONE);
                                line1.setVisibility(View.VISIBLE);
                                line2.setVisibility(View.GONE);
                            }else {
                                llTong.setVisibility(View.VISIBLE);
                                llHao.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.VISIBLE);
                                line2.setVisibility(View.VISIBLE);
                            }

                            portTypes.add("正常通讯端口");
                            portTypes.add("打印机解析端口");
                            portTypes.add("打印机透传端口");
                        }else{
                            llTong.setVisibility(View.GONE);
                            llFang.setVisibility(View.GONE);
                            llHao.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onError(ApiException e) {
                // Only transport or parse errors reach this method; non-201 codes are handled
                // silently above.
                showToast("服务数据异常，请稍后重试！");
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 根据设备唯一码获取网关类型
     */
    private void loadGatewayType(int isShowPicker) {
        // Uses whatever edCode currently holds. The only caller, the channel click, first checks
        // that the code is not blank.
        String url=MessageFormat.format("http://server.example/api/transmission_devices/gateway_type/{0}",edCode.getText().toString());
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    protocolCode = parseJsonObject(res.getData(), ProtocolCodeVO.class);
                    // Overwrites the gateway type name taken from the detail; submitHost sends
                    // this text as gatewayTypeName.
                    tvType.setText(protocolCode.getGateTypeName());
                    // Replaces the channel list with the server's list, which may be null; the
                    // check below then skips the picker.
                    channels =protocolCode.getChannelsList();

                    if(channels!=null&&channels.size()>0){
                        if(isShowPicker==1){
                            showChannelPicker(channels);
                        }
                    }
                    // Chooses visibility by the gateway type name, unlike loadHostDetail, which
                    // uses the type code. The "传输网关" branch leaves llFang and line3 as they are.
                    // portTypes is not rebuilt here.
                    if("用户信息传输装置".equals(protocolCode.getGateTypeName())){
                        llTong.setVisibility(View.VISIBLE);
                        llFang.setVisibility(View.VISIBLE);
                        llHao.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.VISIBLE);
                    }else if("传输网关".equals(protocolCode.getGateTypeName())){
                        llTong.setVisibility(View.VISIBLE);
                        llHao.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                    }else{
                        llTong.setVisibility(View.GONE);
                        llFang.setVisibility(View.GONE);
                        llHao.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 加载数据字典数据
     * @param url 数据字典接口地址
     * @param type 标记：0所属建筑；1主机品牌；2主机型号；3解析方法
     * @param isShowPicker 是否显示数据选择器：0否；1是
     */
    private void loadList(final String url, final int type, final int isShowPicker) {
        // Stays null for TYPE_PARSE_METHOD, so that request carries no params.
        String params = null;
        if(type==TYPE_BUILDING){
            //获取所属建筑
            PaginationParams p = new PaginationParams();
            if (project != null) {
                p.setOrgId("" + project.getOrgId());
            }
            // Important parts are fetched as page 1 with 5000 rows; plain buildings use
            // PaginationParams as constructed, plus the org id.
            if (runWatchInfo != null && "4".equals(runWatchInfo.getAgencyIndustryType())) {
                //重点部位：从第1页开始加载，页面大小为5000
                p.setCurrentPage("1");
                p.setPageSize("5000");
            }
            params = p.toString();
        }else if(type==TYPE_MODEL){
            //主机型号
            HostMOdelParams p = new HostMOdelParams();
            // Example: with manufacturerId 7 the filter is mfId "7". With no id and a preloaded
            // brand list, the id at manufacturerIndex (0 by default) is used. With neither, mfId
            // is left unset.
            if(manufacturerId!=null){
                p.setMfId(""+manufacturerId);
            }else if(manufacturers!=null&&manufacturers.size()>0){
                p.setMfId(""+manufacturers.get(manufacturerIndex).getId());
            }
            params=p.toString();
        }else if(type==TYPE_MANUFACTURER){
            //主机品牌
            PaginationParams p = new PaginationParams(1,200);
            params = p.toString();
        }
        // CACHEANDREMOTEDISTINCT may call onSuccess once for cached data and again for differing
        // remote data; the list is replaced on every call.
        ApiRequests.getCached(getContext(), url, params, new ApiCallback<ResData>() {
            // Cached and remote data that differ answer twice; the picker opens for the first only.
            private boolean pickerShown = false;

            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    List<DictionaryVO> items = parseJsonArray(res.getData(), DictionaryVO.class);
                    if (items != null && items.size() > 0) {
                        // The picker opens with the fresh items before they are stored.
                        if (isShowPicker == 1 && !pickerShown) {
                            pickerShown = true;
                            showPicker(items, type);
                        }
                        // Each list is swapped as a whole, so later taps read the newest response.
                        switch (type){
                            case TYPE_BUILDING:
                                buildings = items;
                                break;
                            case TYPE_MANUFACTURER:
                                manufacturers = items;
                                break;
                            case TYPE_MODEL:
                                models = items;
                                break;
                            case TYPE_PARSE_METHOD:
                                parseMethods = items;
                                break;
                        }

                    }else{
                        // An empty model result clears the model text, so a model from another
                        // brand is not left showing.
                        if(type==TYPE_MODEL){
                            edXing.setText("");
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Silent preloads fail without a message; only loads started by a tap tell the
                // user.
                if (isShowPicker == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * 显示数据选择器
     * @param types 需要显示的数据
     * @param type 标记：0所属建筑；1主机品牌；2主机型号；3解析方法
     */
    private void showPicker(final List<DictionaryVO> types, final int type) {
        // Null lists return early; each call builds a new picker.
        if (types == null) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same types list the picker shows, so types.get(options1) is
                // the row the user saw.
                if(type==TYPE_BUILDING){
                    //所属建筑
                    tvBuild.setText(types.get(options1).getName());
                    // The index makes the next opening preselect this row; the id is what
                    // submitHost sends.
                    buildingIndex=options1;
                    buildingId=String.valueOf(types.get(options1).getId());
                }else if (type==TYPE_MANUFACTURER){
                    //主机品牌
                    edPai.setText(types.get(options1).getName());
                    // The index and id are stored before loadList runs because the model request
                    // reads them to build its brand filter. The model
                    // text is cleared so a model of the previous brand is not left beside the new
                    // brand.
                    manufacturerIndex=options1;
                    manufacturerId=types.get(options1).getId();
                    // Loaded silently with isShowPicker 0; the model picker opens only when the
                    // model field is tapped, which requests the list again.
                    loadList("http://server.example/api/part_models",TYPE_MODEL,0);
                    edXing.setText("");
                } else if(type==TYPE_MODEL){
                    //主机型号
                    edXing.setText(types.get(options1).getName());
                    // Only the index is kept; submitHost sends the model's displayed text, not an
                    // id.
                    modelIndex=options1;
                }else if (type==TYPE_PARSE_METHOD){
                    //解析方法
                    edFang.setText(types.get(options1).getName());
                    parseMethodIndex=options1;
                    // Parse methods store getValue() as their id, while buildings and brands use
                    // getId().
                    protocolId=types.get(options1).getValue();
                }
            }
        }).build();
        // Each type gets its title and preselects the index saved from its last choice, 0 at
        // first.
        if(type==TYPE_BUILDING){
            //设置标题
            picker.setTitleText("所属建筑");
            //设置默认选中
            picker.setSelectOptions(buildingIndex);
        }else if (type==TYPE_MANUFACTURER){
            //设置标题
            picker.setTitleText("主机品牌");
            //设置默认选中
            picker.setSelectOptions(manufacturerIndex);
        }else if (type==TYPE_MODEL){
            //设置标题
            picker.setTitleText("主机型号");
            //设置默认选中
            picker.setSelectOptions(modelIndex);
        }else if (type==TYPE_PARSE_METHOD){
            //设置标题
            picker.setTitleText("解析方法");
            //设置默认选中
            picker.setSelectOptions(parseMethodIndex);
        }
        // 设置内容
        picker.setPicker(types);
        // 打开选择器
        picker.show();
    }

    /**
     * 显示通道选择器
     * @param types 所属通道
     */
    private void showChannelPicker(final List<String> types) {
        // Channels are plain strings; the chosen text is what submitHost sends as the channel
        // number.
        if (types == null) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //所属通道
                edTong.setText(types.get(options1));
                // Saved so the next opening preselects this channel.
                channelIndex = options1;
            }
        }).build();
        picker.setTitleText("所属通道");
        picker.setSelectOptions(channelIndex);
        picker.setPicker(types);
        picker.show();
    }

    /**
     * 显示通讯端口类型选择器
     * @param types 通讯端口类型
     */
    private void showPortTypePicker(final List<String> types) {
        if (types == null) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //设置通讯端口类型
                tvXun.setText(types.get(options1));
                portTypeIndex = options1;
                // Port types are matched by label: "正常通讯端口" gives 1, "打印机解析端口" gives 2 and
                // "打印机透传端口" gives 3. Pass-through hides the controller row, the same rule
                // loadHostDetail applies for gateway type "2".
                if("打印机透传端口".equals(types.get(options1))){
                    llHao.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    communicationsPortType=3;
                }else if("正常通讯端口".equals(types.get(options1))){
                    llHao.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    communicationsPortType=1;
                }else if("打印机解析端口".equals(types.get(options1))){
                    llHao.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    communicationsPortType=2;
                }
            }
        }).build();
        picker.setTitleText("通讯端口类型");
        picker.setSelectOptions(portTypeIndex);
        picker.setPicker(types);
        picker.show();
    }

    /**
     * ButterKnife binds these six views to this handler; disabled views never reach it.
     */
    @OnClick({R.id.tvBuild, R.id.edPai, R.id.edXing, R.id.edTong, R.id.edFang,R.id.llXun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBuild:
                //所属建筑
                if (buildings != null && buildings.size() > 0) {
                    // The field keeps its current name until a building is chosen in the picker.
                    showPicker(buildings,TYPE_BUILDING);
                } else if (runWatchInfo != null && "4".equals(runWatchInfo.getAgencyIndustryType())) {
                    // isShowPicker 1 opens the picker once the list arrives and shows a toast if
                    // the request fails.
                    loadList("http://server.example/api/important_parts", TYPE_BUILDING, 1);
                } else {
                    loadList("http://server.example/api/buildings", TYPE_BUILDING, 1);
                }
                break;
            case R.id.edPai:
                //主机品牌
                if (manufacturers != null && manufacturers.size() > 0) {
                    showPicker(manufacturers, TYPE_MANUFACTURER);
                } else {
                    loadList("http://server.example/api/manufacturers", TYPE_MANUFACTURER, 1);
                }
                break;
            case R.id.edXing:
                //主机型号
                if (manufacturers != null && manufacturers.size() > 0) {
                    // Models are requested again on every tap because they depend on the current
                    // brand. The guard checks only that brands are loaded, not that one has been
                    // chosen.
                    loadList("http://server.example/api/part_models", TYPE_MODEL, 1);
                }else{
                    showToast("请先选择品牌");
                }
                break;
            case R.id.edTong:
                //所属通道
                if (StringUtils.isNotBlank(edCode.getText().toString())) {
                    // Channels come from the unique-code lookup, so a unique code is required
                    // first. Once they are held, later taps reuse them.
                    if (channels != null && channels.size() > 0) {
                        showChannelPicker(channels);
                    }else{
                        loadGatewayType(1);
                    }
                }else{
                    showToast("请先扫描唯一码");
                }
                break;
            case R.id.edFang:
                //解析方法
                if (parseMethods != null && parseMethods.size() > 0) {
                    showPicker(parseMethods, TYPE_PARSE_METHOD);
                }else{
                    loadList("http://server.example/api/dictionary_datas/protocolCode/data",TYPE_PARSE_METHOD,1);
                }
                break;
            case R.id.llXun:
                // portTypes is filled only by loadHostDetail; before the detail arrives, or for
                // other gateway types, the list is empty.
                showPortTypePicker(portTypes);
                break;
        }
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    /**
     * The item's title serves as the mode flag: "编辑" unlocks the form and changes the title to
     * "完成"; any other title starts validation. Both paths fall through to the super call.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.action_edit){
            if ("编辑".equals(item.getTitle().toString())) {
                setFieldsEnabled(true);
                item.setTitle("完成");
                setToolbarTitle("主机编辑");
            } else {
                //校验
                validate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void validate(){
        // Saripaar checks every @NotEmpty field, then calls either onValidationFailed or
        // onValidationSucceeded.
        validator.validate();
    }

    /**
     * 校验失败
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing TextView produces its own toast, so several empty fields show toasts one
        // after another.
        for (ValidationError error: errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    /**
     * 校验成功
     */
    @Override
    public void onValidationSucceeded() {
        // The submit runs only after every annotated field has passed.
        submitHost();
    }

    /**
     * 提交主机信息
     */
    private void submitHost() {
        // The request is built from the current field text plus the ids stored by loadHostDetail
        // and the pickers.
        AddHostParams addHost = new AddHostParams();
        if (project != null) {
            addHost.setOrgId("" + project.getOrgId());
        }
        //主机ID
        addHost.setId(""+hostManage.getId());
        //主机名称
        addHost.setName(edName.getText().toString().trim());
        //唯一码
        addHost.setSid(edCode.getText().toString());
        //网关类型
        addHost.setGatewayTypeName(tvType.getText().toString().trim());
        // The gateway type code always comes from the intent's host, while the name comes from
        // tvType, which loadGatewayType may have changed.
        addHost.setGatewayType(hostManage.getGatewayType());
        //所属建筑
        addHost.setBuildingId(buildingId);
        //主机品牌
        addHost.setManufacturer(""+manufacturerId);
        //主机型号
        addHost.setModel(edXing.getText().toString());
        //解析方法：仅当网关类型为用户信息传输装置时提交
        if(protocolCode!=null&& StringUtil.isNotBlank(protocolCode.getGateTypeName())){
            //按唯一码查询到的网关类型
            if("用户信息传输装置".equals(protocolCode.getGateTypeName())){
                // A unique-code lookup takes precedence over the detail. protocolId is sent only
                // when the gateway type name equals "用户信息传输装置"; otherwise it is left unset.
                addHost.setProtocolId(protocolId);
            }
        }else if(StringUtil.isNotBlank(hostDetail.getGatewayTypeName())) {
            //主机详情中的网关类型
            if("用户信息传输装置".equals(hostDetail.getGatewayTypeName())){
                addHost.setProtocolId(protocolId);
            }
        }
        //所属通道
        addHost.setChannelNum(edTong.getText().toString());
        //控制器号
        addHost.setControllerNum(tvHao.getText().toString());
        //通讯端口类型：1正常；2解析；3透传
        addHost.setCommunicationsPortType(communicationsPortType);
        //状态
        if(StringUtil.isNotBlank(tvZhuang.getText().toString())){
            // Status labels map to codes "0" to "10", for example "报警" to "2". A blank or unknown
            // label leaves the state unset.
            if("上线".equals(tvZhuang.getText().toString())){
                addHost.setState("0");
            }else if("离线".equals(tvZhuang.getText().toString())){
                addHost.setState("1");
            }else if("报警".equals(tvZhuang.getText().toString())){
                addHost.setState("2");
            }else if("预警".equals(tvZhuang.getText().toString())){
                addHost.setState("3");
            }else if("故障".equals(tvZhuang.getText().toString())){
                addHost.setState("4");
            }else if("正常".equals(tvZhuang.getText().toString())){
                addHost.setState("5");
            }else if("屏蔽".equals(tvZhuang.getText().toString())){
                addHost.setState("6");
            }else if("恢复".equals(tvZhuang.getText().toString())){
                addHost.setState("7");
            }else if("启动".equals(tvZhuang.getText().toString())){
                addHost.setState("8");
            }else if("停止".equals(tvZhuang.getText().toString())){
                addHost.setState("9");
            }else if("反馈".equals(tvZhuang.getText().toString())){
                addHost.setState("10");
            }
        }
        String model = addHost.toString();

        // onStart shows the progress dialog and onFinish dismisses it, wrapping both the success
        // and the error path.
        ApiRequests.submitData(getContext(), "http://server.example/api/fire_control_hosts", model, new ApiCallback<ResData>() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData res) {
                // On 201 the server message is shown, a Record carrying "event_refrsh" is posted
                // on the default EventBus, and finish() closes this screen.
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh"));
                    finish();
                } else{
                    // Any other code keeps the screen open in edit mode and shows the server's
                    // message, so the user can correct the form and submit again.
                    showToast(res.getMessage());
                }
            }
        });
    }
}
