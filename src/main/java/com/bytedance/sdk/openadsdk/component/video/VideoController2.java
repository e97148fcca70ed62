/*
 * Wraps a VideoPlayer for one ad. init builds the player inside a container, startVideo builds a
 * cache item from the ad and plays it, and the remaining methods pause, query, report and release.
 * init must come before startVideo, which uses the container and the player without null checks.
 * The other methods check for a null player and return 0 or false, or do nothing, when it is
 * missing. release clears both the player and the context.
 */
package com.bytedance.sdk.openadsdk.component.video;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.cache.CacheFiles;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.stats.ReportEvent;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.player.VideoControl;

/**
 * 视频控制器
 */
public class VideoController2 {

    private VideoPlayer player;

    private Context context;

    /** 广告信息 */
    private AdModel ad;

    /**
     * 视频容器
     */
    private FrameLayout container;

    public VideoController2(Context context) {
        // Keeps the application context, so the controller does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 初始化视频播放器
     *
     * @param container 视频容器
     * @param ad  广告
     */
    public void init(FrameLayout container, AdModel ad) {
        this.container = container;
        this.ad = ad;
        player = new VideoPlayer(context, container, ad);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        try {
            // Plays only if the media player reports that it can. Any exception is logged with its
            // message and not rethrown.
            if (canPlay()) {
                player.start();
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (player != null) {
            player.onPause();
        }
    }

    /**
     * 释放视频播放器
     */
    public void release() {
        // Once the player is null, repeated calls do nothing.
        if (player == null) {
            return;
        }
        context = null;
        player.releasePlayer();
        player = null;
    }

    /**
     * 返回当前位置
     *
     * @return 当前位置
     */
    public long getCurrentPosition() {
        // Returns 0 when there is no player, e.g. before init or after release.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 返回视频时长
     *
     * @return 视频时长
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * 记录播放总时长
     */
    public long getPlayedPosition() {
        if (player != null) {
            long videoDuration = player.getElapsedTime();
            return player.getDuration() + videoDuration;
        }
        return 0;
    }

    public boolean startVideo() {
        String cachePath = "";
        // From Android M (API 23) the root of cache directory 0 is used. Older versions use the
        // default path from PathUtils, or an empty path if that throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cachePath = CacheDirFactory.getICacheDir(0).getRootDir();
        } else {
            try {
                cachePath = CacheFiles.getDefaultCachePath();
            } catch (Throwable ignore) {
            }
        }
        CacheItem cacheItem = AdModel.createCacheItem(cachePath, ad);
        cacheItem.setUrl(ad.getVideoUrl());
        // Width and height are read from the container at call time, so they are 0 if the
        // container has not been laid out yet.
        cacheItem.setWidth(container.getWidth());
        cacheItem.setHeight(container.getHeight());
        cacheItem.setFileHash(ad.getVideoFileHash());
        cacheItem.setStartPosition(0L);
        cacheItem.setAutoPlay(true);
        return player.playVideo(cacheItem);
    }

    public void setListener(VideoControl.VideoProgressCallback listener) {
        if (player != null) {
            player.setListener(listener);
        }
    }

    public void reportPlayEvent(int playType) {
        // 统计播放事件
        if (player == null) {
            return;
        }
        // The position, played time and duration are read through this controller's getters at the
        // moment of the call.
        ReportEvent.VideoPlaySessionInfo sessionInfo = new ReportEvent.VideoPlaySessionInfo();
        sessionInfo.setCurrentPosition(getCurrentPosition());
        sessionInfo.setTotalPlayDuration(getPlayedPosition());
        sessionInfo.setDuration(getDuration());
        sessionInfo.setPlayType(playType);
        sessionInfo.setPlayState(player.getPlayState());
        player.sendPlayEvent(sessionInfo);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * 判断是否可以播放
     *
     * @return 是否可以播放
     */
    public boolean canPlay() {
        // Each link is checked for null, so the result is false rather than an exception before
        // init or after release.
        return player != null && player.getMediaPlayer() != null && player.getMediaPlayer().canPlay();
    }

    /**
     * 判断是否开启声音
     *
     * @return 是否开启声音
     */
    public boolean isSoundEnabled() {
        // Uses the same null-safe chain as canPlay, so with no player the sound is reported as
        // off.
        return player != null && player.getMediaPlayer() != null && player.getMediaPlayer().isSoundEnabled();
    }
}
