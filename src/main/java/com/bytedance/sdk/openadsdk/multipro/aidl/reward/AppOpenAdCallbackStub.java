/*
 * Relays app-open ad interaction events to listeners registered over Binder, usually from another
 * process, keyed by a bridge id. A registration wraps one listener in a fresh RemoteCallbackList
 * and stores it in a static map used by the singleton. executeAppOpenAdCallback looks that list up
 * and maps the event string to one listener method. One particular event value also removes the
 * entry from the map before dispatch and kills the list afterwards, so later events for that
 * bridge id reach no one until it is registered again.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.reward;

import app.measurement.StringDecoder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IAppOpenAdInteractionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppOpenAdCallbackStub extends AdCallbackStub {

    /**
     * Created lazily; volatile so the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile AppOpenAdCallbackStub instance;

    public static AppOpenAdCallbackStub getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdCallbackStub.class) {
                if (instance == null)
                    instance = new AppOpenAdCallbackStub();
            }
        }
        return instance;
    }


    /**
     * Static and synchronized, with one list per bridge id; a new registration under an existing
     * id replaces the old list instead of adding to it.
     */
    private static Map<String, RemoteCallbackList<IAppOpenAdInteractionListener>> callbackMap = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAppOpenAdInteractionListener>>());

    @Override
    public synchronized void registerAppOpenAdListener(String bridgeId, IAppOpenAdInteractionListener callbackListener) throws RemoteException {
        RemoteCallbackList<IAppOpenAdInteractionListener> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(callbackListener);
        callbackMap.put(bridgeId, remoteCallbackList);
    }

    private synchronized void broadcastAdEvent(String bridgeId, String adEvent) {
        try {
            if (callbackMap == null) {
                return;
            }
            RemoteCallbackList<IAppOpenAdInteractionListener> remoteCallbackList = null;
            // One decoded event value takes the entry out of the map up front, so any event that
            // arrives after it finds nothing and returns early.
            if (StringDecoder.decodeString("").equals(adEvent)) {
                remoteCallbackList = callbackMap.remove(bridgeId);
            } else {
                remoteCallbackList = callbackMap.get(bridgeId);
            }
            if (remoteCallbackList == null) {
                return;
            }
            // beginBroadcast takes a snapshot of live callbacks and must be paired with
            // finishBroadcast below; dead remote listeners are not counted.
            int size = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < size; i++) {
                // The per-item catch logs a failing remote call and moves on to the next item, so
                // one broken listener does not stop the broadcast.
                try {
                    IAppOpenAdInteractionListener listener = remoteCallbackList.getBroadcastItem(i);
                    if (listener != null) {
                        if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdShow();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdClicked();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdSkip();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdTimeOver();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onDestroy();
                        }

                    }

                } catch (Throwable e) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
                }
            }

            // Must run before kill; only the event that removed the list from the map also kills
            // it, which unregisters its callbacks.
            remoteCallbackList.finishBroadcast();
            if (StringDecoder.decodeString("").equals(adEvent)) {
                remoteCallbackList.kill();
            }

        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
        }
    }

    @Override
    public void executeAppOpenAdCallback(String bridgeId, String adEvent) throws RemoteException {
        // Binder entry point; the event is dispatched synchronously on the calling thread.
        broadcastAdEvent(bridgeId, adEvent);
    }
}
