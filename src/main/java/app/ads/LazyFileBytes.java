/*
 * Reads a file's bytes on first use, keeps them in cachedBytes, and gives each caller its own
 * copy. The other fields are only stored by the constructors.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

// Caches byte array data from a file for use.
public final class LazyFileBytes {
    public Object cachedBytes;
    public final Object file;
    public final Object tag;
    public final Object key;
    public final Object source;

    /**
     * The file read is the one stored in file. An IOException leaves null cached, so the next call
     * tries the read again.
     */
    public final byte[] readBytes() {
        byte[] bytes = (byte[]) cachedBytes;
        if (bytes == null) {
            File file2 = (File) file;
            FileInputStream stream = null;
            bytes = null;
            try {
                stream = new FileInputStream(file2);
                bytes = zzgpe.Sy(stream).rdQ();
            } catch (IOException ignored) {
            } finally {
                Streams.closeQuietly(stream);
            }
            cachedBytes = bytes;
        }
        if (bytes == null) {
            return null;
        }
        // Copying keeps callers from changing the cached array.
        return Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * The second File argument is the one read; the first becomes key and the third becomes
     * source.
     */
    public LazyFileBytes(CacheEntry cacheEntry, File file, File file2, File file3) {
        this.tag = cacheEntry;
        this.file = file2;
        this.source = file3;
        this.key = file;
    }

    /**
     * Sets cachedBytes to the instance itself and stores the other four arguments in source, file,
     * tag and key.
     */
    public LazyFileBytes(AdSource adSource, CacheComponent cacheComponent, Long duration, String str) {
        this.cachedBytes = this;
        this.source = adSource;
        this.file = cacheComponent;
        this.tag = duration;
        this.key = str;
    }
}
