/*
 * Shows the important parts of one project as a list fetched from the server, with the search
 * box's text as a name filter, and lets the user open, add or delete entries. initView reads the
 * project and title from the fragment arguments and starts the first load, and initData sets up
 * the list, its adapter and its click handling. Every load goes through loadData, whose callback
 * fills the adapter, updates the total-count label and hides the refresh spinner. A successful
 * delete, the search button, pull-to-refresh and a matching EventBus record all lead to refresh.
 * The fragment registers with EventBus when its view is created and unregisters when that view is
 * destroyed.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.imp.AddImportantPartActivity;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.ImpPartManageAdapter;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 重点部位管理
 */
public class ImpPartManageFragment extends BaseFragment {

    /**
     * These view fields are filled by ImpPartManageFragment_ViewBinding from the layout ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;


    /**
     * Created in initData; the success callback in loadData replaces its whole data set on each
     * load.
     */
    private ImpPartManageAdapter adapter;
    /**
     * Comes from the "key_project" argument and stays null when that key is absent; loadData then
     * sends no org id, and null is passed on to AddImportantPartActivity.
     */
    private ProjectVO project;
    /**
     * Inflated once in showEmptyView and attached to the adapter only when a load returns no rows.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle arguments = getArguments();
        // A missing key leaves project null or the title text unchanged rather than failing.
        if (arguments != null && arguments.containsKey("key_project")) {
            project = (ProjectVO) arguments.getSerializable("key_project");
        }
        if (arguments != null && arguments.containsKey("key_title")){
            String title = arguments.getString("key_title");
            tv_title.setText(title);
        }
        // The spinner is shown before the first request, and the request's onCompleted hides it
        // again.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入部位名称");
        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        swipeLayout.setOnRefreshListener(this::refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ImpPartManageAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            // The dialog is closed before the request is sent; appending an empty string turns the
            // id into the text that deletePart puts in the path.
            private void deleteItem(ImpPartVO item, QMUIDialog dialog, int index) {
                dialog.dismiss();
                deletePart(item.getId() + "");
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both handlers are skipped when the adapter returns no item for the position.
                ImpPartVO item = (ImpPartVO) adapter.getItem(position);
                if (item != null) {
                    if (view.getId() == R.id.tvDelete) {
                        //删除
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前部位吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> deleteItem(item, dialog, index))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    } else if (view.getId() == R.id.itemView) {
                        //详情
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_id", item.getId() + "");
                        // Opens the same activity as the add button but also passes key_id, so the
                        // activity receives which entry was tapped.
                        openActivityForResult(getContext(), AddImportantPartActivity.class, bundle, 0);
                    }
                }
            }
        });
        // The empty view is built once here and reused for every empty result.
        showEmptyView();
    }



    //删除重点部位
    private void deletePart(String id) {
        // Because id is already a String, MessageFormat inserts it as is: "1234" stays "1234",
        // whereas a numeric argument would be grouped as "1,234".
        String url = MessageFormat.format("http://server.example/api/important_parts/{0}",
                id);
        // No body is sent. On success the server message is shown and the list is reloaded; on
        // error only a toast appears and the list is left unchanged.
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                refresh();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void showEmptyView() {
        // The parent supplies layout params, but attachToRoot is false, so the view is only shown
        // once adapter.setEmptyView adds it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadData(final LoadDataType loadDataType) {
        // The org id is sent only when a project is present, while the name is always sent and is
        // an empty string when the box is empty.
        BaseParams params = new BaseParams();
        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        params.setName(etSearch.getText().toString());
        // Despite the method name, CacheMode.NO_CACHE makes every call go to the network, with
        // params.toString() as the request parameters.
        ApiRequests.getCached(
                getContext(),
                "http://server.example/api/important_parts",
                params.toString(),
                new ApiCallback<ResData>() {


                    @Override
                    public void onCompleted() {
                        // Turns off the spinner started by initView or by pull-to-refresh.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Only code 201 counts as success. Any other code shows the server message
                        // and leaves the list and the count as they were.
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            return;
                        }
                        // The label shows the server's total count, not the size of the returned
                        // list.
                        tv_name.setText(String.valueOf(resData.getTotalCount()));
                        final List<ImpPartVO> list = parseArray(resData.getData(), ImpPartVO.class);
                        // A null or empty result clears the adapter and shows the empty view, so a
                        // search with no matches does not keep showing earlier rows.
                        if (list != null && list.size() > 0) {

                            adapter.setNewData(list);
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }
                }, CacheMode.NO_CACHE
        );

    }

    private void loadMore() {
        loadData(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 刷新消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshEvent(Record record) {
        // This sticky main-thread subscriber also receives a sticky Record posted before
        // registration. Only the code "event_refrsh_imp_part" triggers a reload; other codes are
        // ignored.
        if ("event_refrsh_imp_part".equals(record.code)) {
            refresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, because EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.btnSearch, R.id.fabAdd})
    public void onViewClick(View view) {
        // The add button passes the project but no key_id, unlike a tap on a list item.
        if (view.getId() == R.id.fabAdd) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            openActivityForResult(getContext(), AddImportantPartActivity.class, bundle, 0);
        } else if (view.getId() == R.id.btnSearch) {
            refresh();
        }
    }

}
