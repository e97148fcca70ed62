/*
 * Serves video bytes to the Android media player from the cache, reading through a ProxyFileCache
 * that is created on first use. create registers each instance in the static sources map under its
 * item's key string, and close removes it. FileCacheManager reads this map so that trimming spares
 * files of open sources. getSize asks the reader for the content length once and remembers it.
 */
package com.bykv.vk.openvk.component.video.datasource;

import app.measurement.StringDecoder;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger;
import com.bykv.vk.openvk.component.video.cache.DataReader;
import com.bykv.vk.openvk.component.video.cache.ProxyFileCache;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MediaDataSource backed by the video cache; open sources are tracked by cache key.
 */
public class VideoDataSource extends MediaDataSource {

    /**
     * A second source created for the same key string replaces the first here, and closing either
     * one removes the entry.
     */
    public final static ConcurrentHashMap<String, VideoDataSource> sources = new ConcurrentHashMap<String, VideoDataSource>();
    private final CacheItem key;

    /**
     * Integer.MIN_VALUE marks the length as not yet fetched.
     */
    private long size = Integer.MIN_VALUE;
    private DataReader reader = null;
    private Context context;

    /**
     * The constructor alone does not register the instance; create does.
     */
    public VideoDataSource(Context context, CacheItem key) {
        this.context = context;
        this.key = key;
    }

    private void ensureReader() {
        if (reader == null) {
            reader = new ProxyFileCache(context, key);
        }
    }

    public CacheItem getKey() {
        return key;
    }

    @Override
    public void close() throws IOException {
        Logger.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), key.getUrl());
        if (reader != null) {
            reader.close();
        }
        // Skipped if reader.close throws, leaving the entry in the map.
        sources.remove(key.getKey());
    }

    @Override
    public long getSize() throws IOException {
        ensureReader();
        if (size == Integer.MIN_VALUE) {
            // Without a context or URL, -1 is returned on each call and nothing is cached, though
            // the reader was already created above.
            if (context == null || TextUtils.isEmpty(key.getUrl())) {
                return -1;
            }
            // Stored on first success so later calls skip the reader.
            size = reader.waitForContentLength();
            Logger.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + size);
        }
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        ensureReader();
        // Returns whatever count the reader gives; the parameter size shadows the field here.
        int realRead = reader.readAt(position, buffer, offset, size);
        Logger.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + position + StringDecoder.decodeString("") + buffer.length + StringDecoder.decodeString("") + offset + StringDecoder.decodeString("") + realRead + StringDecoder.decodeString("") + Thread.currentThread());
        return realRead;
    }

    public static VideoDataSource create(Context context, CacheItem key) {
        VideoDataSource result = new VideoDataSource(context, key);
        // Registered before it is returned, so trimming treats its files as in use from this
        // point.
        sources.put(key.getKey(), result);
        return result;
    }

}
