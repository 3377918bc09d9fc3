/*
 * Binds the activity's views by id and routes their clicks to onViewClick through ButterKnife's
 * Utils and DebouncingOnClickListener, then undoes those bindings in unbind. The one-argument
 * constructor binds against the window's decor view. The two-argument one looks up each required
 * view in source and assigns it to the activity's field. For the three clickable labels and the
 * Next button it also keeps the view so unbind can remove its listener. unbind may be called only
 * once; it clears the activity fields and the listeners.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFireProjectExtraInfoActivity_ViewBinding implements Unbinder {

    private AddFireProjectExtraInfoActivity target;

    /**
     * Kept only so unbind can detach the click listeners; btnNext has no field on the activity, so
     * viewNext is its only reference here.
     */
    private View viewSystemForms;
    private View viewFoundingTime;
    private View viewSupervisionLevelCode;
    private View viewNext;

    @UiThread
    public AddFireProjectExtraInfoActivity_ViewBinding(AddFireProjectExtraInfoActivity target) {
        // The decor view covers the whole window, so any id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFireProjectExtraInfoActivity_ViewBinding(final AddFireProjectExtraInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etEmployeeAmount = Utils.findRequiredViewAsType(source, R.id.etEmployeeAmount, "field 'etEmployeeAmount'", EditText.class);
        // findRequiredView throws an error naming the field and method when the id is missing from
        // source, so a layout lacking one of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.tvFoundingTime, "field 'tvFoundingTime' and method 'onViewClick'");
        target.tvFoundingTime = Utils.castView(view, R.id.tvFoundingTime, "field 'tvFoundingTime'", TextView.class);
        viewFoundingTime = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not open two pickers or validate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
        target.etFixedAssets = Utils.findRequiredViewAsType(source, R.id.etFixedAssets, "field 'etFixedAssets'", EditText.class);
        target.etFloorSpace = Utils.findRequiredViewAsType(source, R.id.etFloorSpace, "field 'etFloorSpace'", EditText.class);
        target.etOverallFloorage = Utils.findRequiredViewAsType(source, R.id.etOverallFloorage, "field 'etOverallFloorage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSupervisionLevelCode, "field 'tvSupervisionLevelCode' and method 'onViewClick'");
        target.tvSupervisionLevelCode = Utils.castView(view, R.id.tvSupervisionLevelCode, "field 'tvSupervisionLevelCode'", TextView.class);
        viewSupervisionLevelCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSystemForms, "field 'tvSystemForms' and method 'onViewClick'");
        target.tvSystemForms = Utils.castView(view, R.id.tvSystemForms, "field 'tvSystemForms'", TextView.class);
        viewSystemForms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // btnNext is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFireProjectExtraInfoActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared on the
        // first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etEmployeeAmount = null;
        target.tvFoundingTime = null;
        target.etPostalCode = null;
        target.etFixedAssets = null;
        target.etFloorSpace = null;
        target.etOverallFloorage = null;
        target.tvSupervisionLevelCode = null;
        target.tvSystemForms = null;

        // Removing the listeners stops a later click from calling into an activity whose view
        // fields are now null.
        viewFoundingTime.setOnClickListener(null);
        viewFoundingTime = null;
        viewSupervisionLevelCode.setOnClickListener(null);
        viewSupervisionLevelCode = null;
        viewSystemForms.setOnClickListener(null);
        viewSystemForms = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
