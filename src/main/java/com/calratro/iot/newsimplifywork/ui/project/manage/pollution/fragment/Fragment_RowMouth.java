/*
 * Shows the outlets of one pollution source and department as a paged list with pull-to-refresh,
 * load-more and a name search, and lets the user add, open or delete an outlet. initData binds the
 * views and wires the adapter and its click handlers. initView then reads the two ids from the
 * arguments and starts the first load, relying on initData having already bound swipeLayout.
 * Pull-to-refresh, the search button, an OK result from AddOutletsActivity and a successful delete
 * all reload from the first page through refresh. Scrolling to the end calls loadMore, and both
 * paths end in loadOutlets, which builds the query from the ids and the current search text.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution.fragment;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.project.manage.pollution.AddOutletsActivity;
import com.calratro.iot.newsimplifywork.vo.FacilitiesParams;
import com.calratro.iot.newsimplifywork.vo.OutletsVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.BaseFragment;
import app.facility.adapter.OutletAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.text.MessageFormat;
import java.util.List;

/**
 * The outlets tab (Fragment_RowMouth) of PollutionSourcesRelationActivity:
 * the outlets (排口) of one pollution source, paged from GET /outlets, searchable by name; add and
 * open go to AddOutletsActivity, delete asks first and calls the outlet's item URL.
 * Arguments: "extra_pollution_id" and "extra_dep_id" (ints).
 */
public class Fragment_RowMouth extends BaseFragment implements View.OnClickListener {

    /**
     * Base of the list request; deleteOutlet appends "/{id}" to it to address a single outlet.
     */
    private static final String OUTLETS_URL = "http://api.example/scaw/outlets";

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private EditText etSearch;
    private TextView tvCount;
    private View emptyView;
    private OutletAdapter adapter;

    /**
     * Both ids stay 0 when the fragment has no arguments, and both are sent as text in every list
     * request and in the new-outlet template.
     */
    private int pollutionId = 0;
    private long deptId = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_recycleview;
    }

    @Override
    public void initData() {
        super.initData();
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        etSearch = rootView.findViewById(R.id.etSearch);
        // Shows the total count reported by the server on each refresh, not the number of rows
        // loaded so far.
        tvCount = rootView.findViewById(R.id.tv_name);
        FloatingActionButton fabAdd = rootView.findViewById(R.id.fabAdd);
        fabAdd.setOnClickListener(this);
        rootView.findViewById(R.id.btnSearch).setOnClickListener(this);

        // Inflated once with the list's parent only for layout params (attach is false), then
        // reused whenever a refresh yields no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OutletAdapter(0);
        recyclerView.setAdapter(adapter);
        // A swipe reloads from the first page, while reaching the list end asks the adapter for
        // the next page.
        swipeLayout.setOnRefreshListener(this::refresh);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // A position outside the adapter's data yields null, and the click is then
                // ignored.
                OutletsVO item = (OutletsVO) baseAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.tvDelete) {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setMessage("确定要删除当前排口吗？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                                // The outlet is deleted only after the user confirms; cancelling
                                // just closes the dialog.
                                deleteOutlet("" + item.getId());
                            })
                            .create(R.style.QMUI_Dialog)
                            .show();
                } else if (view.getId() == R.id.itemView) {
                    Bundle bundle = new Bundle();
                    // Opening an existing outlet passes its id as key_id as well as the whole
                    // object. It uses the same request code 0 as adding, so onActivityResult
                    // treats both alike.
                    bundle.putString("key_id", "" + item.getId());
                    bundle.putSerializable("extra_data", item);
                    openActivityForResult(getActivity(), AddOutletsActivity.class, bundle, 0);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if (args != null) {
            // Read before the first load because loadOutlets puts both ids into every query.
            pollutionId = args.getInt("extra_pollution_id", 0);
            deptId = args.getInt("extra_dep_id", 0);
        }
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // refresh() is called explicitly.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabAdd) {
            // AddOutletsActivity reads the new outlet's org and pollution source from extra_data.
            OutletsVO vo = new OutletsVO();
            vo.setOrgId(deptId);
            vo.setPollutionSourceId("" + pollutionId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", vo);
            openActivityForResult(getActivity(), AddOutletsActivity.class, bundle, 0);
        } else if (v.getId() == R.id.btnSearch) {
            // The search reloads from the first page, since loadOutlets reads the search box anew
            // on every call.
            hideSoftInput(etSearch);
            swipeLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the list from the first page, whatever the request code; a
        // cancelled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    private void refresh() {
        loadOutlets(true);
    }

    private void loadMore() {
        loadOutlets(false);
    }

    private void loadOutlets(final boolean refresh) {
        // A refresh starts at the adapter's initial page with getLoadCount rows, while load-more
        // asks for nextPage with getPageSize rows. The end-of-data checks below compare against
        // the size that matches the request.
        int currentPage = refresh ? adapter.getInitPage() : adapter.nextPage();
        int pageSize = refresh ? adapter.getLoadCount() : adapter.getPageSize();
        FacilitiesParams params = new FacilitiesParams(currentPage, pageSize);
        params.setOrgId("" + deptId);
        params.setPollutionSourceId("" + pollutionId);
        // The text is trimmed, and blank text leaves the name filter unset rather than sending an
        // empty one.
        String name = etSearch.getText().toString().trim();
        if (name.length() > 0) {
            params.setName(name);
        }
        // The parameters travel as their toString form, and CacheMode.NO_CACHE sends each call to
        // the server instead of reusing a cached answer.
        ApiRequests.getCached(getContext(), OUTLETS_URL, params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // The spinner is hidden as soon as the request starts; onSuccess hides it again.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed refresh keeps the rows already shown, while a failed load-more is
                // reported to the adapter so its footer leaves the loading state.
                if (!refresh) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ResData o) {
                swipeLayout.setRefreshing(false);
                // Only code 201 counts as success here. Any other code shows the server's message,
                // and on a refresh it also empties the list and shows the empty view.
                if (o.getCode() != 201) {
                    showToast(o.getMessage());
                    if (refresh) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    } else {
                        adapter.loadMoreFail();
                    }
                    return;
                }
                List<OutletsVO> list = parseArray(o.getData(), OutletsVO.class);
                // A null parse result counts as zero rows.
                int size = list == null ? 0 : list.size();
                if (refresh) {
                    tvCount.setText(String.valueOf(o.getTotalCount()));
                    adapter.setNewData(list);
                    if (size == 0) {
                        adapter.setEmptyView(emptyView);
                    }
                    // A first page shorter than the load count means nothing more to fetch. For
                    // example, with a load count of 10 and 7 rows returned, load-more ends; true
                    // hides the end footer for such a single short page.
                    if (size < adapter.getLoadCount()) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty later page adds nothing; the size check below then ends load-more
                    // with the end footer shown.
                    if (size > 0) {
                        adapter.addData(list);
                    }
                    if (size < adapter.getPageSize()) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 删除排口 /outlets/{id}
     */
    private void deleteOutlet(String outletId) {
        // The id is passed as a String, so MessageFormat inserts it unchanged. A Long 1234 would
        // have been formatted with grouping as "1,234".
        String url = MessageFormat.format(OUTLETS_URL + "/{0}", outletId);
        // The request goes to the item URL with no body.
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData o) {
                // The server's message is shown whatever the outcome, but the list reloads only on
                // code 201.
                showToast(o.getMessage());
                if (o.getCode() == 201) {
                    refresh();
                }
            }
        });
    }
}
