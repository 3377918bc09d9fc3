/*
 * The app's widget com.calratro.iot.widget.ImprovedSwipeLayout (written from its
 * layouts and callers): a SwipeRefreshLayout around a ListView that can also start a refresh from
 * code. autoRefresh()/startRefresh() show the spinner and call the refresh listener, as a pull would.
 */
package com.calratro.iot.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ImprovedSwipeLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public ImprovedSwipeLayout(Context context) {
        super(context);
    }

    public ImprovedSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the spinner and runs the refresh listener, as a pull-down would. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void startRefresh() {
        autoRefresh();
    }
}
