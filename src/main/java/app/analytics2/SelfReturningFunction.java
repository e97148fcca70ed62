/*
 * Native function whose invoke ignores the environment and the arguments and returns the function
 * object itself.
 */
package app.analytics2;

import app.measurement.StringDecoder;

import java.util.List;

public final class SelfReturningFunction extends NativeFunction {
    public SelfReturningFunction() {
        super(StringDecoder.decodeString(
                "qePbleLV"
        ));
    }

    @Override
    public final Value invoke(Environment2 environment, List args) {
        return this;
    }
}
