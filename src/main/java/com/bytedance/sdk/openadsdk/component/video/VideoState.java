/*
 * Mutable holder for a video's volume and progress. Setting the volume also logs the new value.
 */
package com.bytedance.sdk.openadsdk.component.video;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;

/**
 * 视频状态
 */
public final class VideoState {
    private float volume;
    /**
     * Stored exactly as the caller passes it, with no conversion or range check.
     */
    private long progress;

    public float getVolume() {
        return this.volume;
    }

    public void setVolume(float volume) {
        Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("") + volume + StringDecoder.decodeString(""));
        this.volume = volume;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }
}
