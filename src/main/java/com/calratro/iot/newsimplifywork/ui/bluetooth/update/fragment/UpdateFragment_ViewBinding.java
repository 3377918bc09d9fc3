/*
 * Connects UpdateFragment's four view fields to views found by id under a given root, and routes
 * clicks on ibtnSearch to onViewClicked. unbind nulls the fields and detaches that click listener.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    /**
     * Holds the search button so unbind can remove its click listener.
     */
    private View clickView;

    @UiThread
    public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // A single lookup serves both the ibtnSearch field and the click handler. It throws if the
        // id is absent from the layout.
        View clickView = Utils.findRequiredView(source, R.id.ibtnSearch, "field 'ibtnSearch' and method 'onViewClicked'");
        target.ibtnSearch = Utils.castView(clickView, R.id.ibtnSearch, "field 'ibtnSearch'", ImageButton.class);
        this.clickView = clickView;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call of
        // onViewClicked.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateFragment target = this.target;
        // target is cleared first, so calling unbind twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ibtnSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listener stops the view from calling back into the fragment after
        // unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
