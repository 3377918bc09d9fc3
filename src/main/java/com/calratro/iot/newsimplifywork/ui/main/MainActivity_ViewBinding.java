/*
 * Finds MainActivity's drawer, frame container, two tab radio buttons and radio group under a root
 * view, and writes them into the activity's public fields. No click listeners are attached, so
 * unbind only has to null those fields and drop the target. unbind throws IllegalStateException if
 * it is called again after an earlier unbind.
 */
package com.calratro.iot.newsimplifywork.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Using the decor view as the root means the ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails at once with a message naming the field
    // instead of leaving it null.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.rbtnProject = Utils.findRequiredViewAsType(source, R.id.rbtnProject, "field 'rbtnProject'", RadioButton.class);
    target.rbtnConstruction = Utils.findRequiredViewAsType(source, R.id.rbtnConstruction, "field 'rbtnConstruction'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.frame = null;
    target.rbtnProject = null;
    target.rbtnConstruction = null;
    target.rg = null;
  }
}
