/*
 * Function table over a CacheHolder's current TimedValue. invoke picks a built-in by name, checks
 * the argument count and evaluates arguments in the given Environment2. It then reads or writes
 * the count, the label or the keyed entries. Names it does not recognise are passed on to
 * MapValue's own invoke.
 */
package app.analytics2;

import app.measurement.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ValueStoreFunctions extends MapValue {
    public final CacheHolder store;

    public ValueStoreFunctions(CacheHolder cacheHolder) {
        this.store = cacheHolder;
    }

    /**
     * Switches on the name's hash first and confirms with equals, so a different name sharing one
     * of these hashes still falls through to super.invoke. Each branch calls checkArgsEqual with
     * its expected count (0, 1 or 2) before reading list. Because list is cast to ArrayList,
     * callers must pass that type.
     */
    @Override
    public final Value invoke(String str, Environment2 environment2, List list) {
        int hashCode = str.hashCode();
        if (hashCode != 146575578) {
            if (hashCode != 21624207) {
                if (hashCode != 1570616835) {
                    if (hashCode != 700587132) {
                        if (hashCode != 920706790) {
                            if (hashCode == 45521504 && str.equals(StringTable.decodeString(""))) {
                                ValueUtils.checkArgsEqual(StringTable.decodeString(""), 0, list);
                                // Reports the stored count as a NumberValue, widened to double.
                                TimedValue timedValue = this.store.current;
                                return new NumberValue((double) timedValue.count);
                            }
                        } else if (str.equals(StringTable.decodeString(""))) {
                            ValueUtils.checkArgsEqual(StringTable.decodeString(""), 2, list);
                            ArrayList arrayList = (ArrayList) list;
                            String str2 = environment2.evaluate((Value) arrayList.get(0)).toStr();
                            Value evaluate = environment2.evaluate((Value) arrayList.get(1));
                            TimedValue timedValue2 = this.store.current;
                            // A value that converts to a null Java object deletes the key instead
                            // of storing null, so later reads of that key behave as if it was
                            // never set. The evaluated value is returned either way.
                            Object javaObject = ValueUtils.toJavaObject(evaluate);
                            if (javaObject == null) {
                                timedValue2.entries.remove(str2);
                            } else {
                                timedValue2.entries.put(str2, javaObject);
                            }
                            return evaluate;
                        }
                    } else if (str.equals(StringTable.decodeString(""))) {
                        ValueUtils.checkArgsEqual(StringTable.decodeString(""), 0, list);
                        // Builds a fresh MapValue by parsing each stored entry, so adding or
                        // removing keys on the returned map does not change the store.
                        HashMap<String, Object> hashMap = this.store.current.entries;
                        MapValue mapValue = new MapValue();
                        for (String str3 : hashMap.keySet()) {
                            mapValue.put(str3, ExpressionParser.parse(hashMap.get(str3)));
                        }
                        return mapValue;
                    }
                } else if (str.equals(StringTable.decodeString(""))) {
                    ValueUtils.checkArgsEqual(StringTable.decodeString(""), 1, list);
                    Value evaluate2 = environment2.evaluate((Value) ((ArrayList) list).get(0));
                    // Undefined and null arguments are rejected with IllegalArgumentException and
                    // leave the label unchanged. Otherwise the label is set and echoed back as a
                    // StringValue.
                    if (!Value.UNDEFINED.equals(evaluate2) && !Value.NULL.equals(evaluate2)) {
                        this.store.current.label = evaluate2.toStr();
                        return new StringValue(evaluate2.toStr());
                    }
                    throw new IllegalArgumentException(StringTable.decodeString(""));
                }
            } else if (str.equals(StringTable.decodeString(""))) {
                ValueUtils.checkArgsEqual(StringTable.decodeString(""), 0, list);
                TimedValue timedValue3 = this.store.current;
                return new StringValue(timedValue3.label);
            }
        } else if (str.equals(StringTable.decodeString(""))) {
            ValueUtils.checkArgsEqual(StringTable.decodeString(""), 1, list);
            String str4 = environment2.evaluate((Value) ((ArrayList) list).get(0)).toStr();
            TimedValue timedValue4 = this.store.current;
            // A missing key hands null to ExpressionParser.parse, so whatever that returns for
            // null is what callers see.
            Object obj = timedValue4.entries.containsKey(str4) ? timedValue4.entries.get(str4) : null;
            return ExpressionParser.parse(obj);
        }
        return super.invoke(str, environment2, list);
    }
}
