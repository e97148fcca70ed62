/*
 * Exposes one boolean flag as a Gate. The flag is created at class load from a FlagFactory on the
 * shared flag URI, with a false default.
 */
package app.analytics2;

import app.common.StringDecoder;

public final class DebugFlag implements Gate {
  public static final BooleanValueParser enabledFlag;

  static {
    StringDecoder.decodeString("");
    FlagFactory factory =
        new FlagFactory(
            FlagUriProvider.getUri(), false, true);
    enabledFlag =
        (BooleanValueParser)
            factory.booleanFlag(
                StringDecoder.decodeString(""), false);
  }

  @Override
  public final boolean isEnabled() {
    return (Boolean) enabledFlag.value();
  }
}
