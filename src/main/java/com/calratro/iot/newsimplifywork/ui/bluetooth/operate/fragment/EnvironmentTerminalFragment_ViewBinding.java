/*
 * Binds the fragment's view fields to views in the inflated layout and routes clicks on its four
 * buttons to onViewClicked. The constructor looks up each id in source, and the required-view
 * helpers throw if an id is missing or has the wrong type. unbind reverses this by nulling the
 * fragment's fields and detaching each click listener, and it may be called only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class EnvironmentTerminalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private EnvironmentTerminalFragment target;

  /**
   * Button views are kept only so that unbind can remove their click listeners.
   */
  private View mnGetView;
  private View mnSetView;
  private View encodeReadView;
  private View encodeSetView;

  @UiThread
  public EnvironmentTerminalFragment_ViewBinding(final EnvironmentTerminalFragment target,
      View source) {
    this.target = target;

    target.etMNNum = Utils.findRequiredViewAsType(source, R.id.etMNNum, "field 'etMNNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnMNGet, "field 'btnMNGet' and method 'onViewClicked'");
    target.btnMNGet = Utils.castView(view, R.id.btnMNGet, "field 'btnMNGet'", Button.class);
    mnGetView = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click before the main thread
    // re-enables it, so a quick double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMNSet, "field 'btnMNSet' and method 'onViewClicked'");
    target.btnMNSet = Utils.castView(view, R.id.btnMNSet, "field 'btnMNSet'", Button.class);
    mnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMN = Utils.findRequiredViewAsType(source, R.id.llMN, "field 'llMN'", LinearLayout.class);
    target.etEncode = Utils.findRequiredViewAsType(source, R.id.etEncode, "field 'etEncode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEncodeRead, "field 'btnEncodeRead' and method 'onViewClicked'");
    target.btnEncodeRead = Utils.castView(view, R.id.btnEncodeRead, "field 'btnEncodeRead'", Button.class);
    encodeReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEncodeSet, "field 'btnEncodeSet' and method 'onViewClicked'");
    target.btnEncodeSet = Utils.castView(view, R.id.btnEncodeSet, "field 'btnEncodeSet'", Button.class);
    encodeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBmyz = Utils.findRequiredViewAsType(source, R.id.llBmyz, "field 'llBmyz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvironmentTerminalFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMNNum = null;
    target.btnMNGet = null;
    target.btnMNSet = null;
    target.llMN = null;
    target.etEncode = null;
    target.btnEncodeRead = null;
    target.btnEncodeSet = null;
    target.llBmyz = null;

    // Removing the listeners stops the button views from holding a reference to the fragment.
    mnGetView.setOnClickListener(null);
    mnGetView = null;
    mnSetView.setOnClickListener(null);
    mnSetView = null;
    encodeReadView.setOnClickListener(null);
    encodeReadView = null;
    encodeSetView.setOnClickListener(null);
    encodeSetView = null;
  }
}
