/*
 * Wires RegistActivty's views and click handlers from a root view and tears them down again. The
 * constructor looks up each required view by ID, stores it in the activity's public fields and
 * attaches debouncing click listeners that call scanClick, getCodeClick and registClick. unbind
 * reverses this: it clears its target reference first, then nulls every bound field and detaches
 * the three listeners, so it can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class RegistActivty_ViewBinding implements Unbinder {
  private RegistActivty target;

  private View scanView;

  private View getCodeView;

  private View registView;

  @UiThread
  public RegistActivty_ViewBinding(RegistActivty target) {
    // The window's decor view is the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivty_ViewBinding(final RegistActivty target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvAgentId = Utils.findRequiredViewAsType(source, R.id.tvAgentId, "field 'tvAgentId'", TextView.class);
    // Looked up once, then cast into the field and kept in scanView so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ibtnScan, "field 'ibtnScan' and method 'scanClick'");
    target.ibtnScan = Utils.castView(view, R.id.ibtnScan, "field 'ibtnScan'", ImageButton.class);
    scanView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not start two
    // scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanClick();
      }
    });
    target.etCard = Utils.findRequiredViewAsType(source, R.id.etCard, "field 'etCard'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.etLoginName, "field 'etLoginName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'getCodeClick'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCodeClick();
      }
    });
    // btnRegist has no field in the activity; only its view reference is kept, so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btnRegist, "method 'registClick'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivty target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvAgentId = null;
    target.ibtnScan = null;
    target.etCard = null;
    target.etTel = null;
    target.etCode = null;
    target.etLoginName = null;
    target.tvGetCode = null;

    scanView.setOnClickListener(null);
    scanView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registView.setOnClickListener(null);
    registView = null;
  }
}
