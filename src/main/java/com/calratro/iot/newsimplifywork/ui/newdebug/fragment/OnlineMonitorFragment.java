package com.calratro.iot.newsimplifywork.ui.newdebug.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratro.iot.newsimplifywork.R;

import app.alarm.adapter.OnlineMonitorAdapter;
import app.base.BaseFragment;

/**
 * The first tab (在线电器监测) of ElectricManagerActivity: a list of
 * OnlineMonitorAdapter rows. The sources name no data source for it, so the list starts empty
 * and shows the empty message.
 */
public class OnlineMonitorFragment extends BaseFragment {

    private OnlineMonitorAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_electric_list;
    }

    @Override
    public void initData() {
        super.initData();
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OnlineMonitorAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.include_empty_msg,
                (ViewGroup) recyclerView.getParent(), false));
    }
}
