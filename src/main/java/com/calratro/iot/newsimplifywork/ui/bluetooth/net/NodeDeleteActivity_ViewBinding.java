/*
 * Binds the three views of NodeDeleteActivity's layout by id into the activity's public fields,
 * and unbind sets those fields back to null.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.net;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class NodeDeleteActivity_ViewBinding implements Unbinder {

    private NodeDeleteActivity target;

    @UiThread
    public NodeDeleteActivity_ViewBinding(NodeDeleteActivity target) {
        // Uses the window's decor view as the root under which each id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NodeDeleteActivity_ViewBinding(NodeDeleteActivity target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the expected type, and ButterKnife throws
        // IllegalStateException if it does not.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'",
                TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NodeDeleteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call throws instead of running
        // again.
        this.target = null;

        target.recyclerView = null;
        target.tvTime = null;
        target.ll = null;
    }
}
