/*
 * Binder marker interface that adds no methods to IInterface.
 */
package app.ads;

import android.os.IInterface;

public interface ClientInterface extends IInterface {
}
