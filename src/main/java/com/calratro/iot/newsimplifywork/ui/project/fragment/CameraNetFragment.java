/*
 * Shows a paged, searchable list of video gateway modules for one project, with a filter on online
 * state and per-row delete, rebind and edit actions. initView reads the project and the title from
 * the arguments and starts fetching the state dictionary, and initData builds the adapter and the
 * listeners. Swipe, search, filter choice, delete and onResume all reload through loadCameras.
 * Each request combines paging from the adapter, the project's org id, the chosen stateCode and
 * the search text, and the response fills both the list and the total count label. stateList,
 * stateCode and emptyView are shared with the callbacks through static accessors.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.CameraSubsetActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.AddCameraNetActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.camera.CameraNetAddActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.ModulesParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.project.relation.CameraNetAdapter;
import app.util.StringUtil;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CameraNetFragment extends BaseFragment {
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvSystemForm)
    public TextView tvSystemForm;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    /**
     * Built with 0 in initData. It also holds the paging state (initial page, next page, page
     * size, load count) that loadCameras reads.
     */
    public CameraNetAdapter adapter;
    /**
     * Inflated once in addEmptyView and handed to the adapter after any refresh.
     */
    private View emptyView;
    private ProjectVO project;
    private PopMenu popupMenu;
    private String keyword;
    /**
     * Rebuilt from stateList each time the popup opens. Its order matches stateList, which the
     * selection listener relies on.
     */
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * Filled only by loadStateList, with just the entries named 上线 (online) or 离线 (offline).
     */
    private List<DictionaryVO> stateList=new ArrayList<>();
    /**
     * Stays null until a state is picked; loadCameras sends a state filter only when this is not
     * blank.
     */
    private String stateCode=null;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if ((bundle != null) && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }
        if ((bundle != null) && bundle.containsKey("key_title")) {
            String title= bundle.getString("key_title");
            tv_title.setText(title);
        }
        // The spinner shows at once, and onStart in loadCameras turns it off when a request
        // begins.
        swipeLayout.setRefreshing(true);
        // The list load does not wait for this request; until it returns, the state popup has no
        // items.
        loadStateList();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入摄像头名称");
        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(
                R.color.blue,
                R.color.nred,
                R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CameraNetAdapter(0);
        recyclerView.setAdapter(adapter);
        // Swipe, scrolling to the end and row buttons route into loadCameras or onItemChildClick
        // through method references.
        swipeLayout.setOnRefreshListener(this::refreshData);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // The empty view is only created here; loadCameras passes it to the adapter.
        addEmptyView();
    }

    public static List parseCameraList(CameraNetFragment fragment, String rawData, Class clazz) {
        return fragment.parseArray(rawData, clazz);
    }

    public static List parseDictionaryList(CameraNetFragment fragment, String rawData, Class clazz) {
        return fragment.parseArray(rawData, clazz);
    }

    private void addEmptyView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached, since
        // the adapter places it itself.
        emptyView = LayoutInflater.from(getContext()).inflate(
                R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(),
                false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the three clickable parts of a row and ignores a null item. Delete asks for
     * confirmation first. Rebind opens CameraSubsetActivity with the row's sid as "key_type".
     * Tapping the row opens CameraNetAddActivity for editing, with request code 0.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        final CameraVO item = (CameraVO) adapter.getItem(i);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.tvDelete) {
            // 删除
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage("确定要删除当前摄像头吗？")
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> confirmDelete(item, dialog, index))
                    .create(R.style.QMUI_Dialog)
                    .show();
        } else if (view.getId() == R.id.tvReplaceBind) {
            Intent intent = new Intent(getContext(), CameraSubsetActivity.class);
            intent.putExtra("key_project", project);
            intent.putExtra("key_type", item.getSid());
            startActivity(intent);
        } else if (view.getId() == R.id.itemView) {//点击当前项  跳转编辑

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_project", project);
            // Joining with "" turns the id into text, so a null id becomes the string "null".
            bundle.putString("key_id", item.getId() + "");
            openActivityForResult(getContext(), CameraNetAddActivity.class, bundle, 0);
        }
    }

    /**
     * The dialog is closed before the delete request is sent.
     */
    private void confirmDelete(CameraVO item, QMUIDialog dialog, int index) {
        dialog.dismiss();
        deleteCamera(item);
    }

    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;

    /**
     * 删除摄像头
     */
    private void deleteCamera(final CameraVO item) {
        if (item == null) {
            return;
        }
        String url = MessageFormat.format("http://api.example/service/comm_modules/{0}", item.getId().toString());
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onSuccess(ResData resData) {
                showToast(resData.getMessage());
                refreshFromFragment(CameraNetFragment.this);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 获取在线状态列表
     */
    private void loadStateList() {
        String url = "http://api.example/service/dictionary_datas/partStateCode/data";
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Any other code, or an error, leaves stateList
                // unchanged.
                if (resData.getCode() == 201) {
                    List<DictionaryVO> list = parseDictionaryList(CameraNetFragment.this, resData.getData(), DictionaryVO.class);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Keeps the online and offline entries in server order and drops every
                            // other state from the filter.
                            if ("上线".equals(list.get(i).getName()) || "离线".equals(list.get(i).getName())) {
                                getStateList(CameraNetFragment.this).add(list.get(i));
                            }

                        }
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Builds one page request. LOADMORE asks for the adapter's next page at the normal page size.
     * REFRESH restarts at the initial page with the load count, which can differ from the page
     * size.
     */
    private void loadCameras(LoadDataType loadType) {
        int pageNo;
        int pageSize;
        if (loadType == LoadDataType.LOADMORE) {
            pageNo = adapter.nextPage();
            pageSize = adapter.getPageSize();
        } else {
            pageNo = adapter.getInitPage();
            pageSize = adapter.getLoadCount();
        }
        ModulesParams params = new ModulesParams();
        params.setCurrentPage(String.valueOf(pageNo));
        params.setPageSize(String.valueOf(pageSize));

        if (project != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        if (StringUtil.isNotBlank(stateCode)){
            params.setState(stateCode);
        }
        params.setComMouldCode("10");

        // The search text is always sent, as an empty string when nothing is typed.
        params.setName(etSearch.getText().toString());

        String url = "http://api.example/service/comm_modules";
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The spinner stops when the request starts, not when it ends; onFinish does
                // nothing.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ResData resData) {
                // A refresh drops the old rows before parsing, so an unparsable response still
                // ends with the empty view shown.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    adapter.setEnableLoadMore(true);
                    adapter.setEmptyView(getEmptyView(CameraNetFragment.this));
                } else {
                    adapter.loadMoreFail();
                }
                // Shows the server's total across all pages, not the number of rows loaded so far.
                tv_name.setText(String.valueOf(resData.getTotalCount()));
                List content = parseCameraList(CameraNetFragment.this, resData.getData(), CameraVO.class);
                // Rows replace the list on refresh and are appended on load more. An empty
                // load-more page keeps the existing rows.
                if (content != null && content.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(content);
                    } else {
                        adapter.addData(content);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(getEmptyView(CameraNetFragment.this));
                    }
                }
                // A page at least as long as the requested size counts as full and takes the first
                // branch. With a load count of 10, 10 rows call loadMoreComplete and 7 rows or a null result
                // call loadMoreEnd(true).
                if (loadType == LoadDataType.REFRESH) {
                    if (content != null && adapter.getLoadCount() <= content.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (content != null && adapter.getPageSize() <= content.size()) {
                        adapter.loadMoreComplete();
                    } else if (adapter.getCurrentPage() == 1) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                // Only a failed load more is reported to the adapter; a failed refresh just shows
                // the message and keeps the current rows.
                if (loadType == LoadDataType.LOADMORE) {
                    adapter.loadMoreFail();
                }
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore() {
        loadCameras(LoadDataType.LOADMORE);
    }

    private void refreshData() {
        loadCameras(LoadDataType.REFRESH);
    }

    /**
     * Static entry that callbacks use to reload from the first page.
     */
    public static void refreshFromFragment(CameraNetFragment fragment){
        fragment.refreshData();
    }



    private void showStatePopup(final View view) {
        popMenuItems.clear();
        if (stateList!=null&&stateList.size()>0){
            for (int i = 0; i < stateList.size(); i++) {
                PopMenuVO menuItem = new PopMenuVO();
                menuItem.setName(stateList.get(i).getName());
                menuItem.setId(stateList.get(i).getValue());
                popMenuItems.add(menuItem);
            }
        }

        // The popup is created once, anchored to the view it was first shown for; later calls only
        // swap the listener and show it.
        if (popupMenu == null) {
            popupMenu = new PopMenu(getContext(), popMenuItems, view);
        }
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO item,int position) {
                // The position indexes stateList directly, which works because popMenuItems was
                // copied from it in the same order.
                setStateCode(CameraNetFragment.this, ((DictionaryVO) getStateList(CameraNetFragment.this).get(position)).getValue());
                tvSystemForm.setText(item.getName());
                refreshFromFragment(CameraNetFragment.this);

            }
        });
        popupMenu.show();
    }
    /**
     * Returns the live list, so adding to it changes the fragment's state.
     */
    public static List getStateList(CameraNetFragment fragment) {
        return fragment.stateList;
    }
    public static String setStateCode(CameraNetFragment fragment, String stateCode) {
        fragment.stateCode = stateCode;
        return stateCode;
    }

    /**
     * Null until addEmptyView has run in initData.
     */
    public static View getEmptyView (CameraNetFragment fragment){
        return fragment.emptyView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so rows added or edited in screens opened from
        // here show up on return.
        refreshData();
    }


    @OnClick({R.id.btnSearch, R.id.fabAdd, R.id.tvSystemForm})
    public void onViewClick(View view) {
        // Search is a full refresh; loadCameras reads the query from etSearch.
        if (view.getId() == R.id.btnSearch) {
            refreshData();
        } else if (view.getId() == R.id.fabAdd) {// 添加视频网关
            Intent intent = new Intent(getContext(), AddCameraNetActivity.class);
            // The add screen gets the project under "extra_data", while the edit screen gets it in
            // a bundle under "key_project".
            intent.putExtra("extra_data", project);
            startActivity(intent);
        }else if (view.getId() == R.id.tvSystemForm) {// 选择在线状态
            showStatePopup(view);
        }
    }
}
