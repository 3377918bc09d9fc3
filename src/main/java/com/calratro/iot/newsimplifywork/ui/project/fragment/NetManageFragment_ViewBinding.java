/*
 * Binds NetManageFragment's view fields to views looked up by id in the given root and routes
 * clicks on the add button, the search button and the state label to onViewClick. Each lookup must
 * find its view or binding fails at once. unbind detaches the listeners and clears every bound
 * field, and it can run only once.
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

public class NetManageFragment_ViewBinding implements Unbinder {
    private NetManageFragment target;

    /**
     * These fields keep the three clickable views so that unbind can remove their listeners later.
     */
    private View view2131296738;
    private View view2131297729;
    private View view2131296446;



    @UiThread
    public NetManageFragment_ViewBinding(final NetManageFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The add button is looked up once and then reused both as the field value and as the view
        // that gets the click listener.
        view2131296738 = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
        target.fabAdd = Utils.castView(view2131296738, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);

        view2131297729 = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClick'");
        target.tvSystemForm = Utils.castView(view2131297729, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);

        // The search button gets a click listener only; no fragment field holds it.
        view2131296446 = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClick'");


        // The debouncing listener ignores a second click arriving right after the first, so one
        // tap cannot trigger onViewClick twice.
        view2131296738.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view2131297729.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view2131296446.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        NetManageFragment t = target;
        // target is cleared on the first call, so a second unbind throws rather than running
        // again.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        t.swipeLayout = null;
        t.recyclerView = null;
        t.fabAdd = null;
        t.etSearch = null;
        t.tvSystemForm = null;
        t.tv_name = null;

        // Removing the listener drops the reference to the fragment it holds, then the stored view
        // is released too.
        view2131296738.setOnClickListener(null);
        view2131296738 = null;

        view2131297729.setOnClickListener(null);
        view2131297729 = null;

        view2131296446.setOnClickListener(null);
        view2131296446 = null;

    }
}
