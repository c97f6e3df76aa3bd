/*
 * Reacts to system Bluetooth adapter state broadcasts for a BleManager, reading and writing its
 * restart flags and running every follow-up on its handler. When the adapter turns off and a
 * restart was requested but not yet scheduled, it re-enables the adapter ten seconds later. When
 * the adapter comes on, it clears the request and calls onAdapterEnabled after one second. While
 * the adapter is turning off, it posts onAdapterTurningOff.
 */
package com.norvevik.mobileaccesscore;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BleManager owner;

    BluetoothStateReceiver(BleManager controller) {
        this.owner = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The codes are BluetoothAdapter's STATE_OFF (10), STATE_ON (12) and STATE_TURNING_OFF
        // (13). A broadcast without the extra defaults to 10 and is handled as off.
        switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10)) {
            case 10:
                OpenpathLogging.v("bluetooth adapter off");
                if (this.owner.adapterRestartRequested && !this.owner.adapterRestartScheduled) {
                    this.owner.adapterRestartScheduled = true;
                    this.owner.handler.postDelayed(new Runnable() {
                        public void run() {
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (bluetoothAdapter != null) {
                                OpenpathLogging.v("starting bluetooth adapter");
                                bluetoothAdapter.enable();
                            }
                        }
                    }, 10000);
                    return;
                }
                return;
            case 12:
                OpenpathLogging.v("bluetooth adapter on");
                this.owner.adapterRestartRequested = false;
                this.owner.handler.postDelayed(new Runnable() {
                    public void run() {
                        owner.onAdapterEnabled();
                    }
                }, 1000);
                return;
            case 13:
                OpenpathLogging.v("bluetooth adapter is turning off");
                this.owner.handler.post(new Runnable() {
                    public void run() {
                        owner.onAdapterTurningOff();
                    }
                });
                return;
            default:
                return;
        }
    }
}
