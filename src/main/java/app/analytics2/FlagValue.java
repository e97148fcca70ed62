/*
 * A lazily resolved, cached configuration flag whose subclasses turn raw values into typed ones
 * through parse. Each instance records the generation it last resolved at, and invalidate bumps a
 * shared counter, so the next getValue on every flag resolves again under that instance's lock.
 * Resolution needs the static context. It looks the name up in a registry tied to the flag's URI,
 * then in settings when the factory is not marked trusted, and then falls back to the default. A
 * present flag snapshot finally overrides all of that.
 */
package app.analytics2;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;

import com.google.android.gms.internal.measurement.zzig;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import collection.ValueMap;
import strings.StringDecoder;

public abstract class FlagValue {
    public final Object defaultValue;

    public final FlagFactory config;
    /**
     * -1 is below the counter's starting value of 0, so the first getValue always resolves.
     */
    public volatile int cachedGeneration = -1;
    public volatile Object cachedValue;
    public final String name;

    public static final Object lock = new Object();
    @Nullable
    public static volatile ServiceHolder context = null;
    public static final AtomicInteger generation;

    static {
        new AtomicReference<>();
        generation = new AtomicInteger();
    }

    /**
     * A factory without a URI is rejected here.
     */
    public FlagValue(FlagFactory config, String name, Object defaultValue) {
        if (config.uri == null)
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Marks every flag's cache stale at once. It is also the change callback handed to
     * ContentObserverCache.
     */
    public static void invalidate() {
        generation.incrementAndGet();
    }

    public abstract @Nullable Object parse(Object obj);

    public final String getName() {
        Objects.requireNonNull(config);
        return name;
    }

    public final Object getValue() {
        // The generation is read once and compared both outside and inside the lock, so concurrent
        // readers resolve at most once per generation. The stored value is tagged with this
        // captured number, so a bump during resolution causes a later read to resolve again.
        int i = generation.get();
        if (cachedGeneration < i) {
            synchronized (this) {
                if (cachedGeneration < i) {
                    ServiceHolder services = context;
                    String decoded = StringDecoder.decodeString("");
                    if (services == null) {
                        throw new IllegalStateException(decoded);
                    }
                    FlagFactory local2 = config;
                    Objects.requireNonNull(local2);
                    Uri uri = local2.uri;
                    ValueLookup registry;
                    if (uri != null) {
                        if (com.google.android.gms.internal.measurement.xQ_2.e0nA(services.context, config.uri)) {
                            Objects.requireNonNull(config);
                            // When the check on the context and URI passes, the registry comes
                            // from ContentObserverCache, keyed by resolver and URI. Otherwise the
                            // registry is null and the lookup below is skipped.
                            registry = ContentObserverCache.getOrCreate(services.context.getContentResolver(), config.uri, FlagValue::invalidate);
                        } else {
                            registry = null;
                        }
                    } else {
                        Objects.requireNonNull(config);
                        if (UserUnlockChecker.isApiSupported()) {
                            throw null;
                        }
                        synchronized (FlagRegistry.class) {
                            registry = (FlagRegistry) FlagRegistry.registry.getOrDefault(null, null);
                            if (registry == null) {
                                StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                                try {
                                    throw null;
                                } finally {
                                    StrictMode.setThreadPolicy(threadPolicy);
                                }
                            }
                        }
                    }

                    Object value = null;
                    // A registry hit is parsed. A null from parse is treated like a miss.
                    if (registry != null && (value = registry.lookupValue(getName())) != null) {
                        value = parse(value);
                    }

                    if (value == null) {
                        value = null;
                        // The settings lookup runs only when the factory is not trusted. A miss
                        // there, or a null parse, falls through to the default.
                        if (!config.trusted) {
                            Context context2 = services.context;
                            String str = config.trusted ? null : name;
                            String setting = SettingsProvider.getInstance(context2).lookupValue(str);
                            if (setting != null) {
                                value = parse(setting);
                            }
                        }

                        if (value == null) {
                            value = defaultValue;
                        }
                    }

                    // A present flag snapshot overrides the value looked up above
                    zzig supplier = (zzig) services.supplier.get();
                    // A present snapshot decides the value outright: the entry for this URI and
                    // name is parsed, and if absent the default is used, discarding any registry
                    // or settings result.
                    if (supplier.xQ()) {
                        FlagSnapshot flagSnapshot = (FlagSnapshot) supplier.e0nA();
                        FlagFactory local = config;
                        String decoded2 = name;
                        Objects.requireNonNull(flagSnapshot);
                        String rValue2 = null;
                        if (local.uri != null) {
                            String uriStr = local.uri.toString();
                            ValueMap constraints = (ValueMap) flagSnapshot.entries.getOrDefault(uriStr, null);
                            if (constraints != null) {
                                String rValue = (String) constraints.getOrDefault("".concat(String.valueOf(decoded2)), null);
                                rValue2 = rValue;
                            }
                        }
                        if (rValue2 == null) {
                            value = defaultValue;
                        } else {
                            value = parse(rValue2);
                        }

                    }
                    // The value is written before the volatile generation, so a reader that sees
                    // the new generation without the lock also sees this value.
                    cachedValue = value;
                    cachedGeneration = i;
                }
            }
        }

        return cachedValue;
    }
}
