/*
 * Wraps the system sensor service to register and remove sensor listeners, and triggers a short
 * vibration. One SensorManager is looked up lazily and cached in a static field shared by every
 * caller. The register and unregister methods return silently on a null listener or context and
 * log any failure instead of throwing, while the vibration method lets its errors propagate.
 */
package com.bytedance.sdk.openadsdk.sensor;

import app.measurement.StringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * @description：获取传感器相关
 */

public class SensorHelper {
    /**
     * Shared by all callers once set. The context passed on the first lookup decides which service
     * instance is kept.
     */
    private static SensorManager sensorManager;

    private static SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            // The field is checked again inside the class lock, so two threads racing on first use
            // store a single lookup result.
            synchronized (SensorHelper.class) {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context.getSystemService(StringDecoder.decodeString(""));
                }
            }
        }
        return sensorManager;
    }

    /**
     * Passes through the four SensorManager delay codes 0 to 3 (fastest, game, UI, normal). Any
     * other value, for example 5 or -1, becomes SENSOR_DELAY_UI.
     */
    private static int checkSamplingRate(int rate){
        if(rate == 0 || rate == 1 || rate == 2 || rate == 3){
            return rate;
        }else{
            return SensorManager.SENSOR_DELAY_UI;
        }
    }

    public static void registerAccelerometer(
            Context context, SensorEventListener listener, int frequencyType
    ) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Any throwable from the manager lookup or the registration is logged rather than thrown,
        // so callers see no error.
        try {
            SensorManager manager = getSensorManager(context);
            manager.registerListener(listener,
                    manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    checkSamplingRate(frequencyType)
            );
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
    }

    public static void unregisterSensorListener(Context context, SensorEventListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            SensorManager manager = getSensorManager(context);
            // The one-argument form removes the listener from every sensor it is attached to.
            manager.unregisterListener(listener);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
    }

    public static void registerGyroscope(
            Context context, SensorEventListener listener, int frequencyType
    ) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            SensorManager manager = getSensorManager(context);
            manager.registerListener(
                    listener,
                    manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    checkSamplingRate(frequencyType)
            );
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
    }

    /**
     * Vibrates for 300 milliseconds. Unlike the methods above it has no catch, so a missing
     * vibrator service or a permission error reaches the caller.
     */
    public static void vibrate2(Context context) {
        if (context == null) {
            return;
        }
        ((Vibrator) context.getSystemService(StringDecoder.decodeString(""))).vibrate(300);
    }

}
