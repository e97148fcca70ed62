/*
 * Draws a rectangle split into two quadrilaterals separated by a slanted gap, filling each part
 * with either a solid color or its own bitmap. Orientation 1 splits top from bottom, and any other
 * value splits left from right. The slant offset moves the two ends of the cut in opposite
 * directions, and the gap value opens a band twice its size between the parts. Instances are built
 * only through the nested builder returned by a(), whose values the private constructor copies
 * into the drawable's fields.
 */
package com.mbridge.msdk.video.dynview.g;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 自定义分割图形的Drawable
 */
public final class a_2 extends ShapeDrawable {

    private Bitmap f; //上/左半部分图片
    private Bitmap g; //下/右半部分图片
    private boolean h = false; //是否使用纯色填充

    private int a; //方向, 1 为上下分割
    private int d; //分割线倾斜偏移
    private int e; //分割线间距
    private float b; //宽度
    private float c; //高度

    private Paint i;
    private Matrix j;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (1 == a) {
            // With height 400, width 300, slant 100 and gap 10, baseY is 200: the top part ends at
            // y 290 on the left edge and y 90 on the right, while the bottom part starts at 310
            // and 110, leaving a 20-pixel band.
            float baseY = c / 2;
            //上半部分
            Path topPath = new Path();
            topPath.moveTo(0, 0);
            topPath.lineTo(0, baseY + d - e);
            topPath.lineTo(b, baseY - d - e);
            topPath.lineTo(b, 0);
            // h is only set in the constructor, so one instance always fills both parts the same
            // way, and the shader set by bitmap drawing never mixes into a solid fill.
            if (h) {
                // Each part is drawn in its own try block, so a failure on one side still lets the
                // other side draw.
                try {
                    a(canvas, topPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A missing or recycled bitmap leaves that part undrawn rather than failing.
                if (f != null && !f.isRecycled()) {
                    try {
                        a(canvas, topPath, f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //下半部分
            Path bottomPath = new Path();
            bottomPath.moveTo(0, baseY + d + e);
            bottomPath.lineTo(0, c);
            bottomPath.lineTo(b, c);
            bottomPath.lineTo(b, baseY - d + e);
            if (h) {
                try {
                    a(canvas, bottomPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (g != null && !g.isRecycled()) {
                    try {
                        a(canvas, bottomPath, g);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With width 600, slant 100 and gap 10, baseX is 300: the left part's cut runs from x
            // 190 at the bottom to 390 at the top, and the right part's cut from 210 to 410, again
            // leaving a 20-pixel band.
            float baseX = b / 2;
            //左半部分
            Path leftPath = new Path();
            leftPath.moveTo(0, 0);
            leftPath.lineTo(0, c);
            leftPath.lineTo(baseX - d - e, c);
            leftPath.lineTo(baseX + d - e, 0);
            if (h) {
                try {
                    a(canvas, leftPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (f != null && !f.isRecycled()) {
                    try {
                        a(canvas, leftPath, f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //右半部分
            Path rightPath = new Path();
            rightPath.moveTo(baseX + d + e, 0);
            rightPath.lineTo(b, 0);
            rightPath.lineTo(b, c);
            rightPath.lineTo(baseX - d + e, c);

            if (h) {
                try {
                    a(canvas, rightPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (g != null && !g.isRecycled()) {
                    try {
                        a(canvas, rightPath, g);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Paints the path in a single color parsed from a decoded constant, using the shared fill
     * paint.
     */
    private void a(Canvas canvas, Path path) {
        i.setColor(Color.parseColor(StringDecoder.decodeString("")));
        canvas.drawPath(path, i);
    }

    private void a(Canvas canvas, Path path, Bitmap bitmap) {
        if (canvas == null || path == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // A bitmap with zero width or height skips the rescale and keeps whatever matrix the
        // previous call left.
        if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            // The larger ratio makes the bitmap cover the whole width-by-height box from its
            // top-left corner: a 150x100 bitmap in a 300x400 box gets ratios 2 and 4, takes 4,
            // becomes 600x400, and the path clips it.
            float maxScale = Math.max((float) b / bitmap.getWidth(), (float) c / bitmap.getHeight());
            if (j == null) {
                j = new Matrix();
            }
            j.reset();
            j.preScale(maxScale, maxScale);
        }
        // CLAMP repeats the edge pixels wherever the scaled bitmap falls short of the path.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(j);
        i.setShader(bitmapShader);
        canvas.drawPath(path, i);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Builder fields map across by position: b and c become the two bitmaps, d the fill flag, e
     * the orientation, f the slant, g the gap, h the width and i the height.
     */
    private a_2(a_3 builder) {
        super(builder.a);
        this.f = builder.b;
        this.g = builder.c;
        this.h = builder.d;
        this.a = builder.e;
        this.d = builder.f;
        this.e = builder.g;
        this.b = builder.h;
        this.c = builder.i;
        i = new Paint();
        i.setStyle(Paint.Style.FILL);
        i.setAntiAlias(true);
        j = new Matrix();
    }

    /**
     * Returns a new builder with slant 100, gap 10 and a RectShape; width and height stay 0 until
     * set, which collapses every path.
     */
    public static a_3 a() {
        return new a_3();

    }

    /**
     * Only these four setters are on the interface. Orientation, width and build exist only on
     * a_3, so a chain that has passed through this type needs a cast back to a_3 before a() can be
     * called.
     */
    public interface b_2 {
        b_2 a(Bitmap bitmap);

        b_2 b(Bitmap bitmap);

        b_2 a(boolean fill);

        b_2 b(float height);
    }

    public final static class a_3 implements b_2 {

        private Bitmap b;
        private Bitmap c;
        private boolean d;

        private RectShape a;
        private int e; //方向
        private int f; //分割线倾斜偏移
        private float h; //宽度
        private float i; //高度

        private int g;//分割线间距

        private a_3() {
            this.f = 100;
            this.g = 10;
            this.a = new RectShape();
        }

        @Override
        public b_2 a(Bitmap bitmap) {
            this.b = bitmap;
            return this;
        }

        @Override
        public b_2 b(Bitmap bitmap) {
            this.c = bitmap;
            return this;
        }

        @Override
        public b_2 a(boolean fill) {
            this.d = fill;
            return this;
        }

        /**
         * Overloads are picked by argument type: a(1) sets the orientation, a(300f) the width and
         * a(true) the fill flag.
         */
        public b_2 a(int orientation) {
            this.e = orientation;
            return this;
        }

        @Override
        public b_2 b(float height) {
            this.i = height;
            return this;
        }

        public b_2 a(float width) {
            this.h = width;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }

    }

}
