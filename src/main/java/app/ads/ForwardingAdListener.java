/*
 * Receives ad events as a remote listener and forwards them to two optional targets. Load-error
 * callbacks go to an AdEventListener, and the other ad events go to an AdProvider delegate.
 * onEvent and setDelegate set the targets after construction, and while a target is null its
 * events are dropped. Every method is synchronized on this object, so replacing a target never
 * interleaves with forwarding to it.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.concurrent.GuardedBy;

public final class ForwardingAdListener extends RemoteFactory implements EventListener {
    /**
     * Set by onEvent. It receives the load-error reports, and zzo also calls its callback.
     */
    @GuardedBy("this")
    public AdEventListener listener;
    /**
     * Set by setDelegate, for example by ServerSignalLoader.buildAd with the built ad's provider.
     */
    @GuardedBy("this")
    public AdProvider delegate;

    @Override
    public final synchronized void onLoadError(zze zze) throws RemoteException {
        // Reading the field into a local keeps the null check and the call on the same reference.
        AdEventListener listener = this.listener;
        if (listener != null) {
            // Also locks the listener, so the check and set of errorReported is atomic with other
            // code that locks it.
            synchronized (listener) {
                // Report the error only once
                if (!listener.errorReported) {
                    // The flag is set before reporting, so any later error on this listener is not
                    // reported again.
                    listener.errorReported = true;
                    listener.reportError(zze);
                }
            }
        }
    }

    /**
     * Forwards to the delegate first, then passes null to the listener's callback under the
     * listener's lock.
     */
    @Override
    public final synchronized void zzo() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzo();
        }
        AdEventListener listener = this.listener;
        if (listener != null) {
            synchronized (listener) {
                listener.callback.zzd(null);
            }
        }
    }

    @Override
    public final synchronized void onAdOpened() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdOpened();
        }
    }

    /**
     * Unlike onLoadError, this has no once-only guard and no listener lock, so every call is
     * passed on.
     */
    @Override
    public final synchronized void onLoadErrorMessage(int i, String str) throws RemoteException {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.reportErrorMessage(i, str);
        }
    }

    /**
     * Does nothing, whichever targets are set.
     */
    @Override
    public final synchronized void onAdHolderEvent(AdHolder AdHolder, String str) throws RemoteException {
    }

    @Override
    public final synchronized void onAdError(zze zze) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdError(zze);
        }
    }

    /**
     * Replaces any earlier listener, and setting null stops all error forwarding.
     */
    @Override
    public final synchronized void onEvent(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Like onLoadErrorMessage, every call is forwarded without the once-only guard.
     */
    @Override
    public final synchronized void onLoadErrorCode(int i) throws RemoteException {
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.reportErrorCode(i);
        }
    }

    /**
     * Replaces any earlier delegate, and setting null drops every delegate-bound event from then
     * on.
     */
    public final synchronized void setDelegate(AdProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void onAdPaused() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdPaused();
        }
    }

    @Override
    public final synchronized void onAdMessage(String str) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdMessage(str);
        }
    }

    @Override
    public final synchronized void onServiceUpdate(VersionedService versionedService) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onServiceUpdate(versionedService);
        }
    }

    @Override
    public final synchronized void onStateChanged(int i) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onStateChanged(i);
        }
    }

    @Override
    public final synchronized void onLabelEntry(LabelEntry LabelEntry) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onLabelEntry(LabelEntry);
        }
    }

    @Override
    public final synchronized void onAppEvent(String str, String str2) throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAppEvent(str, str2);
        }
    }

    @Override
    public final synchronized void onAdCompleted() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdCompleted();
        }
    }

    /**
     * The remaining methods use the same null-checked pass-through to the delegate.
     */
    @Override
    public final synchronized void zze() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zze();
        }
    }

    @Override
    public final synchronized void zzf() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzf();
        }
    }

    @Override
    public final synchronized void zzm() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzm();
        }
    }

    @Override
    public final synchronized void zzn() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzn();
        }
    }

    @Override
    public final synchronized void zzp() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzp();
        }
    }

    @Override
    public final synchronized void zzv() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzv();
        }
    }

    @Override
    public final synchronized void zzx() throws RemoteException {
        AdProvider delegate = this.delegate;
        if (delegate != null) {
            delegate.zzx();
        }
    }
}
