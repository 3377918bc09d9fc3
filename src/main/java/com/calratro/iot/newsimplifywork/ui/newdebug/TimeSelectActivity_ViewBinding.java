/*
 * Wires TimeSelectActivity's two TextView fields and its llStart and llEnd rows to their layout
 * views, sends both rows' clicks to the activity's onViewClicked, and undoes this in unbind. The
 * rows are kept in this object rather than on the activity, so that unbind can remove their
 * listeners.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class TimeSelectActivity_ViewBinding implements Unbinder {
    private TimeSelectActivity target;

    private View startView;
    private View endView;

    @UiThread
    public TimeSelectActivity_ViewBinding(TimeSelectActivity target) {
        // Looks views up from the window's decor view, so the activity's content must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
        this.target = target;

        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.llStart, "method 'onViewClicked'");
        startView = view;
        // Butter Knife's debouncing listener drops repeat taps that arrive before the first has
        // been handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEnd, "method 'onViewClicked'");
        endView = view;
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
        TimeSelectActivity target = this.target;
        // Calling unbind twice fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;

        // The anonymous listeners hold the activity, so removing them stops the row views from
        // keeping it reachable.
        startView.setOnClickListener(null);
        startView = null;
        endView.setOnClickListener(null);
        endView = null;
    }
}
