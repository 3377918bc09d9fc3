/*
 * Shows the device parts of one project in a pull-to-refresh list and lets the user delete a part
 * or open its points, debug and detail screens. The project comes from the fragment arguments and,
 * when present, limits the list request to its organisation id. Every path that changes the list
 * (first display, swipe, a successful delete, a matching EventBus Record) ends in refreshParts,
 * which sends one GET and replaces the adapter data with the parsed result. The response callback
 * uses the adapter and the empty view built in initData, so both must exist before the first
 * response arrives.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartDetailActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PointManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.PartManageAdapter;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：项目管理-关联信息-装置管理列表界面
 */
public class PartManageFragment extends BaseFragment {
    /**
     * Both view fields are filled by the companion binding class and set back to null when it
     * unbinds, so they are only usable while the view is bound.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public PartManageAdapter adapter;
    /**
     * Read from the key_project argument; stays null when the argument is absent, in which case
     * requests carry no organisation filter and the opened screens receive a null project.
     */
    private ProjectVO project;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("key_project")) {
                project = (ProjectVO) bundle.getSerializable("key_project");
            }
        }
        // The spinner is shown here, and the request's onStart hides it again once the call is
        // over (see ApiCallback).
        swipeLayout.setRefreshing(true);
        // onCreate has already registered this instance, and EventBus throws when the same
        // subscriber registers twice, so the check is what lets initView register again only after
        // onDestroyView removed it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshParts();
    }

    @Override
    public void initData() {
        super.initData();
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PartManageAdapter(0);
        recyclerView.setAdapter(adapter);
        //-- 刷新操作
        swipeLayout.setOnRefreshListener(()->refreshParts());
        //列表子组件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            /**
             * 确认删除操作
             */
            private void confirmDelete(final DevicePartsVO vo, QMUIDialog inDialog, int inIndex) {
                // The dialog is closed before the delete request starts, so the list reloads
                // behind a closed dialog.
                inDialog.dismiss();
                deletePart(vo);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // getItem returns null for a position outside the current data, so a tap that
                // races a data replacement does nothing.
                final DevicePartsVO vo = (DevicePartsVO) adapter.getItem(i);
                if (null != vo) {
                    //--删除规则
                    if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前装置吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> confirmDelete(vo, dialog, index))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    //--测点列表
                    } else if (view.getId() == R.id.tvPoint) {
                        Bundle point_bundle = new Bundle();
                        point_bundle.putSerializable("key_project", project);
                        // The points screen gets only the id as text; the string concatenation
                        // turns a null id into the text null instead of throwing.
                        point_bundle.putString("key_id", vo.getId() + "");
                        openActivityForResult(getContext(), PointManageActivity.class, point_bundle, 0);
                    //-- 调试操作
                    }else if (view.getId() == R.id.tvDebug){
                        Bundle debugBundle = new Bundle();
                        debugBundle.putSerializable("key_project", project);
                        // Unlike the other screens, the debug screen receives the whole part
                        // object, which is why DevicePartsVO has to be Serializable.
                        debugBundle.putSerializable("key_device_part", vo);
                        // All three screens use request code 0, so a result handler cannot tell
                        // them apart by code.
                        openActivityForResult(getContext(), PartDebugActivity.class, debugBundle, 0);
                    }
                }
            }
        });
        //--监听整个item点击事件
        adapter.setOnItemClickListener((adapter, view, i) -> {
            DevicePartsVO vo = (DevicePartsVO) adapter.getItem(i);
            if (null != vo) {
                Bundle ordersBundle = new Bundle();
                ordersBundle.putSerializable("key_project", project);
                ordersBundle.putString("key_id", "" + vo.getId());
                openActivityForResult(getContext(), PartDetailActivity.class, ordersBundle, 0);
            }
        });
        // The empty view is inflated once here and reused every time a response holds no parts.
        showEmptyView();
    }

    /**
     * 删除装置
     * */
    private void deletePart(DevicePartsVO vo){
        if(vo == null){
            return;
        }
        // The id is turned into text before MessageFormat sees it; a numeric argument would be
        // formatted with grouping, e.g. 12345 would become 12,345 in the path. vo.getId() must be
        // non-null here.
        String url = MessageFormat.format("http://api.example/scaw/device_parts/{0}",vo.getId().toString());
        // The delete is a POST with no body; on success the server message is shown and the list
        // reloads, on failure only the error is shown and the list stays as it was.
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                refreshParts();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 列表显示一个空的布局
     * */
    private View emptyView;
    private void showEmptyView(){
        // Inflated against the RecyclerView's parent so the layout params fit that container, but
        // not attached; the adapter attaches it later through setEmptyView.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,(ViewGroup) recyclerView.getParent(),false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求列表
     */
    private void requestParts(LoadDataType type) {
        BaseParams params = new BaseParams();
        if(project != null){
            // When a project is set, its orgId must be non-null, since toString is called on it
            // directly.
            params.setOrgId(project.getOrgId().toString());
        }
        ApiRequests.getCached(getContext(), "http://api.example/scaw/device_parts", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The spinner is stopped as soon as the request begins rather than when the
                // response arrives, so it never stays up during a slow or failed call.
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
                // Only a response code of 201 is read as list data; any other code leaves the
                // current rows untouched and shows the server message.
                if (201 == resData.getCode()) {
                    List<DevicePartsVO> devices = parseArray(resData.getData(), DevicePartsVO.class);
                    // A null or empty list clears the adapter and shows the empty view; e.g. zero
                    // parts gives no rows and the include_empty_msg layout instead.
                    if (devices != null && devices.size() > 0) {
                        adapter.setNewData(devices);
                    } else {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 加载更多
     */
    private void loadMoreParts() {
        requestParts(LoadDataType.LOADMORE);
    }

    /**
     * 重新加载
     */
    private void refreshParts() {
        requestParts(LoadDataType.REFRESH);
    }

    /**
     * Sticky, so registering also delivers the last sticky Record posted, which reloads the list
     * at once if its code matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(Record record) {
        if ("event_refrsh_part".equals(record.code)) {
            refreshParts();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again whenever the view is rebuilt. The subscriber runs on the main
        // thread because it updates views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, so Records posted while the fragment has no view
        // are not handled; initView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
