/*
 * Stand-in for BGAQRCode's ZBar scanner view cn.bingoogolapple.qrcode.zbar.ZBarView (not served
 * here). Everything lives in QRCodeView: without a camera the code comes from what a test or a run
 * sets, or from typing it in.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context) {
        super(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
