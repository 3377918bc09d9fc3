/*
 * Binds SelectNetMoreDeviceA65Activity's annotated public fields to views found by id under a root
 * view. It routes clicks on the OK and add buttons to the activity's onViewClicked through
 * debounced listeners. The one-argument constructor uses the window decor view as the root. unbind
 * nulls the fields, removes both listeners and may run only once; searchView is not bound here,
 * because the activity assigns it itself.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SelectNetMoreDeviceA65Activity_ViewBinding implements Unbinder {
    private SelectNetMoreDeviceA65Activity target;

    private View btnOkView;
    private View fabAddView;

    @UiThread
    public SelectNetMoreDeviceA65Activity_ViewBinding(SelectNetMoreDeviceA65Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectNetMoreDeviceA65Activity_ViewBinding(final SelectNetMoreDeviceA65Activity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
        target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
        View view;
        // The button view is kept so unbind can detach its listener later;
        // DebouncingOnClickListener drops rapid repeated taps before they reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View fabAdd = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
        target.fabAdd = Utils.castView(fabAdd, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = fabAdd;
        fabAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SelectNetMoreDeviceA65Activity target = this.target;
        // target also marks whether the binding is active: it is cleared first, so a second unbind
        // throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeLayout = null;
        target.viewDataNull = null;
        target.btnOk = null;
        target.fabAdd = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;

        fabAddView.setOnClickListener(null);
        fabAddView = null;
    }
}
