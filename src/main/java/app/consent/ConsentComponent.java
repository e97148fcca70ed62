/*
 * Builds the consent object graph from an Application and exposes two of its providers through the
 * ConsentManager overrides. The constructor creates each collaborator in dependency order, passing
 * every new object the providers built before it, so most of the graph rests on instanceProvider,
 * which is built from the application. One executor taken from Executors2 is shared by
 * ExecutorProvider2 and ExecutorFactory. getConsentForm and getConsentHolder only delegate to
 * executorProvider and sdkInitializerProvider and cast what they return.
 */
package app.consent;

import app.ads.ExecutorProvider2;
import app.attributes.AttributeStore;
import app.clock.Clock;
import app.concurrency.Executor2;
import app.executors.Executors2;
import app.factories.ExecutorFactory;
import app.measurement.StringTable;

import android.app.Application;

public final class ConsentComponent extends ConsentManager {

    /**
     * Field initializers run before the constructor body, so self already refers to this instance
     * when it is handed to AttributeStore below.
     */
    public final ConsentComponent self = this;

    public final InstanceProvider instanceProvider;

    public final Provider2 appContextProvider;

    public final Provider2 clockProvider;

    public final AttributeStore lifecycle;

    public final Provider2 executorProvider;

    public final ApplicationProvider storage;

    public final AppContextProvider repository;

    public final Provider2 executorFactoryProvider;

    public final FormLoaderProvider formLoaderProvider;

    public final ServiceFactory controller;

    public final ConsentLoaderFactory formController;

    public final Provider2 sdkInitializerProvider;

    public ConsentComponent(Application application) {
        // The null check comes before any provider is built, so a failed construction leaves no
        // partly wired graph.
        if (application == null) {
            throw new NullPointerException(StringTable.StringDecoder.decodeString(""));
        }
        instanceProvider = new InstanceProvider(application);
        appContextProvider = LazyProvider.of(new ApplicationProvider2(instanceProvider));
        clockProvider = LazyProvider.of(Clock.defaultInstance);
        lifecycle = new AttributeStore(self);
        Executor2 executor = Executors2.executor;
        executorProvider = LazyProvider.of(
                new ExecutorProvider2(lifecycle, executor, 9, null));
        storage = new ApplicationProvider(instanceProvider);
        repository = new AppContextProvider(instanceProvider, storage, appContextProvider);
        executorFactoryProvider = LazyProvider.of(new ExecutorFactory(executor));
        formLoaderProvider = new FormLoaderProvider(instanceProvider, appContextProvider);
        controller = new ServiceFactory(executorFactoryProvider, formLoaderProvider, appContextProvider);
        // formController takes nearly every earlier provider, so it has to be built after all of
        // them, and sdkInitializerProvider in turn depends on it.
        formController = new ConsentLoaderFactory(
                instanceProvider,
                clockProvider,
                appContextProvider,
                executorProvider,
                repository,
                controller,
                executorFactoryProvider);
        sdkInitializerProvider = LazyProvider.of(
                new ConsentBundleProvider(appContextProvider, formController, executorProvider));
    }

    @Override
    public final ConsentStateHolder getConsentForm() {
        return (ConsentStateHolder) executorProvider.get();
    }

    @Override
    public final ConsentHolder2 getConsentHolder() {
        return (ConsentHolder2) sdkInitializerProvider.get();
    }
}
