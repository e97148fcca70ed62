/*
 * Represents an undefined script value. It reports UNDEFINED as its type, false as boolean, NaN as
 * number and a decoded string as text, has no iterator, and rejects every call.
 */
package app.analytics2;

import app.common.StringDecoder;

import java.util.Iterator;
import java.util.List;

public final class ErrorValue2 implements Value {
  @Override
  public final Value getType() {
    return UNDEFINED;
  }

  @Override
  public final Boolean booleanValue() {
    return false;
  }

  @Override
  public final Double numberValue() {
    return Double.NaN;
  }

  @Override
  public final String stringValue() {
    return StringDecoder.decodeString("");
  }

  @Override
  public final Iterator getIterator() {
    return null;
  }

  @Override
  public final Value call(String name, Environment2 environment, List arguments) {
    // Any method call throws IllegalStateException with the method name formatted into a decoded
    // message.
    throw new IllegalStateException(String.format(StringDecoder.decodeString(""), name));
  }

  @Override
  public final boolean equals(Object other) {
    boolean result;
    if (other == this) {
      result = true;
    } else {
      result = false;
    }

    // Every ErrorValue2 equals every other, so all undefined values compare equal.
    if (other instanceof ErrorValue2) {
      result = true;
    }

    return result;
  }
}
