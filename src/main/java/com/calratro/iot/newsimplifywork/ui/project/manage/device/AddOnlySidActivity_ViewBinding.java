/*
 * Binds AddOnlySidActivity's id field and routes btnNext clicks to its onViewClicked, and undoes
 * both in unbind.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddOnlySidActivity_ViewBinding implements Unbinder {

    private AddOnlySidActivity target;

    /**
     * Saved only so unbind can detach the click listener from btnNext.
     */
    private View btnNextView;

    @UiThread
    public AddOnlySidActivity_ViewBinding(AddOnlySidActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOnlySidActivity_ViewBinding(final AddOnlySidActivity target, View source) {
        this.target = target;

        View view;
        // Throws if edCode is missing or is not an EditText.
        target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        btnNextView = view;
        // Debouncing drops repeated taps that arrive before the main thread's next pass, which
        // prevents opening the next screen twice.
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
        AddOnlySidActivity target = this.target;
        // Bindings can be cleared only once; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edCode = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
