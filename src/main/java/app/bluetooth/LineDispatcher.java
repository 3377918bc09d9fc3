/*
 * Gathers text appended from any thread and, on a background thread started by the constructor,
 * splits it into lines ending in CR LF. Each line is posted as MSG_RECEIVED to a single
 * SocketListener on the main thread. append and the loop share buffer under its monitor: the loop
 * waits while no full line is buffered, and append wakes it.
 */
package app.bluetooth;

import android.util.Log;

import com.calratro.iot.newsimplifywork.app.SystemApplication;

/**
 *  LineDispatcher <---- BluetoothManager append
 */
public class LineDispatcher implements Runnable {

    /**
     * Created when the class loads, so the worker thread starts the first time the class is used.
     */
    private static LineDispatcher INSTANCE = new LineDispatcher();
    private final StringBuilder buffer;
    private BtSocket.SocketListener callback;

    public LineDispatcher(){
        buffer = new StringBuilder();
        new Thread(this).start();
    }

    public static LineDispatcher getInstance() {
        return INSTANCE;
    }

    public void append(String cmd){
        synchronized (buffer) {
            buffer.append(cmd);
            buffer.notifyAll();
        }
    }

    private void postNotify(final int state, final String data) {
        SystemApplication.postToMainThread(() -> notifyListener(state, data));
    }

    /**
     * Runs on the main thread. If no listener is set, the line is dropped.
     */
    private void notifyListener(int state, String data){
        if(callback != null){
            callback.onStateChanged(state,data);
        }
    }

    public void setListener(BtSocket.SocketListener listener) {
        callback = listener;
    }

    @Override
    public void run() {

        while (!Thread.currentThread().isInterrupted()){
            // The buffer is read under the lock. The thread waits while the buffer holds no
            // complete line.
            synchronized (buffer) {
                if(!buffer.toString().contains("\r\n")) {
                    try {
                        buffer.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            // Each pass sends one line and then loops to find the next without waiting. For
            // example, "A\r\nB" sends "A\r\n" and keeps "B" until a later append adds "\r\n".
            synchronized (buffer) {
                if (buffer.toString().contains("\r\n")) {
                    final String cmd = buffer.substring(0, buffer.indexOf("\r\n") + 2);
                    Log.d("blooth-readmsg:", cmd);
                    postNotify(BtSocket.SocketListener.MSG_RECEIVED,cmd);
                    buffer.delete(0, buffer.indexOf("\r\n") + 2);
                }
            }

        }
    }

}
