/*
 * Binds the views of a DiagnoseActivity onto its fields and sends clicks on ten of them to the
 * activity's onViewClicked method, then undoes all of it in unbind. The constructor looks up each
 * view by id in the source hierarchy and casts it to the field's type. For each click-bound view
 * it also keeps its own reference and attaches a listener. One binding serves one bind/unbind
 * cycle: target is set in the constructor and cleared in unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target activity plus one View per click-bound id; these copies exist so unbind can
 * still reach the views after it has nulled the activity's own fields.
 */
public class DiagnoseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign it has already run.
   */
  private DiagnoseActivity target;

  /**
   * Same view as target.tvSystemForm, kept here because unbind clears the activity field before it
   * detaches this view's listener.
   */
  private View systemFormView;

  private View xingView;

  private View duanView;

  private View timeView;

  private View systemForm2View;

  private View xing2View;

  private View duan2View;

  private View time2View;

  private View btn1View;

  private View btn2View;

  /**
   * Uses the window's decor view as the search root, so the layout must already be in the window;
   * otherwise the required lookups below throw.
   */
  @UiThread
  public DiagnoseActivity_ViewBinding(DiagnoseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnoseActivity_ViewBinding(final DiagnoseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string only names the field in that error message.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCation = Utils.findRequiredViewAsType(source, R.id.tvCation, "field 'tvCation'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.tvCation2 = Utils.findRequiredViewAsType(source, R.id.tvCation2, "field 'tvCation2'", TextView.class);
    target.tvAgreement2 = Utils.findRequiredViewAsType(source, R.id.tvAgreement2, "field 'tvAgreement2'", TextView.class);
    // Each click-bound view is found untyped, cast into its field, kept in a private field, then
    // given a listener; the one local variable view is reused for all ten in turn.
    View view = Utils.findRequiredView(source, R.id.tvSystemForm, "field 'tvSystemForm' and method 'onViewClicked'");
    target.tvSystemForm = Utils.castView(view, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    systemFormView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap yields one onViewClicked call; every listener passes the clicked view so
    // the activity can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXing, "field 'tvXing' and method 'onViewClicked'");
    target.tvXing = Utils.castView(view, R.id.tvXing, "field 'tvXing'", TextView.class);
    xingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDuan, "field 'tvDuan' and method 'onViewClicked'");
    target.tvDuan = Utils.castView(view, R.id.tvDuan, "field 'tvDuan'", TextView.class);
    duanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSystemForm2, "field 'tvSystemForm2' and method 'onViewClicked'");
    target.tvSystemForm2 = Utils.castView(view, R.id.tvSystemForm2, "field 'tvSystemForm2'", TextView.class);
    systemForm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXing2, "field 'tvXing2' and method 'onViewClicked'");
    target.tvXing2 = Utils.castView(view, R.id.tvXing2, "field 'tvXing2'", TextView.class);
    xing2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDuan2, "field 'tvDuan2' and method 'onViewClicked'");
    target.tvDuan2 = Utils.castView(view, R.id.tvDuan2, "field 'tvDuan2'", TextView.class);
    duan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime2, "field 'tvTime2' and method 'onViewClicked'");
    target.tvTime2 = Utils.castView(view, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    time2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btn1 and btn2 are cast to Button rather than TextView, so the cast fails if the layout
    // declares another type for these ids.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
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
    // Copies target to a local before clearing the field so the nulling below still has the
    // activity to work on.
    DiagnoseActivity target = this.target;
    // Reached on a second unbind, because the first one set this.target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds views; activity code that reads
    // these fields after unbind gets null.
    target.layout1 = null;
    target.layout2 = null;
    target.tvTitle = null;
    target.tvCation = null;
    target.tvAgreement = null;
    target.tvCation2 = null;
    target.tvAgreement2 = null;
    target.tvSystemForm = null;
    target.tvXing = null;
    target.tvDuan = null;
    target.tvTime = null;
    target.tvSystemForm2 = null;
    target.tvXing2 = null;
    target.tvDuan2 = null;
    target.tvTime2 = null;
    target.btn1 = null;
    target.btn2 = null;

    // Listeners are removed through the kept views, since the activity fields were nulled above;
    // this drops the anonymous listeners, each of which refers to target, from the view tree.
    systemFormView.setOnClickListener(null);
    systemFormView = null;
    xingView.setOnClickListener(null);
    xingView = null;
    duanView.setOnClickListener(null);
    duanView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    systemForm2View.setOnClickListener(null);
    systemForm2View = null;
    xing2View.setOnClickListener(null);
    xing2View = null;
    duan2View.setOnClickListener(null);
    duan2View = null;
    time2View.setOnClickListener(null);
    time2View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
