/*
 * Shows a project's device relations as an expandable tree with pull-to-refresh and paging, and
 * lets the user add or delete relations. initView reads the project from the arguments and starts
 * a refresh. loadData fetches one page of flat RelationVO records with the project's org id as a
 * parameter. buildTree nests those records by level and parentId under level-0 roots, and the
 * roots then replace or extend the adapter's data. Long-pressing a deeper node asks for
 * confirmation and posts a delete; a successful delete, or an OK result from the add screen,
 * triggers a new refresh.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.belongs.NewRelationActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.IdParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.ExpandableRelationAdapter;
import app.common.DisplayUtils;
import app.common.DividerItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 设备关联管理Fragment
 */
public class BelongsManageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    /**
     * Holds the tree items and the page counters (initial page, next page, page size, load count)
     * that loadData reads to build its request.
     */
    private ExpandableRelationAdapter adapter;
    /**
     * Inflated once in initEmptyView and handed to the adapter whenever a refresh yields no rows
     * or a non-201 code.
     */
    private View emptyView;

    /**
     * Stays null when the arguments lack "key_project"; then the name label is left unset, no org
     * id is sent, and the add button only shows its refusal toast.
     */
    private ProjectVO project;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_device_relation;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if(args != null && args.containsKey("key_project")){
            project = (ProjectVO) args.getSerializable("key_project");
        }
        if(project != null){
            tv_name.setText(project.getName());
        }
        // The spinner is shown here and cleared by loadData's onStart once the request begins;
        // refresh dereferences adapter, so initData must already have created it.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        initEmptyView();
        fabAdd.setVisibility(View.VISIBLE);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DisplayUtils.dp2px(getContext(), 1), ContextCompat.getColor(getContext(), R.color.divider)));
        // Starts empty; loadData supplies the data through setNewData or addData.
        adapter = new ExpandableRelationAdapter(null);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this::refresh);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from the first page, including one from NewRelationActivity opened
        // with request code 0, because requestCode is not checked.
        if(resultCode == Activity.RESULT_OK){
            refresh();
        }
    }

    @OnClick({R.id.fabAdd})
    public void onViewClicked() {
        // Adding is allowed only when the delivery state is 0; a null project also falls to the
        // else branch and gets the same toast.
        if(project != null && project.getDeliveryState().intValue() == 0){
            Bundle args = new Bundle();
            args.putSerializable("key_project", project);
            openActivityForResult(getContext(), NewRelationActivity.class, args, 0);
        } else {
            showToast("该项目已交付，不可添加信息");
        }
    }

    private void initEmptyView() {
        // Uses the RecyclerView's parent only for layout params and does not attach the view
        // (false); adapter.setEmptyView attaches it later.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only items of relation levels 1 to 4 open the delete dialog; level-0 roots and any other
     * item return early. The method returns false on every path, so the long press is never
     * reported as consumed.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
        // Both values are overwritten by whichever branch matches, and the else branch returns
        // before they are used.
        String id = "";
        String name = "";
        if (item instanceof RelationLevel1VO) {
            RelationLevel1VO vo = (RelationLevel1VO) item;
            id = vo.getId().toString();
            name = vo.getName();
        } else if (item instanceof RelationLevel2VO) {
            RelationLevel2VO vo = (RelationLevel2VO) item;
            id = vo.getId().toString();
            name = vo.getName();
        } else if (item instanceof RelationLevel3VO) {
            RelationLevel3VO vo = (RelationLevel3VO) item;
            id = vo.getId().toString();
            name = vo.getName();
        } else if (item instanceof RelationLevel4VO) {
            RelationLevel4VO vo = (RelationLevel4VO) item;
            id = vo.getId().toString();
            name = vo.getName();
        }
        else {
            return false;
        }
        showDeleteDialog(id, name);
        return false;
    }

    private void showDeleteDialog(final String id, final String name) {
        String message = "确定删除"+name+"吗？";
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage(message)
                .addAction("取消", (dialog, which) -> dialog.dismiss())
                .addAction("确定", (dialog, which) -> onDeleteConfirmed(id, dialog, which))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Sends the delete and closes the dialog at once, without waiting for the server's reply.
     */
    private void onDeleteConfirmed(String id, QMUIDialog dialog, int which){
        deleteRelation(id);
        dialog.dismiss();
    }

    private void deleteRelation(final String id) {
        // MessageFormat inserts the id text into the path; the id comes from getId().toString() on
        // the pressed item.
        String url = MessageFormat.format("http://api.service.example/app/device_belongs/{0}", id);
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData rd) {
                showToast(rd.getMessage());
                // Code 201 counts as success here, as it does in loadData. The server message is
                // shown in either case, but only a success reloads the list.
                if (rd.getCode() == 201) {
                    refresh();
                }
            }
        });
    }

    /**
     * A REFRESH requests loadCount rows starting at the adapter's initial page and replaces the
     * list. LOADMORE requests pageSize rows from the next page and appends them. Both paths then
     * set the adapter's load-more state from the raw record count.
     */
    private void loadData(final LoadDataType type) {
        BaseParams params;
        if(type == LoadDataType.LOADMORE) {
            params = new IdParams(adapter.nextPage(), adapter.getPageSize());
        } else {
            // Load-more is switched off while the list is being replaced. The error path turns it
            // back on, as do refresh results that carry a non-201 code or fill the list.
            adapter.setEnableLoadMore(false);
            params = new IdParams(adapter.getInitPage(), adapter.getLoadCount());
        }
        if(project != null) {
            params.setOrgId(project.getOrgId() + "");
        }
        // CacheMode.NO_CACHE, the last argument, makes every call go to the network.
        ApiRequests.getCached(getContext(), "http://api.service.example/app/device_belongs", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Clears the spinner as soon as the request starts, not when the data arrives.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                if(type == LoadDataType.REFRESH) {
                    adapter.setEnableLoadMore(true);
                } else {
                    // Marks the page load as failed in the adapter; the list keeps the rows it
                    // already had.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ResData rd) {
                // Any code other than 201 counts as a failure. A refresh clears the list and shows
                // the empty view, while load-more is marked failed.
                if(rd.getCode() != 201) {
                    if(type == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEnableLoadMore(true);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                // relations may be null; buildTree and the paging checks below both allow for
                // that.
                final List<RelationVO> relations = parseArray(rd.getData(), RelationVO.class);
                // Holds only the level-0 roots, with every deeper record nested inside them, so
                // its size can be far smaller than relations.size().
                List<MultiItemEntity> items = buildTree(relations);
                boolean nextPage = true;
                if (items != null && items.size() > 0) {
                    if(type == LoadDataType.REFRESH) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(items);
                    } else {
                        adapter.addData(items);
                    }
                } else {
                    if(type == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    }
                }
                // Paging uses the flat record count, not the root count. With a load count of 20,
                // a response of 20 records calls loadMoreComplete and leaves more pages possible;
                // a response of 12 keeps nextPage true, which ends in loadMoreEnd(true).
                if(type == LoadDataType.REFRESH) {
                    if (relations != null && adapter.getLoadCount() <= relations.size()) {
                        adapter.loadMoreComplete();
                        nextPage = false;
                    }
                } else {
                    if (relations != null && adapter.getPageSize() <= relations.size()) {
                        adapter.loadMoreComplete();
                        nextPage = false;
                    } else {
                        // A short load-more page calls loadMoreEnd(false) unless getCurrentPage()
                        // is 1; in that case nextPage stays true and loadMoreEnd(true) runs below.
                        if (adapter.getCurrentPage() != 1) {
                            nextPage = false;
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
                if (nextPage) {
                    adapter.loadMoreEnd(true);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void loadMore(){
        loadData(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Groups the flat records by level 0 to 4, then attaches each child to the node one level up
     * whose getId() equals its parentId. Example: records {id 1, level 0}, {id 5, level 1, parent
     * 1} and {id 9, level 2, parent 5} yield a single root 1 holding 5, which holds 9.
     */
    private List<MultiItemEntity> buildTree(List<RelationVO> list) {
        if(list == null) {
            return new ArrayList<>();
        }
        if(list.size() == 0) {
            return new ArrayList<>();
        }
        List<MultiItemEntity> level1List = new ArrayList<>();
        List<MultiItemEntity> level2List = new ArrayList<>();
        List<MultiItemEntity> level3List = new ArrayList<>();
        List<MultiItemEntity> level4List = new ArrayList<>();
        List<MultiItemEntity> level5List = new ArrayList<>();
        // Records with a level outside 0 to 4 fall through every branch and are dropped.
        for(int i = 0; i < list.size(); i ++){
            RelationVO vo = list.get(i);
            if(list.get(i).getLevel() == 0){
                level1List.add(new RelationLevel0VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
            else if(list.get(i).getLevel() == 1){
                level2List.add(new RelationLevel1VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
            else if(list.get(i).getLevel() == 2){
                level3List.add(new RelationLevel2VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
            else if(list.get(i).getLevel() == 3){
                level4List.add(new RelationLevel3VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
            else if(list.get(i).getLevel() == 4){
                level5List.add(new RelationLevel4VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
        }
        // With no level-0 records the result is empty, even when deeper levels exist.
        if(level1List.size() == 0){
            return new ArrayList<>();
        }
        List<MultiItemEntity> masterList = new ArrayList<>();

        // Nested scans make the cost grow with the product of the level sizes. A record whose
        // parentId is null or matches no node one level up never reaches the tree.
        for(int i = 0; i < level1List.size(); i ++){
            //添加第二级
            RelationLevel0VO lev1VO = (RelationLevel0VO) level1List.get(i);

            for(int j = 0; j < level2List.size(); j++) {  //遍历第二级list
                if(((RelationLevel1VO) level2List.get(j)).getParentId() != null && ((RelationLevel1VO) level2List.get(j)).getParentId().equals(((RelationLevel0VO) level1List.get(i)).getId())) {
                    //添加第三级
                    RelationLevel1VO lev2VO = (RelationLevel1VO) level2List.get(j);

                    for (int k = 0; k < level3List.size(); k++) {
                        if(((RelationLevel2VO) level3List.get(k)).getParentId() != null && ((RelationLevel2VO) level3List.get(k)).getParentId().equals(((RelationLevel1VO) level2List.get(j)).getId())) {
                            //添加第四级
                            RelationLevel2VO lev3VO = (RelationLevel2VO) level3List.get(k);

                            for (int m = 0; m < level4List.size(); m++) {
                                if(((RelationLevel3VO)level4List.get(m)).getParentId() != null && ((RelationLevel3VO) level4List.get(m)).getParentId().equals(((RelationLevel2VO) level3List.get(k)).getId())) {
                                    //添加第五级
                                    RelationLevel3VO lev4VO = (RelationLevel3VO) level4List.get(m);

                                    for (int n = 0; n < level5List.size(); n++) {
                                        RelationLevel4VO lev5VO = (RelationLevel4VO) level5List.get(n);
                                        // only attach children that belong to this node
                                        if (lev5VO.getParentId() != null && lev5VO.getParentId().equals(lev4VO.getId())) {
                                            lev4VO.addSubItem(lev5VO);
                                        }
                                    }
                                    // lev4VO is attached only after its own level-4 children, and
                                    // the same order holds at every level above it.
                                    lev3VO.addSubItem(lev4VO);
                                }
                            }
                            lev2VO.addSubItem(lev3VO);

                        }
                    }
                    lev1VO.addSubItem(lev2VO);
                }
            }
            // Each root is added, even one without children.
            masterList.add(lev1VO);
        }
        return masterList;
    }
}
