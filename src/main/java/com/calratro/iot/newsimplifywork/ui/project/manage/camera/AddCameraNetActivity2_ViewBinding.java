/*
 * Connects AddCameraNetActivity2 to its layout. The constructor finds the recycler view and the OK
 * button under the root view, stores the recycler view in the activity's field, and routes OK taps
 * to onViewClick through a debouncing listener. unbind clears those references and the listener,
 * and a second call throws IllegalStateException. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraNetActivity2_ViewBinding implements Unbinder {
  private AddCameraNetActivity2 target;

  private View btnOkView;

  @UiThread
  public AddCameraNetActivity2_ViewBinding(AddCameraNetActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCameraNetActivity2_ViewBinding(final AddCameraNetActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view has a different type, using the description string
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    AddCameraNetActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
