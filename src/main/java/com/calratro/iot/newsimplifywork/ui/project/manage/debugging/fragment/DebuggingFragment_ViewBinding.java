/*
 * Binds DebuggingFragment to its inflated layout. The constructor looks up the two field views by
 * id and stores them on the fragment. It gives each of the five clickable views a debouncing
 * listener that forwards to onViewClicked. It also keeps its own references to those views so that
 * unbind can detach the listeners and drop every reference. A binding can be unbound only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DebuggingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null as the already-unbound marker.
   */
  private DebuggingFragment target;

  private View btnOpenReceiveView;

  private View tvClearSendAreaView;

  private View tvSendInstructionView;

  private View tvClearReceiveAreaView;

  private View tvGetLogView;

  @UiThread
  public DebuggingFragment_ViewBinding(final DebuggingFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field or method name when the id is missing from
    // source or, here, when the view has the wrong type.
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.etInstruction, "field 'etInstruction'", EditText.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOpenReceive, "method 'onViewClicked'");
    btnOpenReceiveView = view;
    // The debouncing listener filters rapid repeat clicks, then passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearSendArea, "method 'onViewClicked'");
    tvClearSendAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendInstruction, "method 'onViewClicked'");
    tvSendInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearReceiveArea, "method 'onViewClicked'");
    tvClearReceiveAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetLog, "method 'onViewClicked'");
    tvGetLogView = view;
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
    DebuggingFragment target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInstruction = null;
    target.tvLog = null;

    // Removing each listener matters because every anonymous listener captures the fragment.
    // Leaving them attached would keep the fragment reachable from its views after unbinding.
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
