/*
 * Combines ValueHandlers and delegates to the first one that reports it can handle a requested
 * class. resolve throws UnsupportedOperationException naming the class when none can.
 */
package app.analytics2;

import app.common.StringDecoder;

public final class HandlerChain implements ValueHandler {
  public final ValueHandler[] handlers;

  /**
   * Needs at least two handlers; with fewer, canHandle and resolve throw
   * ArrayIndexOutOfBoundsException.
   */
  public HandlerChain(ValueHandler... handlers) {
    this.handlers = handlers;
  }

  @Override
  public final boolean canHandle(Class type) {
    ValueHandler[] handlers = this.handlers;

    // Only the first two handlers are consulted.
    for (int i = 0; i < 2; ++i) {
      if (handlers[i].canHandle(type)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final ValueSource resolve(Class type) {
    ValueHandler[] handlers = this.handlers;

    for (int i = 0; i < 2; ++i) {
      ValueHandler handler = handlers[i];
      if (handler.canHandle(type)) {
        return handler.resolve(type);
      }
    }

    throw new UnsupportedOperationException(StringDecoder.decodeString("")
        .concat(type.getName()));
  }
}
