/*
 * Connects AddPollutionSourcesActivity's annotated fields to views and its onViewClick handler to
 * three of them, and undoes that. The constructor finds each required id under the source view,
 * casts it, stores it on the target, and keeps the clickable views so unbind can clear their
 * listeners. unbind nulls the target's fields and those listeners, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddPollutionSourcesActivity_ViewBinding implements Unbinder {
    private AddPollutionSourcesActivity target;

    private View tvPollutionTypeView;
    private View tvPollutionDivisorView;
    private View btnOkView;

    @UiThread
    public AddPollutionSourcesActivity_ViewBinding(AddPollutionSourcesActivity target) {
        // The one-argument form searches the whole window, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPollutionSourcesActivity_ViewBinding(final AddPollutionSourcesActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the id is missing or has another view type; the quoted text
        // names the field in that error.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPollutionCode = Utils.findRequiredViewAsType(source, R.id.etPollutionCode, "field 'etPollutionCode'", EditText.class);
        target.etAdress = Utils.findRequiredViewAsType(source, R.id.etAdress, "field 'etAdress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvPollutionType, "field 'tvPollutionType' and method 'onViewClick'");
        target.tvPollutionType = Utils.castView(view, R.id.tvPollutionType, "field 'tvPollutionType'", TextView.class);
        tvPollutionTypeView = view;
        // A debouncing listener ignores further taps until the main thread has handled the current
        // one, so a quick double tap does not post twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor' and method 'onViewClick'");
        target.tvPollutionDivisor = Utils.castView(view, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor'", TextView.class);
        tvPollutionDivisorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPollutionSourcesActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPollutionCode = null;
        target.etAdress = null;
        target.tvPollutionType = null;
        target.tvPollutionDivisor = null;
        target.btnOk = null;

        // Removing the listeners drops the views' reference to the activity through the captured
        // target.
        tvPollutionTypeView.setOnClickListener(null);
        tvPollutionTypeView = null;
        tvPollutionDivisorView.setOnClickListener(null);
        tvPollutionDivisorView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
