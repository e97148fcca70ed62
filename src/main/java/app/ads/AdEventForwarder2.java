/*
 * Fans out ad lifecycle, error, metadata and app-event callbacks to listeners held in separate
 * AtomicReference slots, so each slot can be set or cleared on its own while callbacks run. Local
 * listeners are reached through AdsUtils2.notifyListener with an action object or a lambda. Slots
 * holding remote callbacks are read once, null-checked and called directly, and a RemoteException
 * or NullPointerException from them is logged rather than thrown. Apart from the slots, the only
 * state is the AdStateSource, which onAdClosed notifies before any listener.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

import java.util.concurrent.atomic.AtomicReference;

public final class AdEventForwarder2
        implements OnAdMetadataChangedListener, ImpressionListener,
                ClientCallback, SignalListener,
                AdLifecycleListener2, AdRewardListener,
                AdEventHandler, AdMetadataListener {

    /**
     * Each slot holds at most one listener, and a null value means that event kind is dropped. The
     * raw AtomicReference type leaves the listener type to the casts in each callback, so a slot
     * must hold the type its callbacks cast to.
     */
    public final AtomicReference metadataListeners = new AtomicReference();
    public final AtomicReference errorListeners = new AtomicReference();
    public final AtomicReference fullScreenListeners = new AtomicReference();
    public final AtomicReference rewardListeners = new AtomicReference();
    public final AtomicReference appEventListeners = new AtomicReference();
    public final AtomicReference remoteAppEventListeners = new AtomicReference();
    public final AtomicReference adListeners = new AtomicReference();
    /**
     * Notified in onAdClosed ahead of both local and remote listeners.
     */
    public final AdStateSource source;

    public AdEventForwarder2(AdStateSource source) {
        this.source = source;
    }

    @Override
    public final void attachAdEventHandler(AdEventHandler handler) {
        throw null;
    }

    /**
     * Replaces any previous metadata listener; passing null stops metadata callbacks.
     */
    public final void setMetadataListener(OnAdMetadataChangedListener listener) {
        this.metadataListeners.set(listener);
    }

    @Override
    public final void onAdMetadataChanged() {
        AdsUtils2.notifyListener(this.metadataListeners,
                listener -> ((OnAdMetadataChangedListener) listener).onAdMetadataChanged());
    }

    @Override
    public final void onAdRefreshed() { }

    @Override
    public final void onAdShown() {
        AdsUtils2.notifyListener(this.fullScreenListeners, ShownAction.INSTANCE);
    }

    /**
     * Sends two notifications to the same full-screen slot, first a FullScreenErrorAction and then
     * an ErrorNoticeAction, both built from the same error with different int tags (1, then 13).
     */
    @Override
    public final void onFullScreenFailed(final zze adError) {
        AdsUtils2.notifyListener(this.fullScreenListeners, new FullScreenErrorAction(adError, 1));
        AdsUtils2.notifyListener(this.fullScreenListeners, new ErrorNoticeAction(adError, 13));
    }

    @Override
    public final void onAdLoadFailed(@NonNull final zzs adError) {
        // Reads the slot once into a local, so a concurrent set(null) between the null check and
        // the call cannot make the call dereference null.
        Object listener = this.adListeners.get();
        if (listener != null) {
            // A failure in the remote listener is logged here instead of propagating back out of
            // the load-failure callback.
            try {
                ((zzdg) listener).zze(adError);
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    /**
     * Delivers one app event to four places in a fixed order: full-screen listeners, app-event
     * listeners with key and value, reward listeners, then the remote app-event binder.
     */
    @Override
    public final void onEvent(final AdServiceInterface3 adNetworkRequest, final String eventKey, final String eventValue) {
        AdsUtils2.notifyListener(this.fullScreenListeners, new InteractionAction(adNetworkRequest, 4));
        AdsUtils2.notifyListener(this.appEventListeners, new LogEventAction(adNetworkRequest, eventKey, eventValue));
        AdsUtils2.notifyListener(this.rewardListeners, new RewardEventAction(adNetworkRequest, 7));
        Object remoteListener = this.remoteAppEventListeners.get();
        if (remoteListener != null) {
            try {
                // Writes the request, then the key, then the value into the parcel and sends it as
                // transaction code 2, so the receiving side must read the fields in that same
                // order.
                BinderProxyBase proxy = (AdServiceExtension) remoteListener;
                Parcel parcel = proxy.obtainParcel();
                BinderUtils.writeToParcel(parcel, adNetworkRequest);
                parcel.writeString(eventKey);
                parcel.writeString(eventValue);
                proxy.transact(2, parcel);
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    /**
     * Reads the numeric error code once, so error listeners get both the full error and the bare
     * code while the remote reward callback gets only the code.
     */
    @Override
    public final void onResult(zze adError) {
        final int i = adError.zza;
        AdsUtils2.notifyListener(this.errorListeners, new FailureAction(adError, 2));
        AdsUtils2.notifyListener(this.errorListeners, new ErrorCodeAction(i));
        Object listener = this.rewardListeners.get();
        if (listener != null) {
            try {
                ((RemoteAdCallback) listener).onAdFailed(i);
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // Runs before any listener, so the source hears about the close ahead of both local and
        // remote listeners.
        this.source.notifyClosed();
        AdsUtils2.notifyListener(this.fullScreenListeners,
                listener -> ((AdEventListener2) listener).onAdClosed());
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdClosed();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    /**
     * The full-screen slot is notified twice: first through onAdImpression directly, then, after
     * the remote reward callback, again with ImpressionAction.INSTANCE.
     */
    @Override
    public final void onAdImpression() {
        AdsUtils2.notifyListener(this.fullScreenListeners,
                listener -> ((AdEventListener2) listener).onAdImpression());
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdImpression();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
        AdsUtils2.notifyListener(this.fullScreenListeners, ImpressionAction.INSTANCE);
    }

    /**
     * Dismissal goes to the error-listener slot rather than the full-screen slot, and then to the
     * remote reward callback.
     */
    @Override
    public final void onAdDismissed() {
        AdsUtils2.notifyListener(this.errorListeners,
                listener -> ((ErrorListener2) listener).onAdDismissed());
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdDismissed();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    /**
     * onStart, onResume and onStop reach only the remote reward callback; no local listener is
     * told.
     */
    @Override
    public final void onStart() {
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdStarted();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    @Override
    public final void onResume() {
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdResumed();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }

    @Override
    public final void onStop() {
        Object adRewardListener = this.rewardListeners.get();
        if (adRewardListener != null) {
            try {
                ((RemoteAdCallback) adRewardListener).onAdStopped();
            } catch (RemoteException e) {
                AdLog.logRemoteError(Strings.StringDecoder
                        .decodeString(""),
                        e);
            } catch (NullPointerException e2) {
                AdLog.logException(Strings.StringDecoder
                        .decodeString(""),
                        e2);
            }
        }
    }
}
