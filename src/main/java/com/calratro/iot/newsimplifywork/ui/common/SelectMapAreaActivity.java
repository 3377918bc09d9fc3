package com.calratro.iot.newsimplifywork.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

/**
 * The map address picker (SelectMapAreaActivity), without a map SDK: the
 * address and the "lng,lat" position are typed, prefilled with the last location MainActivity
 * saved under "address" and "position". OK returns them as "extra_data" (address) and
 * "extra_position" (position) with RESULT_OK, which is what every caller reads.
 */
public class SelectMapAreaActivity extends BaseActivity {

    private EditText etAddress;
    private EditText etLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_map_area;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void initCommon() {
        super.initCommon();
        etAddress = findViewById(R.id.etAddress);
        etLocation = findViewById(R.id.etLocation);
        Button btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("选择地址");
        etAddress.setText(getPrefUtil().getString("address", ""));
        etLocation.setText(getPrefUtil().getString("position", ""));
    }

    private void confirm() {
        hideSoftKeyboard(getWindow().getCurrentFocus());
        String address = etAddress.getText().toString().trim();
        String position = etLocation.getText().toString().trim().replace('，', ',');
        if (StringUtils.isBlank(address)) {
            etAddress.setError("请输入详细地址");
            return;
        }
        if (StringUtils.isNotBlank(position) && !isValidPosition(position)) {
            etLocation.setError("格式：经度,纬度");
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra_data", address);
        data.putExtra("extra_position", position);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * "lng,lat" with longitude in [-180, 180] and latitude in [-90, 90].
     */
    private boolean isValidPosition(String position) {
        String[] parts = position.split(",");
        if (parts.length != 2) {
            return false;
        }
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            return Math.abs(lng) <= 180 && Math.abs(lat) <= 90;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
