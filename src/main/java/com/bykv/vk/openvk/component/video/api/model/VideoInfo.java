/*
 * Holds the description of one video and its cache settings as mutable fields, filled one by one
 * through setters and read through getters. Two getters correct values as they read them: the hash
 * key is derived from the cache key when it is absent, and the buffer limit is reset when negative
 * and clamped to the size. toJson copies every getter into a JSON object, so calling it also
 * applies those two corrections.
 */
package com.bykv.vk.openvk.component.video.api.model;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import org.json.JSONObject;

public class VideoInfo {

    private int width;
    private int height;
    private long size;
    private double ratio;
    private int priority;
    private int format;
    /**
     * Starts at -1 until a value is set.
     */
    private float speed = -1;

    private String localPath;
    private String cacheKey;
    private String hashKey;

    private String url;
    private int retryCount = 0;
    private int preloadSize = 0;
    private String title;
    private String contentType;
    private int cacheStatus = 0;
    /**
     * 307200 is also the value getBufferLimit restores when the stored limit is negative.
     */
    private int bufferLimit = 307200;
    private int preloadMode = 0;
    /**
     * Starts at 1; setConcurrency keeps it within 1..4.
     */
    private int concurrency = 1;

    public int getPriority() {
        return priority;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    public double getRatio() {
        return ratio;
    }

    public float getSpeed() {
        return speed;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getHashKey() {
        // Computed only while empty, and a value given to setHashKey is kept even if the cache key
        // changes later. DigestUtils.hash returns an empty string for a null or empty cache key,
        // so the hash is retried on each call until a cache key is set.
        if (TextUtils.isEmpty(hashKey)) {
            hashKey = DigestUtils.hash(cacheKey);
        }
        return hashKey;
    }

    public int getBufferLimit() {
        if (bufferLimit < 0) {
            bufferLimit = 307200;
        }
        // The clamped value is written back, so the clamp is permanent. With the default 307200
        // and size 100000 the field becomes 100000 and stays there even if setSize later raises
        // the size. While size is still 0 the result is 0. The cast cannot overflow because it
        // runs only when size is below an int value.
        bufferLimit = bufferLimit > size ? (int) size : bufferLimit;
        return bufferLimit;
    }

    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        // An exception from put is swallowed, so a partly filled object can be returned. The keys
        // come from decoded strings.
        try {
            data.put(StringDecoder.decodeString(""), getWidth());
            data.put(StringDecoder.decodeString(""), getLocalPath());
            data.put(StringDecoder.decodeString(""), getHeight());
            data.put(StringDecoder.decodeString(""), getTitle());
            // The hash key and, below, the buffer limit are read through their getters, so
            // building the JSON may also store a derived hash and a clamped limit.
            data.put(StringDecoder.decodeString(""), getHashKey());
            data.put(StringDecoder.decodeString(""), getUrl());
            data.put(StringDecoder.decodeString(""), getSize());
            data.put(StringDecoder.decodeString(""), getRatio());
            data.put(StringDecoder.decodeString(""), getCacheKey());
            data.put(StringDecoder.decodeString(""), getContentType());
            data.put(StringDecoder.decodeString(""), getRetryCount());
            data.put(StringDecoder.decodeString(""), getPreloadSize());
            data.put(StringDecoder.decodeString(""), getPriority());
            data.put(StringDecoder.decodeString(""), getBufferLimit());
            data.put(StringDecoder.decodeString(""), getCacheStatus());
            data.put(StringDecoder.decodeString(""), getPreloadMode());
            data.put(StringDecoder.decodeString(""), getFormat());
            data.put(StringDecoder.decodeString(""), getConcurrency());
            data.put(StringDecoder.decodeString(""), getSpeed());
        } catch (Exception ignored) {

        }
        return data;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public int getPreloadMode() {
        return preloadMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPreloadSize() {
        return preloadSize;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPreloadMode(int preloadMode) {
        this.preloadMode = preloadMode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPreloadSize(int preloadSize) {
        this.preloadSize = preloadSize;
    }

    public boolean isPreloadEnabled() {
        // Only mode 1 counts as enabled; the default 0 and any other value do not.
        return preloadMode == 1;
    }

    public void setConcurrency(int concurrency) {
        // Clamps into the range 1..4: 0 becomes 1, 9 becomes 4, and 3 stays 3.
        this.concurrency = Math.min(4, Math.max(1, concurrency));
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setBufferLimit(int bufferLimit) {
        // Stored as given; negative values and values above the size are corrected later by
        // getBufferLimit.
        this.bufferLimit = bufferLimit;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public boolean isUncached() {
        // True only for status 0, which is also the default.
        return cacheStatus == 0;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
