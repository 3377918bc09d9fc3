/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView with its Delegate (not served
 * here). No camera can be had: while spotting, the view reports through
 * Delegate.onScanQRCodeSuccess the code it is given, the system property "scan.code" or else the
 * string "code" in the shared preferences file "scan" (a test or a run sets one), or a code typed
 * into its field. decodeQRCode(path) really decodes a picture file with ZXing core.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public static final String CODE_PROPERTY = "scan.code";
    public static final String CODE_PREFS = "scan";
    public static final String CODE_PREF_KEY = "code";

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final ScanBoxView scanBoxView;
    private final EditText input;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        scanBoxView = new ScanBoxView(context);
        box.addView(scanBoxView);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("相机不可用，请输入二维码内容");
        box.addView(input);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = input.getText().toString().trim();
                if (typed.isEmpty()) {
                    input.setError("请输入内容");
                } else {
                    report(typed);
                }
            }
        });
        box.addView(ok);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        setVisibility(VISIBLE);
    }

    public void stopCamera() {
        spotting = false;
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    /** Starts looking for a code; one already set by a test or a run is reported at once. */
    public void startSpotAndShowRect() {
        showScanRect();
        spotting = true;
        String code = System.getProperty(CODE_PROPERTY);
        if (TextUtils.isEmpty(code)) {
            code = getContext().getSharedPreferences(CODE_PREFS, Context.MODE_PRIVATE).getString(CODE_PREF_KEY, null);
        }
        if (!TextUtils.isEmpty(code)) {
            final String found = code;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(found);
                }
            });
        }
    }

    private void report(String code) {
        if (!spotting || mDelegate == null) {
            return;
        }
        spotting = false;
        mDelegate.onScanQRCodeSuccess(code);
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes a QR or bar code from a picture file and reports it to the delegate. */
    public void decodeQRCode(String picturePath) {
        String text = decodeFile(picturePath);
        if (text == null) {
            input.setError("图片中未识别到二维码");
        } else if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    private static String decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1200) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
