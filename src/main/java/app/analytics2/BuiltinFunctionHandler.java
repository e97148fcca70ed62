/*
 * Implements the core built-in operations of a small interpreted language: declaring, assigning,
 * resetting and looking up variables, evaluating blocks, building arrays and maps, reading and
 * writing elements and properties, naming a value's type, and returning the null and undefined
 * constants. The constructor registers each supported identifier in the functions list inherited
 * from FunctionRegistry. The call method maps the incoming name through ValueUtils.fromCode and
 * switches on that enum's ordinal. Arguments arrive unevaluated, and each case evaluates them
 * itself through environment.evaluate, so each case fixes both how many arguments are evaluated
 * and in what order. A non-string variable name, an odd pair count, or a NamedValue where a plain
 * value is needed raises an exception.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.List;
import java.util.Map;

import constants.StringDecoder;
import util.ArgumentUtils;

public final class BuiltinFunctionHandler extends FunctionRegistry {
    /**
     * Adds the thirteen identifiers that call handles to the inherited functions list.
     */
    public BuiltinFunctionHandler() {
        functions.add(zzbl.Faw5v);
        functions.add(zzbl.Sy);
        functions.add(zzbl.iG1);
        functions.add(zzbl.NC);
        functions.add(zzbl.Gl);
        functions.add(zzbl.fhtL);
        functions.add(zzbl.BpCgiz);
        functions.add(zzbl.obtaNia);
        functions.add(zzbl.YQU8Jn);
        functions.add(zzbl.TWm1H);
        functions.add(zzbl.Bu7);
        functions.add(zzbl.MIKYhB);
        functions.add(zzbl.Ni);
    }

    @Override
    public final Value call(String name, Environment2 environment, List args) {
        // The case labels are ordinals of the enum constant returned by ValueUtils.fromCode, so
        // they depend on that enum's declaration order; reordering its constants would send names
        // to the wrong case.
        switch (ValueUtils.fromCode(name).ordinal()) {
            case 3: {
                // assigns to an already declared variable, args: 2
                Value varName = environment.evaluate((Value) ArgumentUtils.getArgument(zzbl.Faw5v, 2, args, 0));
                if (varName instanceof StringValue) {
                    if (environment.has(varName.toStr())) {
                        Value varValue = environment.evaluate((Value) args.get(1));
                        environment.assign(varName.toStr(), varValue);
                        return varValue;
                    }
                    // Reached when the name is a string but environment has no binding for it; the
                    // message is formatted with the name.
                    throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{varName.toStr()}));
                }
                // A name that evaluates to anything other than a StringValue is rejected, and its
                // class name is reported.
                throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{varName.getClass().getCanonicalName()}));
            }
            case 14: {
                // declares variables with initial values, args: pairs of name and value
                ValueUtils.checkArgsAtLeast(zzbl.Sy.name(), 2, args);
                // Pairs are handled left to right, so with four arguments the names at 0 and 2
                // receive the values at 1 and 3. An odd count such as 3 raises an exception
                // carrying that count before anything is declared. The loop bound of size minus
                // one keeps i + 1 in range.
                if (args.size() % 2 == 0) {
                    for (int i = 0; i < args.size() - 1; i += 2) {
                        Value varName = environment.evaluate((Value) args.get(i));
                        if (varName instanceof StringValue) {
                            String rawVarName = varName.toStr();
                            Value value = environment.evaluate((Value) args.get(i + 1));
                            // Each declared name is also recorded as TRUE in environment.locked;
                            // the reset in case 64 re-declares names without touching this map.
                            environment.declare(rawVarName, value);
                            ((Map) environment.locked).put(rawVarName, Boolean.TRUE);
                        } else {
                            Class cls = varName.getClass();
                            throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{cls.getCanonicalName()}));
                        }
                    }
                    return Value.UNDEFINED;
                } else {
                    throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{Integer.valueOf(args.size())}));
                }
            }
            case 24: {
                // evaluates a block and returns its last value, args: 1+
                ValueUtils.checkArgsAtLeast(zzbl.Gl.name(), 1, args);
                // With at least one argument, the value returned is that of the last one; earlier
                // results are discarded and matter only for their side effects.
                Value result = Value.UNDEFINED;
                for (int i = 0; i < args.size(); i++) {
                    result = environment.evaluate((Value) args.get(i));
                    // A NamedValue at any position aborts the block with IllegalStateException, so
                    // one never escapes as the block's result.
                    if (result instanceof NamedValue) {
                        throw new IllegalStateException(StringDecoder.decodeString(""));
                    }
                }
                return result;
            }
            case 33: {
                // looks up a variable by name, args: 1
                Value varName = environment.evaluate((Value) ArgumentUtils.getArgument(zzbl.fhtL, 1, args, 0));
                if (varName instanceof StringValue) {
                    return environment.getReference(varName.toStr());
                } else {
                    throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{varName.getClass().getCanonicalName()}));
                }
            }
            case 49:
                // args: 0
                ValueUtils.checkArgsEqual(zzbl.YQU8Jn.name(), 0, args);
                return Value.NULL;
            case 58: {
                // sets an array element or a property, args: 3
                Value varName = environment.evaluate((Value) ArgumentUtils.getArgument(zzbl.TWm1H, 3, args, 0));
                Value arrayIndex = environment.evaluate((Value) args.get(1));
                Value varValue = environment.evaluate((Value) args.get(2));
                // Only the shared UNDEFINED and NULL constants are rejected, compared by identity;
                // the message carries the key and the target.
                if (varName == Value.UNDEFINED || varName == Value.NULL) {
                    throw new IllegalStateException(String.format(StringDecoder.decodeString(""), new Object[]{arrayIndex.toStr(), varName.toStr()}));
                } else {
                    // An array write needs a NumberValue key and uses its truncated int, so key
                    // 2.7 writes index 2. Otherwise a PropertyHolder target receives the value
                    // under the key's string form. A target that matches neither branch is left
                    // unchanged, yet varValue is still returned.
                    if ((varName instanceof ArrayValue) && (arrayIndex instanceof NumberValue)) {
                        ((ArrayValue) varName).setAt(arrayIndex.toNumber().intValue(), varValue);
                    } else if (varName instanceof PropertyHolder) {
                        ((PropertyHolder) varName).setProperty(arrayIndex.toStr(), varValue);
                    }
                    return varValue;
                }
            }
            case 17: {
                // creates an array from the arguments, args: any
                ArrayValue arrayValue;
                if (args.isEmpty()) {
                    arrayValue = new ArrayValue();
                } else {
                    arrayValue = new ArrayValue();
                    // Argument i is stored at index i, so order is kept. A NamedValue element
                    // aborts construction with IllegalStateException, and with no arguments the
                    // result is an empty array.
                    for (int i = 0; i < args.size(); i++) {
                        Value element = environment.evaluate((Value) args.get(i));
                        if (element instanceof NamedValue) {
                            throw new IllegalStateException(StringDecoder.decodeString(""));
                        }
                        arrayValue.setAt(i, element);
                    }
                }
                return arrayValue;
            }
            case 18: {
                // creates a map from key and value pairs, args: even count
                MapValue mapValue;
                if (args.isEmpty()) {
                    mapValue = new MapValue();
                } else {
                    if (args.size() % 2 == 0) {
                        mapValue = new MapValue();
                        // Both the key and the value are evaluated before either is checked for
                        // NamedValue. Keys are reduced to their toStr text before put, so the map
                        // only ever receives string keys. An empty argument list gives an empty
                        // MapValue, and an odd count such as 3 raises an exception carrying that
                        // count.
                        for (int i = 0; i < args.size() - 1; i += 2) {
                            Value key = environment.evaluate((Value) args.get(i));
                            Value varValue = environment.evaluate((Value) args.get(i + 1));
                            if ((key instanceof NamedValue) || (varValue instanceof NamedValue)) {
                                throw new IllegalStateException(StringDecoder.decodeString(""));
                            }
                            mapValue.put(key.toStr(), varValue);
                        }
                    } else {
                        throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{Integer.valueOf(args.size())}));
                    }
                }
                return mapValue;
            }
            case 35:
            case 36: {
                // reads an array element, a property or a string's length or character, args: 2
                Value varName = environment.evaluate((Value) ArgumentUtils.getArgument(zzbl.obtaNia, 2, args, 0));
                Value varValue = environment.evaluate((Value) args.get(1));
                // The checks run in this order and the first match wins: an array with a
                // non-negative integer index, then any PropertyHolder, then the two string reads.
                // For example, "abc" with index 1 yields "b", while index 3 fails the bound check
                // and falls through to UNDEFINED rather than raising an error.
                if ((varName instanceof ArrayValue) && ValueUtils.isNonNegativeInteger(varValue)) {
                    return ((ArrayValue) varName).getAt(varValue.toNumber().intValue());
                } else if (varName instanceof PropertyHolder) {
                    return ((PropertyHolder) varName).getProperty(varValue.toStr());
                } else if ((varName instanceof StringValue) && StringDecoder.decodeString("").equals(varValue.toStr())) {
                    return new NumberValue((double) varName.toStr().length());
                } else if ((varName instanceof StringValue) && ValueUtils.isNonNegativeInteger(varValue) && varValue.toNumber() < varName.toStr().length()) {
                    return new StringValue(String.valueOf(varName.toStr().charAt(varValue.toNumber().intValue())));
                } else {
                    return Value.UNDEFINED;
                }
            }
            case 62: {
                // returns the type name of the argument, args: 1
                Value argEvaluated = environment.evaluate((Value) ArgumentUtils.getArgument(zzbl.Bu7, 1, args, 0));
                // The type tests run in order and the first match decides the name returned.
                // ListValue and NamedValue are rejected with IllegalArgumentException, and every
                // other unmatched type gets the same fallback name.
                if (argEvaluated instanceof ErrorValue2) {
                    return new StringValue(StringDecoder.decodeString(""));
                } else if (argEvaluated instanceof BooleanValue) {
                    return new StringValue(StringDecoder.decodeString(""));
                } else if (argEvaluated instanceof NumberValue) {
                    return new StringValue(StringDecoder.decodeString(""));
                } else if (argEvaluated instanceof StringValue) {
                    return new StringValue(StringDecoder.decodeString(""));
                } else if (argEvaluated instanceof ParameterizedFunction) {
                    return new StringValue(StringDecoder.decodeString(""));
                } else {
                    if ((argEvaluated instanceof ListValue) || (argEvaluated instanceof NamedValue)) {
                        throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{argEvaluated}));
                    }
                    return new StringValue(StringDecoder.decodeString(""));
                }
            }
            case 63:
                // args: 0
                ValueUtils.checkArgsEqual(zzbl.MIKYhB.name(), 0, args);
                return Value.UNDEFINED;
            case 64:
                // resets the named variables to undefined, args: 1+
                ValueUtils.checkArgsAtLeast(zzbl.Ni.name(), 1, args);
                // Names are evaluated and reset one at a time, so a non-string name partway
                // through raises the exception after the earlier names have already been set to
                // UNDEFINED.
                for (Value arg : (List<Value>) args) {
                    Value varName = environment.evaluate(arg);
                    if (varName instanceof StringValue) {
                        environment.declare(varName.toStr(), Value.UNDEFINED);
                    } else {
                        String className = varName.getClass().getCanonicalName();
                        throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), new Object[]{className}));
                    }
                }
                return Value.UNDEFINED;
            // A name whose enum constant has no case here is passed to unknownFunction.
            default:
                unknownFunction(name);
                throw null;
        }
    }
}
