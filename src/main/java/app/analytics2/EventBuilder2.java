/*
 * Builds a ScalarMessage through chained setters. Each setter calls ensureMutable before writing
 * the wrapped message, then returns this so calls can be chained.
 */
package app.analytics2;

import app.builders.BuilderToken;

public final class EventBuilder2 extends MessageBuilderBase implements MessageProvider {
  public EventBuilder2() {
    super(ScalarMessage.getDefaultInstance());
  }

  public final EventBuilder2 setName(String name) {
    // Must run before this.message is written, since that message starts as the ScalarMessage
    // default instance.
    ensureMutable();
    ScalarMessage.setTitle((ScalarMessage)this.message, name);
    return this;
  }

  public final EventBuilder2 setStartTime(long startTime) {
    ensureMutable();
    ScalarMessage.setTimestampMillis((ScalarMessage)this.message, startTime);
    return this;
  }

  public final EventBuilder2 setDuration(long duration) {
    ensureMutable();
    ScalarMessage.setDurationMillis((ScalarMessage)this.message, duration);
    return this;
  }

  public EventBuilder2(BuilderToken token) {
    super(ScalarMessage.getDefaultInstance());
  }
}
