/*
 * Binds AddPeProjectExtraInfoActivity's annotated fields to views in its layout and routes clicks
 * on four of them to its onViewClick, in the pattern ButterKnife generates. The constructor looks
 * up each view by id, casts it to the field's type, and keeps the clickable views so unbind can
 * detach their listeners. unbind nulls every field and listener and may run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddPeProjectExtraInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private AddPeProjectExtraInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these same views.
     */
    private View viewCityControl;
    private View viewPollutionType;
    private View viewPollutionDivisor;
    private View viewNext;

    @UiThread
    public AddPeProjectExtraInfoActivity_ViewBinding(AddPeProjectExtraInfoActivity target) {
        // Binding against the window's decor view searches the activity's whole view hierarchy for
        // the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPeProjectExtraInfoActivity_ViewBinding(final AddPeProjectExtraInfoActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when an id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.etLicence = Utils.findRequiredViewAsType(source, R.id.etLicence, "field 'etLicence'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvisCityControl, "field 'tvisCityControl' and method 'onViewClick'");
        target.tvisCityControl = Utils.castView(view, R.id.tvisCityControl, "field 'tvisCityControl'", TextView.class);
        viewCityControl = view;
        // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
        // double tap on Next or a picker field is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPollutionType, "field 'tvPollutionType' and method 'onViewClick'");
        target.tvPollutionType = Utils.castView(view, R.id.tvPollutionType, "field 'tvPollutionType'", TextView.class);
        viewPollutionType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor' and method 'onViewClick'");
        target.tvPollutionDivisor = Utils.castView(view, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor'", TextView.class);
        viewPollutionDivisor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.etPollutionNum = Utils.findRequiredViewAsType(source, R.id.etPollutionNum, "field 'etPollutionNum'", EditText.class);
        target.etOutletNum = Utils.findRequiredViewAsType(source, R.id.etOutletNum, "field 'etOutletNum'", EditText.class);
        target.etAnnualWasteDischarge = Utils.findRequiredViewAsType(source, R.id.etAnnualWasteDischarge, "field 'etAnnualWasteDischarge'", EditText.class);
        target.etAnnualElectricity = Utils.findRequiredViewAsType(source, R.id.etAnnualElectricity, "field 'etAnnualElectricity'", EditText.class);
        target.etTechnology = Utils.findRequiredViewAsType(source, R.id.etTechnology, "field 'etTechnology'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddPeProjectExtraInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so a second call reaches the null check
        // above and throws.
        this.target = null;

        target.etLicence = null;
        target.tvisCityControl = null;
        target.tvPollutionType = null;
        target.tvPollutionDivisor = null;
        target.etPollutionNum = null;
        target.etOutletNum = null;
        target.etAnnualWasteDischarge = null;
        target.etAnnualElectricity = null;
        target.etTechnology = null;
        target.btnNext = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        viewCityControl.setOnClickListener(null);
        viewCityControl = null;
        viewPollutionType.setOnClickListener(null);
        viewPollutionType = null;
        viewPollutionDivisor.setOnClickListener(null);
        viewPollutionDivisor = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
