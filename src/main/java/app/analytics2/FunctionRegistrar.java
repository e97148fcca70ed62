/*
 * Builds a MapLookupFunction over the given export table and stores it in the inherited function
 * map under a fixed name. Invoking the registrar itself does nothing and returns Value.UNDEFINED.
 */
package app.analytics2;

import app.ads.ExecutorProvider2;

import java.util.HashMap;
import java.util.List;

public final class FunctionRegistrar extends NativeFunction {
    public FunctionRegistrar(final ExecutorProvider2 exportTable) {
        super(Constants.StringDecoder.decodeString(""));
        final HashMap functions = this.functions;
        Constants.StringDecoder.decodeString("");
        final MapLookupFunction lookupFunction = new MapLookupFunction(exportTable);
        functions.put(Constants.StringDecoder.decodeString(""), lookupFunction);
    }

    @Override
    public final Value invoke(final Environment2 environment2, final List list) {
        return Value.UNDEFINED;
    }
}
