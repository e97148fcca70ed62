/*
 * Relays ad lifecycle, click, video and app events to whichever remote listeners are currently
 * stored in its atomic references. Every remote call catches RemoteException and
 * NullPointerException and logs them, so a failing listener never throws back into the caller. App
 * events are held in a bounded queue while queueOpen is true. They are delivered only after
 * setAppEventListener has run and onAdClosed has set adLoaded; at that point flushPendingEvents
 * drains the queue and closes it. onResult with an AdLoaderContext reopens the queue for a new
 * cycle, while onResult with a zze closes it and drops anything queued.
 */
package app.ads;

import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class AdEventRelay implements AppEventListener, ResultListener, ImpressionListener, ClientCallback, VideoPlayListener, zza, SignalListener, AdRewardListener, AdLifecycleListener2, AdMetadataListener {
    /**
     * Optional sink told about app events dropped because the queue was full; when null, drops are
     * only logged.
     */
    @Nullable
    public final ResultListener2 errorReporter;
    /**
     * Bounded FIFO of (name, data) Pair app events whose capacity is read from the maxQueueSize
     * setting at construction, so offer fails once that many are waiting.
     */
    public final ArrayBlockingQueue pendingEvents;
    /**
     * Each listener slot is an AtomicReference, so setters and callbacks on different threads see
     * the latest listener; an empty slot makes the matching callbacks do nothing.
     */
    public final AtomicReference adListener = new AtomicReference();
    public final AtomicReference appEventListener = new AtomicReference();
    public final AtomicReference fullScreenListener = new AtomicReference();
    public final AtomicReference adMetadataListener = new AtomicReference();
    public final AtomicReference videoListener = new AtomicReference();
    /**
     * True while app events must be queued rather than delivered; it starts open so events
     * arriving before any listener is set are kept.
     */
    public final AtomicBoolean queueOpen = new AtomicBoolean(true);
    /**
     * Set once setAppEventListener has stored a listener; it is one of the two conditions
     * flushPendingEvents waits for.
     */
    public final AtomicBoolean callbackReady = new AtomicBoolean(false);
    /**
     * Set by onAdClosed and cleared by onResult(AdLoaderContext); it is the other condition for
     * flushing.
     */
    public final AtomicBoolean adLoaded = new AtomicBoolean(false);

    public AdEventRelay(@Nullable ResultListener2 resultListener2) {
        // The setting must yield an Integer, and ArrayBlockingQueue throws
        // IllegalArgumentException if the capacity is below 1.
        int maxQueueSize = ((Integer) zzba.zzc().e0nA(AdSettingsKt.maxQueueSize)).intValue();
        this.pendingEvents = new ArrayBlockingQueue(maxQueueSize);
        this.errorReporter = resultListener2;
    }

    /**
     * Starts a new cycle: reopens the queue so app events are buffered again, and clears adLoaded
     * so they wait for the next onAdClosed.
     */
    @Override
    public final void onResult(AdLoaderContext adLoaderContext) {
        this.queueOpen.set(true);
        this.adLoaded.set(false);
    }

    // Delivers queued app events once the listener is set and the ad has loaded.
    public final void flushPendingEvents() {
        // Both flags are needed, so whichever of setAppEventListener or onAdClosed runs second
        // performs the flush, and the earlier call returns without effect.
        if (this.callbackReady.get() && this.adLoaded.get()) {
            Iterator iterator = this.pendingEvents.iterator();
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                // Each pair, in queue order, is wrapped in a PairTask and passed with the app
                // event listener reference to notifyListener.
                AdsUtils2.notifyListener(this.appEventListener, new PairTask(pair, 7));
            }
            // Clearing and closing the queue afterwards makes later app events skip it in
            // onAppEvent and go straight to the listener.
            this.pendingEvents.clear();
            this.queueOpen.set(false);
        }
    }

    /**
     * Forwards the zzs error to the full-screen listener if one is set; a failing remote call is
     * logged rather than rethrown.
     */
    @Override
    public final void onAdFailedToShow(@NonNull zzs zzs) {
        Object object = this.fullScreenListener.get();
        if (object != null) {
            try {
                ((zzdg) object).zze(zzs);
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    @Override
    public final void onAdClicked() {
        // When adFlag is set, clicks reach zzc through onVideoClicked instead, so the flag picks
        // exactly one of the two paths to the ad listener.
        if (!((Boolean) zzba.zzc().e0nA(AdSettingsKt.adFlag)).booleanValue()) {
            Object object = this.adListener.get();
            if (object != null) {
                try {
                    ((zzbh) object).zzc();
                } catch (RemoteException remoteException) {
                    AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
                } catch (NullPointerException nullPointerException) {
                    AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
                }
            }
        }
    }

    /**
     * Synchronized like onAdClosed, so an event cannot be queued while onAdClosed is flushing.
     */
    @Override
    public final synchronized void onAppEvent(String string, String string2) {
        if (this.queueOpen.get()) {
            // offer returns false instead of blocking when the queue is at capacity; for example,
            // with capacity 2 and two events waiting, a third is dropped and reported.
            if (!this.pendingEvents.offer(new Pair(string, string2))) {
                AdLog.logInfo(Strings.StringDecoder.decodeString(""));
                ResultListener2 resultListener2 = this.errorReporter;
                if (resultListener2 != null) {
                    // The report carries the dropped event's name and data under two keys, and it
                    // is sent only when an error reporter was supplied.
                    TimedParamsBuilder timedParamsBuilder = TimedParamsBuilder.of(Strings.StringDecoder.decodeString(""));
                    timedParamsBuilder.put(Strings.StringDecoder.decodeString(""), string);
                    timedParamsBuilder.put(Strings.StringDecoder.decodeString(""), string2);
                    resultListener2.onResult(timedParamsBuilder);
                }
            }
        } else {
            // With the queue closed the event is delivered directly; if no app event listener is
            // set, nothing buffers it and it is lost.
            Object object = this.appEventListener.get();
            if (object != null) {
                try {
                    ((zzcb)object).zzc(string, string2);
                } catch (RemoteException remoteException) {
                    AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
                } catch (NullPointerException nullPointerException) {
                    AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
                }
            }
        }
    }

    /**
     * Stores the listener and marks the callback ready, then flushes in case onAdClosed has
     * already set adLoaded.
     */
    public final void setAppEventListener(zzcb zzcb) {
        this.appEventListener.set(zzcb);
        this.callbackReady.set(true);
        this.flushPendingEvents();
    }

    /**
     * Passes the zze result through notifyListener in an EventTask, then calls zze on the ad
     * listener with the result's zza field and zzb on the metadata listener.
     */
    @Override
    public final void onResult(zze zze) {
        AdsUtils2.notifyListener(this.adListener, new EventTask(zze, 7));
        Object object = this.adListener.get();
        if (object != null) {
            try {
                ((zzbh) object).zze(zze.zza);
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        if ((object = this.adMetadataListener.get()) != null) {
            try {
                ((zzbk)object).zzb(zze);
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        // Closing and clearing the queue discards events still waiting, so they are never
        // delivered in this cycle; a later onResult(AdLoaderContext) reopens it.
        this.queueOpen.set(false);
        this.pendingEvents.clear();
    }

    @Override
    public final void onPause() {
        // Sends the ClientSignalCollector callback through notifyListener on the ad listener
        // before calling zzc on the video listener.
        AdsUtils2.notifyListener(this.adListener, ClientSignalCollector.CALLBACK);
        Object object = this.videoListener.get();
        if (object != null) {
            try {
                ((zzci)object).zzc();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        Object object = this.adListener.get();
        if (object != null) {
            try {
                ((zzbh)object).zzg();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    @Override
    public final void onResume() {
        Object object = this.adListener.get();
        if (object != null) {
            try {
                ((zzbh)object).zzh();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    /**
     * After notifying both listeners, marks adLoaded and tries to flush, so queued app events go
     * out as soon as a listener is also set.
     */
    @Override
    public final synchronized void onAdClosed() {
        Object object = this.adListener.get();
        if (object != null) {
            try {
                ((zzbh)object).zzi();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        if ((object = this.adMetadataListener.get()) != null) {
            try {
                ((zzbk)object).zzc();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        this.adLoaded.set(true);
        this.flushPendingEvents();
    }

    /**
     * No listener is notified for this event.
     */
    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onDestroy() {
        // Each video listener call re-reads the reference, so a listener swapped in between the
        // two calls receives only the second.
        AdsUtils2.notifyListener(this.adListener, AdConfigHolder.CALLBACK);
        Object object = this.videoListener.get();
        if (object != null) {
            try {
                ((zzci)object).zzf();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        if ((object = this.videoListener.get()) != null) {
            try {
                ((zzci)object).zze();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    @Override
    public final void onVideoClicked() {
        Object object;
        // Clicks go to the ad listener here only when adFlag is set, the reverse of onAdClicked;
        // the video listener's zzb is called either way.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.adFlag)).booleanValue() && (object = this.adListener.get()) != null) {
            try {
                ((zzbh)object).zzc();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
        if ((object = this.videoListener.get()) != null) {
            try {
                ((zzci)object).zzb();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    @Override
    public final void onAdSkipped() {
        Object object = this.adListener.get();
        if (object != null) {
            try {
                ((zzbh)object).zzk();
            } catch (RemoteException remoteException) {
                AdLog.logError(Strings.StringDecoder.decodeString(""), remoteException);
            } catch (NullPointerException nullPointerException) {
                AdLog.logWarning(Strings.StringDecoder.decodeString(""), nullPointerException);
            }
        }
    }

    /**
     * Returns the current ad listener, or null if none has been set.
     */
    public final synchronized zzbh getAdListener() {
        return (zzbh)this.adListener.get();
    }

    @Override
    public final void onStart() {
    }

    /**
     * Replaces the full-screen listener; storing null makes onAdFailedToShow do nothing.
     */
    public final void setFullScreenListener(zzdg zzdg) {
        this.fullScreenListener.set(zzdg);
    }

    public final void setAdListener(zzbh zzbh) {
        this.adListener.set(zzbh);
    }

    @Override
    public final void onEvent(AdServiceInterface3 adServiceInterface3, String string, String string2) {
    }

    @Override
    public final void onError(AdEvent adEvent) {
    }

    /**
     * Only the video listener is notified, through notifyListener with a MultiTypeHandler wrapping
     * the event.
     */
    @Override
    public final void onVideoEvent(zze zze) {
        AdsUtils2.notifyListener(this.videoListener, new MultiTypeHandler(zze, 5));
    }
}
