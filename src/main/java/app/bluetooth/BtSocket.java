/*
 * Owns one RFCOMM BluetoothSocket. connect opens it and starts a reader thread, sendMsg writes
 * text ending in CR LF, and sendOta hands the socket to OtaUpgrader. The reader either splits
 * incoming text into CR LF lines or, while isUpdate is true, passes raw bytes to OtaUpgrader.
 * Every state change and line is posted to the SocketListener through
 * SystemApplication.postToMainThread. close and closeNotNotify do the same shutdown; only close
 * posts STATE_IDLE.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.calratro.iot.newsimplifywork.app.SystemApplication;

import app.util.BleLog;
import ble.firmware.BleUtils;
import ble.firmware.OtaUpgrader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙分线程IO流动处理 比如输入流的不停读取 和 发送ok 测试选择.
 */
public class BtSocket {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private InputStream is;
    private boolean bRun = true;
    private boolean isRead;
    private boolean isSending;
    // 第一次进线程读获取输入流的时候创建
    private boolean bThread = false;
    /**
     * Holds text already read that has no "\r\n" yet. connect replaces it with a new, empty
     * builder.
     */
    public StringBuilder smsg = new StringBuilder();			//接收数据缓冲
    private String fmsg = "";
    /**
     * connect sets it back to false, so each new connection starts in text mode.
     */
    private boolean isUpdate = false;

    private OtaUpgrader otaCommunication;

    private SocketListener mListener;

    public BtSocket(SocketListener listener) {
        mListener = listener;

        otaCommunication = OtaUpgrader.getInstance();
    }

    /**
     * Returns true, after showing a toast, when a send is already running; the caller then drops
     * its message.
     */
    private boolean checkSend() {
        if (isSending) {
            SystemApplication.showToast("正在发送其它数据,请稍后再发...");
            return true;
        }
        return false;
    }

