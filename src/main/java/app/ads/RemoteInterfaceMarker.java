/*
 * Extends IInterface and adds no methods, serving only as a common type.
 */
package app.ads;

import android.os.IInterface;

public interface RemoteInterfaceMarker extends IInterface {
}
