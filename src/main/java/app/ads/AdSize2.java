/*
 * Holds seven values fixed at construction: a width and height, four edge values named top, left,
 * right and bottom, and a float density.
 */
package app.ads;

public final class AdSize2 {
    public AdSize2(int widthPx, int heightPx, int topPx,
                   int leftPx, int rightPx, int bottomPx, float density) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.topPx = topPx;
        this.leftPx = leftPx;
        this.rightPx = rightPx;
        this.bottomPx = bottomPx;
        this.density = density;
    }

    public final int widthPx;
    public final int heightPx;

    public final int topPx;
    public final int leftPx;
    public final int rightPx;
    public final int bottomPx;

    public final float density;
}
