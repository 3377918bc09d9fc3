/*
 * Wires the views of an AddImportantPartActivity layout into that activity's fields and sends
 * clicks on six of them to its onViewClick method. The constructor looks up each view by id under
 * the given root. For the clickable views, it also keeps the view in a private field and attaches
 * a debouncing listener. unbind undoes this once: it clears the target and its fields, then
 * detaches each listener. The binding has to be created on the UI thread after the layout exists,
 * and unbind may be called only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.imp;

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

public class AddImportantPartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; a null value here marks the binding as already
   * cleared.
   */
  private AddImportantPartActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * target's fields have been nulled.
   */
  private View viewTvBuilding;

  private View viewTvType;

  private View viewTvResistFire;

  private View viewTvReason;

  private View viewTvHazardInfo;

  private View viewBtnOk;

  @UiThread
  public AddImportantPartActivity_ViewBinding(AddImportantPartActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddImportantPartActivity_ViewBinding(final AddImportantPartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout missing any of these ids fails here instead
    // of leaving a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etBuildArea = Utils.findRequiredViewAsType(source, R.id.etBuildArea, "field 'etBuildArea'", EditText.class);
    // Clickable views are looked up untyped first because the same view serves both the field and
    // the listener; the description names both so the error message is clear.
    view = Utils.findRequiredView(source, R.id.tvBuilding, "field 'tvBuilding' and method 'onViewClick'");
    target.tvBuilding = Utils.castView(view, R.id.tvBuilding, "field 'tvBuilding'", TextView.class);
    viewTvBuilding = view;
    // The debouncing listener drops clicks that arrive in quick succession. All six clickable
    // views share the one onViewClick handler, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClick'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", EditText.class);
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.etFloor, "field 'etFloor'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvFireProofingState = Utils.findRequiredViewAsType(source, R.id.tvFireProofingState, "field 'tvFireProofingState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvResistFire, "field 'tvResistFire' and method 'onViewClick'");
    target.tvResistFire = Utils.castView(view, R.id.tvResistFire, "field 'tvResistFire'", TextView.class);
    viewTvResistFire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReason, "field 'tvReason' and method 'onViewClick'");
    target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", TextView.class);
    viewTvReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHazardInfo, "field 'tvHazardInfo' and method 'onViewClick'");
    target.tvHazardInfo = Utils.castView(view, R.id.tvHazardInfo, "field 'tvHazardInfo'", TextView.class);
    viewTvHazardInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddImportantPartActivity target = this.target;
    // A second unbind throws here, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etBuildArea = null;
    target.tvBuilding = null;
    target.tvType = null;
    target.etLocation = null;
    target.etFloor = null;
    target.tvCategory = null;
    target.tvFireProofingState = null;
    target.tvResistFire = null;
    target.tvReason = null;
    target.tvHazardInfo = null;
    target.btnOk = null;

    // Listeners are removed through the kept views, not the target's fields, which are already
    // null at this point.
    viewTvBuilding.setOnClickListener(null);
    viewTvBuilding = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvResistFire.setOnClickListener(null);
    viewTvResistFire = null;
    viewTvReason.setOnClickListener(null);
    viewTvReason = null;
    viewTvHazardInfo.setOnClickListener(null);
    viewTvHazardInfo = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
