/*
 * Binds the duty-info screen. The four EditText fields on the activity are filled from the layout,
 * and the Next button's clicks go through a debouncing listener to the activity's next method.
 * unbind() clears the fields and the listener, and it may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 电气火灾项目责任人信息<br>
 */
public class AddElecProjectDutyInfoActivity_ViewBinding implements Unbinder {
    private AddElecProjectDutyInfoActivity target;

    private View btnNextView;

    /**
     * Searching from the decor view requires the layout to be set first. Each missing id throws
     * IllegalStateException naming the field.
     */
    @UiThread
    public AddElecProjectDutyInfoActivity_ViewBinding(AddElecProjectDutyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddElecProjectDutyInfoActivity_ViewBinding(final AddElecProjectDutyInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
        target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
        target.edLegalPersonName = Utils.findRequiredViewAsType(source, R.id.edLegalPersonName, "field 'edLegalPersonName'", EditText.class);
        target.etLegalPersonPhone = Utils.findRequiredViewAsType(source, R.id.etLegalPersonPhone, "field 'etLegalPersonPhone'", EditText.class);
        // The button has no field on the activity, so btnNextView is the only reference unbind()
        // can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.next(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddElecProjectDutyInfoActivity target = this.target;
        // A second unbind() call fails here, before it can reach the already-null btnNextView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity's Saripaar-annotated fields are null, so validation must not
        // run after unbind.
        target.etOrgLegal = null;
        target.etOrgLegalPhone = null;
        target.edLegalPersonName = null;
        target.etLegalPersonPhone = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
