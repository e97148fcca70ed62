/*
 * Future holding a value that becomes its result when complete runs.
 */
package app.ads;

public final class ObjectDispatcher extends ValueFuture {
    public final Object val;

    public ObjectDispatcher(Object v) {
        this.val = v;
    }

    public final void complete() {
        set(this.val);
    }
}
