/*
 * Binds AddOutletsActivity's public view fields and click handling to a root view, and releases
 * them again. The constructor finds each id, checks its type and stores it in the target. The five
 * clickable views get a debouncing listener that forwards to okClick, and they are kept here so
 * unbind can detach those listeners. unbind nulls everything, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddOutletsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound, and nulled by unbind to mark the bindings as cleared.
     */
    private AddOutletsActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View tvOutletTypeView;
    private View tvContaminantTypeView;
    private View tvOutletFormView;
    private View btnOkView;
    private View tvPollutionIdView;

    @UiThread
    public AddOutletsActivity_ViewBinding(AddOutletsActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOutletsActivity_ViewBinding(final AddOutletsActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws an exception naming the field.
        target.etSid = Utils.findRequiredViewAsType(source, R.id.etSid, "field 'etSid'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvOutletType, "field 'tvOutletType' and method 'okClick'");
        target.tvOutletType = Utils.castView(view, R.id.tvOutletType, "field 'tvOutletType'", TextView.class);
        tvOutletTypeView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, across all
        // these views, before forwarding to okClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvContaminantType, "field 'tvContaminantType' and method 'okClick'");
        target.tvContaminantType = Utils.castView(view, R.id.tvContaminantType, "field 'tvContaminantType'", TextView.class);
        tvContaminantTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOutletForm, "field 'tvOutletForm' and method 'okClick'");
        target.tvOutletForm = Utils.castView(view, R.id.tvOutletForm, "field 'tvOutletForm'", TextView.class);
        tvOutletFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'okClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick(v);
            }
        });
        // A plain lookup with no click handling.
        target.llPollutionId = Utils.findRequiredViewAsType(source, R.id.llPollutionId, "field 'llPollutionId'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvPollutionId, "field 'tvPollutionId' and method 'okClick'");
        target.tvPollutionId = Utils.castView(view, R.id.tvPollutionId, "field 'tvPollutionId'", TextView.class);
        tvPollutionIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOutletsActivity target = this.target;
        // Makes unbind one-shot.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etSid = null;
        target.etName = null;
        target.tvOutletType = null;
        target.tvContaminantType = null;
        target.tvOutletForm = null;
        target.btnOk = null;
        target.llPollutionId = null;
        target.tvPollutionId = null;
        // Detaching the listeners means the views no longer hold callbacks that reference the
        // activity.
        tvOutletTypeView.setOnClickListener(null);
        tvOutletTypeView = null;
        tvContaminantTypeView.setOnClickListener(null);
        tvContaminantTypeView = null;
        tvOutletFormView.setOnClickListener(null);
        tvOutletFormView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        tvPollutionIdView.setOnClickListener(null);
        tvPollutionIdView = null;
    }
}
