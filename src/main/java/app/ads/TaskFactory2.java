/*
 * Supplier whose kind chooses what get returns. Kind 1 builds a DeepLinkHandler from four supplied
 * values. Kind 0 builds a set holding at most one listener wrapper, depending on a settings flag.
 * Any other kind builds an AdSignalHandler. The kind 0 and default branches cast some suppliers to
 * concrete subtypes and read them directly instead of calling get.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.rdQ_2;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TaskFactory2 implements ParamsSupplier {
    public final ValueSupplier7 supplier1;
    public final ValueSupplier7 supplier2;

    public final ValueSupplier7 supplier4;
    public final int kind;

    public final ValueSupplier7 supplier3;

    @Override
    public final Object get() {
        switch (kind) {
            case 1: {
                return new DeepLinkHandler((Context) supplier1.get(),
                                (Executor) supplier2.get(), (LinkResolver) supplier3.get(),
                                (LinkTracker) supplier4.get());
            }
            case 0: {
                String str = (String) supplier1.get();
                // The supplier itself is cast, not its value, so kind 0 requires supplier2 to be a
                // ContextHolder2.
                ContextHolder2 contextHolder = (ContextHolder2) supplier2;
                Context contextCheck = contextHolder.context();
                // The executor comes from the static rdQ_2.e0nA field; supplier3 is not read in
                // this branch.
                BackgroundExecutor executor = rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                Map map = ((MapSupplier) supplier4).get();
                BooleanFlag flag = AdSettingsKt.listenerEnabled;
                Set set;
                // With the flag off an empty set is returned; with it on, the set holds exactly
                // one wrapper.
                if ((Boolean) zzba.zzc().e0nA(flag)) {
                    MessageRecorder recorder = new MessageRecorder(new ContextBinding(contextCheck));
                    // The recorder's lock covers the enabled check and the write. A
                    // NullPointerException on that path is reported through zzo().XRJkd, and the
                    // listener is still built.
                    synchronized (recorder) {
                        if (recorder.enabled) {
                            try {
                                MessageBuilder builder = recorder.builder;
                                // ensureMutable runs before setValue writes str into the builder's
                                // message.
                                builder.ensureMutable();
                                RecordMessage.setValue((RecordMessage) builder.message, str);
                            } catch (NullPointerException e) {
                                String message = Strings.Strings.get("");
                                zzt.zzo().XRJkd(e, message);
                            }
                        }
                    }
                    MappedListener listener = new MappedListener(recorder, map);
                    // Collections.singleton gives an immutable set of one wrapper, run on the
                    // executor from rdQ_2.
                    set = Collections.singleton(new ListenerWrapper(listener, executor));
                } else {
                    set = Collections.emptySet();
                }
                AdsUtils.checkNotNull(set);
                return set;
            }
            default:
                // supplier3 is read through its config.value field and supplier4 through
                // SignalConfigProvider.get, so these casts must match the suppliers passed in.
                return new AdSignalHandler(
                                (AdRequester) this.supplier1.get(),
                                (ObjectFactory) supplier2.get(),
                                ((ConfigValueProvider) supplier3).config.value,
                                ((SignalConfigProvider) supplier4).get());
        }
    }

    /**
     * The final id argument becomes kind and picks the branch in get.
     */
    public TaskFactory2(ValueSupplier7 supplier1, ValueSupplier7 supplier2,
            ValueSupplier7 supplier3, ValueSupplier7 supplier4, int id) {
        this.kind = id;
        this.supplier1 = supplier1;
        this.supplier2 = supplier2;
        this.supplier3 = supplier3;
        this.supplier4 = supplier4;
    }
}
