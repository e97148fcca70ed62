/*
 * Sorts ScanFile entries in descending order of one key, chosen once by the mode field.
 */
package app.compress.list;

import com.cyrito.utils.scanfiles.ScanFile;

import java.util.Comparator;

/**
 * mode=1: size giảm dần · mode=2: lastModified giảm dần · khác: name giảm dần.
 */
public final class ScanFileComparator implements Comparator<ScanFile> {
    public final int mode;

    public ScanFileComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(ScanFile a, ScanFile b) {
        switch (mode) {
            case 1:
                return Long.compare(b.size, a.size);
            case 2:
                return Long.compare(b.lastModified, a.lastModified);
            default:
                // Any mode other than 1 or 2 falls back to name, using case-sensitive String order
                // reversed.
                return b.name.compareTo(a.name);
        }
    }
}
