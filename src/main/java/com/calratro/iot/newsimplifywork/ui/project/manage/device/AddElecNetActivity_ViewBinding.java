/*
 * Finds the four display views of AddElecNetActivity in its window and assigns them to its public
 * fields, and clears those fields again in unbind.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddElecNetActivity_ViewBinding implements Unbinder {

    private AddElecNetActivity target;

    @UiThread
    public AddElecNetActivity_ViewBinding(AddElecNetActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddElecNetActivity_ViewBinding(AddElecNetActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type. The quoted description names
        // the field in that error.
        target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
        target.tvBelongs = Utils.findRequiredViewAsType(source, R.id.tvBelongs, "field 'tvBelongs'", TextView.class);
        target.tvNetTypes = Utils.findRequiredViewAsType(source, R.id.tvNetTypes, "field 'tvNetTypes'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddElecNetActivity target = this.target;
        // A second unbind fails because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edName = null;
        target.tvBelongs = null;
        target.tvNetTypes = null;
        target.tvState = null;
    }
}
