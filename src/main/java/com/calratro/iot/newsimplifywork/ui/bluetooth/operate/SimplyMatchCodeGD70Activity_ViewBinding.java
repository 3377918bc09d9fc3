/*
 * Binds the activity's annotated view fields and its click handler to views in a layout, and
 * undoes that on unbind. The constructor looks up six required views by id and casts each to its
 * field's type. It then attaches debouncing click listeners to six more views, all forwarding to
 * onViewClicked. Those clickable views are kept in fields so unbind can detach their listeners.
 * Unbind also nulls the target's view fields and may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class SimplyMatchCodeGD70Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private SimplyMatchCodeGD70Activity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View ivCodeView;
    private View btnReadView;
    private View btnSendView;
    private View btnRefreshView;
    private View llFactoryTypeView;
    private View llDevTypeView;

    @UiThread
    public SimplyMatchCodeGD70Activity_ViewBinding(SimplyMatchCodeGD70Activity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimplyMatchCodeGD70Activity_ViewBinding(final SimplyMatchCodeGD70Activity target, View source) {
        this.target = target;
        // A missing id or a view of another type makes binding fail at once, naming the quoted
        // field, instead of leaving a null field.
        target.edProductNum = Utils.findRequiredViewAsType(source, R.id.edProductNum, "field 'edProductNum'", EditText.class);
        target.cbRefresh = Utils.findRequiredViewAsType(source, R.id.cbRefresh, "field 'cbRefresh'", CheckBox.class);
        target.tvFactoryType = Utils.findRequiredViewAsType(source, R.id.tvFactoryType, "field 'tvFactoryType'", TextView.class);
        target.tvDevType = Utils.findRequiredViewAsType(source, R.id.tvDevType, "field 'tvDevType'", TextView.class);
        target.edDevAddr = Utils.findRequiredViewAsType(source, R.id.edDevAddr, "field 'edDevAddr'", EditText.class);
        target.edValue = Utils.findRequiredViewAsType(source, R.id.edValue, "field 'edValue'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivCode, "method 'onViewClicked'");
        ivCodeView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on Read
        // or Send does not fire two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
        btnReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onViewClicked'");
        btnRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFactoryType, "method 'onViewClicked'");
        llFactoryTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDevType, "method 'onViewClicked'");
        llDevTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimplyMatchCodeGD70Activity target = this.target;
        if (target == null) {
            // A second call throws instead of quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be collected. Activity code that touches them
        // after unbind would find null.
        target.edProductNum = null;
        target.cbRefresh = null;
        target.tvFactoryType = null;
        target.tvDevType = null;
        target.edDevAddr = null;
        target.edValue = null;

        ivCodeView.setOnClickListener(null);
        ivCodeView = null;
        btnReadView.setOnClickListener(null);
        btnReadView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
        llFactoryTypeView.setOnClickListener(null);
        llFactoryTypeView = null;
        llDevTypeView.setOnClickListener(null);
        llDevTypeView = null;
    }
}
