/*
 * Carries a package name, an optional certificate and two flags across a parcel. One constructor
 * takes the certificate directly. The other gets it from a binder by asking for a wrapped object
 * and unwrapping a byte array. The certificate stays null when the binder is null, the remote call
 * throws, or no bytes come back. writeToParcel writes the four values as fields 1 to 4, with the
 * certificate written as a binder field.
 */
package app.apiutil;

import app.measurement.StringTable;
import app.rpc.AccountCallbacks;
import app.rpc.ConsentHost;
import app.rpc.SdkInitializer;
import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;
import app.ipc.ObjectWrapper;
import app.ipc.RemoteService;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import javax.annotation.Nullable;

public final class TrustedCertificateParcel extends AbstractParcelable {
   public static final Parcelable.Creator<TrustedCertificateParcel> CREATOR = new ResolutionRequestCreator();
   public final String packageName;
   @Nullable
   public final CertificateHash certificate;
   public final boolean trustedOnly;
   public final boolean allowTestKeys;

   public TrustedCertificateParcel(String packageName, @Nullable IBinder binder, boolean trustedOnly, boolean allowTestKeys) {
      this.packageName = packageName;
      ByteArrayCertificate parsed = null;
      if (binder != null) {
         RemoteService wrapped;
         try {
            int clientVersion = ConsentHost.CLIENT_VERSION;
            IInterface localInterface = binder.queryLocalInterface(StringTable.StringDecoder.decodeString(""));
            // A binder whose local interface is an AccountCallbacks is used directly; any other
            // binder is wrapped in SdkInitializer before getWrappedObject is called.
            wrapped = (localInterface instanceof AccountCallbacks ? (AccountCallbacks)localInterface : new SdkInitializer(binder)).getWrappedObject();
         } catch (RemoteException e) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            // Final fields must be assigned on every path, so the early return after a
            // RemoteException sets all three here with a null certificate.
            this.certificate = parsed;
            this.trustedOnly = trustedOnly;
            this.allowTestKeys = allowTestKeys;
            return;
         }

         byte[] bytes;
         if (wrapped == null) {
            bytes = null;
         } else {
            bytes = (byte[])ObjectWrapper.unwrap(wrapped);
         }

         if (bytes != null) {
            // ByteArrayCertificate keeps the whole array and passes only its first 25 bytes to
            // CertificateHash.
            parsed = new ByteArrayCertificate(bytes);
         } else {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
         }
      }

      this.certificate = parsed;
      this.trustedOnly = trustedOnly;
      this.allowTestKeys = allowTestKeys;
   }

   public TrustedCertificateParcel(String packageName, @Nullable CertificateHash certificate, boolean trustedOnly, boolean allowTestKeys) {
      this.packageName = packageName;
      this.certificate = certificate;
      this.trustedOnly = trustedOnly;
      this.allowTestKeys = allowTestKeys;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // writeHeader returns a position that finishSizedField takes at the end, so the two calls
      // must bracket every field write.
      int headerPosition = ParcelWriter.writeHeader(parcel, 20293);
      ParcelWriter.writeStringField(parcel, 1, this.packageName);
      CertificateHash certificateToWrite = this.certificate;
      if (certificateToWrite == null) {
         StringTable.StringDecoder.decodeString("");
         StringTable.StringDecoder.decodeString("");
         certificateToWrite = null;
      }

      // A null certificate is still passed to writeBinderField, as null.
      ParcelWriter.writeBinderField(parcel, 2, certificateToWrite);
      ParcelWriter.writeBooleanField(parcel, 3, this.trustedOnly);
      ParcelWriter.writeBooleanField(parcel, 4, this.allowTestKeys);
      ParcelWriter.finishSizedField(parcel, headerPosition);
   }
}
