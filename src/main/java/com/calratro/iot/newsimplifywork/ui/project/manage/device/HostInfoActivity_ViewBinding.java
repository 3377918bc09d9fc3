/*
 * Connects HostInfoActivity's view fields to a layout and sends clicks from six of those views to
 * onViewClicked(), then undoes all of it in unbind(). Each view is looked up by id under the given
 * root and cast to the field's type. The views that accept clicks are tvBuild, edPai, edXing,
 * edTong, edFang and llXun. Each of these is also stored in a private field so unbind() can remove
 * its listener after the activity's fields are set to null.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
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

public class HostInfoActivity_ViewBinding implements Unbinder {
  private HostInfoActivity target;

  /**
   * One field per clickable view. unbind() reads these to remove the listeners, so they must stay
   * in step with the views given listeners in the constructor.
   */
  private View tvBuildView;

  private View edPaiView;

  private View edXingView;

  private View edTongView;

  private View edFangView;

  private View llXunView;

  @UiThread
  public HostInfoActivity_ViewBinding(HostInfoActivity target) {
    // Without an explicit root, ids are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostInfoActivity_ViewBinding(final HostInfoActivity target, View source) {
    // Stored first because unbind() checks it to detect a repeated call.
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing from the layout or the view is
    // not of the given class. The message string names the field in that error.
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    // edPai and edXing below are bound as TextView even though their names start with "ed", so
    // their layout views must be TextViews or subclasses of TextView.
    view = Utils.findRequiredView(source, R.id.tvBuild, "field 'tvBuild' and method 'onViewClicked'");
    target.tvBuild = Utils.castView(view, R.id.tvBuild, "field 'tvBuild'", TextView.class);
    tvBuildView = view;
    // All six listeners call the same onViewClicked(), so that method must tell the source apart
    // by view id. The debouncing wrapper ignores taps that arrive while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edPai, "field 'edPai' and method 'onViewClicked'");
    target.edPai = Utils.castView(view, R.id.edPai, "field 'edPai'", TextView.class);
    edPaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edXing, "field 'edXing' and method 'onViewClicked'");
    target.edXing = Utils.castView(view, R.id.edXing, "field 'edXing'", TextView.class);
    edXingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edTong, "field 'edTong' and method 'onViewClicked'");
    target.edTong = Utils.castView(view, R.id.edTong, "field 'edTong'", TextView.class);
    edTongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edFang, "field 'edFang' and method 'onViewClicked'");
    target.edFang = Utils.castView(view, R.id.edFang, "field 'edFang'", TextView.class);
    edFangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only assigned to fields and get no listener, so they have no matching
    // private field and no cleanup in unbind().
    target.tvHao = Utils.findRequiredViewAsType(source, R.id.tvHao, "field 'tvHao'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvZhuang = Utils.findRequiredViewAsType(source, R.id.tvZhuang, "field 'tvZhuang'", TextView.class);
    target.llTong = Utils.findRequiredViewAsType(source, R.id.llTong, "field 'llTong'", LinearLayout.class);
    target.llFang = Utils.findRequiredViewAsType(source, R.id.llFang, "field 'llFang'", LinearLayout.class);
    target.llHao = Utils.findRequiredViewAsType(source, R.id.llHao, "field 'llHao'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
    target.tvXun = Utils.findRequiredViewAsType(source, R.id.tvXun, "field 'tvXun'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
    // llXun is the only LinearLayout given a click listener. llTong, llFang and llHao above are
    // assigned to fields but not made clickable here.
    view = Utils.findRequiredView(source, R.id.llXun, "field 'llXun' and method 'onViewClicked'");
    target.llXun = Utils.castView(view, R.id.llXun, "field 'llXun'", LinearLayout.class);
    llXunView = view;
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
    HostInfoActivity target = this.target;
    // A second unbind() throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null stops them from holding on to views after unbinding.
    // Each field assigned in the constructor appears here once.
    target.edCode = null;
    target.tvType = null;
    target.edName = null;
    target.tvBuild = null;
    target.edPai = null;
    target.edXing = null;
    target.edTong = null;
    target.edFang = null;
    target.tvHao = null;
    target.tvNum = null;
    target.tvZhuang = null;
    target.llTong = null;
    target.llFang = null;
    target.llHao = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.tvXun = null;
    target.tvTypeName = null;
    target.llXun = null;

    // Listeners are removed only from the six stored clickable views. Each anonymous listener
    // holds the target, so leaving one in place would keep the activity reachable through the
    // view.
    tvBuildView.setOnClickListener(null);
    tvBuildView = null;
    edPaiView.setOnClickListener(null);
    edPaiView = null;
    edXingView.setOnClickListener(null);
    edXingView = null;
    edTongView.setOnClickListener(null);
    edTongView = null;
    edFangView.setOnClickListener(null);
    edFangView = null;
    llXunView.setOnClickListener(null);
    llXunView = null;
  }
}
