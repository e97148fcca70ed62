/*
 * Tracks whether an output device is detected, in a static status that starts as UNKNOWN.
 * registerReceiver subscribes to one decoded broadcast action. Its receiver maps an int extra of 0
 * to NOT_DETECTED and 1 to UNKNOWN, and leaves the status unchanged for any other value.
 * getOutputDeviceStatus returns the stored status only when DeviceCategoryProvider reports CTV,
 * and returns UNKNOWN otherwise.
 */
package com.iab.omid.library.applovin.utils;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

public class OutputDeviceMonitor
{
    /**
     * Shared across all callers; it is written through setOutputDeviceStatus.
     */
    private static OutputDeviceStatus status;
    
    static {
        OutputDeviceMonitor.status = OutputDeviceStatus.UNKNOWN;
    }
    
    public static OutputDeviceStatus getOutputDeviceStatus() {
        // Outside CTV, the receiver's updates are still stored but never reported.
        if (DeviceCategoryProvider.getDeviceCategory() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return OutputDeviceMonitor.status;
    }
    
    public static void registerReceiver(@NonNull final Context context) {
        final IntentFilter intentFilter = new IntentFilter();
        final String decodeString = StringDecoder.decodeString("");
        intentFilter.addAction(decodeString);
        // Updates the stored status when the output device connection changes
        context.registerReceiver(new BroadcastReceiver() {
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();
                final String decodeString = StringDecoder.decodeString("");
                if (action != decodeString) {
                    return;
                }
                final String decodeString2 = StringDecoder.decodeString("");
                // A missing extra reads as -1, which matches neither branch below.
                final int intExtra = intent.getIntExtra(decodeString2, -1);
                if (intExtra == 0) {
                    setOutputDeviceStatus(OutputDeviceStatus.NOT_DETECTED);
                    return;
                }
                if (intExtra != 1) {
                    return;
                }
                setOutputDeviceStatus(OutputDeviceStatus.UNKNOWN);
            }
        }, intentFilter);
    }
    
    /**
     * Returns the value just stored, as the assignment expression yields it.
     */
    public static OutputDeviceStatus setOutputDeviceStatus(final OutputDeviceStatus status) {
        return OutputDeviceMonitor.status = status;
    }
}
