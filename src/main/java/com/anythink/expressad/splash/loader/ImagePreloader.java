/*
 * Tracks whether splash creatives can be shown, using either load callbacks or cached files.
 * preloadSplashImage starts an asynchronous load of the campaign's primary image. It records the
 * outcome in a static map keyed by that image URL, then informs the optional listener and the
 * splash view. isSplashReady combines the readiness flags the view already holds. isCampaignReady
 * checks the video cache on disk and decodes the image bitmap, so it needs no view. The map is
 * shared by every caller, and entries stay until removeReadyCache drops them.
 */
package com.anythink.expressad.splash.loader;

import app.ads.AdStringUtils;
import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.common.image.ImageLoadListener;
import com.anythink.expressad.foundation.common.image.ImageLoader;
import com.anythink.expressad.foundation.util.IntentLauncher;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.splash.view.ATSplashView;
import com.anythink.expressad.splash.view.ImageReadyListener;
import com.anythink.expressad.videocommon.cache.UnitInfoCache;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏广告图片预加载器
 * <p>
 * 主要功能：
 * 1. 管理开屏广告图片的预加载
 * 2. 处理图片缓存和状态检查
 * 3. 监听图片加载状态并通知回调
 *
 */
public final class ImagePreloader {

    private static String cacheDirPrefix = StringDecoder.decodeString("");

    private static int retryCount = 1;

    /**
     * 图片就绪状态缓存
     * Key: 图片URL
     * Value: 是否就绪
     */
    private static ConcurrentHashMap<String, Boolean> readyCache = new ConcurrentHashMap<>();

    /**
     * 预加载开屏广告图片资源
     * <p>
     * 主要功能：
     * 1. 加载常规图片(imageUrl)和备用图片(imageUrlBackup)
     * 2. 在 readyCache 中标记常规图片的加载结果
     * 3. 通知监听器和开屏视图
     *
     * @param splashView 开屏广告视图
     * @param campaign   广告数据
     * @param listener   图片状态监听器
     */
    public static void preloadSplashImage(final ATSplashView splashView, final Campaign2 campaign,
                                          final ImageReadyListener listener) {
        // Returns before the image arrives; the outcome shows up later, through readyCache, the
        // listener or the view's image flag.
        AdStringUtils.getAdFormatHelper().loadImage(campaign.getImageUrl(), new ImageLoadListener() {
            @Override
            public final void onImageLoaded(Bitmap bitmap, String str) {
                // Keyed by campaign.getImageUrl() rather than the callback argument, so
                // removeReadyCache with the campaign's URL clears this same entry.
                readyCache.put(campaign.getImageUrl(), true);
                if (listener != null) {
                    listener.onImageReady();
                }
                if (splashView != null) {
                    splashView.setImageReady(true);
                }
            }

            @Override
            public final void onImageFailed(String str, String str2) {
                // A failure stores false instead of removing the key, so a lookup can tell a
                // failed load (false) from one never started or already cleared (null).
                readyCache.put(campaign.getImageUrl(), false);
                if (listener != null) {
                    listener.onImageFailed();
                }
                if (splashView != null) {
                    splashView.setImageReady(false);
                }
            }
        });
        // The backup load's result is neither stored nor reported, so readiness always reflects
        // the primary imageUrl alone.
        if (!TextUtils.isEmpty(campaign.getImageUrlBackup())) {
            AdStringUtils.getAdFormatHelper().loadImage(campaign.getImageUrlBackup(), new ImageLoadListener() {
                @Override
                public final void onImageLoaded(Bitmap bitmap, String str) {
                }

                @Override
                public final void onImageFailed(String str, String str2) {
                }
            });
        }
    }

    /**
     * 更新Campaign的加载状态
     * <p>
     * 检查并更新以下状态:
     * 1. H5广告是否可加载
     * 2. 普通开屏广告是否可加载
     *
     * @param campaign Campaign对象
     * @return 更新后的Campaign对象
     */
    private static Campaign2 updateCampaignReadyFlags(Campaign2 campaign) {
        // The campaign counts as a plain splash unless some H5 source exists; with no H5 URL, a
        // local path that is empty or lacks the checked substring still counts as no H5. Example:
        // an empty URL and an empty path give H5 false and splash true, while any non-empty URL
        // gives the reverse.
        if (TextUtils.isEmpty(campaign.getH5Url()) && (TextUtils.isEmpty(campaign.getH5Path())
                || !campaign.getH5Path().contains(StringDecoder.decodeString("")))) {
            campaign.setH5Loadable(false);
            campaign.setSplashLoadable(true);
        } else {
            campaign.setH5Loadable(true);
            campaign.setSplashLoadable(false);
        }
        return campaign;
    }

