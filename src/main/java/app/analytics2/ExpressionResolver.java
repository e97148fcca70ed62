package app.analytics2;

/**
 * Turns a value into the Environment2 that results from evaluating it.
 */
public interface ExpressionResolver {
    Environment2 evaluate(Value value);
}
