/*
 * Wires SettingActivity's annotated fields and click handlers to views found under a root view,
 * and later detaches them. The constructor looks up each required view by id and casts it, failing
 * with an error naming the field if the view is missing or of the wrong type. For the four
 * clickable views it also keeps a reference and installs a debouncing listener that forwards the
 * click to the activity's handler. unbind clears the activity's fields and those listeners, and
 * may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept here separately so that unbind can still remove their listeners after
   * the activity's fields are nulled.
   */
  private View modifyPasswordView;

  private View checkUpdateView;

  private View clearCacheView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field and given its
    // listener.
    View view;
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.ivHeadSculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.viewUserInfo = Utils.findRequiredViewAsType(source, R.id.viewUserInfo, "field 'viewUserInfo'", LinearLayout.class);
    target.tvModifyPassword = Utils.findRequiredViewAsType(source, R.id.tvModifyPassword, "field 'tvModifyPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewModifyPassword, "field 'viewModifyPassword' and method 'modifyPassword'");
    target.viewModifyPassword = Utils.castView(view, R.id.viewModifyPassword, "field 'viewModifyPassword'", LinearLayout.class);
    modifyPasswordView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one until it
    // resets on the main thread, which keeps a double tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    target.tvMessageSetting = Utils.findRequiredViewAsType(source, R.id.tvMessageSetting, "field 'tvMessageSetting'", TextView.class);
    target.viewMessageSetting = Utils.findRequiredViewAsType(source, R.id.viewMessageSetting, "field 'viewMessageSetting'", LinearLayout.class);
    target.tvCheckUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdateTitle, "field 'tvCheckUpdateTitle'", TextView.class);
    target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewCheckUpdate, "field 'viewCheckUpdate' and method 'checkUpdate'");
    target.viewCheckUpdate = Utils.castView(view, R.id.viewCheckUpdate, "field 'viewCheckUpdate'", RelativeLayout.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewClearCache, "field 'viewClearCache' and method 'clearCacheClick'");
    target.viewClearCache = Utils.castView(view, R.id.viewClearCache, "field 'viewClearCache'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCacheClick();
      }
    });
    target.viewMessage = Utils.findRequiredViewAsType(source, R.id.viewMessage, "field 'viewMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'logoutClick'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvAccount = null;
    target.ivHeadSculpture = null;
    target.viewUserInfo = null;
    target.tvModifyPassword = null;
    target.viewModifyPassword = null;
    target.tvMessageSetting = null;
    target.viewMessageSetting = null;
    target.tvCheckUpdateTitle = null;
    target.tvCheckUpdate = null;
    target.viewCheckUpdate = null;
    target.tvClearCache = null;
    target.tvCacheSize = null;
    target.viewClearCache = null;
    target.viewMessage = null;
    target.btnLogout = null;

    // Listeners are removed so the views stop holding anonymous classes that capture the activity.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
