/*
 * Shows the parts found under one gateway and submits an expansion for them. initData reads the
 * project, the gateway product number and the expansion parameters from the Intent, then calls
 * loadGatewayParts. That method fetches the part list without cache and fills the adapter, or
 * shows the empty view. refreshHandler re-runs the same load on a repeating timer, which the
 * checkbox starts and stops. The complete button copies the first listed part's product number
 * into the expansion parameters and submits them; on success it opens PartManageActivity, posts a
 * finish event and closes. The callbacks use adapter and emptyView, so initCommon must have run
 * before any response arrives.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.params.ExpansionParams;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.construction.terminal.NetworkingTerminalAdapter;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CachedUserInfoStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetworkingTerminalActivity extends BaseActivity {

    @BindView(R.id.tvGateWay)
    public TextView tvGateWay;
    @BindView(R.id.cbAutoRefresh)
    public CheckBox cbAutoRefresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in initCommon; loadGatewayParts replaces its rows, and submitExpansion reads its
     * first row.
     */
    private NetworkingTerminalAdapter adapter;
    /**
     * Inflated once in showEmptyView and handed to the adapter whenever a load yields no rows.
     */
    private View emptyView;
    /**
     * Gateway product number from "key_gateway_productNum"; it stays "" when that extra is absent
     * and is still sent as the filter.
     */
    private String gateway = "";
    private ProjectVO project;
    /**
     * Parsed from the "extra_data" JSON. It supplies the device name and id for the first listed
     * part and is the request body that submitExpansion fills and sends.
     */
    private ExpansionParams expansionParams;
    /**
     * Copied from expansionParams at start and never changed here; when non-null it is sent as an
     * extra filter on every load.
     */
    private String newCode;

    /**
     * The only message code refreshHandler acts on; any other message is ignored.
     */
    public static final int MSG_REFRESH = 101;

    // 每5秒重新加载一次列表
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // Dropping queued copies first keeps at most one refresh pending. The handler then
                // reschedules itself, so the loop keeps going until someone removes MSG_REFRESH.
                removeMessages(MSG_REFRESH);
                NetworkingTerminalActivity.triggerRefresh(NetworkingTerminalActivity.this);
                sendEmptyMessageDelayed(MSG_REFRESH, 5000);
            }
        }
    };

    /**
     * @return 刷新的 handler 对象*/
    public static Handler getRefreshHandler(NetworkingTerminalActivity activity) {
        return activity.refreshHandler;
    }
    /**
     * 触发刷新设备列表 */
    public static void triggerRefresh(NetworkingTerminalActivity activity) {
        activity.loadGatewayParts();
    }

    public static void launchActivity(NetworkingTerminalActivity activity, Context context, Class<?> clazz, Bundle bundle) {
        activity.startActivityWithContext(context, clazz, bundle);
    }
    public static NetworkingTerminalAdapter getAdapter(NetworkingTerminalActivity activity) {
        return activity.adapter;
    }
    public static View getEmptyView(NetworkingTerminalActivity activity) {
        return activity.emptyView;
    }
    /**
     * Returns a raw List, which callers assign to a typed list without a check.
     */
    public static List parseParts(NetworkingTerminalActivity activity, String result, Class<?> clazz) {
        return activity.parseJsonArray(result, clazz);
    }
    public static ExpansionParams getExpansionParams(NetworkingTerminalActivity activity) {
        return activity.expansionParams;
    }
    public static void showProgress(NetworkingTerminalActivity activity, String title) {
        activity.showProgressDialog(title);
    }
    public static void dismissProgress(NetworkingTerminalActivity activity) {
        activity.dismissProgressDialog();
    }
    public static ProjectVO getProject(NetworkingTerminalActivity activity) {
        return activity.project;
    }
    public static Context getActivityContext(NetworkingTerminalActivity activity) {
        return activity.getContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_networking_termainl;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending refreshes are dropped first, so no reload starts after destruction.
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler = null;
    }

    /**
     * Builds the filter from gateway, the optional newCode and the optional project org id, then
     * replaces the adapter's rows with the server's answer.
     */
    private void loadGatewayParts() {
        ManageParams params = new ManageParams();
        if (newCode != null) {
            params.setNewCode(newCode);
        }
        params.setGateway(gateway);
        params.setConstructionType("3");
        if(project != null){
            params.setOrgId(""+project.getOrgId());
        }
        // NO_CACHE makes every call hit the network. onError is empty, so on failure the list
        // keeps whatever it showed before.
        ApiRequests.getCached(getContext(), "http://api.example/scaw/simplify/gateway_part", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success; any other code clears the list like an empty
                // result.
                if (resData.getCode() == 201) {
                    List<ScanSaveVO.PartBean> partBeans = parseParts(NetworkingTerminalActivity.this, resData.getData(), ScanSaveVO.PartBean.class);
                    if (partBeans != null && partBeans.size() > 0) {
                        // Only index 0 gets the device name and id. For example, with three parts
                        // returned, rows 1 and 2 keep the values parsed from the server.
                        if (getExpansionParams(NetworkingTerminalActivity.this) != null) {
                            partBeans.get(0).setDeviceName(getExpansionParams(NetworkingTerminalActivity.this).getDeviceName());
                            partBeans.get(0).setDeviceId(getExpansionParams(NetworkingTerminalActivity.this).getDeviceId());
                        }
                        getAdapter(NetworkingTerminalActivity.this).setNewData(partBeans);
                    } else {
                        getAdapter(NetworkingTerminalActivity.this).setNewData(null);
                        getAdapter(NetworkingTerminalActivity.this).setEmptyView(getEmptyView(NetworkingTerminalActivity.this));
                    }
                } else {
                    getAdapter(NetworkingTerminalActivity.this).setNewData(null);
                    getAdapter(NetworkingTerminalActivity.this).setEmptyView(getEmptyView(NetworkingTerminalActivity.this));
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void showEmptyView() {
        // The RecyclerView's parent supplies layout params, but attachToRoot is false, so the
        // adapter decides where the view appears.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btRefresh, R.id.btnComplete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btRefresh) {
            loadGatewayParts();
        } else if (id == R.id.btnComplete) {
            submitExpansion();
        }
    }

    /**
     * Fills the expansion parameters and submits them; only code 201 leads on to part management.
     */
    private void submitExpansion() {
        CachedUserInfoStore storeService= BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        RunWatchInfoVO runWatchInfoVO = storeService.getRunWatchInfo();
        if (runWatchInfoVO != null) {
            String agencyIndustryType = runWatchInfoVO.getAgencyIndustryType();
            // Agency industry type comes from the cached run-watch info and is left unchanged when
            // none is cached.
            expansionParams.setAgencyIndustryType(agencyIndustryType);
        }
        // newCode is overwritten with the first row's product number. If the list is empty, it
        // keeps the value from "extra_data".
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            expansionParams.setNewCode(adapter.getData().get(0).getProductNum());
        }
        ApiRequests.getCached(getContext(), "http://api.example/scaw/device_parts/dilatation", expansionParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                NetworkingTerminalActivity.dismissProgress(NetworkingTerminalActivity.this);
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgress(NetworkingTerminalActivity.this, "正在提交···");
            }

            @Override
            public void onSuccess(ResData resData) {
                // The project goes forward under "key_project". The "key_finish" Record is posted
                // over the default EventBus for any subscriber before this screen finishes.
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());

                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("key_project", getProject(NetworkingTerminalActivity.this));
                    NetworkingTerminalActivity activity = NetworkingTerminalActivity.this;
                    NetworkingTerminalActivity.launchActivity(activity, NetworkingTerminalActivity.getActivityContext(activity), PartManageActivity.class, bundle2);

                    EventBus.getDefault().post(new Record("key_finish"));
                    finish();

                } else {
                    // Non-201 answers only show the server message and leave the screen open.
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            // The project is optional; without it, no org id is sent.
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        if (intent.hasExtra("key_gateway_productNum")) {
            gateway = intent.getStringExtra("key_gateway_productNum");
            tvGateWay.setText(gateway);
        }
        if (intent.hasExtra("extra_data")) {
            // newCode is read only when parsing yields an object.
            expansionParams = parseJsonObject(getIntent().getStringExtra("extra_data"), ExpansionParams.class);
            if (expansionParams != null) {
                newCode = expansionParams.getNewCode();
            }
        }
        // The first load runs at once rather than waiting for the timer.
        loadGatewayParts();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The empty view must exist before any load response needs it.
        showEmptyView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetworkingTerminalAdapter();
        recyclerView.setAdapter(adapter);

        // Checking the box restarts the timer from a full delay; unchecking cancels the pending
        // refresh.
        cbAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    getRefreshHandler(NetworkingTerminalActivity.this).removeMessages(MSG_REFRESH);
                    getRefreshHandler(NetworkingTerminalActivity.this).sendEmptyMessageDelayed(MSG_REFRESH, 5000);
                } else {
                    getRefreshHandler(NetworkingTerminalActivity.this).removeMessages(MSG_REFRESH);
                }
            }
        });
        // Polling starts here whatever the checkbox shows, because its listener fires only on
        // later changes.
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
    }
}
