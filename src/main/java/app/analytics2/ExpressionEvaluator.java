/*
 * Sets up a root environment backed by a PropertyStore, plus a child scope and a function
 * registry, then evaluates a sequence of config messages in turn.
 */
package app.analytics2;

import app.ads.PropertyStore;
import app.measurement.StringDecoder;

public final class ExpressionEvaluator {

    public final PropertyStore store;

    public final Environment2 rootEnvironment;
    public final Environment2 childScope;

    public final FunctionRegistry2 functionRegistry;

    public ExpressionEvaluator() {
        this.store = new PropertyStore();
        this.rootEnvironment = new Environment2(null, store);
        this.childScope = this.rootEnvironment.child();
        this.functionRegistry = new FunctionRegistry2();

        CachedFunctionEvaluator cachedEvaluator = new CachedFunctionEvaluator(
                functionRegistry);

        // Before any evaluation, the root binds a cached evaluator over the registry, a factory
        // under one name and a number 0.0 under another.
        this.rootEnvironment.assign(StringDecoder.decodeString(""), cachedEvaluator);
        this.functionRegistry.register(StringDecoder.decodeString(""),
                    FunctionFactory::new);
        this.rootEnvironment.assign(StringDecoder.decodeString(""),
                    new NumberValue(0.0));
    }

    public final Value evaluate(Environment2 environment2, ConfigMessage2... configs) {
        // With no configs, UNDEFINED is returned.
        Value evaluated = Value.UNDEFINED;
        for (ConfigMessage2 cfg : configs) {
                final Value result = evaluated = ExpressionParser.parse(cfg);
                ValueUtils.checkEnvironment(rootEnvironment);
                // Only list results and parameterized functions are resolved through the store
                // against the caller's environment; other parsed values are kept as they are. Each
                // pass overwrites evaluated, so only the last config's result is returned.
                if (result instanceof ListValue
                        || result instanceof ParameterizedFunction) {
                    evaluated = this.store.resolve(environment2, result);
                }
        }
        return evaluated;
    }
}
