/*
 * Connects CameraSubsetActivity's annotated fields to views in a layout and routes both clickable
 * views to onViewClick through debouncing click listeners. The constructor finds each view by id,
 * fails if a required one is missing, and keeps the two clickable views so that unbind can remove
 * their listeners. unbind clears the fields and listeners, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraSubsetActivity_ViewBinding implements Unbinder {
    private CameraSubsetActivity target;

    private View systemFormView;
    private View searchView;

    @UiThread
    public CameraSubsetActivity_ViewBinding(CameraSubsetActivity target) {
        // When only the activity is given, the views are searched in its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraSubsetActivity_ViewBinding(final CameraSubsetActivity target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // tvSystemForm is both a field and a click target, so it is found once, cast for the field
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClick'");
        target.tvSystemForm = Utils.castView(view, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
        systemFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraSubsetActivity target = this.target;
        // target is cleared just below, so a repeat call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;
        target.etSearch = null;
        target.tv_name=null;
        target.tv_title = null;
        target.tvSystemForm = null;

        // Removing the listeners drops their reference to the activity.
        systemFormView.setOnClickListener(null);
        systemFormView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
