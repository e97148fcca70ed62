/*
 * Remote interface that exposes a title and an untyped list of images over Binder.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AdMetadata extends IInterface {
    String getTitle() throws RemoteException;
    List getImages() throws RemoteException;
}
