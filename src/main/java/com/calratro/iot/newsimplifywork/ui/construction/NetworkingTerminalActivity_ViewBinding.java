/*
 * Attaches NetworkingTerminalActivity's views by id: three fields are looked up, and the refresh
 * and complete buttons are wired to its onViewClicked through debouncing listeners. unbind
 * reverses all of it and may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class NetworkingTerminalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private NetworkingTerminalActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View viewBtRefresh;
    private View viewBtnComplete;

    @UiThread
    public NetworkingTerminalActivity_ViewBinding(NetworkingTerminalActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkingTerminalActivity_ViewBinding(final NetworkingTerminalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type.
        target.tvGateWay = Utils.findRequiredViewAsType(source, R.id.tvGateWay, "field 'tvGateWay'", TextView.class);
        target.cbAutoRefresh = Utils.findRequiredViewAsType(source, R.id.cbAutoRefresh, "field 'cbAutoRefresh'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btRefresh, "method 'onViewClicked'");
        viewBtRefresh = view;
        // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a fast
        // double tap on any bound button calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onViewClicked'");
        viewBtnComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkingTerminalActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGateWay = null;
        target.cbAutoRefresh = null;
        target.recyclerView = null;

        // Clearing the listeners drops the views' references back to the activity.
        viewBtRefresh.setOnClickListener(null);
        viewBtRefresh = null;
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
    }
}
