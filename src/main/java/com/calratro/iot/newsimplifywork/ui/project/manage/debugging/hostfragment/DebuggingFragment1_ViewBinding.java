/*
 * Connects DebuggingFragment1 to its layout. The constructor finds the input and log views by id
 * and stores them in the fragment's public fields, then attaches a click listener to each of five
 * buttons that forwards the clicked view to onViewClicked. The button views are kept so that
 * unbind can detach the listeners and drop every reference. Unbind may run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.hostfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class DebuggingFragment1_ViewBinding implements Unbinder {
  private DebuggingFragment1 target;

  private View btnOpenReceiveView;

  private View tvClearSendAreaView;

  private View tvSendInstructionView;

  private View tvClearReceiveAreaView;

  private View tvGetLogView;

  @UiThread
  public DebuggingFragment1_ViewBinding(DebuggingFragment1 target, View source) {
    this.target = target;

    View view;
    // The required lookups fail, naming the given field or method, if the id is absent from the
    // layout or the view has the wrong type, so layout mismatches show up at bind time.
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.etInstruction, "field 'etInstruction'", EditText.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOpenReceive, "method 'onViewClicked'");
    btnOpenReceiveView = view;
    // Debouncing listeners ignore rapid repeat clicks, so a quick double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearSendArea, "method 'onViewClicked'");
    tvClearSendAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendInstruction, "method 'onViewClicked'");
    tvSendInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearReceiveArea, "method 'onViewClicked'");
    tvClearReceiveAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetLog, "method 'onViewClicked'");
    tvGetLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebuggingFragment1 target = this.target;
    // Clearing target first makes any second unbind call throw instead of touching fields that
    // were already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInstruction = null;
    target.tvLog = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // back into the fragment.
    btnOpenReceiveView.setOnClickListener(null);
    btnOpenReceiveView = null;
    tvClearSendAreaView.setOnClickListener(null);
    tvClearSendAreaView = null;
    tvSendInstructionView.setOnClickListener(null);
    tvSendInstructionView = null;
    tvClearReceiveAreaView.setOnClickListener(null);
    tvClearReceiveAreaView = null;
    tvGetLogView.setOnClickListener(null);
    tvGetLogView = null;
  }
}
