/*
 * Holds one request record and writes it to an Android Parcel as numbered fields. Strings, a typed
 * value, a timestamp, an enabled flag, a count, an expiry and three optional EventRecord2 entries
 * are kept as public fields. The copy constructor and the all-fields constructor fill every field.
 * writeToParcel emits them between a header and a size-closing call. Reading back goes through
 * CREATOR.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.parcel.AbstractParcelable;
import app.parcel.ParcelWriter;

public final class ParcelableRequestData extends AbstractParcelable {
  public static final Parcelable.Creator<ParcelableRequestData> CREATOR = new ConnectionInfoCreator();
  @Nullable
  public String name;
  public String value;
  public ParcelableValue type;
  public long timestamp;
  public boolean enabled;
  @Nullable
  public String label;
  @Nullable
  public final EventRecord2 extraA;
  public long count;
  @Nullable
  public EventRecord2 extraB;
  public final long expiry;
  @Nullable
  public final EventRecord2 extraC;

  /**
   * Shallow copy: the ParcelableValue and EventRecord2 references are shared with data, not
   * duplicated. A null data is rejected by checkNotNull.
   */
  public ParcelableRequestData(ParcelableRequestData data) {
    ArgumentChecks.Preconditions.checkNotNull(data);
    this.name = data.name;
    this.value = data.value;
    this.type = data.type;
    this.timestamp = data.timestamp;
    this.enabled = data.enabled;
    this.label = data.label;
    this.extraA = data.extraA;
    this.count = data.count;
    this.extraB = data.extraB;
    this.expiry = data.expiry;
    this.extraC = data.extraC;
  }

  public ParcelableRequestData(@Nullable String str, String str2, ParcelableValue v4ParcelableValue, long j, boolean z, @Nullable String str3, @Nullable EventRecord2 EventRecord2, long j2, @Nullable EventRecord2 EventRecord2B, long j3, @Nullable EventRecord2 EventRecord2C) {
    this.name = str;
    this.value = str2;
    this.type = v4ParcelableValue;
    this.timestamp = j;
    this.enabled = z;
    this.label = str3;
    this.extraA = EventRecord2;
    this.count = j2;
    this.extraB = EventRecord2B;
    this.expiry = j3;
    this.extraC = EventRecord2C;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int n) {
    // The value returned by writeHeader goes to finishSizedField after the last field, so every
    // field write has to stay between these two calls.
    int n2 = ParcelWriter.writeHeader(parcel, 20293);
    // Field ids 2 to 12 identify each value. A reader must use the same ids and types, so
    // renumbering a field changes the parcel format.
    ParcelWriter.writeStringField(parcel, 2, this.name);
    ParcelWriter.writeStringField(parcel, 3, this.value);
    ParcelWriter.writeParcelableField(parcel, 4, this.type, n);
    ParcelWriter.writeLongField(parcel, 5, this.timestamp);
    ParcelWriter.writeBooleanField(parcel, 6, this.enabled);
    ParcelWriter.writeStringField(parcel, 7, this.label);
    ParcelWriter.writeParcelableField(parcel, 8, this.extraA, n);
    ParcelWriter.writeLongField(parcel, 9, this.count);
    ParcelWriter.writeParcelableField(parcel, 10, this.extraB, n);
    ParcelWriter.writeLongField(parcel, 11, this.expiry);
    ParcelWriter.writeParcelableField(parcel, 12, this.extraC, n);
    ParcelWriter.finishSizedField(parcel, n2);
  }
}
