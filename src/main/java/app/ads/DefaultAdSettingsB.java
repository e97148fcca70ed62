/*
 * A builder seeded with AdSettingsB's default instance; the RequestOptions constructor ignores its
 * argument.
 */
package app.ads;

public final class DefaultAdSettingsB extends MessageBuilder2 implements MessageInfoProvider {
  public DefaultAdSettingsB() {
    super(AdSettingsB.getDefaultInstance());
  }

  public DefaultAdSettingsB(RequestOptions requestOptions) {
    super(AdSettingsB.getDefaultInstance());
  }
}
