/*
 * Connects a UserCenterFragment to its layout. Four views are stored in the fragment's fields, and
 * six clickable views each get a debounced listener that forwards the clicked view to onViewClick.
 * Only ivClose is both a field and a click target. The five list entries are held only here, so
 * that their listeners can be removed. unbind nulls the fields, detaches all six listeners, and
 * throws if the bindings were already cleared.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the listener set on that view.
   */
  private View ivCloseView;

  private View tvNoticeView;

  private View tvCommonSenseView;

  private View tvSettingView;

  private View tvShareView;

  private View tvSuggestFeedbackView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // The lookup uses the layout id imgHeadSculpture but writes the field ivHeadSculpture.
    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.imgHeadSculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    // ivClose is stored in a fragment field and also wired to onViewClick, so it needs both the
    // cast and a listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These entries have no fragment field; the description string here only names the method, for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvNotice, "method 'onViewClick'");
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommonSense, "method 'onViewClick'");
    tvCommonSenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onViewClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSuggestFeedback, "method 'onViewClick'");
    tvSuggestFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared on the fragment; the click-only entries never had
    // fields.
    target.ivHeadSculpture = null;
    target.tvCompany = null;
    target.tvAccount = null;
    target.ivClose = null;

    // Each stored view drops its listener, which held the fragment through the captured target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    tvCommonSenseView.setOnClickListener(null);
    tvCommonSenseView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvSuggestFeedbackView.setOnClickListener(null);
    tvSuggestFeedbackView = null;
  }
}
