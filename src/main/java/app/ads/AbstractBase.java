/*
 * Abstract base combining ParcelableBase with RemoteSessionApi, passing null upward.
 */
package app.ads;

public abstract class AbstractBase
extends ParcelableBase
implements RemoteSessionApi {
    public static final int DEFAULT_VALUE = 0;

    protected AbstractBase() {
        super(null);
    }
}
