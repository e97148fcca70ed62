/*
 * Supplier that builds one of seven objects chosen by id, pulling dependencies from up to four
 * LazyValue slots, so each provide call builds a new instance. Several slots are cast to narrower
 * provider types such as AdStateProvider, DeviceInfoSource, ContextHolder2, SetSupplier,
 * FieldValueProvider and ReportSource, so the slot contents must match the id the factory was
 * built with. Every id except 0 also takes the shared background executor from rdQ_2.e0nA.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.zzt;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ServiceFactory3 implements ValueSupplier {
    public final int id;
    public final LazyValue first;
    public final LazyValue second;
    public final LazyValue third;
    public final LazyValue fourth;

    @Override
    public final Object provide() {
        // Any id outside 0 to 5, including negative ones, falls to the default branch.
        switch (this.id) {
            case 0:
                LazyValue lazyValue = this.first;
                ((AdStateProvider) lazyValue).get();
                ReporterConfig sharedInfo = ((DeviceInfoSource) this.second).get();
                JSONObject jSONObject = (JSONObject) this.third.provide();
                String str = (String) this.fourth.provide();
                // The fourth slot's string sets the SessionInfo flag by exact comparison with a
                // fixed value.
                boolean zEquals = C.Strings.decodeString("pNvjmerG").equals(str);
                zzt.zzp();
                // A fresh random UUID gives each SessionInfo a distinct identifier.
                return new SessionInfo(UUID.randomUUID().toString(), sharedInfo, str, jSONObject, zEquals);
            case 1:
                ImmutableSetHolder immutableSetHolder = (ImmutableSetHolder) this.first.provide();
                com.google.android.gms.internal.ads.jb_2 adState = ((AdStateProvider) this.second).get();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.third.provide();
                BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                // Checking the shared executor first makes a missing executor fail here instead of
                // reaching the constructor as null.
                Preconditions.checkNotNull(backgroundExecutor);
                return new AdTimer(immutableSetHolder, adState, scheduledExecutorService, backgroundExecutor);
            case 2:
                Context context = ((ContextHolder2) this.first).getContext();
                RequestHolder requestHolder = (RequestHolder) this.second.provide();
                BackgroundExecutor backgroundExecutor2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor2);
                return new AdViewManager(context, requestHolder, backgroundExecutor2);
            case 3:
                Context context2 = (Context) this.first.provide();
                ReporterConfig sharedInfo2 = ((DeviceInfoSource) this.second).get();
                AdConfigSource sourcesHelper = (AdConfigSource) this.third.provide();
                BackgroundExecutor backgroundExecutor3 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor3);
                return new DeviceReporter(context2, sharedInfo2, sourcesHelper, backgroundExecutor3);
            case 4:
                Context context3 = ((ContextHolder2) this.first).getContext();
                SignalConfig rc = (SignalConfig) this.second.provide();
                ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.third.provide();
                BackgroundExecutor backgroundExecutor4 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor4);
                return new AppSetIdSignal(context3, rc, scheduledExecutor, backgroundExecutor4);
            case 5:
                BackgroundExecutor backgroundExecutor5 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor5);
                FieldValueProvider fieldValueProvider = (FieldValueProvider) this.second;
                // The view comes straight from the FieldValueProvider's holder field rather than
                // through provide, so it is whatever view the holder has at call time.
                ViewGroup viewGroup = fieldValueProvider.holder.view;
                Context context4 = (Context) this.third.provide();
                // Case 5 reads slots two to four and never touches the first.
                Set set = ((SetSupplier) this.fourth).provide();
                return new ViewSignalTask2(backgroundExecutor5, viewGroup, context4, set);
            default:
                // The default branch reads only the second and third slots; prepare is called on
                // the third before the platform object is built.
                Context context5 = ((ContextHolder2) this.second).getContext();
                ((ReportSource) this.third).prepare();
                BackgroundExecutor backgroundExecutor6 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor6);
                return new AdPlatform(context5, backgroundExecutor6);
        }
    }

    /**
     * Which slot holds which dependency depends on the id: id 0 reads all four slots, ids 1, 3 and
     * 4 read the first three, id 2 the first two, and the default branch the middle two.
     */
    public ServiceFactory3(LazyValue lazyValue, LazyValue lazyValue2, LazyValue lazyValue3, LazyValue lazyValue4, int i) {
        this.id = i;
        this.first = lazyValue;
        this.second = lazyValue2;
        this.third = lazyValue3;
        this.fourth = lazyValue4;
    }
}
