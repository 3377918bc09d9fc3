/*
 * Shows a two-column grid of operation tiles for one device part and sends commands from them.
 * initData reads the part passed in the intent and the product number saved in shared preferences,
 * adds a settings tile, then asks the point_type endpoint for more tiles and appends one per
 * returned type. The click listener set in initCommon picks an action from a tile's title. The
 * settings tile opens LoraConfigurationActivity with the same part, and two fixed titles each send
 * a switch_control request.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.bluetooth.net.LoraConfigurationActivity;
import com.calratro.iot.newsimplifywork.vo.DebugBaseInfoVO;
import com.calratro.iot.newsimplifywork.vo.IconTitleVO;
import com.calratro.iot.newsimplifywork.vo.LoraDebugTypeVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.PointTypePamars;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.bluetooth.adapter.FunctionOptionAdapter;
import app.common.SpUtils;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.util.List;

/**
 * 配置
 */
public class LoraDebugPeiActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    public RecyclerView recyclerView;

    /**
     * Created in initCommon and filled in initData, so initCommon must have run before initData or
     * the first addData call fails on null.
     */
    private FunctionOptionAdapter adapter;

    /**
     * 调试基础信息
     */
    private DebugBaseInfoVO debugInfo;

    /**
     * 部件productNum
     */
    private String productNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lora_debug_pei;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("\u64cd\u4f5c\u914d\u7f6e");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key_device_part")) {
            // Stays null when the extra is absent; requestPointTypes then sends no product id or
            // category, and the settings tile passes null on to the next screen.
            debugInfo = (DebugBaseInfoVO) intent.getSerializableExtra("key_device_part");
        }
        // Reads the key that LuRuZhongActivity writes after each scan, so this holds the last
        // scanned number, or "0" if nothing was saved.
        productNum = SpUtils.get(this, "sp_agency_industry_type", "0");
        //初始化设置参数
        adapter.addData(new IconTitleVO(R.drawable.icon_basic_dingzhi, getString(R.string.title_activity_set_value)));
        // Called after the settings tile is added, so that tile is first and server tiles are
        // appended behind it in response order.
        requestPointTypes();
    }

    @Override
    public void initCommon() {
        super.initCommon();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new FunctionOptionAdapter(0);
        recyclerView.setAdapter(adapter);
        // Matches on title text, not position, so a server type whose name equals one of the two
        // fixed titles sends a command with its own id; any other title does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            IconTitleVO item = (IconTitleVO) adapter.getItem(position);
            if (item == null) {
                return;
            }
            String title = item.getTitle();
            Bundle bundle = new Bundle();
            if (getString(R.string.title_activity_set_value).equals(title)) {
                bundle.putSerializable("key_device_part", debugInfo);
                startActivity2(LoraConfigurationActivity.class, bundle);
            } else if ("\u6d88\u97f3".equals(title)) {
                // The two fixed titles differ only in the state sent, "3" here and "4" below;
                // requestSwitchControl sends value "1" with both.
                requestSwitchControl(item.getProductId(), "3");
            } else if ("\u590d\u4f4d".equals(title)) {
                requestSwitchControl(item.getProductId(), "4");
            }
        });
    }

    private void requestPointTypes() {
        PointTypePamars params = new PointTypePamars();
        if (debugInfo != null) {
            params.setProductId(String.valueOf(debugInfo.getId()));
            params.setProductCategory(String.valueOf(debugInfo.getProductCategory()));
        }
        params.setProductNum(productNum);
        ApiRequests.getCached(getContext(), "http://iot-api.example/service/measure_points/point_type", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                Log.e("LoraDebugPeiActivity", "point_type request failed", e);
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 counts as success. Other codes are dropped silently, leaving just
                // the settings tile.
                if (resData.getCode() == 201) {
                    // Parses the data payload as a list of types; a null or empty list adds no
                    // tiles.
                    List<LoraDebugTypeVO> types = parseJsonArray(resData.getData(), LoraDebugTypeVO.class);
                    if (types != null && types.size() > 0) {
                        for (int i = 0; i < types.size(); i++) {
                            // Every server tile gets the same icon and carries the type's id and
                            // value next to its name.
                            adapter.addData(new IconTitleVO(R.drawable.icon_basic_baijing, types.get(i).getName(), types.get(i).getId(), types.get(i).getValue()));
                        }
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    private void requestSwitchControl(String pointId, String value) {
        PointTypePamars params = new PointTypePamars();
        // The tile's id is sent as the point id, and the state string selects the command.
        params.setPointId(pointId);
        params.setState(value);
        params.setValue("1");
        ApiRequests.getCached(getContext(), "http://iot-api.example/service/measure_points/switch_control", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // Only success shows a message here. Other codes give the user no feedback.
                if (resData.getCode() == 201) {
                    showToast(resData.getMessage());
                }
            }
        }, CacheMode.NO_CACHE);
    }

}
