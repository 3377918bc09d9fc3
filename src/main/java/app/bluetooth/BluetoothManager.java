/*
 * Keeps one Bluetooth link open at a time. The link is either a classic RFCOMM socket (BtSocket)
 * or a BLE GATT connection through the FastBle BleManager, and connect chooses between them by
 * device type. The class listens to both sides: socket events and lines re-sent by LineDispatcher
 * arrive in onStateChanged, and BLE connect events arrive through the BleGattCallback overrides.
 * All connection events go to the BluetoothScanListener set with setConnectCallback, and received
 * text goes to the BluetoothStateListener passed to connect. connectCallback is used without null
 * checks, so setConnectCallback has to be called before connect or disconnect.
 */
package app.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import app.bluetooth.BtSocket;
import com.calratro.iot.newsimplifywork.bt.exception.BleDeviceTypeUnknownException;

import app.bluetooth.discovery.DiscoveryManager;
import ble.gatt.GattChannel;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;

import java.util.List;

/**
 * 蓝牙连接管理 (经典蓝牙 & BLE)
 */
public class BluetoothManager extends BleGattCallback implements BtSocket.SocketListener {

    private static final String TAG = "MultipleBleManger";
    /**
     * Created when the class loads. The constructor also registers the new object as
     * LineDispatcher's only listener, so any later instance built with the public constructor
     * takes that listener over.
     */
    private static BluetoothManager INSTANCE = new BluetoothManager();

    private BtSocket btClient;
    private Context context;
    private BluetoothScanListener connectCallback;
    /**
     * Set on every BLE connect success. registerNotify and the GATT branches of sendMessage depend
     * on it, so those only work after a successful BLE connect.
     */
    private GattChannel gattHelper;
    private BluetoothStateListener receiveListener;
    private WriteCallback writeCallback = new WriteCallback();
    /**
     * The target of the current or last connect. It is cleared on BLE connect start, BLE failure,
     * any disconnect, and by checkConnection once the link is gone. sendMessage and the connection
     * checks only act while it is non-null.
     */
    private BluetoothDevice device;

    // 1: BLE 通知已直接分发消息
    private volatile int pendingState = 0;

