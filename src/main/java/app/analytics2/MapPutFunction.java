/*
 * Native function that takes three arguments: a name, a ParameterizedFunction and an options map.
 * It registers the function in one of the two TreeMaps of a FunctionTable, keyed by an integer
 * index. The options must hold an entry that picks the table and may hold the index, which
 * defaults to 1000. The call returns UNDEFINED.
 */
package app.analytics2;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public final class MapPutFunction extends NativeFunction {

    public final FunctionTable store;

    @Override
    public final Value invoke(final Environment2 environment, final List parameters) {
        ValueUtils.checkArgsEqual(name, 3, parameters);

        // The first argument is evaluated, but its value is replaced by the name read from the
        // options map below.
        String functionName = environment.evaluate((Value) parameters.get(0)).asString();

        final Value value = environment.evaluate((Value) parameters.get(1));

        if (!(value instanceof ParameterizedFunction))
            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));

        final Value parameterValue = environment.evaluate((Value) parameters.get(2));

        if (!(parameterValue instanceof MapValue))
            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));

        final MapValue map = (MapValue) parameterValue;

        if (!map.containsKey(Constants.StringDecoder.decodeString("")))
            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));

        functionName = map.get(Constants.StringDecoder.decodeString("")).asString();

        int adapterIndex;
        if (map.containsKey(Constants.StringDecoder.decodeString("")))
            adapterIndex = ValueUtils.toInt32(map.get(Constants.StringDecoder.decodeString("")).asDouble());
        else
            adapterIndex = 1000;

        final FunctionTable storeiedFunction = store;
        final ParameterizedFunction parameterizedFunction = (ParameterizedFunction) value;
        Objects.requireNonNull(storeiedFunction);

        final TreeMap map2;
        // The name from the options must equal one of two fixed strings; any other value throws
        // IllegalStateException, with the value appended to the message.
        if (Constants.StringDecoder.decodeString("").equals(functionName))
            map2 = storeiedFunction.secondaryFunctions;
        else {
            if (!Constants.StringDecoder.decodeString("").equals(functionName))
                throw new IllegalStateException(Constants.StringDecoder.decodeString("") + functionName);

            map2 = storeiedFunction.primaryFunctions;
        }

        // A taken index is never overwritten; the function goes one past the largest key instead.
        // For example, with keys 1000 and 1005 a request for 1000 is stored at 1006, while a free
        // index such as 1001 is used as is.
        int i = adapterIndex;
        if (map2.containsKey(Integer.valueOf(i)))
            i = ((Integer) map2.lastKey()).intValue() + 1;

        final Integer index = Integer.valueOf(i);
        map2.put(index, parameterizedFunction);

        return Value.UNDEFINED;
    }

    public MapPutFunction(final FunctionTable functionTable) {
        super(Constants.StringDecoder.decodeString(""));
        store = functionTable;
    }
}
