/*
 * Static helpers that resolve cache files and directories, clear cached video data, add host and
 * address details to a playback JSON object, and compute a playback progress gap. Cache paths come
 * from two sources: the root of cache directory 0 from CacheDirFactory, or the video cache
 * manager's directory passed to CacheFileUtils together with the multi-process flag. The class
 * keeps no state of its own and reads global singletons at call time.
 */
package com.bytedance.sdk.openadsdk.component.cache;

import text.MessageFormatter;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.VideoCacheManager;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.PathUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 缓存文件
 */
public class CacheFiles {

    /**
     * 获取缓存文件
     *
     * @param fileName 文件名
     * @return 文件
     */
    public static File getCacheFile(String fileName) {
        // Joins the root of cache directory index 0, the platform separator and the file name.
        // Wrapping the result in new File only builds a path object; nothing is created on disk.
        return new File(MessageFormatter.concat(new StringBuilder().append(CacheDirFactory.getICacheDir(0).getRootDir()), File.separator, fileName));
    }

    /**
     * 获取缓存文件
     *
     * @param fileName 文件名
     * @return 文件
     */
    public static File getCacheFileByName(String fileName) {
        // Uses whatever directory the video cache manager reports now, so the result follows that
        // manager rather than the fixed root used by getCacheFile.
        String cacheDirPath = VideoCacheManager.getInstance(AppContext.getContext()).getCacheDir();
        return getCacheFileInDir(AppContext.getContext(), cacheDirPath, fileName);
    }

    /**
     * 获取缓存目录路径
     *
     * @return 缓存目录路径
     */
    public static String getCacheDirPath() {
        // The multi-process flag goes in with the manager's directory, so CacheFileUtils can
        // choose the directory according to process mode.
        return CacheFileUtils.getCacheDirectory(AppContext.getContext(), MultiProcessUtils.isMultiProcess(), VideoCacheManager.getInstance(AppContext.getContext()).getCacheDir()).getAbsolutePath();
    }

    /**
     * 获取缓存目录名
     *
     * @return 缓存目录名
     */
    public static String getDefaultCachePath() {
        return PathUtils.getDefaultPath();
    }

    /**
     * 获取缓存文件
     *
     * @param context      context
     * @param cacheDirPath 缓存目录路径
     * @param fileName     文件名
     * @return 文件
     */
    public static File getCacheFileInDir(Context context, String cacheDirPath, String fileName) {
        return CacheFileUtils.getCacheFile(context, MultiProcessUtils.isMultiProcess(), cacheDirPath, fileName);
    }

    /**
     * 删除文件
     *
     * @param file 文件
     */
    public static void deleteFile(File file) {
        // A null file is ignored, so callers can pass an optional file without checking it first.
        if (file == null) {
            return;
        }
        // Any failure from the utility call is swallowed, and the caller gets no signal about
        // whether the file was affected.
        try {
            CacheFileUtils.touch(file);
        } catch (Throwable ignored) {}
    }

    public static void clearCache(Context context) {
        // Errors from getting or clearing the manager are caught as Throwable, so clearing the
        // cache never throws to the caller.
        try {
            VideoCacheManager instance = VideoCacheManager.getInstance(context);
            instance.clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 向 JSON 中补充配置信息
     *
     * @param playInfo 配置信息
     * @param tag      额外信息
     */
    public static void putPlayInfo(JSONObject playInfo, int tag) {
        // playInfo must already contain the nested object read below. If it is missing,
        // getJSONObject throws, the exception is printed and playInfo is left unchanged.
        try {
            String host = AdGlobalManager.getInstance().getHost();
            int ip = AdGlobalManager.getInstance().getIp();
            JSONObject httpdns = playInfo.getJSONObject(StringDecoder.decodeString(""));
            JSONObject successHttpDns = new JSONObject();
            successHttpDns.put(StringDecoder.decodeString(""), host);
            // The address is appended to a decoded string, so it is stored as text rather than as
            // a JSON number.
            successHttpDns.put(StringDecoder.decodeString(""), StringDecoder.decodeString("") + ip);
            httpdns.put(StringDecoder.decodeString(""), successHttpDns);
            // The slot configuration entry is added only when its key is absent, so an entry
            // already present is kept. The int tag is turned into a string to look up the slot
            // config.
            if (httpdns.optJSONObject(StringDecoder.decodeString("")) == null) {
                JSONObject subMap = new JSONObject();
                subMap.put(StringDecoder.decodeString(""), AppContext.getSettings().getSlotConfig(String.valueOf(tag)));
                httpdns.put(StringDecoder.decodeString(""), subMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取进度差
     *
     * @param adInfo      广告信息
     * @param realProcess 播放器进度
     * @return 进度差
     */
    public static int getProgressDiff(AdModel adInfo, int realProcess) {
        // Plain int subtraction: the result is positive when the player is ahead of the recorded
        // progress and negative when it is behind, e.g. a record of 30 and a player value of 45
        // give 15.
        int processRecord = adInfo.getProgressRecord();
        int diff = realProcess - processRecord;
        return diff;
    }
}
