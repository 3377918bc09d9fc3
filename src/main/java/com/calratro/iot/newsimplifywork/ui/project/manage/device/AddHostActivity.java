/*
 * Collects the details of a new host on a transmission device and posts them to the server. A
 * scanned or passed-in unique code triggers a gateway-type lookup. That lookup sets the device
 * type, shows or hides the port, channel, parsing-method and controller rows, and fills the
 * channel and port choices. Dictionary loads fill the building or site list and the parsing
 * methods, while brand and model come back from a separate screen as activity results. Each picker
 * writes its choice into a field and remembers the index; Saripaar checks the annotated fields,
 * and only a passing check submits.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ProtocolCodeVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.params.AddHostParams;
import com.calratro.iot.newsimplifywork.vo.params.HostMOdelParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.event.Record;
import app.util.CachedUserInfoStore;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p> 添加设施 </p>
 */
public class AddHostActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, Validator.ValidationListener {

    /**
     * The only field declared as an EditText, so it is the one whose validation error is shown
     * inline; the others are reported by toast.
     */
    @BindView(R.id.edName)
    @NotEmpty(message = "主机名称不能为空")
    public EditText edName;

    /**
     * Its text, not scanCode, is the key the gateway lookup sends, so it must be set before
     * loadGatewayType runs. Tapping it leaves for another screen instead of allowing edits.
     */
    @BindView(R.id.edCode)
    @NotEmpty(message = "唯一标识不能为空")
    public TextView edCode;

    /**
     * Its label switches between site and building wording, depending on the industry type of the
     * cached user info.
     */
    @BindView(R.id.tvTypeName)
    public TextView tvTypeName;

    @BindView(R.id.tvBuild)
    @NotEmpty(message = "所属场所不能为空")
    public TextView tvBuild;

    @BindView(R.id.edPai)
    @NotEmpty(message = "主机品牌不能为空")
    public TextView edPai;

    @BindView(R.id.edXing)
    @NotEmpty(message = "主机型号不能为空")
    public TextView edXing;

    /**
     * Filled only by a successful gateway lookup, never by the user, so the device type cannot
     * pass validation until a code has been looked up.
     */
    @BindView(R.id.tvType)
    @NotEmpty(message = "传输装置类型不能为空")
    public TextView tvType;

    @BindView(R.id.edFang)
    @NotEmpty(message = "解析方法不能为空")
    public TextView edFang;

    @BindView(R.id.edTong)
    @NotEmpty(message = "所属通道不能为空")
    public TextView edTong;

    /**
     * Controller number; its row is hidden when the pass-through printer port is chosen.
     */
    @BindView(R.id.tvHao)
    @NotEmpty(message = "控制器号不能为空")
    public TextView tvHao;

    /**
     * Holds the chosen port label and carries no validation rule, since commPortType holds the
     * submitted value.
     */
    @BindView(R.id.tvXun)
    public TextView tvXun;

      /**
       * Port, channel, parsing-method and controller rows, shown or hidden together by the gateway
       * type that the lookup returns.
       */
      @BindView(R.id.llXun)
    public LinearLayout llXun;
     @BindView(R.id.llTong)
    public LinearLayout llTong;
     @BindView(R.id.llFang)
    public LinearLayout llFang;
     @BindView(R.id.llHao)
    public LinearLayout llHao;
    /**
     * Separators that follow the rows; line2 is hidden together with llFang when the gateway type
     * is 2.
     */
    @BindView(R.id.line1)
    public ImageView line1;
    @BindView(R.id.line2)
    public ImageView line2;
    @BindView(R.id.line3)
    public ImageView line3;

    /**
     * Tags that pick the request parameters in loadDictionary and, in showOptionPicker, the field
     * to fill, the index to remember and the title to show.
     */
    private static final int LOAD_BUILDINGS = 0;
    private static final int LOAD_BRANDS = 1;
    private static final int LOAD_MODELS = 2;
    private static final int LOAD_PROTOCOLS = 3;

