/*
 * Parses a flat run of size-prefixed boxes into a tree. Each box is a type int and a size int
 * followed by its payload; known types become child objects and unknown ones are skipped. A list
 * box recurses into parse. A header box sets a local stream type that decides how a later format
 * box in the same list is read, so the header must come first. The reader's limit is narrowed to
 * each box and then restored, which confines every read to its own box, and getChildOfClass picks
 * children out of the result.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;

public final class Mp4BoxTree implements DisplayCutoutInfo {
    public final int type;
    public final zzfqk children;

    public Mp4BoxTree(int type, zzfqk subBoxes) {
        this.type = type;
        this.children = subBoxes;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    /**
     * Matches the exact runtime class, so a subclass of class_ does not match; returns the first
     * hit or null.
     */
    @Nullable
    public final DisplayCutoutInfo getChildOfClass(Class class_) {
        List subBoxes = this.children;
        int subBoxesCount = subBoxes.size();

        for (int i = 0; i < subBoxesCount; ++i) {
            DisplayCutoutInfo subBox = (DisplayCutoutInfo) subBoxes.get(i);
            if (subBox.getClass() == class_) {
                return subBox;
            }
        }

        return null;
    }

    public static Mp4BoxTree parse(int type, ByteArrayReader data) {
        ResultBuilder subBoxes = new ResultBuilder();
        // Saved so the limit can be restored after each box narrows it.
        int outerLimit = data.limit;
        // -2 until a stream header has been read
        int streamType = -2;

        // A box needs more than 8 bytes left, so a bare 8-byte header at the very end is never
        // read; for example, limit 200 and position 192 end the loop.
        while (data.limit - data.position > 8) {
            int boxType = data.readIntLE();
            int boxSize = data.readIntLE();
            // A negative size, or one that runs past the current limit, ends parsing of this list;
            // boxes already read are kept.
            if (boxSize < 0 || boxSize > data.limit - data.position) {
                break;
            }
            // For example, a payload starting at 100 with size 16 gives boxEnd 116, and the limit
            // drops to 116 so nested reads cannot cross into the next box.
            int boxEnd = data.position + boxSize;
            data.setLimit(boxEnd);
            DisplayCutoutInfo parsedBox = null;
            switch (boxType) {
                case 1414744396:
                    // The first payload int becomes the nested tree's type. The recursive call
                    // keeps its own stream type starting at -2, so headers do not carry across
                    // lists.
                    parsedBox = parse(data.readIntLE(), data);
                    break;
                case 1718776947: {
                    // Width and height come after 4 skipped bytes, and the int after another 4
                    // skipped bytes is a code mapped to a media type; an unrecognised code leaves
                    // parsedBox null, so no child is added.
                    if (streamType == 2) {
                        data.skipBytes(4);
                        int width = data.readIntLE();
                        int height = data.readIntLE();
                        data.skipBytes(4);
                        String mediaType;
                        switch (data.readIntLE()) {
                            case 808802372:
                            case 877677894:
                            case 1145656883:
                            case 1145656920:
                            case 1482049860:
                            case 1684633208:
                            case 2021026148:
                                mediaType = Strings.Strings.decodeString("");
                                break;
                            case 826496577:
                            case 828601953:
                            case 875967048:
                                mediaType = Strings.Strings.decodeString("");
                                break;
                            case 842289229:
                                mediaType = Strings.Strings.decodeString("");
                                break;
                            case 859066445:
                                mediaType = Strings.Strings.decodeString("");
                                break;
                            case 1196444237:
                            case 1735420525:
                                mediaType = Strings.Strings.decodeString("");
                                break;
                            default:
                                mediaType = null;
                                break;
                        }
                        if (mediaType == null) {
                            StringBuilderUtils.checkPair("", "");
                            break;
                        }

                        MediaFormatHolder format = new MediaFormatHolder();
                        format.width = width;
                        format.height = height;
                        format.mimeType = mediaType;
                        parsedBox = new MediaFormatBox(new TrackFormat(format));
                        break;
                    }
                    if (streamType == 1) {
                        String mimeType;
                        // For stream type 1 a 16-bit code picks the mime type, and an unknown code
                        // again leaves no child.
                        switch (data.readUnsignedShortLE()) {
                            case 1:
                                mimeType = Strings.Strings.decodeString("");
                                break;
                            case 85:
                                mimeType = Strings.Strings.decodeString("");
                                break;
                            case 8192:
                                mimeType = Strings.Strings.decodeString("");
                                break;
                            case 8193:
                                mimeType = Strings.Strings.decodeString("");
                                break;
                            case 255:
                                mimeType = Strings.Strings.decodeString("");
                                break;
                            default:
                                mimeType = null;
                                break;
                        }

                        if (mimeType == null) {
                            StringBuilderUtils.checkPair("", "");
                            break;
                        }

                        int channelCount = data.readUnsignedShortLE();
                        int sampleRate = data.readIntLE();
                        data.skipBytes(6);
                        int encoding = ObjectUtils.toEncoding(data.readUnsignedShortLE());
                        // The initialization data length is a 16-bit value, so at most 65535 bytes
                        // are read into the array.
                        int initializationDataSize = data.readUnsignedShortLE();

                        byte[] initializationData = new byte[initializationDataSize];
                        data.readBytes(initializationData, 0, initializationDataSize);

                        MediaFormatHolder format = new MediaFormatHolder();
                        format.mimeType = mimeType;
                        format.channelCount = channelCount;
                        format.sampleRate = sampleRate;
                        // pcmEncoding is set only for the mime type compared here, and only when
                        // the converted encoding is nonzero.
                        if (Strings.Strings.decodeString("").equals(mimeType) && encoding != 0) {
                            format.pcmEncoding = encoding;
                        }

                        if (Strings.Strings.decodeString("").equals(mimeType) && initializationDataSize > 0) {
                            format.initializationData = zzfqk.PGV8(initializationData);
                        }
                        parsedBox = new MediaFormatBox(new TrackFormat(format));
                        break;
                    }
                    // Any other stream type, including -2 when no header came earlier in this
                    // list, produces no child for this box.
                    String message = Strings.Strings.decodeString("");
                    String typeStr = ObjectUtils.describeType(streamType);
                    Strings.Strings.decodeString("");
                    message.concat(typeStr);
                    LogUtils.releaseLock();
                    break;
                }
                case 1751742049: {
                    // Reads three ints from a fixed 40-byte layout and skips or discards the rest.
                    int spherical = data.readIntLE();
                    data.skipBytes(8);
                    int projection = data.readIntLE();
                    int left = data.readIntLE();
                    data.skipBytes(4);
                    data.readIntLE();
                    data.skipBytes(12);
                    parsedBox = new MetadataContainer(spherical, projection, left);
                    break;
                }
                case 1752331379: {
                    // Consumes a fixed 48-byte layout. The first int becomes the SizedTypeCode
                    // width, which later selects the stream type.
                    int streamKind = data.readIntLE();
                    data.skipBytes(12);
                    data.readIntLE();
                    int scale = data.readIntLE();
                    int rate = data.readIntLE();
                    data.skipBytes(4);
                    int start = data.readIntLE();
                    int length = data.readIntLE();
                    data.skipBytes(8);
                    parsedBox = new SizedTypeCode(streamKind, scale, rate, start, length);
                    break;
                }
                case 1852994675:
                    // Takes everything left in the box as one string; this works because the limit
                    // was set to boxEnd.
                    parsedBox = new NamedTypedValue(data.readString(data.limit - data.position, CharsetConstants.charsetThree));
                    break;
                default:
                    break;
            }

            if (parsedBox != null) {
                // A header box updates streamType for the format boxes after it in this list.
                // Three handler codes map to 2, 1 and 3; any other code is logged and sets -1,
                // which makes later format boxes yield nothing.
                if (parsedBox.getType() == 1752331379) {
                    int handlerType = ((SizedTypeCode) parsedBox).width;
                    if (handlerType != 1935960438) {
                        if (handlerType != 1935963489) {
                            if (handlerType != 1937012852) {
                                AdStringUtils.logMessage("", "", String.valueOf(Integer.toHexString(handlerType)));
                                streamType = -1;
                            } else {
                                streamType = 3;
                            }
                        } else {
                            streamType = 1;
                        }
                    } else {
                        streamType = 2;
                    }
                }

                subBoxes.add(parsedBox);
            }

            // Jumping to boxEnd skips any bytes the case did not read, and restoring outerLimit
            // reopens the rest of the list.
            data.setPosition(boxEnd);
            data.setLimit(outerLimit);
        }
        return new Mp4BoxTree(type, subBoxes.build());
    }
}
