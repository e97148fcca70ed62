/*
 * Defines a Value that converts to false, 0 and a fixed decoded string, and throws
 * IllegalStateException naming the operation for any apply call.
 */
package app.analytics2;

import java.util.Iterator;
import java.util.List;

public final class ErrorValue implements Value {

    @Override
    public Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public Double toNumber() {
        return 0d;
    }

    @Override
    public String toStr() {
        return Constants.StringDecoder.decodeString("");
    }

    @Override
    public Iterator<String> keys() {
        return null;
    }

    @Override
    public Value apply(String operation, Environment2 environment, List<Value> arguments) {
        throw new IllegalStateException(String.format(Constants.StringDecoder.decodeString(""), operation));
    }

    @Override
    public boolean equals(Object obj) {
        // All ErrorValue instances count as equal to each other, which matches the constant hash
        // code below.
        return obj == this || obj instanceof ErrorValue;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public Value copy() {
        return NULL;
    }
}
