/*
 * Native function that takes a key and a default value and looks the key up in a string map from a
 * ConfigCache, chosen by the call's name.
 */
package app.analytics2;

import app.ads.ExecutorProvider2;
import app.measurement.ConfigCache;
import app.measurement.StringDecoder;

import java.util.List;
import java.util.Map;

public final class MapLookupFunction extends NativeFunction {

    public final ExecutorProvider2 functionCall;

    public MapLookupFunction(ExecutorProvider2 functionCall) {
        super(StringDecoder.decodeString(
"")
        );
        this.functionCall = functionCall;
    }

    @Override
    public final Value invoke(Environment2 environment, List args) {
        // Fails unless exactly two arguments are given.
        ValueUtils.checkArgsEqual(StringDecoder.decodeString(
"")
                , 2, args);
        Value mapValue = environment.evaluate((Value) args.get(0));
        // Both arguments are evaluated up front, so the default is computed even when the key is
        // found.
        Value defaultValue = environment.evaluate((Value) args.get(1));
        String mapKey = mapValue.toStr();
        ConfigCache source = (ConfigCache) functionCall.config;
        ArrayMapLib.ArrayMapBase map = source.stringValues;
        String functionName = (String) functionCall.name;
        Map values = (Map) map.getOrDefault(functionName, null);
        String value = null;
        // A missing outer map, a missing key or a null stored value all fall back to the default;
        // for example, key "a" with map {a=x} returns StringValue "x".
        if (null != values && values.containsKey(mapKey)) {
            value = (String) values.get(mapKey);
        }
        return value != null ? new StringValue(value) : defaultValue;
    }
}
