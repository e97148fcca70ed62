/*
 * Reads a movie header box body from a ByteBuffer in the ISO base media layout. The body starts
 * with a version byte and three flag bytes. Next come creation and modification times, timescale
 * and duration, whose widths depend on the version. Rate, volume, reserved space, a 3x3 transform
 * matrix, six skipped ints and the next track id follow. parse consumes the buffer strictly in
 * order, and each read relies on the earlier ones having advanced the position; toString prints
 * the parsed fields.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.util.Date;

import app.strings.Strings;
import app.text.TextBuilders;

public final class MovieHeaderBox extends BoxBase {
    public Date creationTime;
    public Date modificationTime;
    public double rate = 1.0d;
    public float volume = 1.0f;
    public MatrixValue matrix = MatrixValue.IDENTITY;
    public long timescale;
    public long duration;
    public long nextTrackId;
    public int version;

    @Override
    public final void parse(ByteBuffer result) {
        // get() returns a signed byte, so adding 256 maps, for example, -1 to 255 to recover the
        // unsigned version.
        int value = result.get();
        if (value < 0)
            value += 256;
        this.version = value;
        // The three flag bytes are consumed and discarded.
        result.get();
        result.get();
        result.get();
        // parseDetails runs only while the inherited parsed flag is false; the fields below are
        // read either way.
        if (!parsed) {
            parseDetails();
        }
        // Version 1 uses 64-bit times and duration, taking 8+8+4+8 = 28 bytes. Any other version,
        // including 0, reads four 32-bit values, taking 16 bytes.
        if (this.version == 1) {
            creationTime = CryptoHelper.toDate(AdsUtils2.readUnsignedInt64(result));
            modificationTime = CryptoHelper.toDate(AdsUtils2.readUnsignedInt64(result));
            timescale = AdsUtils2.readUnsignedInt(result);
            long readUnsignedInt64 = AdsUtils2.readUnsignedInt64(result);
            duration = readUnsignedInt64;
        } else {
            creationTime = CryptoHelper.toDate(AdsUtils2.readUnsignedInt(result));
            modificationTime = CryptoHelper.toDate(AdsUtils2.readUnsignedInt(result));
            timescale = AdsUtils2.readUnsignedInt(result);
            long readUnsignedInt64 = AdsUtils2.readUnsignedInt(result);
            duration = readUnsignedInt64;
        }

        rate = AdsUtils2.readFixed16Dot16(result);
        byte[] buffer = new byte[2];
        result.get(buffer);
        // Volume is signed 8.8 fixed point: bytes 0x01 0x00 combine to 256, and 256 / 256 gives
        // 1.0. Masking the low byte stops its sign extension from overwriting the high byte.
        int combined = (buffer[0] << 8) | (buffer[1] & 0xFF);
        short volumeValue = (short) combined;
        volume = ((float) volumeValue) / 256.0F;
        // Two reserved bytes and then two reserved 32-bit words are skipped.
        result.get();
        result.get();
        AdsUtils2.readUnsignedInt(result);
        AdsUtils2.readUnsignedInt(result);

        // The nine matrix values are read row by row, with the third column in 2.30 fixed point
        // and the rest in 16.16. The MatrixValue constructor takes them in a different order from
        // the read order, so the locals must be passed exactly as arranged below.
        double a = AdsUtils2.readFixed16Dot16(result);
        double b = AdsUtils2.readFixed16Dot16(result);
        double u = AdsUtils2.readFixed2Dot30(result);
        double aa = AdsUtils2.readFixed16Dot16(result);
        double c = AdsUtils2.readFixed16Dot16(result);
        double v = AdsUtils2.readFixed2Dot30(result);
        double xp = AdsUtils2.readFixed16Dot16(result);
        double yp = AdsUtils2.readFixed16Dot16(result);
        double w = AdsUtils2.readFixed2Dot30(result);
        MatrixValue matrixValue = new MatrixValue(a, b, aa, c, u, v, w, xp, yp);
        matrix = matrixValue;
        // Six 32-bit words are skipped before the next track id is read.
        result.getInt();
        result.getInt();
        result.getInt();
        result.getInt();
        result.getInt();
        result.getInt();
        long readNextTrackId = AdsUtils2.readUnsignedInt(result);
        nextTrackId = readNextTrackId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decodeString(""));
        builder.append(creationTime);
        builder.append(Strings.decodeString(""));
        builder.append(modificationTime);
        builder.append(Strings.decodeString(""));
        android.support.v4.media.session.xQ_2.xQ(builder, timescale, "");
        android.support.v4.media.session.xQ_2.xQ(builder, duration, "");
        builder.append(rate);
        builder.append(Strings.decodeString(""));
        android.support.v4.media.session.e0nA.xQ(builder, volume, "");
        return TextBuilders.appendAndBuild(builder.append(matrix).append(Strings.decodeString("")), nextTrackId, "");
    }

    public MovieHeaderBox() {
        super(Strings.decodeString(""));
    }
}
