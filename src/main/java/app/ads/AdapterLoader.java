/*
 * Resolves adapter classes by name through reflection and hands back wrapped instances, and
 * answers whether a named class is an Adapter or a CustomEvent. Each lookup loads the class with
 * initialize set to false, so static initialization is deferred until an instance is built. Lookup
 * or construction failures become RemoteException for the remote caller, or false for the two type
 * checks. createMediationAdapter has one fallback, where two fixed names from Res.Strings are
 * built directly instead of reflectively.
 */
package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;

public final class AdapterLoader extends AdapterCreatorStub {
    @Override
    public final AdapterWrapper createMediationAdapter(String className) throws RemoteException {
        try {
            // initialize is false, so a class that is only inspected, never constructed, does not
            // run its static initializers.
            Class<?> cls = Class.forName(className, false, AdapterLoader.class.getClassLoader());
            MediationAdapterWrapper wrapper;
            // MediationAdapter is tested first, so a class implementing both MediationAdapter and
            // Adapter is wrapped through the MediationAdapter constructor.
            if (MediationAdapter.class.isAssignableFrom(cls)) {
                wrapper = new MediationAdapterWrapper((MediationAdapter) cls.getDeclaredConstructor().newInstance());
                return wrapper;
            }
            if (!Adapter.class.isAssignableFrom(cls)) {
                AdLog.warn(Res.Strings.get("")
                        + className + Res.Strings.get(""));
                // This RemoteException is thrown inside the try, so the catch below still gets it
                // and tries the name-based fallback before rethrowing.
                throw new RemoteException();
            }
            wrapper =
                    new MediationAdapterWrapper((Adapter) cls.getDeclaredConstructor().newInstance());
            return wrapper;
        } catch (Throwable e) {
            try {
                AdLog.info(Res.Strings.get(""));
                // The fallback compares the exact class name against two fixed names and builds
                // AdMobAdapter or CustomEventAdapter without reflection. Any other name, or an
                // error while building, ends in RemoteException.
                if (Res.Strings.get("").equals(className)) {
                    return new MediationAdapterWrapper(new AdMobAdapter());
                }
                if (Res.Strings.get("")
                        .equals(className)) {
                    return new MediationAdapterWrapper(new CustomEventAdapter());
                }
            } catch (Throwable fallbackError) {
                AdLog.error(Res.Strings.get("")
                        + className + Res.Strings.get(""), fallbackError);
            }
            throw new RemoteException();
        }
    }

    @Override
    public final AdResponse createRtbAdapter(String className) throws RemoteException {
        try {
            Class<?> cls = Class.forName(className, false, CryptoHelper.class.getClassLoader());
            // Lookup failures and a class that is not an RtbAdapter (a ClassCastException) both
            // become RemoteException here, with nothing logged.
            return new RtbAdapterWrapper((RtbAdapter) cls.getDeclaredConstructor().newInstance());
        } catch (Throwable e) {
            throw new RemoteException();
        }
    }

    @Override
    public final boolean isAdapterClass(String className) throws RemoteException {
        try {
            Class<?> cls = Class.forName(className, false, AdapterLoader.class.getClassLoader());
            // An unknown class is logged and answered with false, not with an exception.
            return Adapter.class.isAssignableFrom(cls);
        } catch (Throwable e) {
            AdLog.warn(Res.Strings.get("")
                    + className + Res.Strings.get(""));
            return false;
        }
    }

    @Override
    public final boolean isCustomEventClass(String className) throws RemoteException {
        try {
            Class<?> cls = Class.forName(className, false, AdapterLoader.class.getClassLoader());
            return CustomEvent.class.isAssignableFrom(cls);
        } catch (Throwable e) {
            AdLog.warn(Res.Strings.get("") + className +
                    Res.Strings.get(""));
            return false;
        }
    }
}
