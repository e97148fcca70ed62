/*
 * Iterates over a zzgpe one byte at a time, from index 0 up to a bound read by xtKLh once, in the
 * constructor. nextByte returns the byte at position and then advances. It throws
 * NoSuchElementException once position reaches limit.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends ByteIterator {
    public final zzgpe source;
    public final int limit;
    public int position = 0;

    public ByteStringIterator(zzgpe zzgpe) {
        super(1);
        this.source = zzgpe;
        this.limit = zzgpe.xtKLh();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        if (i >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.source.r6S(i);
    }
}
