package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import d.c.c_2;
import d.c.e_2;

/**
 * Binds etTotalCount and routes btnComplete clicks to complete(). unbind() releases both.
 */
public class AddFireProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
  private AddFireProjectEngineeringInfoActivity target;

  private View btnCompleteView;

  @UiThread
  public AddFireProjectEngineeringInfoActivity_ViewBinding(
      AddFireProjectEngineeringInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFireProjectEngineeringInfoActivity_ViewBinding(
      final AddFireProjectEngineeringInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTotalCount = e_2.f(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    // btnComplete has no target field, so btnCompleteView is kept for unbind() to detach its
    // listener.
    view = e_2.e(source, R.id.btnComplete, "method 'complete'");
    btnCompleteView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.complete(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFireProjectEngineeringInfoActivity target = this.target;
    // A second unbind() throws, because target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etTotalCount = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
