/*
 * Binds the risk-management activity's view pager and tab strip from its layout, requiring both
 * ids to exist with the declared types. Both fields are cleared once on unbind, and no click
 * listeners are attached.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.widget.NoScrollViewPager;

/**
 * 企业/项目风险点控件绑定声明
 */
public class RiskManageActivity_ViewBinding implements Unbinder {
    private RiskManageActivity target;

    @UiThread
    public RiskManageActivity_ViewBinding(RiskManageActivity target) {
        // Searches the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiskManageActivity_ViewBinding(RiskManageActivity target, View source) {
        this.target = target;

        target.vpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpager'",NoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RiskManageActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpager = null;
        target.tabLayout = null;

    }
}
