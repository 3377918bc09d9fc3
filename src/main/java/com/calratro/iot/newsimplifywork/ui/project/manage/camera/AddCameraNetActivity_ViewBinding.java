/*
 * Connects AddCameraNetActivity to its layout. The constructor looks up four EditText fields and
 * the OK button under the root view, assigns the fields on the activity, and sends OK taps to
 * onViewClick through a DebouncingOnClickListener, which ignores repeat taps that arrive in quick
 * succession. unbind nulls the fields, detaches the listener and clears the target, so calling it
 * twice throws IllegalStateException. The single-argument constructor binds against the window's
 * decor view.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraNetActivity_ViewBinding implements Unbinder {
  private AddCameraNetActivity target;

  private View btnOkView;

  @UiThread
  public AddCameraNetActivity_ViewBinding(AddCameraNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCameraNetActivity_ViewBinding(final AddCameraNetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, naming the field in
    // the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", EditText.class);
    target.etSerialNumber = Utils.findRequiredViewAsType(source, R.id.etSerialNumber, "field 'etSerialNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClick'");
    btnOkView = view;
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
    AddCameraNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etType = null;
    target.etVerCode = null;
    target.etSerialNumber = null;

    // Detaching the listener stops the button from calling onViewClick on the activity after
    // unbinding.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
