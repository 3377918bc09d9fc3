/*
 * Connects the pager and tab strip fields of PollutionSourcesRelationActivity to their layout
 * views and clears them on unbind. Lookups search the given root view, which is the window's decor
 * view when only the activity is passed.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.pollution;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.Utils;

public class PollutionSourcesRelationActivity_ViewBinding implements Unbinder {

    private PollutionSourcesRelationActivity target;

    @UiThread
    public PollutionSourcesRelationActivity_ViewBinding(PollutionSourcesRelationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PollutionSourcesRelationActivity_ViewBinding(PollutionSourcesRelationActivity target, View source) {
        this.target = target;
        // Both views are required: a missing id or a view of the wrong type throws here.
        target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PollutionSourcesRelationActivity target = this.target;
        // Guards against a second unbind; after the first, target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.vpager = null;
        target.tabLayout = null;
    }
}
