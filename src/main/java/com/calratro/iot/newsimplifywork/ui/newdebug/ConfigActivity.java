/*
 * Shows the configuration layout with a save menu; at present any menu selection just closes the
 * screen.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

public class ConfigActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_config;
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initCommon() {
        super.initCommon();

    }


}
