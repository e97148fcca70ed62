/*
 * Wraps the provider's component in a new ServiceModule on every get(). The provider's value must
 * be a ServiceComponent, or the cast throws.
 */
package app.ads;

public final class ServiceModuleProvider implements ValueSupplier {
   public final LazyValue provider;

   public ServiceModuleProvider(LazyValue provider) {
      this.provider = provider;
   }

   @Override
   public final ServiceModule get() {
      ServiceComponent component = (ServiceComponent)this.provider.get();
      return new ServiceModule(component);
   }
}
