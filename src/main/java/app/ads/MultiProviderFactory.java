/*
 * Factory that builds one of two objects from up to seven lazy providers, with kind choosing
 * which. Kind 0 builds an EventsProvider from all seven. Any other kind builds an AdViewBuilder
 * from the first six plus a fresh ReferrerInfo2. Some slots are not read with get(): they are cast
 * to typed sources such as ContextSource, DeviceInfoSource and ConfigHolder2. Each slot's required
 * type therefore depends on kind, and a mismatch fails with ClassCastException.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MultiProviderFactory implements ValueSupplier {
    public final int kind;

    public final LazyValue first, second, third, fourth, fifth, sixth, seventh;

    public MultiProviderFactory(LazyValue first, LazyValue second, LazyValue third, LazyValue fourth, LazyValue fifth, LazyValue sixth, LazyValue seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                EventsManager manager = (EventsManager) this.first.get();
                EventsStorage storage = (EventsStorage) this.second.get();
                EventsTimer timer = (EventsTimer) this.third.get();
                Context context = ((ContextSource) this.fourth).getContext();
                DeviceInfo deviceInfo = ((DeviceInfoSource) this.fifth).getDeviceInfo();
                EventsCounter counter = (EventsCounter) this.sixth.get();
                AdViewManager viewManager = (AdViewManager) this.seventh.get();
                return new EventsProvider(manager, storage, timer, context, deviceInfo, counter, viewManager);
            }
            default: {
                // In this branch first yields a Context directly and second must be a
                // DeviceInfoSource, whereas kind 0 takes those from fourth and fifth; seventh is
                // never read here.
                Context context = (Context) this.first.get();
                DeviceInfo deviceInfo = ((DeviceInfoSource) this.second).getDeviceInfo();
                AdConfig adConfig = ((ConfigHolder2) this.third).getConfig();
                Executor executor = (Executor) this.fourth.get();
                AdSettings settings = (AdSettings) this.fifth.get();
                AdViewFactory pf = (AdViewFactory) this.sixth.get();
                ReferrerInfo2 referrerInfo = new ReferrerInfo2();
                return new AdViewBuilder(context, deviceInfo, adConfig, executor, settings, pf, referrerInfo);
            }
        }
    }
}
