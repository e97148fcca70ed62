/*
 * Runs one of three deferred jobs picked by kind: failing a pending messaging request that got no
 * reply, finishing a connection resolution for a sync callback, or answering a measurement
 * callback with a cached timestamp. The constructor stores its arguments untyped in arg1 and arg2,
 * and run casts them back, so each kind relies on the caller passing the matching object types.
 * Kind 0 touches the manager's request map while holding the manager's lock, the same lock the
 * response handler takes, so a reply and a timeout cannot both complete one request.
 */
package app.messaging;

import app.measurement.AppMeasurementEventManager;
import app.measurement.LogState;
import app.measurement.ServiceDelegate;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;

import app.rpc.AccountAccessor;
import app.rpc.BaseConnectionClient;
import app.rpc.DisplayCutoutInfo;
import app.rpc.Preconditions;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.measurement.Faw5v_2;
import com.google.android.gms.measurement.internal.zzah;

import java.util.Objects;
import java.util.Set;

import app.analytics2.ResultCallback;

import app.playservices.internal.SyncMarker;
import app.playservices.internal.IdCache;
import app.playservices.internal.SyncCallback;

import app.lock.ResolveLock;
import app.resolve.ResolveResult;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 is the request timeout, 1 is the resolution result, and any
     * other value is the measurement lookup.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * The parameter order is crossed: the first argument goes to arg2 and the second to arg1, so
     * new DispatchRunnable(cache, result, 1) gives arg1 = result and arg2 = cache.
     */
    public DispatchRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.arg2 = second;
        this.arg1 = first;
    }

    /**
     * This is the timeout form: arg1 is the manager and arg2 is the request whose id is looked up
     * when run fires.
     */
    public DispatchRunnable(RequestManager manager, MessageRequest request) {
        this.kind = 0;
        this.arg1 = manager;
        this.arg2 = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RequestManager manager = (RequestManager) this.arg1;
                int messageId = ((MessageRequest) this.arg2).messageId;
                synchronized (manager) {
                    // The reply may already have removed this id, so a missing entry means there
                    // is nothing to expire and the branch does nothing.
                    MessageRequest request = manager.requests.get(messageId);
                    if (request != null) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        // The entry is removed before the task is failed, and the manager then
                        // moves on to its next work, all under the lock, so a late reply finds no
                        // entry.
                        manager.requests.remove(messageId);
                        request.setException(new zzq(StringDecoder.decodeString(""), null));
                        manager.runNext();
                    }
                }

                return;
            case 1:
                IdCache cache = (IdCache) this.arg2;
                ResolveResult resolveResult = (ResolveResult) this.arg1;
                ResolveLock lock = IdCache.lock;
                ConnectionResult result = resolveResult.result;
                // The outer result is checked first; if it failed, the inner info is never read
                // and that outer result goes straight to onFailure.
                if (result.uFI()) {
                    DisplayCutoutInfo info = resolveResult.info;
                    Preconditions.checkNotNull(info);
                    ConnectionResult infoResult = info.connectionResult;
                    // If the inner connection result failed, it is logged with a stack trace and
                    // reported to the sync callback instead of continuing.
                    if (!infoResult.uFI()) {
                        String description = String.valueOf(infoResult);
                        Exception trace = new Exception();
                        Log.wtf(StringDecoder.decodeString(""), StringDecoder.decodeString("").concat(description), trace);
                        ((SyncCallback) cache.syncMarker).onFailure(infoResult);
                    } else {
                        SyncMarker marker = cache.syncMarker;
                        AccountAccessor accessor = info.getAccountAccessor();
                        Set<Scope> scopes = cache.scopes;
                        SyncCallback callback = (SyncCallback) marker;
                        Objects.requireNonNull(callback);
                        // Both an accessor and scopes are required. When present, they are stored
                        // on the callback, and the remote service is requested now only if the
                        // callback is already connected. If either is missing, the request fails
                        // with ConnectionResult code 4.
                        if (accessor != null && scopes != null) {
                            callback.accountAccessor = accessor;
                            callback.scopes = scopes;
                            if (callback.connected) {
                                callback.client.getRemoteService(accessor, scopes);
                            }
                        } else {
                            Exception trace = new Exception();
                            Log.wtf(StringDecoder.decodeString(""), StringDecoder.decodeString(""), trace);
                            callback.onFailure(new ConnectionResult(4, null, null));
                        }
                    }
                } else {
                    ((SyncCallback) cache.syncMarker).onFailure(result);
                }

                ((BaseConnectionClient) cache.client).disconnect();
                // By this point the client has been disconnected on every path of this branch,
                // success or failure.
                return;
            default:
                ServiceDelegate delegate = ((AppMeasurementEventManager) this.arg2).components.getServiceDelegate();
                Faw5v_2.F.zza().zza();
                Long timestamp;
                // A timestamp is produced only when the setting is enabled, the storage flag is
                // set, the stored value is not expired at the current wall-clock time, and the
                // cached value is non-zero; every other path leaves it null.
                if (delegate.components.settings.isEnabled(null, SettingsRegistry.CACHE_FLAG)) {
                    if (!delegate.components.getStorage().getFlags().isSet(zzah.qZ)) {
                        delegate.components.getLogger().info.print(StringDecoder.decodeString(""));
                        timestamp = null;
                    } else {
                        LogState storage = delegate.components.getStorage();
                        // This only checks that a clock object exists; the time itself comes from
                        // System.currentTimeMillis.
                        Objects.requireNonNull(delegate.components.clock);
                        // A cached value of 0 is treated as absent, the same as an expired one.
                        if (!storage.isExpired(System.currentTimeMillis()) && delegate.components.getStorage().cache.get() != 0L) {
                            timestamp = delegate.components.getStorage().cache.get();
                        } else {
                            timestamp = null;
                        }
                    }
                } else {
                    delegate.components.getLogger().info.print(StringDecoder.decodeString(""));
                    timestamp = null;
                }

                // A found timestamp goes to the dispatcher together with the callback; otherwise
                // the callback is answered directly with null.
                if (timestamp != null) {
                    ((AppMeasurementEventManager) this.arg2).components.getDispatcher().dispatch((ResultCallback) this.arg1, timestamp);
                } else {
                    // A RemoteException from the callback is logged rather than rethrown, so run
                    // does not fail because of it.
                    try {
                        ((ResultCallback) this.arg1).onResult(null);
                    } catch (RemoteException e) {
                        ((AppMeasurementEventManager) this.arg2).components.getLogger().error.log(StringDecoder.decodeString(""), e);
                    }
                }
                return;
        }
    }
}
