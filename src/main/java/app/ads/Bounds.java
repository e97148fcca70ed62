/*
 * Holds an immutable rectangle with a type tag, built from an origin plus a width and a height and
 * stored as four edges.
 */
package app.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class Bounds {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;
    public final int type;

    public Bounds(float f, float f2, float f3, float f4, int i) {
        this.left = f;
        this.top = f2;
        // Right and bottom are derived edges, so (10, 20, 30, 40) gives right 40 and bottom 60.
        this.right = f + f3;
        this.bottom = f2 + f4;
        this.type = i;
    }
}
