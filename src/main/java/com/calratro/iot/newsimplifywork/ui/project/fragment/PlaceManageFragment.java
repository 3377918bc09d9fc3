/*
 * Lists the places of one project with a name search, a result count and a pull-to-refresh list,
 * and lets the user add, edit or delete a place. The project and an optional title come from the
 * fragment arguments, and the add button is hidden for one industry type read from the cached user
 * info. Every change path (first display, swipe, search button, successful delete, matching
 * EventBus Record) calls reloadPlaces, which sends one GET filtered by the project's organisation
 * id and the current search text and replaces the rows and the count with the result. EventBus
 * registration follows the view, from onCreateView to onDestroyView.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.place.AddPlaceActivity;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.PlaceManageAdapter;
import app.util.CachedUserInfoStore;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目管理-关联信息-场所列表界面
 */
public class PlaceManageFragment extends BaseFragment {

    /**
     * All six view fields are assigned by the companion binding class and cleared to null when it
     * unbinds.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    /**
     * Holds the server's total count from the last successful response.
     */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    private PlaceManageAdapter adapter;

    /**
     * Read from the key_project argument; when absent, requests send no organisation id and the
     * add and edit screens receive a null project.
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
            if (null != bundle && bundle.containsKey("key_title")) {
                String device_manager_title = bundle.getString("key_title");
                // The key_title key may be present with a null value, in which case the title text
                // is cleared.
                tv_title.setText(device_manager_title);
            }
        }
        // The spinner shows until the request's onStart turns it off.
        swipeLayout.setRefreshing(true);
        reloadPlaces();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入场所名称");

        // 行业类型为 "6" 时隐藏添加按钮
        CachedUserInfoStore store = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        // getRunWatchInfo must return a non-null object here, since getAgencyIndustryType is
        // called on it directly.
        String isPT = store.getRunWatchInfo().getAgencyIndustryType();
        // equals is called on the literal, so a missing industry type leaves the button visible.
        fabAdd.setVisibility("6".equals(isPT) ? View.GONE : View.VISIBLE);

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PlaceManageAdapter();
        recyclerView.setAdapter(adapter);
        //-- 刷新操作
        swipeLayout.setOnRefreshListener(()-> reloadPlaces());
        //列表子组件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            /**
             * 确认删除操作
             */
            private void confirmDelete(final ImpPartVO vo, QMUIDialog inDialog, int inIndex) {
                // Closes the dialog first, then deletes by the id as text, e.g. an id of 42
                // becomes 42 in the path and a null id becomes null.
                inDialog.dismiss();
                deletePlace(vo.getId() + "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                ImpPartVO vo = (ImpPartVO) adapter.getItem(i);
                if (null != vo) {
                    // Tapping the row opens the same screen used for adding, but with the place id
                    // in key_id; the FAB opens it without key_id.
                    if (view.getId() == R.id.itemView) {
                        Bundle place_bundle = new Bundle();
                        place_bundle.putSerializable("key_project", project);
                        place_bundle.putString("key_id", vo.getId() + "");
                        openActivityFrom(getContext(), AddPlaceActivity.class, place_bundle);
                    } else if (view.getId() == R.id.tvDelete) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前场所吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> confirmDelete(vo, dialog, index))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }
            }
        });
        // The empty view is built once here and shared by every empty response.
        showEmptyView();
    }

    /**
     * 删除场所
     * @param id
     * */
    private void deletePlace(String id){
        // The id already arrives as a String, so MessageFormat inserts it as-is with no number
        // grouping.
        String URL_DELETE_PLACE = MessageFormat.format("http://api.example/scaw/important_parts/{0}",id);
        // A POST with no body; on success the message is shown and the list reloads with the
        // current search text, on failure only the error is shown.
        ApiRequests.postCommitData(getContext(), URL_DELETE_PLACE, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                showToast(data.getMessage());
                reloadPlaces();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    private View emptyView;

    /**
     * 列表显示一个空的布局
     * */
    private void showEmptyView(){
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,(ViewGroup) recyclerView.getParent(),false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求列表
     */
    private void requestPlaces() {
        BaseParams params = new BaseParams();
        if(project != null){
            // When a project is set, its orgId must be non-null, since toString is called on it.
            params.setOrgId(project.getOrgId().toString());
        }
        // The search text is read at request time and sent on every reload, so swipe, delete and
        // events keep the filter the user typed; empty text is sent as an empty name.
        params.setName(etSearch.getText().toString());
        ApiRequests.getCached(getContext(), "http://api.example/scaw/important_parts", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // Stops the spinner when the call begins, not when it ends.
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
                // 201 is the only code treated as data; any other code leaves both the rows and
                // the count unchanged.
                if (201 == resData.getCode()) {

                    // 返回数量
                    tv_name.setText(String.valueOf(resData.getTotalCount()));

                    // The count is set before parsing, so it updates even when the returned list
                    // turns out empty.
                    List<ImpPartVO> devices = parseArray(resData.getData(), ImpPartVO.class);
                    // Null or empty data clears the rows and attaches the shared empty view.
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
     * 重新加载
     */
    private void reloadPlaces() {
        requestPlaces();
    }

    /**
     * 添加场所或搜索
     */
    @OnClick({R.id.fabAdd, R.id.btnSearch})
    public void onViewClick(View view) {
        beforeViewClick();
        switch (view.getId()) {
            // The add screen receives only the project, with no key_id.
            case R.id.fabAdd:
                Bundle add_bundle = new Bundle();
                add_bundle.putSerializable("key_project", project);
                openActivityFrom(getContext(), AddPlaceActivity.class, add_bundle);
                break;
            // Search reuses the reload path, which reads the search box when the request is built.
            case R.id.btnSearch:
                reloadPlaces();
                break;
        }
    }

    /**
     * Sticky, so registering also delivers the last sticky Record posted, which reloads at once if
     * its code matches; runs on the main thread because reloading touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(Record record) {
        if ("event_refrsh_imp_part".equals(record.code)) {
            reloadPlaces();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered without an isRegistered check, so this relies on onDestroyView having
        // unregistered the previous view; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
