/*
 * Wires AddHostActivity's layout into its public fields and routes clicks from nine views to its
 * single onViewClicked(View). The constructor finds 18 views by id. Seven of them are both fields
 * and click targets, ivScan and btnNext are click targets only, and the rest are fields only.
 * unbind nulls every field and then detaches and drops each saved click view. Clearing target
 * first makes a second unbind throw.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class AddHostActivity_ViewBinding implements Unbinder {

    private AddHostActivity target;

    /**
     * These view references exist only so unbind can remove the listeners it attached. They are
     * separate from the activity's fields.
     */
    private View edCodeView;
    private View tvBuildView;
    private View edPaiView;
    private View edXingView;
    private View edTongView;
    private View edFangView;
    private View llXunView;
    private View ivScanView;
    private View btnNextView;

    @UiThread
    public AddHostActivity_ViewBinding(AddHostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddHostActivity_ViewBinding(final AddHostActivity target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are looked up once as plain View, then
        // cast, so the same instance gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.edCode, "field 'edCode' and method 'onViewClicked'");
        target.edCode = Utils.castView(view, R.id.edCode, "field 'edCode'", TextView.class);
        edCodeView = view;
        // Butter Knife's debouncing listener uses one shared enabled flag that is re-enabled by a
        // post to the main thread. A second click on any such view before that runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same method, so onViewClicked has to branch on
                // the clicked view's id.
                target.onViewClicked(p0);
            }
        });

        // Field-only views get no listener and need no saved reference.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
        // Same lookup, cast and listener pattern as edCode.
        view = Utils.findRequiredView(source, R.id.tvBuild, "field 'tvBuild' and method 'onViewClicked'");
        target.tvBuild = Utils.castView(view, R.id.tvBuild, "field 'tvBuild'", TextView.class);
        tvBuildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.edPai, "field 'edPai' and method 'onViewClicked'");
        target.edPai = Utils.castView(view, R.id.edPai, "field 'edPai'", TextView.class);
        edPaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.edXing, "field 'edXing' and method 'onViewClicked'");
        target.edXing = Utils.castView(view, R.id.edXing, "field 'edXing'", TextView.class);
        edXingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.edTong, "field 'edTong' and method 'onViewClicked'");
        target.edTong = Utils.castView(view, R.id.edTong, "field 'edTong'", TextView.class);
        edTongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.edFang, "field 'edFang' and method 'onViewClicked'");
        target.edFang = Utils.castView(view, R.id.edFang, "field 'edFang'", TextView.class);
        edFangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvHao = Utils.findRequiredViewAsType(source, R.id.tvHao, "field 'tvHao'", TextView.class);
        // Layout containers and divider images are bound as fields only.
        target.llTong = Utils.findRequiredViewAsType(source, R.id.llTong, "field 'llTong'", LinearLayout.class);
        target.tvXun = Utils.findRequiredViewAsType(source, R.id.tvXun, "field 'tvXun'", TextView.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", TextView.class);
        target.llFang = Utils.findRequiredViewAsType(source, R.id.llFang, "field 'llFang'", LinearLayout.class);
        target.llHao = Utils.findRequiredViewAsType(source, R.id.llHao, "field 'llHao'", LinearLayout.class);
        // The llXun container is both a field and a click target, so clicks anywhere in the row
        // reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.llXun, "field 'llXun' and method 'onViewClicked'");
        target.llXun = Utils.castView(view, R.id.llXun, "field 'llXun'", LinearLayout.class);
        llXunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ImageView.class);
        target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
        // ivScan and btnNext only have a click binding, so no activity field is assigned, and the
        // description mentions only the method.
        view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddHostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a call that throws midway still cannot unbind twice.
        this.target = null;

        target.edCode = null;
        target.tvType = null;
        target.edName = null;
        target.tvBuild = null;
        target.edPai = null;
        target.edXing = null;
        target.edTong = null;
        target.edFang = null;
        target.tvHao = null;
        target.llTong = null;
        target.tvXun = null;
        target.tvTypeName = null;
        target.llFang = null;
        target.llHao = null;
        target.llXun = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;

        // The anonymous listeners capture target, so removing them stops the views from holding
        // onto the activity.
        edCodeView.setOnClickListener(null);
        edCodeView = null;
        tvBuildView.setOnClickListener(null);
        tvBuildView = null;
        edPaiView.setOnClickListener(null);
        edPaiView = null;
        edXingView.setOnClickListener(null);
        edXingView = null;
        edTongView.setOnClickListener(null);
        edTongView = null;
        edFangView.setOnClickListener(null);
        edFangView = null;
        llXunView.setOnClickListener(null);
        llXunView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
