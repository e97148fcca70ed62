/*
 * Builds a new ForegroundTracker on each get() from the context in contextProvider and the
 * settings of the signal from settingsProvider. The two providers must be a ContextSource and a
 * ConfigHolder2, or the casts throw.
 */
package app.ads;

public final class ContextInfoProvider implements ParamsSupplier {
  public final LazyValue contextProvider;

  @Override
  public ForegroundTracker get() {
    return new ForegroundTracker(((ContextSource) contextProvider).getContext(), ((ConfigHolder2) settingsProvider).getSignal().settings);
  }

  public final LazyValue settingsProvider;

  public ContextInfoProvider(LazyValue contextProvider, LazyValue settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }
}
