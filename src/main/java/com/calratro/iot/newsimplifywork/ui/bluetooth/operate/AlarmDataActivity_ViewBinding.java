/*
 * Wires AlarmDataActivity's views after layout: it finds segmentTab, btnSend, btnClear, tvResult
 * and btnCopy under the given root and stores all but btnCopy in activity fields. All three
 * buttons get debouncing listeners that call the same onViewClicked, which tells them apart by
 * view id. unbind clears the fields and listeners and can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmDataActivity_ViewBinding implements Unbinder {
    private AlarmDataActivity target;

    /**
     * Kept so unbind can remove the listeners, including btnCopy's, which has no field on the
     * activity.
     */
    private View viewBtnSend;
    private View viewBtnClear;
    private View viewBtnCopy;

    @UiThread
    public AlarmDataActivity_ViewBinding(AlarmDataActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmDataActivity_ViewBinding(final AlarmDataActivity target, View source) {
        this.target = target;

        View view;
        target.segmentTab = Utils.findRequiredViewAsType(source, R.id.segmentTab, "field 'segmentTab'", SegmentTabLayout.class);
        // The description string names the field and method so a missing id gives a readable
        // error.
        view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
        viewBtnSend = view;
        // The debouncing listener stops rapid repeat taps from calling onViewClicked more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
        // btnCopy only gets a click handler, so its view is held here and nowhere on the activity.
        view = Utils.findRequiredView(source, R.id.btnCopy, "method 'onViewClicked'");
        viewBtnCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AlarmDataActivity target = this.target;
        // A second unbind throws because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentTab = null;
        target.btnSend = null;
        target.btnClear = null;
        target.tvResult = null;

        // Removing each listener drops the button's reference to the activity.
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
    }
}
