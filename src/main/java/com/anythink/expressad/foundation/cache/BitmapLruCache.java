/*
 * Keeps bitmaps under string keys in an access-ordered LinkedHashMap and tracks their total byte
 * size against maxSize. putBitmap adds the new bitmap's size, subtracts any bitmap it replaces,
 * then calls trimToSize, which evicts and recycles least recently used bitmaps until the total
 * fits; clear reuses trimToSize with a limit of -1 to empty the map. Map access and size changes
 * happen while holding the instance's monitor.
 */
package com.anythink.expressad.foundation.cache;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapLruCache implements MemoryCache {
    private final LinkedHashMap<String, Bitmap> map;
    private final int maxSize;
    /**
     * Sum of sizeOf over the mapped bitmaps, in bytes; trimToSize throws if it goes negative or
     * stays nonzero once the map is empty.
     */
    private int currentSize;

    public BitmapLruCache(int maxSize) {

        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        this.maxSize = maxSize;
        // The third argument true selects access order, so get and put move a key to the end and
        // iteration starts at the least recently used entry.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    @Override
    public final void remove(Object rawKey) {
        String key = (String) rawKey;
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (BitmapLruCache.this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }
    }

    @Override
    public final Object get(Object key) {
        return getBitmap((String) key);
    }

    private void removeBitmap(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (BitmapLruCache.this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }
    }

    @Override
    public final boolean put(Object key, Object bitmap) {
        return putBitmap((String) key, (Bitmap) bitmap);
    }

    @Override
    public final void clear() {
        trimToSize(-1);
    }


    @Override
    public final Collection<String> keySet() {
        synchronized (BitmapLruCache.this) {
            return new HashSet<>(map.keySet());
        }
    }

    private Bitmap getBitmap(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (BitmapLruCache.this) {
            Bitmap mapValue = map.get(key);
            // A bitmap recycled elsewhere is reported as absent, yet it stays in the map and keeps
            // counting toward currentSize until removed or evicted.
            return (mapValue != null && !mapValue.isRecycled()) ? mapValue : null;
        }
    }

    private boolean putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (BitmapLruCache.this) {
            // Adding first and then subtracting a replaced bitmap keeps the total right on
            // overwrite: replacing a 400-byte bitmap with a 1000-byte one raises the total by 600.
            currentSize += sizeOf(bitmap);
            Bitmap previous = map.put(key, bitmap);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }

        trimToSize(maxSize);
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (BitmapLruCache.this) {
                if (currentSize < 0 ||
                        (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass()
                            .getName() +
                            StringDecoder.decode(""));
                }

                // With the -1 limit from clear, the size check cannot pass while any bitmap
                // remains, so the loop runs until the map is empty.
                if (currentSize <= maxSize
                        || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Bitmap> toRemove = map.entrySet().iterator().next();
                if (toRemove == null) {
                    break;
                }

                String key = toRemove.getKey();
                Bitmap value = toRemove.getValue();

                try {
                    int evictedSize = sizeOf(value);
                    // Unlike remove, eviction recycles the bitmap, so a caller still holding it
                    // must not draw it afterwards.
                    map.remove(key).recycle();
                    currentSize -= evictedSize;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static int sizeOf(Bitmap bitmap) {
        // Bytes in the pixel buffer, row stride times rows: a 100x50 ARGB_8888 bitmap has 400-byte
        // rows and counts as 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decode(""),
                maxSize);
    }
}
