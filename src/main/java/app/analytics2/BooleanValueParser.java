/*
 * Parses a flag's raw text into a Boolean by matching it against the true and false patterns in
 * UrlPatterns. When neither pattern matches, it calls handleInvalid and returns null.
 */
package app.analytics2;

import app.common.StringDecoder;

import javax.annotation.Nullable;

public final class BooleanValueParser extends FlagValue {
  @Override
  @Nullable
  public final Object parse(Object input) {
    Boolean result;
    // The input is cast to CharSequence, so input that is not text throws ClassCastException here.
    if (UrlPatterns.truePattern.matcher((CharSequence) input).matches()) {
      result = true;
    } else if (UrlPatterns.falsePattern.matcher((CharSequence) input).matches()) {
      result = false;
    } else {
      this.handleInvalid();
      StringDecoder.decodeString("");
      StringDecoder.decodeString("");
      String text = (String) input;
      StringDecoder.decodeString("");
      result = null;
    }

    return result;
  }

  public BooleanValueParser(FlagFactory factory, String name, Boolean defaultValue) {
    super(factory, name, defaultValue);
  }
}
