/*
 * Abstract base that builds an InterfaceBinder with a null argument and adds BundleRequestService.
 */
package app.ads;

public abstract class BaseMessage extends InterfaceBinder implements BundleRequestService {
    public static final int KIND = 0;

    protected BaseMessage() {
        super(null);
    }
}
