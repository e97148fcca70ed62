/*
 * Builder that starts from the shared DefaultConfig default instance; both constructors pass that
 * same instance to MessageBuilder2.
 */
package app.ads;

/**
 * Builder for {@code DefaultConfig} messages.
 */
public final class DefaultConfigBuilder extends
    MessageBuilder2 implements
    MessageInfoProvider {
  public DefaultConfigBuilder() {
    super(DefaultConfig.getDefaultInstance());
  }
  public DefaultConfigBuilder(com.google.android.gms.internal.ads.zuehF_2 parent) {
    super(DefaultConfig.getDefaultInstance());
  }

}
