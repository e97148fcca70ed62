/*
 * Asks each ImageHeaderParser, in list order, for an image type or an orientation. It returns the
 * first answer that is not UNKNOWN for types or -1 for orientations. With a null input, an empty
 * list, or no parser answering, it returns that same sentinel. The stream variants mark the stream
 * and reset it after every parser, so each parser reads from the same start. The callback variants
 * instead let a callback open fresh input for each parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    /**
     * Yields an orientation for one parser. xQ(...) casts the callback to the xQ_2 class before
     * using it.
     */
    public interface e0nA {}

    /**
     * Yields an image type for one parser. oz(...) casts the callback to the e0nA class before
     * using it.
     */
    public interface xQ_2 {}

    @NonNull
    public static ImageHeaderParser.ImageType IiKaXw(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0,
        size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(buffer);
            } finally {
                // This sits in finally, so the buffer is passed to GgL.e0nA.R after every parser,
                // even one that throws, before the next parser sees it.
                GgL.e0nA.R(buffer);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType R(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull UJWuK.xQ_2 byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // InputStream 이 mark 기능을 지원하는지 조사하고, 지원하지 않는다면 RecyclableBufferedInputStream로 감싸준다.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // 최대 (1024*1024*5) bytes 만큼 InputStream mark 함수 이용하여 표시한다.
        is.mark(5 * 1024 * 1024);
        // A parser that reads past the marked 5,242,880 bytes can make reset() throw, since the
        // mark is only kept within that limit.
        for (int i = 0,
             size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);   // InputStream에서 type을 추출한다.
            } finally {
                // Rewinding in finally puts the next parser at the same starting byte even after a
                // parser throws.
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int e0nA(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull UJWuK.xQ_2 byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }
        // Same wrapping as in R(...): a stream without mark support is buffered with the pool so
        // that mark and reset work.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5 * 1024 * 1024);
        for (int i = 0,
             size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int orientation;
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            } finally {
                is.reset();
            }
            // -1 means this parser found no orientation. For example, answers of -1 then 6 stop at
            // the second parser and return 6.
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType oz(@NonNull List<ImageHeaderParser> parsers, xQ_2 callback)
            throws IOException {
        for (int i = 0,
             size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // The callback must be an instance of com.bumptech.glide.load.e0nA, or this cast
            // throws ClassCastException.
            ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.e0nA) callback).e0nA(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int xQ(@NonNull List<ImageHeaderParser> parsers, e0nA callback)
            throws IOException {

        for (int i = 0,
             size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // The callback must be an instance of com.bumptech.glide.load.xQ_2, or this cast
            // throws ClassCastException.
            int orientation = ((com.bumptech.glide.load.xQ_2) callback).e0nA(parser);
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }
}
