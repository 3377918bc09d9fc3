/*
 * Attaches NewExtensionActivity's views by id. The constructor fills nine fields and routes clicks
 * on the complete button and on the device-select row to its onViewClick, through debouncing
 * listeners. unbind nulls every field and detaches both listeners, after which the binding cannot
 * be used again.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;

/**
 * @描述: @新建扩展
 */
public class NewExtensionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private NewExtensionActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewBtnComplete;
    private View viewLlSelectDevice;

    @UiThread
    public NewExtensionActivity_ViewBinding(NewExtensionActivity target) {
        // Roots the lookup at the window's decor view, so the activity's layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewExtensionActivity_ViewBinding(final NewExtensionActivity target, View source) {
        this.target = target;

        View view;
        target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tvGateway, "field 'tvGateway'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The button is found once, then used both as a field, cast to Button, and as a click
        // target. A missing id or wrong type throws here.
        view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onViewClick'");
        target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
        viewBtnComplete = view;
        // One debounced click runs at a time across all debounced listeners, so double taps reach
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Tab strip and pager are bound separately; this binding does not link them.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.llChannel = Utils.findRequiredViewAsType(source, R.id.llChannel, "field 'llChannel'", LinearLayout.class);
        target.tvWangGuanName = Utils.findRequiredViewAsType(source, R.id.tvWangGuanName, "field 'tvWangGuanName'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The device-select row has no field, only a click listener, so it is reachable afterwards
        // only through viewLlSelectDevice.
        view = Utils.findRequiredView(source, R.id.llSelectDevice, "method 'onViewClick'");
        viewLlSelectDevice = view;
        // Both click targets share onViewClick, which tells them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewExtensionActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity keeps no views after unbinding; using them later
        // throws NullPointerException.
        target.tvGateway = null;
        target.recyclerView = null;
        target.btnComplete = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.llChannel = null;
        target.tvWangGuanName = null;
        target.cardView = null;
        target.tv_name = null;

        // Removing the listeners releases the views' references to the activity.
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
        viewLlSelectDevice.setOnClickListener(null);
        viewLlSelectDevice = null;
    }
}
