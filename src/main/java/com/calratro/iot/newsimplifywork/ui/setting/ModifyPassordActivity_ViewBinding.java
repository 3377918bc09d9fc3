/*
 * Connects ModifyPassordActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. It then
 * attaches listeners that forward to the activity's methods. unbind undoes all of this and may run
 * only once. The one-argument constructor searches the window's decor view, so the activity's
 * layout must already be set when it runs.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ModifyPassordActivity_ViewBinding implements Unbinder {
  private ModifyPassordActivity target;

  /**
   * Raw view references are kept so unbind can still detach the listeners after the activity's
   * fields are nulled.
   */
  private View etReNewPasswordView;

  private View btnModifyPasswordView;

  @UiThread
  public ModifyPassordActivity_ViewBinding(ModifyPassordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassordActivity_ViewBinding(final ModifyPassordActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception message thrown when the id is absent or the view
    // is not an EditText.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    // The view is looked up once as a plain View and then cast, because the same instance also
    // receives the editor listener below.
    view = Utils.findRequiredView(source, R.id.etReNewPassword, "field 'etReNewPassword' and method 'onEditorAction'");
    target.etReNewPassword = Utils.castView(view, R.id.etReNewPassword, "field 'etReNewPassword'", EditText.class);
    etReNewPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnModifyPassword, "field 'btnModifyPassword' and method 'btnModifyPassword'");
    target.btnModifyPassword = Utils.castView(view, R.id.btnModifyPassword, "field 'btnModifyPassword'", Button.class);
    btnModifyPasswordView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. This limits duplicate submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnModifyPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassordActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etNewPassword = null;
    target.etReNewPassword = null;
    target.btnModifyPassword = null;

    ((TextView) etReNewPasswordView).setOnEditorActionListener(null);
    // The listeners are removed so the views no longer hold references back to the activity.
    etReNewPasswordView = null;
    btnModifyPasswordView.setOnClickListener(null);
    btnModifyPasswordView = null;
  }
}
