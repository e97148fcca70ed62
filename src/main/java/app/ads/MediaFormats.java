/*
 * Copies values into an Android MediaFormat: byte arrays as wrapped buffers under indexed keys,
 * and integers only when they are set.
 */
package app.ads;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaFormats {
    public static void setByteBuffers(MediaFormat format, List list) {
        for (int i = 0; i < list.size(); i++) {
            format.setByteBuffer(AppContextFactory.appendLabeled("", new StringBuilder(), i), ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static void setIntIfSet(MediaFormat format, String key, int value) {
        // -1 means unset, and the key is left absent.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
