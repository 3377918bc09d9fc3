/*
 * Butter Knife binding for `DomainFragment` that finds both inputs and both buttons in the
 * inflated layout and stores them in the fragment's public fields. On unbind it clears those
 * fields and the listeners again.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the two inputs and two buttons. Clicks on either button go to onViewClicked through
 * DebouncingOnClickListener.
 */
public class DomainFragment_ViewBinding implements Unbinder {
  private DomainFragment target;

  /**
   * The button views are kept so `unbind` can detach their listeners after the fragment fields are
   * cleared.
   */
  private View btnGetView;

  private View btnSetView;

  @UiThread
  public DomainFragment_ViewBinding(final DomainFragment target, View source) {
    this.target = target;

    target.etDomain = Utils.findRequiredViewAsType(source, R.id.etDomain, "field 'etDomain'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
    View view;
    // Throws if the id is missing; the message names both the field and the click method bound to
    // this view.
    view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'onViewClicked'");
    target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
    btnGetView = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap does not send a command
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSet, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btnSet, "field 'btnSet'", Button.class);
    btnSetView = view;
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
    DomainFragment target = this.target;
    // A second unbind throws because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDomain = null;
    target.etPort = null;
    target.btnGet = null;
    target.btnSet = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding.
    btnGetView.setOnClickListener(null);
    btnGetView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}