    private boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Both the socket and the line dispatcher report to this object, so socket lines and BLE lines
     * end up in the same onStateChanged.
     */
    public BluetoothManager() {
        btClient = new BtSocket(this);
        LineDispatcher.getInstance().setListener(this);
    }

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribes to the GATT channel's notifications. Each chunk goes to LineDispatcher and is
     * also collected in c, which belongs to this one subscription.
     */
    private void registerNotify() {
        // c holds the text since the last chunk that contained "##". It is not cleared after
        // delivery, so without a new "##" the next delivered message still starts with the earlier
        // text.
        StringBuilder c=new StringBuilder();
        gattHelper.listen(new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                android.util.Log.d(TAG, "onNotifySuccess: ");
            }

            @Override
            public void onNotifyFailure(BleException e) {
                android.util.Log.e(TAG, "onNotifyFailure: " + e);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                if(data != null && data.length > 0) {
                    // From the first complete BLE line until the next connect, MSG_RECEIVED
                    // from the socket or LineDispatcher is ignored. The flag is set before the
                    // line reaches LineDispatcher, so its copy is never delivered.
                    if(new String(data).contains("\n")){
                        pendingState = 1;
                    }
                    LineDispatcher.getInstance().append(new String(data));

                    //filter
                    if(new String(data).contains("##")) {
                        c.setLength(0);
                    }
                    c.append(new String(data));

                    //filter
                    if(new String(data).contains("\r\n") || new String(data).contains("\n")){

                        receiveListener.onMessage(c.toString());
                    }
                }
            }
        });
    }

    /**
     * Handles events posted by BtSocket.notifyUI and LineDispatcher.postNotify. STATE_CONNECTED
     * with a device reports onConnected, and STATE_IDLE reports onDisconnected. STATE_ERROR either
     * retries over BLE or reports a failure, and MSG_RECEIVED forwards the text unless
     * pendingState is 1.
     */
    @Override
    public void onStateChanged(int state, Object data) {
        switch (state) {
            case BtSocket.SocketListener.STATE_CONNECTED:
                if(data instanceof BluetoothDevice){
                    connectCallback.onConnected((BluetoothDevice)data);
                }
                break;
            case BtSocket.SocketListener.STATE_IDLE:
                connectCallback.onDisconnected();
                break;
            case BtSocket.SocketListener.STATE_ERROR:
                // connect tries dual-mode devices over RFCOMM first. When that socket fails, this
                // BLE connect to the same address is a second attempt, with this object as the
                // GATT callback. device is still set here from connect.
                if(device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)
                    BleManager.getInstance().connect(device.getAddress(),BluetoothManager.this);
                else
                    connectCallback.onConnectFailed(null, new RuntimeException("连接失败"));
                break;
            case BtSocket.SocketListener.MSG_RECEIVED:
            {
                if(pendingState == 1){
                    break;
                }
                // Formatting with %s gives the same text as String.valueOf(data), so a null
                // payload would arrive as the text "null".
                String msg = String.format("%s",data);
                receiveListener.onMessage(msg);
                break;
            }
        }
    }

    /**
     * FastBle calls this when a BLE connect begins. device stays null until onConnectSuccess sets
     * it, so the connection checks and sendMessage ignore it while the connect is pending.
     */
    @Override
    public void onStartConnect() {
        device = null;
        connectCallback.onReady();
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // A null channel counts as unusable. The link is then disconnected and reported as failed
        // instead of connected.
        gattHelper = GattChannel.fromGatt(bleDevice,gatt);
        if(gattHelper!=null){
            device = bleDevice.getDevice();
            connectCallback.onConnected(bleDevice.getDevice());
            // Notifications are registered only on this success path, after listeners already know
            // about the connection.
            registerNotify();
        }else {
            device = null;
            BleManager.getInstance().disconnect(bleDevice);
            SystemApplication.showToast("没有找到可用读写gatt服务");
            connectCallback.onConnectFailed(bleDevice.getDevice(), new RuntimeException("没有找到可用读写gatt服务"));
        }
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        device = null;
        // The FastBle error is passed on as "code:description" inside a RuntimeException.
        connectCallback.onConnectFailed(bleDevice.getDevice(), new RuntimeException(exception.getCode() + ":" + exception.getDescription()));
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        android.util.Log.d(TAG, String.format("onDisConnected: %s - %s",isActiveDisConnected,status));
        device = null;
        connectCallback.onDisconnected();
    }

    /**
     * Stops the three sources that startScan starts, in order: DiscoveryManager, classic adapter
     * discovery, then the FastBle scan. An exception skips the remaining steps and is ignored.
     */
    public void stopScan() {

        try {
            DiscoveryManager.getInstance().stopDiscovery(context);
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            BleManager.getInstance().cancelScan();
        }catch (Exception ignored){

        }
    }

    /**
     * btClient.close also posts STATE_IDLE, and onStateChanged turns that into a second
     * onDisconnected. The BLE disconnect can add a third through onDisConnected, so listeners must
     * accept repeated calls.
     */
    public void disconnect() {
        btClient.close();
        BleManager.getInstance().disconnectAllDevice();
        connectCallback.onDisconnected();
    }

    /**
     * Resets pendingState so socket lines are delivered again, and stops any scan. It then picks a
     * transport by type: classic and dual use an RFCOMM socket to the SPP UUID, LE uses FastBle,
     * and unknown types fail at once.
     */
    public void connect(BluetoothDevice bluetoothDevice,BluetoothStateListener receiveListener) {
        device = bluetoothDevice;
        pendingState = 0;
        this.receiveListener = receiveListener;
        BleManager.getInstance().getBluetoothAdapter().cancelDiscovery();
        BleManager.getInstance().cancelScan();
        switch (bluetoothDevice.getType()){
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                // btClient.connect runs the blocking socket connect on the calling thread. If
                // creating the socket throws, connect(null) fails inside BtSocket when it reads
                // the remote device. It then posts STATE_ERROR, and for dual devices that leads to
                // the BLE retry.
                try { btClient.connect(bluetoothDevice.createRfcommSocketToServiceRecord(BtSocket.SPP_UUID)); } catch (java.io.IOException e) { btClient.connect(null); }
                break;
            case BluetoothDevice.DEVICE_TYPE_LE:
                BleManager.getInstance().connect(bluetoothDevice.getAddress(),this);
                break;
            default:
                device = null;
                connectCallback.onConnectFailed(bluetoothDevice,new BleDeviceTypeUnknownException());
                break;
        }
    }

    public void init(Application context) {
        this.context=context;
    }

    /**
     * Only DEVICE_TYPE_CLASSIC counts here. A dual-mode device on the socket fails this check, so
     * setUpdateMode and sendOta2 refuse it.
     */
    public boolean isClassicConnected() {
        return device != null && isDeviceConnected(device) && device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }

    /**
     * Also clears a stale device, so a later sendMessage does nothing until connect is called
     * again.
     */
    public boolean checkConnection() {
        if(device == null || !isDeviceConnected(device)){
            device = null;
            return false;
        }else {
            return true;
        }
    }

    /**
     * For dual-mode devices the RFCOMM socket is checked first, then the BLE connection by
     * address. Unknown types fall through to the BLE check.
     */
    public boolean isDeviceConnected(BluetoothDevice device) {
        if(device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC){
            return btClient.isConnected(device);
        }else if(device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL){
            if(!btClient.isConnected(device)){
                return BleManager.getInstance().isConnected(device.getAddress());
            }else{
                return btClient.isConnected(device);
            }
        }else{
            return BleManager.getInstance().isConnected(device.getAddress());
        }
    }

    public void setConnectCallback(BluetoothScanListener callback) {
        this.connectCallback = callback;
    }

    /**
     * Switches BtSocket's reader between splitting text into lines and passing raw bytes to
     * OtaUpgrader.
     */
    public void setUpdateMode(boolean updating) throws Exception {
        if(!isClassicConnected())
            throw new RuntimeException("升级失败，蓝牙已断开");
        btClient.setUpdate(updating);
    }


    /**
     * If the adapter is off, it is only asked to enable and no scan starts, so the caller must
     * call again. Otherwise DiscoveryManager, the FastBle LE scan and classic discovery all run
     * together and report to callback.onDeviceFound2, so the same device can be reported more than
     * once. Only the end of the FastBle scan triggers onScanEnd.
     */
    public void startScan(Context context, final BluetoothConnectionListener callback) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!isBluetoothEnabled()) {
            bluetoothAdapter.enable();
        } else {
            DiscoveryManager.getInstance().stopDiscovery(context);

            try {
                bluetoothAdapter.cancelDiscovery();
                BleManager.getInstance().cancelScan();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            callback.onScanStart();
            DiscoveryManager.getInstance().startDiscovery(context, new BluetoothConnectionListener() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onDeviceFound2(BluetoothDevice bluetoothDevice) {
                    callback.onDeviceFound2(bluetoothDevice);
                }

                @Override
                public void onScanEnd() {
                }
            });
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onLeScan(BleDevice bleDevice) {
                    callback.onDeviceFound2(bleDevice.getDevice());
                }

                @Override
                public void onScanStarted(boolean success) {
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    callback.onScanEnd();
                }
            });
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * OTA data goes only over a classic socket link; otherwise this throws before anything is
     * sent.
     */
    public void sendOta2(byte[] data, Handler mHandler) throws  RuntimeException {
        if(!isClassicConnected())
            throw new RuntimeException("升级失败，蓝牙已断开");
        btClient.sendOta(data, mHandler);
    }

    /**
     * Does nothing when no device is connected. Dual-mode devices use the socket when it is
     * connected and GATT otherwise. The socket path adds "\r\n", while GATT gets the plain bytes
     * in the platform charset.
     */
    public void sendMessage(String msg) {
        if(device != null && isDeviceConnected(device)){
            if(device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC){
                btClient.sendMsg(msg);
            }else if(device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL){
                if(!btClient.isConnected(device)){
                    gattHelper.write(msg.getBytes(),writeCallback);
                }else{
                    btClient.sendMsg(msg);
                }
            }else{
                gattHelper.write(msg.getBytes(),writeCallback);
            }
        }
    }

    /**
     * Only logs write progress and failures; a failed GATT write is not reported to any listener.
     */
    public class WriteCallback extends BleWriteCallback {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            android.util.Log.e(TAG, String.format("onWriteSuccess: %s %s %s", current, total,justWrite.length));
        }

        @Override
        public void onWriteFailure(BleException exception) {
            android.util.Log.e(TAG, "onWriteFailure: "+exception);
        }
    }

    /**
     * Connection lifecycle events. onReady fires when a BLE connect starts, and onConnectFailed
     * may pass a null device when the socket connect fails.
     */
    public static interface BluetoothScanListener {
        void onConnected(BluetoothDevice btDevice);
        void onDisconnected();
        void onReady();
        void onConnectFailed(BluetoothDevice btDevice, Exception e);
    }

    // interface обратного вызова 来监听扫描结果
    public static interface BluetoothConnectionListener {
        void onScanStart();
        void onDeviceFound2(BluetoothDevice btDevice);
        void onScanEnd();
    }

    /**
     * onMessage receives each full socket line, each BLE line from LineDispatcher, and each
     * newline-ended BLE message built in registerNotify.
     */
    public static interface BluetoothStateListener {
        void onMessage(String data);
        void onError(BleException e);
    }
}
