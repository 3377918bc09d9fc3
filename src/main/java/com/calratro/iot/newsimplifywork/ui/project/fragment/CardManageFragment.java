/*
 * Shows the patrol cards of one project in a pull-to-refresh list and lets the user unbind a card.
 * The project and header title come from the fragment arguments. Each reload comes from the swipe
 * gesture, the search button or a finished unbind, and goes through loadCards. loadCards queries
 * with the project's org id and the search text and replaces the whole list on success. The header
 * shows the server's total count, and tapping an item's unbind control calls the unbind endpoint
 * and then reloads.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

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
import com.calratro.iot.newsimplifywork.vo.CardVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.project.relation.CardManageAdapter;

import java.text.MessageFormat;
import java.util.List;

/**
 * 巡更卡管理
 */

public class CardManageFragment extends BaseFragment {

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

    /**
     * Created in initData; the item-click listener and loadCards both read it, so it must exist
     * before the first response arrives.
     */
    public CardManageAdapter adapter;

    /**
     * Inflated once in createEmptyView and reused each time a load comes back with no rows.
     */
    private View emptyView;

    /**
     * Stays null when the arguments carry no project; loadCards then sends no org id.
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
        if (bundle != null && bundle.containsKey("key_project")) {
            project = (ProjectVO) bundle.getSerializable("key_project");
        }

        if (bundle != null && bundle.containsKey("key_title")) {
            String title = bundle.getString("key_title");
            tv_title.setText(title);
        }
        // Shows the spinner before the first load; the request's onStart switches it off again.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initData() {
        super.initData();
        etSearch.setHint("请输入名称");
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new CardManageAdapter(0);
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(this::refresh);
        // Only taps on the unbind child view act. A null item is ignored, and any other child id
        // falls through the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardVO cardVO = (CardVO) adapter.getItem(position);
                if (cardVO != null) {
                    switch (view.getId()) {

                        case R.id.tvUnBind:
                            unbindCard(cardVO);
                            break;

                    }

                }
            }
        });

        createEmptyView();
    }

    private void createEmptyView() {
        // Inflated against the RecyclerView's parent so it gets matching layout params, but not
        // attached (false), because the adapter adds it when it is set as the empty view.
        emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }


    private void loadCards(final LoadDataType loadDataType) {

        // The search text is set as the device-name filter on every call, with or without a
        // project; an empty box sends empty text.
        BaseParams baseParams = new BaseParams();
        if (project != null)
            baseParams.setOrgId(project.getOrgId().toString());
            baseParams.setDeviceName(etSearch.getText().toString());

        // NO_CACHE makes every load go to the network, and each successful response replaces the
        // list rather than appending to it.
        ApiRequests.getCached(this.getContext(), "http://service.example/app/patrol_cards",
                baseParams.toString(),
                new ApiCallback<ResData>() {
                    @Override
                    public void onStart() {
                        // The spinner stops as soon as the request starts, not when it ends, since
                        // onFinish does nothing.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network errors only show a toast; the list keeps whatever it showed
                        // before.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ResData resData) {
                        // Any code other than 201 is shown as a toast and leaves the list and
                        // count unchanged.
                        if (201 != resData.getCode()) {
                            showToast(resData.getMessage());
                            return;
                        }
                        // Shows the server's total count, not the number of rows parsed from this
                        // response.
                        tv_name.setText(String.valueOf(resData.getTotalCount()));


                        List<CardVO> items = parseArray(resData.getData(), CardVO.class);
                        if (items != null && items.size() > 0) {
                            adapter.setNewData(items);
                        } else {
                            // Clearing to null empties the list before the shared empty view is
                            // shown.
                            adapter.setNewData(null);
                            adapter.setEmptyView(emptyView);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                },
                CacheMode.NO_CACHE);


    }

    private void loadMore() {
        loadCards(LoadDataType.LOADMORE);
    }

    private void refresh() {
        loadCards(LoadDataType.REFRESH);
    }

    @OnClick({R.id.btnSearch})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSearch) {
            refresh();
        }
    }

    private void unbindCard(CardVO cardVO) {
        // Builds the unbind path from the card's device sid followed by its key.
        String url = MessageFormat.format("http://service.example/app/patrol_cards/unbind/{0}/{1}",
                cardVO.getDeviceSid(), cardVO.getKey());
        ApiRequests.submitData(this.getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Shows the server's message, then reloads so the unbound card drops out of the
                // list.
                showToast(resData.getMessage());
                // 刷新列表
                refresh();
            }
        });


    }
}
