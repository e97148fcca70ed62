/*
 * Callbacks the junk list adapter and its click handlers report through.
 */
package junk.list;

public interface JunkSelectionListener {
    void onSelectionChanged(long totalSize, boolean hasSelection);
    void onPermissionClick();
    void onTotalSizeChanged(long totalSize);
}
