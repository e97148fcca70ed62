/*
 * Draws two four-sided regions split by a slanted empty band, filling each with a solid colour or
 * with its own bitmap. A Builder gathers geometry, mode and fill choices through chainable
 * setters, and build() passes it to a private constructor that copies each value once. draw()
 * paints the base RectShape, then uses the top-and-bottom split when mode is 1 and the
 * left-and-right split otherwise. Both split routines share one Paint that the fill helpers reset
 * before each path.
 */
package com.anythink.expressad.video.dynview.shape;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 分割模型
 * 支持预设指定图片，按垂直方向 和 倾斜方向 进行裁剪显示
 */
public final class SplitShapeDrawable extends ShapeDrawable {

    /**
     * Shared by both fill helpers, which set its colour or shader again before each path, so each
     * region gets only the setting made for it.
     */
    private Paint paint;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;
    // 是否使用颜色
    private boolean useColor = false;

    private int mode; // 1-->上下分割 其他-->左右分割
    /**
     * The dividing line sits offset pixels past the midpoint at one edge and offset pixels short
     * of it at the opposite edge, which sets the slope.
     */
    private int offset;
    /**
     * Each region stops gap pixels short of the dividing line, so the empty band is 2 * gap thick.
     */
    private int gap;
    /**
     * width and height are drawing extents measured from (0, 0), not taken from getBounds();
     * unset, they stay 0.0 and both regions have no area.
     */
    private float width;
    private float height;

    /**
     * Builder构造器扩展接口
     */
    public interface ShapeBuilder {

        ShapeBuilder setTopBitmap(Bitmap topBitmap);

        ShapeBuilder setBottomBitmap(Bitmap bottomBitmap);

        ShapeBuilder setGap(int gap);

        /**
         * 切换成颜色填充
         *
         * @return Builder
         */
        ShapeBuilder enableColor();

        ShapeBuilder setHeight(float height);

        ShapeBuilder setMode(int mode);

        ShapeBuilder setOffset(int offset);

        ShapeBuilder setWidth(float width);

        /**
         * 生成SplitShapeDrawable对象
         */
        SplitShapeDrawable build();
    }

    /**
     * 形状构造器
     */
    public final static class Builder implements ShapeBuilder {
        private int gap;
        private int mode;
        private int offset;
        private float width;
        private float height;
        private boolean useColor;
        private RectShape shape;
        private Bitmap topBitmap;
        private Bitmap bottomBitmap;

        /**
         * The byte argument is ignored and only selects this overload.
         */
        public Builder(byte unused) {
            this();
        }

        /**
         * Defaults are offset 100, gap 10, mode 0 (the left-and-right split), colour fill off and
         * no bitmaps.
         */
        private Builder() {
            this.offset = 100;
            this.gap = 10;
            this.shape = new RectShape();
        }

        public static RectShape getShape(Builder builder) {
            return builder.shape;
        }

        public static Bitmap getTopBitmap(Builder builder) {
            return builder.topBitmap;
        }

        public static Bitmap getBottomBitmap(Builder builder) {
            return builder.bottomBitmap;
        }

        public static boolean isUseColor(Builder builder) {
            return builder.useColor;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static int getOffset(Builder builder) {
            return builder.offset;
        }

        public static int getGap(Builder builder) {
            return builder.gap;
        }

        public static float getWidth(Builder builder) {
            return builder.width;
        }

        public static float getHeight(Builder builder) {
            return builder.height;
        }

        public final ShapeBuilder setTopBitmap(Bitmap topBitmap) {
            this.topBitmap = topBitmap;
            return this;
        }

        public final ShapeBuilder setBottomBitmap(Bitmap bottomBitmap) {
            this.bottomBitmap = bottomBitmap;
            return this;
        }


        public final ShapeBuilder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public final ShapeBuilder enableColor() {
            this.useColor = true;
            return this;
        }

        public final ShapeBuilder setHeight(float height) {
            this.height = height;
            return this;
        }

        public final ShapeBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public final ShapeBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public final ShapeBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        /**
         * Each call makes a new drawable from the current values, and the bitmaps are shared by
         * reference.
         */
        public final SplitShapeDrawable build() {
            return new SplitShapeDrawable(this, (byte) 0);
        }
    }

