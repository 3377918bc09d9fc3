/*
 * Lets the user pick a start and an end time of day and returns both as text to the screen that
 * opened it. Tapping either row opens a picker that shows only the time and starts at the current
 * moment. The chosen time is formatted into the matching TextView. Choosing an option menu item
 * then puts the current text of both TextViews into the result Intent and finishes.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.common.DateUtil;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;

/**
 *     描述: 时间选择
 */
public class TimeSelectActivity extends BaseActivity {

    @BindView(R.id.tvStartTime)
    public TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_select;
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
        Intent intent = new Intent();
        // The start text goes under extra_data and the end text under key_part_data; a row never
        // picked passes whatever its TextView already shows.
        intent.putExtra("extra_data", tvStartTime.getText().toString());
        intent.putExtra("key_part_data", tvEndTime.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
        // Every menu item that reaches this method saves and finishes, whatever its id, before the
        // base class sees it.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.llStart, R.id.llEnd})
    public void onViewClicked(View view) {
        // 1 selects the start TextView and 2 the end one; any other clicked id returns without
        // opening a picker.
        int type;
        switch (view.getId()) {
            case R.id.llStart:
                type = 1;
                break;
            case R.id.llEnd:
                type = 2;
                break;
            default:
                return;
        }
        showTimePicker(type);
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("时间选择");
    }

    @Override
    public void initCommon() {
        super.initCommon();
    }

    private void showTimePicker(final int type) {
        Date date = new Date();
        Calendar lCalendar = Calendar.getInstance();
        lCalendar.setTime(date);
        // The listener keeps the final type, so a picker opened from llStart (type 1) writes to
        // tvStartTime and any other type writes to tvEndTime; its date parameter hides the outer
        // date.
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView dateTextView = type == 1 ? tvStartTime : tvEndTime;
                dateTextView.setText(DateUtil.timeFormat.format(date));
            }
        });
        // The six flags follow the picker's year, month, day, hour, minute, second order, so only
        // hours, minutes and seconds are shown; each tap builds a new picker.
        builder.setType(new boolean[]{false, false, false, true, true, true}).setDate(lCalendar).build().show();
    }
}
