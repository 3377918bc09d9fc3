/*
 * Butter Knife binding for BgaCaptureActivity that fills its view fields from a root view and
 * wires both buttons to the same click method. Lookups go through Utils, which throws when a
 * required id is missing or has the wrong type, so the layout must already contain these views.
 * The bound views are kept in fields because unbind needs them to detach listeners.
 */
package com.calratro.iot.newsimplifywork.ui.common;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Copies views by id into the activity fields and sends clicks from both buttons to onViewClicked;
 * unbind() undoes this once.
 */
public class BgaCaptureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it as the flag that binding is still active.
     */
    private BgaCaptureActivity target;
    private View viewFlashLight;
    private View viewPickImg;

    @UiThread
    public BgaCaptureActivity_ViewBinding(BgaCaptureActivity target) {
        // Uses the window decor view as the root, so the content layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BgaCaptureActivity_ViewBinding(final BgaCaptureActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or not a ZBarView; the message names the field for
        // diagnosis.
        target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
        view = Utils.findRequiredView(source, R.id.ivFlashLight, "field 'ivFlashLight' and method 'onViewClicked'");
        target.ivFlashLight = Utils.castView(view, R.id.ivFlashLight, "field 'ivFlashLight'", ImageView.class);
        // Kept so that unbind() can detach the click listener later.
        viewFlashLight = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap toggles the flash once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gallery button has no field in the activity; only its click is routed.
        view = Utils.findRequiredView(source, R.id.ivPickImg, "method 'onViewClicked'");
        viewPickImg = view;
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
        BgaCaptureActivity target = this.target;
        // unbind() may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails the check above.
        this.target = null;

        target.mZBarView = null;
        target.ivFlashLight = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        viewFlashLight.setOnClickListener(null);
        viewFlashLight = null;
        viewPickImg.setOnClickListener(null);
        viewPickImg = null;
    }
}
