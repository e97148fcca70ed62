package com.anythink.expressad.cache;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.config.cache.MemoryCache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 限制大小的 LRU 缓存实现
 * 实现了 MemoryCache 接口，超出大小时淘汰最久未使用的条目
 */
public final class LimitedLruCache implements MemoryCache {
    
    private final LinkedHashMap<String, CacheEntry> map;
    private final int maxSize;
    private int size;

    public LimitedLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75F, true);
    }

    @Override
    public final void removeItem(Object key) {
        remove((String) key);
    }

    @Override
    public final Object getItem(Object key) {
        return get((String) key);
    }

    @Override
    public final boolean putItem(Object key, Object value) {
        return put((String) key, (CacheEntry) value);
    }

    public final void remove(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decodeString(""));
        }
        synchronized (this) {
            CacheEntry previous = this.map.remove(key);
            if (previous != null) {
                this.size--;
                return;
            }
        }
    }

    public final CacheEntry get(String key) {
        CacheEntry value;
        if (key == null) {
            throw new NullPointerException(StringDecoder.decodeString(""));
        }
        synchronized (this) {
            value = this.map.get(key);
            if (value == null) {
                return null;
            }
        }
        return value;
    }

    @Override
    public final void clear() {
        trimToSize(-1);
    }

    public final boolean put(String key, CacheEntry value) {
        if (key == null || value == null) {
            throw new NullPointerException(StringDecoder.decodeString(""));
        }
        synchronized (this) {
            this.size++;
            CacheEntry previous = this.map.put(key, value);
            if (previous != null) {
                this.size--;
            }
        }
        trimToSize(this.maxSize);
        return true;
    }

    /**
     * 修剪缓存大小
     * 当缓存超过目标大小时，移除最老的条目
     *
     * @param targetSize 目标大小
     */
    private void trimToSize(int targetSize) {
        Map.Entry<String, CacheEntry> next;
        while (true) {
            synchronized (this) {
                if (this.size < 0) {
                    break;
                }
                if (this.map.isEmpty() && this.size != 0) {
                    throw new IllegalStateException(getClass().getName() + StringDecoder.decodeString(""));
                }
                if (this.size <= targetSize || this.map.isEmpty()) {
                    return;
                }
                next = this.map.entrySet().iterator().next();
                if (next == null) {
                    return;
                }
                String key = next.getKey();
                next.getValue();
                try {
                    this.map.remove(key);
                    this.size--;
                } catch (Throwable ignored) {

                }
            }
        }
        throw new IllegalStateException(getClass().getName() + StringDecoder.decodeString(""));
    }

    @Override
    public final Collection<String> keys() {
        HashSet<String> keySet;
        synchronized (this) {
            keySet = new HashSet<>(this.map.keySet());
        }
        return keySet;
    }
    
    private static int getDefaultCount() {
        return 1;
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decodeString(""), Integer.valueOf(this.maxSize));
    }
}
