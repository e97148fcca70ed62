/*
 * Abstract base that only forwards a class and key factory entries to KeyManagerBase.
 */
package app.ads;

public abstract class BindingBase extends KeyManagerBase {
    @SafeVarargs
    public BindingBase(Class<?> cls, KeyFactoryEntry... keyFactories) {
        super(cls, keyFactories);
    }
}
