/*
 * Writes protobuf fields by field number to a coded output stream, with one method per field type.
 * The constructor registers this writer on the stream's qZ field, and writeGroup and writeMessage
 * pass that field to MessageSchema.writeTo, so nested messages come back through this same writer
 * and stream. Variants of the same width share one output call, and apart from the float and
 * double bit conversions only the sint methods transform the value first.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzje;

import java.io.IOException;
import java.nio.charset.Charset;

import strings.StringDecoder;

public final class ProtoWriter implements ExtensionMarker {
    public final com.google.android.gms.internal.measurement.XRJkd_2 output;
    public ProtoWriter(com.google.android.gms.internal.measurement.XRJkd_2 codedOutput) {
        StringDecoder.decodeString("");
        Charset charset = CharsetHolder.CHARSET;
        this.output = codedOutput;
        // Must be set before any group or message write, because those read qZ back to find the
        // writer for nested fields.
        codedOutput.qZ = this;
    }

    public final void writeGroup(int i, Object obj, MessageSchema messageSchema) throws IOException {
        com.google.android.gms.internal.measurement.XRJkd_2 codedOutput = this.output;
        Message2 message = (Message2) obj;
        // 3 and 4 are protobuf's start-group and end-group wire types, and they bracket the nested
        // fields written in between.
        codedOutput.T(i, 3);
        messageSchema.writeTo(message, codedOutput.qZ);
        codedOutput.T(i, 4);
    }

    public final void writeInt32(int i, int i3) throws IOException {
        this.output.EX(i, i3);
    }

    public final void writeInt64(int i, long j) throws IOException {
        this.output.j(i, j);
    }

    public final void writeUInt32(int i, int i3) throws IOException {
        this.output.EX(i, i3);
    }

    public final void writeUInt64(int i, long j) throws IOException {
        this.output.j(i, j);
    }

    public final void writeEnum(int i, int i3) throws IOException {
        this.output.sBHKl(i, i3);
    }

    public final void writeFixed32(int i, int i3) throws IOException {
        this.output.luJu(i, i3);
    }

    public final void writeFixed64(int i, long j) throws IOException {
        this.output.niN4(i, j);
    }

    public final void writeFloat(int i, float f) throws IOException {
        // Raw bits keep NaN payloads unchanged, and the int then goes through the same call as
        // writeFixed32.
        this.output.luJu(i, Float.floatToRawIntBits(f));
    }

    public final void writeDouble(int i, double d) throws IOException {
        this.output.niN4(i, Double.doubleToRawLongBits(d));
    }

    public final void writeBool(int i, boolean z) throws IOException {
        this.output.Faw5v(i, z);
    }

    public final void writeBytes(int i, zzje bytes) throws IOException {
        this.output.jb(i, bytes);
    }

    public final void writeMessage(int i, Object obj, MessageSchema messageSchema) throws IOException {
        com.google.android.gms.internal.measurement.XRJkd_2 codedOutput = this.output;
        Message2 message = (Message2) obj;
        // Requires the stream to be a b_2 instance, or a ClassCastException is thrown here; for
        // field 5 the key below is 5 << 3 | 2 = 42, with wire type 2 in the low three bits.
        com.google.android.gms.internal.measurement.b_2 bufferedOutput = (com.google.android.gms.internal.measurement.b_2) codedOutput;
        // Length-delimited: tag, serialized size, then the message body
        bufferedOutput.Sy(i << 3 | 2);
        bufferedOutput.Sy(((com.google.android.gms.internal.measurement.oz_2) message).oz(messageSchema));
        messageSchema.writeTo(message, bufferedOutput.qZ);
    }

    /**
     * Maps -1 to 1 and 1 to 2: for -1, (-1 >> 31) is -1 and -1 + -1 is -2, and -1 ^ -2 = 1; for 1
     * it is 0 ^ 2, so small negatives stay small.
     */
    public final void writeSInt32(int i, int i3) throws IOException {
        // ZigZag encoding
        this.output.sBHKl(i, (i3 >> 31) ^ (i3 + i3));
    }

    public final void writeSFixed32(int i, int i3) throws IOException {
        this.output.luJu(i, i3);
    }

    /**
     * Same mapping on 64 bits: the shift by 63 gives all ones for negatives and zero otherwise,
     * and j + j doubles with wraparound.
     */
    public final void writeSInt64(int i, long j) throws IOException {
        // ZigZag encoding
        this.output.j(i, (j >> 63) ^ (j + j));
    }

    public final void writeSFixed64(int i, long j) throws IOException {
        this.output.niN4(i, j);
    }
}
