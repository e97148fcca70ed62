package junklistener;

// What the junk page hears from its group list.
public interface JunkAdapterListener {
    // A group's scan finished: the total of the selected groups.
    void onSizeUpdated(long totalSize);

    // A group was selected or unselected: the new total.
    void onSizeChanged(long totalSize);

    // The cache group's prompt for usage access was clicked.
    void onPermissionClick();
}
