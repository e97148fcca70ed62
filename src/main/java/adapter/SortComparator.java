/*
 * Orders app entries for lists. Kind 0 sorts AppItem values with enabled ones first and then by
 * package name, and any other kind sorts AppCatalog.Item values by name. The comparator is raw, so
 * passing the wrong element type for its kind throws ClassCastException.
 */
package adapter;

import app.model.AppCatalog;
import labels.Labels;
import model.AppItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_ENABLED_THEN_NAME;
    public static final SortComparator BY_NAME;

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    static {
        BY_ENABLED_THEN_NAME = new SortComparator(0);
        BY_NAME = new SortComparator(1);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                AppItem left = (AppItem) obj1;
                AppItem right = (AppItem) obj2;
                boolean enabledLeft = left.enabled;
                boolean enabledRight = right.enabled;
                if (enabledLeft == enabledRight) {
                    return left.packageName.compareTo(right.packageName);
                }
                // The arguments are swapped so that true sorts first: an enabled left and a
                // disabled right give Boolean.compare(false, true) = -1.
                return Boolean.compare(enabledRight, enabledLeft);
            default:
                AppCatalog.Item itemLeft = (AppCatalog.Item) obj1;
                AppCatalog.Item itemRight = (AppCatalog.Item) obj2;
                String label = Labels.CATALOG;
                return itemLeft.name().compareTo(itemRight.name());
        }
    }
}
