/*
 * Implements script loop built-ins, choosing a case by the zzbl ordinal that ValueUtils.fromCode
 * returns for the function name. Six cases bind a named iteration variable through one of three
 * ExpressionResolver kinds. They then walk either a value's keyIterator (iterateKeys) or a Java
 * Iterable (reduceIterable), running the accumulator block once per element in reduceIterator.
 * Case 29 loops while a condition holds, carrying named loop variables into a fresh child
 * environment on each pass. The switch falls through to a condition loop with an optional first
 * run. Every loop stops early on a NamedValue carrying one of two fixed names.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzbl;

import app.script.ParameterResolver;

import java.util.Iterator;
import java.util.List;

public final class ReduceFunctions extends FunctionRegistry {
    public ReduceFunctions() {
        // call() switches on the ordinal of the resolved code; any code without a case goes to
        // unknownFunction.
        supportedFunctions.add(zzbl.B);

        supportedFunctions.add(zzbl.wk9oi);


        supportedFunctions.add(zzbl.XQVFA6);


        supportedFunctions.add(zzbl.m9);

        supportedFunctions.add(zzbl.ykIH2X);

        supportedFunctions.add(zzbl.ba);

        supportedFunctions.add(zzbl.wVC);

        supportedFunctions.add(zzbl.uM);
    }

    /**
     * Works on any Value. A null key iterator, as ListValue returns, gives UNDEFINED without
     * running the block.
     */
    public static Value iterateKeys(final ExpressionResolver bindingResolver, final Value values, final Value accumulator) {
        final Iterator iterator = values.keyIterator();
        return reduceIterator(bindingResolver, iterator, accumulator);
    }

    /**
     * For each element the resolver gives back a context, and the accumulator runs there as a
     * block. The accumulator must therefore be an ArrayValue, or the cast throws on the first
     * element.
     */
    public static Value reduceIterator(ExpressionResolver bindingResolver, Iterator iterator, Value accumulator) {
        if (iterator != null) {
            while (iterator.hasNext()) {
                final Value value = (Value) iterator.next();
                final Value result = bindingResolver.evaluate(value).evaluateBlock((ArrayValue) accumulator);

                // A NamedValue result is a control signal. One fixed name ends the walk with
                // UNDEFINED, and the other returns the marker itself so an enclosing block can act
                // on it. Any other result is discarded and iteration goes on.
                if (result instanceof NamedValue) {
                    final NamedValue marker = (NamedValue) result;
                    if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                        return Value.UNDEFINED;
                    }
                    if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                        return marker;
                    }
                }
            }
        }
        // Running out of elements, or having no iterator, yields UNDEFINED; block results are
        // never returned as a value.
        return Value.UNDEFINED;
    }

    public static Value reduceIterable(ExpressionResolver bindingResolver, Value values, Value accumulator) {
        // Only Java Iterable values are accepted here, while iterateKeys takes any Value.
        if (values instanceof Iterable) {
            final Iterable value = (Iterable) values;
            return reduceIterator(bindingResolver, value.iterator(), accumulator);
        }
        throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
    }

    @Override
    public final Value call(String function, Environment2 concreteEnvironment, List arguments) {
        zzbl functionCode = zzbl.F;
        zzbl usedFunctionCode = ValueUtils.fromCode(function);
        switch (usedFunctionCode.ordinal()) {
            default: {
                // If unknownFunction returns instead of throwing, throw null raises a
                // NullPointerException, so this case never falls through.
                unknownFunction(function);
                throw null;
            }
            case 65: {
                // Leaves the switch and continues to the condition loop after it.
                break;
            }
            case 26: {
                // Argument 0 is the binding name and must be a StringValue; it is read as a string
                // and never evaluated. Arguments 1 and 2 are evaluated in the current environment.
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.B, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                // Cases 26, 27 and 28 differ only in the resolver class. Cases 30, 31 and 32 pair
                // the same three resolvers with reduceIterable instead of iterateKeys.
                ExpressionResolver bindingResolver = new com.facebook.internal.YHBGR_2(concreteEnvironment, iteratorBindingName);
                return iterateKeys(bindingResolver, values, accumulator);
            }
            case 27: {
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.wk9oi, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                ExpressionResolver bindingResolver = new ErrorListener(concreteEnvironment, iteratorBindingName);
                return iterateKeys(bindingResolver, values, accumulator);
            }
            case 28: {
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.XQVFA6, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                ExpressionResolver bindingResolver = new ParameterResolver(concreteEnvironment, iteratorBindingName);
                return iterateKeys(bindingResolver, values, accumulator);
            }
            case 29: {
                // Argument 0 is evaluated and must be an ArrayValue of loop variable names. The
                // condition and afterthoughts stay unevaluated so they can be rerun on each pass,
                // while the body is evaluated once up front.
                Value firstArgument = (Value) Builtins.ArgumentUtils.requireArgument(zzbl.m9, 4, arguments, 0);

                firstArgument = concreteEnvironment.evaluate(firstArgument);
                if (!(firstArgument instanceof ArrayValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final ArrayValue loopVariableNames = (ArrayValue) firstArgument;

                Value condition = (Value) arguments.get(1);
                Value afterthoughts = (Value) arguments.get(2);

                Value body = (Value) arguments.get(3);
                body = concreteEnvironment.evaluate(body);

                // The first loop context is a child that copies each named variable's reference
                // from the outer environment.
                Environment2 loopCtx = concreteEnvironment.child();
                for (int i = 0; i < loopVariableNames.size(); i++) {
                    final String loopVariableName = loopVariableNames.getAt(i).asString();
                    loopCtx.assign(loopVariableName, concreteEnvironment.getReference(loopVariableName));
                }
                // The condition and the body block are evaluated in concreteEnvironment itself,
                // not in loopCtx.
                while (concreteEnvironment.evaluate(condition).asBoolean()) {

                    Value result = concreteEnvironment.evaluateBlock((ArrayValue) body);
                    if (result instanceof NamedValue) {
                        final NamedValue marker = (NamedValue) result;
                        if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                            return Value.UNDEFINED;
                        }
                        if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                            return marker;
                        }
                    }
                    // Each pass builds a new child that copies references from the previous
                    // loopCtx, runs the afterthoughts in it, and then becomes the next loopCtx.
                    // For example, with names [i], after two passes loopCtx is the second such
                    // child.
                    Environment2 bodyCtx = concreteEnvironment.child();
                    for (int i = 0; i < loopVariableNames.size(); i++) {
                        final String loopVariableName = loopVariableNames.getAt(i).asString();
                        bodyCtx.assign(loopVariableName, loopCtx.getReference(loopVariableName));
                    }

                    bodyCtx.evaluate(afterthoughts);
                    loopCtx = bodyCtx;
                }

                return Value.UNDEFINED;
            }
            case 30: {
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.ykIH2X, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                ExpressionResolver bindingResolver = new com.facebook.internal.YHBGR_2(concreteEnvironment, iteratorBindingName);
                return reduceIterable(bindingResolver, values, accumulator);
            }
            case 31: {
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.ba, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                ExpressionResolver bindingResolver = new ErrorListener(concreteEnvironment, iteratorBindingName);
                return reduceIterable(bindingResolver, values, accumulator);
            }
            case 32: {
                Object argument = Builtins.ArgumentUtils.requireArgument(zzbl.wVC, 3, arguments, 0);
                if (!(argument instanceof StringValue)) {
                    throw new IllegalArgumentException(Constants.StringDecoder.decodeString(""));
                }
                final String iteratorBindingName = ((Value) arguments.get(0)).asString();

                final Value values = concreteEnvironment.evaluate((Value) arguments.get(1));
                final Value accumulator = concreteEnvironment.evaluate((Value) arguments.get(2));

                ExpressionResolver bindingResolver = new ParameterResolver(concreteEnvironment, iteratorBindingName);
                return reduceIterable(bindingResolver, values, accumulator);
            }
        }

        // Argument 0 is the loop condition, 1 the step run after each body pass, 2 the pre-check,
        // and 3 the body. The body is the only one evaluated up front; the other three are rerun
        // when needed.
        Value condition = (Value) Builtins.ArgumentUtils.requireArgument(zzbl.uM, 4, arguments, 0);
        Value updateVariable = (Value) arguments.get(1);
        Value shouldRun = (Value) arguments.get(2);
        Value body = concreteEnvironment.evaluate((Value) arguments.get(3));

        // The body runs once without the update step if the initial check holds,
        // then repeats with the update step while the condition holds.
        if (concreteEnvironment.evaluate(shouldRun).asBoolean()) {
            // A marker from this first run ends the call just as in the main loop. Any other
            // result falls through to the condition check.
            Value result = concreteEnvironment.evaluateBlock((ArrayValue) body);

            if (result instanceof NamedValue) {
                final NamedValue marker = (NamedValue) result;
                if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                    return Value.UNDEFINED;
                }
                if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                    return marker;
                }
            }
        }

        // For example, a condition that holds twice runs the body and the step twice, plus one
        // extra body run if the pre-check held. An early marker exit skips the step.
        while (concreteEnvironment.evaluate(condition).asBoolean()) {
            Value result = concreteEnvironment.evaluateBlock((ArrayValue) body);

            if (result instanceof NamedValue) {
                final NamedValue marker = (NamedValue) result;
                if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                    return Value.UNDEFINED;
                }
                if (Constants.StringDecoder.decodeString("").equals(marker.name)) {
                    return marker;
                }
            }

            // The step's result is discarded; only its effect on the environment counts.
            concreteEnvironment.evaluate(updateVariable);
        }

        return Value.UNDEFINED;
    }
}
