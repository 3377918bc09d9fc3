/*
 * Runs a ZBar camera scanner and returns the first decoded text to the calling screen under the
 * extra "codedContent" with RESULT_OK, then finishes. The camera is started in onStart, stopped in
 * onStop and the scanner view is released in onDestroy. Brightness callbacks and the flashlight
 * click handler share isDarkEnvironment and flashState to decide whether the flashlight button is
 * shown. A picture chosen from the gallery with request code 10 is handed to the scanner view by
 * file path for decoding.
 */
package com.calratro.iot.newsimplifywork.ui.common;

import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

import lib.photo.core.util.UriUtils;

/**
 * Function: 二维码扫描界面
 */
public class BgaCaptureActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zbarview)
    public ZBarView mZBarView;

    @BindView(R.id.ivFlashLight)
    public ImageView ivFlashLight;

    /**
     * Last brightness state reported by the scanner; when the flash is turned off it decides
     * whether the button stays visible.
     */
    private boolean isDarkEnvironment;

    public int flashState = 0;//闪光灯开启状态:0为未开启,1为开启状态

    @Override
    public void initCommon() {
        super.initCommon();
        // Without this delegate no scan result, camera error or brightness change reaches this
        // activity.
        mZBarView.setDelegate(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bag_capter;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }


    /**
     * 200毫秒震一下手机
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 扫描结果
     * @param result 结果
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrateDevice();

        Intent data = new Intent();
        // "codedContent" is the key the caller must read the decoded text from.
        data.putExtra("codedContent",result);
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * 环境亮度变化，过暗时提示并显示闪光灯按钮:
     * {@link #onViewClicked(View)}
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        isDarkEnvironment = isDark;
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // Dark may be reported repeatedly, so the check keeps the hint from being appended
            // more than once.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
            ivFlashLight.setVisibility(View.VISIBLE);

        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip at the start of the hint, restoring the text shown before it was
                // added, e.g. "T\n环境过暗，请打开闪光灯" becomes "T".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }

            // The button is hidden in bright light only while the flash is off, so a lit flash can
            // still be switched off.
            if (flashState == 0) {
                ivFlashLight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开相机出错
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(className, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan box is redrawn on every return, whatever the request code or result.
        mZBarView.showScanRect();
        // 10 is the request code used for the gallery pick in onViewClicked.
        if(requestCode == 10){
        if (resultCode == RESULT_OK) {
            // Converts the picked content Uri to a file path, which is what decodeQRCode takes.
            final String picturePath = UriUtils.getPathFromUri(this, data.getData());
            mZBarView.decodeQRCode(picturePath);
        }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting here and stopping in onStop releases the camera whenever the activity is not
        // visible.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The scanner view is released before the base class tears the activity down.
        mZBarView.onDestroy();
        super.onDestroy();
    }

    @OnClick({ R.id.ivFlashLight, R.id.ivPickImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFlashLight:
                if (flashState ==0){
                    mZBarView.openFlashlight();
                    flashState=1;
                }else {
                    mZBarView.closeFlashlight(); // 关闭闪关灯
                    flashState=0;
                    // After the flash is turned off, visibility follows the last brightness
                    // report, matching onCameraAmbientBrightnessChanged.
                    if (isDarkEnvironment){
                        ivFlashLight.setVisibility(View.VISIBLE);
                    }else {
                        ivFlashLight.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ivPickImg:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);// 打开相册的类型
                intent.setType("image/*");
                // The result comes back through onActivityResult under request code 10.
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }
}
