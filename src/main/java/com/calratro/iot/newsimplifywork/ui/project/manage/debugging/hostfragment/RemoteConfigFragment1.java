/*
 * Remote configuration screen for a device: it loads up to 200 configuration options that match
 * the search text, inflates one row per option into llRemote, and lets the user edit values and
 * send the edited ones to the server. configOptions and viewList are kept index-aligned, so row i
 * always describes option i, and every request method relies on that. A per-row text watcher shows
 * the row's check image once the row holds text, and that visible image is what marks the row for
 * sending. A timer fires every 5 seconds; while the auto-refresh box is checked, each tick writes
 * the server's current values into the rows, with suppressWatcher set so those writes are not
 * marked as edits.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.os.Bundle;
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
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ConfigOptionVO;
import com.calratro.iot.newsimplifywork.vo.HostManageVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RemoteViewVo;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 远程配置设备
 */
public class RemoteConfigFragment1 extends BaseFragment {

    private ProjectVO project;
    private HostManageVO deviceVo;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.ckbAutoRefresh)
    public CheckBox ckbAutoRefresh;

    @BindView(R.id.llRemote)
    public LinearLayout llRemote;

    /**
     * Replaced wholesale on each successful load; position i matches viewList position i.
     */
    private List<ConfigOptionVO> configOptions = new java.util.ArrayList<>(); // 配置数据
    /**
     * One entry per inflated row, holding that row's value box and check image; it is cleared and
     * rebuilt together with configOptions.
     */
    private List<RemoteViewVo> viewList = new java.util.ArrayList<>();
    /**
     * True only while refreshConfigValues writes server values into the boxes, so the watchers
     * ignore those writes.
     */
    private boolean suppressWatcher = false;
    /**
     * Holds the polling timer so onDestroyView can stop it.
     */
    private Disposable refreshDisposable; // 自动刷新值


    @Override
    public int getLayoutId() {
        return R.layout.fragment_config_option;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }

        if (bundle != null && bundle.containsKey("key_device_part")) {
            deviceVo = (HostManageVO) bundle.getSerializable("key_device_part");
        }
        // Shows the spinner before the first load; the load request's onStart turns it off again.
        swipeLayout.setRefreshing(true);
        reloadConfigs();
        // 每5秒刷新一次数据
        refreshDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // The timer starts at once and keeps ticking whether or not the box is
                        // checked, and the box is read on every tick, so toggling it takes effect
                        // at the next tick. Ticks are delivered on the main thread because they
                        // read the checkbox and the refresh updates views.
                        if (ckbAutoRefresh.isChecked()) {
                            refreshConfigValues();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入配置项名称");
        //刷新
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // Pull-to-refresh reloads the list using whatever is currently in the search box.
        swipeLayout.setOnRefreshListener(() -> reloadConfigs());
    }

    /**
     * 重新加载配置
     */
    private void reloadConfigs() {
        loadConfigOptions(LoadDataType.REFRESH);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer with the views; otherwise later ticks would keep reading ckbAutoRefresh
        // and sending refresh requests after the view is gone.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * 远程配置下发;
     */
    private void issueConfig() {
        // Only rows whose check image is visible are sent; the device sid is added only when a
        // device was passed in.
        ManageParams params = new ManageParams();
        if (deviceVo != null) {
            params.setProductNum(deviceVo.getSid());
        }
        String identifyName = null; //选中的识别名称,多个选中以下划线分隔
        String identifyCode = null; //选中的识别码,多个选中以下划线分隔
        String value = null;//多个值以下划线分隔
        // Marked rows are joined in row order with underscores. For example, if rows 0 and 2 are
        // marked with codes A and C and values 5 and 7, the result is identifyCode A_C,
        // identifyName built the same way, and value 5_7.
        for (int i = 0; i < viewList.size(); i++) {
            RemoteViewVo vo = viewList.get(i);

            if (vo.getImageView().getVisibility() == View.VISIBLE) {
                if (StringUtils.isBlank(identifyCode)) {
                    identifyCode = configOptions.get(i).getIdentifyCode();
                } else {
                    identifyCode = identifyCode + "_" + configOptions.get(i).getIdentifyCode();
                }

                if (StringUtils.isBlank(identifyName)) {
                    identifyName = configOptions.get(i).getIdentifyName();
                } else {
                    identifyName = identifyName + "_" + configOptions.get(i).getIdentifyName();
                }

                String etValue = vo.getEditText().getText().toString();
                // Value uses a null test rather than a blank test, so an empty first value still
                // takes its slot: values empty and 7 give _7.
                if (value == null) {
                    value = etValue;
                } else {
                    value = value + "_" + etValue;
                }
            }
        }
        // If no row is marked, all three parameters stay null.
        params.setIdentifyName(identifyName);
        params.setIdentifyCode(identifyCode);
        params.setValue(value);

        ApiRequests.getCached(getContext(), "http://server.example/app/config_options/issued", params.toString(),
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
                    public void onSuccess(ResData resData) {
                        showToast(resData.getMessage());
                        // On 201 every mark is hidden, so the same rows are not sent again. Focus
                        // then moves to the container so that no value box keeps it.
                        if (resData.getCode() == 201) {
                            for (RemoteViewVo vo : viewList) {
                                vo.getImageView().setVisibility(View.INVISIBLE);
                            }
                            llRemote.setFocusable(true);
                            llRemote.setFocusableInTouchMode(true);
                            llRemote.requestFocus();
                        }

                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 查询配置列表;
     */
    private void loadConfigOptions(LoadDataType loadDataType) {
        ManageParams params = new ManageParams();
        if (deviceVo != null) {
            params.setProductNum(deviceVo.getSid());
        }
        // Always requests page 1 with 200 items, so the screen shows at most 200 options.
        params.setCurrentPage("1");
        params.setPageSize("200");
        String name = etSearch.getText().toString(); //配置项名称
        params.setName(name);

        ApiRequests.getCached(getContext(), "http://server.example/app/config_options", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // Stops the spinner as soon as the request starts, whether it came from
                        // initView or from a pull.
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
                    public void onSuccess(ResData resData) {
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            return;
                        }
                        // The old rows and viewList are cleared before the rebuild so that indexes
                        // restart at 0 and stay aligned with the new configOptions.
                        configOptions = parseArray(resData.getData(), ConfigOptionVO.class);
                        llRemote.removeAllViews();
                        viewList.clear();
                        if (configOptions != null) {
                            for (int i = 0; i < configOptions.size(); i++) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_remote_config, null);
                                TextView tvName = view.findViewById(R.id.tv_dz_name);
                                TextView tvRemark = view.findViewById(R.id.tv_remark);
                                // A non-blank unit is appended in parentheses: name Temp with unit
                                // C shows Temp(C); a blank unit adds nothing.
                                String unit = StringUtil.isNotBlank(configOptions.get(i).getConfigDataUnit()) ? "(" + configOptions.get(i).getConfigDataUnit() + ")" : "";
                                tvName.setText(configOptions.get(i).getName() + unit);
                                tvRemark.setText(configOptions.get(i).getRemark());
                                EditText etValue = view.findViewById(R.id.etValue);
                                ImageView view_check = view.findViewById(R.id.iv_check);
                                // The watcher keeps its row index so it can mark the matching
                                // viewList entry.
                                etValue.addTextChangedListener(new RemoteConfigTextWatcher(i));
                                viewList.add(new RemoteViewVo(etValue, view_check));
                                llRemote.addView(view);
                            }
                        }

                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 读取配置值;
     * @param vo 如果传值，则为指定配置项，否则就是查询所有配置项的值;
     */
    private void readConfig(ConfigOptionVO vo) {
        ManageParams params = new ManageParams();
        if (deviceVo != null) {
            params.setProductNum(deviceVo.getSid());
        }
        // A given option is read by its name and code; null asks for a batch read of all options.
        // Only the server message is shown, and no row value changes here.
        if (vo != null) {
            params.setIdentifyName(vo.getIdentifyName());
            params.setIdentifyCode(vo.getIdentifyCode());
        } else {
            params.setType("batch");
        }

        ApiRequests.getCached(getContext(), "http://server.example/app/config_options/read", params.toString(),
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
                    public void onSuccess(ResData resData) {
                        showToast(resData.getMessage());
                    }
                }, CacheMode.NO_CACHE);
    }

    /**
     * 刷新当前列表中所有配置项的值并更新编辑框。
     */
    private void refreshConfigValues() {
        ManageParams params = new ManageParams();
        if (deviceVo != null) {
            params.setProductNum(deviceVo.getSid());
        }
        String identifyCodes = null;
        String identifyName = null;
        // A null configOptions counts as an empty list, which leaves both parameters null.
        for (ConfigOptionVO vo : configOptions != null ? configOptions : new java.util.ArrayList<ConfigOptionVO>()) {
            if (StringUtil.isBlank(identifyCodes)) {
                identifyCodes = vo.getIdentifyCode();
            } else {
                // The refresh joins codes and names with commas, unlike issueConfig's underscores;
                // for codes A, B and C this gives A,B,C.
                identifyCodes = identifyCodes + "," + vo.getIdentifyCode();
            }

            if (StringUtil.isBlank(identifyName)) {
                identifyName = vo.getIdentifyName();
            } else {
                identifyName = identifyName + "," + vo.getIdentifyName();
            }
        }
        params.setIdentifyCodes(identifyCodes);
        params.setIdentifyName(identifyName);

        ApiRequests.getCached(getContext(), "http://server.example/app/config_options/refresh", params.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {

                    }

                    // Polling errors are silent, so a failing server does not show a toast every 5
                    // seconds.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            return;
                        }
                        List<String> values = parseArray(resData.getData(), String.class);
                        // Values are applied only when their count equals the row count, and are
                        // taken to be in row order; any other count leaves the rows untouched.
                        if (values != null && viewList != null && values.size() == viewList.size()) {
                            // Writing the server value also hides the row's mark, so an edit that
                            // has not been sent is overwritten by the next refresh.
                            suppressWatcher = true;
                            for (int i = 0; i < values.size(); i++) {
                                viewList.get(i).getEditText().setText(values.get(i));
                                viewList.get(i).getImageView().setVisibility(View.INVISIBLE);
                            }
                            suppressWatcher = false;
                            llRemote.setFocusable(true);
                            llRemote.setFocusableInTouchMode(true);
                            llRemote.requestFocus();
                        }
                    }
                }, CacheMode.NO_CACHE
        );
    }

    /**
     * Marks one row as edited once its text is non-empty; it never hides a mark.
     */
    public class RemoteConfigTextWatcher implements TextWatcher {

        private int position;

        private RemoteConfigTextWatcher(int i) {
            this.position = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the programmatic writes made during a refresh.
            if (suppressWatcher) {
                return;
            }
            // Clearing a box does not hide a mark that is already showing, so the row is still
            // sent, with an empty value.
            if (!TextUtils.isEmpty(s.toString())) {
                viewList.get(position).getImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btnSearch, R.id.btnRefresh, R.id.btnIssued, R.id.btnRead})
    public void onViewClicked(View view) {
        // Focus moves to the button and the keyboard is hidden before each action, so an edit box
        // loses focus first.
        view.requestFocus();
        hideSoftInput(view);
        switch (view.getId()) {
            case R.id.btnSearch:  // 查询
                reloadConfigs();
                break;
            case R.id.btnRefresh:  // 刷新
                refreshConfigValues();
                break;
            case R.id.btnIssued: // 下发
                issueConfig();
                break;
            case R.id.btnRead: // 读取
                readConfig(null);
                break;
        }
    }

}
