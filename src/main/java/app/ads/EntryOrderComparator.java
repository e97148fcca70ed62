/*
 * Orders OrderedEntry objects ascending by their order field, through one shared stateless
 * instance.
 */
package app.ads;

import java.util.Comparator;

public final class EntryOrderComparator implements Comparator {
    public static final EntryOrderComparator INSTANCE = new EntryOrderComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        OrderedEntry k1 = (OrderedEntry) o1;
        OrderedEntry k2 = (OrderedEntry) o2;
        // The result is negative when k1 sorts first: orders 2 and 5 give -3.
        return k1.order - k2.order;
    }
}
