/*
 * Fixes the superclass argument at 2 and leaves presenter creation to subclasses.
 */
package app.ads;

public abstract class ProviderBase extends BaseBuilder {
  public ProviderBase() {
    super(2);
  }

  public abstract BannerAdapter createPresenter();
}
