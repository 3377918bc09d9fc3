/*
 * Shows a searchable list of brands or models and returns the single row the user picks to the
 * screen that opened it. The caller sets the mode with an int "key_type" extra, and for model
 * lists it can also pass a manufacturer id as "extra_data" to narrow the query. Starting the
 * screen, tapping search and pulling to refresh all go through reload(), which chooses a URL and
 * calls loadData(). The response replaces the adapter's rows, and tapping a row makes it the only
 * selected one. The save menu item sends the selected row back through setResult() with a result
 * code that depends on the mode, then closes the screen.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.BaseEntity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.HostMOdelParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.adapter.select.PersonSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌/型号选择(主机品牌 主机型号 控制器品牌 控制器型号)
 */
public class HostBrandActivity extends BaseActivity {

    /**
     * Mode codes read from the "key_type" extra: 1, 3 and 5 list brands, and 2, 4 and 6 list
     * models. The two controller brand modes return identical results, while the two controller
     * model modes differ only in result code (1011 versus 1012).
     */
    private static final int  TYPE_HOST_BRAND   = 1;//主机品牌

    private static final int  TYPE_HOST_MODEL   = 2;//主机型号

    private static final int  TYPE_CTRL_BRAND_A = 3;//控制器品牌

    private static final int  TYPE_CTRL_BRAND_B = 5;//控制器品牌

    private static final int  TYPE_CTRL_MODEL_A = 4;//控制器型号

    private static final int  TYPE_CTRL_MODEL_B = 6;//控制器型号

    @BindView(R.id.recyclerView)
    public RecyclerView        recyclerView;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @BindView(R.id.etSearch)
    public EditText           etSearch;

    @BindView(R.id.btnSearch)
    public Button             btnSearch;

    /**
     * Stays 0 when the caller sends no "key_type". No branch matches 0, so the screen gets no
     * title and reload() sends no request.
     */
    private int               keyType;

    /**
     * Null until the first search tap. It is sent as the name filter on every load, including
     * pull-to-refresh.
     */
    private String            keyword;

    /**
     * 列表适配器
     */
    private PersonSelectAdapter adapter;

    /**
     * Stays null unless the caller passes "extra_data". Only model queries read it.
     */
    private Long               manufacturerId;