    /**
     * 获取文件路径(如果文件存在)
     *
     * @param filePath 文件路径
     * @return 完整的文件URL路径
     */
    private static String getFilePathIfExists(String filePath) {
        // Filled only when the file exists, so callers get an empty string for a missing file or a
        // failure.
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(filePath);
            if (file.exists()) {
                sb.append(StringDecoder.decodeString("")).append(file.getAbsolutePath());
            }
        } catch (Throwable throwable) {
            // The rethrow can only carry unchecked throwables. Runtime exceptions stop here and
            // leave the result empty, while an Error escapes the method.
            try {
                throw throwable;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return sb.toString();
    }

    /**
     * 获取就绪缓存
     *
     * @return 图片就绪状态缓存
     */
    public static ConcurrentHashMap getReadyCache() {
        // Hands out the shared map itself, so a caller's changes are seen by every other user.
        return readyCache;
    }

    /**
     * 启动WebView加载
     */
    private static void startWebViewLoad(ATSplashView splashView, String webUrl,
                                         Campaign2 campaign, String bridgeName, String campaignId, boolean isSkip,
                                         int label, boolean isCloseWithWebView) {
        // No callback is passed to the loader, so the outcome reaches callers only through the
        // splash view's H5 flag.
        WebViewLoader.LoadParams loadParams = new WebViewLoader.LoadParams();
        loadParams.setCampaignId(campaignId);
        loadParams.setBridgeName(bridgeName);
        loadParams.setCampaign(campaign);
        loadParams.setWebUrl(webUrl);
        loadParams.setAllowSkip(isSkip);
        loadParams.setCountdownSeconds(label);
        loadParams.setSkipEnabled(isCloseWithWebView);
        WebViewLoader.WebViewLoaderHolder.getInstance().loadCampaignWebView(splashView, loadParams, null);
    }

    /**
     * 检查开屏广告是否已准备完成
     */
    public static boolean isSplashReady(ATSplashView view, Campaign2 campaign) {
        // A missing view has no readiness flags to read.
        if (view == null) {
            return false;
        }

        // Starts as true so a campaign without video skips the video check; each later check runs
        // only while the earlier ones passed.
        boolean isReady = true;

        // 视频广告准备检查
        if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
            isReady = view.isVideoReady();
        }

        // H5广告准备检查
        if (isReady && !TextUtils.isEmpty(campaign.getH5Url())) {
            isReady = view.isH5Ready();
        }

        // 本地H5广告准备检查
        if (isReady && TextUtils.isEmpty(campaign.getH5Url()) && !TextUtils.isEmpty(campaign.getH5Path())) {
            isReady = view.isH5Ready();
        }

        // Applied regardless of the earlier checks: a non-image campaign with neither an H5 URL
        // nor an H5 path is never ready. Example: video ready and both H5 fields empty gives
        // false.
        if (TextUtils.isEmpty(campaign.getH5Url()) && TextUtils.isEmpty(campaign.getH5Path())) {
            isReady = false;
        }

        // Image ads ignore every flag computed above and depend only on a non-empty image URL and
        // the view's image flag.
        if (campaign.isImageAd()) {
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                return false;
            }
            return view.isImageReady();
        } else {
            return isReady;
        }
    }

    /**
     * 检查广告是否已准备完成
     */
    public static boolean isCampaignReady(Campaign2 campaign) {
        boolean isReady = true;
        if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
            UnitInfoCache.init();
            String cachePath = UnitInfoCache.getCachePath(campaign.getVideoUrl());
            // A blank cache path and a zero-length file both count as video not cached;
            // File.length also reports zero for a missing file.
            if (StringUtils2.isBlank(cachePath) || new File(cachePath).length() <= 0) {
                isReady = false;
            }
        }

        // H5广告准备检查
        if (isReady && TextUtils.isEmpty(campaign.getH5Url()) && TextUtils.isEmpty(campaign.getH5Path())) {
            isReady = false;
        }

        if (campaign.isImageAd()) {
            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                // Decodes from the resolved local path; a null result or a recycled bitmap both
                // mean not ready.
                Bitmap bitmap = ImageLoader.loadBitmap(IntentLauncher.resolvePath(campaign.getImageUrl()));

                if (bitmap == null) {
                    return false;
                }
                if (bitmap.isRecycled()) {
                    return false;
                }
                // 图片广告只看图片是否可用
                return true;
            } else {
                return false;
            }
        } else {
            return isReady;
        }
    }

    /**
     * 清除图片缓存状态
     * <p>
     * 从 readyCache 中移除指定图片URL的就绪状态记录
     *
     * @param imageUrl 图片URL
     */
    public static void removeReadyCache(String imageUrl) {
        // After this, a lookup for the URL returns null until preloadSplashImage records it again.
        readyCache.remove(imageUrl);
    }
}