    public SplitShapeDrawable(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Values are copied here once, so later setter calls on the builder do not change this
     * drawable.
     */
    private SplitShapeDrawable(Builder builder) {
        super(Builder.getShape(builder));
        this.topBitmap = Builder.getTopBitmap(builder);
        this.bottomBitmap = Builder.getBottomBitmap(builder);
        this.useColor = Builder.isUseColor(builder);
        this.mode = Builder.getMode(builder);
        this.offset = Builder.getOffset(builder);
        this.gap = Builder.getGap(builder);
        this.width = Builder.getWidth(builder);
        this.height = Builder.getHeight(builder);
        this.paint = new Paint();
        // 填充形状
        this.paint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        this.paint.setAntiAlias(true);
    }

    @Override
    public final void draw(final Canvas canvas) {
        // The RectShape is painted with ShapeDrawable's own paint, and the split regions are drawn
        // over it.
        super.draw(canvas);
        if (mode == 1) {
            drawLeftSlant(canvas);
        } else {
            drawRightSlant(canvas);
        }
    }

    /**
     * With width 300, height 200, offset 100 and gap 10, h is 100. The top region's lower edge
     * runs from (0,190) to (300,-10), and the bottom region's upper edge runs from (0,210) to
     * (300,10), leaving a band 20 pixels high.
     */
    private void drawLeftSlant(final Canvas canvas) {
        float h = height / 2;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, h + offset - gap);
        path.lineTo(width, h - offset - gap);
        path.lineTo(width, 0);
        // Colour fill wins; a bitmap is used only if colour is off and the bitmap is present and
        // not recycled, otherwise the region stays empty. Separate try blocks let one region draw
        // even if the other throws.
        if (useColor) {
            try {
                fillPath(canvas, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (topBitmap != null && !topBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, path, topBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Path path2 = new Path();
        path2.moveTo(0, h + offset + gap);
        path2.lineTo(0, height);
        path2.lineTo(width, height);
        path2.lineTo(width, h - offset + gap);
        if (useColor) {
            try {
                fillPath(canvas, path2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, path2, bottomBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    // 右倾斜模式
    private void drawRightSlant(final Canvas canvas) {
        // With width 400, height 200, offset 100 and gap 10, w is 200. The left region's right
        // edge runs from (290,0) to (90,200), and the right region's left edge runs from (310,0)
        // to (110,200), leaving a band 20 pixels wide.
        float w = width / 2;
        Path p1 = new Path();
        p1.moveTo(0, 0);
        p1.lineTo(0, height);
        p1.lineTo(w - offset - gap, height);
        p1.lineTo(w + offset - gap, 0);
        if (useColor) {
            try {
                fillPath(canvas, p1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (topBitmap != null && !topBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, p1, topBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Path p2 = new Path();
        p2.moveTo(w + offset + gap, 0);
        p2.lineTo(width, 0);
        p2.lineTo(width, height);
        p2.lineTo(w - offset + gap, height);
        if (useColor) {
            try {
                fillPath(canvas, p2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, p2, bottomBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 用bitmap填充
    private void fillPathWithBitmap(final Canvas canvas, final Path path, final Bitmap bitmap) {
        // With no local matrix, the bitmap keeps its own size and its top-left sits at the canvas
        // origin, and CLAMP stretches its edge pixels beyond it; both bitmaps are therefore
        // aligned to (0,0), whichever region they fill.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.paint.setShader(bitmapShader);
        canvas.drawPath(path, this.paint);
    }

    @Override
    public final int getOpacity() {
        // Translucent because the band and any unfilled region leave the canvas untouched.
        return PixelFormat.TRANSLUCENT;
    }

    // 绘制颜色
    private void fillPath(final Canvas canvas, final Path path) {
        // The colour text is decoded and parsed on every call, and any exception from parsing
        // reaches the callers' try blocks.
        this.paint.setColor(Color.parseColor(StringDecoder.decodeString("")));
        canvas.drawPath(path, this.paint);
    }

    /**
     * 返回Builder对象
     */
    public static Builder builder() {
        // The new builder carries the defaults set in its private constructor.
        return new Builder((byte) 0);
    }
}
