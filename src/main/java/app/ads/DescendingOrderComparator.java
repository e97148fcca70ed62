/*
 * Shared comparator that orders MediaFormatHolder items by score, highest first.
 */
package app.ads;

import java.util.Comparator;

public final class DescendingOrderComparator implements Comparator {
    public static final DescendingOrderComparator INSTANCE = new DescendingOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Second minus first puts higher scores first: scores 5 and 9 give 9-5=4, so 9 sorts
        // ahead.
        return ((MediaFormatHolder) obj2).score - ((MediaFormatHolder) obj).score;
    }
}
