/*
 * Declares five flags: one boolean, one double, two longs and one string. All are built at class
 * load from a single FlagFactory on the shared flag URI. Each is exposed through a ValueAccessor
 * getter that unboxes its current value.
 */
package app.analytics2;

import app.common.StringDecoder;

public final class RemoteFlags implements ValueAccessor {
  public static final BooleanValueParser boolFlag;
  public static final DoubleFlag doubleFlag;
  public static final LongParser longDefaultNeg2;
  public static final LongParser longDefaultNeg1;
  public static final StringFlag stringFlag;

  static {
    StringDecoder.decodeString("");
    FlagFactory factory =
        new FlagFactory(
            FlagUriProvider.getUri(), false, true);
    boolFlag =
        (BooleanValueParser)
            factory.booleanFlag(
                StringDecoder.decodeString(""), false);
    StringDecoder.decodeString("");
    // The double flag defaults to -3.0, and the two long flags default to -2 and -1, as their
    // field names record.
    Double defaultValue = -3.0D;
    StringDecoder.decodeString("");
    doubleFlag =
        new DoubleFlag(
            factory,
            defaultValue);
    longDefaultNeg2 =
        (LongParser)
            factory.longFlag(
                StringDecoder.decodeString(""), -2L);
    longDefaultNeg1 =
        (LongParser)
            factory.longFlag(
                StringDecoder.decodeString(""), -1L);
    stringFlag =
        new StringFlag(
            factory,
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""));
  }

  @Override
  public final double sampleCount() {
    // Reads the flag's value on every call; nothing is cached in this class.
    return (Double) doubleFlag.value();
  }

  @Override
  public final long getStartTime() {
    // Start time comes from the flag defaulting to -2 and end time from the one defaulting to -1,
    // so unset flags give -2 and -1.
    return (Long) longDefaultNeg2.value();
  }

  @Override
  public final long getEndTime() {
    return (Long) longDefaultNeg1.value();
  }

  @Override
  public final String getLabel() {
    return (String) stringFlag.value();
  }

  @Override
  public final boolean isEnabled() {
    return (Boolean) boolFlag.value();
  }
}
