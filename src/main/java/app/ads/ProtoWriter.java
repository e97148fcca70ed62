/*
 * Writes protobuf fields by forwarding each typed call to the wrapped output, converting values
 * first where the wire form needs it: floats and doubles as raw bits, signed varints by zigzag.
 * The constructor links the output back to this writer, which writeGroup relies on to serialize a
 * group's body.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ProtoWriter {
  public final com.google.android.gms.internal.ads.dPO_2 output;

  public ProtoWriter(com.google.android.gms.internal.ads.dPO_2 output) {
    Strings.Decoder.decodeString("");
    Charset charset = LongHash.CHARSET;
    this.output = output;
    // writeGroup passes output.e0nA to the schema, so this back-link must be set before any group
    // is written.
    output.e0nA = this;
  }

  public final void writeFixed32(int i, int i2) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.EG0Bxd(i, i2);
  }

  public final void writeInt32(int i, int i2) throws IOException {
    this.output.siE(i, i2);
  }

  public final void writeFixed64(int i, long j) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.r6S(i, j);
  }

  public final void writeInt64(int i, long j) throws IOException {
    this.output.uFI(i, j);
  }

  /**
   * Raw bits keep NaN payloads intact; the value goes through the same call as writeFixed32.
   */
  public final void writeFloat(int i, float f) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.EG0Bxd(i, Float.floatToRawIntBits(f));
  }

  public final void writeDouble(int i, double d) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.r6S(i, Double.doubleToRawLongBits(d));
  }

  public final void writeUInt32(int i, int i2) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.YHBGR(i, i2);
  }

  public final void writeUInt64(int i, long j) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.uFI(i, j);
  }

  /**
   * Zigzag encoding: the sign bit spread by >> 31 is XORed with the doubled value, so 0, -1, 1, -2
   * become 0, 1, 2, 3 and small negatives stay short.
   */
  public final void writeSInt32(int i, int i2) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.YHBGR(i, (i2 >> 31) ^ (i2 + i2));
  }

  /**
   * Same zigzag mapping over 64 bits, using >> 63.
   */
  public final void writeSInt64(int i, long j) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.uFI(i, (j >> 63) ^ (j + j));
  }

  public final void writeSFixed32(int i, int i2) throws IOException {
    this.output.EG0Bxd(i, i2);
  }

  public final void writeSFixed64(int i, long j) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.r6S(i, j);
  }

  public final void writeBool(int i, boolean z) throws IOException {
    this.output.ZM7k(i, z);
  }

  public final void writeBytes(int i, zzgpe bytes) throws IOException {
    this.output.rdQ(i, bytes);
  }

  public final void writeEnum(int i, int i2) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.siE(i, i2);
  }

  public final void writeMessage(int i, Object obj, MessageFactory2 schema) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    writer.F(i, (ProtoMessageOrBuilder) obj, schema);
  }

  /**
   * The body is bracketed by tags with wire types 3 and 4, protobuf's start-group and end-group
   * markers, and written by the schema between them.
   */
  public final void writeGroup(int i, Object obj, MessageFactory2 schema) throws IOException {
    com.google.android.gms.internal.ads.dPO_2 writer = this.output;
    ProtoMessageOrBuilder message = (ProtoMessageOrBuilder) obj;
    writer.fgbCS(i, 3);
    schema.write(message, writer.e0nA);
    writer.fgbCS(i, 4);
  }
}
