/*
 * Binds the eight input fields of AddFireProjectDutyInfoActivity and sends btnNext clicks to its
 * next method. unbind undoes both. Only btnNext is kept in a field here, because it is the only
 * view whose listener must be removed later. target is set by the constructor and cleared once by
 * unbind, and calling unbind again throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFireProjectDutyInfoActivity_ViewBinding implements Unbinder {
  private AddFireProjectDutyInfoActivity target;

  private View btnNextView;

  @UiThread
  public AddFireProjectDutyInfoActivity_ViewBinding(AddFireProjectDutyInfoActivity target) {
    // Searches the whole window's decor view, so each id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFireProjectDutyInfoActivity_ViewBinding(final AddFireProjectDutyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an EditText, makes these lookups throw with the field
    // named in the message.
    target.etLegal = Utils.findRequiredViewAsType(source, R.id.etLegal, "field 'etLegal'", EditText.class);
    target.etLegalPhone = Utils.findRequiredViewAsType(source, R.id.etLegalPhone, "field 'etLegalPhone'", EditText.class);
    target.etFireCustodianName = Utils.findRequiredViewAsType(source, R.id.etFireCustodianName, "field 'etFireCustodianName'", EditText.class);
    target.etFireCustodianId = Utils.findRequiredViewAsType(source, R.id.etFireCustodianId, "field 'etFireCustodianId'", EditText.class);
    target.etFireCustodianPhone = Utils.findRequiredViewAsType(source, R.id.etFireCustodianPhone, "field 'etFireCustodianPhone'", EditText.class);
    target.etMaintenanceName = Utils.findRequiredViewAsType(source, R.id.etMaintenanceName, "field 'etMaintenanceName'", EditText.class);
    target.etMaintenanceId = Utils.findRequiredViewAsType(source, R.id.etMaintenanceId, "field 'etMaintenanceId'", EditText.class);
    target.etMaintenancePhone = Utils.findRequiredViewAsType(source, R.id.etMaintenancePhone, "field 'etMaintenancePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
    btnNextView = view;
    // The debounced listener ignores a rapid repeat tap, so a quick double tap triggers next, and
    // therefore validation, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFireProjectDutyInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before anything else is cleared, so a second unbind fails at the check above.
    this.target = null;

    target.etLegal = null;
    target.etLegalPhone = null;
    target.etFireCustodianName = null;
    target.etFireCustodianId = null;
    target.etFireCustodianPhone = null;
    target.etMaintenanceName = null;
    target.etMaintenanceId = null;
    target.etMaintenancePhone = null;

    // The listener holds target, so clearing it cuts the view's link back to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
