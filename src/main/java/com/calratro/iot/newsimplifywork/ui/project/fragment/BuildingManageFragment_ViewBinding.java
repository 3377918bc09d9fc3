/*
 * Binds BuildingManageFragment's views from its root layout and sends clicks on fabAdd and
 * btnSearch to onViewClick through debouncing listeners. unbind nulls those fields and removes
 * both listeners, and it may run only once, since target is cleared on the first call.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BuildingManageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private BuildingManageFragment target;

    /**
     * btnSearch has no field on the fragment, so its view is kept here to remove its listener in
     * unbind.
     */
    private View btnSearchView;

    /**
     * Kept so unbind can detach the fabAdd click listener.
     */
    private View fabAddView;

    @UiThread
    public BuildingManageFragment_ViewBinding(final BuildingManageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // fabAdd is both a field and a click source, so it is found untyped, kept for its
        // listener, and then cast.
        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        // A debouncing listener drops rapid repeat clicks, which prevents opening
        // BuildingAddActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Only the view's listener is wired here; no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BuildingManageFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;
        target.fabAdd = null;
        target.etSearch = null;
        target.tv_name = null;
        target.tv_title = null;

        // Removing the listeners drops their references to the fragment held by these views.
        fabAddView.setOnClickListener(null);
        fabAddView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
