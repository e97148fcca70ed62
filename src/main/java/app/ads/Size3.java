/*
 * Immutable triple of ints whose constructor takes width, height, depth, unlike the field order.
 */
package app.ads;

public final class Size3 {
    public final int width;
    public final int depth;
    public final int height;

    public Size3(int n, int n2, int n3) {
        this.width = n;
        this.depth = n3;
        this.height = n2;
    }
}
