package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
   public PayloadCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int i = 0;
      byte[] data = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
            case '\u0001':
               i = SafeParcelReader.readInt(parcel, header);
               break;
            case '\u0002':
               data = SafeParcelReader.createByteArray(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ByteArrayParcelable(i, data);
   }

   @Override
   public final Object[] newArray(int i) {
      return new ByteArrayParcelable[i];
   }
}
