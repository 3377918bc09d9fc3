/*
 * Shows a project's relation entries as an expandable tree of up to five levels and lets the user
 * pick one to hand back to the calling screen. initCommon sets up the list, adapter, divider and
 * pull-to-refresh, and prepares the empty-state view. initData reads the project and selection
 * type from the launching intent and starts the first load. loadRelations fetches the flat list
 * without cache, and on a 201 code buildTree nests it by parent id before it replaces the adapter
 * data.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel0VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel1VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel2VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel3VO;
import com.calratro.iot.newsimplifywork.vo.RelationLevel4VO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.SelectRelationType;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.facility.adapter.RelationTreeAdapter;
import app.common.DisplayUtils;
import app.common.DividerItemDecoration;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectRelationActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    /**
     * Created in initCommon and used by the load callbacks, so a load must not finish before
     * initCommon has run.
     */
    private RelationTreeAdapter adapter;

    // 当前选择类型
    private int selectType;
    /**
     * Comes from the launching intent or from saved state; it supplies the organisation name shown
     * in tv_name.
     */
    private ProjectVO project;
    /**
     * Inflated once in initCommon and handed to the adapter whenever a load fails or returns
     * nothing.
     */
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Ends the screen with RESULT_OK and puts the chosen entry under "extra_data" for the caller
     * to read in its result handler.
     */
    public void returnSelected(RelationVO data) {
        final Intent intent = new Intent();
        intent.putExtra("extra_data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Turns the flat list into root items whose children are attached through parentId-to-id
     * matches, level by level.
     */
    private List<MultiItemEntity> buildTree(
            List<RelationVO> content) {
        // Null or empty input gives an empty, mutable list, so the adapter shows no rows.
        if (content == null) return new ArrayList<MultiItemEntity>();
        if (content.size() == 0) return new ArrayList<MultiItemEntity>();

        List nodes = new ArrayList<>();
        List<MultiItemEntity> level0Nodes = new ArrayList<>();
        List<MultiItemEntity> level1Nodes = new ArrayList<>();
        List<MultiItemEntity> level2Nodes = new ArrayList<>();
        List<MultiItemEntity> level3Nodes = new ArrayList<>();
        List<MultiItemEntity> level4Nodes = new ArrayList<>();

        // Each entry is wrapped in the node class for its level; levels outside 0 to 4 are
        // dropped.
        for (int i = 0; i < content.size(); i++) {
            RelationVO vo = content.get(i);
            if (content.get(i).getLevel() == 0) {
                level0Nodes.add(new RelationLevel0VO(vo.getId(), vo.getName(), vo.getParentId()));
            } else if (content.get(i).getLevel() == 1) {
                level1Nodes.add(new RelationLevel1VO(vo.getId(), vo.getName(), vo.getParentId()));
            } else if (content.get(i).getLevel() == 2) {
                level2Nodes.add(new RelationLevel2VO(vo.getId(), vo.getName(), vo.getParentId()));
            } else if (content.get(i).getLevel() == 3) {
                level3Nodes.add(new RelationLevel3VO(vo.getId(), vo.getName(), vo.getParentId()));
            } else if (content.get(i).getLevel() == 4) {
                level4Nodes.add(new RelationLevel4VO(vo.getId(), vo.getName(), vo.getParentId()));
            }
        }
        // No level-0 entries: shift every level up by one
        if (level0Nodes.size() == 0) {
            // In this pass, levels 1 to 5 land in the lists for 0 to 4; anything deeper is still
            // ignored.
            for (int i = 0; i < content.size(); i++) {
                RelationVO vo = content.get(i);
                if (content.get(i).getLevel() == 1) {
                    level0Nodes.add(new RelationLevel0VO(vo.getId(), vo.getName(), vo.getParentId()));
                } else if (content.get(i).getLevel() == 2) {
                    level1Nodes.add(new RelationLevel1VO(vo.getId(), vo.getName(), vo.getParentId()));
                } else if (content.get(i).getLevel() == 3) {
                    level2Nodes.add(new RelationLevel2VO(vo.getId(), vo.getName(), vo.getParentId()));
                } else if (content.get(i).getLevel() == 4) {
                    level3Nodes.add(new RelationLevel3VO(vo.getId(), vo.getName(), vo.getParentId()));
                } else if (content.get(i).getLevel() == 5) {
                    level4Nodes.add(new RelationLevel4VO(vo.getId(), vo.getName(), vo.getParentId()));
                }
            }
        }

        // Only level-0 nodes become roots. A deeper node is kept only if its parentId is non-null
        // and matches the id of a node one level up that is itself attached. For example, A (level
        // 0, id 1), B (level 1, parent 1, id 2) and C (level 2, parent 2) give A > B > C, while a
        // level-2 node with parent 9 disappears.
        for (int i = 0; i < level0Nodes.size(); i++) {
            AbstractExpandableItem level0Item = (RelationLevel0VO) level0Nodes.get(i);
            for (int j = 0; j < level1Nodes.size(); j++) {
                // The null check comes first so that equals is never called on a missing parentId.
                if (((RelationLevel1VO) level1Nodes.get(j)).getParentId() != null && ((RelationLevel1VO) level1Nodes.get(j)).getParentId().equals(((RelationLevel0VO) level0Nodes.get(i)).getId())) {
                    AbstractExpandableItem level1Item = (RelationLevel1VO) level1Nodes.get(j);
                    for (int k = 0; k < level2Nodes.size(); k++) {
                        if (((RelationLevel2VO) level2Nodes.get(k)).getParentId() != null && ((RelationLevel2VO) level2Nodes.get(k)).getParentId().equals(((RelationLevel1VO) level1Nodes.get(j)).getId())) {
                            AbstractExpandableItem level2Item = (RelationLevel2VO) level2Nodes.get(k);
                            for (int m = 0; m < level3Nodes.size(); m++) {
                                if (((RelationLevel3VO) level3Nodes.get(m)).getParentId() != null && ((RelationLevel3VO) level3Nodes.get(m)).getParentId().equals(((RelationLevel2VO) level2Nodes.get(k)).getId())) {
                                    AbstractExpandableItem level3Item = (RelationLevel3VO) level3Nodes.get(m);
                                    for (int n = 0; n < level4Nodes.size(); n++) {
                                        if (((RelationLevel4VO) level4Nodes.get(n)).getParentId() != null && ((RelationLevel4VO) level4Nodes.get(n)).getParentId().equals(((RelationLevel3VO) level3Nodes.get(m)).getId())) {
                                            // Children are added in the order they appear in
                                            // content.
                                            level3Item.addSubItem(level4Nodes.get(n));
                                        }
                                    }
                                    // A parent is attached only after its own children are filled,
                                    // so each subtree is complete when it is linked.
                                    level2Item.addSubItem(level3Item);
                                }
                            }
                            level1Item.addSubItem(level2Item);
                        }
                    }
                    level0Item.addSubItem(level1Item);
                }
            }
            // Every root is added, even one with no children.
            nodes.add(level0Item);
        }
        return nodes;
    }

    private void showEmptyView() {
        // The RecyclerView's parent is passed only for layout params; with attachToRoot false, the
        // view stays detached until the adapter takes it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The page and pageSize arguments are not used in the request.
     */
    private void loadRelations(Long projectId, final int page, final int pageSize) {
        final String url = MessageFormat.format("http://service.example/api/device_types", projectId);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Hides the pull-to-refresh spinner as soon as the request starts, not when it
                // ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                // A network failure clears the list and shows the empty view.
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success; any other code is handled like an error.
                if (201 != resData.getCode()) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                    return;
                }
                // A null parse result leaves the current list untouched.
                List<RelationVO> content = parseJsonArray(resData.getData(), RelationVO.class);
                if (content != null) {
                    // An empty list sets the empty view and then passes on to buildTree, which
                    // returns no rows.
                    if(content.size()==0){
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.setNewData(buildTree(content));
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Shared by the first load and by pull-to-refresh, so both request the same data.
     */
    private void loadData() {
        loadRelations(1L, 0, 0);
    }

    @Override
    public void initData() {
        super.initData();
        final Intent intent = getIntent();
        // Both extras are optional; without key_type, selectType keeps its field default.
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }

        if (intent.hasExtra("key_type")) {
            selectType = intent.getIntExtra("key_type", SelectRelationType.SELECT_DEVICE_SID.getType());
        }
        // The toolbar title is set only for the device-type selection; other types keep the
        // default title.
        if (SelectRelationType.SELECT_DEVICE_SID.getType() == selectType) {
            setToolbarTitle("选择设备类型sid");
        }
        if (project != null) {
            tv_name.setText(project.getOrgName());
        }
        // Shows the spinner before the request starts.
        swipeLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void initCommon() {
        super.initCommon();

        // Must run before any load callback, because they pass emptyView to the adapter.
        showEmptyView();

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                1, DisplayUtils.dp2px(getContext(), 1.0F),
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.divider)));
        // Starts with no data; rows arrive only through setNewData in the load callbacks.
        adapter = new RelationTreeAdapter(null);
        recyclerView.setAdapter(adapter);

        // A pull repeats the same request and replaces the whole tree.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the same key as the intent extra, so a recreated screen keeps its project even if
        // it came from the intent.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_project")) {
                project = (ProjectVO) savedInstanceState.getSerializable("key_project");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (project != null) {
            outState.putSerializable("key_project", project);
        }
    }

}
