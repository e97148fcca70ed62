/*
 * Remote interface that declares no methods of its own beyond IInterface.
 */
package app.ads;

import android.os.IInterface;

public interface AdServiceInterface3 extends IInterface {
}
