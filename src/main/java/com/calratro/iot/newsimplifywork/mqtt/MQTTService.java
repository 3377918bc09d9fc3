/*
 * Runs one MQTT client as a bound Android service: it connects to a broker, subscribes to a fixed
 * topic once the connect succeeds, and shows a Lora signal dialog when an incoming JSON payload
 * matches a stored value. onCreate builds and connects the client, onRebind and connectionLost
 * release it and build a new one, and onDestroy releases it. The client and topic are static, so
 * the static publish sends through whichever client the last initClient built. messageArrived uses
 * the activity given through setActivity as the preferences context and as the dialog's owner.
 */
package com.calratro.iot.newsimplifywork.mqtt;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.LoraNetVO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.common.SpUtils;
import app.ui.dialog.LoraSignalDialog;
import com.lxj.xpopup.XPopup;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTService extends Service {
    public static final String TAG = MQTTService.class.getSimpleName();

    private String serverUri = "tcp://broker.example:1883";
    private String username = "admin";
    private String password = "YOUR_MQTT_PASSWORD";
    /**
     * Rebuilt from the current time in every initClient, so each new client connects under a
     * different id.
     */
    private String clientId = "";
    /**
     * The same topic is used for the subscription and for publish.
     */
    private static String topic = "iotTcpDownThird";//订阅主题
    private MqttConnectOptions connectOptions;
    /**
     * Static so that publish can reach it without a service instance; each initClient replaces it.
     */
    private static MqttAndroidClient mqttClient;
    private BaseActivity activity;

    /**
     * The subscription is made here, after the asynchronous connect completes, at QoS 1.
     */
    private IMqttActionListener connectListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "连接成功 ");
            try {
                if (mqttClient != null) {
                    mqttClient.subscribe(topic, 1);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
        }
    };

    /**
     * A lost connection releases the static client and replaces it with a new one under a new
     * time-based clientId instead of reconnecting the old client.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            // 连接丢失后，一般在这里面进行重连
            releaseClient();
            MQTTService.this.initClient();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // subscribe后得到的消息会执行到这里面
            String mqttMessage = new String(message.getPayload());
            Log.i(TAG, "messageArrived:" + mqttMessage);
            Log.i(TAG, topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained());

            LoraNetVO loraNetVO;
            // Non-JSON payloads are logged and dropped; Gson returns null for an empty payload,
            // which the null check below skips.
            try {
                loraNetVO = new Gson().fromJson(mqttMessage, LoraNetVO.class);
            } catch (JsonSyntaxException e) {
                Log.i(TAG, "messageArrived: payload is not JSON");
                return;
            }
            if (loraNetVO != null) {
                // The dialog opens only when the stored value (default "0") equals the message's
                // getMn() and getCheck() is "1"; for example stored "A1", mn "A1" and check "0"
                // shows nothing.
                String sn = SpUtils.get(activity, "sp_agency_industry_type", "0");
                if (sn.equals(loraNetVO.getMn()) && "1".equals(loraNetVO.getCheck())) {
                    // The popup builder gets the application context, while the dialog itself gets
                    // the activity.
                    new XPopup.Builder(getApplicationContext())
                            .hasShadowBg(Boolean.TRUE)
                            .asCustom(new LoraSignalDialog(activity, loraNetVO))
                            .show();
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // publish后会执行到这里
        }
    };


    private void connect() {
        // Does nothing when already connected or when no network is reported; the result of the
        // connect arrives asynchronously in connectListener.
        if (!mqttClient.isConnected() && isNetworkAvailable()) {
            try {
                mqttClient.connect(connectOptions, null, connectListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }


    private void initClient() {
        // Two clients built in the same millisecond would share an id.
        clientId = "" + System.currentTimeMillis();
        // The client is created with this service as its context and the URI returned by
        // SystemApplication.brokerUri for serverUri.
        mqttClient = new MqttAndroidClient(this, com.calratro.iot.newsimplifywork.app.SystemApplication.brokerUri(serverUri), clientId);
        mqttClient.setCallback(mqttCallback);
        connectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscription between connects, which is why
        // onSuccess subscribes after every connect.
        connectOptions.setCleanSession(true);
        // Paho takes both values in seconds: 10 s to connect, 20 s keep-alive.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        connectOptions.setUserName(username);
        connectOptions.setPassword(password.toCharArray());
        connectOptions.setAutomaticReconnect(true);
        String json = "{\"terminal_uid\":\"" + clientId + "\"}";
        connect();
    }

    private void releaseClient() {
        if (mqttClient != null) {
            try {
                // Disconnects only a connected client; unregisterResources and close still run
                // when disconnect throws.
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttClient.unregisterResources();
            mqttClient.close();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available.
        if (info != null) {
            if (info.isAvailable()) {
                Log.i(TAG, "MQTT当前网络名称：" + info.getTypeName());
                return true;
            }
        }
        Log.i(TAG, "MQTT 没有可用网络");
        return false;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Log.d("ssssss", "onBind");
        // Each bind gets a new binder, and every one returns this same service.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initClient();
    }

    @Override
    public void onDestroy() {
        // Releases the client before the service itself is torn down.
        releaseClient();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // Each rebind releases the client and builds and connects another, replacing the static
        // reference.
        releaseClient();
        initClient();
    }

    /**
     * Lets code in the same process reach the service, for example to call setActivity.
     */
    public class LocalBinder extends Binder {

        public MQTTService getService() {
            // Return this instance so clients can call public methods
            return MQTTService.this;
        }
    }

    /**
     * 发布消息
     */
    public static void publish(String data) {
        // Sends on the subscribed topic, so under MQTT's usual delivery the broker also hands the
        // message back to this client's messageArrived.
        String topic = MQTTService.topic;
        // QoS 2 requests exactly-once delivery; the message is not retained by the broker.
        Integer qos = 2;
        boolean retained = false;
        try {
            // Payload bytes use the platform default charset, as does the decoding in
            // messageArrived.
            mqttClient.publish(topic, data.getBytes(), qos, retained);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
