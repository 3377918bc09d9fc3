/*
 * Connects AddElecProjectExtendedInfoActivity to its layout. The constructor looks up the six
 * views by id and assigns them to the activity's fields. It also attaches debounced click
 * listeners to the founding-time label and the next button, and both call onViewClick. unbind
 * reverses this by clearing the fields and removing the listeners, and it may run only once per
 * binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * 新增用电项目：扩展信息Activity ViewBinding.
 *
 */

public class AddElecProjectExtendedInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private AddElecProjectExtendedInfoActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View nextButtonView;
    private View foundingTimeView;

    @UiThread
    public AddElecProjectExtendedInfoActivity_ViewBinding(AddElecProjectExtendedInfoActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddElecProjectExtendedInfoActivity_ViewBinding(final AddElecProjectExtendedInfoActivity target,
                                                          View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the given description, if the id is missing or the
        // view has the wrong type, so a layout mismatch fails at bind time.
        target.etEmployeeAmount = Utils.findRequiredViewAsType(source, R.id.etEmployeeAmount, "field 'etEmployeeAmount'", EditText.class);
        // The founding-time label is both a field and a click target, so it is found once, cast to
        // TextView, and kept in foundingTimeView.
        view = Utils.findRequiredView(source, R.id.tvFoundingTime, "field 'tvFoundingTime' and method 'onViewClick'");
        target.tvFoundingTime = Utils.castView(view, R.id.tvFoundingTime, "field 'tvFoundingTime'", TextView.class);
        foundingTimeView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a quick double tap does not open two pickers.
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
        // The next button is only a click target, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
        nextButtonView = view;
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
        AddElecProjectExtendedInfoActivity target = this.target;
        // Throws on a second unbind, since target was cleared by the first.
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

        // The listeners are removed so these views no longer call into the activity after
        // unbinding.
        foundingTimeView.setOnClickListener(null);
        foundingTimeView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
