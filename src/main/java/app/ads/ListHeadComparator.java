/*
 * Orders lists by their first elements, delegating the comparison to GP3d3_2.IiKaXw. An empty list
 * throws IndexOutOfBoundsException from get(0), and a non-list argument throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.internal.ads.GP3d3_2;

import java.util.Comparator;
import java.util.List;

public final class ListHeadComparator implements Comparator {
    public static final ListHeadComparator INSTANCE = new ListHeadComparator();

    @Override
    public int compare(Object first, Object second) {
        GP3d3_2 o1 = (GP3d3_2) ((List) first).get(0);
        GP3d3_2 o2 = (GP3d3_2) ((List) second).get(0);
        int result = o1.IiKaXw(o2);

        return result;
    }
}
