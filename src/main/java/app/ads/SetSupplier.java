/*
 * get() builds a set by kind, checked non-null. Kind 0 wraps the provider's SettingsHolder with
 * the fixed rdQ_2.b value in a one-element set. Any other kind asks the owner, a
 * DependencyBinding, to create bindings from the provider's DependencyParams.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class SetSupplier implements ParamsSupplier {
  public final int kind;
  public final Object owner;
  public final ValueProvider provider;

  @Override
  public final Object get() {
    Set result;
    switch(kind) {
      case 0:
        SettingsHolder settings = (SettingsHolder)provider.get();
        result = Collections.singleton(new ListenerWrapper(settings, com.google.android.gms.internal.ads.rdQ_2.b));
        Preconditions.checkNotNull(result);
        return result;
      default:
        result = ((DependencyBinding)owner).createBindings((DependencyParams)provider.get());
        Preconditions.checkNotNull(result);
        return result;
    }
  }

  public SetSupplier(Object owner, ValueProvider provider, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.provider = provider;
  }
}
