/*
 * Runs the built-in control-flow operations of a small expression interpreter. The constructor
 * registers thirteen operation codes. call maps the requested code to an ordinal and runs the
 * matching branch against an Environment2. Branches evaluate their own arguments, so each one
 * decides which arguments run, and when. Loop signals (break, continue) and NamedValue results
 * pass upward as ordinary return values. Switch and if-else stop on a NamedValue and hand it back
 * to their caller. createParameterizedFunction is shared by two branches: one only builds a
 * function, the other also binds it under its name.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.List;

public final class BuiltinFunctionTable extends FunctionRegistry {
    /**
     * The inherited functions list is what lets this table claim these codes. The dispatch in call
     * must offer a branch for each code added here, or that code reaches unknownFunction.
     */
    public BuiltinFunctionTable() {
        this.functions.add(zzbl.PGV8);
        this.functions.add(zzbl.qkg);
        this.functions.add(zzbl.T);
        this.functions.add(zzbl.sBHKl);
        this.functions.add(zzbl.bn08);
        this.functions.add(zzbl.W7);
        this.functions.add(zzbl.FRZJa6);
        this.functions.add(zzbl.uTSRH);
        this.functions.add(zzbl.TWCnx);
        this.functions.add(zzbl.ew);
        this.functions.add(zzbl.qX);
        this.functions.add(zzbl.zuehF);
        this.functions.add(zzbl.W3mN);
    }

    /**
     * Argument layout: a name, a parameter array, then any number of body statements. For [name,
     * [a, b], s1, s2] the body is [s1, s2]; with exactly two arguments it is an empty list. The
     * body statements are passed on unevaluated, as a subList view of the caller's list.
     */
    public static Value createParameterizedFunction(Environment2 environment2, List list) {
        ValueUtils.checkArgsAtLeast(zzbl.uTSRH.name(), 2, list);
        Value evaluate = environment2.evaluate((Value) list.get(0));
        Value evaluate2 = environment2.evaluate((Value) list.get(1));
        // The message is formatted with the canonical class name of whatever the second argument
        // evaluated to.
        if (!(evaluate2 instanceof ArrayValue)) {
            Object[] objArr = {evaluate2.getClass().getCanonicalName()};
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decodeString(""), objArr));
        }
        List list2 = ((ArrayValue) evaluate2).toList();
        List arrayList = new ArrayList();
        if (list.size() > 2) {
            arrayList = list.subList(2, list.size());
        }
        return new ParameterizedFunction(evaluate.asString(), list2, arrayList, environment2);
    }

    @Override
    public final Value call(String str, Environment2 environment2, List list) {
        // Every branch keys on the ordinal that ValueUtils.fromCode gives. Reordering that enum
        // would send names to the wrong branch.
        zzbl defaultOp = zzbl.F;
        int ordinal = ValueUtils.fromCode(str).ordinal();
        if (ordinal != 2) {
            if (ordinal != 15) {
                if (ordinal != 25) {
                    Value value3 = null;
                    if (ordinal != 41) {
                        if (ordinal != 54) {
                            if (ordinal != 57) {
                                if (ordinal != 19) {
                                    // Defines a named function: it builds the function as ordinal
                                    // 25 does, then binds it in the environment. A function
                                    // without a name is stored under a fixed fallback key.
                                    if (ordinal == 20) {
                                        ValueUtils.checkArgsAtLeast(zzbl.FRZJa6.name(), 2, list);
                                        Value value = createParameterizedFunction(environment2, list);
                                        String str4 = ((NativeFunction) value).name;
                                        if (str4 == null) {
                                            environment2.assign("", value);
                                        } else {
                                            environment2.assign(str4, value);
                                        }
                                        return value;
                                    }
                                    // Switch: the first argument is the value to match, the second
                                    // holds the case expressions and the third the bodies.
                                    // Example: cases [a, b], bodies [x, y, z], value equal to b.
                                    // It matches at index 1 and runs y. If y returns no NamedValue
                                    // the loop ends, and since 2 + 1 == 3 the trailing body z runs
                                    // as the default. z's result is returned only when its name is
                                    // one of two fixed names.
                                    if (ordinal == 60) {
                                        Value argStub = environment2.evaluate((Value) ArgumentUtils.getArgStub(zzbl.zuehF, 3, list, 0));
                                        Value evaluate = environment2.evaluate((Value) list.get(1));
                                        Value evaluate2 = environment2.evaluate((Value) list.get(2));
                                        if (!(evaluate instanceof ArrayValue)) {
                                            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                                        }
                                        if (!(evaluate2 instanceof ArrayValue)) {
                                            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                                        }
                                        ArrayValue cases = (ArrayValue) evaluate;
                                        ArrayValue bodies = (ArrayValue) evaluate2;
                                        // once a case matches, every following body runs until a signal stops it
                                        boolean matched = false;
                                        Value result;
                                        for (int i = 0; i < cases.size(); i++) {
                                            if (matched || argStub.equals(environment2.evaluate(cases.getAt(i)))) {
                                                matched = true;
                                                result = environment2.evaluate(bodies.getAt(i));
                                                if (result instanceof NamedValue) {
                                                    String str3 = ((NamedValue) result).name;
                                                    // A NamedValue with this one name is consumed here
                                                    // as the switch's own exit, and it yields UNDEFINED.
                                                    // Any other NamedValue is passed up unchanged.
                                                    if (str3.equals(Constants.StringDecoder.decodeString(""))) {
                                                        return Value.UNDEFINED;
                                                    }
                                                    return result;
                                                }
                                            }
                                        }
                                        if (cases.size() + 1 == bodies.size()) {
                                            Value evaluate3 = environment2.evaluate(bodies.getAt(cases.size()));
                                            if (evaluate3 instanceof NamedValue) {
                                                String str2 = ((NamedValue) evaluate3).name;
                                                if (str2.equals(Constants.StringDecoder.decodeString("")) || str2.equals(Constants.StringDecoder.decodeString(""))) {
                                                    return evaluate3;
                                                }
                                            }
                                        }
                                        return Value.UNDEFINED;
                                    }
                                    // Ternary: only the chosen branch is evaluated, so the other
                                    // branch's side effects never happen.
                                    if (ordinal == 61) {
                                        if (environment2.evaluate((Value) ArgumentUtils.getArgStub(zzbl.W3mN, 3, list, 0)).asBoolean().booleanValue()) {
                                            return environment2.evaluate((Value) list.get(1));
                                        }
                                        return environment2.evaluate((Value) list.get(2));
                                    }
                                    switch (ordinal) {
                                        case 11:
                                            // Evaluates the whole argument list as one block in
                                            // the environment that child() returns.
                                            return environment2.child().evaluateArray(new ArrayValue(list));
                                        case 12:
                                            ValueUtils.checkArgsEqual(zzbl.T.name(), 0, list);
                                            return Value.BREAK_SIGNAL;
                                        case 13:
                                            break;
                                        default:
                                            unknownFunction(str);
                                            throw null;
                                    }
                                }
                                // Ordinals 19 and 13 (case 13 breaks out of the switch to reach
                                // here) run the first argument as a block when it evaluates to an
                                // array. An empty argument list, or a non-array, gives UNDEFINED.
                                if (list.isEmpty()) {
                                    return Value.UNDEFINED;
                                }
                                Value evaluate4 = environment2.evaluate((Value) list.get(0));
                                if (evaluate4 instanceof ArrayValue) {
                                    return environment2.evaluateArray((ArrayValue) evaluate4);
                                }
                                return Value.UNDEFINED;
                            }
                            // Return: with no argument it gives the shared EMPTY_RETURN. Otherwise
                            // it wraps the one evaluated argument in a NamedValue, which the
                            // switch and if-else branches pass upward instead of swallowing.
                            if (list.isEmpty()) {
                                return Value.EMPTY_RETURN;
                            }
                            Value argStub = environment2.evaluate((Value) ArgumentUtils.getArgStub(zzbl.qX, 1, list, 0));
                            NamedValue namedValue = new NamedValue(Constants.StringDecoder.decodeString(""), argStub);
                            return namedValue;
                        }
                        // Returns the arguments unevaluated, so statements can be carried around
                        // as data. This is what gives the array values that the block, if-else and
                        // switch branches expect.
                        return new ArrayValue(list);
                    }
                    // If-else: arguments are condition, then-block and an optional else-block. All
                    // of them are evaluated before the condition is tested. Only a NamedValue
                    // coming out of the chosen block is passed up; any other result becomes
                    // UNDEFINED.
                    ValueUtils.checkArgsAtLeast(zzbl.TWCnx.name(), 2, list);
                    Value evaluate5 = environment2.evaluate((Value) list.get(0));
                    Value evaluate6 = environment2.evaluate((Value) list.get(1));
                    if (list.size() > 2) {
                        value3 = environment2.evaluate((Value) list.get(2));
                    }
                    Value value2 = Value.UNDEFINED;
                    Value value;
                    if (evaluate5.asBoolean()) {
                        value = environment2.evaluateArray((ArrayValue) evaluate6);
                    } else if (value3 != null) {
                        value = environment2.evaluateArray((ArrayValue) value3);
                    } else {
                        value = value2;
                    }
                    if (value instanceof NamedValue) {
                        return value;
                    }
                    return value2;
                }
                return createParameterizedFunction(environment2, list);
            }
            // Continue takes no arguments. Its arity check uses the same operation name as the
            // break branch's check.
            ValueUtils.checkArgsEqual(zzbl.T.name(), 0, list);
            return Value.CONTINUE_SIGNAL;
        }
        // Method call: the first argument is the target, the second its method name and the third
        // an array of arguments. An empty name or a non-array third argument throws before
        // invokeFunction runs. For [obj, "m", [1, 2]] the call is obj.invokeFunction("m", env, [1,
        // 2]).
        Value argStub = environment2.evaluate((Value) ArgumentUtils.getArgStub(zzbl.PGV8, 3, list, 0));
        String str2 = environment2.evaluate((Value) list.get(1)).asString();
        Value value3 = environment2.evaluate((Value) list.get(2));
        if (!(value3 instanceof ArrayValue)) {
            Object[] objArr = {value3.getClass().getCanonicalName()};
            throw new IllegalArgumentException(String.format(Constants.StringDecoder.decodeString(""), objArr));
        }
        if (str2.isEmpty()) {
            throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
        }
        return argStub.invokeFunction(str2, environment2, ((ArrayValue) value3).toList());
    }
}
