/*
 * Rebuilds a VerificationResult from a parcel laid out as numbered fields. It reads one header at
 * a time until the end position, uses the header to choose which of four values to fill, and then
 * builds the result.
 */
package app.apiutil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.F(parcel);
      boolean flag = false;
      String text = null;
      int firstValue = 0;
      // A field missing from the parcel keeps the default set here: false, null or 0.
      int secondValue = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits of the header, which hold the field id here.
         switch((char)header) {
         case 1:
            flag = SafeParcelReader.rdQ(parcel, header);
            break;
         case 2:
            text = SafeParcelReader.oz(parcel, header);
            break;
         case 3:
            firstValue = SafeParcelReader.r6S(parcel, header);
            break;
         case 4:
            secondValue = SafeParcelReader.r6S(parcel, header);
            break;
         default:
            // Any id other than 1 to 4 is handed to xtKLh so the loop can move on.
            SafeParcelReader.xtKLh(parcel, header);
         }
      }

      SafeParcelReader.ZM7k(parcel, end);
      return new VerificationResult(flag, text, firstValue, secondValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new VerificationResult[size];
   }
}
