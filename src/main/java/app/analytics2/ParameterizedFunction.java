/*
 * A script-defined function made of parameter names, a list of statements and the environment it
 * closes over. Each call evaluates the arguments in the caller's environment, binds them in a
 * fresh child of that closure, and then runs the statements in order.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.List;

public final class ParameterizedFunction extends NativeFunction {
    public final ArrayList paramNames;
    public final ArrayList branches;
    public Environment2 body;

    public ParameterizedFunction(ParameterizedFunction pf) {
        super(pf.name);
        // Copies the name and both lists but shares the closure environment with the source.
        this.paramNames = new ArrayList(pf.paramNames.size());
        this.paramNames.addAll(pf.paramNames);
        this.branches = new ArrayList(pf.branches.size());
        this.branches.addAll(pf.branches);
        this.body = pf.body;
    }

    @Override
    public final Value invoke(Environment2 eval, List<Value> parameters) {
        Value output;
        Environment2 scope = this.body.child();

        for (int i = 0; i < this.paramNames.size(); i++) {
            // Missing arguments bind as UNDEFINED, and extra arguments are never evaluated. With
            // parameters a and b and one argument x, a gets x's value and b gets UNDEFINED.
            if (i < parameters.size()) {
                output = eval.evaluate(parameters.get(i));
                scope.declare((String) this.paramNames.get(i), output);
            } else {
                scope.declare((String) this.paramNames.get(i), Value.UNDEFINED);
            }
        }
        for (Object statement : this.branches) {
            output = scope.evaluate((Value) statement);
            if (output instanceof ListValue) {
                output = scope.evaluate((Value) statement);
            }
            // A NamedValue result ends the call with its wrapped value; running past the last
            // statement returns UNDEFINED.
            if (output instanceof NamedValue) {
                return ((NamedValue) output).value;
            }
        }
        return Value.UNDEFINED;
    }

    @Override
    public final Value copy() {
        return new ParameterizedFunction(this);
    }

    public ParameterizedFunction(String name, List<Value> paramNames, List<Value> branches, Environment2 body) {
        super(name);
        this.paramNames = new ArrayList();
        this.body = body;
        if (!paramNames.isEmpty()) {
            for (Value paramName : paramNames) {
                this.paramNames.add(paramName.asString());
            }
        }

        this.branches = new ArrayList(branches);
    }
}
