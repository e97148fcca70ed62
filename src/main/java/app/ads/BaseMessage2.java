/*
 * Abstract binder base that passes null to the InterfaceBinder constructor.
 */
package app.ads;

public abstract class BaseMessage2 extends InterfaceBinder implements IBinderProvider {
    public static final int BASE_CODE = 0;

    protected BaseMessage2() {
        super(null);
    }
}
