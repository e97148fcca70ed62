/*
 * Relays full-screen video ad events, such as show, close, bar click and destroy, to Binder
 * listeners keyed by a bridge id. registerFullVideoListener stores a one-listener
 * RemoteCallbackList in a static synchronized map. executeFullVideoCallback looks it up and calls
 * the listener method that matches the event string. One particular event value removes the entry
 * before dispatch and kills the list afterwards, which ends delivery for that bridge id until it
 * is registered again.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.reward;

import app.measurement.StringDecoder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoCallbackStub extends AdCallbackStub {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully built object.
     */
    private static volatile FullScreenVideoCallbackStub instance;

    public static FullScreenVideoCallbackStub getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoCallbackStub.class) {
                if (instance == null)
                    instance = new FullScreenVideoCallbackStub();
            }
        }
        return instance;
    }


    /**
     * One list per bridge id, shared through the static field; re-registering the same id replaces
     * the previous listener.
     */
    private static Map<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>> callbackMap = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>>());

    @Override
    public synchronized void registerFullVideoListener(String bridgeId, IFullScreenVideoAdInteractionListener callbackListener) throws RemoteException {
        RemoteCallbackList<IFullScreenVideoAdInteractionListener> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(callbackListener);
        callbackMap.put(bridgeId, remoteCallbackList);
    }

    private synchronized void broadcastFullVideoEvent(String bridgeId, String adEvent) {
        try {
            if (callbackMap == null) {
                return;
            }
            RemoteCallbackList<IFullScreenVideoAdInteractionListener> remoteCallbackList = null;
            // The terminating event value removes the entry at once, so events that arrive later
            // find no list and return.
            if (StringDecoder.decodeString("").equals(adEvent)) {
                remoteCallbackList = callbackMap.remove(bridgeId);
            } else {
                remoteCallbackList = callbackMap.get(bridgeId);
            }
            if (remoteCallbackList == null) {
                return;
            }
            // The snapshot from beginBroadcast must be released by finishBroadcast before another
            // broadcast can begin on this list.
            int size = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < size; i++) {
                // A failing remote listener is logged and skipped, and the loop goes on to the
                // rest.
                try {
                    IFullScreenVideoAdInteractionListener listener = remoteCallbackList.getBroadcastItem(i);
                    if (listener != null) {
                        // Unknown event values match no branch, and nothing is called for them.
                        if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdShow();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdClose();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onAdVideoBarClick();
                        } else if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onDestroy();
                        }
                    }

                } catch (Throwable e) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
                }
            }

            remoteCallbackList.finishBroadcast();
            // After finishBroadcast, the same event that removed the map entry kills the list and
            // unregisters its callbacks.
            if (StringDecoder.decodeString("").equals(adEvent)) {
                remoteCallbackList.kill();
            }

        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
        }
    }

    @Override
    public void executeFullVideoCallback(String bridgeId, String adEvent) throws RemoteException {
        broadcastFullVideoEvent(bridgeId, adEvent);
    }

}
