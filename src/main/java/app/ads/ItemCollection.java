/*
 * Indexed access to MediaFormatHolder items and their types, plus a Partition.
 */
package app.ads;

public interface ItemCollection {
    MediaFormatHolder getItem(int i);

    int size();

    int getItemType(int i);

    int count();

    Partition getMetadata();
}
