/*
 * Factory that builds a new BindingListener on each get() by pulling one value from each of five
 * suppliers and casting it to the type the constructor needs.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements ParamsSupplier {
    public final ValueSupplier7 clientProvider;
    public final ValueSupplier7 dataProvider;
    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 listenerBinderProvider;
    public final ValueSupplier7 identityProvider;

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so the suppliers are called in field order.
        // Whether dependencies are shared between listeners depends only on what each supplier
        // returns.
        return new BindingListener((LazyInitializer) this.clientProvider.get(), (DeviceSignals) this.dataProvider.get(), (Executor) this.executorProvider.get(), (ServiceListenerBinder) this.listenerBinderProvider.get(), (ContextHolder.AdsIdentity) this.identityProvider.get());
    }

    public ServiceFactory2(ValueSupplier7 clientProvider2, ValueSupplier7 dataProvider2, ValueSupplier7 executorProvider2, ValueSupplier7 listenerBinderProvider2, ValueSupplier7 identityProvider2) {
        this.clientProvider = clientProvider2;
        this.dataProvider = dataProvider2;
        this.executorProvider = executorProvider2;
        this.listenerBinderProvider = listenerBinderProvider2;
        this.identityProvider = identityProvider2;
    }

}
