/*
 * Links ImpPartManageFragment's annotated fields to views found by id under the source view, and
 * routes clicks on the add and search buttons to its onViewClick through debouncing listeners. The
 * constructor does every lookup and fails if a required id is missing or has the wrong type.
 * unbind undoes this once by nulling the fragment's fields and removing both listeners; a second
 * call throws IllegalStateException.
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

public class ImpPartManageFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, where null marks the bindings as already cleared.
     */
    private ImpPartManageFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View fabAddView;
    private View searchButtonView;

    @UiThread
    public ImpPartManageFragment_ViewBinding(final ImpPartManageFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // fabAdd is both a field and a click source, so it is found once and then cast. The
        // description names both uses for the error message.
        View fabAddyView = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
        target.fabAdd = Utils.castView(fabAddyView, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = fabAddyView;
        // The debouncing listener ignores a second click that arrives before it re-enables, so a
        // double tap does not open two activities.
        fabAddyView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // btnSearch has no field in the fragment and is bound only for its click method, so this
        // reference exists only in searchButtonView.
        View serachView = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        this.searchButtonView = serachView;
        serachView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClick(v);
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets this.target be cleared first while the fragment's fields are still
        // reachable.
        ImpPartManageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.swipeLayout = null;
            target.recyclerView = null;
            target.fabAdd = null;
            target.etSearch = null;
            target.tv_name = null;
            target.tv_title = null;
            // Removing the listeners stops the views from keeping the fragment reachable through
            // their click callbacks.
            fabAddView.setOnClickListener(null);
            this.fabAddView = null;
            searchButtonView.setOnClickListener(null);
            searchButtonView = null;
        }
    }
}
