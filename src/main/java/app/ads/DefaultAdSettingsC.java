/*
 * A builder seeded with AdSettingsC's default instance; the MiscUtils constructor ignores its
 * argument.
 */
package app.ads;

public final class DefaultAdSettingsC extends MessageBuilder2 implements MessageInfoProvider {
  public DefaultAdSettingsC() {
    super(AdSettingsC.getDefaultInstance());
  }

  public DefaultAdSettingsC(MiscUtils miscUtils) {
    super(AdSettingsC.getDefaultInstance());
  }
}
