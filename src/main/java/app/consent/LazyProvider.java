/*
 * A Provider2 decorator that calls the wrapped provider on the first get and returns the stored
 * result afterwards. It uses double-checked locking over volatile fields, with a shared sentinel
 * marking the unset state.
 */
package app.consent;

import app.measurement.StringTable;

/**
 * A wrapper for providers to lazy-initialize things.
 */
@SuppressWarnings("CheckReturnValue")
public final class LazyProvider implements Provider2
{
  /**
   * A sentinel rather than null marks the unset state, so a provider that returns null is still
   * cached.
   */
  public static final Object sentinel = new Object();

  public volatile Object instance = sentinel;
  public volatile Provider2 provider;

  public LazyProvider(Provider2 provider)
  {
    this.provider = provider;
  }

  @Override
  public Object get()
  {
    Object initialized = instance;
    if (initialized == sentinel) {
      synchronized (this) {
        initialized = instance;
        // Re-checked under the lock, because another thread may have stored instance between the
        // first check and acquiring the monitor.
        if (initialized == sentinel) {
          final Object provided = provider.get();
          Object toSet = provided;

          Object currentInstance = instance;
          if (!(currentInstance == sentinel || currentInstance == toSet)) {
            throw new IllegalStateException(StringTable.decode("") + currentInstance + StringTable.decode("")
                                            + toSet + StringTable.decode(""));
          }
          instance = toSet;

          // Dropping the provider lets it be garbage collected. It is never read again, because
          // instance no longer equals the sentinel.
          provider = null;

          initialized = provided;
        }
      }
    }
    return initialized;
  }

  /**
   * An existing LazyProvider is returned as is, so memoization is never layered twice.
   */
  public static Provider2 of(Provider2 provider)
  {
    if (provider instanceof LazyProvider) {
      return provider;
    } else {
      return new LazyProvider(provider);
    }
  }
}
