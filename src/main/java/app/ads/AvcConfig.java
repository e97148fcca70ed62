/*
 * Parses an HEVC decoder configuration record (a 21-byte header, a length-size byte, then arrays
 * of parameter-set NAL units) into start-code-prefixed parameter sets, the NAL length field size,
 * a pixel aspect ratio and a codec string. parse makes two passes over the reader: the first only
 * sums unit lengths to size one output buffer, and the second rewinds and copies each unit behind
 * a four-byte start code. The first unit of each type-33 array (the sequence parameter set) is
 * also bit-parsed with NalBitReader to pull out profile, tier, level and aspect-ratio fields,
 * which CodecStringBuilder turns into the codecs string.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AvcConfig {
    /**
     * Either empty or a single byte array holding every parameter set back to back, each preceded
     * by NalUtil.START_CODE; callers should not expect one list entry per unit.
     */
    public final List nalUnits;
    /**
     * Size in bytes of the length prefix on each NAL unit, from 1 to 4.
     */
    public final int nalUnitLengthSize;
    /**
     * Width over height of one pixel; 1.0 when no usable aspect ratio is found.
     */
    public final float pixelAspectRatio;
    /**
     * Null when the record has no unit of type 33.
     */
    @Nullable
    public final String codecs;

    /**
     * Reads from the reader's current position, which must be the start of the record. Any read
     * past the end of the data surfaces as ArrayIndexOutOfBoundsException and is rethrown as zzbu,
     * so truncated input fails instead of returning partial results.
     */
    public static AvcConfig parse(ByteArrayReader reader) throws zzbu {
        try {
            // Skips the fixed header fields; only the low two bits of the next byte are kept, so
            // 0xFF gives 3 and a length size of 4.
            reader.skipBytes(21);
            int lengthSizeMinusOne = reader.readUnsignedByte() & 3;
            int arrayCount = reader.readUnsignedByte();
            // Remembered so the second pass can rewind to the first array.
            int startPosition = reader.position;
            int totalLength = 0;
            for (int arrayIndex = 0; arrayIndex < arrayCount; arrayIndex++) {
                // First pass: the array header byte is skipped because only lengths are needed
                // here.
                reader.skipBytes(1);
                int unitCount = reader.readUnsignedShort();
                for (int unitIndex = 0; unitIndex < unitCount; unitIndex++) {
                    int unitLength = reader.readUnsignedShort();
                    // Each unit reserves four extra bytes for its start code; units of 20 and 8
                    // bytes give a 36-byte buffer.
                    totalLength += unitLength + 4;
                    reader.skipBytes(unitLength);
                }
            }
            // The second pass must consume the headers in the same order as the first, or the
            // offsets into buffer drift from the sizes summed above.
            reader.setPosition(startPosition);
            byte[] buffer = new byte[totalLength];
            String codecs = null;
            int arrayIndex = 0;
            float pixelAspectRatio = 1.0f;
            int offset = 0;
            while (arrayIndex < arrayCount) {
                // The low six bits of the array header hold the NAL unit type.
                int unitType = reader.readUnsignedByte() & 63;
                int unitCount = reader.readUnsignedShort();
                int unitIndex = 0;
                while (unitIndex < unitCount) {
                    int unitLength = reader.readUnsignedShort();
                    System.arraycopy(NalUtil.START_CODE, 0, buffer, offset, 4);
                    offset += 4;
                    // The unit is copied before parsing, so the bit reader works on buffer rather
                    // than reader.data; the reader only advances at the bottom of the loop.
                    System.arraycopy(reader.data, reader.position, buffer, offset, unitLength);
                    // Only the first unit of type 33 is parsed for the codec string and aspect ratio.
                    if (unitType == 33 && unitIndex == 0) {
                        // Starts two bytes into the unit to step over the NAL header and stops at
                        // the unit's end.
                        NalBitReader bits = new NalBitReader(buffer, offset + 2, offset + unitLength);
                        // Skips the 4-bit parameter-set id; the next 3 bits give the sub-layer
                        // count minus one, then one flag bit.
                        bits.skipBits(4);
                        int maxSubLayersMinusOne = bits.readBits(3);
                        bits.skipBit();
                        int profileSpace = bits.readBits(2);
                        boolean tierFlag = bits.readBit();
                        int profileIdc = bits.readBits(5);
                        // The flag read at step i is stored at 1 << i, so the first flag read
                        // lands in the lowest bit.
                        int compatibilityFlags = 0;
                        for (int bit = 0; bit < 32; bit++) {
                            if (bits.readBit()) {
                                compatibilityFlags |= 1 << bit;
                            }
                        }
                        int[] constraintBytes = new int[6];
                        for (int k = 0; k < 6; k++) {
                            constraintBytes[k] = bits.readBits(8);
                        }
                        int levelIdc = bits.readBits(8);
                        int bitsToSkip = 0;
                        // Each sub-layer has a profile-present and a level-present flag; flagged
                        // profiles add 89 bits and flagged levels 8 bits, and the total is skipped
                        // only after all flags are read because the flags come first in the
                        // stream.
                        for (int layer = 0; layer < maxSubLayersMinusOne; layer++) {
                            if (bits.readBit()) {
                                bitsToSkip += 89;
                            }
                            if (bits.readBit()) {
                                bitsToSkip += 8;
                            }
                        }
                        bits.skipBits(bitsToSkip);
                        if (maxSubLayersMinusOne > 0) {
                            // Reserved two-bit entries pad the sub-layer slots up to eight; with
                            // maxSubLayersMinusOne = 2 this skips (8 - 2) * 2 = 12 bits.
                            bits.skipBits((8 - maxSubLayersMinusOne) * 2);
                        }
                        // Parameter-set id, then chroma format; format 3 carries one extra flag.
                        bits.readUnsignedExpGolomb();
                        int chromaFormat = bits.readUnsignedExpGolomb();
                        if (chromaFormat == 3) {
                            bits.skipBit();
                        }
                        // Picture width and height, then an optional four-value conformance
                        // window.
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        if (bits.readBit()) {
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                        }
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        // Kept because each long-term reference entry later uses
                        // pocLsbBitsMinusFour + 4 bits.
                        int pocLsbBitsMinusFour = bits.readUnsignedExpGolomb();
                        // With the ordering flag set, every sub-layer carries three values;
                        // otherwise only the last one does, so maxSubLayersMinusOne = 2 reads one
                        // triple instead of three.
                        int orderingIndex = true == bits.readBit() ? 0 : maxSubLayersMinusOne;
                        while (orderingIndex <= maxSubLayersMinusOne) {
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                            orderingIndex++;
                        }
                        // Six size and depth values that only need to be consumed.
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        bits.readUnsignedExpGolomb();
                        // The short-circuit leaves the data-present flag unread when the enabled
                        // flag is clear, matching the stream layout.
                        if (bits.readBit() && bits.readBit()) {
                            for (int sizeIndex = 0; sizeIndex < 4; sizeIndex++) {
                                // For sizeIndex 3 the step is 3, so only matrices 0 and 3 are
                                // visited.
                                for (int matrixIndex = 0; matrixIndex < 6; matrixIndex += sizeIndex == 3 ? 3 : 1) {
                                    if (!bits.readBit()) {
                                        bits.readUnsignedExpGolomb();
                                    } else {
                                        // 1 << (2 * sizeIndex + 4) capped at 64 gives 16
                                        // coefficients for size 0 and 64 for sizes 1 to 3; sizes 2
                                        // and 3 also carry a leading DC value.
                                        int coefficientCount = Math.min(64, 1 << ((sizeIndex + sizeIndex) + 4));
                                        if (sizeIndex > 1) {
                                            bits.readSignedExpGolomb();
                                        }
                                        for (int coefficient = 0; coefficient < coefficientCount; coefficient++) {
                                            bits.readSignedExpGolomb();
                                        }
                                    }
                                }
                            }
                        }
                        // Two single-bit flags, then an optional block of 8 bits, two values and
                        // one flag.
                        bits.skipBits(2);
                        if (bits.readBit()) {
                            bits.skipBits(8);
                            bits.readUnsignedExpGolomb();
                            bits.readUnsignedExpGolomb();
                            bits.skipBit();
                        }
                        // Short-term reference picture sets must be walked in full because later
                        // fields follow them; each set is either coded explicitly or predicted
                        // from the previous set, whose counts and deltas carry across iterations.
                        int refPicSetCount = bits.readUnsignedExpGolomb();
                        int negativeCount = -1;
                        int positiveCount = -1;
                        int[] negativeDeltas = new int[0];
                        int[] positiveDeltas = new int[0];
                        for (int setIndex = 0; setIndex < refPicSetCount; setIndex++) {
                            // The prediction flag exists only after the first set, so set 0 always
                            // takes the explicit branch.
                            if (setIndex != 0 && bits.readBit()) {
                                int previousCount = positiveCount + negativeCount;
                                int signBit = true == bits.readBit() ? 1 : 0;
                                int absDelta = bits.readUnsignedExpGolomb() + 1;
                                // Maps sign bit 0 to +1 and 1 to -1; sign bit 1 with a coded value
                                // of 2 gives deltaRps = -3.
                                int sign = 1 - (signBit + signBit);
                                // One usage flag per previous entry plus one for deltaRps itself
                                // at index previousCount; a set first bit means used, otherwise a
                                // second bit decides.
                                boolean[] used = new boolean[previousCount + 1];
                                int newPositiveCount = 0;
                                for (int k = 0; k <= previousCount; k++) {
                                    if (!bits.readBit()) {
                                        used[k] = bits.readBit();
                                    } else {
                                        used[k] = true;
                                    }
                                }
                                int[] newNegative = new int[previousCount + 1];
                                int[] newPositive = new int[previousCount + 1];
                                int positiveIndex = positiveCount - 1;
                                int newNegativeCount = 0;
                                int deltaRps;
                                while (true) {
                                    // deltaRps is assigned before the bounds check so it is
                                    // defined even when there are no previous positive deltas.
                                    deltaRps = sign * absDelta;
                                    if (positiveIndex < 0) {
                                        break;
                                    }
                                    int delta = positiveDeltas[positiveIndex] + deltaRps;
                                    // Previous positive entries follow the negative ones in used,
                                    // hence the negativeCount offset.
                                    if (delta < 0 && used[negativeCount + positiveIndex]) {
                                        newNegative[newNegativeCount] = delta;
                                        newNegativeCount++;
                                    }
                                    positiveIndex--;
                                }
                                if (deltaRps < 0 && used[previousCount]) {
                                    newNegative[newNegativeCount] = deltaRps;
                                    newNegativeCount++;
                                }
                                for (int k = 0; k < negativeCount; k++) {
                                    int delta = negativeDeltas[k] + deltaRps;
                                    if (delta < 0 && used[k]) {
                                        newNegative[newNegativeCount] = delta;
                                        newNegativeCount++;
                                    }
                                }
                                // Negative results are snapshotted here, while the passes below
                                // still read the old negativeDeltas; that array is replaced only
                                // at the end.
                                int[] negativeResult = Arrays.copyOf(newNegative, newNegativeCount);
                                for (int k = negativeCount - 1; k >= 0; k--) {
                                    int delta = negativeDeltas[k] + deltaRps;
                                    if (delta > 0 && used[k]) {
                                        newPositive[newPositiveCount] = delta;
                                        newPositiveCount++;
                                    }
                                }
                                if (deltaRps > 0 && used[previousCount]) {
                                    newPositive[newPositiveCount] = deltaRps;
                                    newPositiveCount++;
                                }
                                for (int k = 0; k < positiveCount; k++) {
                                    int delta = positiveDeltas[k] + deltaRps;
                                    if (delta > 0 && used[negativeCount + k]) {
                                        newPositive[newPositiveCount] = delta;
                                        newPositiveCount++;
                                    }
                                }
                                // These counts and arrays become the reference for the next
                                // predicted set.
                                positiveDeltas = Arrays.copyOf(newPositive, newPositiveCount);
                                negativeCount = newNegativeCount;
                                positiveCount = newPositiveCount;
                                negativeDeltas = negativeResult;
                            } else {
                                // Explicit sets store each delta as the coded value plus one and
                                // skip the flag that follows it.
                                negativeCount = bits.readUnsignedExpGolomb();
                                positiveCount = bits.readUnsignedExpGolomb();
                                negativeDeltas = new int[negativeCount];
                                for (int k = 0; k < negativeCount; k++) {
                                    negativeDeltas[k] = bits.readUnsignedExpGolomb() + 1;
                                    bits.skipBit();
                                }
                                positiveDeltas = new int[positiveCount];
                                for (int k = 0; k < positiveCount; k++) {
                                    positiveDeltas[k] = bits.readUnsignedExpGolomb() + 1;
                                    bits.skipBit();
                                }
                            }
                        }
                        // Each long-term entry spans pocLsbBitsMinusFour + 4 bits plus a one-bit
                        // flag, hence the + 5.
                        if (bits.readBit()) {
                            int longTermRefPicCount = bits.readUnsignedExpGolomb();
                            for (int k = 0; k < longTermRefPicCount; k++) {
                                bits.skipBits(pocLsbBitsMinusFour + 5);
                            }
                        }
                        // Two flags precede the VUI-present flag; without that block the aspect
                        // ratio stays 1.0.
                        bits.skipBits(2);
                        if (bits.readBit()) {
                            if (bits.readBit()) {
                                int aspectRatioIdc = bits.readBits(8);
                                // 255 means an explicit width and height follow: 4 and 3 give
                                // about 1.333, and a zero in either falls back to 1.0.
                                if (aspectRatioIdc == 255) {
                                    int sarWidth = bits.readBits(16);
                                    int sarHeight = bits.readBits(16);
                                    if (sarWidth != 0 && sarHeight != 0) {
                                        pixelAspectRatio = (float) sarWidth / sarHeight;
                                    } else {
                                        pixelAspectRatio = 1.0f;
                                    }
                                } else {
                                    // Indices 0 to 16 come from NalUtil.ASPECT_RATIOS; larger ones
                                    // fall back to square pixels.
                                    if (aspectRatioIdc < 17) {
                                        pixelAspectRatio = NalUtil.ASPECT_RATIOS[aspectRatioIdc];
                                    } else {
                                        Strings.decodeString("");
                                        Strings.decodeString("");
                                        LogUtils.releaseLock();
                                        pixelAspectRatio = 1.0f;
                                    }
                                }
                            } else {
                                pixelAspectRatio = 1.0f;
                            }
                            // The remaining fields are consumed only to keep the bit position
                            // right; their values are dropped.
                            if (bits.readBit()) {
                                bits.skipBit();
                            }
                            if (bits.readBit()) {
                                bits.skipBits(4);
                                if (bits.readBit()) {
                                    bits.skipBits(24);
                                }
                            }
                            if (bits.readBit()) {
                                bits.readUnsignedExpGolomb();
                                bits.readUnsignedExpGolomb();
                            }
                            bits.skipBit();
                            bits.readBit();
                        } else {
                            pixelAspectRatio = 1.0f;
                        }
                        // Set only for the first unit of a type-33 array; if several such arrays
                        // appear, the last one parsed decides codecs.
                        codecs = CodecStringBuilder.build(profileSpace, tierFlag, profileIdc, compatibilityFlags, constraintBytes, levelIdc);
                    }
                    // Advances the output offset and the reader by the same length, keeping the
                    // two in step.
                    offset += unitLength;
                    reader.skipBytes(unitLength);
                    unitIndex++;
                }
                arrayIndex++;
            }
            // An empty record yields an empty list rather than a zero-length array.
            return new AvcConfig(totalLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer), lengthSizeMinusOne + 1, pixelAspectRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw zzbu.e0nA(Strings.decodeString(""), e);
        }
    }

    public AvcConfig(List nalUnits, int nalUnitLengthSize, float pixelAspectRatio, @Nullable String codecs) {
        this.nalUnits = nalUnits;
        this.nalUnitLengthSize = nalUnitLengthSize;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }
}
