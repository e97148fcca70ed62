package selection;

import largefiles.LargeFileItem;

/** Told when a large file is selected or unselected, and when select-all is switched. */
public interface SelectionCallback {
    void onItemSelected(LargeFileItem item, boolean fromSelectAll);

    void onSelectionModeChanged(boolean selectAll);
}
