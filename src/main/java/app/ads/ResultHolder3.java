/*
 * One class serves several callback interfaces. Each method casts payload to the type that method
 * expects, so a holder must be used only through the interface that matches the object it was
 * built with. The RelayHolder constructor fixes kind at 3. dispatch checks kind to choose between
 * an error listener and a service listener; the other methods cast payload without checking kind.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzeek;

import java.util.Map;

public final class ResultHolder3 implements InitializationStatus, AdapterCallback, LoadCallback, AdEventListener, SessionCallback, Callback {

    public final Object payload;
    /**
     * Only dispatch reads kind. A value of 2 means payload is a zze error; any other value treats
     * payload as a service.
     */
    public final int kind;

    public ResultHolder3(RelayHolder holder) {
        this.kind = 3;
        this.payload = holder;
    }

    public ResultHolder3(Object obj, int outputType) {
        this.kind = outputType;
        this.payload = obj;
    }

    @Override
    public final void applyTo(ConfigBuilder builder) {
        ExportConfig exportConfig = (ExportConfig) this.payload;
        // copyOnWrite is called before builder.instance is modified.
        builder.copyOnWrite();
        ProtoConfig.setExportConfig((ProtoConfig) builder.instance, exportConfig);
    }

    public final ResultHolder3 withCallback(AdEventRelay adEventRelay) {
        ((RelayHolder) this.payload).relay = adEventRelay;
        return this;
    }

    @Override
    public final void dispatch(Object obj) throws RemoteException {
        switch (this.kind) {
            case 2:
                zze adError = (zze) this.payload;
                ((ErrorListener) obj).onError(adError);
                break;
            default:
                AdServiceInterface3 service = (AdServiceInterface3) this.payload;
                ((ServiceListener) obj).accept(service);
                break;
        }
    }

    @Override
    public final void handleResult(Object adListenerHolder) {
        final AdSession session = (AdSession) adListenerHolder;
        // Under the SessionHolder's monitor, any previous session is destroyed and then replaced.
        // The holder is registered with the new session's registry if it has one, an overlay
        // callback is scheduled on the holder's executor, and then the session is started.
        synchronized ((SessionHolder) this.payload) {
            AdSession previousSession = ((SessionHolder) this.payload).session;
            if (previousSession != null) {
                previousSession.destroy();
            }
            SessionHolder holder = (SessionHolder) this.payload;
            holder.session = session;
            AdWebViewRegistry registry = session.registry;
            if (registry != null) {
                registry.register(holder);
            }
            SessionHolder holder2 = (SessionHolder) this.payload;
            AdOverlayCallback overlayCallback = new AdOverlayCallback(session, holder2, holder2.executor);
            holder2.executor.schedule(overlayCallback);
            // The session starts last, after it is installed and its overlay callback is
            // scheduled.
            session.start();
        }
    }

    @Override
    public final void reset() {
        // Uses the same monitor as handleResult, so a reset cannot interleave with a session swap.
        // It clears the field without destroying the session.
        synchronized ((SessionHolder) this.payload) {
            ((SessionHolder) this.payload).session = null;
        }
    }

    @Override
    public final void finish(boolean success) {
        ObjectDispatcher dispatcher = (ObjectDispatcher) this.payload;
        // On success the dispatcher is completed. On failure it is failed with a zzeek of code 1.
        if (success) {
            dispatcher.complete();
            return;
        }
        String string = Strings.decodeString("");
        dispatcher.fail(new zzeek(1, string));
    }

    @Override
    public final Map getAdapterStatusMap() {
        // Returns the payload itself as the status map, without copying it.
        return (Map) this.payload;
    }
}
