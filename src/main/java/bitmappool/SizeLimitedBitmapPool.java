/*
 * Keeps reusable bitmaps up to a byte limit so callers can avoid allocating new ones. put stores a
 * qualifying bitmap in SizeConfigStrategy, adds its byte size to currentSize and evicts until the
 * total fits maxSize again. getDirty removes a matching bitmap and subtracts its size, and get and
 * getZeroed fall back to creating a new bitmap on a miss. clearMemory and trimMemory shrink the
 * pool through trimToSize, and the synchronized methods keep currentSize and the strategy in step.
 */
package bitmappool;

import app.measurement.StringDecoder;

import bitmaputil.BitmapSizes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class SizeLimitedBitmapPool implements BitmapPool {
    public static final String logTag = StringDecoder.decodeString("");
    /**
     * Used for lookup and creation whenever a caller passes a null config.
     */
    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    public final PoolStrategy strategy;
    public final Set<Bitmap.Config> allowedConfigs;
    public final Guard guard;
    /**
     * Byte limit applied on every put. A single bitmap larger than this is never pooled.
     */
    public long maxSize;
    /**
     * Running byte total of the bitmaps now held by the strategy.
     */
    public long currentSize;

    public SizeLimitedBitmapPool(long maxSize) {
        SizeConfigStrategy strategy = new SizeConfigStrategy();
        Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        // A bitmap whose getConfig returns null still counts as allowed.
        configs.add(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, hardware bitmaps fall outside the allowed set, so put recycles
            // them instead of pooling them.
            configs.remove(Bitmap.Config.HARDWARE);
        }

        this.maxSize = maxSize;
        this.strategy = strategy;
        this.allowedConfigs = Collections.unmodifiableSet(configs);
        this.guard = new Guard();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void assertNotHardware(Bitmap.Config config) {
        // Below API 26 there is no hardware config, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (config == Bitmap.Config.HARDWARE) {
            throw new IllegalArgumentException(StringDecoder.decodeString("") + config + StringDecoder.decodeString(""));
        }
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        // The pool takes ownership of a live bitmap: passing null or an already recycled bitmap
        // throws.
        if (bitmap == null) {
            throw new NullPointerException(StringDecoder.decodeString(""));
        } else if (bitmap.isRecycled()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }

        // Only mutable bitmaps that fit the limit and have an allowed config are kept. Every other
        // bitmap is recycled at once.
        if (bitmap.isMutable()
                && BitmapSizes.getSize(bitmap) <= maxSize
                && allowedConfigs.contains(bitmap.getConfig())) {
            int size = BitmapSizes.getSize(bitmap);
            ((SizeConfigStrategy) strategy).put(bitmap);
            currentSize += size;
            if (Log.isLoggable(logTag, Log.VERBOSE)) {
                StringDecoder.decodeString("");
                ((SizeConfigStrategy) strategy).logBitmap(bitmap);
            }
            dumpIfLoggable();

            // The new bitmap is counted first, so with maxSize 100 and currentSize 130 after the
            // add, eviction runs until the total is 100 or less.
            trimToSize(maxSize);
        } else {
            if (Log.isLoggable(logTag, Log.VERBOSE)) {
                StringDecoder.decodeString("");
                ((SizeConfigStrategy) strategy).logBitmap(bitmap);
                StringDecoder.decodeString("");
                bitmap.isMutable();
                StringDecoder.decodeString("");
                allowedConfigs.contains(bitmap.getConfig());
            }
            bitmap.recycle();
        }
    }

    public synchronized void trimToSize(long size) {
        // Each pass evicts one bitmap chosen by the strategy's removeLast and updates the total,
        // until the total fits the target.
        while (currentSize > size) {
            SizeConfigStrategy sizeStrategy = (SizeConfigStrategy) strategy;
            final Bitmap removed = sizeStrategy.groupedMap.removeLast();
            if (removed != null) {
                sizeStrategy.decrementBitmapOfSize(BitmapSizes.getSize(removed), removed);
            }
            // The strategy is empty but the counter is still above the target, so it is reset to
            // 0. Returning here ends the loop instead of spinning forever.
            if (removed == null) {
                if (Log.isLoggable(logTag, Log.WARN)) {
                    StringDecoder.decodeString("");
                    dump();
                }
                currentSize = 0;
                return;
            }

            // The size is subtracted before the bitmap is recycled further down.
            currentSize -= BitmapSizes.getSize(removed);

            if (Log.isLoggable(logTag, Log.DEBUG)) {
                StringDecoder.decodeString("");
                ((SizeConfigStrategy) strategy).logBitmap(removed);
            }
            dumpIfLoggable();

            removed.recycle();
        }
    }

    @Nullable
    public synchronized Bitmap getDirty(int width, int height, @Nullable Bitmap.Config config) {
        assertNotHardware(config);
        final Bitmap result = ((SizeConfigStrategy) strategy).get(width, height, config != null ? config : defaultConfig);
        if (result == null) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                StringDecoder.decodeString("");
                SizeConfigStrategy.getBitmapString(BitmapSizes.getBytesPerPixel(config) * (width * height), config);
            }
        } else {
            // A removed bitmap no longer counts toward the pool.
            currentSize -= BitmapSizes.getSize(result);
            // Resets the alpha and premultiplied flags, which an earlier user may have changed.
            result.setHasAlpha(true);
            result.setPremultiplied(true);
        }
        if (Log.isLoggable(logTag, Log.VERBOSE)) {
            StringDecoder.decodeString("");
            SizeConfigStrategy.getBitmapString(BitmapSizes.getBytesPerPixel(config) * (width * height), config);
        }
        dumpIfLoggable();
        return result;
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap result = getDirty(width, height, config);
        if (result == null) {
            // On a miss a new bitmap is allocated, so this method never returns null.
            result = Bitmap.createBitmap(width, height, config != null ? config : defaultConfig);
        }
        return result;
    }

    @NonNull
    @Override
    public Bitmap getZeroed(int width, int height, Bitmap.Config config) {
        Bitmap result = getDirty(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config != null ? config : defaultConfig);
        } else {
            // A reused bitmap still holds its earlier user's pixels, so it is cleared to
            // transparent.
            result.eraseColor(Color.TRANSPARENT);
        }
        return result;
    }

    @Override
    public void clearMemory() {
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            StringDecoder.decodeString("");
        }
        // Evicts and recycles every pooled bitmap.
        trimToSize(0);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            StringDecoder.decodeString("");
        }
        // Severe trim levels empty the pool, milder ones halve it.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)) {
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                StringDecoder.decodeString("");
            }
            // On API 23 and up, UI_HIDDEN already empties the pool. Below 23 it falls to the
            // halving branch.
            trimToSize(0);
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // With maxSize 8 MB the pool is trimmed to 4 MB. Levels such as RUNNING_LOW or
            // RUNNING_MODERATE match neither branch and leave the pool untouched.
            trimToSize(maxSize / 2);
        }
    }

    /**
     * Calls dump only when verbose logging is enabled for the tag.
     */
    public void dumpIfLoggable() {
        if (Log.isLoggable(logTag, Log.VERBOSE)) {
            dump();
        }
    }

    public void dump() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Objects.toString(strategy);
    }

    public static final class Guard {}
}
