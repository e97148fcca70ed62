/*
 * Binds a name to an argument in a child scope of a stored Environment2 each time evaluate runs.
 */
package app.consent;

import app.analytics2.Callbacks.Environment2;
import app.analytics2.Callbacks.ExpressionResolver;
import app.analytics2.Callbacks.Value;

public final class HeaderInterceptor implements ExpressionResolver {
    public final String name;

    public final Object headerValue;

    @Override
    public final Environment2 evaluate(Value argument) {
        // The binding is declared on the environment returned by child(), not on the stored one,
        // and that child is what the caller receives.
        Environment2 child = ((Environment2) this.headerValue).child();
        child.declare(this.name, argument);
        return child;
    }

    /**
     * The two constructors take the name in opposite positions: first here, second in the
     * Environment2 form below.
     */
    public HeaderInterceptor(String header, String value) {
        this.name = header;
        this.headerValue = value;
    }

    public HeaderInterceptor(Environment2 environment, String name) {
        headerValue = environment;
        this.name = name;
    }
}
