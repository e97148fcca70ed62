/*
 * Pools byte arrays of at most 4096 bytes for reuse and keeps each one in two lists: one in
 * insertion order and one ordered by sizeComparator. put adds to both lists and then drops the
 * oldest arrays while the pooled total is over 4096 bytes. get takes out the first sorted array
 * that is long enough, or allocates a new one. All three methods synchronize on the pool.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;

public final class ByteArrayPool {
    public static final SizeComparator sizeComparator = new SizeComparator();
    public final ArrayList allocations = new ArrayList();
    public final ArrayList sizeSorted = new ArrayList(64);
    public int totalSize = 0;

    public final synchronized void trim() {
        while (this.totalSize > 4096) {
            byte[] bArr = (byte[]) this.allocations.remove(0);
            // remove(Object) compares with equals, which for arrays is identity, so only this
            // exact array leaves the sorted list.
            this.sizeSorted.remove(bArr);
            this.totalSize -= bArr.length;
        }
    }

    public final synchronized void put(byte[] bArr) {
        if (bArr != null) {
            int length = bArr.length;
            if (length <= 4096) {
                this.allocations.add(bArr);
                int iBinarySearch = Collections.binarySearch(this.sizeSorted, bArr, sizeComparator);
                if (iBinarySearch < 0) {
                    // A negative search result encodes -(insertion point) - 1, so -3 becomes
                    // insertion index 2.
                    iBinarySearch = -(iBinarySearch + 1);
                }
                this.sizeSorted.add(iBinarySearch, bArr);
                this.totalSize += length;
                trim();
            }
        }
    }

    public final synchronized byte[] get(int i) {
        for (int i2 = 0; i2 < this.sizeSorted.size(); i2++) {
            byte[] bArr = (byte[]) this.sizeSorted.get(i2);
            int length = bArr.length;
            // The array handed out may be longer than requested, for example 512 bytes for a
            // request of 100.
            if (length >= i) {
                this.totalSize -= length;
                this.sizeSorted.remove(i2);
                this.allocations.remove(bArr);
                return bArr;
            }
        }
        // A freshly allocated array counts toward totalSize only after it is put back.
        return new byte[i];
    }
}
