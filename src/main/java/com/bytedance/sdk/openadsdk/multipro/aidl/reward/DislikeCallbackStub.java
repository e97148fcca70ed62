/*
 * Forwards a dislike-closed event to Binder listeners kept per bridge id. Registration stores a
 * one-listener RemoteCallbackList in a public static ConcurrentHashMap.
 * executeDisLikeClosedCallback looks the list up and calls onItemClickClosed when the event
 * matches. Unlike the app-open and full-screen stubs, a broadcast never removes or kills the list,
 * so it fires on every matching event until unregisterDisLikeClosedListener drops the entry.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.reward;

import app.measurement.StringDecoder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IDislikeClosedListener;

import java.util.concurrent.ConcurrentHashMap;

public class DislikeCallbackStub extends AdCallbackStub {

    private static volatile DislikeCallbackStub instance;

    public static DislikeCallbackStub getInstance() {
        if (instance == null) {
            synchronized (DislikeCallbackStub.class) {
                if (instance == null)
                    instance = new DislikeCallbackStub();
            }
        }
        return instance;
    }

    /**
     * Public, so code outside this class can read or change it; a registration under an existing
     * bridge id replaces the earlier list.
     */
    public static ConcurrentHashMap<String, RemoteCallbackList<IDislikeClosedListener>> callbackMap = new ConcurrentHashMap<>();

    @Override
    public synchronized void registerDisLikeClosedListener(String bridgeId, IDislikeClosedListener callbackListener) throws RemoteException {
        RemoteCallbackList<IDislikeClosedListener> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(callbackListener);
        callbackMap.put(bridgeId, remoteCallbackList);
    }

    @Override
    public void unregisterDisLikeClosedListener(String bridgeId) throws RemoteException {
        // Ignores null or empty ids, which also keeps a null key away from
        // ConcurrentHashMap.remove, since that call would throw on one.
        if(TextUtils.isEmpty(bridgeId)){
            return;
        }
        // Only removes the map entry; the RemoteCallbackList is not killed here.
        callbackMap.remove(bridgeId);
    }

    private synchronized void broadcastDislikeEvent(String bridgeId, String adEvent) {
        try {
            if (callbackMap == null) {
                return;
            }
            // A null bridgeId makes ConcurrentHashMap.get throw; the outer catch logs it and
            // nothing is dispatched.
            RemoteCallbackList<IDislikeClosedListener> remoteCallbackList = callbackMap.get(bridgeId);
            if (remoteCallbackList == null) {
                return;
            }
            int size = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < size; i++) {
                try {
                    IDislikeClosedListener listener = remoteCallbackList.getBroadcastItem(i);
                    if (listener != null) {
                        // Only one decoded event value leads to a call; any other value runs the
                        // broadcast without notifying anyone.
                        if (StringDecoder.decodeString("").equals(adEvent)) {
                            listener.onItemClickClosed();
                        }
                    }

                } catch (Throwable e) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
                }
            }
            remoteCallbackList.finishBroadcast();

        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adEvent + StringDecoder.decodeString(""), e);
        }
    }

    @Override
    public void executeDisLikeClosedCallback(String bridgeId, String adEvent) throws RemoteException {
        broadcastDislikeEvent(bridgeId, adEvent);
    }

}
