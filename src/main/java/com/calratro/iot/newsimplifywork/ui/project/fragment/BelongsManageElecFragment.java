/*
 * Shows one project's device-belongs records in a pull-to-refresh list, with search, add, edit and
 * delete. The project and a title arrive as fragment arguments. initData sets up the list, the
 * adapter and the click handlers, and initView starts the first load. Every refresh goes through
 * reload: swipe, the search button, a successful delete and a matching EventBus record. reload
 * fetches the list with the project's org id and the trimmed search text, then replaces the
 * adapter contents. Adding and editing both open NewRelationActivity with the project; editing
 * also passes the tapped record.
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
import com.calratro.iot.newsimplifywork.ui.project.manage.belongs.NewRelationActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.IdParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.BelongsElecAdapter;
import app.util.CachedUserInfoStore;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BelongsManageElecFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Inflated once in showEmptyView but not attached; loadRelations hands it to the adapter only
     * when a load returns no rows.
     */
    private View emptyView;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    public BelongsElecAdapter adapter;
    /**
     * Read from the arguments in initView and stays null if the key is missing; loads then send no
     * org id or search name, and the add button only shows the delivered toast.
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
        // The containsKey checks let the fragment open without a project or a title; without a
        // title, tv_title keeps whatever text it already has.
        if (bundle != null && bundle.containsKey("key_project")) {
            this.project = (ProjectVO) bundle.getSerializable("key_project");
        }
        if (bundle != null && bundle.containsKey("key_title")) {
            String title = bundle.getString("key_title");
            tv_title.setText(title);
        }
        // The spinner is turned on by hand because setRefreshing does not fire the refresh
        // listener, so the first load has to be started directly.
        swipeLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入归属名称");
        String agencyType = BeanHolder.getProvider()
                .getBean(CachedUserInfoStore.class).getUserInfo().getAgencyIndustryTypes();
        // When the cached user's agency type equals "6" the add button is hidden; any other value,
        // null included, shows it.
        if ("6".equals(agencyType)) {
            fabAdd.setVisibility(View.GONE);
        } else {
            fabAdd.setVisibility(View.VISIBLE);
        }
        swipeLayout.setColorSchemeResources(R.color.blue,
                R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BelongsElecAdapter();
        recyclerView.setAdapter(adapter);
        // 刷新监听。
        swipeLayout.setOnRefreshListener(this::reload);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is looked up by position in the fragment's adapter, and a null entry
                // is ignored.
                RelationVO item = BelongsManageElecFragment.this.adapter.getData().get(position);
                if (item != null) {
                    if (view.getId() == R.id.tvDelete) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                        // Deletion runs only from the confirm action; cancel just dismisses the
                        // dialog.
                        builder.setMessage("确定要删除当前归属吗？").addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                        }).addAction("确定", (dialog, index) -> {
                            confirmDelete(item, dialog, index);
                        }).create(R.style.QMUI_Dialog).show();
                    } else if (view.getId() == R.id.itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        // Unlike the add button, this path passes the tapped record as extra_data
                        // and does not check the project's delivery state.
                        bundle.putSerializable("extra_data", item);
                        openActivityFrom(getContext(),  NewRelationActivity.class, bundle);
                    }
                }
            }
        });
        showEmptyView();
    }

    private void confirmDelete(RelationVO item, QMUIDialog dialog, int index) {
        // The dialog is dismissed before the request starts, so it does not stay open while the
        // network call runs.
        dialog.dismiss();
        // The id becomes a string by concatenation, e.g. id 42 gives "42", which fills the last
        // path segment of the delete URL.
        deleteRelation("" + item.getId());
    }

    private void deleteRelation(String id) {
        String url = MessageFormat.format("http://api.example/scaw/device_belongs/{0}", id);
        // Posts with no body parameters; the server message is toasted whatever the code, and only
        // code 201 reloads the list.
        ApiRequests.postParams(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                if (resData.getCode() == 201) {
                    reload();
                }
            }
        });
    }

    private void showEmptyView() {
        // Inflating against the RecyclerView's parent gives the view proper layout params, while
        // attachToRoot false keeps it out of the hierarchy until the adapter shows it.
        this.emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        this.emptyView.setVisibility(View.VISIBLE);
    }


    private void reload() {
        loadRelations();
    }

    /**
     * 加载基础数据。
     */
    private void loadRelations() {
        // The org id and name filter are set only when a project exists; an empty search box sends
        // an empty name after trim.
        BaseParams params = new IdParams();
        if (project != null) {
            params.setOrgId(project.getOrgId() + "");
            params.setName(etSearch.getText().toString().trim());
        }
        // The CacheMode.NO_CACHE argument asks for a network fetch rather than stored data on each
        // reload, so the list reflects adds and deletes.
        ApiRequests.getCached(getContext(), "http://api.example/scaw/device_belongs",
                params.toString(), new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The spinner is cleared as the request starts, not when it finishes, so
                        // neither the error nor the success path has to stop it.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        BelongsManageElecFragment.this.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // This endpoint signals success with code 201; any other code shows the
                        // server message and leaves the current rows untouched.
                        if (resData.getCode() != 201) {
                            BelongsManageElecFragment.this.showToast(resData.getMessage());
                            return;
                        }
                        // tv_name shows the server's total count, not the number of rows parsed
                        // from this response.
                        tv_name.setText(resData.getTotalCount()+"");
                        List<RelationVO> relations = parseList(resData.getData(), RelationVO.class);
                        if (relations != null && relations.size() > 0) {
                            adapter.setNewData(relations);
                        } else {
                            // Clearing the data first makes the empty view replace rows left over
                            // from an earlier search.
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                }, CacheMode.NO_CACHE);
    }


    /**
     * Sticky delivery means a matching Record posted before registration still triggers a reload
     * once the view is created; MAIN keeps the list update on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Record v) {
        if ("event_refrsh_relation".equals(v.code)) {
            reload();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event delivery to the time
        // the fragment's view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.fabAdd, R.id.btnSearch})
    public void onViewClick(View view) {
        // Both buttons share this handler, and the keyboard is hidden first in either case.
        hideSoftInput();
        if (view.getId() == R.id.fabAdd) {
            // Adding is allowed only for a known project whose delivery state is 0; a missing
            // project gets the same delivered toast.
            if (this.project != null && project.getDeliveryState() == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_project", project);
                openActivityFrom(getContext(), NewRelationActivity.class, bundle);
            } else {
                showToast("该项目已交付，不可添加信息");
            }
        } else if (view.getId() == R.id.btnSearch) {
            reload();
        }
    }
}
