/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.ScanBoxView (not served here): the scan
 * frame of a QRCodeView, here just the tip text shown above the input.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ScanBoxView extends TextView {

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("对准二维码");
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
