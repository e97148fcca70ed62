/*
 * Builds a fixed graph of suppliers in the constructor from an AdSource and a ClockSource, and
 * exposes every node as a public final field. Each step uses fields set by earlier steps, so the
 * assignments must stay in this order. Four memoized suppliers fill a map, the map and session
 * feed the task supplier, and the task supplier is the sole entry of an interceptor chain. The
 * chain's set wrapper, together with the source's request supplier, finally feeds
 * responseSupplier.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Wires the memoized suppliers used by the ad request pipeline.
 */
public final class ServiceGraph2 {
    public final AdSource adSource;
    public final ClockSource clockSource;
    public final ValueSupplier sessionFactory;
    public final SessionFactory session;
    public final ValueSupplier environment;
    public final ValueSupplier codecSupplier;
    public final ValueSupplier errorSupplier;
    public final ValueSupplier clockSupplier;
    public final ImmutableMap supplierMap;
    public final ValueSupplier taskSupplier;
    public final InterceptorChain interceptorChain;
    public final SetWrapperSupplier setSupplier;
    public final ValueSupplier responseSupplier;

    public ServiceGraph2(AdSource adSource, ClockSource clockSource) {
        this.adSource = adSource;
        this.clockSource = clockSource;
        ValueSupplier valueSupplier = adSource.baseSupplier;
        this.sessionFactory = SupplierFactory.memoize(new ResolverFactory(valueSupplier, 6));
        this.session = new SessionFactory(clockSource, 3);
        this.environment = SupplierFactory.memoize(CryptoHelper.lock);
        this.codecSupplier = SupplierFactory.memoize(CodecSupport.INSTANCE);
        this.errorSupplier = SupplierFactory.memoize(ErrorCodes.INSTANCE);
        this.clockSupplier = SupplierFactory.memoize(Timing.Clock.INSTANCE);
        int mapSize = ImmutableMap.DEFAULT_SIZE;
        // The builder is sized for the four entries put below, each keyed by a zzfcu constant.
        ImmutableMapBuilder ImmutableMapBuilderVar = new ImmutableMapBuilder(4);
        ImmutableMapBuilderVar.put(zzfcu.jb, this.environment);
        ImmutableMapBuilderVar.put(zzfcu.luJu, this.codecSupplier);
        ImmutableMapBuilderVar.put(zzfcu.niN4, this.errorSupplier);
        ImmutableMapBuilderVar.put(zzfcu.EX, this.clockSupplier);
        this.supplierMap = ImmutableMapBuilderVar.build();
        this.taskSupplier = SupplierFactory.memoize(new TaskFactory2(this.session, adSource.contextHolder, CheckUtils.CHECKER, this.supplierMap, 0));
        int chainSize = InterceptorChain.DEFAULT_SIZE;
        // The chain gets an empty first list and, as its second argument, a mutable ArrayList
        // holding only taskSupplier.
        this.interceptorChain = new InterceptorChain(Collections.emptyList(), new ArrayList(Collections.singletonList(this.taskSupplier)));
        this.setSupplier = new SetWrapperSupplier(this.interceptorChain);
        this.responseSupplier = SupplierFactory.memoize(new ResponseSupplier(adSource.requestSupplier, this.setSupplier));
    }
}
