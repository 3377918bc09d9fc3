/*
 * Shows a form that creates a new measure point or views and edits an existing one, and posts the
 * result to the measure point service. initData reads an optional key_id extra. With an id, the
 * form starts read-only, loadPoint fetches the point, fillForm fills the views, and the menu
 * toggles editing. Without one, the form starts editable and shows btnOk. The part and point type
 * codes live in fields that fillForm, the type picker and the switch icon all write, and save()
 * copies them into the point before choosing which fields to send. The menu's second tap and btnOk
 * both run the Saripaar validator, and only its success callback calls save(), so a new code pair
 * needs handling in fillForm, save and onViewClicked alike.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.GalmeTiaVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.common.SerializationUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 点位新增和编辑界面
 */
public class PointModifyActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Tags a loadDictionary request whose result is the unit list; loadDictionary acts on no other
     * flag value.
     */
    private static final int FLAG_LOAD_UNITS = 0x01;

    private ProjectVO project;
    /**
     * Non-blank when an existing point is opened; it switches initData to read-only mode and makes
     * onPrepareOptionsMenu show the menu.
     */
    private String pointId;
    @NotEmpty(message = "名称不能为空")
    @BindView(R.id.etName)
    public EditText etName;
    @NotEmpty(message = "系数不能为空")
    @BindView(R.id.etCoefficient)
    public EditText etCoefficient; // 系数
    @NotEmpty(message = "量程不能为空")
    @BindView(R.id.etZui)
    public EditText etZui; // 量程

    @BindView(R.id.llWater)
    public LinearLayout llWater;

    @BindView(R.id.ivSwich)
    public ImageView ivSwich; //切换水位、水压图标

    @BindView(R.id.etXing)
    public TextView etXing;//水位、水压

    @BindView(R.id.ivCoe)
    public ImageView ivCoe;

    @BindView(R.id.llCoe)
    public LinearLayout llCoe;

    @BindView(R.id.ivCoe1)
    public ImageView ivCoe1;

    @BindView(R.id.llCoe1)
    public LinearLayout llCoe1;

    @BindView(R.id.etCoe)
    public TextView etCoe;//量程系数

    @BindView(R.id.ivNew)
    public ImageView ivNew;

    @BindView(R.id.llType)
    public LinearLayout llType;

    @BindView(R.id.ivType)
    public ImageView ivType;

    @BindView(R.id.tvType)
    public TextView tvType;

    @BindView(R.id.ivHeight)
    public ImageView ivHeight;

    @BindView(R.id.llHeight)
    public LinearLayout llHeight;

    @BindView(R.id.tvUni1)
    public TextView tvUni1;


    @BindView(R.id.tvHigh)
    @NotEmpty(message = "高度不能为空")
    public EditText tvHigh;//高度


    @BindView(R.id.tvArea)
    @NotEmpty(message = "面积不能为空")
    public EditText tvArea;//面积



    @BindView(R.id.tvUni2)
    public TextView tvUni2;

    @BindView(R.id.tvUni3)
    public TextView tvUni3;

    @BindView(R.id.llArea)
    public LinearLayout llArea;

    @BindView(R.id.etLowVal)
    public EditText etLowVal;//最小值

    @BindView(R.id.etHighVal)
    public EditText etHighVal;//最大值

    @BindView(R.id.edOffset)
    public EditText edOffset; // 偏移
    @BindView(R.id.llOffset)
    public LinearLayout llOffset;
    @BindView(R.id.llNew)
    public LinearLayout llNew;

    @BindView(R.id.rgShow)
    public RadioGroup rgShow;
    @BindView(R.id.btnOk)
    public Button btnOk;

    @BindView(R.id.layout)
    public LinearLayout layout;

    @BindView(R.id.llUnit)
    public LinearLayout llUnit;//流量最大值，最小值

    @BindView(R.id.llPoint)
    public LinearLayout llPoint;
    @BindView(R.id.etLiangSmall)
    public EditText etLiangSmall;
    @BindView(R.id.etLiangBig)
    public EditText etLiangBig;
    @BindView(R.id.etUnit)
    public TextView etUnit;

    /**
     * Working model for the form: replaced by the loaded point in loadPoint, updated by the radio
     * listener and the type picker, then filled from the inputs and sent by save().
     */
    private GalmeTiaVO point = new GalmeTiaVO();
    private List<DictionaryVO> unitTypes = new ArrayList<>(); // 巡检点位单位

    private List<String> typeNames = new ArrayList<>();
    private int counter = 0;
    /**
     * Current part and point type codes; fillForm, showPointTypePicker and the ivSwich handler set
     * them, and save() copies them into point before picking which fields to store.
     */
    private  String pointTypeCode;
    private  String partTypeCode;

    private int decimalPlaces = 2; //输入框只能输入两位小数
    /**
     * Created in initCommon and bound to this activity's annotated fields; its validate() is the
     * only route to save().
     */
    private Validator validator;
    /**
     * Last item passed to onOptionsItemSelected. It stays null in create mode because the menu is
     * not shown, and save() resets its title after a successful post.
     */
    private MenuItem editMenuItem;
    @Override
    public int getLayoutId() {
        return R.layout.activity_point_modify;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The menu title doubles as the mode state: "编辑" means read-only. A second tap runs
            // the validator, which calls save() when it passes.
            if ("编辑".equals(item.getTitle().toString())) {
                setEditable(true);
                item.setTitle("完成");
            } else {
                validator.validate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the edit menu hidden when creating a new point, so in that mode
        // input is submitted through btnOk.
        if (StringUtils.isNotBlank(pointId)) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator scans this activity's @NotEmpty fields, and the listener routes its result
        // to onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * 加载点位详情
     */
    private void loadPoint(String id) {

        String url = MessageFormat.format("http://api.example/service/measure_points/{0}", id);
        // NO_CACHE makes each open fetch fresh data instead of a stored copy.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is handled. Other codes leave the form unchanged without a
                // message.
                if (resData.getCode() == 201) {
                    GalmeTiaVO temp = parseJsonObject(resData.getData(), GalmeTiaVO.class);
                    // point is replaced by the deepCopy result before the null check, and fillForm
                    // reads only point, not temp.
                    point = SerializationUtil.deepCopy(temp);
                    if (temp != null) {
                        fillForm(); // 将点位数据填入到表单中
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Pushes point into the views and sets row visibility from its part and point type codes. It
     * also copies the codes into partTypeCode and pointTypeCode, which later edits and save() rely
     * on, and normalises displayFlag to 0 or 1.
     */
    private void fillForm() {
        etName.setText(point.getName());
        etCoefficient.setText(point.getCoefficient());
        // etCoe first shows the stored coefficient; it is overwritten below by height / 5000
        // whenever a height is present.
        etCoe.setText(point.getCoefficient());
        // Setting etZui fires its watcher, which also recomputes etCoe from this value.
        etZui.setText(point.getHeight());
        // The literal text "null" is treated as blank, so a value stored as that string leaves the
        // field empty.
        if(StringUtils.isNotBlank(point.getLowVal())&& !"null".equals(point.getLowVal())){
            etLowVal.setText(point.getLowVal());
        }else{
            etLowVal.setText("");
        }
        if(StringUtils.isNotBlank(point.getHighVal()) && !"null".equals(point.getHighVal())){
            etHighVal.setText(point.getHighVal());
        }else{
            etHighVal.setText("");
        }
        if (point.getOffset() != null) {
            String str = point.getOffset() + "";
            // Going through the decimal text of the offset rounds it as written: 1.005 becomes
            // 1.01 under HALF_UP, and 2 shows as "2.0" because the rounded value is printed as a
            // double.
            BigDecimal bigDecimal = new BigDecimal(str.trim());
            double pV = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            edOffset.setText(pV + "");
        }
        // 状态
        if (point.getDisplayFlag() != null && point.getDisplayFlag().intValue() == 1) {
            // Any value other than 1, including null, is written back as 0, and the matching radio
            // button is checked.
            point.setDisplayFlag(1);
            rgShow.check(R.id.rbShow);
        } else {
            point.setDisplayFlag(0);
            rgShow.check(R.id.rbNoShow);
        }
        partTypeCode=point.getPartTypeCode();
        pointTypeCode=point.getPointTypeCode();

        tvHigh.setText(point.getHeight());
        tvArea.setText(point.getAcreage());

        // Example: a height of 10 gives 10 / 5000 = 0.002, shown as "0.002". The pattern keeps at
        // most five decimals, so a height of 0.01 gives "0".
        if(StringUtils.isNotBlank(tvHigh.getText().toString())){
            double dis =Double.parseDouble(tvHigh.getText().toString());
            DecimalFormat df1=new DecimalFormat("0.#####");
            String finalSubtext = df1.format(dis / 5000);
            etCoe.setText(finalSubtext);
        }
        // Two independent if chains follow. Checked pair by pair, each code pair reaches at most
        // one branch across both: ("103","11001") matches only the first chain, and ("13","11001")
        // matches only the second chain's first branch.
        if(StringUtils.isNotBlank(point.getPartTypeCode())){
            // Part code 103 keeps the type row and ivNew visible, which the later branches hide.
            if(point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11001")){
                tvType.setText("水位");
                ivNew.setVisibility(VISIBLE);
                llType.setVisibility(View.VISIBLE);
                ivType.setVisibility(VISIBLE);
                llHeight.setVisibility(VISIBLE);
                ivHeight.setVisibility(VISIBLE);
                llArea.setVisibility(VISIBLE);
                layout.setVisibility(View.GONE);
                ivCoe1.setVisibility(VISIBLE);
                llCoe1.setVisibility(VISIBLE);
                tvUni2.setText("m");
                tvUni3.setText("m");
            }else if(point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11101")){
                ivNew.setVisibility(VISIBLE);
                llType.setVisibility(View.VISIBLE);
                ivType.setVisibility(GONE);
                llHeight.setVisibility(GONE);
                ivHeight.setVisibility(GONE);
                llArea.setVisibility(GONE);

                tvType.setText("水压");
                layout.setVisibility(View.GONE);
                tvUni2.setText("Mpa");
                tvUni3.setText("Mpa");
            }

            if((point.getPartTypeCode().equals("15") ||point.getPartTypeCode().equals("13")) && point.getPointTypeCode().equals("11001")){
                tvType.setText("水位");
                ivNew.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
                ivType.setVisibility(VISIBLE);
                llHeight.setVisibility(VISIBLE);
                ivHeight.setVisibility(VISIBLE);
                llArea.setVisibility(VISIBLE);
                layout.setVisibility(View.GONE);
                ivCoe1.setVisibility(VISIBLE);
                llCoe1.setVisibility(VISIBLE);
                tvUni2.setText("m");
                tvUni3.setText("m");
            }else if((point.getPartTypeCode().equals("17") ||point.getPartTypeCode().equals("13") ) && point.getPointTypeCode().equals("11101")){
                ivNew.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
                ivType.setVisibility(GONE);
                llHeight.setVisibility(GONE);
                ivHeight.setVisibility(GONE);
                llArea.setVisibility(GONE);
                tvType.setText("水压");
                layout.setVisibility(View.GONE);
                tvUni2.setText("Mpa");
                tvUni3.setText("Mpa");
            }else if(!point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11001")){
                layout.setVisibility(View.GONE);
                ivNew.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
                ivType.setVisibility(VISIBLE);
                llHeight.setVisibility(VISIBLE);
                ivHeight.setVisibility(VISIBLE);
                llArea.setVisibility(VISIBLE);
            }else if(point.getPointTypeCode().equals("11000")){
                layout.setVisibility(View.GONE);
                ivNew.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
                ivType.setVisibility(GONE);
                llHeight.setVisibility(GONE);
                ivHeight.setVisibility(GONE);
                llArea.setVisibility(GONE);

                ivCoe1.setVisibility(GONE);
                llCoe1.setVisibility(GONE);
                llUnit.setVisibility(VISIBLE);

                if(StringUtils.isNotBlank(point.getPartitionSubscript())){
                // The stored subscript holds the low and high range joined by a comma, the same
                // form save() writes, e.g. "0,100".
                String[] unitArr = point.getPartitionSubscript().split(",");
                    etLiangSmall.setText(unitArr[0]);
                    etLiangBig.setText(unitArr[1]);
                }

                if(StringUtils.isNotBlank(point.getUnit())){
                    etUnit.setText(point.getUnit());
                }



            }
        }else{
            // With no part code, the type, height and area rows and layout are hidden.
            layout.setVisibility(View.GONE);
            ivNew.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);
            ivType.setVisibility(GONE);
            llHeight.setVisibility(GONE);
            ivHeight.setVisibility(GONE);
            llArea.setVisibility(GONE);
        }

    }

    /**
     * options1 comes from a picker built over this same list, so it indexes temp directly. Only
     * the name reaches the view, and save() reads it back from etUnit for point code 11000.
     */
    private void onUnitSelected(List<DictionaryVO> temp, int options1, int options2, int options3, View v) {
        DictionaryVO item = temp.get(options1);
        etUnit.setText(item.getName());

    }

    /**
     * Fetches a dictionary list. For FLAG_LOAD_UNITS it opens the unit picker and keeps the list
     * in unitTypes, so later taps skip the request.
     */
    private void loadDictionary(String url, final int flag) {
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // Exists once per request. With CACHEANDREMOTEDISTINCT the callback can receive a
            // cached list and then a differing remote one. This flag keeps the picker from opening
            // twice, while unitTypes still ends up with the latest list.
            private boolean pickerShown = false;

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() == 201) {
                    List<DictionaryVO> temp = parseJsonArray(resData.getData(), DictionaryVO.class);
                    // An empty or unparsed list is ignored without a message, so the picker does
                    // not open and the next tap requests again.
                    if (temp != null && temp.size() > 0) {
                        if (flag == FLAG_LOAD_UNITS) {
                            if (!pickerShown) {
                                pickerShown = true;
                                showOptionPicker(temp);
                            }
                            unitTypes = temp;
                        }
                    }
                }
            }
        }, CacheMode.CACHEANDREMOTEDISTINCT);
    }

    /**
     * The first tap loads the list and opens the picker when it arrives; later taps reuse the list
     * passed in.
     */
    private void showUnitPicker(List<DictionaryVO> temp, String url) {
        if (temp == null || temp.size() == 0) {
            loadDictionary(url, FLAG_LOAD_UNITS);
        } else {
            showOptionPicker(temp);
        }
    }

    /**
     * Disabled views ignore clicks, so turning these off also blocks the type picker, switch icon
     * and unit picker handled in onViewClicked. btnOk is not touched here; initData sets its
     * visibility instead.
     */
    private void setEditable(boolean editable) {
        etCoefficient.setEnabled(editable);
        etName.setEnabled(editable);
        etLowVal.setEnabled(editable);
        etHighVal.setEnabled(editable);
        edOffset.setEnabled(editable);
        ivSwich.setEnabled(editable);
        tvHigh.setEnabled(editable);
        tvArea.setEnabled(editable);
        etXing.setEnabled(editable);
        etZui.setEnabled(editable);
        llPoint.setEnabled(editable);
        etLiangSmall.setEnabled(editable);
        etLiangBig.setEnabled(editable);

        // RadioGroup has no single switch for this, so each child button is made clickable or not.
        for (int i = 0; i < rgShow.getChildCount(); i++) {
            rgShow.getChildAt(i).setClickable(editable);
        }
        // Each call replaces the previous listener. It keeps point.displayFlag in step with the
        // checked button, because save() reads the flag from point rather than from the group.
        rgShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbShow) {
                    point.setDisplayFlag(1);
                } else if (i == R.id.rbNoShow) {
                    point.setDisplayFlag(0);
                }
            }
        });
    }

    /**
     * Offers two fixed types and rewrites the form for the choice, setting the name, the unit
     * labels and the part and point codes.
     */
    private void showPointTypePicker(TextView target) {
        final List<String> options = new ArrayList<>();
        options.add("水位");
        options.add("水压");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                target.setText(options.get(options1));
                if ("水位".equals(target.getText().toString())) {
                    layout.setVisibility(View.VISIBLE);
                    ivNew.setVisibility(GONE);
                    llType.setVisibility(View.GONE);
                    ivType.setVisibility(GONE);
                    llHeight.setVisibility(View.GONE);
                    ivHeight.setVisibility(VISIBLE);
                    llArea.setVisibility(VISIBLE);
                    ivCoe.setVisibility(VISIBLE);
                    llCoe.setVisibility(VISIBLE);
                    ivCoe1.setVisibility(GONE);
                    llCoe1.setVisibility(GONE);
                    tvUni1.setText("m");
                    tvUni2.setText("m");
                    tvUni3.setText("m");
                    etName.setText("水位监测");
                    // This pair, like 17/11100 below, matches none of save()'s branches, so save()
                    // leaves height, acreage and unit as point already holds them; that is why the
                    // unit is stored in point at the end of this callback.
                    partTypeCode = "15";
                    pointTypeCode = "11002";
                } else if ("水压".equals(target.getText().toString())) {
                    layout.setVisibility(View.VISIBLE);
                    ivCoe.setVisibility(VISIBLE);
                    llCoe.setVisibility(VISIBLE);
                    ivNew.setVisibility(GONE);
                    llType.setVisibility(View.GONE);
                    ivType.setVisibility(GONE);
                    llHeight.setVisibility(View.GONE);
                    ivHeight.setVisibility(GONE);
                    llArea.setVisibility(GONE);
                    ivCoe1.setVisibility(GONE);
                    llCoe1.setVisibility(GONE);

                    tvUni1.setText("Mpa");
                    tvUni2.setText("Mpa");
                    tvUni3.setText("Mpa");
                    etName.setText("水压监测");
                    partTypeCode = "17";
                    pointTypeCode = "11100";

                }

              // tvUni1 was just set to m or Mpa, so point gets the same unit the labels show.
              point.setUnit(tvUni1.getText().toString().trim());

            }
        })
                .build();
        pvOptions.setTitleText("测点类型");
        pvOptions.setPicker(options);
        pvOptions.show();
    }

    private void showOptionPicker(List<DictionaryVO> temp) {
        if (temp == null || temp.size() == 0) {
            showToast("无数据");
            return;
        }
        // The lambda keeps temp, so the selected index is looked up in the list the picker was
        // built from.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(),
                (options1, options2, options3, v) -> onUnitSelected(temp, options1, options2, options3, v))
                .build();
        pvOptions.setPicker(temp);
        pvOptions.show();
    }

    /**
     * 保存点位
     */
    private void save() {
        // Copies the form into point, then picks by code pair which extra fields to store. The
        // 11001 cases store height, acreage and m. 103/11101 clears height and acreage and stores
        // Mpa. 11000 stores range, coefficient and unit. Other pairs keep whatever point already
        // holds.
        point.setName(etName.getText().toString());
        point.setCoefficient(etCoefficient.getText().toString());
        point.setLowVal(etLowVal.getText().toString());
        point.setHighVal(etHighVal.getText().toString());
        // The codes come from the fields, not the loaded point, so a switch made through ivSwich
        // or the picker is what gets saved.
        point.setPointTypeCode(pointTypeCode);
        point.setPartTypeCode(partTypeCode);

        // As in fillForm, codes are compared as strings and each pair reaches at most one branch.
        if(StringUtils.isNotBlank(point.getPartTypeCode())){
            if(point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11001")){
                point.setHeight(tvHigh.getText().toString().trim());
                point.setAcreage(tvArea.getText().toString().trim());
                point.setUnit("m");
            }else if(point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11101")){
                point.setHeight("");
                point.setAcreage("");
                point.setUnit("Mpa");
            }
            else if(!point.getPartTypeCode().equals("103") && point.getPointTypeCode().equals("11001")){
                point.setHeight(tvHigh.getText().toString().trim());
                point.setAcreage(tvArea.getText().toString().trim());
                point.setUnit("m");
            }
            else if(point.getPointTypeCode().equals("11000") ){

                // Runs only when both range ends are filled; otherwise the coefficient typed in
                // etCoefficient is kept.
                if(StringUtils.isNotBlank(etLiangBig.getText().toString()) &&  StringUtils.isNotBlank(etLiangSmall.getText().toString())){
                    float liangBig = Float.parseFloat(etLiangBig.getText().toString());
                    float liangSmall = Float.parseFloat(etLiangSmall.getText().toString());
                    BigDecimal coefficient = new BigDecimal(0.0002);

                    // The coefficient is the range span times 0.0002, computed in float. Low 0 and
                    // high 100 give about 0.02, and the float text may carry extra digits.
                    point.setCoefficient(String.valueOf((liangBig-liangSmall)*0.0002F));
                    // Stored as "low,high", the form that fillForm splits on the comma.
                    point.setPartitionSubscript(etLiangSmall.getText().toString()+","+etLiangBig.getText().toString());
                    point.setUnit(etUnit.getText().toString());

                }

            }
        }

        // A blank offset leaves the previous value in point, so a loaded offset survives clearing
        // the field.
        String sOffset = edOffset.getText().toString().trim();
        if (!TextUtils.isEmpty(sOffset)) {
            point.setOffset(Double.parseDouble(sOffset));
        }

        // The paging values travel with the point in the body built by point.toString().
        point.setCurrentPage("1");
        point.setPageSize("1000");
        ApiRequests.submitData(getContext(), "http://api.example/service/measure_points", point.toString(), new ApiCallback<ResData>() {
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
            public void onSuccess(ResData res) {
                // Only code 201 counts as success and returns the form to read-only. Other codes
                // just show the server message and leave the form editable.
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    setEditable(false);
                    // 新增时菜单不显示，菜单项可能为空
                    if (editMenuItem != null) {
                        editMenuItem.setTitle("编辑");
                    }
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }

    /**
     * Bound by ButterKnife. Disabled views deliver no clicks, so in read-only mode etXing, llPoint
     * and ivSwich cannot reach here, and btnOk is hidden in that mode.
     */
    @OnClick({R.id.etXing, R.id.llPoint, R.id.ivSwich, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llPoint:

                showUnitPicker(unitTypes, "http://api.example/service/dictionary_datas/patrolUnitType/data");
                break;
            case R.id.btnOk:
                validator.validate();
                break;
            case R.id.etXing:
                showPointTypePicker(etXing);
                break;
            case R.id.ivSwich:
                // The switch icon only toggles part code 103 between 11001 and 11101; any other
                // pair leaves the form untouched.
                if("103".equals(partTypeCode) && "11001".equals(pointTypeCode)){
                    partTypeCode = "103";
                    pointTypeCode = "11101";
                    tvType.setText("水压");
                    ivNew.setVisibility(VISIBLE);
                    llType.setVisibility(View.VISIBLE);
                    ivType.setVisibility(GONE);
                    llHeight.setVisibility(GONE);
                    ivHeight.setVisibility(GONE);
                    llArea.setVisibility(GONE);
                    layout.setVisibility(View.GONE);
                    tvUni2.setText("Mpa");
                    tvUni3.setText("Mpa");

                    // Loaded limits win. When they are blank or the text "null", the fixed
                    // defaults 0.07 and 1.25 fill in.
                    if(StringUtils.isNotBlank(point.getLowVal())&& !"null".equals(point.getLowVal())){
                        etLowVal.setText(point.getLowVal());
                    }else{
                        etLowVal.setText("0.07");
                    }
                    if(StringUtils.isNotBlank(point.getHighVal())&& !"null".equals(point.getHighVal())){
                        etHighVal.setText(point.getHighVal());
                    }else{
                        etHighVal.setText("1.25");
                    }

                }else if("103".equals(partTypeCode) && "11101".equals(pointTypeCode)){
                    partTypeCode = "103";
                    pointTypeCode = "11001";
                    ivNew.setVisibility(VISIBLE);
                    llType.setVisibility(View.VISIBLE);
                    ivType.setVisibility(VISIBLE);
                    llHeight.setVisibility(VISIBLE);
                    ivHeight.setVisibility(VISIBLE);
                    llArea.setVisibility(VISIBLE);
                    tvType.setText("水位");
                    layout.setVisibility(View.VISIBLE);
                    tvUni2.setText("m");
                    tvUni3.setText("m");
                    // Same rule as above, with defaults 1 and 4.5.
                    if(StringUtils.isNotBlank(point.getLowVal())&& !"null".equals(point.getLowVal())){
                        etLowVal.setText(point.getLowVal());
                    }else{
                        etLowVal.setText("1");
                    }
                    if(StringUtils.isNotBlank(point.getHighVal())&& !"null".equals(point.getHighVal())){
                        etHighVal.setText(point.getHighVal());
                    }else{
                        etHighVal.setText("4.5");
                    }

                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onValidationSucceeded() {
        // save() runs only after every @NotEmpty field has passed.
        save();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // EditTexts show the message inline; any other view falls back to a toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Both extras are optional, and the id alone decides the mode below.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_id")) {
            pointId = intent.getStringExtra("key_id");
        }
        if (StringUtils.isNotBlank(pointId)) {
            setEditable(false);
            btnOk.setVisibility(View.GONE);
            // Fields start disabled until the user taps the menu, and loadPoint fills them when
            // the response arrives.
            loadPoint(pointId);
        } else {
            setEditable(true);
            btnOk.setVisibility(View.VISIBLE);
        }

        // The watchers for tvHigh and tvArea cap input at decimalPlaces decimals, prefix a lone
        // point with 0, and drop digits after a leading 0. Each setText inside onTextChanged
        // re-enters the watcher, and the recursion ends because the new text passes every check.
        tvHigh.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {

                    // Digits after the point equal length - 1 - index. "3.456" has 3 > 2 and is
                    // cut to subSequence(0, 1 + 2 + 1) = "3.45".
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                        tvHigh.setText(s);
                        tvHigh.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    // Typing "." alone becomes "0.", with the cursor placed after the point.
                    s = "0" + s;
                    tvHigh.setText(s);
                    tvHigh.setSelection(2);
                }

                // A leading 0 not followed by a point is reduced to "0", so typing "05" leaves
                // "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tvHigh.setText(s.subSequence(0, 1));
                        tvHigh.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        tvArea.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rules as the tvHigh watcher, applied to the area field.
                if (s.toString().contains(".")) {

                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                        tvArea.setText(s);
                        tvArea.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    tvArea.setText(s);
                    tvArea.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tvArea.setText(s.subSequence(0, 1));
                        tvArea.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // The coefficient display follows the range field: each change recomputes etCoe, so 2500
        // gives "0.5". Blank text or a lone point clears it.
        etZui.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 量程系数 = 量程 / 5000
                if (StringUtils.isNotBlank(s.toString()) && !".".equals(s.toString())) {
                    Double dis = Double.parseDouble(s.toString());
                    DecimalFormat df1 = new DecimalFormat("0.#####");
                    String subtext = df1.format(dis / 5000);
                    etCoe.setText(subtext + "");
                } else {
                    etCoe.setText("");
                }

            }

        });

        // The keyboard is restricted to unsigned decimal numbers, which, with a lone point left
        // out above, keeps the parseDouble fed with numeric text.
        etZui.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }
}
