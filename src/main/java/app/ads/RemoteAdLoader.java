/*
 * Runs an ad load request. run initializes ad settings and builds a bundle from two boolean flags.
 * It wraps the bundle with the context and adString into request params, then loads a module, gets
 * a remote loader from its binder and sends it the params with the wrapped context. Module,
 * binder, null and remote failures are logged, not thrown.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.zzbzd;

public final class RemoteAdLoader implements Runnable {
    public final Context context;
    public final String adString;

    private final void createAdOnRemoteDynamite(RequestInfo.Params params) {
        try {
            String moduleClassName = Strings.decodeString("");
            RegistrarIm remoteLoader;
            try {
                DynamiteModule module;
                try {
                    module = DynamiteModule.load(
                            context, DynamiteModule.xQ, Strings.decodeString(""));
                } catch (Exception exception) {
                    // Load failures are wrapped in zzbzd; the outer catch wraps that again, so the
                    // logged exception nests the original cause twice.
                    throw new zzbzd(exception);
                }
                IBinder iBinder = module.instantiate(moduleClassName);
                int stubId = LoaderStub.STUB_ID;
                // A null binder leaves remoteLoader null, so sendResult throws a
                // NullPointerException that the outer catch logs.
                if (iBinder == null) {
                    remoteLoader = null;
                } else {
                    IInterface queryLocalInterface =
                            iBinder.queryLocalInterface(Strings.decodeString(""));
                    // An interface found in the same process is used directly; otherwise the
                    // binder is wrapped in a CallbackProxy for remote calls.
                    if (queryLocalInterface instanceof RegistrarIm) {
                        remoteLoader = (RegistrarIm) queryLocalInterface;
                    } else {
                        remoteLoader = new CallbackProxy(iBinder);
                    }
                }
            } catch (Exception exception) {
                throw new zzbzd(
                        exception);
            }
            remoteLoader.sendResult(new AdSessionHandle.ObjectWrapperImpl<>(context), new RequestInfoCallback(params));
        } catch (zzbzd | NullPointerException | RemoteException e) {
            AdLog.logError(
                    Strings.decodeString(""),
                    e);
        }
    }

    public RemoteAdLoader(Context context, String adString) {
        this.context = context;
        this.adString = adString;
    }

    @Override
    public final void run() {

        Context context = this.context;
        String adString = this.adString;

        // Settings are initialized before the flag values are read through zzba.zzc().
        AdSettingsKt.initialize(context);

        Bundle bundle = new Bundle();
        BooleanPreference appPref = AdSettingsKt.BUNDLE_FLAG;
        boolean app = (Boolean) zzba.zzc().getValue(appPref);
        bundle.putBoolean(Strings.decodeString(""), app);
        BooleanPreference appDependentFlag = AdSettingsKt.EXTRA_STRINGS_FLAG;

        // The two extra strings are added only when the second flag is true.
        if((Boolean)zzba.zzc().getValue(appDependentFlag)) {
            bundle.putString(Strings.decodeString(""), Strings.decodeString(""));
            bundle.putString(Strings.decodeString(""), Strings.decodeString(""));
        }
        RequestInfo.Params callback = Callbacks.ClientContext.build(
            context,
            Strings.decodeString(""),
            Strings.decodeString(""),
            adString,
            bundle).params;

        // The remote call runs on whichever thread runs this Runnable.
        createAdOnRemoteDynamite(callback);
    }
}
