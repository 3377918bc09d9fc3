/*
 * Shows the parts under one gateway and lets the user submit a part replacement for it. initData
 * reads the gateway number, the project and the replacement codes from intent extras and then runs
 * a first query. initCommon builds the list adapter and starts a handler loop that repeats the
 * query every five seconds, until the check box turns it off or the activity is destroyed.
 * Submitting sends the parameters with the codes taken from the first listed part. On success it
 * opens part management, posts a finish event and closes.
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

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartManageActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.ScanSaveVO;
import com.calratro.iot.newsimplifywork.vo.params.ExpansionParams;
import com.calratro.iot.newsimplifywork.vo.params.ManageParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.construction.terminal.NetworkingTerminalAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网关扩展：查询网关下的构件并提交构件替换
 */
public class ExpansionTerminalActivity extends BaseActivity {
  /**
   * What-code for the refresh message; handleMessage ignores any other code.
   */
  public static final int REFRESH_WHAT = 0x65;

  @BindView(R.id.tvGateWay)
  public TextView tvGateWay;

  @BindView(R.id.cbAutoRefresh)
  public CheckBox cbAutoRefresh;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  private ProjectVO project;
  private ExpansionParams expansionParams;
  /**
   * Only gatewayProductNum starts as empty text; newCode and oldCode stay null unless the
   * extra_data JSON parses.
   */
  private String newCode,oldCode,gatewayProductNum = "";

  private NetworkingTerminalAdapter partAdapter;
  private View emptyView;

