/*
 * Binds TeanserDebugActivity's tab layout and pager fields to views found by id, and nulls them in
 * unbind. A lookup fails if the id is missing or the view has another type. The target reference
 * is cleared before the fields, so calling unbind twice throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.debugging;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;

public class TeanserDebugActivity_ViewBinding implements Unbinder {
    private TeanserDebugActivity target;

    @UiThread
    public TeanserDebugActivity_ViewBinding(TeanserDebugActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeanserDebugActivity_ViewBinding(TeanserDebugActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
        target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeanserDebugActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.vpager = null;
    }
}
