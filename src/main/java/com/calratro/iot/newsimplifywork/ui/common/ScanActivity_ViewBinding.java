/*
 * Binding for ScanActivity that finds the scanner view in a root view and stores it in
 * mScannerView, with unbind clearing it. The one-argument constructor uses the window decor view
 * as the root, so the layout must already be set.
 */
package com.calratro.iot.newsimplifywork.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.zxing.ScannerView;

import butterknife.internal.Utils;

/**
 * 扫描二维码和条形码界面的视图绑定
 */
public class ScanActivity_ViewBinding implements Unbinder {

    private ScanActivity target;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target,
        View source) {
        this.target = target;

        // Throws if R.id.scanner_view is missing or is not a ScannerView; the message names the
        // field.
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind() throws; the field is cleared so the activity no longer holds the scanner
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScannerView = null;
    }
}
