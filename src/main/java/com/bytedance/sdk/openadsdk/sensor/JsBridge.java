/*
 * Routes calls that arrive as a name plus a JSON body to handlers kept in a map, and returns each
 * handler's JSON reply to the caller. The constructor fills the map once. dispatch looks up a
 * name, runs its handler and returns the reply, or null for an unknown name or any thrown error.
 * Most handlers read from or forward to a host that is held only weakly, so each call checks it
 * again and falls back to null or an empty object once it is gone. Two sensor listeners push
 * accelerometer and gyroscope readings to the host as events after the matching handlers register
 * them, and unregisterSensors detaches both.
 */
package com.bytedance.sdk.openadsdk.sensor;

import app.measurement.StringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：作为jsbrigde的入口，完成注册、反注册、调用
 */

public class JsBridge {

    /**
     * Held weakly so this bridge does not keep the host alive. Every read goes through
     * resolveHost, which yields null once the host has been collected.
     */
    private WeakReference<BridgeHost> hostRef;
    /**
     * Filled only by registerHandlers during construction. A later put with an equal decoded key
     * replaces the earlier handler, so each key keeps the last handler registered under it.
     */
    private Map<String, Handler2> handlers = new HashMap<>();
    /**
     * Taken once from the host and held strongly, so the sensor handlers and unregisterSensors
     * still have a context to pass to SensorHelper after the weak host reference is cleared.
     */
    private Context context;

