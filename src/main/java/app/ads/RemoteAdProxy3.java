/*
 * Binder client proxy for RemoteAdService: sendRequest writes the callback into a parcel obtained
 * from the base proxy and dispatches it as transaction code 1.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdProxy3 extends BinderProxyBase implements RemoteAdService {
   @Override
   public final void sendRequest(RemoteAdCallback req) throws RemoteException {
      Parcel p = this.obtainParcel();
      BinderUtils.write(p, req);
      this.dispatchTransaction(1, p);
   }

   public RemoteAdProxy3(IBinder base) {
      super(base, Strings.decodeString(""));
   }
}
