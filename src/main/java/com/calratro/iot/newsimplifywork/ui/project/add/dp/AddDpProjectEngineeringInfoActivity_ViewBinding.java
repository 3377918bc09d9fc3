package com.calratro.iot.newsimplifywork.ui.project.add.dp;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import d.c.c_2;
import d.c.e_2;

/**
 * Wires the count field and the complete-button click onto the target; a() undoes that once.
 */
public class AddDpProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
  private AddDpProjectEngineeringInfoActivity target;

  private View completeView;

  @UiThread
  public AddDpProjectEngineeringInfoActivity_ViewBinding(AddDpProjectEngineeringInfoActivity target) {
    // Uses the decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDpProjectEngineeringInfoActivity_ViewBinding(
      final AddDpProjectEngineeringInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTotalCount = e_2.f(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    view = e_2.e(source, R.id.btnComplete, "method 'onViewClick'");
    completeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickable) {
        target.onViewClick(clickable);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    AddDpProjectEngineeringInfoActivity target = this.target;
    // A second a() call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTotalCount = null;

    // Removing the listener drops the anonymous class's hold on the target.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
