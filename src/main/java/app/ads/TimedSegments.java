package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * An immutable list of segments with an optional start timestamp.
 */
public final class TimedSegments implements Parcelable {

  public static final Creator<TimedSegments> CREATOR = new TimedSegmentsCreator();

  public final Trackable[] segments;

  /**
   * The start timestamp of the first segment, or {@code -9223372036854775807L} if not specified.
   */
  public final long startUs;

  public TimedSegments(Parcel in) {
    segments = new Trackable[in.readInt()];
    for (int i = 0; i < segments.length; i++) {
      segments[i] = in.readParcelable(Trackable.class.getClassLoader());
    }
    startUs = in.readLong();
  }

  /**
   * Builds an instance with the specified segments and no start timestamp.
   *
   * @param segments The segments.
   */
  public TimedSegments(List<Trackable> segments) {
    this(/* startUs= */ -9223372036854775807L, segments.toArray(new Trackable[0]));
  }

  /**
   * Builds an instance with the specified segments.
   *
   * @param startUs The start timestamp of the first segment.
   * @param segments The segments.
   */
  public TimedSegments(long startUs, Trackable... segments) {
    this.startUs = startUs;
    this.segments = segments;
  }

  /**
   * Concatenates this {@link TimedSegments} with another {@link TimedSegments}.
   *
   * @param other The {@link TimedSegments} to concatenate.
   * @return A combined {@link TimedSegments} with the start timestamp of this instance.
   */
  public TimedSegments concat(@Nullable TimedSegments other) {
    if (other == null) {
      return this;
    }
    return append(other.segments);
  }

  /**
   * Copies this instance and appends the given {@link Trackable}s.
   *
   * @param otherSegments The {@link Trackable}s to append.
   * @return A combined {@link TimedSegments} with the start timestamp of this instance.
   */
  public TimedSegments append(Trackable... otherSegments) {
    if (otherSegments.length == 0) {
      return this;
    }
    long startUs = this.startUs;
    Trackable[] mergedSegments = segments;
    int length = mergedSegments.length;
    int otherLength = otherSegments.length;
    mergedSegments = Arrays.copyOf(mergedSegments, length + otherLength);
    System.arraycopy(otherSegments, 0, mergedSegments, length, otherLength);
    return new TimedSegments(startUs, mergedSegments);
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimedSegments that = (TimedSegments) o;
    return Arrays.equals(segments, that.segments) && startUs == that.startUs;
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(segments);
    result = 31 * result + (int) (startUs ^ (startUs >>> 32));
    return result;
  }

  @Override
  public String toString() {
    String segmentsText = Arrays.toString(segments);
    String startTime = startUs == -9223372036854775807L
        ? ""
        : StringHelper.Appender.append("", new StringBuilder(), startUs);
    return Strings.Decoder.decode("")
        + segmentsText
        + startTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(segments.length);
    for (Trackable segment : segments) {
      dest.writeParcelable(segment, /* parcelableFlags= */ 0);
    }
    dest.writeLong(startUs);
  }
}
