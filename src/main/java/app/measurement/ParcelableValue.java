package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.checks.Checks;
import app.parcel.AbstractParcelable;

public final class ParcelableValue extends AbstractParcelable {
  public final int type;

  public final String name;

  public final long timestamp;

  @Nullable public final Long longValue;

  @Nullable public final Double doubleValue;

  @Nullable public final String stringValue;

  public final String origin;

  public ParcelableValue(
      int type,
      String name,
      long timestamp,
      @Nullable Long longValue,
      Float floatValueDeprecated,
      @Nullable String stringValue,
      String origin,
      @Nullable Double doubleValue) {
    this.type = type;
    this.name = name;
    this.timestamp = timestamp;
    this.longValue = longValue;
    if (type == 1) {
      this.doubleValue =
          floatValueDeprecated != null ? floatValueDeprecated.doubleValue() : null;
    } else {
      this.doubleValue = doubleValue;
    }
    this.stringValue = stringValue;
    this.origin = origin;
  }

  public ParcelableValue(EventRecord record) {
    this(record.name, record.timestamp, record.value, record.origin);
  }

  /**
   * Creates a value parcel.
   *
   * @param name The name of the value.
   * @param timestamp The timestamp the value was created at.
   * @param value The value as an object, must be null or one of Long, Double, or String.
   * @param origin The origin of the value.
   * @throws IllegalArgumentException If value is an unsupported type.
   */
  public ParcelableValue(
      String name, long timestamp, @Nullable Object value, String origin) {
    Checks.checkNotEmpty(name);
    this.type = 2;
    this.name = name;
    this.timestamp = timestamp;
    this.origin = origin;
    if (value == null) {
      this.longValue = null;
      this.doubleValue = null;
      this.stringValue = null;
    } else if (value instanceof Long) {
      this.longValue = (Long) value;
      this.doubleValue = null;
      this.stringValue = null;
    } else if (value instanceof String) {
      this.longValue = null;
      this.doubleValue = null;
      this.stringValue = (String) value;
    } else if (value instanceof Double) {
      this.longValue = null;
      this.doubleValue = (Double) value;
      this.stringValue = null;
    } else {
      throw new IllegalArgumentException(StringDecoder.decode(""));
    }
  }

  /**
   * @return The wrapped value, a Long, Double, or String, or null if there is none.
   */
  @Nullable
  public final Object getValue() {
    if (longValue != null) {
      return longValue;
    } else if (doubleValue != null) {
      return doubleValue;
    } else if (stringValue != null) {
      return stringValue;
    }
    return null;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    NetworkResponse.writeValue(this, out);
  }

  public static final Parcelable.Creator<ParcelableValue> CREATOR = new NetworkResponse();
}
