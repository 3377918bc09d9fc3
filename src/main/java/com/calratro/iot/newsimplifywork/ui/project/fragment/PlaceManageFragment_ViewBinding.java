/*
 * Connects PlaceManageFragment to its inflated layout: the constructor finds six required views by
 * id, writes them into the fragment's public fields, and wires the add button and the search
 * button to the fragment's onViewClick. A missing view, or one of the wrong type, makes binding
 * fail with a message naming the field or method. unbind nulls the fields, removes both click
 * listeners and clears the target, and throws if called a second time.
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

public class PlaceManageFragment_ViewBinding implements Unbinder {
    private PlaceManageFragment target;

    /**
     * The two clickable views are held here only so unbind can detach their listeners; the search
     * button has no fragment field of its own.
     */
    private View viewFabAdd;

    private View viewBtnSearch;

    @UiThread
    public PlaceManageFragment_ViewBinding(PlaceManageFragment target, View source) {
        this.target = target;

        View view;
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // fabAdd is both a field and a click source, so one lookup serves both and the cast to
        // FloatingActionButton checks its type.
        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        viewFabAdd = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables itself, then
        // passes the view to onViewClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Looked up only for its click handler, so a missing btnSearch fails binding with a
        // message naming onViewClick.
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceManageFragment target = this.target;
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

        // Detaching the listeners stops the views from calling back into the fragment after
        // unbind.
        viewFabAdd.setOnClickListener(null);
        viewFabAdd = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
