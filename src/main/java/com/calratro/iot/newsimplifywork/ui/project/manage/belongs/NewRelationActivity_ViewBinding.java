/*
 * Connects NewRelationActivity's layout views to its public fields and sends clicks on three of
 * them to onViewClicked. The constructor looks up each view by id through Utils, which requires
 * the view to exist and to have the stated type. It keeps the three clickable views so their
 * listeners can be removed later. unbind clears the target's fields and those listeners, and it
 * can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.belongs;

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

public class NewRelationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call then throws.
   */
  private NewRelationActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View prepRelationView;
  private View typeView;
  private View belongsView;

  @UiThread
  public NewRelationActivity_ViewBinding(NewRelationActivity target) {
    // With no explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRelationActivity_ViewBinding(final NewRelationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvPrepRelation, "field 'tvPrepRelation' and method 'onViewClicked'");
    target.tvPrepRelation = Utils.castView(view, R.id.tvPrepRelation, "field 'tvPrepRelation'", TextView.class);
    prepRelationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three clickable views share
    // onViewClicked, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRelationName = Utils.findRequiredViewAsType(source, R.id.etRelationName, "field 'etRelationName'", EditText.class);
    target.etRelationSortNo = Utils.findRequiredViewAsType(source, R.id.etRelationSortNo, "field 'etRelationSortNo'", EditText.class);
    target.tvXing = Utils.findRequiredViewAsType(source, R.id.tvXing, "field 'tvXing'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etRelationType, "field 'etRelationType' and method 'onViewClicked'");
    target.etRelationType = Utils.castView(view, R.id.etRelationType, "field 'etRelationType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTypeRight = Utils.findRequiredViewAsType(source, R.id.ivTypeRight, "field 'ivTypeRight'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llBu, "field 'llBu' and method 'onViewClicked'");
    target.llBu = Utils.castView(view, R.id.llBu, "field 'llBu'", LinearLayout.class);
    belongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRelationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once rather than touch the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrepRelation = null;
    target.etRelationName = null;
    target.etRelationSortNo = null;
    target.tvXing = null;
    target.ivRight = null;
    target.tv_name = null;
    target.etRelationType = null;
    target.ivTypeRight = null;
    target.ll = null;
    target.llBu = null;
    target.llName = null;
    target.line1 = null;
    target.line2 = null;
    target.etName = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable.
    prepRelationView.setOnClickListener(null);
    prepRelationView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    belongsView.setOnClickListener(null);
    belongsView = null;
  }
}
