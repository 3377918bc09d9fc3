/*
 * Connects AddDeviceActivity to its layout. The two-argument constructor looks up each view by its
 * resource id and stores it in the matching activity field. It also hooks seven of those views to
 * the activity's onViewClick handler, and unbind reverses all of this. The one-argument
 * constructor searches the activity's whole window, so the layout must already be set when it
 * runs. The clickable views are also kept in this class's own private fields, so unbind can still
 * detach their listeners after it has nulled the activity's fields.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. It is set by the constructor and set back to null by unbind, which
   * is how a repeated unbind is detected.
   */
  private AddDeviceActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. There is one such field for each
   * view that is given a listener below.
   */
  private View viewTvBuilding;

  private View viewTvSystemForm;

  private View viewTvDeviceType;

  private View viewEtfloorNumber;

  private View viewTvServiceState;

  private View viewTvState;

  private View viewBtnOk;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting this description, if the id is absent under source or
    // the view is not an EditText. A layout mismatch therefore fails here instead of surfacing
    // later as a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // A clickable view takes several steps. It is fetched as a plain View, cast into the activity
    // field, remembered in the private field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tvBuilding, "field 'tvBuilding' and method 'onViewClick'");
    target.tvBuilding = Utils.castView(view, R.id.tvBuilding, "field 'tvBuilding'", TextView.class);
    viewTvBuilding = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a quick double tap reaches onViewClick once. The tapped
    // view is passed along so the single shared handler can tell which of the seven views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClick'");
    target.tvSystemForm = Utils.castView(view, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    viewTvSystemForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceType, "field 'tvDeviceType' and method 'onViewClick'");
    target.tvDeviceType = Utils.castView(view, R.id.tvDeviceType, "field 'tvDeviceType'", TextView.class);
    viewTvDeviceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.etfloorNumber, "field 'etfloorNumber' and method 'onViewClick'");
    target.etfloorNumber = Utils.castView(view, R.id.etfloorNumber, "field 'etfloorNumber'", TextView.class);
    viewEtfloorNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServiceState, "field 'tvServiceState' and method 'onViewClick'");
    target.tvServiceState = Utils.castView(view, R.id.tvServiceState, "field 'tvServiceState'", TextView.class);
    viewTvServiceState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Views that the activity only reads or writes get one combined find-and-cast call and no
    // listener.
    target.etModel = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'etModel'", EditText.class);
    target.etProductionCompany = Utils.findRequiredViewAsType(source, R.id.etProductionCompany, "field 'etProductionCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvState, "field 'tvState' and method 'onViewClick'");
    target.tvState = Utils.castView(view, R.id.tvState, "field 'tvState'", TextView.class);
    viewTvState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.llSystemForm = Utils.findRequiredViewAsType(source, R.id.llSystemForm, "field 'llSystemForm'", LinearLayout.class);
    target.llDeviceType = Utils.findRequiredViewAsType(source, R.id.llDeviceType, "field 'llDeviceType'", LinearLayout.class);
    target.etAcreage = Utils.findRequiredViewAsType(source, R.id.etAcreage, "field 'etAcreage'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
    target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tvAcreage, "field 'tvAcreage'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so this binding stops referring to the activity even though
    // the local copy is still used below.
    this.target = null;

    // Nulling the activity's view fields releases the view hierarchy from the activity. Any code
    // reading these fields after unbind sees null.
    target.etName = null;
    target.tvBuilding = null;
    target.tvSystemForm = null;
    target.tvDeviceType = null;
    target.etfloorNumber = null;
    target.tvServiceState = null;
    target.etModel = null;
    target.etProductionCompany = null;
    target.tvState = null;
    target.btnOk = null;
    target.llSystemForm = null;
    target.llDeviceType = null;
    target.etAcreage = null;
    target.etHeight = null;
    target.tvAcreage = null;
    target.tvHeight = null;
    target.etAddress = null;

    // Removing each listener matters because every anonymous listener captured target. A listener
    // left attached would keep the activity reachable through the view.
    viewTvBuilding.setOnClickListener(null);
    viewTvBuilding = null;
    viewTvSystemForm.setOnClickListener(null);
    viewTvSystemForm = null;
    viewTvDeviceType.setOnClickListener(null);
    viewTvDeviceType = null;
    viewEtfloorNumber.setOnClickListener(null);
    viewEtfloorNumber = null;
    viewTvServiceState.setOnClickListener(null);
    viewTvServiceState = null;
    viewTvState.setOnClickListener(null);
    viewTvState = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