    /**
     * Inflated once in showEmptyView() and handed to the adapter whenever a load returns no rows.
     */
    private View               emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_host_brand;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_save;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Works on a copy of the adapter's rows, so the loop below reads a fixed snapshot.
        List<DictionaryVO> data = new ArrayList<>(adapter.getData());
        if (item.getItemId() == R.id.menu_save) {
            // With no rows loaded, the item is consumed but no result is set and the screen stays
            // open.
            if (data.size() > 0) {
                String deviceName = null;
                Long partId = null;
                Long manufacturerId = null;
                // If more than one row were selected, the last one would win. If none is selected,
                // all three values stay null but a result is still sent.
                for (int i = 0; i < data.size(); i++) {
                    DictionaryVO vo = data.get(i);
                    if (vo.isSelect()) {
                        deviceName = vo.getName();
                        partId = vo.getId();
                        manufacturerId = vo.getManufacturerId();
                    }
                }
                Intent mIntent = new Intent();
                if (keyType == TYPE_HOST_BRAND) { //主机品牌
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_part_data", partId);
                    setResult(1009, mIntent);
                }
                else if (keyType == TYPE_CTRL_BRAND_A) {//控制器品牌(id保存在type)
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_type", partId);
                    mIntent.putExtra("key_part_data", manufacturerId);
                    setResult(1011, mIntent);
                }
                else if (keyType == TYPE_CTRL_MODEL_A) { //控制器型号
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_part_data", partId);
                    setResult(1011, mIntent);
                }
                else if (keyType == TYPE_CTRL_BRAND_B) {//控制器品牌(id保存在type)
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_type", partId);
                    mIntent.putExtra("key_part_data", manufacturerId);
                    setResult(1011, mIntent);
                }
                else if (keyType == TYPE_CTRL_MODEL_B) { //控制器型号
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_part_data", partId);
                    setResult(1012, mIntent);
                }
                else if (keyType == TYPE_HOST_MODEL) { //主机型号
                    mIntent.putExtra("extra_data", deviceName);
                    mIntent.putExtra("key_part_data", partId);
                    setResult(1010, mIntent);
                }
                // setResult() runs before finish() so the caller receives the chosen row.
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({ R.id.btnSearch })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                // Takes the current text as the filter and reloads. An empty box gives an
                // empty-string filter rather than null.
                keyword = etSearch.getText().toString();
                reload();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();

        // Each guard keeps the field's default when the extra is absent: keyType stays 0 and
        // manufacturerId stays null.
        if (intent.hasExtra("key_type")) {
            this.keyType = intent.getIntExtra("key_type", 0);
        }
        if (intent.hasExtra("extra_data")) {
            // getLongExtra returns 0 if the extra exists but is not stored as a long.
            this.manufacturerId = intent.getLongExtra("extra_data", 0L);
        }

        if (keyType == TYPE_HOST_BRAND) {
            setToolbarTitle("主机品牌");
            etSearch.setHint("请输入品牌名称");
        }
        else if (keyType == TYPE_HOST_MODEL) {
            setToolbarTitle("主机型号");
            etSearch.setHint("请输入型号名称");
        }
        else if (keyType == TYPE_CTRL_BRAND_A || keyType == TYPE_CTRL_BRAND_B) {
            setToolbarTitle("控制器品牌");
            etSearch.setHint("请输入品牌名称");
        }
        else if (keyType == TYPE_CTRL_MODEL_A || keyType == TYPE_CTRL_MODEL_B) {
            setToolbarTitle("控制器型号");
            etSearch.setHint("请输入型号名称");
        }

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PersonSelectAdapter();
        recyclerView.setAdapter(adapter);
        // Makes the rows single-select. Every row whose id equals the tapped row's id flips its
        // flag, and all other rows are cleared. For example, with ids 7, 8 and 9 and nothing
        // selected, tapping 8 selects only 8. Tapping 8 again leaves nothing selected.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                BaseEntity item = adapter.getData().get(position);
                for (int i = 0; i < adapter.getData().size(); i++) {

                    if (item.getId().equals(adapter.getData().get(i).getId())) {
                        if (!adapter.getData().get(i).isSelect()) {
                            adapter.getData().get(i).setSelect(true);
                        }
                        else {
                            adapter.getData().get(i).setSelect(false);
                        }
                    }
                    else {
                        adapter.getData().get(i).setSelect(false);
                    }
                }
                // Refreshes the whole list, because the loop may have changed any row.
                adapter.notifyDataSetChanged();
            }
        });
        // The empty view must exist before reload(), because an empty response hands it straight
        // to the adapter.
        showEmptyView();
        // Pull-to-refresh repeats the last search with the stored keyword.
        swipeLayout.setOnRefreshListener(() -> {
            reload();
        });
        reload();
    }

    private void showEmptyView() {
        // Inflating with the RecyclerView's parent but without attaching gives the view layout
        // params from that parent. The adapter attaches it later through setEmptyView().
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadData(String url, int type) {
        BaseParams params = null;
        // reload() passes only 1 or 2, so in practice only TYPE_HOST_BRAND and TYPE_HOST_MODEL
        // match here. The other codes in these conditions never arrive through that path.
        if (type == TYPE_HOST_BRAND || type == TYPE_CTRL_BRAND_A || type == TYPE_CTRL_BRAND_B) { // 品牌
            params = new PaginationParams(1, 200);
            params.setName(keyword);
        }
        else if (type == TYPE_HOST_MODEL || type == TYPE_CTRL_MODEL_A || type == TYPE_CTRL_MODEL_B) { // 型号
            params = new HostMOdelParams();
            // For example, manufacturerId 42 becomes setMfId("42"). When it is null, the model
            // query is sent without a manufacturer filter.
            if (this.manufacturerId != null) {
                ((HostMOdelParams) params).setMfId(manufacturerId + "");
            }
            params.setName(keyword);
        }
        // NO_CACHE makes every reload hit the network. If neither branch matched, null is sent in
        // place of the params string.
        ApiRequests.getCached(getContext(), url, params == null ? null : params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                // Stops the pull-to-refresh spinner as soon as the request starts, not when the
                // response arrives.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                // On failure the current rows stay on screen and only a toast is shown.
                Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 updates the list. Any other code leaves the current rows and
                // selection as they are.
                switch (resData.getCode()) {
                    case 201:
                        List<DictionaryVO> data = parseJsonArray(resData.getData(), DictionaryVO.class);
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Clears every selection flag so no row in a fresh response starts
                                // out selected.
                                data.get(i).setSelect(false);
                            }
                            adapter.setNewData(data);
                        }
                        else {
                            // A null or empty result clears the rows and passes emptyView to the
                            // adapter.
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                        }
                        break;
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void reload() {
        int type = 1;
        String url = null;
        // The three brand modes share one URL with load type 1, and the three model modes share
        // another with load type 2. Any other keyType returns without a request.
        switch (keyType) {
            case TYPE_HOST_BRAND:
            case TYPE_CTRL_BRAND_A:
            case TYPE_CTRL_BRAND_B:
                url = "http://server.example/api/manufacturers";
                type = 1;
                break;
            case TYPE_CTRL_MODEL_A:
            case TYPE_CTRL_MODEL_B:
            case TYPE_HOST_MODEL:
                url = "http://server.example/api/part_models";
                type = 2;
                break;
            default:
                return;
        }
        loadData(url, type);
    }
}
