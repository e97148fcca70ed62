/*
 * Process-wide singleton holding device and app identifiers, contexts and status fields for the
 * SDK. Setters mirror non-empty strings to SharedPreferences, and getters fall back to the stored
 * value when the in-memory field is empty. startFetch seeds a status JSON, may pre-cache a stored
 * identifier, then launches AdIdFetchTask on a new thread. That task reads the application context
 * through getContextOf and writes results back through saveAdvertisingId. The nested
 * OaidServiceFetcher binds to a remote service, reads an OAID over raw Binder transactions, and
 * must run off the main thread.
 */
package com.mbridge.msdk.foundation.controller;

import decoder.Strings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityManager;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;
import com.mbridge.msdk.foundation.tools.StringValidator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoManager {
    private int status;
    private static DeviceInfoManager instance;
    private int mode = 0;
    private String advertisingId;
    private String cachedToken;
    private String cachedIdentifier;
    /**
     * This is a strong reference used for every preference read and write and by the fetch task;
     * while it is null, those steps are skipped.
     */
    private Context context;
    private WeakReference<Activity> activityRef;
    /**
     * This weak context is separate from the context field; it is set by setContext and may be
     * cleared by clearContextIfActivity.
     */
    private WeakReference<Context> contextRef;
    private JSONObject statusJson;
    private String pendingValue;
    private int state;
    /**
     * When true, startFetch returns at once and does nothing.
     */
    private boolean disabled = false;

    private DeviceInfoManager() {
    }

    /**
     * These static accessors let AdIdFetchTask read private fields of the instance it was given.
     */
    public static Context getContextOf(DeviceInfoManager manager) {
        return manager.context;
    }

    public static String getAdvertisingIdOf(DeviceInfoManager manager) {
        return manager.advertisingId;
    }

    public final Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * Prefers the in-memory value, otherwise reads the stored one with emptyString as default. It
     * returns emptyString rather than null when there is no context or when any exception,
     * including a failed String cast, occurs.
     */
    public final String getAdvertisingId() {
        try {
            if (!TextUtils.isEmpty(advertisingId)) {
                return advertisingId;
            }

            Context ctx = context;
            if (ctx != null) {
                return (String) SharedPreferencesUtils.getValue(
                        ctx,
                        Strings.decodeString(""),
                        emptyString
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyString;
    }

    /**
     * Unlike getAdvertisingId, this returns null when there is no context and has no try block, so
     * a non-String stored value throws ClassCastException to the caller.
     */
    public final String getCachedToken() {
        if (!TextUtils.isEmpty(cachedToken)) {
            return cachedToken;
        }
        Context ctx = context;
        if (ctx != null) {
            return (String) SharedPreferencesUtils.getValue(
                    ctx,
                    Strings.decodeString(""),
                    emptyString
            );
        }
        return null;
    }

    /**
     * This behaves like getCachedToken: it returns null without a context and does not catch a
     * failed cast.
     */
    public final String getCachedIdentifier() {
        if (!TextUtils.isEmpty(cachedIdentifier)) {
            return cachedIdentifier;
        }
        Context ctx = context;
        if (ctx != null) {
            return (String) SharedPreferencesUtils.getValue(
                    ctx,
                    Strings.decodeString(""),
                    emptyString
            );
        }
        return null;
    }

    public final WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public final String getPackageName() {
        String pkg = null;
        try {
            Context ctx = context;
            if (ctx != null) {
                pkg = ctx.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }

    /**
     * Null or empty tokens are ignored entirely, so the previous in-memory value stays;
     * setCachedIdentifier instead clears the field.
     */
    public final void setCachedToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                cachedToken = token;
                Context ctx = context;
                if (ctx != null) {
                    SharedPreferencesUtils.putValue(
                            ctx,
                            Strings.decodeString(""),
                            token
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setActivityRef(WeakReference<Activity> ref) {
        activityRef = ref;
    }

    public final void setStatus(int i) {
        status = i;
    }

    /**
     * The field is always overwritten, but only non-empty values are persisted. Clearing it with
     * null or "" therefore makes getCachedIdentifier return the older stored value.
     */
    public final void setCachedIdentifier(String token) {
        try {
            cachedIdentifier = token;
            if (!TextUtils.isEmpty(token)) {
                Context ctx = context;
                if (ctx != null) {
                    SharedPreferencesUtils.putValue(
                            ctx,
                            Strings.decodeString(""),
                            token
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setContext(Context context) {
        // getContext returns null once this referent is collected or cleared.
        contextRef = new WeakReference(context);
    }

    public final void setState(int s) {
        state = s;
    }

    /**
     * This matches by class name rather than by instance, so an activity of the same class as the
     * held context clears the weak reference. Held contexts that are not Activities are left
     * alone.
     */
    public final void clearContextIfActivity(Activity activity) {
        if (activity != null) {
            try {
                String targetName = activity.getClass().getName();
                if (contextRef != null) {
                    Context ctx = (Context) contextRef.get();
                    if (ctx instanceof Activity) {
                        Activity currentActivity = (Activity) ctx;
                        if (currentActivity.getClass().getName().equals(targetName)) {
                            contextRef.clear();
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtils.d(emptyString, t.getMessage());
            }
        }
    }

    public final void setAppContext(Context context) {
        this.context = context;
    }

    /**
     * As with setCachedIdentifier, an empty id clears the field but not storage, so
     * getAdvertisingId then falls back to the stored value.
     */
    public final void setAdvertisingId(String id) {
        try {
            advertisingId = id;
            if (!TextUtils.isEmpty(id)) {
                Context ctx = context;
                if (ctx != null) {
                    SharedPreferencesUtils.putValue(
                            ctx,
                            Strings.decodeString(""),
                            id
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final void setPendingValue(String value) {
        try {
            pendingValue = value;
            if (!TextUtils.isEmpty(value)) {
                Context ctx = context;
                if (ctx != null) {
                    SharedPreferencesUtils.putValue(
                            ctx,
                            Strings.decodeString(""),
                            value
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This resets statusJson, may copy a stored identifier into AppInfoUtils so one is available
     * before the background fetch finishes, and then starts AdIdFetchTask. Each step catches its
     * own exceptions, so a failure in the first two still reaches the thread start.
     */
    public final void startFetch(InitCallback callback, Handler handler) {
        if (disabled) return;

        try {
            statusJson = new JSONObject();
            statusJson.put(Strings.decodeString(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String key = Strings.decodeString("");
            String sp = Strings.decodeString("");

            // The key doubles as the default value, so getting the key back means nothing was
            // stored; the check below rejects that case.
            Object cached = SharedPreferencesUtils.getValue(context, sp, key);
            if (cached != null && cached instanceof String) {
                String cachedStr = (String) cached;
                if (StringValidator.isValid(cachedStr) && !key.equals(cachedStr)) {
                    if (AuthorityManager.isAuthorized()) {
                        if (AuthorityManager.getInstance().checkAuthority(Strings.decodeString(""))) {
                            AppInfoUtils.cacheAdvertisingId(cachedStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call starts a new unpooled thread, so repeated calls run fetches concurrently.
        new Thread(new AdIdFetchTask(this, handler)).start();
    }

    public final int getState() {
        return state;
    }

    public final Context getAppContext() {
        return context;
    }

    public final int getMode() {
        return mode;
    }

    public final JSONObject getStatusJson() {
        return statusJson;
    }

    public final void setStatusJson(JSONObject json) {
        statusJson = json;
    }

    /**
     * Serves as the default for preference reads, the fallback return value and the log tag.
     */
    public static final String emptyString = "";

    /**
     * This writes straight to preferences without touching the advertisingId field, so
     * getAdvertisingId sees the value only while that field is empty. Values rejected by
     * StringValidator are not stored.
     */
    public static void saveAdvertisingId(DeviceInfoManager manager, String adId) {
        try {
            if (StringValidator.isValid(adId)) {
                SharedPreferencesUtils.putValue(
                        manager.context,
                        Strings.decodeString(""),
                        adId
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is an inner class, so it is created through an instance, as in outer.new
     * OaidServiceFetcher().
     */
    public final class OaidServiceFetcher {
        public final class BinderWaiter implements ServiceConnection {
            /**
             * The capacity-one queue hands the binder from the connection callback to the worker
             * thread blocked in awaitBinder.
             */
            private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);
            public boolean bound = false;

            private BinderWaiter() {
            }

            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                // An interruption while queuing is swallowed, which leaves the waiter without a
                // binder.
                try {
                    this.binderQueue.put(service);
                } catch (InterruptedException inter) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }

            /**
             * The waiter is one-shot: a second call throws IllegalStateException. take blocks with
             * no timeout until onServiceConnected delivers a binder.
             */
            public final IBinder awaitBinder() throws InterruptedException {
                if (this.bound) {
                    throw new IllegalStateException();
                } else {
                    this.bound = true;
                    return (IBinder) this.binderQueue.take();
                }
            }
        }

        /**
         * Holds the pair returned by fetch; only the OAID has an accessor.
         */
        public final class OaidResult {
            private final String oaid;
            private final boolean limitAdTracking;

            public OaidResult(String oaid, boolean limitAdTracking) {
                this.oaid = oaid;
                this.limitAdTracking = limitAdTracking;
            }

            public final String getOaid() {
                return this.oaid;
            }
        }

        /**
         * A hand-written Binder client: each call writes the interface token, transacts by code,
         * checks the reply's exception header, then reads the result.
         */
        public final class OaidServiceProxy implements IInterface {
            private IBinder binder;

            public OaidServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            /**
             * Uses transaction code 1. Any failure, including a remote exception, is printed and
             * yields null, so RemoteException never escapes despite the signature. Both parcels
             * are recycled in finally.
             */
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    data.writeInterfaceToken(Strings.decodeString(""));

                    this.binder.transact(1, data, reply, 0);

                    reply.readException();

                    result = reply.readString();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Uses transaction code 2 and sends the flag as int 1 or 0. A nonzero reply int means
             * true, and any failure yields false.
             */
            public final boolean isLimitAdTracking(boolean extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ret = false;
                try {
                    data.writeInterfaceToken(Strings.decodeString(""));
                    data.writeInt(extra ? 1 : 0);

                    this.binder.transact(2, data, reply, 0);

                    reply.readException();

                    ret = reply.readInt() != 0;
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
        }

        /**
         * Order matters here. It checks the thread first, because onServiceConnected arrives on
         * the main thread and a blocking take there could never be satisfied. It then checks that
         * the service package is installed and binds. It reads the OAID and the limit flag, and
         * unbinds in finally.
         */
        public final OaidResult fetch(Context context) throws Exception {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(Strings.decodeString(""));
            }

            try {
                // When the package is absent, getPackageInfo throws NameNotFoundException, which
                // is rethrown unchanged so AdIdFetchTask's catch handles it.
                context.getPackageManager().getPackageInfo(Strings.decodeString(""), 0);
            } catch (Exception e) {
                throw e;
            }

            BinderWaiter waiter = new BinderWaiter();
            Intent serviceIntent = new Intent(Strings.decodeString(""));
            serviceIntent.setPackage(Strings.decodeString(""));

            boolean bound = context.bindService(serviceIntent, waiter, Context.BIND_AUTO_CREATE);
            if (!bound) {
                // No unbind is done on this path because the bind did not succeed.
                throw new IOException(Strings.decodeString(""));
            }

            try {
                IBinder binder = waiter.awaitBinder();
                OaidServiceProxy proxy = new OaidServiceProxy(binder);

                String oaid = proxy.getOaid();
                boolean limitAdTracking = proxy.isLimitAdTracking(true);

                return new OaidResult(oaid, limitAdTracking);
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs after every successful bind, including when awaitBinder or a proxy call
                // throws.
                context.unbindService(waiter);
            }
        }
    }

    /**
     * Lazy creation is synchronized so that concurrent first calls share one instance, and the
     * private constructor makes this the only way to get one.
     */
    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public interface InitCallback {
    }

    public static List<String> stringList = new ArrayList();
    public static HashMap<String, String> cacheMap = new HashMap();
}
