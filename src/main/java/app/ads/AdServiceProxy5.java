/*
 * Client-side Binder proxy that implements ImageCallback. Each getter obtains a request parcel,
 * sends it with a fixed transaction code (1 image, 2 URI, 3 scale, 4 height, 5 width) and reads
 * one typed value from the reply. The remote side must use the same codes and write the same
 * types, or the reads return wrong values.
 */
package app.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdServiceProxy5 extends BinderProxyBase implements ImageCallback {

    /**
     * The interface descriptor is handed to the base class, which uses it for the request parcels.
     */
    public AdServiceProxy5(IBinder binder) {
        super(binder, StringStore.StringStore.decodeString(""));
    }

    @Override
    public final double getScale() throws RemoteException {
        Parcel data = this.obtainParcel();
        Parcel reply = this.transact(3, data);
        double scale = reply.readDouble();
        // The reply is recycled only after its value has been read. Reading after recycle would
        // use a reused parcel.
        reply.recycle();
        return scale;
    }

    @Override
    public final int getWidth() throws RemoteException {
        Parcel data = this.obtainParcel();
        Parcel reply = this.transact(5, data);
        int width = reply.readInt();
        reply.recycle();
        return width;
    }

    @Override
    public final int getHeight() throws RemoteException {
        Parcel data = this.obtainParcel();
        Parcel reply = this.transact(4, data);
        int height = reply.readInt();
        reply.recycle();
        return height;
    }

    @Override
    public final Uri getUri() throws RemoteException {
        Parcel data = this.obtainParcel();
        Parcel reply = this.transact(2, data);
        Uri uri = (Uri) BinderUtils.readParcelable(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override
    public final AdSessionHandle.ObjectHandle getImage() throws RemoteException {
        Parcel data = this.obtainParcel();
        Parcel reply = this.transact(1, data);
        // The reply goes straight to the helper, and this method does not recycle it.
        return com.anythink.basead.ui.IiKaXw_2.xQ(reply);
    }
}
