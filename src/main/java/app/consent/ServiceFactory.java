/*
 * A provider that assembles ConsentDependencies from three other providers. It asks each for its
 * object on every get call and casts the results to the executor wrapper, preference updater and
 * consent information types.
 */
package app.consent;

public final class ServiceFactory implements Provider2
{

  public final Provider2 executorProvider;
  public final Provider2 storeProvider;
  public final Provider2 infoProvider;

  public ServiceFactory(Provider2 executorProvider, Provider2 storeProvider, Provider2 infoProvider)
  {
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public ConsentDependencies get()
  {
    ExecutorWrapper executorWrapper = (ExecutorWrapper) executorProvider.get();
    // storeProvider must be a FormLoaderProvider, because it is cast before get is called.
    PreferenceUpdater updater = ((FormLoaderProvider)storeProvider).get();
    com.google.android.gms.internal.consent_sdk.e0nA consentInformationImpl =
        (com.google.android.gms.internal.consent_sdk.e0nA) infoProvider.get();
    return new ConsentDependencies(executorWrapper, updater, consentInformationImpl);
  }
}
