/*
 * Binds MineFragment's four view fields and its five click handlers to the inflated layout. The
 * constructor finds each view by id, failing if it is absent. It gives each clickable row a
 * debouncing listener that calls the matching fragment method. The row views are kept in fields so
 * unbind can detach those listeners and drop the references.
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

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of these five fields holds one clickable row from the constructor until unbind removes
   * its listener.
   */
  private View noticeView;

  private View commonSenseView;

  private View settingView;

  private View shareView;

  private View suggestFeedbackView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.imgHeadSculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvListToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvListToolbarTitle, "field 'tvListToolbarTitle'", TextView.class);
    // One local is reused for each clickable row; the row is saved to its field before its
    // listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.tvNotice, "method 'tvNotice'");
    noticeView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the main
    // thread has handled the previous one, so a quick double tap starts one activity rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommonSense, "method 'tvCommonSense'");
    commonSenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCommonSense();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'tvSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'tvShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSuggestFeedback, "method 'suggestFeedback'");
    suggestFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Fields are cleared before listeners are removed; a second call throws because target is
    // already null.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadSculpture = null;
    target.tvCompany = null;
    target.tvAccount = null;
    target.tvListToolbarTitle = null;

    // Removing each listener stops a late click from reaching the fragment after its views are
    // released.
    noticeView.setOnClickListener(null);
    noticeView = null;
    commonSenseView.setOnClickListener(null);
    commonSenseView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    suggestFeedbackView.setOnClickListener(null);
    suggestFeedbackView = null;
  }
}
