/*
 * Connects a RiskManageFragment to its inflated layout. The constructor looks up four views and
 * the add button by id, stores them in the fragment's fields, and routes button clicks to the
 * fragment's onViewClick. unbind reverses this, and it can run only once. The binder keeps both
 * the fragment and the button view so that unbind can clear them.
 */
package com.calratro.iot.newsimplifywork.ui.project.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RiskManageFragment_ViewBinding implements Unbinder {
    private RiskManageFragment target;

    private View fabAddView;

    @UiThread
    public RiskManageFragment_ViewBinding(final RiskManageFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is missing or the
        // view has another type, so the layout must contain every one of these views.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source,R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);


        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        // The button view is kept here so that unbind can still remove its listener after the
        // fragment's field has been cleared.
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskManageFragment target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_title = null;
        target.tabLayout = null;
        target.vpager = null;


        target.fabAdd = null;

        fabAddView.setOnClickListener(null);
        fabAddView = null;
    }
}
