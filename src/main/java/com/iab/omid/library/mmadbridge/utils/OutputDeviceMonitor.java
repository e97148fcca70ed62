/*
 * Holds the output-device status in one static field that a broadcast receiver writes and
 * getStatus reads. startMonitoring registers a receiver for a decoded action; an int extra of 0
 * sets NOT_DETECTED and 1 sets UNKNOWN, and a missing extra defaults to -1. getStatus returns the
 * stored value only when the device category is CTV and UNKNOWN otherwise, so the receiver's
 * updates are visible only on that category.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.DeviceCategory;
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus;

public class OutputDeviceMonitor {
    private static OutputDeviceStatus currentStatus = OutputDeviceStatus.UNKNOWN;

        public static OutputDeviceStatus getStatus() {
        if(Advertisement.getDeviceCategory() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        } else {
            return currentStatus;
        }
    }

                /**
                 * Returns the state it stored, so callers can use the assignment's value directly.
                 */
                public static OutputDeviceStatus setStatus(OutputDeviceStatus state) {
        currentStatus = state;
        return state;
    }

                    /**
                     * Each call registers another receiver with the given context.
                     */
                    public static void startMonitoring(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decodeString(""));
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again inside the receiver before the extra is read.
                if(StringDecoder.decodeString("").equals(intent.getAction())) {
                    int state = intent.getIntExtra(StringDecoder.decodeString(""), -1);
                    // Any other extra value leaves the status unchanged
                    switch(state) {
                        case 1:
                            OutputDeviceMonitor.setStatus(OutputDeviceStatus.UNKNOWN);
                            break;
                        case 0:
                            OutputDeviceMonitor.setStatus(OutputDeviceStatus.NOT_DETECTED);
                            break;
                    }
                }
            }
        }, intentFilter);
    }
}
