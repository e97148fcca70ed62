package adapter;

import model.AppItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_ENABLED_THEN_NAME;

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    static {
        BY_ENABLED_THEN_NAME = new SortComparator(0);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        AppItem left = (AppItem) obj1;
        AppItem right = (AppItem) obj2;
        boolean enabledLeft = left.enabled;
        boolean enabledRight = right.enabled;
        if (!enabledLeft && !enabledRight) {
            return right.packageName.compareTo(left.packageName);
        }
        return Boolean.compare(enabledRight, enabledLeft);
    }
}
