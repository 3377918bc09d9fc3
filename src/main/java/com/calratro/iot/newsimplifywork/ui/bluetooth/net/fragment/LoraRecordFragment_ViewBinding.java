/*
 * Connects LoraRecordFragment's recyclerView, swipeLayout and etSearch fields to views found under
 * the given root, and forwards taps on etSearch to onViewClicked through a debouncing click
 * listener. The required-view lookups fail with an error naming the field when a view id is
 * missing from the layout. unbind reverses this and may run only once.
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

public class LoraRecordFragment_ViewBinding implements Unbinder {
    private LoraRecordFragment target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View etSearchView;

    @UiThread
    public LoraRecordFragment_ViewBinding(final LoraRecordFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
        etSearchView = view;
        // Clicks are debounced: one is accepted per frame and then forwarded with the clicked
        // view.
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
        LoraRecordFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.etSearch = null;

        etSearchView.setOnClickListener(null);
        etSearchView = null;
    }
}
