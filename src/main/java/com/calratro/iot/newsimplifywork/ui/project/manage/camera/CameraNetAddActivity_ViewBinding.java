/*
 * Binds the six CameraNetAddActivity view fields to views found by id, and clears them again. Each
 * lookup fails if the id is missing or the view has the wrong type. unbind may run only once: it
 * clears the target reference before the fields, so a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class CameraNetAddActivity_ViewBinding implements Unbinder {
    private CameraNetAddActivity target;

    @UiThread
    public CameraNetAddActivity_ViewBinding(CameraNetAddActivity target) {
        // Searches the activity window's decor view, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraNetAddActivity_ViewBinding(CameraNetAddActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when this lookup fails.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
        target.tvVerCode = Utils.findRequiredViewAsType(source, R.id.tvVerCode, "field 'tvVerCode'", TextView.class);
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tvSerialNumber, "field 'tvSerialNumber'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraNetAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.etType = null;
        target.tvVerCode = null;
        target.tvSerialNumber = null;
        target.tvState = null;
        target.tvTime = null;
    }
}
