/*
 * Hands out one RuleStore per accepted name, creating it on first request from the factory's cache
 * size, storage and executor, and tells registered listeners when a store is updated. Names
 * outside the given collection, apart from one fixed extra name, are rejected with
 * IllegalArgumentException.
 */
package com.bytedance.sdk.component.bridge;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class RuleStoreManager {

    private Set<RuleStoreListener> listeners = new HashSet<>();
    private Map<String, RuleStore> stores = new HashMap<>();

    private ScriptInjector2 factory;
    private Collection<String> names;

    public RuleStoreManager(ScriptInjector2 factory, Collection<String> names) {
        this.factory = factory;
        this.names = names;
    }

    public RuleStore getStore(String keyName) {
        if (names.contains(keyName) || TextUtils.equals(keyName, StringDecoder.decode("nunipA=="))) {
            // Passing null JSON makes a new store load its saved rules and leaves an existing
            // store as it is.
            return getOrCreateStore(keyName, null);
        }
        // The exception message includes the rejected key.
        throw new IllegalArgumentException(MessageFormatter.concat("", new StringBuilder(), keyName,
                ""));
    }

    public void addListener(RuleStoreListener listener) {
        listeners.add(listener);
    }

    private RuleStore getOrCreateStore(String key, JSONObject jsonObject) {
        RuleStore store = stores.get(key);
        if (store == null) {
            store = new RuleStore(key, factory.getCacheSize(),
                    factory.getStorage(),
                    factory.getExecutor(),
                    jsonObject);
            stores.put(key, store);
        } else {
            // Listeners are notified only when an existing store receives new JSON, not when a
            // store is first created.
            if (jsonObject != null) {
                store.update(jsonObject);
                for (RuleStoreListener listener : listeners) {
                    listener.onStoreUpdated();
                }
            }
        }
        return store;
    }

    public void removeListener(RuleStoreListener listener) {
        listeners.remove(listener);
    }

    public interface RuleStoreListener {
        void onStoreUpdated();
    }
}
