/*
 * A keyed publish/subscribe registry: listeners are grouped in one list per string key. Add,
 * remove and dispatch each post their work to TaskExecutor as a Runnable, and that Runnable locks
 * the EventBus instance while it touches the lists. Whether a listener added just before a
 * dispatch receives it depends on the order in which TaskExecutor runs the posted tasks. Calls
 * with a null or empty key are ignored, as are add and remove with a null listener.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import com.anythink.core.common.thread.TaskExecutor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {

    public static final String LOG_TAG = StringDecoder.decodeString("");

    /**
     * The per-key lists are plain ArrayLists; every access to them in this class happens inside
     * synchronized (EventBus.this), which the concurrent map alone does not provide.
     */
    public ConcurrentHashMap<String, List<EventListener>> listeners;

    private static volatile EventBus sInstance = null;

    private EventBus() {
        listeners = new ConcurrentHashMap<>();
    }

    public static EventBus getInstance() {
        if (sInstance == null) {
            synchronized (EventBus.class) {
                if (sInstance == null) {
                    sInstance = new EventBus();
                }
            }
        }
        return sInstance;
    }

    public interface EventListener {
        void onEvent(Object object);
    }

    public final synchronized void removeListener(final String key, final EventListener listener) {

        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus.this) {
                    List<EventListener> list = listeners.get(key);
                    if (list != null) {
                        // List.remove drops only the first matching occurrence, and a list emptied
                        // this way stays in the map.
                        list.remove(listener);
                    }
                }
            }
        });
    }

    public final synchronized void addListener(String key, final EventListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus.this) {
                    List<EventListener> list = listeners.get(key);
                    // The list for a key is created on its first add. Adding the same listener
                    // twice appends it twice, so it is then called twice per dispatch.
                    if (list == null) {
                        list = new ArrayList<>();
                        listeners.put(key, list);
                    }
                    list.add(listener);
                }
            }
        });
    }

    public final synchronized void dispatch(final String key, final Object data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Listeners run while the bus lock is held, so no other posted task can enter its
                // lock until every onEvent returns. If one onEvent throws, the loop stops and the
                // remaining listeners for that key are skipped.
                synchronized (EventBus.this) {
                    List<EventListener> list = listeners.get(key);
                    if (list == null) {
                        return;
                    }
                    for (EventListener eventListener : list) {
                        if (eventListener != null) {
                            eventListener.onEvent(data);
                        }
                    }
                }
            }
        });
    }
}
