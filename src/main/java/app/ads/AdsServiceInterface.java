/*
 * Declares the call surface of a remote ad service object. It covers lifecycle (destroy, pause,
 * resume), loading and readiness checks, listener and controller setters, and getters for ad
 * metadata and wrapped views. Because the interface extends IInterface, every method is declared
 * to throw RemoteException, and callers must handle that failure on each call.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

/**
 * Callers get an implementation of this interface and never deal with the transport directly.
 */
public interface AdsServiceInterface extends IInterface {
   void destroy() throws RemoteException;

   double getAspectRatio() throws RemoteException;

   String getAdUnitId() throws RemoteException;

   zzdq getAdListener() throws RemoteException;

   Bundle getExtras() throws RemoteException;

   zzdn getVideoController() throws RemoteException;

   AdMetadata getVideoProcessor() throws RemoteException;

   ObjectWrappers.WrappedObject getWrappedAdView() throws RemoteException;

   ObjectWrappers.WrappedObject getWrappedAdViewCallback() throws RemoteException;

   String getMediationAdapterClass() throws RemoteException;

   String getAdapterVersion() throws RemoteException;

   String getResponseId() throws RemoteException;

   String getCreativeId() throws RemoteException;

   String getHeadline() throws RemoteException;

   String getBody() throws RemoteException;

   /**
    * This is a raw List, so the interface does not fix the element type and callers must cast the
    * elements.
    */
   List getAdapterNames() throws RemoteException;

   ImageCallback getMediaContent() throws RemoteException;

   boolean isLoaded() throws RemoteException;

   void loadAd(Bundle bundle) throws RemoteException;

   void pause() throws RemoteException;

   void resume() throws RemoteException;

   boolean isReady() throws RemoteException;

   void restoreState(Bundle bundle) throws RemoteException;

   /**
    * The annotation allows a null listener to be passed.
    */
   void setAdListener(@Nullable zzcw listener) throws RemoteException;

   void showInterstitial() throws RemoteException;

   void setAppEventListener(MessageListener listener) throws RemoteException;

   VideoControls getIconAd() throws RemoteException;

   void setVideoController(zzdg controller) throws RemoteException;

   boolean shouldShowAd(Bundle bundle) throws RemoteException;

   void setFullScreenListener(zzcs listener) throws RemoteException;

   /**
    * This also returns a raw List with no declared element type.
    */
   List getSignals() throws RemoteException;
}
