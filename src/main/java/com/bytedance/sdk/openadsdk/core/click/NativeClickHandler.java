/*
 * Handles a click on a native ad view by recording click time and state on the shared ad model,
 * reporting click-tracker data, and then routing the click. Clicks on interactive areas of certain
 * slots go to the parent sender's handleClick. All other clicks get a load request built for them
 * and are dispatched by the ad's target type, through a deep link or openAd, the ad handler, or a
 * scheme URL, with AdReporter.sendLoad reports around each step. shouldInterceptClick picks the
 * route from the slot type, a cached ad category, per-slot network settings and two overridable
 * hooks. Setters configure report gating, click disabling and a weakly held video progress source
 * read during click tracking.
 */
package com.bytedance.sdk.openadsdk.core.click;

import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.BundleUtils2;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.omid.AdRankItem;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.com.bytedance.overseas.sdk.ads.AdLinkHandler;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class NativeClickHandler extends InteractionEventSender {

    /**
     * 视频进度提供接口。
     */
    public interface VideoProgressProvider {
        /**
         * Supplies the video position passed to click-tracker items when a click is reported.
         */
        long getVideoProgress();
    }

    /**
     * Held weakly so the handler does not keep the provider alive; once it is cleared, clicks
     * report a video position of 0.
     */
    private WeakReference<VideoProgressProvider> videoProgressRef;
    /**
     * Gates most sendLoad reports below, but not the pre-open report for target types 2 and 3 or
     * the final scheme-result report for type 5.
     */
    private boolean autoPlayEnabled = true;
    /**
     * When true, this triggers the extra report before opening for target types 2 and 3, even if
     * nativeAd is null.
     */
    private boolean interactionEnabled = false;
    /**
     * When true, clicks on interactive views skip the parent's handling and take the normal
     * dispatch path instead.
     */
    private boolean clickDisabled = false;
    /**
     * Filled lazily from getAdCategory by shouldInterceptClick; 0 means not read yet, so a
     * category of 0 is fetched again on every call.
     */
    private int cachedAdType;

    public NativeClickHandler(@NonNull Context context, @NonNull AdModel data,
                              @NonNull String tag, int touchSource) {
        super(context, data, tag, touchSource);
    }

    /**
     * Searches depth-first: returns true if the view is a NativeVideoTsView, if its id matches one
     * of the seven resource ids looked up by name, or if any descendant matches. A null view
     * returns false, and ids are looked up again for every view visited.
     */
    private boolean isInteractiveView(View view) {
        if (view == null) return false;
        if (view instanceof NativeVideoTsView) {
            Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            return true;
        }
        if (view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))
                || view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))
                || view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))
                || view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))
                || view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))) {
            Logger2.info(AdStringUtils.resolveString("", "", ""), StringDecoder.decodeString(""));
            return true;
        }
        if (view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))
                || view.getId() == ResourceUtils.getId(context, StringDecoder.decodeString(""))) {
            Logger2.info(AdStringUtils.resolveString("", "", ""), StringDecoder.decodeString(""));
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (isInteractiveView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void handleClick(View view, float clickUpInScreenX, float clickUpInScreenY,
                  float clickDownInScreenX, float clickDownInScreenY, SparseArray<BaseTracker.ViewInfoItem> viewInfoSet,
                  boolean isClick) {

        // When preHandleClick consumes the click, the method returns before any model state
        // changes.
        if (preHandleClick(view, 2, clickUpInScreenX, clickUpInScreenY, clickDownInScreenX, clickDownInScreenY, viewInfoSet, isClick)) {
            return;
        }

        // The click flags and timestamps are set before routing, so both the interception path and
        // the dispatch path see them.
        adModel.clicked = true;
        adModel.setClickElapsedTime(SystemClock.elapsedRealtime());
        adModel.setClickTime(System.currentTimeMillis());
        // clickStarted is set only when no report is pending; the type 4 branch later checks for
        // pending without started.
        if (!adModel.isClickReportPending()) {
            adModel.setClickStarted(true);
        }

        // 自定义上报
        if (adModel != null && AdModel.isVideoAd(adModel)) {
            AdReporter.reportCustom(adModel, eventTag, adModel.customTag);
        }

        // Stays 0 unless the tracker holds a non-zero position; the value is passed to openAd.
        int clickPosition = 0;
        if (adModel != null && adModel.hasClickTracker()) {
            String compositeClickPosition = StringDecoder.decodeString("");
            if (view != null) {
                // A String tag stored under this key on the clicked view replaces the default area
                // label; a tag of any other type is ignored.
                Object tag = view.getTag(570425345);
                if (tag instanceof String) {
                    compositeClickPosition = (String) tag;
                }
            }
            // The area is recorded on the tracker even when empty, but onClickPosition is called
            // only for a non-empty label.
            adModel.getClickTracker().setClickArea(compositeClickPosition);
            if (!TextUtils.isEmpty(compositeClickPosition)) {
                onClickPosition(compositeClickPosition);
            }
            long videoPos = 0L;
            if (videoProgressRef != null && videoProgressRef.get() != null) {
                videoPos = videoProgressRef.get().getVideoProgress();
            }
            StringDecoder.decodeString("");
            AdRankItem pagClickInfo;
            // Two area labels route to reportImpressions on the primary or secondary item, and
            // nothing is reported when that item is null; any other label reports a click on the
            // default item.
            if (StringDecoder.decodeString("").equals(compositeClickPosition)) {
                if (adModel.getClickTracker().getPrimaryItem() != null) {
                    pagClickInfo = adModel.getClickTracker().getPrimaryItem();
                    pagClickInfo.reportImpressions(videoPos);
                }
            } else if (StringDecoder.decodeString("").equals(compositeClickPosition)) {
                if (adModel.getClickTracker().getSecondaryItem() != null) {
                    pagClickInfo = adModel.getClickTracker().getSecondaryItem();
                    pagClickInfo.reportImpressions(videoPos);
                }
            } else {
                adModel.getClickTracker().getDefaultItem().reportClick(videoPos);
            }
            if (this.eventParams != null) {
                // The position is used once: it is copied into eventParams and then reset to 0.
                // When it is 0, the key is removed so a value from an earlier click does not stay
                // in the shared eventParams.
                if (adModel.getClickPosition() != 0) {
                    clickPosition = adModel.getClickPosition();
                    StringDecoder.decodeString("");
                    this.eventParams.put(StringDecoder.decodeString(""), clickPosition);
                    adModel.setClickPosition(0);
                } else {
                    this.eventParams.remove(StringDecoder.decodeString(""));
                }
            }
        }

        // 交互区域点击处理
        if (shouldInterceptClick() && isInteractiveView(view) && !clickDisabled) {
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // The parent handles the whole click here, so the load request and target-type
            // dispatch below are skipped.
            super.handleClick(view, clickUpInScreenX, clickUpInScreenY, clickDownInScreenX, clickDownInScreenY, viewInfoSet, isClick);
            return;
        }

        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Falls back to the application context; if that is also null the click ends silently and
        // no listener is told.
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return;
        }
        if (!canHandleClick(view, isClick)) {
            return;
        }

        // ---- 收集上下文与创建 AdLoadRequest ----
        JSONObject extraContext = NativeExpressView.collectViewInfo(view);
        // When clickInfo exists, its interactionType and extraContext replace the view-derived
        // values and the collectViewInfo result is dropped; interactionType is -1 without it.
        int interactionType = this.clickInfo != null ? this.clickInfo.interactionType : -1;
        if (this.clickInfo != null) {
            extraContext = this.clickInfo.extraContext;
        }
        // Stored in a field and passed to every sendLoad below. A null reference field falls back
        // to the getter, but a cleared reference passes null.
        loadRequest = buildLoadRequest(clickUpInScreenX, clickUpInScreenY, clickDownInScreenX, clickDownInScreenY, viewInfoSet,
                touchDownTime, touchUpTime,
                adViewRef == null ? getAdView() : adViewRef.get(),
                creativeViewRef == null ? getCreativeView() : creativeViewRef.get(),
                getClickAreaInfo(),
                ScreenUtils.getDensity(context),
                ScreenUtils.getDensityDpi(context),
                ScreenUtils.getScaledDensity(context),
                interactionType, extraContext);

        // ---- 广告分发 ----
        int adTargetType = adModel.getTargetType();
        // Types 2 and 3 share the openAd path; type 3 first tries its deep link.
        if (adTargetType == 2 || adTargetType == 3) {
            if (adTargetType == 3) {
                String deepUrl = adModel.getDeepLinkUrl();
                if (!TextUtils.isEmpty(deepUrl)) {
                    StringDecoder.decodeString("");
                    if (deepUrl.contains(StringDecoder.decodeString(""))) {
                        // The fallback URL starts four characters after the marker's first
                        // occurrence; for example, a marker at index 10 gives a fallback starting
                        // at index 14.
                        String fallbackUrl = deepUrl.substring(deepUrl.indexOf(StringDecoder.decodeString("")) + 4);
                        // On success this reports (if auto-play is enabled), tells the listener
                        // with type 3 and returns without calling openAd. On failure it falls
                        // through to openAd.
                        if (AdLinkHandler.openUrlOrFallback(context, deepUrl, fallbackUrl, eventTag, adModel)) {
                            if (autoPlayEnabled) {
                                StringDecoder.decodeString("");
                                AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag, true, eventParams, isClick ? 1 : 2);
                            }
                            if (clickListener != null) {
                                clickListener.onAdClick(view, adTargetType);
                            }
                            return;
                        }
                    }
                }
            }

            // This report is sent before opening and does not depend on autoPlayEnabled.
            if (nativeAd != null || interactionEnabled) {
                StringDecoder.decodeString("");
                AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag, true, eventParams, isClick ? 1 : 2);
            }

            // 标记点击是否来自视频区域
            try {
                // Because && binds tighter than ||, this reads as: view is null, or (the id
                // differs and the view is not a NativeVideoTsView). A matching id or a
                // NativeVideoTsView marks a video-area click, otherwise a Boolean tag decides. Any
                // exception here is swallowed and leaves the flag unchanged.
                if (view == null || view.getId() != ResourceUtils.getId(context, StringDecoder.decodeString(""))
                        && !(view instanceof NativeVideoTsView)) {
                    Context appContext = AppContext.getContext();
                    StringDecoder.decodeString("");
                    if ((Boolean) view.getTag(ResourceUtils.getId(appContext, StringDecoder.decodeString("")))) {
                        BundleUtils2.setVideoAreaClick(true);
                    }
                } else {
                    BundleUtils2.setVideoAreaClick(true);
                }
            } catch (Exception ignored) {
            }

            // The video-area flag is cleared right after openAd so it applies only to this open
            // call.
            boolean result = BundleUtils2.openAd(context, adModel, adSource, nativeAd, expressAd, eventTag, adHandler, true, clickPosition);
            BundleUtils2.setVideoAreaClick(false);
            if (autoPlayEnabled) {
                StringDecoder.decodeString("");
                AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag, result, eventParams, isClick ? 1 : 2);
            }

        } else if (adTargetType == 4) {
            // Opens directly when the model's flag allows it and either ad object exists;
            // otherwise the click goes to adHandler. With neither, nothing is reported but the
            // listener still receives 4.
            if (AdFlagUtils.shouldOpenDirectly(adModel)
                    && ((nativeAd != null || expressAd != null))) {
                boolean result = BundleUtils2.openAd(context, adModel, adSource, nativeAd, expressAd, eventTag, adHandler, true, clickPosition);
                if (autoPlayEnabled) {
                    StringDecoder.decodeString("");
                    AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag, result, eventParams, isClick ? 1 : 2);
                }
            } else if (adHandler != null) {
                adHandler.handleClick();
                // The parameter key depends on isDirectClick (value 1 or 2), and pending is then
                // cleared so this runs only once per model.
                if (adModel.isClickReportPending() && !adModel.isClickStarted()) {
                    boolean directClick = adModel.isDirectClick();
                    StringDecoder.decodeString("");
                    eventParams.put(directClick ? StringDecoder.decodeString("") : StringDecoder.decodeString(""), directClick ? 1 : 2);
                    adModel.setClickReportPending(false);
                }
                if (autoPlayEnabled) {
                    StringDecoder.decodeString("");
                    AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag, true, eventParams, isClick ? 1 : 2);
                }
            }

        } else if (adTargetType == 5) {
            // The first report uses a mapped tag instead of eventTag; tags with no mapping return
            // an empty string and skip that report.
            String tag = mapAdTypeKey(eventTag);
            if (!TextUtils.isEmpty(tag)) {
                StringDecoder.decodeString("");
                AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, tag,
                        true, eventParams, isClick ? 1 : 2);
            }

            // Uses the clicked view's own context, so this branch needs a non-null view; the
            // report that follows always runs and carries the open result.
            boolean result = DeviceInfo.openScheme(view.getContext(), adModel.getSchemeUrl());
            StringDecoder.decodeString("");
            AdReporter.sendLoad(context, StringDecoder.decodeString(""), adModel, loadRequest, eventTag,
                    result, eventParams, isClick ? 1 : 2);
        } else {
            // Unknown target types reach the listener as -1.
            adTargetType = -1;
        }

        if (clickListener != null) {
            clickListener.onAdClick(view, adTargetType);
        }
    }

    /**
     * The hashCode switch picks a candidate and equals confirms it to guard against hash
     * collisions; the resulting index (0 to 4) picks the returned key, and anything else returns
     * an empty string.
     */
    private String mapAdTypeKey(String adTag) {
        int index;
        switch (adTag.hashCode()) {
            case -1695837674:
                index = adTag.equals(StringDecoder.decodeString("")) ? 1 : -1;
                break;
            case -1263194568:
                index = adTag.equals(StringDecoder.decodeString("")) ? 4 : -1;
                break;
            case -712491894:
                index = adTag.equals(StringDecoder.decodeString("")) ? 0 : -1;
                break;
            case 1844104722:
                index = adTag.equals(StringDecoder.decodeString("")) ? 3 : -1;
                break;
            case 2091589896:
                index = adTag.equals(StringDecoder.decodeString("")) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return StringDecoder.decodeString("");
            case 1:
                return StringDecoder.decodeString("");
            case 2:
                return StringDecoder.decodeString("");
            case 3:
                return StringDecoder.decodeString("");
            case 4:
                return StringDecoder.decodeString("");
            default:
                return "";
        }
    }

    /**
     * True only for video ads whose material type is 1.
     */
    private boolean isVideoMaterial() {
        return AdModel.isVideoAd(adModel)
                && adModel.getMaterialType() == 1;
    }

    private boolean isExpressView() {
        // Subclasses that implement ExpressClickListener never intercept clicks.
        return this instanceof com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
    }

    /**
     * Returns true only for non-express views in slot 5 or 15 whose category is 1, 2 or 5.
     * Category 5 is the exception when it is video material, the network is allowed, download is
     * not blocked and no end card is shown: that case returns false. For example, category 5 with
     * non-video material returns true, while category 5 video on an allowed network with both
     * hooks at their default false returns false.
     */
    private boolean shouldInterceptClick() {
        if (adModel == null) {
            return false;
        }
        if (isExpressView()) {
            return false;
        }
        if (adModel.getSlotType() != 5 && adModel.getSlotType() != 15) {
            return false;
        }
        if (cachedAdType == 0) {
            cachedAdType = adModel.getAdCategory();
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        String blockedLabel = StringDecoder.decodeString("");
        boolean notBlocked = !isDownloadBlocked();
        StringDecoder.decodeString("");
        String networkLabel = StringDecoder.decodeString("");
        boolean networkAllowed = isNetworkAllowed();
        StringDecoder.decodeString("");
        String endCardLabel = StringDecoder.decodeString("");
        boolean endCardHidden = !isEndCardShown();
        // The logged values are only for debugging; the check below evaluates the same calls
        // again.
        Logger2.debug(StringDecoder.decodeString(""), blockedLabel + notBlocked
                + networkLabel + networkAllowed + endCardLabel + endCardHidden);

        // 类型 5 的视频素材在网络允许、未拦截下载且未展示 endcard 时不拦截
        boolean isRewardWithGate = cachedAdType == 5 && isVideoMaterial() && isNetworkAllowed() && !isDownloadBlocked() && !isEndCardShown();
        if (!isRewardWithGate) {
            return cachedAdType == 1 || cachedAdType == 2 || cachedAdType == 5;
        }
        return false;
    }

    public void setVideoProgressProvider(VideoProgressProvider provider) {
        // Replaces any earlier provider; passing null creates a reference whose get() is null, so
        // the reported progress is 0.
        this.videoProgressRef = new WeakReference<>(provider);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        this.autoPlayEnabled = enabled;
    }

    /**
     * Overridable hook; returns false here, so downloads never block the category 5 exception.
     */
    public boolean isDownloadBlocked() {
        return false;
    }

    /**
     * Reads the network mode for the model's slot id and tests the current network type. Mode 1
     * accepts type four; mode 2 accepts five, four or six; mode 3 never allows; mode 5 accepts
     * four or six; any other mode, and a null model, allows.
     */
    public boolean isNetworkAllowed() {
        if (adModel == null) {
            return true;
        }
        int slotId = adModel.getSlotId();
        int networkMode = AppContext.getSettings().getNetworkMode(slotId);
        int networkType = NetworkUtils.getNetworkType(AppContext.getContext());
        switch (networkMode) {
            case 1:
                return DeviceInfo.isTypeFour(networkType);
            case 2:
                return DeviceInfo.isTypeFive(networkType)
                        || DeviceInfo.isTypeFour(networkType)
                        || DeviceInfo.isTypeSix(networkType);
            case 3:
                return false;
            case 5:
                return DeviceInfo.isTypeFour(networkType)
                        || DeviceInfo.isTypeSix(networkType);
            default:
                return true;
        }
    }

    public void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
    }

    public void setClickDisabled(boolean disabled) {
        this.clickDisabled = disabled;
    }

    /**
     * Overridable hook; returns false here, so the end-card condition always holds in
     * shouldInterceptClick unless a subclass overrides it.
     */
    public boolean isEndCardShown() {
        return false;
    }
}
