package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediationAdWrapper implements MediationAdLoadCallback, AdCallback, AdLifecycle {

    /**
     * What wrapped and extra hold depends on the constructor used. Each method casts them to the
     * types stored by its own constructor, so calling a method on an object built by another
     * constructor throws ClassCastException.
     */
    public Object wrapped;
    public Object extra;

    public MediationAdWrapper(RemoteAdListener remoteAdListener, AdConfig adConfig) {
        this.wrapped = remoteAdListener;
        this.extra = adConfig;
    }

    public MediationAdWrapper(ClassLoaderProvider getAdProvider) {
        this.wrapped = getAdProvider;
        // The flag starts false and is set once the class lookup reports the class missing.
        this.extra = new AtomicBoolean(false);
    }

    public MediationAdWrapper(Object object, Object object2) {
        this.wrapped = object;
        this.extra = object2;
    }

    public MediationAdWrapper(AdSource adSource) {
        this.wrapped = adSource;
    }


    /** Instantiates the provided class, or returns null once the class is known to be missing. */
    @Nullable
    public final AdInstance createInstance(Object... params) {
        Constructor provider;
        // Locking on the flag makes the check, the lookup and the flag update a single step, so
        // concurrent callers do not repeat a lookup that has already failed.
        synchronized (extra) {
            if (((AtomicBoolean) extra).get())
                provider = null;
            else
                try {
                    provider = ((ClassLoaderProvider) wrapped).getConstructor();
                } catch (ClassNotFoundException e2) {
                    ((AtomicBoolean) extra).set(true);
                    provider = null;
                } catch (Exception e) {
                    throw new RuntimeException(StringTable.decoder.decode(""), e);
                }
        }

        // Null means the class is absent, and every later call returns null without a lookup.
        if (provider == null) return null;

        try {
            // params become the constructor arguments, and any construction error is rethrown as
            // IllegalStateException.
            return (AdInstance) provider.newInstance(params);
        } catch (Exception e) {
            throw new IllegalStateException(StringTable.decoder.decode(""), e);
        }
    }

    @Override
    public final void onFailure(AdError adError) {
        // A RemoteException from the listener is only logged, so the loader never sees a reporting
        // failure.
        try {
            ((RemoteAdListener) wrapped).reportError(adError.zza());
        } catch (RemoteException e) {
            AdLogger.logException("", e);
        }
    }

    @Override
    @Nullable
    public final Object onSuccess(Object result) {
        MediationInterscrollerAd mediationInterscrollerAd = (MediationInterscrollerAd) result;

        // A null ad is reported to the listener as an error message instead of a success, and no
        // callback object is returned.
        if (mediationInterscrollerAd == null) {
            AdLogger.logMessage(StringTable.decoder.decode(""));
            try {
                ((RemoteAdListener) wrapped).reportErrorMessage(StringTable.decoder.decode(""));
            } catch (RemoteException e) {
                AdLogger.logException("", e);
            }
            return null;
        } else {
            try {
                ((RemoteAdListener) wrapped).setInterscrollerAd(new InterscrollerAdWrapper(mediationInterscrollerAd));
            } catch (RemoteException e) {
                AdLogger.logException("", e);
            }
            // The returned callback is built from the AdConfig even when handing the ad to the
            // listener failed.
            return new InterscrollerAdResult((AdConfig) extra);
        }
    }

    @Override
    public final void execute() throws RemoteException {
        AdHolder adHolder = (AdHolder) wrapped;
        ListenerRef listenerRef = (ListenerRef) extra;
        adHolder.signalFilter.process(listenerRef);
    }

    @Override
    public final void onFailure(String str) {
        // Wraps the message in an AdError with code 0, so both failure paths report through the
        // same listener call.
        onFailure(new AdError(0, str, StringTable.decoder.decode("")));
    }

    @Override
    public final void onResult(Object o) {
        AdEvent adEvent = (AdEvent) o;
    }
}
