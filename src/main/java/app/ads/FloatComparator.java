/*
 * Singleton comparator that sorts WeightedItem objects in ascending order of their float value,
 * using Float.compare so NaN and signed zero have a defined order.
 */
package app.ads;

import java.util.Comparator;

public final class FloatComparator implements Comparator {
    public static final FloatComparator INSTANCE = new FloatComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments of any other type throw ClassCastException.
        WeightedItem weightedItem = (WeightedItem) obj;
        WeightedItem weightedItem2 = (WeightedItem) obj2;
        return Float.compare(weightedItem.value, weightedItem2.value);
    }
}
