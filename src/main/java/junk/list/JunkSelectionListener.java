package junk.list;

public interface JunkSelectionListener {
    void onItemSelectionChanged(long totalItemsCount, boolean shouldSupportUndo);
    void onSelectionCleared();
    void onTotalSizeChanged(long totalSize);
}
