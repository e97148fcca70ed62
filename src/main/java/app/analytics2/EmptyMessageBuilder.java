/*
 * Starts a MessageBuilderBase from ConfigMessage2's shared default instance.
 */
package app.analytics2;

public final class EmptyMessageBuilder extends MessageBuilderBase implements MessageProvider {
  public EmptyMessageBuilder() {
    super(ConfigMessage2.getDefaultInstance());
  }
}
