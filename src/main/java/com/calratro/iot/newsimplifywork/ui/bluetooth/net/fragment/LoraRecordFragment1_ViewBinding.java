/*
 * Binds LoraRecordFragment1's recyclerView, swipeLayout and etSearch fields to views found by id
 * in the source view, and routes clicks on etSearch to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener, and it can run only once.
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

public class LoraRecordFragment1_ViewBinding implements Unbinder {
    private LoraRecordFragment1 target;

    /**
     * Keeps the search view so that unbind can remove its click listener.
     */
    private View searchView;

    @UiThread
    public LoraRecordFragment1_ViewBinding(final LoraRecordFragment1 target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the etSearch field and the click handler. The message names both
        // in case the view is missing.
        view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
        searchView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoraRecordFragment1 target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.etSearch = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
