/*
 * Singleton that holds whether tracking is enabled, the most recently added AdResultInfo, a list
 * of added items and the ActionReceiver. init stores the context and posts a task that runs only
 * once; the task queries a content provider for the enabled flag and registers the receiver when
 * the flag is true. addListener and removeListener do nothing until the flag is known to be true,
 * so calls made before the task finishes are dropped. ActionReceiver reads the current item and
 * the list through the static accessors at the end.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdResultInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Title: TrackingStateManager
 */
public final class TrackingStateManager {

    private static volatile TrackingStateManager instance;

    public BroadcastReceiver receiver;
    private Context context;

    private static final String actionKeyF = StringDecoder.decodeString("");
    private static final String actionKeyG = StringDecoder.decodeString("");
    private AdResultInfo currentItem;
    private CopyOnWriteArrayList<AdResultInfo> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final String actionA = StringDecoder.decodeString("");
    public static final String actionB = StringDecoder.decodeString("");
    public static final String actionC = StringDecoder.decodeString("");

    /**
     * Three states: null while the flag is unknown or could not be read, which getEnabledState
     * reports as -1, then 1 for true and 0 for false.
     */
    private volatile Boolean enabled;

    public final int getEnabledState() {
        if (enabled == null) {
            return -1;
        }
        return enabled ? 1 : 0;
    }

    public static TrackingStateManager getInstance() {
        if (instance == null) {
            synchronized (TrackingStateManager.class) {
                if (instance == null) {
                    instance = new TrackingStateManager();
                }
            }
        }
        return instance;
    }

    private TrackingStateManager() {
    }

    /**
     * Every call replaces the context, but the compareAndSet lets only the first task query and
     * register; the query itself reads SdkManager's app context, not ctx.
     */
    public final void init(Context ctx) {
        this.context = ctx;
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (initialized.compareAndSet(false, true)) {
                    try {
                        enabled = TrackingStateManager.queryEnabled();
                        registerReceiver();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    public final void addListener(AdResultInfo item) {
        if (enabled == null || item == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        // The newest item becomes the current one; the list does not reject duplicates, so adding
        // the same item twice stores it twice.
        this.currentItem = item;
        listeners.add(item);
    }

    public final void removeListener(AdResultInfo item) {
        try {
            if (enabled == null || item == null) {
                return;
            }
            if (!enabled) {
                return;
            }
            // The current item is cleared whichever item is removed, and remove drops only the
            // first equal entry from the list.
            this.currentItem = null;
            listeners.remove(item);
        } catch (Exception e) {
        }
    }

    private AdResultInfo getCurrentItem() {
        return currentItem;
    }

    /**
     * Registers only when the flag is true and a context is set; the three action constants are
     * passed through Codec.encode before being added to the filter.
     */
    private void registerReceiver() {
        try {
            if (enabled == null) {
                return;
            }
            if (!enabled) {
                return;
            }
            if (context == null) {
                return;
            }
            receiver = new ActionReceiver(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Codec.encode(actionA));
            intentFilter.addAction(Codec.encode(actionB));
            intentFilter.addAction(Codec.encode(actionC));
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable ignored) {
        }
    }

    /**
     * After unregistering, it clears the current item and the list and then sets the list to null,
     * so getListenersOf returns null from then on.
     */
    private void unregister(Context context) {

        if (receiver == null) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            context.unregisterReceiver(receiver);
        } catch (Throwable ignored) {
        }
        currentItem = null;
        listeners.clear();

        listeners = null;
        receiver = null;
        this.context = null;
    }

    public final static String providerUri = StringDecoder.decodeString("");
    private volatile static String cachedValue;

    public static Boolean queryEnabled() {
        return TrackingStateManager.queryProviderFlag();
    }

    /**
     * Returns null when there is no context or resolver, when the query fails, or when no row has
     * a matching value. Each row can override the result, so the last matching row wins.
     */
    private static Boolean queryProviderFlag() {
        Context context = SdkManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }

        Cursor cursor = null;
        Boolean queryEnable = null;
        try {
            cursor = contentResolver.query(Uri.parse(Codec.encode(providerUri)), null, null, null, null);
        } catch (Throwable ignored) {
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {

                try {
                    String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase(StringDecoder.decodeString(""))) {
                        if (value.equalsIgnoreCase(StringDecoder.decodeString("")) || value.equalsIgnoreCase(StringDecoder.decodeString(""))) {
                            // parseBoolean gives true only for text equal to "true" ignoring case,
                            // and false for any other text.
                            queryEnable = Boolean.parseBoolean(value);
                        }
                    }
                } catch (Throwable ignored) {
                }

                try {
                    //缓存一份查询到的值
                    cachedValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                } catch (Exception ignored) {
                }
            }
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        return queryEnable;
    }

    /**
     * Returns "" when nothing has been cached or formatting fails; otherwise the cached value is
     * formatted into a pattern.
     */
    public static String getQueriedValue() {
        try {
            if (cachedValue == null) {
                return "";
            }
            return String.format(StringDecoder.decodeString(""), cachedValue);
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static AdResultInfo getCurrentItemOf(TrackingStateManager instance) {
        return instance.getCurrentItem();
    }

    public static void registerReceiverOn(TrackingStateManager instance) {
        instance.registerReceiver();
    }

    public static AtomicBoolean getInitializedOf(TrackingStateManager instance) {
        return instance.initialized;
    }

    /**
     * Sets the flag directly, bypassing the provider query, and returns the value given.
     */
    public static Boolean setEnabled(TrackingStateManager instance, Boolean enabled) {
        instance.enabled = enabled;
        return enabled;
    }

    /**
     * Returns the raw list object, not a copy, so callers see later changes to it.
     */
    public static CopyOnWriteArrayList getListenersOf(TrackingStateManager instance) {
        return instance.listeners;
    }
}
