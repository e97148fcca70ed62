/*
 * Picks the first ad unit in the request whose adapter loads and attaches a listener bridge to it.
 * It then runs a staged task: a load callable, a wait on the bridge's future, and a transform into
 * the result. A request is eligible only when its YHBGR list is non-empty. When no adapter loads,
 * a future built around a new zzedw is returned instead.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzedw;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.Iterator;

public final class MediationAdLoader implements SessionResolver {
    public final AdRequester requester;
    public final ListeningExecutorService executor;
    public final AdRenderer renderer;
    public final StorageProvider storageProvider;

    public MediationAdLoader(
        AdRequester requester,
        ListeningExecutorService executor,
        StorageProvider storageProvider,
        AdRenderer renderer
    ) {
        this.requester = requester;
        this.executor = executor;
        this.renderer = renderer;
        this.storageProvider = storageProvider;
    }

    @Override
    public final boolean isEligible(SignalRequest2 signalRequest, com.google.android.gms.internal.ads.jb_2 request) {
        return !request.YHBGR.isEmpty();
    }

    @Override
    public final ExecutableFuture createSession(SignalRequest2 signalRequest, com.google.android.gms.internal.ads.jb_2 request) {
        // Adapters are tried in list order, and a zzezc moves on to the next id: with ids a, b, c
        // where a fails and b loads, c is never tried.
        Iterator iterator = request.YHBGR.iterator();
        ListenerHolder holder;
        while (true) {
            if (!iterator.hasNext()) {
                holder = null;
                break;
            }
            String adUnitId = (String) iterator.next();
            try {
                holder = storageProvider.loadAdapter(adUnitId, request.uFI);
            } catch (zzezc e) {
                // this adapter could not be loaded, try the next one
                continue;
            }
            break;
        }

        // holder is null only when the whole list was exhausted without a successful load.
        if (holder == null) {
            Strings.Decoder.decodeString("");
            return (new com.google.android.gms.internal.ads.Og9q_2(new zzedw()));
        } else {
            SettableFuture future = new SettableFuture();
            ListenerBridge wrapper = new ListenerBridge(holder, future);
            // The listener is attached before the task graph starts, so callbacks from the load
            // complete the future awaited in the second stage.
            holder.adapter.setListener(wrapper);
            // When iG1 is set, a boolean goes into the AdMobAdapter extras inside the request
            // parcel; a missing bundle is created and stored there first, so the parcel holds the
            // change.
            if (request.iG1) {
                Bundle bundle = ((AdConfig) signalRequest.params.config).requestParcel.zzm;
                Bundle bundle2 = bundle.getBundle(AdMobAdapter.class.getName());
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                    bundle.putBundle(AdMobAdapter.class.getName(), bundle2);
                }

                bundle2.putBoolean(Strings.Decoder.decodeString(""), true);
            }

            AdRequester adRequester = this.requester;
            zzfcu loadMode = zzfcu.Sy;
            return (TaskGraph.begin(new AdLoadCallable(this, signalRequest, request, holder), this.executor, loadMode, adRequester).nextStage(zzfcu.W7).awaitFuture(future).nextStage(zzfcu.iG1).transform(new AdResultTransformer(this, signalRequest, request, holder)).build());
        }
    }

    /**
     * Joins two decoded pieces with the ad unit id and the decimal requestId, in that order.
     */
    public static final String buildKey(String adUnitId, int requestId) {
        return Strings.Decoder.decodeString("") + adUnitId + Strings.Decoder.decodeString("") + requestId;
    }
}
