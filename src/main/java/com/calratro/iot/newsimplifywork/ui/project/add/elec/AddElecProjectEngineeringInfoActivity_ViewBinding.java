/*
 * Binds the engineering-info screen. The count field and the Complete button are stored on the
 * activity, and the button's clicks go through a debouncing listener to complete(). unbind()
 * clears both fields and the listener, and it may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 电气火灾工程信息<br>
 */
public class AddElecProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
    private AddElecProjectEngineeringInfoActivity target;

    private View btnCompleteView;

    @UiThread
    public AddElecProjectEngineeringInfoActivity_ViewBinding(AddElecProjectEngineeringInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddElecProjectEngineeringInfoActivity_ViewBinding(final AddElecProjectEngineeringInfoActivity target, View source) {
        this.target = target;

        View view;
        target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
        // One lookup serves both the btnComplete field and the click binding, so a missing button
        // reports both bindings in its error.
        view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'complete'");
        target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.complete(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled. A null here means unbind() already ran.
        AddElecProjectEngineeringInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etTotalCount = null;
        target.btnComplete = null;

        // Detaching the listener stops the button from holding the activity through the anonymous
        // listener.
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
