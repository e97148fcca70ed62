/*
 * Creates mediation adapters by class name and records each outcome in ResultCache under the
 * requested name. Two fixed names map to wrapped built-in adapters, two others resolve their real
 * class from the config JSON, and any other name goes straight to the AdCreator held in
 * ExecutorProvider's atomic reference. getMediationAdapter throws RemoteException when that
 * reference is empty; createAdapter wraps this, like any failure, in zzezc. getCachedAdapter asks
 * the AdCreator for a response and stores its version pair the first time a key is seen.
 */
package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterFactory {
    public final ExecutorProvider mediationHolder;
    public final ResultCache cache;

    public AdapterFactory(ExecutorProvider mediationHolder, ResultCache cache) {
        this.mediationHolder = mediationHolder;
        this.cache = cache;
    }

    public final AdHolder2 createAdapter(String className, JSONObject config) throws zzezc {
        AdHolder2 holder;
        try {
            MediationAdapter adapter;

            // The labelled block lets each branch of the config lookup exit as soon as adapter is
            // set.
            resolved: {
                if (Strings.Strings.decode("").equals(className)) {
                    adapter = new MediationAdapterWrapper(new AdMobAdapter());
                }
                else if (Strings.Strings.decode("").equals(className)) {
                    adapter = new MediationAdapterWrapper(new zzbpu());
                }
                else {
                    AdCreator adCreator = this.getMediationAdapter();
                    if (!Strings.Strings.decode("").equals(className) && !Strings.Strings.decode("").equals(className)) {
                        adapter = adCreator.zzb(className);
                    } else {
                        try {
                            // The class comes from a config field: if the creator already has it,
                            // a fixed name is used; if it is supported, it is used as is;
                            // otherwise another fixed name is used.
                            String configuredClassName = config.getString(Strings.Strings.decode(""));
                            if (adCreator.hasAdapter(configuredClassName)) {
                                adapter = adCreator.zzb(Strings.Strings.decode(""));
                                break resolved;
                            }
                            if (adCreator.isSupported(configuredClassName)) {
                                adapter = adCreator.zzb(configuredClassName);
                                break resolved;
                            }
                            adapter = adCreator.zzb(Strings.Strings.decode(""));
                            break resolved;
                        } catch (JSONException e) {
                            AdLog.zzh(Strings.Strings.decode(""), e);
                        }
                        // Reached only when reading the config field throws JSONException, so the
                        // requested name itself is used.
                        adapter = adCreator.zzb(className);
                    }
                }
            }
            holder = new AdHolder2(adapter);
        } catch (Throwable e) {
            // With the flag on, a failure is cached as null under the name before being rethrown
            // as zzezc.
            if (((Boolean)zzba.zzc().e0nA(AdSettingsKt.flag)).booleanValue()) {
                this.cache.put(className, (AdHolder2) null);
            }

            throw new zzezc(e);
        }

        // Only a successful creation reaches this put.
        this.cache.put(className, holder);
        return holder;
    }

    public final AdCreator getMediationAdapter() throws RemoteException {
        AdCreator mediationAdapter = (AdCreator)((AtomicReference)this.mediationHolder.adCreatorRef).get();
        if (mediationAdapter == null) {
            AdLog.zzj(Strings.Strings.decode(""));
            throw new RemoteException();
        } else {
            return mediationAdapter;
        }
    }

    public final AdResponse getCachedAdapter(String key) throws RemoteException {
        // Requested before taking the cache lock and returned whether or not its versions could be
        // read.
        AdResponse adapterResponse = this.getMediationAdapter().newResponse(key);
        ResultCache resultCache = this.cache;
        synchronized(resultCache) {
            // Only the first response for a key is recorded; later calls leave that entry
            // unchanged.
            if (!resultCache.cache.containsKey(key)) {

                versions: {
                    SdkVersion version;
                    SdkVersion maxVersion;
                    try {
                        version = adapterResponse.zzf();
                        maxVersion = adapterResponse.zzg();
                    } catch (Throwable e) {
                        break versions;
                    }

                    AdSlotConfig slotConfig = new AdSlotConfig(key, version, maxVersion, true);
                    resultCache.cache.put(key, slotConfig);
                }
            }

            return adapterResponse;
        }

    }
}
