/*
 * A Value that pairs a name with another Value, which defaults to UNDEFINED. Equality and hashing
 * cover both parts, and copy keeps the name while copying the inner value. Method calls and
 * boolean, number and string conversions all throw IllegalStateException, and keyIterator returns
 * null.
 */
package app.analytics2;

import java.util.Iterator;
import java.util.List;

import strings.StringDecoder;

public final class NamedValue implements Value {
    public final Value value;
    public final String name;

    public NamedValue() {
        throw null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NamedValue)) {
            return false;
        }
        String str = name;
        NamedValue otherValue = (NamedValue) other;
        // Both the name and the inner value must be equal. A NamedValue never equals a bare inner
        // value.
        return str.equals(otherValue.name) && value.equals(otherValue.value);
    }

    public NamedValue(String s) {
        this.value = Value.UNDEFINED;
        this.name = s;
    }

    public NamedValue(String s, Value value) {
        this.value = value;
        this.name = s;
    }

    @Override
    public Value callMethod(String str, Environment2 environment, List list) {
        throw new IllegalStateException(StringDecoder.decodeString(""));
    }

    @Override
    public int hashCode() {
        // Combines the name's hash with the inner value's hash, matching the two-part equality.
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public Value copy() {
        return new NamedValue(name, value.copy());
    }

    @Override
    public Boolean asBoolean() {
        throw new IllegalStateException(StringDecoder.decodeString(""));
    }

    @Override
    public Double asDouble() {
        throw new IllegalStateException(StringDecoder.decodeString(""));
    }

    @Override
    public String asString() {
        throw new IllegalStateException(StringDecoder.decodeString(""));
    }

    @Override
    public Iterator keyIterator() {
        return null;
    }
}
