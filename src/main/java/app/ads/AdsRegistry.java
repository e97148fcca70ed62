/*
 * Builds a single process-wide registry of ad dependencies and, on first access, starts its
 * session, loads flags and optionally registers key sets from a JSON config. The constructor wraps
 * the context, zzg util, client config and ad id provider as suppliers and composes them into
 * lazily built session, flags and loader suppliers. getInstance is synchronized and caches the
 * first registry, so later calls ignore their context argument.
 */
package app.ads;

import android.content.Context;

import app.hiddenapi.AdsIdentity;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsRegistry {

    public static AdsRegistry instance;
    public final AdsIdentity adIdProvider;
    public final ContextProviderRef appContext;
    public final ContextProviderRef util;
    public final ContextProviderRef clientInfo;
    public final LazyValue flagsProvider;
    public final SignalsBuilder signalsFactory;
    public final ContextProviderRef contextHolder;
    public final LazyValue loaderProvider;
    public final LazyValue sessionFactory;


    public AdsRegistry(
            final Context context,
            final AdsIdentity adIdProvider,
            final zzg util,
            final ClientConfig clientsInfo
    ) {
        this.adIdProvider = adIdProvider;
        ValueSupplier contextSupplier = ContextProviderRef.of(context);
        appContext = (ContextProviderRef) contextSupplier;
        ValueSupplier vagueContextSupplier = ContextProviderRef.of(util);
        this.util = (ContextProviderRef) vagueContextSupplier;
        ValueSupplier clientsInfoOptional = ContextProviderRef.of(clientsInfo);
        clientInfo = (ContextProviderRef) clientsInfoOptional;
        // The session, flags and loader suppliers share the same wrapped util and client config,
        // and flagsProvider is also handed to signalsFactory, so both draw on one FlagsHolder
        // source.
        sessionFactory = SupplierFactory.lazy(
                new SessionHolderFactory(contextSupplier, vagueContextSupplier, clientsInfoOptional)
        );
        ValueSupplier adIdSupplier = ContextProviderRef.of(adIdProvider);
        contextHolder = (ContextProviderRef) adIdSupplier;
        flagsProvider = SupplierFactory.lazy(
                new SessionSupplier(adIdSupplier, vagueContextSupplier, clientsInfoOptional, 0)
        );
        signalsFactory = new SignalsBuilder(adIdSupplier, flagsProvider);
        loaderProvider = SupplierFactory.lazy(
                new SignalsSupplier(contextSupplier, signalsFactory, 0)
        );
    }

    public static synchronized AdsRegistry getInstance(
            final Context context) {
        if (instance != null) {
            return instance;
        }
        Context hostApp = context.getApplicationContext();
        AdsConstants.init(hostApp);
        zzg util =
            zzt.zzo().R();
        util.zzr(hostApp);
       		Objects.requireNonNull(hostApp);
        AdsIdentity adIdProvider = zzt.zzB();
        Objects.requireNonNull(adIdProvider);
        ClientConfig clientsInfo = zzt.zzn();
        Checks.checkNotNullOfClass(clientsInfo, ClientConfig.class);
        // The instance is stored before start-up steps run, so if a later step throws or the JSON
        // is bad, later calls still return this registry and start-up is not repeated.
        instance = new AdsRegistry(
                hostApp, adIdProvider, util, clientsInfo);
        SessionHolder sessionHelper = (SessionHolder)instance.sessionFactory.get();
        sessionHelper.start();
        // A fresh SignalsHelper is built here only to reach its flags object so load() can be
        // called.
        FlagsHolder manager =
                (FlagsHolder) instance.createSignalsHelper().flags;
        manager.load();
        EventBus eventsClient = (EventBus) instance.loaderProvider.get();
        AdFlag clickCrossingEnabled = AdsConstants.KEY_SETS_ENABLED;
        boolean isClickCrossSecrecyEnabled =
            (
                boolean
            )
                zzba.zzc().e0nA(clickCrossingEnabled);
        if (isClickCrossSecrecyEnabled) {
            HashMap<String, HashSet<String>> diffs = new HashMap<>();
            JsonConfigKey eBuild = AdsConstants.KEY_SETS_CONFIG;
            String randomConfig = (String) zzba.zzc().e0nA(eBuild);
            JSONObject root;
            try {
                // On a parse error the failure is logged and the registry is returned without
                // registering any key sets.
                root = new JSONObject(randomConfig);
            } catch (JSONException e) {
                String message = Strings.decodeString("");
                AdLogger.error(message, e);
                return instance;
            }
            Iterator<String> items = root.keys();
            while (items.hasNext()) {
                String appId = items.next();
                HashSet<String> entries = new HashSet<>();
                // Only keys whose value is a JSON array are kept; for example
                // {"a":["x","y"],"b":5} yields a mapped to {x, y} and drops b.
                JSONArray entriesJson = root.optJSONArray(appId);
                if (entriesJson != null) {
                    for (int i = 0; i < entriesJson.length(); i++) {
                        String ad = entriesJson.optString(i);
                        if (ad != null) {
                            entries.add(ad);
                        }
                    }
                    diffs.put(appId, entries);
                }
            }
            // Each key is registered with the event bus before the registration carrying the whole
            // map is queued.
            for (String k : diffs.keySet()) {
                eventsClient.registerPreferences(k);
            }
            ListenerRegistration sync = new ListenerRegistration(eventsClient, diffs);
            // The bus's own monitor is held while appending to its pending list.
            synchronized (eventsClient) {
                eventsClient.pending.add(sync);
            }
        }
        return instance;
    }

    /**
     * Builds a new helper on every call, passing the ad id provider, the FlagsHolder from
     * flagsProvider and 2 as its third argument.
     */
    public final SignalsHelper createSignalsHelper() {
        return new SignalsHelper(adIdProvider, (FlagsHolder) flagsProvider.get(), 2);
    }
}
