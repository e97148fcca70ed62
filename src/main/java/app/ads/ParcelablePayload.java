/*
 * Safe-parcelable holder of a typed payload, which can be held as a proto or as raw bytes. The
 * constructor sets the bytes, leaves the proto null, and validates immediately. writeToParcel
 * writes the type as field 1 and, as field 2, the bytes or the serialized proto when the bytes are
 * null, all inside a sized header.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.measurement.StringTable;

public final class ParcelablePayload extends ResponseContainer.AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelablePayload> CREATOR =
      new ParcelablePayloadCreator();
  public final int type;
  public AdsLogEvent originalProto;
  public byte[] originalBytes;

  public ParcelablePayload(int type, byte[] originalBytes) {
    this.type = type;
    this.originalProto = null;
    this.originalBytes = originalBytes;

    validate();
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // The position returned here is passed to finishSizedField, which fills in the object's length
    // once both fields have been written.
    int writeType = ResponseContainer.SafeParcelWriter.writeHeader(parcel, 20293);
    ResponseContainer.SafeParcelWriter.writeIntField(parcel, 1, this.type);
    ResponseContainer.SafeParcelWriter.writeByteArrayField(
        parcel,
        2,
        originalBytes == null ? this.originalProto.serialize() : originalBytes
    );
    ResponseContainer.SafeParcelWriter.finishSizedField(parcel, writeType);
  }

  /**
   * Passes when exactly one of proto and bytes is set. It throws IllegalStateException when both
   * are set or both are null. For example, the constructor given null bytes throws.
   */
  public final void validate() {
    if (originalProto != null || originalBytes == null) {
      if (originalProto != null && originalBytes == null) {
        return;
      }
      if (originalProto != null && originalBytes != null) {
        throw new IllegalStateException(
            StringTable.StringDecoder.decodeString(
                ""));
      }
      if (originalProto == null && originalBytes == null) {
        throw new IllegalStateException(
            StringTable.StringDecoder.decodeString(
                ""));
      } else {
        throw new IllegalStateException(
            StringTable.StringDecoder.decodeString(
                ""));
      }
    }
  }
}
