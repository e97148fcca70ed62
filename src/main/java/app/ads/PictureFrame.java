/*
 * Holds one embedded picture's type, mime type, description, dimensions, depth, color count and
 * bytes. It can be decoded from a byte reader or a parcel and written back to a parcel. Equality
 * and hashing cover every field, and only the bytes and type are handed to a metadata bundle.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class PictureFrame implements Trackable {
    /**
     * Android Parcelable types expose this static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PictureFrame> CREATOR = new AdParcelCreator();
    public final int colors;
    public final String description;
    public final int depth;
    public final int height;
    public final String mimeType;
    public final int pictureType;
    public final byte[] pictureData;
    public final int width;

    public PictureFrame(int i, String str, String str2, int i2, int i3, int i4, int i5, byte[] bArr) {
        this.pictureType = i;
        this.mimeType = str;
        this.description = str2;
        this.width = i2;
        this.height = i3;
        this.depth = i4;
        this.colors = i5;
        this.pictureData = bArr;
    }

    /**
     * Parcel reads are positional, so this order must match writeToParcel exactly.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        String readString = parcel.readString();
        int i = ObjectUtils.apiLevel;
        this.mimeType = readString;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.depth = parcel.readInt();
        this.colors = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }

    /**
     * Reads the fields in a fixed order: type, then a length-prefixed mime type, a length-prefixed
     * description, width, height, depth and color count, and finally a length-prefixed byte block.
     * The two strings use different charset constants.
     */
    public static PictureFrame parse(ByteArrayReader byteArrayReader) {
        int pictureType = byteArrayReader.readInt();
        String mimeType = byteArrayReader.readString(byteArrayReader.readInt(), CharsetConstants.charsetOne);
        String description = byteArrayReader.readString(byteArrayReader.readInt(), CharsetConstants.charsetThree);
        int width = byteArrayReader.readInt();
        int height = byteArrayReader.readInt();
        int depth = byteArrayReader.readInt();
        int colors = byteArrayReader.readInt();
        int length = byteArrayReader.readInt();
        byte[] bArr = readPictureData(byteArrayReader, length);
        return new PictureFrame(pictureType, mimeType, description, width, height, depth, colors, bArr);
    }

    /**
     * Reads exactly length bytes. The array starts at no more than 8192 bytes and doubles, capped
     * at length, as it fills. For example, 20000 bytes gives arrays of 8192, then 16384, then
     * 20000. A length of 0 returns an empty array, and a negative length is rejected.
     */
    private static byte[] readPictureData(ByteArrayReader byteArrayReader, int length) {
        if (length < 0) {
            throw new IllegalArgumentException();
        }
        byte[] data = new byte[Math.min(length, 8192)];
        int offset = 0;
        while (offset < length) {
            if (offset == data.length) {
                data = Arrays.copyOf(data, (int) Math.min((long) length, 2L * data.length));
            }
            // Each pass fills the rest of the current array, so offset always equals data.length
            // before the next growth check.
            int count = data.length - offset;
            byteArrayReader.readBytes(data, offset, count);
            offset += count;
        }
        return data;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj != null && PictureFrame.class == obj.getClass()) {
                PictureFrame pictureFrame = (PictureFrame) obj;
                if (this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.depth == pictureFrame.depth && this.colors == pictureFrame.colors && Arrays.equals(this.pictureData, pictureFrame.pictureData)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier hash seeded with 17 (17 * 31 = 527). The picture bytes
        // are hashed by content, which matches Arrays.equals in equals.
        return ((((((((((((((this.pictureType + 527) * 31) + this.mimeType.hashCode()) * 31) + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.depth) * 31) + this.colors) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final void populateMetadata(MetadataBundle2 metadataBundle2) {
        // Dimensions, mime type and description are not passed to the bundle.
        metadataBundle2.putPicture(this.pictureData, this.pictureType);
    }

    @Override
    public final String toString() {
        String str = this.mimeType;
        String str2 = this.description;
        // Only the mime type and description appear in the text, each joined with a fixed label.
        return TextUtil.buildLabel("huPSpOnTrWuG5su6tJbdupu3", new StringBuilder(), str, "YprTlefEuprW7cu8vX8=", str2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.depth);
        parcel.writeInt(this.colors);
        parcel.writeByteArray(this.pictureData);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
