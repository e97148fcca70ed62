/*
 * A single Runnable that does one of eleven small deferred actions, chosen by a kind tag, and
 * casts its one target object to the type that action needs. Some kinds act directly, for example
 * by updating video state, notifying activity listeners or sending a container event. Others only
 * hand more work to a handler or executor as an ActionRunnable or TaskRunnable2. Kind 6 sends a
 * loaded native ad to the listener that matches the ad's type. The target passed to the
 * constructor must match the kind, or run throws ClassCastException.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.ArrayList;
import java.util.Objects;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // Kinds 0 to 9 are matched explicitly; any other value takes the default branch and treats
        // the target as an ExecutionHost.
        switch (kind) {
            case 0:
                ((VideoCallback3) target).updateVisibility();
                return;
            case 1:
                // The tracker's lock is held for both the check and the whole listener loop, so
                // every listener runs while holding it. Only when resumed and paused are both true
                // is resumed cleared and every listener told false; otherwise the branch only
                // logs.
                synchronized (((ActivityTracker) target).lock) {
                    ActivityTracker tracker = (ActivityTracker) target;
                    if (tracker.resumed && tracker.paused) {
                        tracker.resumed = false;
                        AdLog.logDebug(util.Strings.decodeString(""));
                        for (ForegroundListener foregroundListener : (ArrayList<ForegroundListener>) ((ActivityTracker) target).foregroundListeners) {
                            // Each listener's exception is caught and logged, so one failing
                            // listener does not stop the rest from being notified.
                            try {
                                foregroundListener.onForegroundChanged(false);
                            } catch (Exception exception) {
                                AdLog.logException("", exception);
                            }
                        }
                    } else {
                        AdLog.logDebug(util.Strings.decodeString(""));
                    }
                }
                return;
            case 2:
                AdVideoContainer videoContainer = (AdVideoContainer) target;
                // A null target fails here with NullPointerException before any event is sent.
                Objects.requireNonNull(videoContainer);
                videoContainer.sendEvent(util.Strings.decodeString(""));
                return;
            case 3:
                VideoEventListener listener = ((VideoPlayerView) target).eventListener;
                // When the listener is null, kind 3 does nothing. Otherwise the listener must be
                // an AdVideoContainer. Its ticker is updated on the current thread, and then
                // ActionRunnable kind 1 is posted through zzs.zza.post.
                if (listener != null) {
                    AdVideoContainer container = (AdVideoContainer) listener;
                    container.ticker.update();
                    zzs.zza.post(new ActionRunnable(container, 1));
                    break;
                }
                break;
            case 4:
                ActivityRequisitor requisitor = (ActivityRequisitor) target;
                // prepare runs before getOverlay. A null overlay ends kind 4 with no further call.
                requisitor.host.prepare();
                zzl overlay = requisitor.host.getOverlay();
                if (overlay != null) {
                    overlay.zzx();
                    break;
                }
                break;
            case 5:
                ((EventDispatchListener) target).owner.tracker.notifyChanged();
                return;
            case 6:
                com.google.android.gms.internal.ads.YHBGR_2 controller = (com.google.android.gms.internal.ads.YHBGR_2) target;
                zzfqk sharedValue = com.google.android.gms.internal.ads.YHBGR_2.O4t0Y;
                try {
                    NativeAdData adData = controller.ZM7k;
                    int type = adData.getType();
                    // Each ad type goes only to its own listener in controller.r6S, and it is
                    // skipped silently when that listener is null. Types 1, 2 and 6 call
                    // controller.siE() first and then pass the listener the value from the
                    // matching zzb() call. Types 4 and 5, and any unknown type, fall to the
                    // warning.
                    switch (type) {
                        case 1:
                            if (controller.r6S.primaryListener != null) {
                                util.Strings.decodeString("");
                                controller.siE();
                                controller.r6S.primaryListener.onAdLoaded((PrimaryAd) controller.YQutwv.zzb());
                                break;
                            }
                            break;
                        case 2:
                            if (controller.r6S.secondaryListener != null) {
                                util.Strings.decodeString("");
                                controller.siE();
                                controller.r6S.secondaryListener.onApiLoaded((NativeAdApi) controller.siE.zzb());
                                break;
                            }
                            break;
                        case 3:
                            AdListeners listeners = controller.r6S;
                            String name = adData.getName();
                            // Type 3 finds its listener by the ad's name, with null when the name
                            // is missing. When details are present, dwlT2 is called with true
                            // before the listener is fetched again by name and invoked.
                            NamedAdListener namedListener = (NamedAdListener) listeners.listenersByName.getOrDefault(name, null);
                            if (namedListener != null) {
                                if (controller.ZM7k.getDetails() != null) {
                                    String message = util.Strings.decodeString("");
                                    controller.dwlT2(message, true);
                                }
                                AdListeners currentListeners = controller.r6S;
                                String currentName = controller.ZM7k.getName();
                                ((NamedAdListener) currentListeners.listenersByName.getOrDefault(currentName, null)).onNamedAdLoaded((AdEventInterface) controller.PBo.zzb());
                                break;
                            }
                            break;
                        case 6:
                            if (controller.r6S.tertiaryListener != null) {
                                util.Strings.decodeString("");
                                controller.siE();
                                controller.r6S.tertiaryListener.onServiceLoaded((AdsServiceInterface) controller.xtKLh.zzb());
                                break;
                            }
                            break;
                        case 7:
                            // Type 7 passes the value from controller.F.zzb(), cast to
                            // ClientInterface6, to the callback, but only when a callback is set.
                            AdEventCallback2 callback = controller.r6S.callback;
                            if (callback != null) {
                                ClientInterface6 client = (ClientInterface6) controller.F.zzb();
                                callback.onClientLoaded(client);
                                break;
                            }
                            break;
                        default:
                            AdLog.logWarning(util.Strings.decodeString(""));
                            break;
                    }
                } catch (RemoteException e0) {
                    String errorMessage = util.Strings.decodeString("");
                    AdLog.logException(errorMessage, e0);
                    return;
                }
                return;
            case 7:
                AdsUtils2.track(((Base) ((MetadataBundle) target).source).result(), util.Strings.decodeString(""));
                return;
            case 8:
                ConfigLoader configLoader = (ConfigLoader) target;
                // Kind 8 does no loading inline: it queues ActionRunnable kind 7 on the loader's
                // own executor.
                configLoader.executor.execute(new ActionRunnable(configLoader, 7));
                return;
            case 9:
                JsonSignalReporter reporter = (JsonSignalReporter) target;
                // Reporting while synchronized on the reporter itself orders this call with any
                // other code that locks the same object.
                synchronized (reporter) {
                    String reportMessage = util.Strings.decodeString("");
                    reporter.report(reportMessage, 3);
                }
                return;
            default:
                ((ExecutionHost) target).executors.getExecutor().execute(new TaskRunnable2((ExecutionHost) target, 4));
                return;
        }
    }

    /**
     * The target comes first and the kind second, which is the reverse of the field order.
     */
    public DispatchRunnable5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
