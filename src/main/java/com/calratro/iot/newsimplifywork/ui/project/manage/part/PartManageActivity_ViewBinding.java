/*
 * Links PartManageActivity's bound view fields to the views with matching ids and sends
 * search-button clicks to onViewClick. The one-argument constructor searches the activity's decor
 * view, and the two-argument one searches any given root. Required lookups throw if a view is
 * missing or has the wrong type. unbind clears the fields and the click listener, and may be
 * called only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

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

public class PartManageActivity_ViewBinding implements Unbinder {

    private PartManageActivity target;

    @UiThread
    public PartManageActivity_ViewBinding(PartManageActivity target) {
        // Uses the whole window as the root, so views anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartManageActivity_ViewBinding(PartManageActivity target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");
        // Kept so unbind can remove the listener later.
        searchButton = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap on the search button
        // starts only one refresh.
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
        PartManageActivity target = this.target;
        // Nulling target below makes a second unbind fail here instead of touching already cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;
        target.etSearch = null;
        target.tv_title = null;
        target.tv_name = null;
        target.tvSystemForm = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }

    private View searchButton;
}
