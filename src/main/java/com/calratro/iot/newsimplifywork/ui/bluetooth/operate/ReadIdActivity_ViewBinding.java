/*
 * Wires a ReadIdActivity to its layout. The constructor finds the value field, the title and both
 * buttons under a root view and stores them in the activity's fields. Clicks on the read and write
 * buttons go to the activity's one onViewClicked handler. unbind undoes this and may run only
 * once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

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

public class ReadIdActivity_ViewBinding implements Unbinder {
  private ReadIdActivity target;

  private View viewBtnRead;

  private View viewBtnWrite;

  @UiThread
  public ReadIdActivity_ViewBinding(ReadIdActivity target) {
    // Finds views under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadIdActivity_ViewBinding(final ReadIdActivity target, View source) {
    this.target = target;

    View view;
    target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is also kept in viewBtnRead so unbind can detach its listener later. Both buttons
    // share one handler, which has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btnRead, "field 'btnRead'", Button.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWrite, "field 'btnWrite' and method 'onViewClicked'");
    target.btnWrite = Utils.castView(view, R.id.btnWrite, "field 'btnWrite'", Button.class);
    viewBtnWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadIdActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
    target.tvTitle = null;
    target.btnRead = null;
    target.btnWrite = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
    viewBtnWrite.setOnClickListener(null);
    viewBtnWrite = null;
  }
}
