/*
 * Connects CameraAddActivity's annotated fields to the views of a layout and later undoes that.
 * The constructor looks up each view under source, casts it to the field's type and stores it in
 * the target's public field. The three clickable views are also kept here so unbind can detach
 * their listeners. unbind may run only once: it clears the target's fields and the listeners, and
 * a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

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

/**
 * Binds the annotated fields and routes clicks on manufacturer, model and OK to onViewClick.
 * DebouncingOnClickListener drops rapid repeat taps.
 */
public class CameraAddActivity_ViewBinding implements Unbinder {
    private CameraAddActivity target;

    private View manufacturerView;
    private View modelView;
    private View okView;

    @UiThread
    public CameraAddActivity_ViewBinding(CameraAddActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraAddActivity_ViewBinding(final CameraAddActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        // The description string is what the error reports if the view is missing or has another
        // type.
        View view = Utils.findRequiredView(source, R.id.tvManufacturer, "field 'tvManufacturer' and method 'onViewClick'");
        target.tvManufacturer = Utils.castView(view, R.id.tvManufacturer, "field 'tvManufacturer'", TextView.class);
        // Kept so unbind can remove the listener after the target's field has been cleared.
        manufacturerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvModel, "field 'tvModel' and method 'onViewClick'");
        target.tvModel = Utils.castView(view, R.id.tvModel, "field 'tvModel'", TextView.class);
        modelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // Both views are cast to TextView, the declared field type, so any TextView subclass in
        // the layout fits.
        target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", TextView.class);
        target.etSerialNumber = Utils.findRequiredViewAsType(source, R.id.etSerialNumber, "field 'etSerialNumber'", TextView.class);
        target.etIp = Utils.findRequiredViewAsType(source, R.id.etIp, "field 'etIp'", EditText.class);
        target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
        target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then nulling it makes a second call fail with the exception instead
        // of clearing again.
        CameraAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.tvManufacturer = null;
        target.tvModel = null;
        target.etVerCode = null;
        target.etSerialNumber = null;
        target.etIp = null;
        target.etPort = null;
        target.etLocation = null;
        target.btnOk = null;

        // Listeners are removed before the references are dropped, so the views no longer point at
        // the activity.
        manufacturerView.setOnClickListener(null);
        manufacturerView = null;
        modelView.setOnClickListener(null);
        modelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
