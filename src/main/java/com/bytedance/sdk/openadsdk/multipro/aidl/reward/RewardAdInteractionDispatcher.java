/*
 * Routes reward-video ad events, arriving through the AdCallbackStub base, to listeners registered
 * from other processes. A caller first registers a listener under a key. Later it calls
 * executeRewardVideoCallback with that key and a method name. The dispatcher then looks up the
 * key's RemoteCallbackList in a process-wide map and invokes the matching listener method on each
 * broadcast item. The map is static and shared through the single instance, and both registration
 * and dispatch are synchronized on that instance.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.reward;

import app.measurement.StringDecoder;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频的回调类
 */
public class RewardAdInteractionDispatcher extends AdCallbackStub {

    /**
     * Maps each key to its callback list. The synchronized wrapper guards single map operations,
     * while the synchronized methods below keep a registration and a dispatch from interleaving.
     */
    private static Map<String, RemoteCallbackList<IRewardAdInteractionListener>> listeners =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RewardAdInteractionDispatcher instance;

    public static RewardAdInteractionDispatcher getInstance() {
        if (instance == null) {
            synchronized (RewardAdInteractionDispatcher.class) {
                if (instance == null) {
                    instance = new RewardAdInteractionDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void registerRewardVideoListener(String key,
            IRewardAdInteractionListener listener)
            throws RemoteException {


        // A new list is created on every call, so registering again under the same key replaces
        // the previous list rather than adding to it; each key therefore holds one listener.
        RemoteCallbackList<IRewardAdInteractionListener>
                callbackList = new RemoteCallbackList<>();
        callbackList.register(listener);
        listeners.put(key, callbackList);
    }

    @Override
    public void executeRewardVideoCallback(String threadFlag,
            String methodName, boolean isVerify, int rewardAmount, String rewardName, int errorCode,
            String errorMsg)
            throws RemoteException {
        dispatchCallback(threadFlag, methodName, isVerify, rewardAmount, rewardName, errorCode,
                errorMsg);
    }

    private synchronized void dispatchCallback(String threadFlag, String methodName,
            boolean isVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        try {

            if (listeners == null) {
                return;
            }

            // For one specific method name the entry is removed from the map as it is read, so
            // that key gets no later events; for any other name the entry stays in place.
            RemoteCallbackList<IRewardAdInteractionListener> callbackList =
                    StringDecoder.decodeString("").equals(methodName) ?
                            listeners.remove(threadFlag) : listeners.get(threadFlag);

            if (callbackList == null) {
                return;
            }

            // beginBroadcast takes a snapshot of the registered callbacks and must be paired with
            // finishBroadcast below before another broadcast on this list can start.
            final int N = callbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                // Each listener call has its own try, so a failure in one remote listener is
                // logged and the loop goes on to the rest.
                try {
                    IRewardAdInteractionListener listener = callbackList.getBroadcastItem(i);
                    if (listener != null) {
                        if (StringDecoder.decodeString("").equals(methodName)) {
                            listener.onAdShow();
                        } else if (StringDecoder.decodeString("").equals(methodName)) {
                            listener.onAdClose();
                        } else if (StringDecoder.decodeString("").equals(methodName)) {
                            listener.onAdVideoBarClick();
                        } else if (StringDecoder.decodeString("").equals(methodName)) {
                            listener.onRewardVerify(isVerify, rewardAmount, rewardName, errorCode,
                                    errorMsg);
                        } else if (StringDecoder.decodeString("").equals(methodName)) {
                            listener.onDestroy();
                        }

                    }
                } catch (Throwable t) {
                    Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + methodName
                            + StringDecoder.decodeString(""), t);
                }
            }
            callbackList.finishBroadcast();

            // Only for this one method name is the list killed, which unregisters its callbacks;
            // it runs after finishBroadcast so the open broadcast is closed first.
            if (StringDecoder.decodeString("").equals(methodName)) {
                callbackList.kill();
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + methodName
                    + StringDecoder.decodeString(""), e);
        }
    }

}
