/*
 * Downloads a firmware update package and then pushes it to the connected Bluetooth device.
 * initData installs the message handler and reads the package description from the launching
 * intent, which replaces the default URL and file name and fills the info labels. The start button
 * is a two-step control keyed on its label: on the download label it starts PRDownloader into the
 * app's download directory, and after completion it is relabelled so the next click validates the
 * saved file and sends its bytes over Bluetooth. Push progress and results come back as messages
 * to updateHandler, which drives the progress dialog and clears update mode.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.update;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.IotUpdatePacksVO;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.bluetooth.BluetoothManager;
import ble.firmware.BleUtils;
import ble.firmware.FirmwareFile;
import app.ble.protocol.ProtocolKeys;
import app.util.DateUtils;
import app.util.StringUtil;
import app.common.FileUtils;

import java.io.File;

public class DownUpdateActivity extends BaseBluetoothActivity {

    @BindView(R.id.donut_progress)
    public DonutProgress donutProgress;
    /**
     * Package description from the intent; when it is null, the default URL, file name and labels
     * are left untouched.
     */
    private IotUpdatePacksVO updatePack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_down_update;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @BindView(R.id.btnStart)
    public Button btnStart;

    @BindView(R.id.tvOrgName)
    public TextView tvOrgName;
    @BindView(R.id.tvNetworkProtocol)
    public TextView tvNetworkProtocol;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvUpdateTime)
    public TextView tvUpdateTime;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.tvVersionOutline)
    public TextView tvVersionOutline;

    /**
     * Both defaults are overwritten by showUpdateInfo when a package is supplied; the download and
     * push steps each build the same download-directory path from fileName, so they find the same
     * file.
     */
    public String downloadUrl = "http://firmware.example/test/iot/update.bin";
    public String fileName = "update";

    /**
     * The listeners toggle btnStart so it is off while a transfer runs and back on after cancel,
     * error or completion; pause leaves it disabled.
     */
    public void startDownload(String url, String saveDir, String saveName) {
        PRDownloader.download(url, saveDir, saveName).build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                btnStart.setEnabled(false);
            }
        }).setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
            }
        }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                btnStart.setEnabled(true);
            }
        }).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25 percent.
                long progressResult = progress.currentBytes * 100 / progress.totalBytes;
                donutProgress.setProgress((int) progressResult);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Rebuilds the path that was passed to the downloader, only to report where the
                // file is stored.
                File file = new File(saveDir, saveName);
                showToast("升级包存放在" + file.getAbsolutePath());
                // Relabelling switches the next click in onViewClick to the push branch.
                btnStart.setText("开始推送");
                btnStart.setEnabled(true);
            }

            @Override
            public void onError(Error error) {
                showToast("升级包下载失败");
                btnStart.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.btnStart})
    public void onViewClick() {
        // The button's label is the only state that separates the two steps, so the push literal
        // here must match the text set in onDownloadComplete.
        if ("开始下载".equals(btnStart.getText().toString())) {
            if (StringUtil.isNotBlank(downloadUrl)) {
                startDownload(downloadUrl, FileUtils.getDownloadDirectory(getContext()), fileName);
            } else {
                showToast("升级包下载地址错误");
            }
        } else if ("开始推送".equals(btnStart.getText().toString())) {
            // Looks for the file under the same directory and name the download used; if it is
            // missing, nothing happens and no message is shown.
            File file = new File(FileUtils.getDownloadDirectory(getContext()), fileName);
            if (file.isFile() && file.exists()) {
                pushUpdateFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * Validates the file as firmware, reads its bytes and, when the link is up, switches
     * BluetoothManager into update mode before starting the transfer; a null path or unreadable
     * bytes returns silently.
     */
    private void pushUpdateFile(String path) {
        if (path == null) {
            return;
        }
        FirmwareFile firmwareFile = new FirmwareFile(path);
        if (firmwareFile.isValid()) {
            byte[] bytes = BleUtils.readFileBytes(firmwareFile.getPath());
            if (bytes != null) {
                String msg;
                if (BluetoothManager.getInstance().checkConnection()) {
                    try {
                        // Update mode is set before sending; it is cleared again here on failure,
                        // or by the handler on finish or timeout.
                        BluetoothManager.getInstance().setUpdateMode(true);
                        BluetoothManager.getInstance().sendOta2(bytes, updateHandler);
                        showPushProgressDialog();
                        // Returning skips the toast below, which is reached only on failure or
                        // when not connected.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            BluetoothManager.getInstance().setUpdateMode(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        msg = "升级失败，蓝牙已断开";
                    }
                } else {
                    msg = "蓝牙未连接";
                }
                showToast(msg);
            }
        } else {
            Toast.makeText(DownUpdateActivity.this, "文件不是标准升级文件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created once and reused on later pushes; the handler reads it when progress or results
     * arrive.
     */
    public ProgressDialog progressDialog5;

    private void showPushProgressDialog() {
        if (progressDialog5 == null) {
            progressDialog5 = new ProgressDialog(DownUpdateActivity.this);
        }
        progressDialog5.setTitle("程序推送中");
        progressDialog5.setMessage("...");
        progressDialog5.setCancelable(false);
        progressDialog5.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog5.setIndeterminate(false);
        progressDialog5.show();
    }

    /**
     * Passed to sendOta2 as the channel for transfer messages, so initHandler must create it
     * before any push.
     */
    public Handler updateHandler;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        updateHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // what selects the event: 0 carries the sent count in arg1 and the total in arg2
                // (for example 40 and 200 show as 40/200), 1 ends the push with a text in obj, 2
                // shows a result dialog, 255 reports a timeout; other codes are ignored.
                switch (msg.what) {
                    case 0://推送进度
                        progressDialog5.setMax(msg.arg2);
                        progressDialog5.setProgress(msg.arg1);
                        progressDialog5.setMessage(msg.arg1 + "/" + msg.arg2);
                        break;
                    // Finishing clears update mode before dismissing the dialog, as the timeout
                    // case does.
                    case 1:
                        try {
                            BluetoothManager.getInstance().setUpdateMode(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String obj = (String) msg.obj;
                        showToast(obj);
                        progressDialog5.dismiss();
                        break;
                    // Only shows the result text; it neither dismisses the progress dialog nor
                    // clears update mode.
                    case 2://升级结果
                        new AlertDialog.Builder(getContext())
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle("升级结果")
                                .setMessage((String) msg.obj)
                                .setPositiveButton("OK", null)
                                .create()
                                .show();
                        break;
                    case 255://通信超时
                        showToast("通信超时");
                        try {
                            BluetoothManager.getInstance().setUpdateMode(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog5.dismiss();
                        break;
                }
            }
        };
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("升级管理");
        // The handler is built before anything can start a push, since pushUpdateFile passes it to
        // sendOta2.
        initHandler();
        updatePack = (IotUpdatePacksVO) getIntent().getSerializableExtra(ProtocolKeys.objectKey);
        showUpdateInfo();
    }

    private void showUpdateInfo() {
        if (updatePack == null) {
            return;
        }
        downloadUrl = updatePack.getFile();
        if (StringUtil.isNotBlank(downloadUrl)) {
            // Keeps the text from the last slash onward, slash included: a URL ending in /fw/a.bin
            // gives /a.bin.
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'));
        }
        tvOrgName.setText(updatePack.getOrgName());
        tvNetworkProtocol.setText(updatePack.getNetworkProtocolName());
        tvUpdateTime.setText(DateUtils.formatDisplay(updatePack.getCreateTime()));
        tvVersion.setText(updatePack.getVersion());
        // The outline row is hidden when the text is blank, so no empty row is left on screen.
        if (StringUtil.isNotBlank(updatePack.getVersionOutline())) {
            tvVersionOutline.setVisibility(View.VISIBLE);
            tvVersionOutline.setText(updatePack.getVersionOutline());
        } else {
            tvVersionOutline.setVisibility(View.GONE);
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
    }
}
