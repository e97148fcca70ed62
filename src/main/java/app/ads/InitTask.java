/*
 * Runnable that initializes one adapter with a context and an argument list. It takes the context
 * from the loader's weak activity reference and falls back to the loader's stored context when
 * that reference has been cleared. Any Throwable from initialize becomes a callback message that
 * contains the name. If sending that message fails with a RemoteException, the failure is only
 * logged.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzezc;

import java.util.List;
import java.util.Objects;

public final class InitTask implements Runnable {
    public final String name;
    public final AdHolder2 renderer;
    public final ServiceCallback listener;
    public final AdLoader3 loader;
    public final List args;

    @Override // java.lang.Runnable
    public final void run() {
        AdLoader3 adLoader3 = this.loader;
        AdHolder2 adHolder2 = this.renderer;
        ServiceCallback callback = this.listener;
        List args = this.args;
        String str = this.name;
        // These requireNonNull checks throw NullPointerException, which the zzezc catch does not
        // handle, so a null loader or holder propagates instead of producing a callback message.
        Objects.requireNonNull(adLoader3);
        try {
            Context context = (Context) adLoader3.activityRef.get();
            if (context == null) {
                context = adLoader3.context;
            }
            Objects.requireNonNull(adHolder2);
            try {
                adHolder2.adapter.initialize(new ObjectWrapperImpl(context), callback, args);
            } catch (Throwable th) {
                // Wrapping in zzezc sends every failure from initialize, Errors included, to the
                // outer catch.
                throw new zzezc(th);
            }
        } catch (zzezc e) {
            try {
                callback.onMessage(Strings.get("") + str + Strings.get(""));
            } catch (RemoteException e2) {
                AdLog.zzh("", e2);
            }
        }
    }

    public InitTask(AdLoader3 loadAdController, AdHolder2 renderer, ServiceCallback callback, List list, String str) {
        this.loader = loadAdController;
        this.renderer = renderer;
        this.listener = callback;
        this.args = list;
        this.name = str;
    }
}