    /**
     * Optional; when present it supplies the orgId for the building query and for the submitted
     * host.
     */
    private ProjectVO project;
    private Validator validator;
    private String initialCode;
    /**
     * Each list is replaced as a whole by a successful load. buildingIndex must point into
     * buildings when the host is submitted.
     */
    private List<DictionaryVO> buildings = new ArrayList<>();
    private List<DictionaryVO> brands = new ArrayList<>();
    private List<DictionaryVO> models = new ArrayList<>();
    private List<DictionaryVO> protocols = new ArrayList<>();
    private List<String> channelList = new ArrayList<>();

    /**
     * Holds the last name returned from either the brand screen or the model screen.
     */
    private String brandName = null;
    /**
     * Stays null until the brand screen returns a result, and tapping the model field is refused
     * while it is null. A result without the id extra leaves it at 0.
     */
    private Long manufacturerId;
    private RunWatchInfoVO runWatchInfo;
    /**
     * Last chosen position for each picker, passed back to the picker so it reopens at the
     * previous choice.
     */
    private int buildingIndex = 0;
    private int brandIndex = 0;
    private int modelIndex = 0;
    private int protocolIndex = 0;
    private int channelIndex = 0;
    private int commPortIndex = 0;

    /**
     * The value sent as the sid; it comes from the initial intent extra or from the scanner
     * result.
     */
    private String scanCode = null;

    /**
     * Filled by the gateway lookup with two entries for gate type 1 and three for gate type 2. It
     * is cleared before each refill, so repeated lookups do not add duplicates.
     */
    private List<String> commPortNames =  new ArrayList<>();

    /**
     * Set by a successful gateway lookup; submitAddHost reads its gate type and name, so a lookup
     * must have succeeded before the form is submitted.
     */
    private ProtocolCodeVO protocolCode;
    // 1: normal port, 2: printer parsing port, 3: printer pass-through port
    private int commPortType = 1;

    private static final int REQUEST_SCAN_CODE = 3;
    /**
     * Also used as the request code of the app-settings dialog, so returning from system settings
     * arrives in onActivityResult with this code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10000;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_add_host;
    }

    @Override
    public boolean isToolbarBackEnabled()
    {
        return true;
    }

    /**
     * Reads the optional project and initial code from the intent and starts the background loads.
     * When a code is passed in, it is shown in edCode and looked up silently, with isChannel 0, so
     * the type and rows are set before the user acts.
     */
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("设施详情");
        Intent intent = getIntent();
        if(intent.hasExtra("key_project")){
            project = (ProjectVO)getIntent().getSerializableExtra("key_project");
        }
        if(intent.hasExtra("extra_data")){
            initialCode = getIntent().getStringExtra("extra_data");
        }
        if(StringUtils.isNotBlank(initialCode)){
            edCode.setText(this.scanCode = initialCode);
            loadGatewayType(0);
        }

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The building or site list is loaded only when cached user info exists; with industry
        // type "4" it comes from the parts endpoint instead of the buildings endpoint.
        RunWatchInfoVO runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        this.runWatchInfo = runWatchInfo;
        if(runWatchInfo != null){
            if("4".equals(runWatchInfo.getAgencyIndustryType())){
                loadDictionary("http://service.example/app/important_parts",LOAD_BUILDINGS,0);
                tvTypeName.setText("所属场所：");
            }else {
                loadDictionary("http://service.example/app/buildings",LOAD_BUILDINGS,0);
                tvTypeName.setText("所属建筑：");
            }
        }

