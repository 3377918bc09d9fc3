/*
 * Binds AddElecDeviceActivity to its layout in one pass. The two-argument constructor looks up
 * every view by resource id and assigns it to the activity field of the same name. For seventeen
 * of those views it also installs a debounced click listener that forwards to the activity's
 * onViewClicked. Input and display views, such as the EditTexts, radio buttons and groups, llpart
 * sections and line images, are only assigned, while the clickable ones are also remembered in
 * this class's private view fields so unbind can detach their listeners. The layout must be set
 * before construction, and unbind may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AddElecDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It stays non-null from construction until unbind, and unbind
   * uses a null value to reject a second call.
   */
  private AddElecDeviceActivity target;

  /**
   * One private field exists per clickable view, seventeen in all. Apart from the constructor that
   * fills them, only unbind reads them, to remove listeners.
   */
  private View viewTvDeviceTypes;

  private View viewTvBelongs;

  private View viewBtnNext;

  private View viewTvSelectAddress;

  /**
   * Not every clickable view is a TextView: two layouts and an image are included too. They are
   * kept here typed as View because setting and clearing a listener needs nothing more specific.
   */
  private View viewLlAddFile;

  private View viewLlAdvanced;

  private View viewTvCamera;

  private View viewTvTotal;

  private View viewTvJie;

  private View viewTvDeliveryTime;

  private View viewTvImpPositionId;

  private View viewTvLeading;

  private View viewTvUseTime;

  private View viewTvVoltageLevel;

  private View viewTvSelectAddressBox;

  private View viewIvMenuIcon;

  private View viewLldelete;

  @UiThread
  public AddElecDeviceActivity_ViewBinding(AddElecDeviceActivity target) {
    // Searches from the window's decor view, which only holds the expected views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddElecDeviceActivity_ViewBinding(final AddElecDeviceActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, this field is already set, but the
    // binding object is never returned to the caller.
    this.target = target;

    // Reused scratch variable. Each clickable lookup lands here, is cast into the activity field,
    // is saved into its private field, and then receives the listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting the field and method named in this
    // text, if the id is not found under source. Construction stops at the first missing view, and
    // fields assigned before it stay assigned.
    view = Utils.findRequiredView(source, R.id.tvDeviceTypes, "field 'tvDeviceTypes' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, again quoting the description, so a
    // wrong widget type in the layout is reported by field name.
    target.tvDeviceTypes = Utils.castView(view, R.id.tvDeviceTypes, "field 'tvDeviceTypes'", TextView.class);
    viewTvDeviceTypes = view;
    // The debouncing listener drops a click arriving while an earlier debounced click is still
    // pending on the main thread. For example, two fast taps on tvDeviceTypes, or one tap each on
    // tvDeviceTypes and btnNext in the same moment, deliver only the first to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to the same handler and passes itself, so the handler
        // receives the tapped view as its only way to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBelongs, "field 'tvBelongs' and method 'onViewClicked'");
    target.tvBelongs = Utils.castView(view, R.id.tvBelongs, "field 'tvBelongs'", TextView.class);
    viewTvBelongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views the activity only reads or writes get one combined find-and-cast call and no listener.
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edModel = Utils.findRequiredViewAsType(source, R.id.edModel, "field 'edModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each radio button is bound on its own as well as its group, rgIsMain or rgPowerBoxType,
    // which is bound further down. The activity gets a field for each individual button in
    // addition to the group.
    target.rbPowerBoxType1 = Utils.findRequiredViewAsType(source, R.id.rbPowerBoxType1, "field 'rbPowerBoxType1'", RadioButton.class);
    target.rbPowerBoxType2 = Utils.findRequiredViewAsType(source, R.id.rbPowerBoxType2, "field 'rbPowerBoxType2'", RadioButton.class);
    target.rbIsMain1 = Utils.findRequiredViewAsType(source, R.id.rbIsMain1, "field 'rbIsMain1'", RadioButton.class);
    target.rbIsMain2 = Utils.findRequiredViewAsType(source, R.id.rbIsMain2, "field 'rbIsMain2'", RadioButton.class);
    target.ivSepHor = Utils.findRequiredViewAsType(source, R.id.ivSepHor, "field 'ivSepHor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    viewTvSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddFile, "field 'llAddFile' and method 'onViewClicked'");
    // Cast to LinearLayout for the activity field but saved as a plain View, since the listener is
    // all that unbind needs.
    target.llAddFile = Utils.castView(view, R.id.llAddFile, "field 'llAddFile'", LinearLayout.class);
    viewLlAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advanced, "field 'll_advanced' and method 'onViewClicked'");
    target.ll_advanced = Utils.castView(view, R.id.ll_advanced, "field 'll_advanced'", LinearLayout.class);
    viewLlAdvanced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The llpart sections, base_info_img and the line images are bound without listeners, so the
    // activity reaches them only through its fields.
    target.llpart1 = Utils.findRequiredViewAsType(source, R.id.llpart1, "field 'llpart1'", LinearLayout.class);
    target.base_info_img = Utils.findRequiredViewAsType(source, R.id.base_info_img, "field 'base_info_img'", ImageView.class);
    target.llpart2 = Utils.findRequiredViewAsType(source, R.id.llpart2, "field 'llpart2'", LinearLayout.class);
    target.llpart3 = Utils.findRequiredViewAsType(source, R.id.llpart3, "field 'llpart3'", LinearLayout.class);
    target.llpart4 = Utils.findRequiredViewAsType(source, R.id.llpart4, "field 'llpart4'", LinearLayout.class);
    target.llpart5 = Utils.findRequiredViewAsType(source, R.id.llpart5, "field 'llpart5'", LinearLayout.class);
    target.llpart6 = Utils.findRequiredViewAsType(source, R.id.llpart6, "field 'llpart6'", LinearLayout.class);
    target.llpart7 = Utils.findRequiredViewAsType(source, R.id.llpart7, "field 'llpart7'", LinearLayout.class);
    target.llpart8 = Utils.findRequiredViewAsType(source, R.id.llpart8, "field 'llpart8'", LinearLayout.class);
    target.llpart9 = Utils.findRequiredViewAsType(source, R.id.llpart9, "field 'llpart9'", LinearLayout.class);
    target.llpart10 = Utils.findRequiredViewAsType(source, R.id.llpart10, "field 'llpart10'", LinearLayout.class);
    target.llpart11 = Utils.findRequiredViewAsType(source, R.id.llpart11, "field 'llpart11'", LinearLayout.class);
    // These lookups are independent of one another. Their order only decides which absent view is
    // reported first when several are missing.
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", ImageView.class);
    target.line7 = Utils.findRequiredViewAsType(source, R.id.line7, "field 'line7'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", ImageView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", ImageView.class);
    target.line8 = Utils.findRequiredViewAsType(source, R.id.line8, "field 'line8'", ImageView.class);
    target.line10 = Utils.findRequiredViewAsType(source, R.id.line10, "field 'line10'", ImageView.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCamera, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = Utils.castView(view, R.id.tvCamera, "field 'tvCamera'", TextView.class);
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTotal, "field 'tvTotal' and method 'onViewClicked'");
    target.tvTotal = Utils.castView(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    viewTvTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJie, "field 'tvJie' and method 'onViewClicked'");
    target.tvJie = Utils.castView(view, R.id.tvJie, "field 'tvJie'", TextView.class);
    viewTvJie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These fields are bound as EditText or TextView with no input handling attached. This class
    // adds listeners only to the clickable views.
    target.edRatedCurrent = Utils.findRequiredViewAsType(source, R.id.edRatedCurrent, "field 'edRatedCurrent'", EditText.class);
    target.tvInstallPlace = Utils.findRequiredViewAsType(source, R.id.tvInstallPlace, "field 'tvInstallPlace'", TextView.class);
    target.edSpecifications = Utils.findRequiredViewAsType(source, R.id.edSpecifications, "field 'edSpecifications'", EditText.class);
    target.edRatedCapacity = Utils.findRequiredViewAsType(source, R.id.edRatedCapacity, "field 'edRatedCapacity'", EditText.class);
    target.edManufacturer = Utils.findRequiredViewAsType(source, R.id.edManufacturer, "field 'edManufacturer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime' and method 'onViewClicked'");
    target.tvDeliveryTime = Utils.castView(view, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", TextView.class);
    viewTvDeliveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvImpPositionId, "field 'tvImpPositionId' and method 'onViewClicked'");
    target.tvImpPositionId = Utils.castView(view, R.id.tvImpPositionId, "field 'tvImpPositionId'", TextView.class);
    viewTvImpPositionId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeading, "field 'tvLeading' and method 'onViewClicked'");
    target.tvLeading = Utils.castView(view, R.id.tvLeading, "field 'tvLeading'", TextView.class);
    viewTvLeading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain TextView with no listener, unlike tvLeading just above it, which is
    // clickable.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.edMaintenanceCycle = Utils.findRequiredViewAsType(source, R.id.edMaintenanceCycle, "field 'edMaintenanceCycle'", EditText.class);
    target.edReplacementCycle = Utils.findRequiredViewAsType(source, R.id.edReplacementCycle, "field 'edReplacementCycle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvUseTime, "field 'tvUseTime' and method 'onViewClicked'");
    target.tvUseTime = Utils.castView(view, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
    viewTvUseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edRemarks = Utils.findRequiredViewAsType(source, R.id.edRemarks, "field 'edRemarks'", EditText.class);
    // Bound here, after its buttons rbIsMain1 and rbIsMain2. Lookup order does not matter because
    // each call searches source independently.
    target.rgIsMain = Utils.findRequiredViewAsType(source, R.id.rgIsMain, "field 'rgIsMain'", RadioGroup.class);
    target.edCurrentVariation = Utils.findRequiredViewAsType(source, R.id.edCurrentVariation, "field 'edCurrentVariation'", EditText.class);
    target.edCurrentVariation1 = Utils.findRequiredViewAsType(source, R.id.edCurrentVariation1, "field 'edCurrentVariation1'", EditText.class);
    target.edVoltageVariation = Utils.findRequiredViewAsType(source, R.id.edVoltageVariation, "field 'edVoltageVariation'", EditText.class);
    target.edVoltageVariation1 = Utils.findRequiredViewAsType(source, R.id.edVoltageVariation1, "field 'edVoltageVariation1'", EditText.class);
    target.edNum = Utils.findRequiredViewAsType(source, R.id.edNum, "field 'edNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvVoltageLevel, "field 'tvVoltageLevel' and method 'onViewClicked'");
    target.tvVoltageLevel = Utils.castView(view, R.id.tvVoltageLevel, "field 'tvVoltageLevel'", TextView.class);
    viewTvVoltageLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgPowerBoxType = Utils.findRequiredViewAsType(source, R.id.rgPowerBoxType, "field 'rgPowerBoxType'", RadioGroup.class);
    target.edLineNum = Utils.findRequiredViewAsType(source, R.id.edLineNum, "field 'edLineNum'", EditText.class);
    // The _box views duplicate the install-place, separator and select-address views under
    // separate ids. Only tvSelectAddress_box among them is clickable, and its saved field is
    // viewTvSelectAddressBox.
    target.tvInstallPlace_box = Utils.findRequiredViewAsType(source, R.id.tvInstallPlace_box, "field 'tvInstallPlace_box'", TextView.class);
    target.ivSepHor_box = Utils.findRequiredViewAsType(source, R.id.ivSepHor_box, "field 'ivSepHor_box'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress_box, "field 'tvSelectAddress_box' and method 'onViewClicked'");
    target.tvSelectAddress_box = Utils.castView(view, R.id.tvSelectAddress_box, "field 'tvSelectAddress_box'", TextView.class);
    viewTvSelectAddressBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edSpecifications_line = Utils.findRequiredViewAsType(source, R.id.edSpecifications_line, "field 'edSpecifications_line'", EditText.class);
    // An ImageView can take a click listener like any View. It is cast to ImageView for the
    // activity field and saved untyped for unbind.
    view = Utils.findRequiredView(source, R.id.ivMenuIcon, "field 'ivMenuIcon' and method 'onViewClicked'");
    target.ivMenuIcon = Utils.castView(view, R.id.ivMenuIcon, "field 'ivMenuIcon'", ImageView.class);
    viewIvMenuIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last clickable view; after this listener is set, all seventeen private fields are non-null,
    // and unbind relies on that.
    view = Utils.findRequiredView(source, R.id.lldelete, "field 'lldelete' and method 'onViewClicked'");
    target.lldelete = Utils.castView(view, R.id.lldelete, "field 'lldelete'", LinearLayout.class);
    viewLldelete = view;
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
    AddElecDeviceActivity target = this.target;
    // A second call finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding itself no longer refers to the activity; the local copy is
    // used for the field clearing below.
    this.target = null;

    // Every activity field the constructor set, clickable or not, is set back to null. Code
    // touching these fields after unbind sees null, not a detached view.
    target.tvDeviceTypes = null;
    target.tvBelongs = null;
    target.edName = null;
    target.edModel = null;
    target.btnNext = null;
    target.rbPowerBoxType1 = null;
    target.rbPowerBoxType2 = null;
    target.rbIsMain1 = null;
    target.rbIsMain2 = null;
    target.ivSepHor = null;
    target.tvSelectAddress = null;
    target.llAddFile = null;
    target.ll_advanced = null;
    target.llpart1 = null;
    target.base_info_img = null;
    target.llpart2 = null;
    target.llpart3 = null;
    target.llpart4 = null;
    target.llpart5 = null;
    target.llpart6 = null;
    target.llpart7 = null;
    target.llpart8 = null;
    target.llpart9 = null;
    target.llpart10 = null;
    target.llpart11 = null;
    target.line6 = null;
    target.line7 = null;
    target.line2 = null;
    target.line4 = null;
    target.line1 = null;
    target.line5 = null;
    target.line8 = null;
    target.line10 = null;
    target.line11 = null;
    target.tv_name = null;
    target.tvCamera = null;
    target.tvTotal = null;
    target.tvJie = null;
    target.edRatedCurrent = null;
    target.tvInstallPlace = null;
    target.edSpecifications = null;
    target.edRatedCapacity = null;
    target.edManufacturer = null;
    target.tvDeliveryTime = null;
    target.tvImpPositionId = null;
    target.tvLeading = null;
    target.tvPhone = null;
    target.edMaintenanceCycle = null;
    target.edReplacementCycle = null;
    target.tvUseTime = null;
    target.edRemarks = null;
    target.rgIsMain = null;
    target.edCurrentVariation = null;
    target.edCurrentVariation1 = null;
    target.edVoltageVariation = null;
    target.edVoltageVariation1 = null;
    target.edNum = null;
    target.tvVoltageLevel = null;
    target.rgPowerBoxType = null;
    target.edLineNum = null;
    target.tvInstallPlace_box = null;
    target.ivSepHor_box = null;
    target.tvSelectAddress_box = null;
    target.edSpecifications_line = null;
    target.ivMenuIcon = null;
    target.lldelete = null;

    // Each listener captured target when it was created. Setting it to null breaks the path from
    // the view back to the activity, and nulling the private field drops this binding's hold on
    // the view.
    viewTvDeviceTypes.setOnClickListener(null);
    viewTvDeviceTypes = null;
    viewTvBelongs.setOnClickListener(null);
    viewTvBelongs = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvSelectAddress.setOnClickListener(null);
    viewTvSelectAddress = null;
    viewLlAddFile.setOnClickListener(null);
    viewLlAddFile = null;
    viewLlAdvanced.setOnClickListener(null);
    viewLlAdvanced = null;
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
    viewTvTotal.setOnClickListener(null);
    viewTvTotal = null;
    viewTvJie.setOnClickListener(null);
    viewTvJie = null;
    viewTvDeliveryTime.setOnClickListener(null);
    viewTvDeliveryTime = null;
    viewTvImpPositionId.setOnClickListener(null);
    viewTvImpPositionId = null;
    viewTvLeading.setOnClickListener(null);
    viewTvLeading = null;
    viewTvUseTime.setOnClickListener(null);
    viewTvUseTime = null;
    viewTvVoltageLevel.setOnClickListener(null);
    viewTvVoltageLevel = null;
    viewTvSelectAddressBox.setOnClickListener(null);
    viewTvSelectAddressBox = null;
    viewIvMenuIcon.setOnClickListener(null);
    viewIvMenuIcon = null;
    // Every listener is removed here. A partial unbind cannot occur, because the constructor
    // either set all seventeen fields or threw before returning a binding.
    viewLldelete.setOnClickListener(null);
    viewLldelete = null;
  }
}