  /**
   * Self-rescheduling poll: each refresh message clears any duplicate, runs the query and queues
   * the next message 5000 ms later, so only one loop runs at a time.
   */
  private Handler refreshHandler = new Handler(){

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what == REFRESH_WHAT) {
        removeMessages(REFRESH_WHAT);
        ExpansionTerminalActivity.loadGatewayFromTimer(ExpansionTerminalActivity.this);
        sendEmptyMessageDelayed(REFRESH_WHAT, 5000);
      }
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_networking_termainl;
  }

  @Override
  public boolean isToolbarBackEnabled() {
    return true;
  }

  @Override
  protected void onDestroy() {
    // Dropping pending messages ends the loop, so no query is started after the activity is gone.
    refreshHandler.removeMessages(REFRESH_WHAT);
    super.onDestroy();
  }

  @OnClick({R.id.btRefresh, R.id.btnComplete})
  public void onViewClicked(View view) {

    switch (view.getId()) {
      case R.id.btRefresh: // 刷新
        queryGatewayParts();
        break;
      case R.id.btnComplete:  // 提交
        submitPartReplace();
        break;
    }
  }

  @Override
  public void initData() {
    super.initData();
    Intent intent = getIntent();
    // Each extra is optional; without a project, orgId is left out of the query.
    if(intent.hasExtra("key_project")) {
      project = (ProjectVO) getIntent().getSerializableExtra("key_project");//获取当前工程
    }
    if(intent.hasExtra("key_gateway_productNum")) {
      gatewayProductNum = intent.getStringExtra("key_gateway_productNum");
      tvGateWay.setText(gatewayProductNum);
    }
    if(intent.hasExtra("extra_data")) {
      // If the JSON does not parse, expansionParams stays null and queries are sent without codes.
      expansionParams = parseJsonObject(getIntent().getStringExtra("extra_data"),ExpansionParams.class);
      if (expansionParams != null) {
        newCode = expansionParams.getNewCode();
        oldCode = expansionParams.getOldCode();
      }
    }
    // The response handler uses partAdapter and emptyView, which initCommon creates.
    queryGatewayParts();
  }

  @Override
  public void initCommon() {
      super.initCommon();
    showEmptyView();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    partAdapter = new NetworkingTerminalAdapter();
    recyclerView.setAdapter(partAdapter);
    // Checking the box restarts the five-second loop from now. Unchecking removes the pending
    // message, which ends the loop, because only handleMessage queues the next one.
    cbAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {   // 自动刷新
          ExpansionTerminalActivity.getRefreshHandler(ExpansionTerminalActivity.this).removeMessages(REFRESH_WHAT);
          ExpansionTerminalActivity.getRefreshHandler(ExpansionTerminalActivity.this).sendEmptyMessageDelayed(REFRESH_WHAT, 5000);
        } else {          // 取消自动刷新
          ExpansionTerminalActivity.getRefreshHandler(ExpansionTerminalActivity.this).removeMessages(REFRESH_WHAT);
        }
      }
    });
    //默认开启定时刷新
    refreshHandler.removeMessages(REFRESH_WHAT);
    // Polling starts here whatever the check box's initial state is.
    refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, 5000);
  }


  /**
   * 根据网关产品编号查询网关下的构件列表
   */
  private void queryGatewayParts() {
    ManageParams params = new ManageParams();
    params.setGateway(gatewayProductNum);
    // The codes are sent only when extra_data parsed.
    if(expansionParams != null) {
      params.setNewCode(newCode);
      params.setOldCode(oldCode);
    }
    //设置默认类型
    params.setConstructionType("2");
    if(project != null) {
      // The org id is sent as text, and only when a project extra was given.
      params.setOrgId(project.getOrgId()+"");
    }
    // NO_CACHE makes each poll fetch fresh data rather than reuse a stored reply.
    ApiRequests.getCached(getContext(), "http://server.example/api/simplify/gateway_part",params.toString(),new ApiCallback<ResData>(){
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
        // Only code 201 counts as success; any other code clears the list and shows the empty
        // view.
        if(resData.getCode() != 201) {
          partAdapter.setNewData(null);
          partAdapter.setEmptyView(emptyView);
          return;
        }
        List parts = parseParts(ExpansionTerminalActivity.this, resData.getData(), ScanSaveVO.PartBean.class);
        // A null or empty parse result is shown the same way as a failed reply.
        if(parts == null || parts.size() <= 0) {
          partAdapter.setNewData(null);
          partAdapter.setEmptyView(emptyView);
        } else {
          partAdapter.setNewData(parts);
        }
      }
    }, CacheMode.NO_CACHE);

  }

  private void showEmptyView(){
    // Inflated against the list's parent to get layout params, but not attached; the adapter shows
    // it when the list has no data.
    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,(ViewGroup) recyclerView.getParent(),false);
    emptyView.setVisibility(View.VISIBLE);
  }
  /**
   * 构件扩展
   */
  private void submitPartReplace() {
    // Only the first row is used: its productNum and oldTerminalNum replace the codes from the
    // intent. An empty list keeps the intent's codes.
    List<ScanSaveVO.PartBean> datas = partAdapter.getData();
    if(datas.size() >= 1) {
      expansionParams.setNewCode(datas.get(0).getProductNum());
      expansionParams.setOldCode(datas.get(0).getOldTerminalNum());
    }
    // The request body is expansionParams, parsed from extra_data, rendered as text.
    ApiRequests.getCached(getContext(), "http://server.example/api/device_parts/replace",expansionParams.toString(),new ApiCallback<ResData>(){
      @Override
      public void onStart() {
        super.onStart();
        hideProgress(ExpansionTerminalActivity.this);
      }

      @Override
      public void onError(ApiException e) {
        showToast("服务数据异常，请稍后重试！");
      }

      @Override
      public void onFinish() {
          super.onFinish();
          showProgressMessage(ExpansionTerminalActivity.this, "正在提交···");
      }

      @Override
      public void onSuccess(ResData resData) {
        // On 201 the server message is shown, part management opens with the current project, a
        // key_finish Record is posted on the default EventBus, and this screen finishes.
        if(resData.getCode() == 201) {
          showToast(resData.getMessage());
          Bundle bundle = new Bundle();
          bundle.putSerializable("key_project",getProject(ExpansionTerminalActivity.this));//构件管理
          startActivityWithBundle(ExpansionTerminalActivity.this,getActivityContext(ExpansionTerminalActivity.this),PartManageActivity.class,bundle);
          EventBus.getDefault().post(new Record("key_finish"));
          finish();
        } else {
          showToast(resData.getMessage());
        }
      }
    }, CacheMode.NO_CACHE);
  }

  /**
   * These static helpers forward to instance members, so the anonymous callbacks and the handler
   * reach them through an explicit activity reference.
   */
  public static Handler getRefreshHandler(ExpansionTerminalActivity activity) {
    return activity.refreshHandler;
  }

  public static void loadGatewayFromTimer(ExpansionTerminalActivity activity) {
    activity.queryGatewayParts();
  }
  public static NetworkingTerminalAdapter getPartAdapter(ExpansionTerminalActivity activity) {
    return activity.partAdapter;
  }

  public static View getEmptyView(ExpansionTerminalActivity activity) {
    return activity.emptyView;
  }
  public static List parseParts(ExpansionTerminalActivity activity, String data, Class cls) {
    return activity.parseJsonArray(data, cls);
  }

  public static void showProgressMessage(ExpansionTerminalActivity activity,String msg){
    activity.showProgressDialog(msg);
  }
  public static void hideProgress(ExpansionTerminalActivity activity){
    activity.dismissProgressDialog();
  }
  public static ProjectVO getProject(ExpansionTerminalActivity activity) {
    return activity.project;
  }
  public static Context getActivityContext(ExpansionTerminalActivity activity){
    return activity.getContext();
  }
  public static void startActivityWithBundle(ExpansionTerminalActivity activity, Context context, Class cls, Bundle extras) {
    activity.startActivityWithContext(context, cls, extras);
  }

}
