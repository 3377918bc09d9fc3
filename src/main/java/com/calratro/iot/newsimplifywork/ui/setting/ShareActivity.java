/*
 * Shows the installed version name and a QR code for a fixed download link, and offers a share
 * popup from the toolbar menu. initCommon creates the ShareDialog that the share menu item toggles
 * over the content view. initData sets the version text, then starts a background thread that
 * renders the QR image with the launcher icon into a file in the external cache. Only when
 * rendering succeeds does that thread post back to the UI thread to show the image.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.graphics.BitmapFactory;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;

import core.lib.app.common.QrCodeUtils;
import app.util.AppInfoUtil;
import com.orhanobut.logger.Logger;
import ui.share.ShareDialog;

import java.io.File;

/**
 * 分享：显示版本号和下载二维码
 */
public class ShareActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_share;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handles only the share item; any other item, such as toolbar back, goes to the base
        // class.
        if (item.getItemId() == R.id.action_share) {
            shareHelper.togglePopup(viewContent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @BindView(R.id.tv_app_version)
    public TextView version;
    @BindView(R.id.viewContent)
    public LinearLayout viewContent;
    @BindView(R.id.ivErCode)
    public ImageView ivErCode;

    private ShareDialog shareHelper;

    /**
     * Overwritten in initData before it is used for the QR code.
     */
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.simplifywork.producter";


    @Override
    public void initData() {
        super.initData();

        // 显示版本号
        String versionName = AppInfoUtil.getVersionName(getContext());
        version.setText("当前版本号为: V" + versionName);


        String currentVN = AppInfoUtil.getVersionName(this);
        int currentVC = AppInfoUtil.getVersionCode(this);


        shareUrl = "http://files.example/app/APK/NewSimplifyConstructionApp/formal/newsimplifywork.apk";
        final String shareQrPath = AppInfoUtil.getExternalCachePath(this) + File.separator + "qr_share.jpg";

        // 分享
        Logger.d(shareUrl);
        // QR rendering and the file write run off the UI thread; the ImageView is touched only
        // inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a true result leads to decoding the saved file; otherwise the image view
                // keeps its current content.
                if (QrCodeUtils.createQrCode(shareUrl, 550, 550,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareQrPath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ivErCode.setImageBitmap(BitmapFactory.decodeFile(shareQrPath));
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Must exist before the share item is tapped, because onOptionsItemSelected uses it
        // without a null check.
        shareHelper = new ShareDialog(this);
    }
}
