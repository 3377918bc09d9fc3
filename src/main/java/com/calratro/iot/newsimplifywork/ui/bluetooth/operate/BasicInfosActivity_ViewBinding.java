/*
 * Binds BasicInfosActivity's recycleView field to the RecyclerView in its layout and clears that
 * field again on unbind.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BasicInfosActivity_ViewBinding implements Unbinder {

    private BasicInfosActivity target;

    @UiThread
    public BasicInfosActivity_ViewBinding(BasicInfosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasicInfosActivity_ViewBinding(BasicInfosActivity target, View source) {
        this.target = target;

        // Fails with the field description when the layout lacks the id or the view is not a
        // RecyclerView.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id
                .recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicInfosActivity target = this.target;
        // A second unbind throws, since the cleared target marks the binding as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
    }
}
