/*
 * Holds one process-wide output device status, which a broadcast receiver updates. getStatus
 * reports it only when a_2.a() returns DeviceCategory.CTV. registerStatusReceiver must run before
 * the status can leave UNKNOWN. Each matching intent maps extra 0 to NOT_DETECTED and 1 to
 * UNKNOWN.
 */
package com.iab.omid.library.ironsrc.utils;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.ironsrc.adsession.DeviceCategory;
import com.iab.omid.library.ironsrc.adsession.OutputDeviceStatus;

public class OutputDeviceManager {
    private static OutputDeviceStatus currentStatus = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus getStatus() {
        // For any other category the result is UNKNOWN, whatever the receiver has stored.
        return a_2.a() != DeviceCategory.CTV ? OutputDeviceStatus.UNKNOWN : currentStatus;
    }

    public static OutputDeviceStatus setStatus(OutputDeviceStatus status) {
        currentStatus = status;
        return status;
    }

    public static void registerStatusReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(StringDecoder.decodeString(""));
        context.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (StringDecoder.decodeString("").equals(intent.getAction())) {
                    // A missing extra yields -1, which matches neither branch and leaves the
                    // status unchanged.
                    int state = intent.getIntExtra(StringDecoder.decodeString(""), -1);
                    if (state == 0) {
                        OutputDeviceManager.setStatus(OutputDeviceStatus.NOT_DETECTED);
                    } else if (state == 1) {
                        OutputDeviceManager.setStatus(OutputDeviceStatus.UNKNOWN);
                    }
                }
            }
        }, filter);
    }
}
