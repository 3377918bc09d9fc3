/*
 * Connects a TransferFragment to its layout. The constructor fills five view fields by id and
 * attaches debounced click listeners to the add and search buttons, both of which call the
 * fragment's onViewClick. unbind clears those fields and listeners, and it can run only once. Only
 * the two clickable views are kept in this binder, because the fragment has no fields for them.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class TransferFragment_ViewBinding implements Unbinder {
    private TransferFragment target;

    private View fabAddView;
    private View btnSearchView;

    @UiThread
    public TransferFragment_ViewBinding(final TransferFragment target, View source) {
        this.target = target;

        View view;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source,R.id.etSearch, "field 'etSearch'", EditText.class);
        target.llCount = Utils.findRequiredViewAsType(source,R.id.llCount, "field 'llCount'", LinearLayout.class);
        target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);

        // The add button is looked up only to attach its click listener, so it must still exist in
        // the layout or binding fails.
        view = Utils.findRequiredView(source, R.id.fabAdd, "method 'onViewClick'");
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        btnSearchView = view;
        // The search button gets its own listener instance but shares the same handler, which
        // tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferFragment target = this.target;
        // Guards against unbinding twice; target is cleared immediately after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;

        target.etSearch = null;
        target.llCount = null;

        target.tvSystemForm = null;

        // Removing the listeners drops their reference to the fragment, which the anonymous
        // listeners captured through the final target parameter.
        fabAddView.setOnClickListener(null);
        fabAddView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
