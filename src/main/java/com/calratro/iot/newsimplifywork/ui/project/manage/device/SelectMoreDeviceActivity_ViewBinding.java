/*
 * Binds the activity's views by id into its fields and sends clicks on btnOk and fabAdd to
 * onViewClicked through debouncing listeners. unbind undoes this once. searchView is not handled
 * here because the activity creates it itself.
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

public class SelectMoreDeviceActivity_ViewBinding implements Unbinder {
    private SelectMoreDeviceActivity target;

    private View btnOkView;
    private View fabAddView;

    @UiThread
    public SelectMoreDeviceActivity_ViewBinding(SelectMoreDeviceActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMoreDeviceActivity_ViewBinding(final SelectMoreDeviceActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", ImprovedSwipeLayout.class);
        target.viewDataNull = Utils.findRequiredViewAsType(source, R.id.viewDataNull, "field 'viewDataNull'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        // The debouncing listener filters rapid repeat clicks, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMoreDeviceActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeLayout = null;
        target.viewDataNull = null;
        target.btnOk = null;
        target.fabAdd = null;

        // Removing the listeners and dropping the view references stops the views from pointing
        // back at the activity.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;

    }
}
