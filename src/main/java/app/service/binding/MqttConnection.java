/*
 * Binds an activity to the MQTTService. On connect, it unwraps the local binder, keeps the service
 * for getService and passes the activity to the service.
 */
package app.service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.mqtt.MQTTService;

public class MqttConnection implements ServiceConnection {
    private BaseActivity activity;
    private MQTTService service;

    public MqttConnection(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null until onServiceConnected has run.
     */
    public MQTTService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Cast the IBinder to the service's binder and get the MQTTService instance
        service = ((MQTTService.LocalBinder)binder).getService();
        // The activity is handed over at every connect, so the service always holds the activity
        // of this connection.
        service.setActivity(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
