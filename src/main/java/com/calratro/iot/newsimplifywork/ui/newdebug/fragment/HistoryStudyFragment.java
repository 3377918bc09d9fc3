package com.calratro.iot.newsimplifywork.ui.newdebug.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.newdebug.AlarmStrategyActivity;

import app.alarm.adapter.AlarmHistoryAdapter;
import app.base.BaseFragment;

/**
 * The second tab (历史与学习) of ElectricManagerActivity: a list of
 * AlarmHistoryAdapter rows whose 设置 part opens AlarmStrategyActivity (nothing else starts it).
 * The sources name no data source for the rows, so the list starts empty and shows the empty
 * message.
 */
public class HistoryStudyFragment extends BaseFragment {

    private AlarmHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_electric_list;
    }

    @Override
    public void initData() {
        super.initData();
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlarmHistoryAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (view.getId() == R.id.llSet) {
                    openActivity(AlarmStrategyActivity.class, null);
                }
            }
        });
    }
}
