/*
 * Connects UpdatePartActivity's four bound view fields to views found by id, and disconnects them
 * on unbind. The views are looked up under the given root, or under the window's decor view when
 * only the activity is passed.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class UpdatePartActivity_ViewBinding implements Unbinder {
    private UpdatePartActivity target;

    @UiThread
    public UpdatePartActivity_ViewBinding(UpdatePartActivity target) {
        // Uses the activity's decor view as the search root, so the layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePartActivity_ViewBinding(UpdatePartActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the expected type, so a layout change surfaces at bind time.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ibtnSearch = Utils.findRequiredViewAsType(source, R.id.ibtnSearch, "field 'ibtnSearch'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdatePartActivity target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.etSearch = null;
        target.ibtnSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
