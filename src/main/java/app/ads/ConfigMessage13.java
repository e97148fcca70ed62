/*
 * Builder seeded with ConfigRecord's default instance by either constructor.
 */
package app.ads;

public  final class ConfigMessage13 extends
    MessageBuilder2 implements
    MessageInfoProvider {
  public ConfigMessage13() {
    super(ConfigRecord.getDefaultInstance());
  }

  public ConfigMessage13(ConfigBuilderMarker marker) {
    super(ConfigRecord.getDefaultInstance());
  }
}