        // Parsing methods are always preloaded with picker 0, so opening that field later usually
        // needs no further request.
        loadDictionary("http://service.example/app/dictionary_datas/protocolCode/data",LOAD_PROTOCOLS,0);
        tvXun.setText("正常通信端口");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Routes the results of four screens: the scanner, the app settings opened after a permanent
     * denial, the brand screen (1009) and the model screen (1010).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_SCAN_CODE){
            if(data != null){
                // The scanned text is kept as the sid and written into edCode before the lookup,
                // because the lookup reads edCode.
                this.scanCode = data.getStringExtra("codedContent");
                edCode.setText(this.scanCode);
                loadGatewayType(0);
            }
        }else if(requestCode == REQUEST_CAMERA_PERMISSION){
            // After returning from system settings, the permission is checked again: scanning
            // starts if it was granted, otherwise the request repeats.
            if(EasyPermissions.hasPermissions(getContext(),Manifest.permission.CAMERA)){
                startScan();
            }else {
                requestCameraPermission();
            }
        }else if(requestCode == 1009){
            if(data != null){
                brandName = data.getStringExtra("extra_data");
                // The brand id is kept so that the model screen can be opened for this
                // manufacturer.
                manufacturerId = data.getLongExtra("key_part_data",0L);
                edPai.setText(brandName);
            }
        }else if(requestCode == 1010){
            if(data != null){
                brandName = data.getStringExtra("extra_data");
                edXing.setText(brandName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each tap first uses data already loaded and fetches with picker 1 only when none is there,
     * so the picker opens once the fetch returns.
     */
    @OnClick({R.id.tvBuild,R.id.edPai,R.id.edXing,R.id.edFang,R.id.edTong, R.id.btnNext,R.id.ivScan,R.id.edCode,R.id.llXun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBuild:
                if(this.buildings != null && this.buildings.size() > 0){
                    showOptionPicker(this.buildings,LOAD_BUILDINGS);
                }else if(runWatchInfo != null && "4".equals(runWatchInfo.getAgencyIndustryType())){
                    loadDictionary("http://service.example/app/important_parts",LOAD_BUILDINGS,1);
                }else {
                    loadDictionary("http://service.example/app/buildings",LOAD_BUILDINGS,1);
                }
                break;
            case R.id.edPai:
                Intent intent = new Intent(this,HostBrandActivity.class);
                intent.putExtra("key_type",1);
                startActivityForResult(intent,1009);
                break;
            case R.id.edXing:
                if(manufacturerId != null){
                    Intent i = new Intent(this,HostBrandActivity.class);
                    i.putExtra("key_type",2);
                    i.putExtra("extra_data",manufacturerId);
                    startActivityForResult(i,1010);
                }else {
                    showToast("请先选择品牌");
                }
                break;
            case R.id.edTong:
                // A channel cannot be chosen until edCode holds a code, because the channel list
                // comes from the gateway lookup for that code.
                if(!StringUtils.isNotBlank(edCode.getText().toString())){
                    showToast("请先扫描唯一码");
                }else {
                    if(channelList != null && channelList.size() > 0){
                        showChannelPicker(channelList);
                    }else {
                        loadGatewayType(1);
                    }
                }
                break;
            case R.id.ivScan:
                requestCameraPermission();
                break;
            case R.id.edFang:
                if(this.protocols != null && this.protocols.size() > 0){
                    showOptionPicker(this.protocols,LOAD_PROTOCOLS);
                }else {
                    loadDictionary("http://service.example/app/dictionary_datas/protocolCode/data",LOAD_PROTOCOLS,1);
                }
                break;
            case R.id.btnNext:
                // Validation runs asynchronously through the listener, which submits only when
                // every annotated field has passed.
                validator.validate();
                break;
            case R.id.edCode:
                // Tapping the code field replaces this screen with another screen for the same
                // project, instead of editing the code here.
                Intent i = new Intent(this,AddOnlySidActivity.class);
                i.putExtra("key_project",project);
                startActivity(i);
                finish();
                break;
            case R.id.llXun:
               // Before a successful lookup the list is empty, so the picker opens with no
               // entries.
               showCommPortPicker(commPortNames);
                break;
        }
    }

    /**
     * Confirming the rationale dialog asks for the camera permission again.
     */
    private void handlePermissionDialogCancel(int requestCode, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (requestCode == REQUEST_CAMERA_PERMISSION){
            requestCameraPermission();
        }
    }

    /**
     * Looks up the gateway type for the code shown in edCode, without using the cache.
     */
    private void loadGatewayType(final int isChannel){
        // The lookup URL is built from the text of edCode, not from scanCode, so callers set that
        // text before calling. An isChannel of 1 opens the channel picker once the load succeeds.
        // Errors show a message only for isChannel 1, and a reply whose code is not 201 leaves the
        // earlier gateway state as it was.
        String url = MessageFormat.format("http://service.example/app/transmission_devices/gateway_type/{0}",edCode.getText().toString());
        ApiRequests.getCached(getContext(), url, null,new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                if (isChannel == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(ResData resData) {
                // A reply only counts with code 201 and a non-blank body. Row visibility and port
                // names change only when the gateway type name is non-blank, but the channel list
                // is replaced in either case.
                if(resData.getCode() == 201 && StringUtils.isNotBlank(resData.getData())){
                    protocolCode = parseJsonObject(resData.getData(),ProtocolCodeVO.class);
                    if(StringUtils.isNotBlank(protocolCode.getGateTypeName())){
                        commPortNames.clear();
                        tvType.setText(protocolCode.getGateTypeName());
                        // Gate type 1 shows every row and offers the normal and parsing ports.
                        // Gate type 2 adds the pass-through port and hides the parsing-method row
                        // with its separator. Any other type hides all four rows.
                        if ("1".equals(protocolCode.getGateType())){
                            llXun.setVisibility(View.VISIBLE);
                            commPortNames.add("正常通讯端口");
                            commPortNames.add("打印机解析端口");

                            llTong.setVisibility(View.VISIBLE);
                            llFang.setVisibility(View.VISIBLE);
                            llHao.setVisibility(View.VISIBLE);

                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                        }else if("2".equals(protocolCode.getGateType())){
                            llXun.setVisibility(View.VISIBLE);
                            commPortNames.add("正常通讯端口");
                            commPortNames.add("打印机解析端口");
                            commPortNames.add("打印机透传端口");

                            llTong.setVisibility(View.VISIBLE);
                            llFang.setVisibility(View.GONE);
                            llHao.setVisibility(View.VISIBLE);

                            line1.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.GONE);
                            line3.setVisibility(View.VISIBLE);
                        }else {
                            llXun.setVisibility(View.GONE);
                            llTong.setVisibility(View.GONE);
                            llFang.setVisibility(View.GONE);
                            llHao.setVisibility(View.GONE);

                            line1.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                        }
                    }
                    // This may set channelList to null, which makes a later channel tap run the
                    // lookup again.
                    channelList = protocolCode.getChannelsList();
                    if(channelList != null && channelList.size() > 0){
                        if(isChannel == 1){
                            showChannelPicker(channelList);
                        }
                    }
                }
            }
        },CacheMode.NO_CACHE);
    }

    /**
     * Loads one dictionary list without the cache and stores it according to its type. The type
     * also chooses the query: buildings send the project orgId and, for industry type "4", page 1
     * with size 5000; models send the id of the selected brand; brands send page 1 with size 200;
     * protocols send no parameters.
     */
    private void loadDictionary(String url, final int type, final int picker){
        String jsonParams = null;
        if(type == LOAD_BUILDINGS){
            PaginationParams paginationParams = new PaginationParams();
            if(project != null){
                paginationParams.setOrgId(""+project.getOrgId());
            }
            if(runWatchInfo != null && "4".equals(runWatchInfo.getAgencyIndustryType())){
                paginationParams.setCurrentPage("1");
                paginationParams.setPageSize("5000");
            }
            jsonParams = paginationParams.toString();
        }else if(type == LOAD_MODELS){
            HostMOdelParams modelParams = new HostMOdelParams();
            // With no brands loaded, the model query goes out without a manufacturer id.
            if(brands != null && brands.size() > 0){
                modelParams.setMfId(""+brands.get(brandIndex).getId());
            }
            jsonParams = modelParams.toString();
        }else if(type == LOAD_BRANDS){
            PaginationParams paginationParams = new PaginationParams(1,200);
            jsonParams = paginationParams.toString();
        }
        ApiRequests.getCached(getContext(), url, jsonParams,new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e)
            {
                if (picker == 1) {
                    showToast("服务数据异常，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(ResData resData)
            {
                if(resData.getCode() == 201){
                    List<DictionaryVO> list = parseJsonArray(resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0){
                        // With picker 1 the new list is shown right away, before it is stored. The
                        // picker works on its own copy of the reference, so the store below does
                        // not affect it.
                        if(picker == 1){
                            showOptionPicker(list, type);
                        }
                        switch (type){
                            case LOAD_BUILDINGS:
                                buildings = list;
                                if(buildings != null && buildings.size() > 0){
                                    // The first building is written into the field as the default,
                                    // which matches buildingIndex starting at 0; later loads
                                    // overwrite the field text but keep the index.
                                    tvBuild.setText(buildings.get(0).getName());
                                }

                                break;
                            case LOAD_BRANDS:
                                brands = list;
                                break;
                            case LOAD_MODELS:
                                models = list;
                                break;
                            case LOAD_PROTOCOLS:
                                protocols = list;
                                break;
                        }
                    }else {
                        // An empty model list clears the model text, so a model from another brand
                        // is not left in the field.
                        if(type == LOAD_MODELS){
                            edXing.setText("");
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Shows the channels and writes the chosen name into edTong. The remembered channelIndex
     * preselects the last choice.
     */
    private void showChannelPicker(final List<String> options){
        if(options ==null){
            return;
        }
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                edTong.setText(options.get(options1));
                channelIndex = options1;
            }
        };

        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(),optionsSelectListener).build();
        pickerView.setTitleText("所属通道");
        pickerView.setSelectOptions(channelIndex);
        pickerView.setPicker(options);
        pickerView.show();
    }

    /**
     * Chooses the port by matching the label text. Pass-through gives type 3 and hides the
     * controller row, normal gives 1, and parsing gives 2; the last two show the row again. A
     * label that matches none of these leaves commPortType unchanged.
     */
    private void showCommPortPicker(final List<String> options){
        if(options ==null){
            return;
        }
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvXun.setText(options.get(options1));
                commPortIndex = options1;
                if("打印机透传端口".equals(options.get(options1))){
                    llHao.setVisibility(View.GONE);
                    commPortType = 3;
                }else if("正常通讯端口".equals(options.get(options1))){
                    llHao.setVisibility(View.VISIBLE);
                    commPortType = 1;
                }else if("打印机解析端口".equals(options.get(options1))){
                    llHao.setVisibility(View.VISIBLE);
                    commPortType = 2;
                }
            }
        };

        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(),optionsSelectListener).build();
        pickerView.setTitleText("通讯端口类型");
        pickerView.setSelectOptions(commPortIndex);
        pickerView.setPicker(options);
        pickerView.show();
    }

    /**
     * Shared picker for the dictionary lists. The type chooses which field receives the chosen
     * name, which index is stored and which title is shown.
     */
    private void showOptionPicker(final List<DictionaryVO> options, final int type)
    {
        if(options == null){
            return;
        }
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(type == LOAD_BUILDINGS){
                    tvBuild.setText(options.get(options1).getName());
                    buildingIndex = options1;
                }else if(type == LOAD_BRANDS){
                    // Choosing a brand stores its index, starts a model load for that brand and
                    // clears the model text, since the old model no longer fits.
                    edPai.setText(options.get(options1).getName());
                    brandIndex = options1;
                    loadDictionary("http://service.example/app/part_models",LOAD_MODELS,0);
                    edXing.setText("");
                }else if(type == LOAD_MODELS){
                    edXing.setText(options.get(options1).getName());
                    modelIndex = options1;
                }else if(type == LOAD_PROTOCOLS){
                    edFang.setText(options.get(options1).getName());
                    protocolIndex = options1;
                }
            }
        };

        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(),optionsSelectListener).build();
        if(type == LOAD_BUILDINGS){
            pickerView.setTitleText("所属建筑");
            pickerView.setSelectOptions(buildingIndex);
        }else if(type == LOAD_BRANDS){
            pickerView.setTitleText("主机品牌");
            pickerView.setSelectOptions(brandIndex);
        }else if(type == LOAD_MODELS){
            pickerView.setTitleText("主机型号");
            pickerView.setSelectOptions(modelIndex);
        }else if(type == LOAD_PROTOCOLS){
            pickerView.setTitleText("解析方法");
            pickerView.setSelectOptions(protocolIndex);
        }
        pickerView.setPicker(options);
        pickerView.show();
    }

    @Override
    public void onValidationSucceeded()
    {
        submitAddHost();
    }

    /**
     * Handles each failed field on its own: an EditText shows the message inline, and any other
     * view gets a toast, so several failures can give several toasts.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {
        for (ValidationError error: errors){
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if(view instanceof EditText){
                ((EditText)view).setError(message);
            }else {
                showToast(message);
            }
        }
    }

    /**
     * Builds the request from the field texts and the stored indexes. The channel and controller
     * texts are sent even when their rows are hidden, and the manufacturer id is sent as text.
     */
    private void submitAddHost(){
        AddHostParams params = new AddHostParams();
        if(project != null){
            params.setOrgId(""+project.getOrgId());
        }
        params.setName(edName.getText().toString().trim());
        params.setSid(scanCode);
        params.setGatewayTypeName(tvType.getText().toString().trim());
        params.setGatewayType(protocolCode.getGateType());
        params.setBuildingId(String.valueOf(buildings.get(buildingIndex).getId()));
        params.setManufacturer(""+manufacturerId);
        params.setModel(edXing.getText().toString());
        // A protocol id is added only when the gateway type name matches this exact label; it is
        // the value, not the id, of the chosen parsing method.
        if("用户信息传输装置".equals(protocolCode.getGateTypeName())){
            params.setProtocolId(String.valueOf(protocols.get(protocolIndex).getValue()));
        }
        params.setChannelNum(edTong.getText().toString());
        params.setControllerNum(tvHao.getText().toString());
        params.setCommunicationsPortType(commPortType);

        ApiRequests.postData(getContext(), "http://service.example/app/fire_control_hosts/add_by_transmissionDevice", params.toString(),new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // On code 201 the server message is shown, a refresh event is posted on the
                // default EventBus and the screen closes; any other code shows the message and
                // keeps the form.
                if(resData.getCode() == 201){
                    showLongToast(resData.getMessage());
                    EventBus.getDefault().post(new Record("event_refrsh"));
                    finish();
                } else {
                    showLongToast(resData.getMessage());
                }
            }
        });
    }

    /**
     * Opens the scanner for a result; the scanned text comes back to onActivityResult under
     * REQUEST_SCAN_CODE with the key codedContent.
     */
    private void startScan()
    {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = createScanConfig();
        intent.putExtra("zxingConfig",config);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
    }

    private ZxingConfig createScanConfig(){
        // 初始化ZxingConfig参数。
        ZxingConfig config = new ZxingConfig();
        // Beeps and vibrates on a hit, decodes barcodes as well as QR codes, and keeps the scan
        // frame from filling the screen.
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        return config;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(requestCode == REQUEST_CAMERA_PERMISSION){
            startScan();
        }
    }

    /**
     * Starts scanning when the camera permission is already held; otherwise it asks for it with a
     * reason message, and the outcome arrives through the EasyPermissions callbacks.
     */
    public void requestCameraPermission()
    {
        String[] perm = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (EasyPermissions.hasPermissions(getContext(),perm)) {
                startScan();
            }else {
                EasyPermissions.requestPermissions(this,"APP需要获取相机权限,以确保二维码功能正常使用",REQUEST_CAMERA_PERMISSION,perm);
            }
        }
    }

    /**
     * A permanent denial opens the settings dialog with the camera request code, so returning from
     * settings checks the permission again. A first denial shows the rationale dialog instead.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        String permissionName = "";
        int settingsRequestCode = 0;
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            permissionName = "相机权限已经被您拒绝";
            settingsRequestCode = REQUEST_CAMERA_PERMISSION;
        }
        // 已经拒绝，不再询问，去开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(permissionName)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(settingsRequestCode)
                    .build()
                    .show();
        }else {
            // 第一次拒绝，短暂提示
            showPermissionRationale(requestCode);

        }
    }

    /**
     * A non-cancelable reminder: cancel only closes it, and confirm asks for the permission again
     * through handlePermissionDialogCancel. Any request code other than the camera one gets empty
     * text.
     */
    private void showPermissionRationale(int request) {
        String content = "";
        if (request == REQUEST_CAMERA_PERMISSION){
            content = "拒绝该项权限，扫描功能将不能使用";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("提醒")
                .setMessage(content)
                .setNegativeButton("取消",
                        (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定",(dialog, which) -> handlePermissionDialogCancel(request,dialog,which))
                .setCancelable(false)
                .create()
                .show();
    }
}
