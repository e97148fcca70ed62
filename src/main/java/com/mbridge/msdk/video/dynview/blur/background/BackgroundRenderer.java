/*
 * Sets a view's background to a split drawable built from blurred copies of the first two pages'
 * images. render finds both images in a cache keyed by the MD5 of each image URL. applyBackground
 * then blurs them on a pool thread and builds the drawable, and a task posted to the view applies
 * it on the UI thread. The view is kept in singleton state, so once recycle clears it, a pending
 * task no longer sets the background.
 */
package com.mbridge.msdk.video.dynview.blur.background;

import app.measurement.StringDecoder;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.blur.BitmapBlur;
import com.mbridge.msdk.video.dynview.g.SplitShapeDrawable;

import java.util.List;
import java.util.Map;

public class BackgroundRenderer {

    /**
     * Volatile so that the double-checked locking in getInstance hands out a fully constructed
     * instance.
     */
    private static volatile BackgroundRenderer instance;

    /**
     * The last view passed to render. The background tasks read it through getView, and recycle
     * clears it.
     */
    private View view;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    // 供内部类读取当前 view
    public static View getView(BackgroundRenderer renderer) {
        return renderer.view;
    }

    public static BackgroundRenderer getInstance() {
        if (instance == null) {
            synchronized (BackgroundRenderer.class) {
                if (instance == null) {
                    instance = new BackgroundRenderer();
                }
            }
        }
        return instance;
    }

    public final void render(final Map<String, Bitmap> bitmapCaches, final DynViewConfig dynViewConfig, final View view) {
        // Returns without changing anything unless a view, a config and a cache with at least two
        // entries are all given.
        if (view == null || dynViewConfig == null || bitmapCaches == null || bitmapCaches.size() == 0 || bitmapCaches.size() < 2) {
            return;
        }
        // Both the first and second page are read below, so fewer than two pages ends here.
        if (dynViewConfig.getPages() == null || dynViewConfig.getPages().size() < 2) {
            return;
        }
        // Stored before the lookups, so the field points at this view even when a bitmap then
        // turns out to be missing.
        this.view = view;
        final int orientation = dynViewConfig.getMode();
        final float width = dynViewConfig.getWidth();
        final float height = dynViewConfig.getHeight();
        Bitmap firstBitmap;
        Bitmap secondBitmap;
        try {
            final List<CampaignEx> pages = dynViewConfig.getPages();
            // The key stays empty when a page is null, so the isEmpty guard skips the lookup and
            // that bitmap stays null.
            String firstBmpKey = "";
            if (pages.get(0) != null) {
                firstBmpKey = SameMD5.getMD5(pages.get(0).getImageUrl());
            }
            String secondBmpKey = "";
            if (pages.get(1) != null) {
                secondBmpKey = SameMD5.getMD5(pages.get(1).getImageUrl());
            }
            firstBitmap = null;
            if (!TextUtils.isEmpty(firstBmpKey) && bitmapCaches.containsKey(firstBmpKey)) {
                firstBitmap = bitmapCaches.get(firstBmpKey);
            }
            secondBitmap = null;
            if (!TextUtils.isEmpty(secondBmpKey) && bitmapCaches.containsKey(secondBmpKey)) {
                secondBitmap = bitmapCaches.get(secondBmpKey);
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and stops the call before any blur work is
            // scheduled.
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
            return;
        }
        // Both bitmaps must exist and not be recycled, because a recycled bitmap cannot be
        // blurred.
        if (firstBitmap == null || firstBitmap.isRecycled() || secondBitmap == null || secondBitmap.isRecycled()) {
            return;
        }
        applyBackground(orientation, width, height, firstBitmap, secondBitmap);
    }

    /**
     * The lock covers only building and submitting the task; the blur itself runs later on the
     * pool thread.
     */
    private synchronized void applyBackground(final int orientation, final float width,final float height, final Bitmap firstBitmap, final Bitmap secondBitmap) {
        try {
            final Runnable blurTask = new Runnable() {
                @Override
                public final void run() {
                    try {
                        // 第一层高斯模糊
                        Bitmap bitmapTop = BitmapBlur.getInstance().blur(firstBitmap, 0);
                        // 第二层高斯模糊
                        Bitmap bitmapBottom = BitmapBlur.getInstance().blur(secondBitmap, 1);
                        // blur returns null on failure, and such a null bitmap is handed to the
                        // builder as it is.
                        SplitShapeDrawable.SplitShapeBuilder builder = SplitShapeDrawable.newBuilder();
                        builder.setOrientation(orientation).setTopBitmap(bitmapTop).setBottomBitmap(bitmapBottom);
                        // In landscape the larger size becomes the width: for example, width 1080
                        // and height 1920 give a builder width of 1920 and height of 1080. Other
                        // orientations keep the values as given.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (width > height) {
                                builder.setWidth(width).setHeight(height);
                            } else {
                                builder.setWidth(height).setHeight(width);
                            }
                        } else {
                            builder.setWidth(width).setHeight(height);
                        }
                        // The view is checked here and again inside the posted task, because
                        // recycle may clear it between scheduling and the run on the UI thread.
                        if (BackgroundRenderer.getView(BackgroundRenderer.this) != null) {
                            BackgroundRenderer.getView(BackgroundRenderer.this).post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (BackgroundRenderer.getView(BackgroundRenderer.this) != null) {
                                        if (builder.build() != null) {
                                            BackgroundRenderer.getView(BackgroundRenderer.this).setBackground(builder.build());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
                    }
                }
            };
            // Running on the small pool keeps the RenderScript work off the caller's thread.
            ThreadPools.getSmallPool().execute(blurTask);
        } catch (Exception e) {
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Clears the view so that pending tasks skip setting the background. Each stored bitmap is
     * recycled and nulled only if it is present and not already recycled.
     */
    public final void recycle() {
        if (view != null) {
            view = null;
        }
        Bitmap first = this.firstBitmap;
        if (first != null && !first.isRecycled()) {
            this.firstBitmap.recycle();
            this.firstBitmap = null;
        }
        Bitmap second = this.secondBitmap;
        if (second != null && !second.isRecycled()) {
            this.secondBitmap.recycle();
            this.secondBitmap = null;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private BackgroundRenderer() {
    }

}
