/*
 * Process-wide map from a string key to a ShowListener, so a listener can later be looked up by
 * its key alone. The single instance comes from a holder class that the JVM loads lazily.
 */
package com.anythink.basead.listener;

import com.anythink.basead.model.KeyValuePair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShowListenerRegistry {
    public static final String TAG = "c";
    /**
     * Plain HashMap, and each entry stays until unregister is called with the same key.
     */
    private Map<String, ShowListener> listeners = new HashMap<>(2);
    public static final class Holder {
        private static final ShowListenerRegistry INSTANCE = new ShowListenerRegistry();

        private Holder() {
        }

        public static ShowListenerRegistry getInstance() {
            return INSTANCE;
        }
    }

    private ShowListenerRegistry() {
    }

    public static ShowListenerRegistry getInstance() {
        return Holder.getInstance();
    }

    /**
     * Registering again with the same key replaces the earlier listener.
     */
    public final void register(String key, ShowListener listener) {
        listeners.put(key, listener);
    }

    public final ShowListener get(String key) {
        return listeners.get(key);
    }

    public final void unregister(String key) {
        listeners.remove(key);
    }

    public interface ShowListener extends Serializable {
        void onAdShow();

        void onVideoAdPlayStart();

        void onVideoAdPlayEnd();

        void onVideoAdReward();

        void onAdClosed();

        void onShowFailed(KeyValuePair KeyValuePair);

        void onAdClick(AdClickInfo adClickInfo);

        void onDeeplinkCallback(boolean isSuccess);
    }
}
