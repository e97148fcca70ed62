/*
 * A builder seeded with AdSettingsA's default instance; the RequestOptions constructor ignores its
 * argument.
 */
package app.ads;

public final class DefaultAdSettingsA extends MessageBuilder2 implements MessageInfoProvider {
  public DefaultAdSettingsA() {
    super(AdSettingsA.getDefaultInstance());
  }

  public DefaultAdSettingsA(RequestOptions requestOptions) {
    super(AdSettingsA.getDefaultInstance());
  }
}
