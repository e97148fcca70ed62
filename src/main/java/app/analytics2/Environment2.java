/*
 * Keeps a chain of variable scopes for an interpreter. Each instance maps names to Value objects,
 * keeps a map of locked names and links to a parent scope. Lookups walk up the parent chain.
 * declare writes only into the current scope, while assign writes into the nearest scope that
 * already has the name, or else into the current one. A second constructor reuses the same four
 * fields to record a throwable and its causes.
 */
package app.analytics2;

import app.ads.Interpreter;
import app.crash.StackTraceMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Environment2 {
    public final Object values;
    public final Object locked;
    public final Object parent;
    public final Object interpreter;

    public Environment2(Environment2 parent, Interpreter interpreter) {
        this.values = new HashMap();
        this.locked = new HashMap();
        this.parent = parent;
        this.interpreter = interpreter;
    }

    // The same fields also describe a throwable: message, class name, mapped stack trace and cause.
    public Environment2(Throwable e, StackTraceMapper mapper) {
        this.parent = e.getLocalizedMessage();
        this.interpreter = e.getClass().getName();
        this.values = mapper.map(e.getStackTrace());
        Throwable cause = e.getCause();
        // Recurses on each cause, so a chain of causes becomes nested instances that ends with
        // null.
        this.locked = cause != null ? new Environment2(cause, mapper) : null;
    }

    public final Environment2 child() {
        return new Environment2(this, (Interpreter) interpreter);
    }

    /**
     * Searches this scope first, then each ancestor in turn. A name found nowhere raises
     * IllegalArgumentException; has gives the same answer without throwing.
     */
    public final Value getReference(String path) {
        if (((Map) values).containsKey(path)) {
            return (Value) ((Map) values).get(path);
        }
        if (parent != null) {
            return ((Environment2) parent).getReference(path);
        }
        throw new IllegalArgumentException(String.format(Constants.StringDecoder.decode("W+2PmeeBtqDamcaytavSr5o="), path));
    }

    public final boolean has(String path) {
        if (((Map) values).containsKey(path)) {
            return true;
        }
        return parent != null && ((Environment2) parent).has(path);
    }

    public final void declare(String str, Value value) {
        // Names present in locked are skipped silently. A null value removes the local binding
        // instead of storing null.
        if (((Map) locked).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) values).remove(str);
        } else {
            ((Map) values).put(str, value);
        }
    }

    public final void assign(String str, Value value) {
        boolean containsKey = ((Map) values).containsKey(str);
        Environment2 environment2 = (Environment2) parent;

        // The parent is asked only when the name is not local, so a local binding shadows any
        // ancestor's. The ancestor that writes applies its own locked check, not this scope's.
        if (!containsKey && environment2 != null && environment2.has(str)) {
            environment2.assign(str, value);
        } else {
            if (((Map) locked).containsKey(str)) {
                return;
            }
            if (value == null) {
                ((Map) values).remove(str);
            } else {
                ((Map) values).put(str, value);
            }
        }
    }

    public final Value evaluate(Value value) {
        return ((Interpreter) interpreter).evaluate(this, value);
    }

    /**
     * Evaluates elements in index order and returns the last result. A NamedValue result stops the
     * loop early and is returned, and an empty array gives Value.EMPTY.
     */
    public final Value evaluateAll(ArrayValue arrayValue) {
        Value value = Value.EMPTY;

        Iterator indexIterator = arrayValue.indexIterator();

        while (indexIterator.hasNext()) {
            Integer num = (Integer) indexIterator.next();
            value = evaluate(arrayValue.getAt(num.intValue()));

            if (value instanceof NamedValue) {
                break;
            }
        }

        return value;
    }
}
