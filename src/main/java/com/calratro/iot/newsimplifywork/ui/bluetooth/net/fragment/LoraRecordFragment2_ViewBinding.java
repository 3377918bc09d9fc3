/*
 * Binds LoraRecordFragment2's list, refresh layout and count picker to their views under a given
 * root, and routes picker clicks to onViewClicked through a debouncing listener. unbind runs once
 * after binding and clears the fields and the click listener; a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class LoraRecordFragment2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private LoraRecordFragment2 target;

    private View etSearchView;

    @UiThread
    public LoraRecordFragment2_ViewBinding(final LoraRecordFragment2 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
        etSearchView = view;
        // DebouncingOnClickListener drops further clicks until the next frame, so a fast double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoraRecordFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.etSearch = null;

        // The listener captures the target, so removing it stops the view from keeping the
        // fragment reachable.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
    }
}
