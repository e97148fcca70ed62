/*
 * Wraps one of several deferred actions in a Runnable. The action code selects how run() casts
 * target and argument and what it does with them: post a JSON message to a web view, hand a
 * runnable to a remote service, report view attachment, report network state, release an audio
 * track, or run script in a web view. The two-argument constructor fixes the action to 4; the
 * three-argument constructor accepts any code. Codes outside 0 to 6 fall to the default branch,
 * which needs an AppActionCallback argument and a CoroutineDispatcher target. Because the casts
 * happen only in run(), a mismatched pair fails with ClassCastException when the runnable
 * executes, not when it is built.
 */
package app.ads;

import android.media.AudioTrack;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.YHBGR_2;
import com.google.android.gms.internal.ads.Yf_2;
import com.google.android.gms.internal.ads.kQe9N_2;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONObject;

import app.consent.BridgeWebView;
import app.consent.CachedFlag;
import app.timeout.AppActionCallback;

public final class ActionRunnable2 implements Runnable {
    public final Object argument;
    /**
     * Selects the branch of run(); target and argument must have the types that branch casts them
     * to.
     */
    public final int action;
    public final Object target;

    /**
     * Fixes the action to 4, so run() reads the monitor's current state and passes it along with
     * the config's source.
     */
    public ActionRunnable2(NetworkMonitor networkMonitor, ConfigWrapper configWrapper) {
        this.action = 4;
        this.target = networkMonitor;
        this.argument = configWrapper;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((WebViewHandle) this.target).sendMessage(Strings.Strings.decodeString(""), (JSONObject) this.argument);
                return;
            case 1:
                ServiceBinder service = (ServiceBinder) this.target;
                Runnable runnable = (Runnable) this.argument;
                Objects.requireNonNull(service);
                try {
                    // The runnable is wrapped before the remote call. A false result and a
                    // RemoteException both report the runnable's error code, so the runnable must
                    // also be a RequestCallback.
                    AdSessionHandle.ObjectWrapperImpl<Runnable> objectWrapperImpl = new AdSessionHandle.ObjectWrapperImpl<>(runnable);
                    if (!service.service.zzb(objectWrapperImpl)) {
                        ServiceBinder.notifyFailure(((RequestCallback) runnable).errorCode);
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    ServiceBinder.notifyFailure(((RequestCallback) runnable).errorCode);
                    return;
                }
            case 2:
                ((YHBGR_2) this.target).PBo((AdEvent) this.argument);
                return;
            case 3:
                // Reports only when the view holder has a payload, and z records whether a parent
                // view group was supplied. Types 1 and 2 send the type as text, type 6 sends two
                // fixed labels, and any other type sends nothing.
                OverlayController2 internalAd = (OverlayController2) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                NativeAdData viewHolder = internalAd.viewHolder;
                if (viewHolder.getPayload() != null) {
                    boolean z = viewGroup != null;
                    if (viewHolder.getType() == 2 || viewHolder.getType() == 1) {
                        internalAd.clientContext.zzI(internalAd.adConfig.unitId, String.valueOf(viewHolder.getType()), z);
                        return;
                    }
                    if (viewHolder.getType() != 6) {
                        return;
                    }
                    internalAd.clientContext.zzI(internalAd.adConfig.unitId, Strings.Strings.decodeString(""), z);
                    internalAd.clientContext.zzI(internalAd.adConfig.unitId, Strings.Strings.decodeString(""), z);
                    return;
                }
                return;
            case 4:
                final NetworkMonitor networkMonitor2 = (NetworkMonitor) this.target;
                final ConfigWrapper configWrapper = (ConfigWrapper) this.argument;
                int networkState = networkMonitor2.getState();
                kQe9N_2.xQ(configWrapper.source, networkState);
                return;
            case 5:
                AudioTrack audioTrack = (AudioTrack) this.target;
                BlockingFlag blockingFlag = (BlockingFlag) this.argument;
                Object lock = Yf_2.a;
                // The flag is released and the shared user count is decremented whether or not
                // flush or release throws; the catch branch repeats that bookkeeping before it
                // rethrows.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Throwable th) {
                    blockingFlag.release();
                    synchronized (Yf_2.a) {
                        // The shared executor shuts down once the last user has released it
                        if (--Yf_2.uTSRH == 0) {
                            Yf_2.Gl.shutdown();
                            Yf_2.Gl = null;
                        }
                    }
                    throw th;
                }
                blockingFlag.release();
                synchronized (Yf_2.a) {
                    // Mirrors the failure path. With two users the count drops from 2 to 1 and the
                    // executor stays up; only the release that brings it to 0 shuts the executor
                    // down and clears it.
                    if (--Yf_2.uTSRH == 0) {
                        Yf_2.Gl.shutdown();
                        Yf_2.Gl = null;
                    }
                    return;
                }
            case 6:
                BridgeWebView bridgeWebView = (BridgeWebView) this.target;
                String str = (String) this.argument;
                boolean booleanValue;

                // Whether evaluateJavascript works is probed once under the class lock and cached.
                // An IllegalStateException marks it unsupported, so later runs skip the probe.
                synchronized (CachedFlag.class) {
                    if (CachedFlag.cachedValue == null) {
                        try {
                            bridgeWebView.evaluateJavascript(Strings.Strings.decodeString(""), null);
                            CachedFlag.cachedValue = Boolean.TRUE;
                        } catch (IllegalStateException e) {
                            CachedFlag.cachedValue = Boolean.FALSE;
                        }
                    }

                    booleanValue = CachedFlag.cachedValue.booleanValue();
                }
                if (booleanValue) {
                    bridgeWebView.evaluateJavascript(str, null);
                } else {
                    bridgeWebView.loadUrl(Strings.Strings.decodeString("").concat(str));
                }
                return;
            default:
                ((AppActionCallback) this.argument).runOn((CoroutineDispatcher) this.target);
        }
    }

    /**
     * General constructor; the caller must pair the action code with the target and argument types
     * that branch expects.
     */
    public ActionRunnable2(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }
}
