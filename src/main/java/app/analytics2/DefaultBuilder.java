/*
 * Starts a MessageBuilderBase from DefaultMessages' shared default instance; the ConfigOptions
 * constructor does the same.
 */
package app.analytics2;

import app.analytics2.ConfigOptions;

public final class DefaultBuilder extends MessageBuilderBase implements MessageProvider {
  public DefaultBuilder() {
    super(DefaultMessages.getDefaultInstance());
  }

  public DefaultBuilder(ConfigOptions options) {
    super(DefaultMessages.getDefaultInstance());
  }
}
