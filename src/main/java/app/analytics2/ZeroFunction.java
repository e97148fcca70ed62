/*
 * A native script function under a decoded name that ignores its environment and arguments and
 * always returns the number 0.
 */
package app.analytics2;

import app.common.StringDecoder;

import java.util.List;

public final class ZeroFunction extends NativeFunction {
  public ZeroFunction() {
    super(StringDecoder.decodeString(""));
  }

  @Override
  public final Value invoke(Environment2 environment, List arguments) {
    return new NumberValue(0.0D);
  }
}
