/*
 * The app's com.calratro.iot.newsimplifywork.bt.BtReceiver (written from
 * DeviceInfoActivity and BluetoothFragment): registers itself on the given context for
 * BluetoothAdapter.ACTION_STATE_CHANGED (the screens unregister it in onDestroy). When the adapter
 * turns on it calls the activity's onBluetoothEnabled() and posts the sticky EventBus
 * Record("event_bluetooth_open"); when it turns off, onBluetoothDisabled() and
 * Record("event_bluetooth_close").
 */
package com.calratro.iot.newsimplifywork.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;

import org.greenrobot.eventbus.EventBus;

import app.event.Record;

public class BtReceiver extends BroadcastReceiver {

    public static final String EVENT_BLUETOOTH_OPEN = "event_bluetooth_open";
    public static final String EVENT_BLUETOOTH_CLOSE = "event_bluetooth_close";

    private final BaseBluetoothActivity activity;

    public BtReceiver(Context context, BaseBluetoothActivity activity) {
        this.activity = activity;
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            if (activity != null) {
                activity.onBluetoothEnabled();
            }
            EventBus.getDefault().postSticky(new Record(EVENT_BLUETOOTH_OPEN));
        } else if (state == BluetoothAdapter.STATE_OFF) {
            if (activity != null) {
                activity.onBluetoothDisabled();
            }
            EventBus.getDefault().postSticky(new Record(EVENT_BLUETOOTH_CLOSE));
        }
    }
}
