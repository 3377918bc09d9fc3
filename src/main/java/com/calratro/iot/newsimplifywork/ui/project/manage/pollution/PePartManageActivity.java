/*
 * Lists the parts of one device page by page, lets the user delete a part, switch it between two
 * states, or open its point, debug or detail screens. initData reads the project and device from
 * the intent and starts a refresh; initCommon wires the list, swipe-to-refresh and row taps. Both
 * refresh and load-more go through loadParts, which fills the adapter from the server's reply. A
 * state switch first stores the chosen part and state in fields, and togglePartState then reads
 * them to build its request. A successful delete triggers a refresh.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.debugging.PartDebugActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PartDetailActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.part.PointManageActivity;
import com.calratro.iot.newsimplifywork.vo.DevicePartsVO;
import com.calratro.iot.newsimplifywork.vo.DevicesVO;
import com.calratro.iot.newsimplifywork.vo.FacilitiesParams;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.facility.adapter.PePartAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

/**
 * 设备部件管理
 */
public class PePartManageActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    /**
     * Created in initCommon and used by every list call; loadParts also takes its page numbers and
     * page sizes from it.
     */
    private PePartAdapter partAdapter;
    /**
     * Only set when the intent carries "key_project"; it can stay null, in which case no org id is
     * sent and null is passed on to the child screens.
     */
    private ProjectVO project;
    /**
     * Comes from the intent's "extra_data" and is kept across recreation under the same key; when
     * null, the part list is requested without a device id.
     */
    private DevicesVO device;
    /**
     * Holds the handle of the most recent list request returned by ApiRequests.getCached.
     */
    private Disposable partCall;
    /**
     * Inflated once and handed to the adapter whenever a refresh ends with no rows or fails.
     */
    private View emptyView;
    /**
     * This field and pendingState are written by onSwitchChanged just before togglePartState reads
     * them to build its request.
     */
    private DevicePartsVO selectedPart;
    /**
     * The state number sent in the switch request: 1 for the first radio button, 2 for the second.
     */
    private int pendingState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_recycleview;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads the device back under the same key that onSaveInstanceState and the launching
        // intent use.
        if (bundle.containsKey("extra_data")) {
            device = (DevicesVO) bundle.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is written when no device was passed, so the restore only sets it when the key
        // is present.
        if (device != null) {
            bundle.putSerializable("extra_data", device);
        }
    }

    @Override
    public void finish() {
        // Every finish, including the toolbar back button, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("extra_data")) {
            device = (DevicesVO) intent.getSerializableExtra("extra_data");
        }
        // Shows the spinner right away; the list callback's onStart hides it again once the
        // request begins.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        initEmptyView();

        swipeLayout.setColorSchemeResources(
                R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The inflated view is not attached here (attachToRoot is false); the adapter shows it
        // later through setEmptyView.
        partAdapter = new PePartAdapter(0);
        recyclerView.setAdapter(partAdapter);
        swipeLayout.setOnRefreshListener(this::refresh);
        // The adapter calls loadMore when the list is scrolled to its end, which requests the
        // adapter's next page.
        partAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final DevicePartsVO part = (DevicePartsVO) baseQuickAdapter.getItem(position);
                if (part != null) {
                    // The radio group is set on screen before the server call. Tapping the
                    // second button (rbFu) sends state 2, and tapping the first (rbZhu) state 1.
                    if (view.getId() == R.id.rbZhu || view.getId() == R.id.rbFu) {
                        RadioGroup radioGroup = (RadioGroup) view.getParent();
                        boolean isFu = view.getId() == R.id.rbFu;
                        if (isFu) {
                            radioGroup.check(R.id.rbFu);
                            onSwitchChanged(2, part);
                        } else {
                            radioGroup.check(R.id.rbZhu);
                            onSwitchChanged(1, part);
                        }
                    } else if (view.getId() == R.id.tvPoint) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        // The point and detail screens get only the part id as a string, while the
                        // debug screen below gets the whole part object.
                        bundle.putString("key_id", "" + part.getId());
                        startActivityForResult2(getContext(), PointManageActivity.class, bundle, 0);
                    } else if (view.getId() == R.id.tvDebug) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putSerializable("key_device_part", part);
                        startActivityForResult2(getContext(), PartDebugActivity.class, bundle, 0);
                    } else if (view.getId() == R.id.itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_project", project);
                        bundle.putString("key_id", "" + part.getId());
                        startActivityForResult2(getContext(), PartDetailActivity.class, bundle, 0);
                    } else if (view.getId() == R.id.tvDelete) {
                        // Deleting only happens after the second dialog action is chosen; the
                        // first just closes the dialog.
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setMessage("确定要删除当前设备吗？")
                                .addAction("取消", (dialog, index) -> dialog.dismiss())
                                .addAction("确定", (dialog, index) -> confirmDelete(part, dialog, index))
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                }
            }

            // Closes the dialog before sending the delete, so the dialog is gone while the request
            // is running.
            private void confirmDelete(DevicePartsVO part, QMUIDialog dialog, int index) {
                dialog.dismiss();
                deletePart("" + part.getId());
            }
        });
    }

    /**
     * Puts the part id into the path and posts with no body. A 201 code counts as success and
     * reloads the list from the first page; any other code or an error only shows a toast.
     */
    private void deletePart(String id) {
        final String url = MessageFormat.format("http://service.example/api/device_parts/{0}", id);
        ApiRequests.postCommitData(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    refresh();
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }


    /**
     * The order matters: both fields must be set before togglePartState runs, because it reads
     * them instead of taking parameters.
     */
    public void onSwitchChanged(int state, DevicePartsVO devicePartsVO) {
        this.pendingState = state;
        this.selectedPart = devicePartsVO;
        togglePartState();
    }

    private void initEmptyView() {
        // Uses the recycler's parent only for layout parameters.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one page request and, from the reply, either replaces the list (REFRESH) or adds to it
     * (LOADMORE). It then tells the adapter whether more pages may follow by comparing the number
     * of rows received with the expected count.
     */
    private void loadParts(LoadDataType loadType) {
        int page;
        int size;
        // A refresh asks for the adapter's first page with its load count; load-more asks for the
        // next page with the page size.
        if (loadType == LoadDataType.LOADMORE) {
            page = partAdapter.nextPage();
            size = partAdapter.getPageSize();
        } else {
            page = partAdapter.getInitPage();
            size = partAdapter.getLoadCount();
        }
        FacilitiesParams params = new FacilitiesParams(page, size);
        if (project != null) {
            params.setOrgId("" + project.getOrgId());
        }
        if (device != null) {
            params.setDeviceId("" + device.getId());
        }
        // Every request carries the fixed app code "proEnvironment", whether or not project or
        // device is set.
        params.setUseAppCode("proEnvironment");
        partCall = ApiRequests.getCached(getContext(), "http://service.example/api/device_parts", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                // Stops the refresh spinner as soon as the request starts, not when it ends.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                // A failed refresh request does nothing here, so the rows already shown stay on
                // screen.
                if (loadType == LoadDataType.LOADMORE) {
                    partAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    final List<DevicePartsVO> devices = parseJsonArray(res.getData(), DevicePartsVO.class);
                    if (devices != null && devices.size() > 0) {
                        // Load-more is re-enabled before the new first page replaces the old rows.
                        if (loadType == LoadDataType.REFRESH) {
                            partAdapter.setEnableLoadMore(true);
                            partAdapter.setNewData(devices);
                        } else {
                            partAdapter.addData(devices);
                        }
                    } else {
                        // An empty load-more batch adds nothing and falls through to the
                        // end-of-list handling below.
                        if (loadType == LoadDataType.REFRESH) {
                            partAdapter.setNewData(null);
                            partAdapter.setEmptyView(emptyView);
                        }
                    }
                    if (loadType == LoadDataType.REFRESH) {
                        // For example, with a load count of 10, a first page of 10 rows keeps
                        // load-more open, while 7 rows (or none) ends it without showing the
                        // no-more-data footer.
                        if (devices != null && partAdapter.getLoadCount() <= devices.size()) {
                            partAdapter.loadMoreComplete();
                        } else {
                            // 第一页如果不够一页就不显示没有更多数据布局
                            partAdapter.loadMoreEnd(true);
                        }
                    } else {
                        // The same check for later batches uses the page size: a full batch keeps
                        // load-more open, and a shorter one ends it.
                        if (devices != null && partAdapter.getPageSize() <= devices.size()) {
                            partAdapter.loadMoreComplete();
                        } else {
                            // A short batch on a later page goes to loadMoreEnd(false). One that is still
                            // on page 1 goes to loadMoreEnd(true).
                            if (partAdapter.getCurrentPage() != 1) {
                                partAdapter.loadMoreEnd(false);
                            } else {
                                // 第一页如果不够一页就不显示没有更多数据布局
                                partAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                } else {
                    showToast(res.getMessage());
                    // On a failed refresh the list is cleared and the empty view is shown. A
                    // failed load-more calls loadMoreFail and keeps its rows.
                    if (loadType == LoadDataType.REFRESH) {
                        partAdapter.setNewData(null);
                        partAdapter.setEnableLoadMore(true);
                        partAdapter.setEmptyView(emptyView);
                    } else {
                        partAdapter.loadMoreFail();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }


    private void refresh() {
        loadParts(LoadDataType.REFRESH);
    }

    private void loadMore() {
        loadParts(LoadDataType.LOADMORE);
    }


    /**
     * Builds the path from the stored part id and then the stored state, and sends a PATCH with no
     * body. Each callback posts its work to the UI thread. A 201 code shows a fixed success toast;
     * any other code shows the server message.
     */
    private void togglePartState() {
        final String url = MessageFormat.format("http://service.example/api/device_parts/{0}/{1}", selectedPart.getId().toString(), "" + pendingState);
        ApiRequests.patchJson(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                        // Rebinds every row from the adapter's data, which redraws the radio group
                        // that was checked before the request.
                        partAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSuccess(ResData res) {
                if (res.getCode() == 201) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("切换成功");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(res.getMessage());
                        }
                    });
                }
            }
        });
    }

}
