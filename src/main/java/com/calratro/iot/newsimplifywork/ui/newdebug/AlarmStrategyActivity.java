/*
 * Lets the user choose between a whole-day alarm strategy and a list of separate time slots, and
 * keeps the screen's two panels in step with that choice. The mode field decides which panel is
 * visible: initData draws it when the screen starts, and onViewClicked switches it when either
 * option is tapped. In slot mode the add button appends entries to timeSlots, up to five. Each
 * list row either opens the time selection screen or deletes its own entry. A successful result
 * from that screen, sent with request code 20018 and a non-null intent, is kept in extraData and
 * partData.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.core.content.ColorUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

import app.alarm.adapter.AlarmStrAdapter;
import app.common.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlarmStrategyActivity extends BaseActivity {


    @BindView(R.id.recycleView)
    public RecyclerView recycleView;
    @BindView(R.id.tvAlarm)
    public TextView tvAlarm;
    @BindView(R.id.rel)
    public RelativeLayout rel;
    @BindView(R.id.image1)
    public ImageView image1;
    @BindView(R.id.image2)
    public ImageView image2;
    /**
     * Created in initCommon. onViewClicked and the row listener both call it, so those paths
     * assume initCommon has already run.
     */
    private AlarmStrAdapter adapter;
    /**
     * The list handed to the adapter. Its size, capped at five by onViewClicked, is the number of
     * slot rows shown.
     */
    private List<String> timeSlots = new ArrayList<>();
    // 0: whole-day strategy, 1: separate time slots
    private int mode = 0;
    /**
     * Raw extras from the time selection screen. Both stay null until a successful result with
     * request code 20018 arrives.
     */
    private String extraData = null;
    private String partData = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_strategy;
    }

    /**
     * Static helper that forwards to the base class's startActivityForResult2 on the given
     * activity. This lets the anonymous row listener start a screen for a result with an explicit
     * request code.
     */
    public static void launchActivity(AlarmStrategyActivity currentActivity, Context context,
                                      Class cls,
                                      Bundle bundle, int requestCode) {
        currentActivity.startActivityForResult2(context, cls, bundle, requestCode);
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored, and any extras stored
        // earlier stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                // 20018 matches the request code passed when a row is tapped, so only results from
                // that launch are stored here. Any other code falls through without change.
                case 20018:
                    // result of the time selection screen
                    extraData = data.getStringExtra("extra_data");
                    partData = data.getStringExtra("key_part_data");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any selected menu item, including the one from menu_save, closes the screen before the base
     * class handles it.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();
        // The title reads "alarm strategy". Mode is read here so the panels open matching its
        // current value: with the default 0, the slot list and add button are hidden and the first
        // option shows checked.
        setToolbarTitle("报警策略");
        if (mode == 0) {
            tvAlarm.setVisibility(View.GONE);
            recycleView.setVisibility(View.GONE);
            rel.setVisibility(View.VISIBLE);
            image1.setBackgroundResource(R.drawable.icon_alarm_checked);
            image2.setBackgroundResource(R.drawable.icon_alarm_uncheck);
        } else {
            tvAlarm.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.VISIBLE);
            rel.setVisibility(View.GONE);
            image2.setBackgroundResource(R.drawable.icon_alarm_checked);
            image1.setBackgroundResource(R.drawable.icon_alarm_uncheck);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1,
                ColorUtils.getColor(getContext(), R.color.sep_line)));
        // The adapter starts with no data. Rows appear only after the add button pushes timeSlots
        // into it.
        adapter = new AlarmStrAdapter(0);
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int key = view.getId();
                // Tapping a row opens the time selection screen with no extras, whatever its
                // position. Tapping its delete view removes that position from timeSlots and
                // resets the adapter with the same list so the rows redraw.
                if (key == R.id.item) {
                    launchActivity(AlarmStrategyActivity.this,
                            AlarmStrategyActivity.this, TimeSelectActivity.class, null,
                            20018);
                } else if (key == R.id.tvDelete) {
                    timeSlots.remove(position);
                    AlarmStrategyActivity.this.adapter.setNewData(timeSlots);
                }
            }
        });
    }


    /**
     * The fen and all cases repeat the panel switching that initData does for each mode, so both
     * places must change together.
     */
    @OnClick({R.id.all, R.id.fen, R.id.tvAlarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fen:
                mode = 1;
                tvAlarm.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.VISIBLE);
                rel.setVisibility(View.GONE);
                image2.setBackgroundResource(R.drawable.icon_alarm_checked);
                image1.setBackgroundResource(R.drawable.icon_alarm_uncheck);
                break;
            case R.id.all:
                mode = 0;
                tvAlarm.setVisibility(View.GONE);
                recycleView.setVisibility(View.GONE);
                rel.setVisibility(View.VISIBLE);
                image1.setBackgroundResource(R.drawable.icon_alarm_checked);
                image2.setBackgroundResource(R.drawable.icon_alarm_uncheck);
                break;
            case R.id.tvAlarm:
                // The add button allows at most five slots. With four entries the size check
                // passes and a fifth is appended; at five, a toast reading "at most five time
                // slots can be created" is shown instead.
                if (timeSlots.size() < 5) {
                    timeSlots.add("s");
                    adapter.setNewData(timeSlots);
                } else {
                    showToast("最多新建五个时间段");
                }
                break;
        }
    }
}
