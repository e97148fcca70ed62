/*
 * Binder interface with no methods of its own.
 */
package app.rpc;

import android.os.IInterface;

public interface ConnectionCallbacks extends IInterface {}
