/*
 * The app's com.calratro.iot.newsimplifywork.widget.WrapContentLinearLayoutManager
 * (written from its two callers, the set-value lists that are refilled while shown): a vertical
 * LinearLayoutManager that skips a layout pass instead of crashing when the adapter's data changed
 * under it before notify was called.
 */
package com.calratro.iot.newsimplifywork.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "layout skipped: " + e.getMessage());
        }
    }
}
