/*
 * Binds etTotalCount and btnComplete for AddFireProjectEngineeringInfoActivity, sends debounced
 * button clicks to complete, and undoes both in unbind. target is set here and cleared by unbind,
 * so a second unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFireProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
  private AddFireProjectEngineeringInfoActivity target;

  private View btnCompleteView;

  @UiThread
  public AddFireProjectEngineeringInfoActivity_ViewBinding(
      AddFireProjectEngineeringInfoActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFireProjectEngineeringInfoActivity_ViewBinding(
      final AddFireProjectEngineeringInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    // The button has no activity field. It is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'complete'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.complete(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFireProjectEngineeringInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so that a repeated unbind fails at the check above.
    this.target = null;

    target.etTotalCount = null;

    // Removing the listener drops its captured reference to the activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
