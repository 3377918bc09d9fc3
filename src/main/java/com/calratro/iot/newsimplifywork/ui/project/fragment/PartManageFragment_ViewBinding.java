/*
 * Connects PartManageFragment to its inflated layout: the constructor looks up the swipe layout
 * and the list by id in the given root view and stores them in the fragment's public fields,
 * failing if either is missing or of the wrong type. unbind clears both fields and the stored
 * target.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class PartManageFragment_ViewBinding implements Unbinder {
    private PartManageFragment target;

    @UiThread
    public PartManageFragment_ViewBinding(PartManageFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartManageFragment target = this.target;
        // The target field doubles as the bound flag, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;
    }
}
