/*
 * Holds an image region's position, size and raw bytes. The array is kept by reference, so later
 * changes to it show through the data field.
 */
package app.ads;

public final class ThumbnailData {

    public final int top;
    public final int left;
    public final int width;
    public final int height;
    public final byte[] data;

    public ThumbnailData(int dimensionCount, int left, int top, int width, int height, byte[] data) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
