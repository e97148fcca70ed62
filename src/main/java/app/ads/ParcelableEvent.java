package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.measurement.Strings;

import java.util.Arrays;

/**
 * Parcelable event holding a title, a description, a start and end time, and a byte payload.
 * Equality covers all five fields, with the payload compared by content, and the hash is computed
 * once and then cached. Writing and reading use the same fixed field order, title, description,
 * startTime, endTime, then payload.
 */
public final class ParcelableEvent implements Trackable {
  public static final Parcelable.Creator<ParcelableEvent> CREATOR;
  public final byte[] payload;
  public final String title;
  public final String description;
  public final long startTime;
  public final long endTime;
  public int cachedHash;
  /**
   * Reads fields in exactly the order writeToParcel writes them; changing either side alone would
   * shift every later field.
   */
  public ParcelableEvent(Parcel in) {
    String str = in.readString();
    int i = ObjectUtils.sdkInt;
    this.title = str;
    this.description = in.readString();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.payload = in.createByteArray();
  }

  @Override
  public final int describeContents() {
    return 0;
  }
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    out.writeString(this.title);
    out.writeString(this.description);
    out.writeLong(this.startTime);
    out.writeLong(this.endTime);
    out.writeByteArray(this.payload);
  }

  @Override
  public final String toString() {
    // The text shows endTime before startTime.
    String str = this.title;
    long j = this.endTime;
    long j2 = this.startTime;
    String str2 = this.description;
    StringBuilder sb = new StringBuilder();
    sb.append(Strings.decodeString(""));
    sb.append(str);
    sb.append(Strings.decodeString(""));
    sb.append(j);
    sb.append(Strings.decodeString(""));
    sb.append(j2);
    sb.append(Strings.decodeString(""));
    sb.append(str2);
    return sb.toString();
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj != null && ParcelableEvent.class == obj.getClass()) {
      ParcelableEvent other = (ParcelableEvent) obj;
      if (this.startTime == other.startTime && this.endTime == other.endTime && ObjectUtils.areEqual(this.title, other.title) && ObjectUtils.areEqual(this.description, other.description) && Arrays.equals(this.payload, other.payload)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Zero means not yet computed, so an event whose real hash is 0 is recomputed on every call.
    int hashCode = this.cachedHash;
    if (hashCode != 0) {
      return hashCode;
    }
    String str = this.title;
    int i = 0;
    int hashCode2 = str != null ? str.hashCode() : 0;
    String str2 = this.description;
    if (str2 != null) {
      i = str2.hashCode();
    }
    long j = this.startTime;
    long j2 = this.endTime;
    // Example with title and description both null: (0 + 527 * 31) * 31 = 506447, before the times
    // and payload are folded in.
    int hashCode3 = (i + ((hashCode2 + 527) * 31)) * 31;
    // Each long is folded to an int by xor-ing its high and low halves, the same way Long.hashCode
    // does, and the payload hash is added last.
    int hashCode4 = (((((hashCode3 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31)) + Arrays.hashCode(this.payload);
    this.cachedHash = hashCode4;
    return hashCode4;
  }

  static {
    final FormatBuilder firstBuilder = new FormatBuilder();
    firstBuilder.sampleMimeType = Strings.decodeString("");
    firstBuilder.build();

    final FormatBuilder secondBuilder = new FormatBuilder();
    secondBuilder.sampleMimeType = Strings.decodeString("");
    secondBuilder.build();

    // CREATOR must be assigned for the Parcelable mechanism to rebuild instances.
    CREATOR = new ListParcelCreator();
  }

  @Override
  public final void populateMetadata(MetadataBundle2 bundle) {
  }
}
