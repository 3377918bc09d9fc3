/*
 * Binds AddPlaceActivity's views by id from a source view into the activity's fields, and sends
 * clicks on five of them to the activity's onViewClicked through debouncing listeners. unbind
 * later reverses this. The one-argument constructor uses the window's decor view as the source, so
 * the content view must already be set. Each view that has a listener is also kept in a field of
 * its own, so unbind can detach its listener after the activity's fields are nulled. Binding
 * throws if any required id is missing from the layout, and unbind may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.place;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddPlaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddPlaceActivity target;

  /**
   * Kept only so unbind can remove its click listener; the other click-bound view fields follow
   * the same pattern.
   */
  private View importantPartTypeView;

  private View belongsView;

  private View dutyCodeView;

  private View okButtonView;

  private View selectAddressView;

  @UiThread
  public AddPlaceActivity_ViewBinding(AddPlaceActivity target) {
    // The decor view holds the whole window hierarchy, so every id below is searched from the top
    // of the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlaceActivity_ViewBinding(final AddPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    // The description names both the field and the click method, so an error for a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tvImportantPartType, "field 'tvImportantPartType' and method 'onViewClicked'");
    target.tvImportantPartType = Utils.castView(view, R.id.tvImportantPartType, "field 'tvImportantPartType'", TextView.class);
    importantPartTypeView = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBelongs, "field 'tvBelongs' and method 'onViewClicked'");
    target.tvBelongs = Utils.castView(view, R.id.tvBelongs, "field 'tvBelongs'", TextView.class);
    belongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edDutyCode, "field 'edDutyCode' and method 'onViewClicked'");
    // edDutyCode is cast to TextView rather than EditText, so the activity's field must be
    // declared as a type that accepts a TextView.
    target.edDutyCode = Utils.castView(view, R.id.edDutyCode, "field 'edDutyCode'", TextView.class);
    dutyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edIncomingLineNum = Utils.findRequiredViewAsType(source, R.id.edIncomingLineNum, "field 'edIncomingLineNum'", EditText.class);
    target.edDistributionCircuitNu = Utils.findRequiredViewAsType(source, R.id.edDistributionCircuitNu, "field 'edDistributionCircuitNu'", EditText.class);
    target.edSwitchCabinetNum = Utils.findRequiredViewAsType(source, R.id.edSwitchCabinetNum, "field 'edSwitchCabinetNum'", EditText.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSepHor = Utils.findRequiredViewAsType(source, R.id.ivSepHor, "field 'ivSepHor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlaceActivity target = this.target;
    // Checking target before nulling it makes a second unbind fail at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to views once it is torn
    // down.
    target.edName = null;
    target.tvImportantPartType = null;
    target.tvPosition = null;
    target.tvBelongs = null;
    target.edDutyCode = null;
    target.edIncomingLineNum = null;
    target.edDistributionCircuitNu = null;
    target.edSwitchCabinetNum = null;
    target.llItem = null;
    target.btnOk = null;
    target.ivSepHor = null;
    target.tvSelectAddress = null;

    // Removing each listener breaks the path from the view, through the anonymous listener, back
    // to the activity held in the captured target.
    importantPartTypeView.setOnClickListener(null);
    importantPartTypeView = null;
    belongsView.setOnClickListener(null);
    belongsView = null;
    dutyCodeView.setOnClickListener(null);
    dutyCodeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
  }
}
