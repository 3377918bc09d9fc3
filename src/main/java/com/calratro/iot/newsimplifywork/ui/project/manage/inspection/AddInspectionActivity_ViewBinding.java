/*
 * Connects AddInspectionActivity's fields to the views in its layout and sends clicks on four text
 * views and the OK button to the activity's single onViewClicked method. The constructor looks up
 * each view by id and stores it in the matching activity field. For each clickable view it also
 * keeps its own reference and sets a click listener. unbind reverses this: it clears the
 * activity's fields and the listeners, and the binding can't be used after that. The binding must
 * be built after the activity's layout is set, because a lookup that finds no view throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.inspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddInspectionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private AddInspectionActivity target;

  /**
   * Each clickable view is kept here as a plain View so that unbind can remove its listener
   * without going through the activity's fields.
   */
  private View viewTvImportantPartType;

  private View viewTvInpectionType;

  private View viewTvExprsType;

  private View viewTvpatrolUnitType;

  private View viewBtnOk;

  @UiThread
  public AddInspectionActivity_ViewBinding(AddInspectionActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInspectionActivity_ViewBinding(final AddInspectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    // Clickable views are looked up once, then cast for the typed field and also stored as a raw
    // View for unbind.
    view = Utils.findRequiredView(source, R.id.tvImportantPartType, "field 'tvImportantPartType' and method 'onViewClicked'");
    target.tvImportantPartType = Utils.castView(view, R.id.tvImportantPartType, "field 'tvImportantPartType'", TextView.class);
    viewTvImportantPartType = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled; all five clickable views share onViewClicked, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNormal = Utils.findRequiredViewAsType(source, R.id.edNormal, "field 'edNormal'", EditText.class);
    target.edAbnormal = Utils.findRequiredViewAsType(source, R.id.edAbnormal, "field 'edAbnormal'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvInpectionType, "field 'tvInpectionType' and method 'onViewClicked'");
    target.tvInpectionType = Utils.castView(view, R.id.tvInpectionType, "field 'tvInpectionType'", TextView.class);
    viewTvInpectionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExprsType, "field 'tvExprsType' and method 'onViewClicked'");
    target.tvExprsType = Utils.castView(view, R.id.tvExprsType, "field 'tvExprsType'", TextView.class);
    viewTvExprsType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edValue = Utils.findRequiredViewAsType(source, R.id.edValue, "field 'edValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvpatrolUnitType, "field 'tvpatrolUnitType' and method 'onViewClicked'");
    target.tvpatrolUnitType = Utils.castView(view, R.id.tvpatrolUnitType, "field 'tvpatrolUnitType'", TextView.class);
    viewTvpatrolUnitType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQuantify0 = Utils.findRequiredViewAsType(source, R.id.llQuantify0, "field 'llQuantify0'", LinearLayout.class);
    target.llQuantify1 = Utils.findRequiredViewAsType(source, R.id.llQuantify1, "field 'llQuantify1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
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
    AddInspectionActivity target = this.target;
    // A second call to unbind fails here instead of running into null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.edName = null;
    target.tvImportantPartType = null;
    target.edNormal = null;
    target.edAbnormal = null;
    target.tvInpectionType = null;
    target.tvExprsType = null;
    target.edValue = null;
    target.tvpatrolUnitType = null;
    target.llQuantify0 = null;
    target.llQuantify1 = null;
    target.btnOk = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer refer to it.
    viewTvImportantPartType.setOnClickListener(null);
    viewTvImportantPartType = null;
    viewTvInpectionType.setOnClickListener(null);
    viewTvInpectionType = null;
    viewTvExprsType.setOnClickListener(null);
    viewTvExprsType = null;
    viewTvpatrolUnitType.setOnClickListener(null);
    viewTvpatrolUnitType = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
