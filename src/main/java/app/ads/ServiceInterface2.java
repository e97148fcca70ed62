/*
 * Adds nothing to IInterface and gives binder-based service types a shared supertype.
 */
package app.ads;

import android.os.IInterface;

public abstract interface ServiceInterface2 extends IInterface {}
