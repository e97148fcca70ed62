package comparators;

import java.util.Comparator;

import largefiles.LargeFileItem;

/** Orders large files by size, the largest first. */
public final class LargeFileComparator implements Comparator<LargeFileItem> {
    public static final LargeFileComparator INSTANCE = new LargeFileComparator();

    @Override
    public int compare(LargeFileItem a, LargeFileItem b) {
        return Long.compare(b.size, a.size);
    }
}
