/*
 * Keeps a process-wide singleton that ties the application context to an optional remote client
 * loaded by reflection. getInstance creates it once under a class lock. The remote client is
 * loaded only when the configured client version falls in the accepted range. setAdapterCreator
 * stores a single AdapterCreator, preferring the one the remote client supplies when the flag is
 * on. getVersionInfo builds a ReporterConfig from local data and can replace the version with the
 * remote client's answer.
 */
package app.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzck;
import com.google.android.gms.ads.internal.client.zzcl;
import com.google.android.gms.ads.internal.client.zzen;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdsManager implements Callback {
   /**
    * Written only inside the synchronized block in getInstance, which makes a second call return
    * the first instance.
    */
   public static AdsManager instance;
   public final Object context;
   public final Object clientProxy;
   /**
    * Declared as Serializable, so every use casts it; setAdapterCreator treats it as an
    * AtomicReference that is filled once.
    */
   public final Serializable adCreatorRef = new AtomicReference();

   public AdsManager(Context context, zzcl client) {
       this.context = context;
       this.clientProxy = client;
   }

   public static AdsManager getInstance(Context context) {
      synchronized(AdsManager.class) {
         if (instance != null) {
            return instance;
         } else {
            // The application context is stored rather than the passed one, so the singleton keeps
            // no reference to the caller's context.
            Context appContext = context.getApplicationContext();
            zzcl client = null;
            long version = (Long)AdFlags.remoteClientVersion.get();
            // A version of 0 or below, or above 230500000, leaves the client null. For example,
            // 230500000 loads the client and 230500001 does not.
            if (version > 0L && version <= 230500000L) {
               client = loadRemoteClient(appContext);
            }

            instance = new AdsManager(appContext, client);
            return instance;
         }
      }
   }

   /**
    * Returns null instead of throwing when the class is missing, lacks a Context constructor,
    * cannot be instantiated, or is not an IBinder. Each of these failures is logged.
    */
   public static zzcl loadRemoteClient(Context context) {
      try {
         Class clientClass = context.getClassLoader().loadClass(text.Strings.decodeString(""));
         Object instance = clientClass.getConstructor(Context.class).newInstance(context);
         return zzck.asInterface((IBinder)instance);
      } catch (ClassCastException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
         AdLog.logError(text.Strings.decodeString(""), e);
         return null;
      }
   }

   public final void setAdapterCreator(AdapterCreator adapterCreator) {
      if ((Boolean)AdFlags.remoteAdapterCreatorEnabled.get()) {
         AdapterCreator remoteCreator = null;
         zzcl client = (zzcl)this.clientProxy;
         if (client != null) {
            try {
               // A RemoteException falls back to the passed creator, the same as a null client
               // does.
               remoteCreator = client.getAdapterCreator();
            } catch (RemoteException e) {
               remoteCreator = null;
            }
         }

         AtomicReference<AdapterCreator> ref = (AtomicReference)this.adCreatorRef;
         AdapterCreator value = remoteCreator != null ? remoteCreator : adapterCreator;
         // Stores the creator only while no creator has been set yet.
         do {
            // If compareAndSet fails because another thread stored a creator first, ref.get() is
            // non-null and the loop exits without overwriting it, so the first write wins.
            if (ref.compareAndSet(null, value)) {
               return;
            }
         } while (ref.get() == null);

      } else {
         AtomicReference<AdapterCreator> ref = (AtomicReference)this.adCreatorRef;

         do {
            // Same first-write-wins rule, but with the caller's creator and no remote lookup.
            if (ref.compareAndSet(null, adapterCreator)) {
               return;
            }
         } while (ref.get() == null);

      }
   }

   public final ReporterConfig getVersionInfo(int maxVersion) {
      zzt.zzp();
      // isLite is computed once and reused for both the local and the remote ReporterConfig.
      boolean isLite = zzs.zzA((Context)this.context);
      ReporterConfig versionInfo = new ReporterConfig(maxVersion, isLite);
      if ((Boolean)AdFlags.liteSdkVersionEnabled.get()) {
         zzcl client = (zzcl)this.clientProxy;
         zzen remoteInfo = null;
         if (client != null) {
            try {
               remoteInfo = client.getLiteSdkVersion();
            } catch (RemoteException e) {
            }
         }

         // When the remote call fails or returns nothing, the result keeps the caller's
         // maxVersion.
         if (remoteInfo == null) {
            return versionInfo;
         }

         // Only the version comes from the remote answer; isLite still comes from the local check.
         versionInfo = new ReporterConfig(remoteInfo.zza(), isLite);
      }

      return versionInfo;
   }

   @Override
   public final void sendRequest(Object receiver) throws RemoteException {
      AdServiceInterface3 adService = (AdServiceInterface3)this.context;
      String packageName = (String)this.clientProxy;
      String recipient = (String)this.adCreatorRef;
      BinderProxyBase binderProxy = (AdServiceProxy)receiver;
      Parcel data = binderProxy.obtainData();
      BinderUtils.writeInterface(data, adService);
      data.writeString(packageName);
      data.writeString(recipient);
      // Transaction code 2. The receiver must read the interface and then the two strings in this
      // same order.
      binderProxy.transact(2, data);
   }
}