    /**
     * Sends each accelerometer reading to the host as one JSON event, using the three raw axis
     * values from event.values without conversion. The accelerometer start handler attaches it,
     * and its stop handler or unregisterSensors removes it.
     */
    private SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            int type = event.sensor.getType();
            // Events from any other sensor type are ignored.
            if (type != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            final BridgeHost host = resolveHost();
            // Readings that arrive after the host is collected are dropped, but the listener stays
            // registered until it is removed explicitly.
            if (host == null) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Any failure while building or sending the event is swallowed, so nothing is thrown
            // back into the sensor callback.
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), x);
                object.put(StringDecoder.decodeString(""), y);
                object.put(StringDecoder.decodeString(""), z);
                host.sendEvent(StringDecoder.decodeString(""), object);
            } catch (Throwable unused) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Same shape as the accelerometer listener, but it handles gyroscope events and converts the
     * values before sending.
     */
    private SensorEventListener gyroscopeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            int type = event.sensor.getType();
            if (type != Sensor.TYPE_GYROSCOPE) {
                return;
            }
            final BridgeHost host = resolveHost();
            if (host == null) {
                return;
            }
            // Gyroscope values arrive in radians per second and are sent as degrees per second, so
            // a reading of 1.0 becomes about 57.3.
            float x = (float) Math.toDegrees(event.values[0]);
            float y = (float) Math.toDegrees(event.values[1]);
            float z = (float) Math.toDegrees(event.values[2]);
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), x);
                object.put(StringDecoder.decodeString(""), y);
                object.put(StringDecoder.decodeString(""), z);
                host.sendEvent(StringDecoder.decodeString(""), object);
            } catch (Throwable unused) {
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The host must be non-null, because getContext is called on it directly. The handler map is
     * complete once the constructor returns, before dispatch can be called.
     */
    public JsBridge(BridgeHost host) {
        context = host.getContext();
        hostRef = new WeakReference<>(host);
        registerHandlers();
    }

    private BridgeHost resolveHost() {
        if (hostRef == null) {
            return null;
        } else {
            return hostRef.get();
        }
    }

    /**
     * Returns the host's Advertisement, or null when the host is gone. The click and interaction
     * handlers then skip forwarding.
     */
    private Advertisement resolveHostHandler() {
        BridgeHost host = resolveHost();
        if (host == null) {
            return null;
        }
        return host.getAdvertisement();
    }

    /**
     * Returns the map's live key view rather than a copy, so it follows any change to the map.
     */
    public Set<String> getHandlerNames() {
        return this.handlers.keySet();
    }

    /**
     * Each handler is stored under a decoded key. When the host is missing, some handlers return
     * null and others return an empty object, so callers must handle both.
     */
    private void registerHandlers() {
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) {
                BridgeHost host = resolveHost();
                if (host != null) {
                    return host.getTemplateInfo();
                }
                return null;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // Builds a description of the bridge: two fixed decoded pairs and the list of
                // registered handler names. When the host is present it adds app and device
                // details plus the host's extra key/value pairs.
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                object.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                JSONArray arr = new JSONArray();
                // Iterates over the full map at call time, so this handler's own key is included
                // in the list.
                for (String item : getHandlerNames()) {
                    arr.put(item);
                }
                object.put(StringDecoder.decodeString(""), arr);
                BridgeHost host = resolveHost();
                if (host != null) {
                    object.put(StringDecoder.decodeString(""), host.getAppName());
                    object.put(StringDecoder.decodeString(""), host.getAppVersion());
                    object.put(StringDecoder.decodeString(""), host.getDeviceModel());
                    object.put(StringDecoder.decodeString(""), host.getDeviceWidth());
                    object.put(StringDecoder.decodeString(""), host.getDeviceHeight());
                    Map<String, String> obj = host.getExtraInfo();
                    // Extra entries are written after the fixed fields, so an extra key equal to
                    // one of them overwrites it. If getExtraInfo returns null, the loop throws and
                    // dispatch returns null for the whole call.
                    for (String key : obj.keySet()) {
                        object.put(key, obj.get(key));
                    }
                }
                return object;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // Returns three fixed decoded pairs and reads neither the host nor args.
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                object.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                object.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return  object;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) {
                // Passes the caller's args unchanged to the advertisement's click callback. The
                // reply is always null.
                Advertisement host = resolveHostHandler();
                if (host == null) {
                    return null;
                }
                host.onClick(args);
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) {
                // Passes args unchanged to the advertisement's interaction callback. The reply is
                // always null.
                Advertisement host = resolveHostHandler();
                if (host == null) {
                    return null;
                }
                host.onInteraction(args);
                return null;
            }
        });


        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // When the host is missing this returns an empty object, unlike the template
                // handler, which returns null.
                BridgeHost host = resolveHost();
                if (host == null) {
                    return new JSONObject();
                }
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), host.getVisibility());
                return  object;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // Wraps the host's volume under one decoded key. A missing host gives an empty
                // object.
                BridgeHost host = resolveHost();
                if (host == null) {
                    return new JSONObject();
                }
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decodeString(""), host.getVolume());
                return object;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // Returns the host's own ad JSON as is, or an empty object when the host is gone.
                BridgeHost host = resolveHost();
                if (host == null) {
                    return new JSONObject();
                }
                return host.getAdInfo();
            }
        });



        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject object = new JSONObject();
                // The default rate code 2, which equals SensorManager.SENSOR_DELAY_UI, applies
                // when args is null or lacks the key. SensorHelper maps any code outside 0 to 3,
                // such as 7, to SENSOR_DELAY_UI.
                int frequencyType = 2;
                try {
                    if (args != null) {
                        frequencyType = args.optInt(StringDecoder.decodeString(""), 2);
                    }
                    // registerAccelerometer logs and swallows its own failures and returns
                    // silently on a null context. In those cases this handler still replies 0, and
                    // the catch below sees only errors thrown outside that call.
                    SensorHelper.registerAccelerometer(context, accelerometerListener, frequencyType);
                    object.put(StringDecoder.decodeString(""), 0);
                    return object;
                } catch (Throwable th) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                    // On error the reply carries -2 and the exception text instead of 0.
                    object.put(StringDecoder.decodeString(""), -2);
                    object.put(StringDecoder.decodeString(""), th.toString());
                }
                return object;
            }
        });



        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject object = new JSONObject();
                try {
                    // Removes the accelerometer listener. As with registration, SensorHelper
                    // swallows its own errors, so the reply is normally 0.
                    SensorHelper.unregisterSensorListener(context, accelerometerListener);
                    object.put(StringDecoder.decodeString(""), 0);
                    return object;
                } catch (Throwable th) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                    object.put(StringDecoder.decodeString(""), -2);
                    object.put(StringDecoder.decodeString(""), th.toString());
                }
                return object;
            }
        });

        // Same contract as the accelerometer start handler, but it attaches gyroscopeListener at
        // the requested rate code.
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject object = new JSONObject();
                int frequencyType = 2;
                try {
                    if (args != null) {
                        frequencyType = args.optInt(StringDecoder.decodeString(""), 2);
                    }
                    SensorHelper.registerGyroscope(
                            context, gyroscopeListener, frequencyType
                    );
                    object.put(StringDecoder.decodeString(""), 0);
                    return object;
                } catch (Throwable th) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                    object.put(StringDecoder.decodeString(""), -2);
                    object.put(StringDecoder.decodeString(""), th.toString());
                }
                return object;
            }
        });


        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject object = new JSONObject();
                try {
                    // Detaches only the gyroscope listener and leaves the accelerometer listener
                    // in place.
                    SensorHelper.unregisterSensorListener(context, gyroscopeListener);
                    object.put(StringDecoder.decodeString(""), 0);
                    return object;
                } catch (Throwable th) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                    object.put(StringDecoder.decodeString(""), -2);
                    object.put(StringDecoder.decodeString(""), th.toString());
                }
                return object;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                JSONObject object = new JSONObject();
                try {
                    // vibrate2 has no catch of its own, so a missing service or a permission error
                    // does reach this catch and produces -2.
                    SensorHelper.vibrate2(context);
                    object.put(StringDecoder.decodeString(""), 0);
                    return object;
                } catch (Throwable th) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
                    object.put(StringDecoder.decodeString(""), -2);
                    object.put(StringDecoder.decodeString(""), th.toString());
                }
                return object;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host != null) {
                    // Returns the host's status JSON directly, or null when the host is gone.
                    return host.getStatus();
                }
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host != null) {
                    // Asks the host to close itself. The reply is null either way.
                    host.close();
                }
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                // Accepts the call and does nothing. Its key still appears in the handler list.
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Requires both a live host and non-null args. It forwards one optional string
                // (null when absent) and one optional nested object, which may also be null.
                if (args == null) {
                    return null;
                }
                host.onEvent(
                        args.optString(StringDecoder.decodeString(""), null),
                        args.optJSONObject(StringDecoder.decodeString(""))
                );
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Forwards args, which may be null, to the host's state-change callback.
                host.onStateChanged(args);
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Forwards args unchanged to the host for reporting.
                host.reportEvent(args);
                return null;
            }
        });

        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Forwards args unchanged to the host's log sink.
                host.sendLog(args);
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Returns the host's current state JSON, or null when the host is gone.
                return host.getCurrentState();
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Tells the host that rendering has finished. No args are read.
                host.onRendered();
                return null;
            }
        });
        handlers.put(StringDecoder.decodeString(""), new Handler2() {
            @Override
            public JSONObject handle(JSONObject args) throws Throwable {
                BridgeHost host = resolveHost();
                if (host == null) {
                    return null;
                }
                // Forwards args unchanged as a message to the host.
                host.onMessage(args);
                return null;
            }
        });
    }

     /**
      * Returns null for an unknown name and for any throwable from a handler, which is logged. The
      * caller cannot tell these cases apart from a handler that legitimately returned null.
      */
     public JSONObject dispatch( String methodName, JSONObject  body) {
        try {
            Handler2 h = handlers.get(methodName);
            if (h == null) {
                return null;
            }
            return h.handle(body);
        } catch (Throwable ig) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ig);
            return null;
        }
     }
    /**
     * The system sensor service keeps registered listeners until they are removed, so without this
     * call readings keep arriving after the host is gone. Calling it when neither listener is
     * registered still goes through SensorHelper.
     */
    public void unregisterSensors() {
        SensorHelper.unregisterSensorListener(context, accelerometerListener);
        SensorHelper.unregisterSensorListener(context, gyroscopeListener);
    }


    /**
     * Contract for every bridge handler: it receives the caller's JSON body, which may be null,
     * and returns a reply or null. dispatch catches any throwable it raises.
     */
    public interface Handler2 {
        JSONObject handle(JSONObject args) throws Throwable;
    }
}
