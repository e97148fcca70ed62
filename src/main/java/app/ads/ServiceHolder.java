/*
 * Pairs a ByteArrayHolder delegate with a target class that is always ExecutorProvider2.
 */
package app.ads;

public class ServiceHolder {
    public final Class targetClass;
    public final ByteArrayHolder delegate;

    public ServiceHolder(ByteArrayHolder delegate) {
        this.delegate = delegate;
        this.targetClass = ExecutorProvider2.class;
    }
}
