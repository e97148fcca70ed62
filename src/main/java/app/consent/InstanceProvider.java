/*
 * Provider that returns the same object, given at construction, on every get call.
 */
package app.consent;

public final class InstanceProvider implements Provider2 {
    public final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
