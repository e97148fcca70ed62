/*
 * Builds a native function whose constructor fills the inherited functions map with three entries.
 * Two of those entries are nested functions, and each of them gets one more StatusCommand
 * registered under it. Every StatusCommand receives this object and two flags. Calling the object
 * itself does nothing and returns Value.UNDEFINED.
 */
package app.analytics2;

import app.executors.ExecutorFactory;
import app.measurement.StringDecoder;

import java.util.List;

public final class BuiltInFunctions extends NativeFunction {
    public final ExecutorFactory executorFactory;

    public BuiltInFunctions(ExecutorFactory executorFactory) {
        super(StringDecoder.decodeString(""));
        this.executorFactory = executorFactory;
        this.functions.put(StringDecoder.decodeString(""), new StatusCommand(this, false, true));
        StringDecoder.decodeString("");
        // The lookup on the next line must find this entry, so its key has to match the one used
        // here.
        this.functions.put(StringDecoder.decodeString(""), new SelfReturningFunction());
        ((NativeFunction) this.functions.get(StringDecoder.decodeString(""))).register(StringDecoder.decodeString(""), new StatusCommand(this, true, true));
        StringDecoder.decodeString("");
        this.functions.put(StringDecoder.decodeString(""), new SelfReturningFunction2());
        ((NativeFunction) this.functions.get(StringDecoder.decodeString(""))).register(StringDecoder.decodeString(""), new StatusCommand(this, false, false));
    }

    @Override
    public final Value invoke(Environment2 environment2, List list) {
        return Value.UNDEFINED;
    }
}
