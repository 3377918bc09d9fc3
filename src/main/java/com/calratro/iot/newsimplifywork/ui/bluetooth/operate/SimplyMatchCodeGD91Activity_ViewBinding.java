/*
 * Binds the GD91 match-code screen's views for ButterKnife. The constructor looks up two text
 * views and the list under the given root and stores them on the activity. It also wires both
 * buttons to the activity's onViewClicked through debouncing listeners. unbind clears those fields
 * and listeners, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimplyMatchCodeGD91Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private SimplyMatchCodeGD91Activity target;

    /**
     * The button views are kept only so unbind can detach their listeners.
     */
    private View viewBtnRead;

    private View viewBtnSet;

    @UiThread
    public SimplyMatchCodeGD91Activity_ViewBinding(SimplyMatchCodeGD91Activity target) {
        // Uses the activity window's decor view as the search root, so every bound id must exist
        // in the activity's layout or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimplyMatchCodeGD91Activity_ViewBinding(final SimplyMatchCodeGD91Activity target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvPartNum = Utils.findRequiredViewAsType(source, R.id.tvPartNum, "field 'tvPartNum'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
        viewBtnRead = view;
        // Both buttons call the same handler with the clicked view, so the handler has to tell
        // them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSet, "method 'onViewClicked'");
        viewBtnSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimplyMatchCodeGD91Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so any later unbind call stops at the check
        // above.
        this.target = null;

        target.tvNum = null;
        target.tvPartNum = null;
        target.recycleView = null;

        viewBtnRead.setOnClickListener(null);
        viewBtnRead = null;
        viewBtnSet.setOnClickListener(null);
        viewBtnSet = null;
    }
}
