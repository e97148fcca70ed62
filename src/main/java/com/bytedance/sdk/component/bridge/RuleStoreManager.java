package com.bytedance.sdk.component.bridge;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class RuleStoreManager {

    private Set<RuleStoreListener> listeners;
    private Map<String, RuleStore> stores;

    private ScriptInjector2 factory;
    private Collection<String> names;

    public RuleStore getStore(String keyName) {
        if (names.contains(keyName) || TextUtils.equals(keyName, StringDecoder.decode("nunipA=="))) {
            return getOrCreateStore(keyName, null);
        }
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
            if (jsonObject != null) {
                store.update(jsonObject);
            }
        }
        return store;
    }

    public void removeListener(RuleStoreListener listener) {
        listeners.remove(listener);
    }

    public interface RuleStoreListener {}
}
