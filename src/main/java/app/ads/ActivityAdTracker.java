/*
 * Links ad lifecycle and load callbacks to a measurement bridge. onAdLoaded reads an identifier
 * into signal. onDestroy writes that signal back against the view's activity. onEvent logs an
 * event's label and code with a timestamp and the tracker's target URL. Each path first checks
 * that the bridge is available, then either goes through a proxy or loads an instance and calls a
 * method by reflection. onDestroy writes only when signal is non-null, so it depends on onAdLoaded
 * having run first.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzawo;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.ParametersAreNonnullByDefault;

import text.Strings;

public final class ActivityAdTracker implements SignalListener, AdLoadErrorListener {

    public final ForegroundTracker tracker;

    public final Context context;

    public final MeasurementBridge signalHelper;

    @Nullable
    public final View view;

    /**
     * onAdLoaded compares this against two format constants: one skips the lookup entirely, and
     * the other picks the suffix appended to the signal.
     */
    public final zzawo adFormat;

    /**
     * Null until onAdLoaded runs. After that it holds the looked-up identifier, or an empty
     * string, followed by a format-dependent suffix.
     */
    public String signal;

    public ActivityAdTracker(
            ForegroundTracker tracker,
            Context context,
            MeasurementBridge signalHelper,
            @Nullable View view,
            zzawo adFormat) {
        this.tracker = tracker;
        this.context = context;
        this.signalHelper = signalHelper;
        this.view = view;
        this.adFormat = adFormat;
    }

    @ParametersAreNonnullByDefault
    @Override
    public final void onEvent(AdServiceInterface3 event, String arg1, String arg2) {
        // Nothing is logged when the bridge is unavailable for this context. The casts below
        // assume that every event passed here is an AdServiceEvent.
        if (signalHelper.isAvailable(context)) {
            try {
                // Keeps the RemoteException handler valid for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                signalHelper.logEventWithValue(
                        context,
                        signalHelper.getTimestamp(context),
                        tracker.targetUrl,
                        ((AdServiceEvent) event).label,
                        ((AdServiceEvent) event).code);
                return;
            } catch (RemoteException e) {
                AdLog.logException(Strings.decodeString(""), e);
                return;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The write needs both a view and a signal left by onAdLoaded; without them, only the
        // tracker is reactivated.
        View view = this.view;
        if (view != null && signal != null) {
            MeasurementBridge signalHelper = this.signalHelper;
            // The view's context is used here, and the instanceof check below guards the cast to
            // Activity that the reflective call needs.
            Context context = view.getContext();
            String signal = this.signal;
            if (signalHelper.isAvailable(context) && context instanceof Activity) {
                if (MeasurementBridge.usesProxy(context)) {
                    ScreenTask task = new ScreenTask(context, signal);
                    signalHelper.runOnProxy(Strings.decodeString(""), task);
                } else if (signalHelper.loadInstance(context, Strings.decodeString(""),
                        signalHelper.writeInstance, false)) {
                    ConcurrentHashMap methodCache = signalHelper.methodCache;
                    String methodName = Strings.decodeString("");
                    // Methods are looked up once and cached by name in the bridge's shared map, so
                    // later calls skip the class-loader lookup; a failed lookup is logged.
                    Method method = (Method) methodCache.get(methodName);
                    if (method == null) {
                        try {
                            method = context.getClassLoader()
                                    .loadClass(Strings.decodeString(""))
                                    .getDeclaredMethod(methodName, Activity.class, String.class, String.class);
                            signalHelper.methodCache.put(methodName, method);
                        } catch (Exception e) {
                            signalHelper.logFailure(methodName, false);
                            method = null;
                        }
                    }
                    try {
                        Activity activity = (Activity) context;
                        // Passes the activity, the signal and the package name, matching the
                        // three-parameter signature looked up above.
                        method.invoke(signalHelper.writeInstance.get(), activity, signal, context.getPackageName());
                    } catch (Exception e) {
                        signalHelper.logFailure(Strings.decodeString(""), false);
                    }
                }
            }
        }
        // Runs whether or not anything was written; onPause is the call that sets the tracker
        // inactive.
        tracker.setActive(true);
    }

    @Override
    public final void onPause() {
        tracker.setActive(false);
    }

    /**
     * The prepare, start, resume and stop callbacks do nothing; only pause and destroy touch the
     * tracker.
     */
    @Override
    public final void onPrepare() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onResume() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onAdLoaded() {
        // For this format the method returns at once and signal keeps its old value (null if never
        // set), so onDestroy skips its write.
        if (adFormat == zzawo.O4t0Y) {
            return;
        }
        MeasurementBridge signalHelper = this.signalHelper;
        Context context = this.context;
        String signal;
        // The labeled block lets the proxy branch break out once it has a value. Every other path
        // assigns signal itself, so signal is always non-null after the block.
        lookup:
        {
            if (!signalHelper.isAvailable(context)) {
                signal = "";
            } else if (MeasurementBridge.usesProxy(context)) {
                String methodName = Strings.decodeString("");
                synchronized (signalHelper.proxyReference) {
                    if ((MeasurementProxy) signalHelper.proxyReference.get() != null) {
                        try {
                            MeasurementProxy proxy = (MeasurementProxy) signalHelper.proxyReference.get();
                            // Tries the current id, then the fallback id, and uses an empty string
                            // when both are null or the read throws.
                            signal = proxy.getCurrentId();
                            if (signal == null) {
                                signal = proxy.getFallbackId();
                                if (signal == null) {
                                    signal = "";
                                }
                            }
                            break lookup;
                        } catch (Exception e) {
                            signalHelper.logFailure(methodName, false);
                        }
                    }
                }
                signal = "";
            } else if (!signalHelper.loadInstance(context, Strings.decodeString(""),
                    signalHelper.readInstance, true)) {
                signal = "";
            } else {
                try {
                    // Uses the same current-then-fallback order as the proxy path, here through
                    // reflection on the read instance; any exception is logged and gives an empty
                    // string.
                    Method method = signalHelper.findMethod(context, Strings.decodeString(""));
                    String value = (String) method.invoke(signalHelper.readInstance.get());
                    if (value == null) {
                        Method fallbackMethod = signalHelper.findMethod(context, Strings.decodeString(""));
                        value = (String) fallbackMethod.invoke(signalHelper.readInstance.get(), new Object[0]);
                    }
                    if (value == null) {
                        signal = "";
                    } else {
                        signal = value;
                    }
                } catch (Exception e) {
                    signalHelper.logFailure(Strings.decodeString(""), false);
                    signal = "";
                }
            }
        }
        this.signal = signal;
        // Example: a looked-up value "abc" ends up as "abc" followed by the chosen suffix, and an
        // empty lookup leaves the suffix alone.
        String valueOf = String.valueOf(signal);
        zzawo zzawo =
                this.adFormat;
        String zzb;
        // The local variable shares the type's name, so zzawo.niN4 still reads the static
        // constant; niN4 gets one suffix and every other format gets the other.
        if (zzawo == zzawo.niN4) {
            zzb = Strings.decodeString("");
        } else {
            zzb = Strings.decodeString("");
        }
        this.signal = valueOf.concat(zzb);
    }
}
