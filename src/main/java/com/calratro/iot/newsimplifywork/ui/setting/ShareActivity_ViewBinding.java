/*
 * Binds ShareActivity's version label, content container and QR image to views found by id under a
 * root view, and clears them again on unbind. It sets no click listeners, since the share action
 * goes through the options menu. Each lookup fails with an error naming the field if the view is
 * missing or of the wrong type, and unbind may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'version'", TextView.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", LinearLayout.class);
    target.ivErCode = Utils.findRequiredViewAsType(source, R.id.ivErCode, "field 'ivErCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.viewContent = null;
    target.ivErCode = null;
  }
}
