/*
 * Wires the stop and start buttons of AutoSendDataActivity to its onViewClicked(View) through
 * debounced click listeners. It keeps both button views so unbind can detach them, and forgets the
 * activity on unbind.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AutoSendDataActivity_ViewBinding implements Unbinder {

    private AutoSendDataActivity target;

    private View view2131296449;

    private View view2131296447;

    @UiThread
    public AutoSendDataActivity_ViewBinding(AutoSendDataActivity target) {
        // Uses the window's decor view as the search root, so both buttons are looked up anywhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoSendDataActivity_ViewBinding(final AutoSendDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnStop, "method 'onViewClicked'");
        view2131296449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both listeners pass the clicked view so the activity can tell the buttons apart
                // by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStart, "method 'onViewClicked'");
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; target doubles as the already-cleared flag, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
    }
}