    /**
     * 关闭Socket曾经相关历史连接产物，并通知断开事件
     */
    public void close() {
        try {
            closeNotNotify();
            notifyUI(SocketListener.STATE_IDLE, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Socket曾经相关历史连接产物，不通知事件
     */
    public void closeNotNotify() {
        try {
            isRead = false;
            bRun = false;
            if(mSocket!=null)
                mSocket.close();
            if(otaCommunication != null)
                otaCommunication.stop();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所以几乎第一次连接设备要启动它 & 无需重启
     */
    public void connect(BluetoothSocket socket) {
        // BluetoothSocket.connect blocks until it succeeds or fails, so this runs on the caller's
        // thread. A socket that is already connected skips that step. bThread is cleared only for
        // a fresh, unconnected socket, so each such connect starts a new reader thread.
        mSocket = socket;
        isUpdate = false;
        try {
            if (socket != null && !socket.isConnected()) {
                bThread = false;
                mSocket.connect();
            }
            smsg = new StringBuilder();
            // 通知连接上设备
            notifyUI(SocketListener.STATE_CONNECTED, mSocket.getRemoteDevice());
            mOut = mSocket.getOutputStream();
            is = mSocket.getInputStream();

            if(!bThread) {
                bThread = true;
                new Thread(runnable).start();
            }
            else
                bRun = true;

        } catch (Throwable e) {
            // Any failure, including a null socket, closes without STATE_IDLE and reports
            // STATE_ERROR instead.
            BleLog.debugWithTag("blooth-error", e.getMessage());
            closeNotNotify();
            notifyUI(SocketListener.STATE_ERROR, null);
        }
    }

    /**
     * With a null device this reports whether any socket is connected. Otherwise the connected
     * socket's remote device must equal the given one.
     */
    public boolean isConnected(BluetoothDevice device) {
        boolean connectedState = mSocket!=null && mSocket.isConnected();
        if(device == null) {
            return connectedState;
        }
        if(connectedState && mSocket.getRemoteDevice().equals(device)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 通知UI事件更新
     * @param state
     */
    public void notifyUI(final int state, final Object data) {
        SystemApplication.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mListener!=null)
                        mListener.onStateChanged(state, data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * =================================================================
     * 			状态码调用接口.
     */
    public static interface SocketListener {

        /**
         * 断开
         */
        public static int STATE_IDLE = 0;

        /**
         * 连接
         */
        public static int STATE_CONNECTED = 1;
        public static int STATE_ERROR = 2;
        public static int MSG_RECEIVED = 3;
        /**
         * 设置新的状态
         * @param state
         */
        public void onStateChanged(int state, Object data);
    }

    public void unListener() {
        mListener = null;
    }

    /**
     * 读取数据
     * @param is
     * @return
     * @throws Exception
     */
    public byte[] readStream(InputStream is) throws Exception {
        // Polls available() until bytes are waiting, then reads that many. It returns an empty
        // array once the socket shows as disconnected.
        int len = 0;
        while(len ==0) {
            if(mSocket!=null && !mSocket.isConnected())
                return new byte[0];
            len = is.available();
        }
        byte[] buffer = new byte[len];
        is.read(buffer);
        return buffer;
    }

    /**
     * 获取socket输入流的runnable
     */
    private Runnable runnable = new Runnable() {

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            // The loop ends when the socket is null or disconnected. In the text branch a cleared
            // bThread also ends the thread.
            bRun = true;
            while (true) {
                try {
                    if (null == mSocket || !mSocket.isConnected()) {
                        break;
                    }
                    // In update mode every read goes straight to OtaUpgrader, and no lines are
                    // built or posted.
                    if (isUpdate) {

                        byte[] buff = readStream(is);
                        BleLog.debug("blooth-readmsg-original:" + BleUtils.toHexString(buff));
                        if (otaCommunication != null)
                            otaCommunication.onData(buff);
                    } else {
                        // 读取当前可用数据，直到输入流暂无数据
                        do {
                            if (!bThread)
                                return;
                            byte[] buff = readStream(is);
                            String s = new String(buff, StandardCharsets.UTF_8);
                            smsg.append(s);
                            BleLog.debug("bloo-readmsg1:" + s);
                        } while (is.available() != 0);
                        // Every complete line in the buffer is sent. With "A\r\nB\r\n" buffered,
                        // "A\r\n" and then "B\r\n" are sent now.
                        while (smsg.toString().contains("\r\n")) {
                            // The cut includes the two-character "\r\n", so each posted line keeps
                            // its terminator.
                            final String rect2 = smsg.substring(0, smsg.indexOf("\r\n") + 2);

                            BleLog.debug("blooth-readmsg:" + rect2);
                            notifyUI(SocketListener.MSG_RECEIVED, rect2);

                            smsg.delete(0, smsg.indexOf("\r\n") + 2);
                        }
                    }
                } catch (Exception e) {
                    // The error is reported as STATE_IDLE and the socket is closed, which ends
                    // the loop.
                    closeNotNotify();
                    notifyUI(SocketListener.STATE_IDLE, null);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Adds CR LF after the text in the platform charset, so "AT" is sent as 'A', 'T', '\r', '\n'.
     * A failed write closes the socket and posts STATE_IDLE.
     */
    public void sendMsg(String msg) {
        if (checkSend()) {
            return;
        }
        isSending = true;
        BleLog.debug("blooth-sendmsg:" + msg);
        try {
            byte[] bytes = msg.getBytes();
            byte[] bytes2 = Arrays.copyOf(bytes, bytes.length + 2);
            bytes2[bytes.length] = '\r';
            bytes2[bytes.length + 1] = '\n';
            mOut.write(bytes2);
        } catch (Throwable e) {
            close();
        }
        isSending = false;
    }

    /**
     *	发送ota升级
     * @param data
     * @param handler
     */
    public void sendOta(byte[] data, Handler handler) {
        otaCommunication.attach(mSocket,handler);
        otaCommunication.startUpload(data);
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
