/*
 * Binder stub that exposes a mediation interscroller ad over IPC. Transaction code 1 replies with
 * the ad's view inside an object wrapper. Code 2 replies with whether the ad delegates its
 * interscroller effect. Any other code returns false, meaning the transaction was not handled.
 */
package app.ads;

import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

import app.measurement.StringTable;

public final class InterscrollerAdBinder extends InterfaceBinder implements ConnectionStatus {
  public final MediationInterscrollerAd ad;

  public InterscrollerAdBinder(MediationInterscrollerAd ad) {
    // The descriptor string is handed to the InterfaceBinder base.
    super(StringTable.StringDecoder.decodeString(""));
    this.ad = ad;
  }

  public final boolean dispatchTransaction(int code, Parcel request, Parcel reply) {
    AdSessionHandle.IObjectWrapper result;

    switch (code) {
      case 1:
        result = (AdSessionHandle.IObjectWrapper) this.getResult();
        // The no-exception marker is written before the payload in both cases, so the reading side
        // sees a successful reply before it reads the result.
        reply.writeNoException();
        BinderUtils.writeBinder(reply, result);
        break;
      case 2:
        boolean delegates = this.isConnected();
        reply.writeNoException();
        ClassLoader classLoader = BinderUtils.loader;
        // The boolean is sent as the int 1 for true and 0 for false.
        reply.writeInt(delegates ? 1 : 0);
        break;
      default:
        return false;
    }

    return true;
  }

  /**
   * Builds a new wrapper on each call around whatever view the ad returns at that moment.
   */
  public final AdSessionHandle.IObjectWrapper getResult() {
    View view = this.ad.getView();
    return new AdSessionHandle.ObjectWrapperImpl(view);
  }

  public final boolean isConnected() {
    return this.ad.shouldDelegateInterscrollerEffect();
  }
}
