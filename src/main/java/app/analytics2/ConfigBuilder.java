/*
 * Starts a MessageBuilderBase from ConfigDefaults' shared default instance; both constructors do
 * the same.
 */
package app.analytics2;

import app.analytics2.ExtensionParent;

public final class ConfigBuilder extends MessageBuilderBase implements MessageProvider {
  public ConfigBuilder() {
    super(ConfigDefaults.getDefaultInstance());
  }

  public ConfigBuilder(ExtensionParent parent) {
    super(ConfigDefaults.getDefaultInstance());
  }
}
