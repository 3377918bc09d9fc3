/*
 * Builds an editable list of remote configuration values for one product and calls a
 * config-options service to load, write, read and refresh them. loadConfigOptions fetches the
 * option list and inflates one row per option. It fills configOptions and remoteViews as parallel
 * lists that share the same index. ItemValueWatcher shows a row's check icon once the user types a
 * value, and issueConfig sends only the checked rows. refreshRemoteValues asks for the current
 * value of every option and writes the values into the rows while suppressCallbacks keeps the
 * watchers quiet. An RxJava timer started in initData runs that refresh every 5 seconds while the
 * auto-refresh box is checked, and onDestroy disposes of it.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;
import app.common.SpUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ConfigOptionVO;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RemoteViewVo;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述:远程定值
 * <ul>
 * <li>1、进入当前页面，下载解析接口定义的远程定值列表字段</li>
 * <li>2、动态读取定值列表中的值，使用UI控件将其显示，用户可修改。</li>
 * <li>3、点击发布，将已修改的定值字段写回设备</li>
 * <li>4、点击读取，批量读取定值列表字段</li>
 * <li>5、勾选自动刷新时每5秒同步一次，用于刷新设备上报的值</li>
 * </ul>
 */
public class LoraConfigurationActivity extends BaseActivity {
    @BindView(R.id.llRemote)
    public LinearLayout llRemote;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ckbAutoRefresh)
    public CheckBox ckbAutoRefresh;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    private ProjectVO project;
    private DebugBaseInfoVO deviceInfo;
    /**
     * Option definitions from the last successful load. Index i here matches row i in remoteViews
     * because the same loop fills both lists, and issueConfig depends on that match.
     */
    private List<ConfigOptionVO> configOptions = new ArrayList<>();
    /**
     * Edit field and check icon of each inflated row, in option order. Every successful load
     * clears and rebuilds this list.
     */
    private List<RemoteViewVo> remoteViews = new ArrayList<>();
    /**
     * Product number read from preferences in initData. Every request uses it, along with a sid
     * built as productNum + "000000" + productNum, so "3" gives "30000003".
     */
    private String productNum;
    /**
     * Subscription of the 5-second auto-refresh timer. onDestroy disposes of it so that no tick
     * runs after the activity is gone.
     */
    private Disposable refreshTimer;
    /**
     * Set only while refreshRemoteValues writes server values into the edit fields, so that
     * ItemValueWatcher does not treat those writes as user edits.
     */
    private boolean suppressCallbacks = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_configuration;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btnIssued, R.id.btnRead, R.id.btnRefresh, R.id.btnSearch})
    public void onViewClicked(View view) {
        // Moving focus to the button and hiding the keyboard ends any edit in progress before the
        // action reads the field texts.
        view.requestFocus();
        hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.btnSearch:
                // Search reloads the whole option list, and loadConfigOptions sends the search box
                // text as the name filter.
                reloadConfigOptions();
                break;
            case R.id.btnIssued:
                issueConfig();
                break;
            case R.id.btnRead:
                // Passing null requests a batch read of all options instead of a single one.
                readConfig(null);
                break;
            case R.id.btnRefresh:
                refreshRemoteValues();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("定值");

        Intent intent = getIntent();
        if (intent != null) {
            if(intent.hasExtra("key_device_part")){
                deviceInfo = (DebugBaseInfoVO)intent.getSerializableExtra("key_device_part");
            }
        }

        // Falls back to "0" when the preference is missing, so requests still carry a product
        // number.
        productNum = SpUtils.get(this, "sp_agency_industry_type", "0");

        // Shows the spinner at once; loadConfigOptions hides it again as soon as its request
        // starts.
        swipeLayout.setRefreshing(true);
        //加载远程配置项
        reloadConfigOptions();

        //勾选自动刷新时，每5秒同步设备上报的值
        refreshTimer = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Ticks arrive on the main thread because of observeOn, which the checkbox
                        // read and the view updates in refreshRemoteValues require. The first tick
                        // fires immediately because the initial delay is 0, and a tick while the
                        // box is unchecked does nothing.
                        if (ckbAutoRefresh.isChecked()) {
                            refreshRemoteValues();
                        }
                    }
                });
    }

    @Override
    public void initCommon() {
        super.initCommon();
        etSearch.setHint("请输入配置项名称");
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // Pull-to-refresh reloads the list, which rebuilds every row and discards any unsent
        // edits.
        swipeLayout.setOnRefreshListener(() -> {
            reloadConfigOptions();
        });
    }

    /**
     * Text watcher for one row. position is the row index fixed when the row was inflated, so it
     * stays valid only until the next load rebuilds remoteViews.
     */
    public class ItemValueWatcher implements TextWatcher {
        private int position;

        private ItemValueWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes made by refreshRemoteValues return here, so they do not mark the row as
            // changed.
            if(suppressCallbacks){
                return;
            }
            // A non-empty value shows the row's check icon, which marks the row for issueConfig.
            // Clearing the text does not hide the icon again.
            if (!TextUtils.isEmpty(s.toString())) {
                remoteViews.get(position).getImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 3、点击发布，将已修改的定值字段写回设备
     */
    private void issueConfig() {
        // Sends only rows whose check icon is visible. Codes, names and values are joined with "_"
        // in row order: two changed rows with codes A and B and values 1 and 2 give code "A_B" and
        // value "1_2".
        ManageParams p = new ManageParams();
        p.setSid(productNum + "000000" + productNum);
        p.setProductNum(productNum);
        String names = null, codes = null, values = null;
        for (int i = 0; i < remoteViews.size(); i++) {
            RemoteViewVo vo = remoteViews.get(i);
            if (vo.getImageView().getVisibility() == View.VISIBLE) {
                if (StringUtils.isBlank(codes)) {
                    codes = configOptions.get(i).getIdentifyCode();
                } else {
                    codes = codes + "_" + configOptions.get(i).getIdentifyCode();
                }

                if (StringUtils.isBlank(names)) {
                    names = configOptions.get(i).getIdentifyName();
                } else {
                    names = names + "_" + configOptions.get(i).getIdentifyName();
                }

                String text = vo.getEditText().getText().toString();
                // values is compared with null rather than checked for blank, so an empty value
                // still keeps its slot. A first value "" followed by "5" gives "_5".
                if (values == null) {
                    values = text;
                } else {
                    values = values + "_" + text;
                }
            }
        }
        // With no checked rows, all three stay null and the request is still sent.
        p.setIdentifyName(names);
        p.setIdentifyCode(codes);
        p.setValue(values);
        ApiRequests.getCached(getContext(),
                "http://api.example/app/config_options/issued",
                p.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {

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
                        showToast(data.getMessage());
                        // 201 counts as success. Only then are the check icons cleared, so rows
                        // from a failed send stay marked.
                        if (201 == data.getCode()) {
                            for (RemoteViewVo vo : remoteViews) {
                                vo.getImageView().setVisibility(View.INVISIBLE);
                            }

                            // Making the container focusable in touch mode lets it take focus from
                            // the edit field, so the cursor leaves the last edited row.
                            llRemote.setFocusable(true);
                            llRemote.setFocusableInTouchMode(true);
                            llRemote.requestFocus();
                        }
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 1、进入当前界面，下载定值列表字段
     */
    private void loadConfigOptions(LoadDataType loadDataType) {
        // Requests page 1 with a page size of 200, so one load brings at most 200 options,
        // filtered by the search box text.
        ManageParams p = new ManageParams();
        p.setProductNum(productNum);
        p.setCurrentPage("1");
        p.setPageSize("200");
        p.setName(etSearch.getText().toString());
        ApiRequests.getCached(getContext(), "http://api.example/app/config_options", p.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // The spinner is hidden as soon as the request starts, not when it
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
                        // A reply other than 201 leaves the current rows untouched and only shows
                        // its message.
                        if (201 != data.getCode()) {
                            showToast(data.getMessage());
                            return;
                        }

                        List<ConfigOptionVO> parsed = parseJsonArray(data.getData(), ConfigOptionVO.class);
                        // A null parse result becomes an empty list, so the loop below and later
                        // index lookups never meet null.
                        configOptions = parsed != null ? parsed : new ArrayList<>();

                        // Old rows and their views are dropped together, so indices in remoteViews
                        // restart at 0 and line up with the new configOptions.
                        llRemote.removeAllViews();
                        remoteViews.clear();
                        if (configOptions != null) {
                            for (int i = 0; i < configOptions.size(); i++) {
                                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_remote_config, null);
                                TextView tvName = rootView.findViewById(R.id.tv_dz_name);
                                TextView tvRemark = rootView.findViewById(R.id.tv_remark);
                                // A unit that is not blank is appended in parentheses: name
                                // Voltage with unit V shows Voltage(V).
                                String unit = StringUtil.isNotBlank(configOptions.get(i).getConfigDataUnit()) ?
                                        "(" + configOptions.get(i).getConfigDataUnit() + ")" : "";
                                tvName.setText(configOptions.get(i).getName() + unit);
                                tvRemark.setText(configOptions.get(i).getRemark());
                                EditText editText = rootView.findViewById(R.id.etValue);
                                ImageView imageView = rootView.findViewById(R.id.iv_check);

                                // The watcher receives index i, the same index this row takes in
                                // remoteViews and its option holds in configOptions.
                                editText.addTextChangedListener(new ItemValueWatcher(i));
                                remoteViews.add(new RemoteViewVo(editText, imageView));
                                llRemote.addView(rootView);
                            }
                        }
                    }
                }, CacheMode.NO_CACHE);
    }


    /**
     * 下发读取命令，读取远程配置项的值
     * @param vo 远程配置项，若为批量，可传null
     */
    private void readConfig(ConfigOptionVO vo) {
        // Sends either a single option's name and code or the type "batch". The reply's message is
        // only shown, and no row is updated here.
        ManageParams p = new ManageParams();
        p.setSid(productNum + "000000" + productNum);
        p.setProductNum(productNum);
        if (vo != null) {
            p.setIdentifyName(vo.getIdentifyName());
            p.setIdentifyCode(vo.getIdentifyCode());
        } else {
            p.setType("batch");
        }
        ApiRequests.getCached(getContext(),
                "http://api.example/app/config_options/read",
                p.toString(),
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
                        showToast(data.getMessage());
                    }
                }, CacheMode.NO_CACHE);
    }


    private void reloadConfigOptions() {
        // Every reload uses the REFRESH type.
        loadConfigOptions(LoadDataType.REFRESH);
    }

    /**
     * 获取设备上报值后重新刷新远程定值value值
     */
    private void refreshRemoteValues() {
        // Asks for the current values of all loaded options, with codes and names joined by commas
        // rather than the "_" used in issueConfig, so codes A and B give "A,B". While
        // configOptions is empty, both strings stay null.
        ManageParams p = new ManageParams();
        p.setSid(productNum + "000000" + productNum);
        p.setProductNum(productNum);
        String names = null, codes = null;
        for (ConfigOptionVO vo : configOptions) {
            if (StringUtil.isBlank(codes)) {
                codes = vo.getIdentifyCode();
            } else {
                codes = codes + "," + vo.getIdentifyCode();
            }
            if (StringUtil.isBlank(names)) {
                names = vo.getIdentifyName();
            } else {
                names = names + "," + vo.getIdentifyName();
            }
        }

        p.setIdentifyCodes(codes);
        p.setIdentifyName(names);
        ApiRequests.getCached(getContext(),
                "http://api.example/app/config_options/refresh",
                p.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {

                    }

                    // Errors are dropped without a toast, so a failing auto-refresh does not show
                    // a message every 5 seconds.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResData data) {
                        if (201 != data.getCode()) {
                            showToast(data.getMessage());
                            return;
                        }
                        List<String> valueList = parseJsonArray(data.getData(), String.class);
                        // Values are matched to rows by position, so they are applied only when
                        // their count equals the number of rows. Any other count leaves the rows
                        // as they are.
                        if(valueList != null
                            && remoteViews != null
                            && valueList.size() == remoteViews.size()){
                            // The flag stays set only around the setText calls, so the watchers
                            // skip them. The icons are then hidden here, and any unsent edit in a
                            // row is overwritten.
                            suppressCallbacks = true;
                            for(int i = 0; i < valueList.size(); i++){
                                remoteViews.get(i).getEditText().setText(valueList.get(i));
                                remoteViews.get(i).getImageView().setVisibility(View.INVISIBLE);
                            }
                            suppressCallbacks = false;
                            llRemote.setFocusable(true);
                            llRemote.setFocusableInTouchMode(true);
                            llRemote.requestFocus();
                        }
                    }
                }, CacheMode.NO_CACHE);
    }
}
