/*
 * Looks up the name field and three radio groups of PointModifyActivity2 under a root view and
 * stores them in the activity's fields; unbind clears them and may run only once. No click
 * listeners are attached.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

/**
 * 测量点编辑页面
 */
public class PointModifyActivity2_ViewBinding implements Unbinder {
  private PointModifyActivity2 target;

  @UiThread
  public PointModifyActivity2_ViewBinding(PointModifyActivity2 target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointModifyActivity2_ViewBinding(PointModifyActivity2 target, View source) {
    this.target = target;

    // etName is bound as a TextView. onValidationFailed still shows an inline error only when the
    // view found here is actually an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
    target.rgShow = Utils.findRequiredViewAsType(source, R.id.rgShow, "field 'rgShow'", RadioGroup.class);
    target.fenShow = Utils.findRequiredViewAsType(source, R.id.fenShow, "field 'fenShow'", RadioGroup.class);
    target.rdgShow = Utils.findRequiredViewAsType(source, R.id.rdgShow, "field 'rdgShow'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointModifyActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.rgShow = null;
    target.fenShow = null;
    target.rdgShow = null;
  }
}
