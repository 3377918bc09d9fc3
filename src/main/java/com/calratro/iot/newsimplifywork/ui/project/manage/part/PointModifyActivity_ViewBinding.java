/*
 * Binds PointModifyActivity to its layout. Each field is found by id under a root view, checked
 * against the stated view class and stored in the activity. Four views, btnOk, ivSwich, etXing and
 * llPoint, get click listeners that all call onViewClicked. This class keeps its own references to
 * those four so unbind can detach their listeners after nulling every activity field. unbind may
 * be called only once; a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 测量点编辑页面
 */
public class PointModifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private PointModifyActivity target;

  /**
   * Kept only so unbind can remove the listener from this exact view; the same holds for the three
   * view references below.
   */
  private View btnOkView;

  private View ivSwichView;

  private View etXingView;

  private View llPointView;

  @UiThread
  public PointModifyActivity_ViewBinding(PointModifyActivity target) {
    // Uses the decor view as the root, so the content view must already be set, or the first
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointModifyActivity_ViewBinding(final PointModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class, so layout and field types must agree.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etCoefficient = Utils.findRequiredViewAsType(source, R.id.etCoefficient, "field 'etCoefficient'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // tvHigh and tvArea are cast to EditText, while etCoe, etXing and etUnit are later cast to
    // TextView. The layout must provide the class passed here, whatever the name prefix suggests.
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tvHigh, "field 'tvHigh'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", EditText.class);
    target.rgShow = Utils.findRequiredViewAsType(source, R.id.rgShow, "field 'rgShow'", RadioGroup.class);
    target.etLowVal = Utils.findRequiredViewAsType(source, R.id.etLowVal, "field 'etLowVal'", EditText.class);
    target.etHighVal = Utils.findRequiredViewAsType(source, R.id.etHighVal, "field 'etHighVal'", EditText.class);
    target.llWater = Utils.findRequiredViewAsType(source, R.id.llWater, "field 'llWater'", LinearLayout.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.llOffset, "field 'llOffset'", LinearLayout.class);
    target.edOffset = Utils.findRequiredViewAsType(source, R.id.edOffset, "field 'edOffset'", EditText.class);
    // A view that needs both a field and a listener is found with findRequiredView and then
    // castView. The raw view is kept for unbinding, while the cast one goes to the activity.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener discards a second click that comes before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked and pass the clicked view, so that method
        // can tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.llNew, "field 'llNew'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // ivSwich is both stored in a field and clickable, like btnOk.
    view = Utils.findRequiredView(source, R.id.ivSwich, "field 'ivSwich' and method 'onViewClicked'");
    target.ivSwich = Utils.castView(view, R.id.ivSwich, "field 'ivSwich'", ImageView.class);
    ivSwichView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.llHeight, "field 'llHeight'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
    target.ivHeight = Utils.findRequiredViewAsType(source, R.id.ivHeight, "field 'ivHeight'", ImageView.class);
    target.llCoe = Utils.findRequiredViewAsType(source, R.id.llCoe, "field 'llCoe'", LinearLayout.class);
    target.ivCoe = Utils.findRequiredViewAsType(source, R.id.ivCoe, "field 'ivCoe'", ImageView.class);
    target.etCoe = Utils.findRequiredViewAsType(source, R.id.etCoe, "field 'etCoe'", TextView.class);
    target.llCoe1 = Utils.findRequiredViewAsType(source, R.id.llCoe1, "field 'llCoe1'", LinearLayout.class);
    target.ivCoe1 = Utils.findRequiredViewAsType(source, R.id.ivCoe1, "field 'ivCoe1'", ImageView.class);
    // etXing takes clicks even though it is bound as a plain TextView.
    view = Utils.findRequiredView(source, R.id.etXing, "field 'etXing' and method 'onViewClicked'");
    target.etXing = Utils.castView(view, R.id.etXing, "field 'etXing'", TextView.class);
    etXingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etZui = Utils.findRequiredViewAsType(source, R.id.etZui, "field 'etZui'", EditText.class);
    target.tvUni1 = Utils.findRequiredViewAsType(source, R.id.tvUni1, "field 'tvUni1'", TextView.class);
    target.tvUni2 = Utils.findRequiredViewAsType(source, R.id.tvUni2, "field 'tvUni2'", TextView.class);
    target.tvUni3 = Utils.findRequiredViewAsType(source, R.id.tvUni3, "field 'tvUni3'", TextView.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.llUnit, "field 'llUnit'", LinearLayout.class);
    // llPoint is a LinearLayout, so the whole row is clickable.
    view = Utils.findRequiredView(source, R.id.llPoint, "field 'llPoint' and method 'onViewClicked'");
    target.llPoint = Utils.castView(view, R.id.llPoint, "field 'llPoint'", LinearLayout.class);
    llPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.etUnit, "field 'etUnit'", TextView.class);
    target.etLiangSmall = Utils.findRequiredViewAsType(source, R.id.etLiangSmall, "field 'etLiangSmall'", EditText.class);
    target.etLiangBig = Utils.findRequiredViewAsType(source, R.id.etLiangBig, "field 'etLiangBig'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity holds no views after unbinding.
    target.etName = null;
    target.etCoefficient = null;
    target.tvType = null;
    target.tvHigh = null;
    target.tvArea = null;
    target.rgShow = null;
    target.etLowVal = null;
    target.etHighVal = null;
    target.llWater = null;
    target.llOffset = null;
    target.edOffset = null;
    target.btnOk = null;
    target.ivNew = null;
    target.llNew = null;
    target.layout = null;
    target.ivSwich = null;
    target.llType = null;
    target.ivType = null;
    target.llHeight = null;
    target.llArea = null;
    target.ivHeight = null;
    target.llCoe = null;
    target.ivCoe = null;
    target.etCoe = null;
    target.llCoe1 = null;
    target.ivCoe1 = null;
    target.etXing = null;
    target.etZui = null;
    target.tvUni1 = null;
    target.tvUni2 = null;
    target.tvUni3 = null;
    target.llUnit = null;
    target.llPoint = null;
    target.etUnit = null;
    target.etLiangSmall = null;
    target.etLiangBig = null;

    // Listeners are removed from the kept views, which are then dropped, so those views no longer
    // reach the activity through their listeners.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivSwichView.setOnClickListener(null);
    ivSwichView = null;
    etXingView.setOnClickListener(null);
    etXingView = null;
    llPointView.setOnClickListener(null);
    llPointView = null;
  }
}
