/*
 * Binds the widgets of SetValueNetFragment's layout into the fragment's fields and wires six of
 * them to its click handler. The constructor looks up each view in the given root by resource id,
 * casts it to the field's type and stores it on the target. Every clickable view is also kept in a
 * private field here, so unbind can detach its listener later. All six clicks go to the single
 * onViewClicked(View), so the fragment tells them apart by the clicked view. unbind must be called
 * once, after the views are no longer used; a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class SetValueNetFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private SetValueNetFragment target;

  /**
   * Clickable views are held separately from the target's fields so their listeners can still be
   * removed after the target's references are nulled.
   */
  private View viewIvOnlyIdDownList;

  private View viewBtnOnlyIdGet;

  private View viewBtnGet;

  private View viewBtnSave;

  private View viewIvChannelDownList;

  private View viewIvDevNoDownList;

  @UiThread
  public SetValueNetFragment_ViewBinding(final SetValueNetFragment target, View source) {
    this.target = target;

    View view;
    target.etOnlyId = Utils.findRequiredViewAsType(source, R.id.etOnlyId, "field 'etOnlyId'", EditText.class);
    // The one local view is reused for each clickable widget: it is cast into the field,
    // remembered for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.ivOnlyIdDownList, "field 'ivOnlyIdDownList' and method 'onViewClicked'");
    target.ivOnlyIdDownList = Utils.castView(view, R.id.ivOnlyIdDownList, "field 'ivOnlyIdDownList'", ImageView.class);
    viewIvOnlyIdDownList = view;
    // The debouncing listener drops rapid repeat clicks; the click is forwarded with the view so
    // the fragment can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOnlyIdGet, "field 'btnOnlyIdGet' and method 'onViewClicked'");
    target.btnOnlyIdGet = Utils.castView(view, R.id.btnOnlyIdGet, "field 'btnOnlyIdGet'", Button.class);
    viewBtnOnlyIdGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llOnlyId = Utils.findRequiredViewAsType(source, R.id.llOnlyId, "field 'llOnlyId'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'onViewClicked'");
    target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
    viewBtnGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llChannel = Utils.findRequiredViewAsType(source, R.id.llChannel, "field 'llChannel'", LinearLayout.class);
    target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
    target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
    viewIvChannelDownList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDevNoDownList, "field 'ivDevNoDownList' and method 'onViewClicked'");
    target.ivDevNoDownList = Utils.castView(view, R.id.ivDevNoDownList, "field 'ivDevNoDownList'", ImageView.class);
    viewIvDevNoDownList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so its fields can still be
    // nulled below.
    SetValueNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOnlyId = null;
    target.ivOnlyIdDownList = null;
    target.btnOnlyIdGet = null;
    target.llOnlyId = null;
    target.btnGet = null;
    target.btnSave = null;
    target.llChannel = null;
    target.etChannel = null;
    target.ivChannelDownList = null;
    target.etDevNo = null;
    target.ivDevNoDownList = null;
    target.recycleView = null;

    // Removing listeners stops the views from holding the anonymous listeners, which reference the
    // fragment.
    viewIvOnlyIdDownList.setOnClickListener(null);
    viewIvOnlyIdDownList = null;
    viewBtnOnlyIdGet.setOnClickListener(null);
    viewBtnOnlyIdGet = null;
    viewBtnGet.setOnClickListener(null);
    viewBtnGet = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvChannelDownList.setOnClickListener(null);
    viewIvChannelDownList = null;
    viewIvDevNoDownList.setOnClickListener(null);
    viewIvDevNoDownList = null;
  }
}
