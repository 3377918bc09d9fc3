/*
 * Binds the engineering-info screen: fills etTotalCount and btnComplete on the activity by id and
 * sends Complete clicks through a debouncing listener to complete. unbind may run only once; it
 * clears both fields and removes the button's listener, which holds the activity.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.pe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddPeProjectEngineeringInfoActivity_ViewBinding implements Unbinder {
  private AddPeProjectEngineeringInfoActivity target;

  private View btnCompleteView;

  @UiThread
  public AddPeProjectEngineeringInfoActivity_ViewBinding(
      AddPeProjectEngineeringInfoActivity target) {
    // The decor view is the search root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeProjectEngineeringInfoActivity_ViewBinding(
      final AddPeProjectEngineeringInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
    // The same view fills btnComplete and receives the listener; the cast to Button throws if the
    // layout uses another view type.
    view = Utils.findRequiredView(source, R.id.btnComplete,
        "field 'btnComplete' and method 'complete'");
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    this.btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.complete(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeProjectEngineeringInfoActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTotalCount = null;
    target.btnComplete = null;

    this.btnCompleteView.setOnClickListener(null);
    this.btnCompleteView = null;
  }
}
