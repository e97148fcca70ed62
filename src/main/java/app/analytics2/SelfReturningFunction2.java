/*
 * Native function that ignores the environment and arguments, and returns the function itself when
 * invoked.
 */
package app.analytics2;

import java.util.List;

import strings.StringDecoder;

public final class SelfReturningFunction2 extends NativeFunction {
    public SelfReturningFunction2() {
        super(StringDecoder.decodeString(""));
    }

    @Override
    public final Value invoke(Environment2 environment2, List list) {
        return this;
    }
}
