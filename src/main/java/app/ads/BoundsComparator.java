/*
 * Orders Bounds by top ascending, then left ascending, then area, computed as (bottom minus top)
 * times (right minus left), descending, and returns 0 only when all three match. For example, two
 * boxes with equal top and left sort so that the larger one comes first.
 */
package app.ads;

import java.util.Comparator;

public final class BoundsComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        Bounds first = (Bounds) o;
        Bounds second = (Bounds) o1;
        float firstValue = first.top;
        float secondValue = second.top;
        
        if (firstValue < secondValue) {
            return -1;
        } else if (firstValue > secondValue) {
            return 1;
        }
        
        firstValue = first.left;
        secondValue = second.left;
        
        if (firstValue < secondValue) {
            return -1;
        } else if (firstValue > secondValue) {
            return 1;
        }
        
        firstValue = (first.bottom - first.top) * (first.right - first.left);
        secondValue = (second.bottom - second.top) * (second.right - second.left);
        
        if (firstValue > secondValue) {
            return -1;
        } else if (firstValue < secondValue) {
            return 1;
        }
        
        return 0;
    }

    public BoundsComparator() {
    }
}
