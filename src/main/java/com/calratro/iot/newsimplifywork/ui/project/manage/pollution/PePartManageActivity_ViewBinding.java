/*
 * Connects the four view fields of PePartManageActivity to their views in the layout and clears
 * them again. The one-argument constructor searches the whole window; unbind can be called only
 * once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class PePartManageActivity_ViewBinding implements Unbinder {

    private PePartManageActivity target;

    @UiThread
    public PePartManageActivity_ViewBinding(PePartManageActivity target) {
        // Looks up views from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PePartManageActivity_ViewBinding(PePartManageActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of a different type throws instead of
        // leaving the field null.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PePartManageActivity target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.swipeLayout = null;
        target.recyclerView = null;
        target.fabAdd = null;
        target.etSearch = null;
    }
}
