/*
 * Connects a ConstructionFragment to views in its inflated layout and later releases them. The
 * constructor looks up four views by id with their expected types and stores them in the
 * fragment's fields. unbind clears the same fields and its own reference to the fragment, so one
 * binding serves one view lifetime.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.VerificationCodeInput;

public class ConstructionFragment_ViewBinding implements Unbinder {
  private ConstructionFragment target;

  @UiThread
  public ConstructionFragment_ViewBinding(ConstructionFragment target, View source) {
    this.target = target;

    target.vcInput = Utils.findRequiredViewAsType(source, R.id.vcInput, "field 'vcInput'", VerificationCodeInput.class);
    target.tvListToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvListToolbarTitle, "field 'tvListToolbarTitle'", TextView.class);
    target.ibtnNav = Utils.findRequiredViewAsType(source, R.id.ibtnNav, "field 'ibtnNav'", ImageButton.class);
    target.ibtnMenu = Utils.findRequiredViewAsType(source, R.id.ibtnMenu, "field 'ibtnMenu'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionFragment target = this.target;
    // A second unbind finds the target already cleared and fails here rather than touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcInput = null;
    target.tvListToolbarTitle = null;
    target.ibtnNav = null;
    target.ibtnMenu = null;
  }
}
