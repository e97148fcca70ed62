/*
 * Wraps a primitive boolean as a script Value that converts to boolean, number and string forms
 * and answers one named method call with its string text. Equality and hashing depend only on the
 * wrapped flag.
 */
package app.analytics2;

import app.measurement.StringDecoder;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements Value {
    public final boolean value;

    public BooleanValue(Boolean value) {
        // A null argument is stored as false.
        this.value = value == null ? false : value.booleanValue();
    }

    @Override
    public final Iterator keys() {
        // Has no keys and returns null rather than an empty iterator.
        return null;
    }

    @Override
    public final Value call(
            String name, Environment2 env, List args) {
        // Any name other than the single accepted one throws IllegalArgumentException, with a
        // message formatted from the flag text and the rejected name.
        if (!StringDecoder.decodeString(
"")
                .equals(name)) {
            Object[] formatArgs = {Boolean.toString(value), name};
            String message = String.format(StringDecoder.decodeString(
""), formatArgs);
            throw new IllegalArgumentException(message);
        }
        return new StringValue(Boolean.toString(value));
    }

    @Override
    public final Value copy() {
        return new BooleanValue(Boolean.valueOf(value));
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof BooleanValue)) return false;
        BooleanValue other = (BooleanValue) that;
        return value == other.value;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.valueOf(value);
    }

    @Override
    public final Double toNumber() {
        // true gives 1.0 and false gives 0.0.
        return Double.valueOf(true == value ? 1.0d : 0.0d);
    }

    @Override
    public final String toStr() {
        return Boolean.toString(value);
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's hash so that equal values, which compare only the flag, hash alike.
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
