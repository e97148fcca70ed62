/*
 * Turns a JSON ad response string into a serializable holder of tracking URL lists, creative and
 * app text, and request identifiers. parse builds each instance from JSON, reading fields under
 * keys produced by StringDecoder.decode. It reads text with optString, reads lists with
 * optJSONArray and passes them to ArrayUtils.toStringArray, and also reads an optional array of
 * id-keyed URL groups. Fields are public and also have getters. Only the download, deeplink, open
 * and fallback lists have setters, so other code can replace those lists after parsing. No value
 * is validated and no key is required.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.adselect.ArrayUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A default-constructed instance has every field null. One built by parse has an empty string in
 * each text field whose key was absent.
 */
public final class AdResponse implements Serializable {
    public String placementId;
    public String[] impressionUrls;
    public String[] clickUrls;
    public String[] downloadUrls;
    public String[] closeUrls;
    public String[] videoStartUrls;
    public String[] videoEndUrls;
    public String[] videoPlayUrls;
    public String[] videoPauseUrls;
    public String[] firstQuartileUrls;
    public String[] midpointUrls;
    public String[] thirdQuartileUrls;
    public String[] completeUrls;
    public String[] skipUrls;
    public String[] intervalUrls;
    public String[] replayUrls;
    public String[] muteUrls;
    public String[] unmuteUrls;
    public String[] fullscreenUrls;
    public String[] exitFullscreenUrls;
    public String[] mediaStartUrls;
    public String[] errorUrls;
    public String[] deeplinkUrls;
    public String[] openUrls;
    public String[] fallbackUrls;
    public String[] bannerUrls;
    public String[] cornerUrls;
    public String[] iconUrls;
    public String[] imageUrls;
    public String[] rewardUrls;
    /**
     * Maps a group id to its URL list. parse creates it only when the response contains the group
     * array.
     */
    public Map<Integer, String[]> urlMap;

    public String[] sdkUrls;
    public String[] adUrls;

    /**
     * Text fields hold values exactly as optString read them; nothing here trims, checks or
     * converts them further.
     */
    public String adTitle;
    public String adDesc;
    public String ctaText;
    public String brandName;
    public String landingUrl;
    public String packageName;
    public String appVersion;
    public String appDeveloper;
    public String privacyUrl;
    public String permissionUrl;
    public String appName;
    public String appIcon;
    public String appImage;
    public String videoUrl;
    /**
     * Size and duration stay strings as optString reads them, so a numeric JSON value arrives in
     * string form; for example, 15 becomes "15".
     */
    public String videoSize;
    public String videoDuration;
    public String videoFormat;
    public String adSourceName;
    public String templateId;
    public String creativeId;
    public String bidToken;
    public String requestId;
    public String sessionId;
    public String scene;
    public String placement;
    public String network;
    public String adType;
    public String adFormat;
    public String adSlot;
    public String adPosition;
    public String adLocale;
    public String adExtra;
    public String[] tags;
    public String extra;
    public String[] adSourceIds;
    /**
     * Returns null for null or empty input, for text that is not a JSON object, and for any
     * Throwable raised while reading, after printing its stack trace. Callers must check the
     * result for null.
     */
    public static final AdResponse parse(String adobj) {
        try {
            if (TextUtils.isEmpty(adobj)) {
                return null;
            }

            JSONObject adObject = new JSONObject(adobj);

            AdResponse adResponse = new AdResponse();
            // optString yields an empty string for a missing key and the string form of a
            // non-string value, so parsed text fields are never null.
            adResponse.placementId = adObject.optString(StringDecoder.decode(""));
            // optJSONArray yields null when the key is missing or its value is not an array. The
            // field then holds whatever ArrayUtils.toStringArray returns for null.
            adResponse.impressionUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.clickUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.downloadUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.closeUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.videoStartUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.videoEndUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.videoPlayUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.videoPauseUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.firstQuartileUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.midpointUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.thirdQuartileUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.completeUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.skipUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.errorUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.deeplinkUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.openUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.fallbackUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.intervalUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.rewardUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.replayUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.muteUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.unmuteUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.fullscreenUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.exitFullscreenUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.mediaStartUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.adSourceIds = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.cornerUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.bannerUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.iconUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.imageUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            // The group array is optional. When it is absent, urlMap stays null rather than empty,
            // while an empty array gives an empty map.
            JSONArray urlGroupArray = adObject.optJSONArray(StringDecoder.decode(""));
            if (urlGroupArray != null) {
                // The map is created before the loop, but any failure inside the loop still makes
                // parse return null, not a partly filled object.
                adResponse.urlMap = new HashMap<Integer, String[]>();
                for (int i = 0; i < urlGroupArray.length(); i++){
                    // A non-object element makes optJSONObject return null. The optInt call below
                    // then throws NullPointerException, and the catch turns the whole parse into
                    // null.
                    JSONObject jsonObject = urlGroupArray.optJSONObject(i);
                    // A missing id reads as 0, so groups without an id share key 0.
                    int id = jsonObject.optInt(StringDecoder.decode(""));

                    JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
                    // Each group's list goes through the same conversion as the top-level URL
                    // lists, so a group without a URL array follows the same null rule.
                    String[] urls = ArrayUtils.toStringArray(array);
                    // HashMap.put replaces the value on a repeated id. For example, groups with
                    // ids 3, 5, 3 leave two entries, and key 3 holds the third group's URLs.
                    adResponse.urlMap.put(id, urls);
                }
            }

            adResponse.sdkUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.adUrls = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));

            adResponse.adTitle = adObject.optString(StringDecoder.decode(""));
            adResponse.adDesc = adObject.optString(StringDecoder.decode(""));
            adResponse.ctaText = adObject.optString(StringDecoder.decode(""));
            adResponse.brandName = adObject.optString(StringDecoder.decode(""));
            adResponse.landingUrl = adObject.optString(StringDecoder.decode(""));
            adResponse.packageName = adObject.optString(StringDecoder.decode(""));
            adResponse.appVersion = adObject.optString(StringDecoder.decode(""));
            adResponse.appDeveloper = adObject.optString(StringDecoder.decode(""));
            adResponse.privacyUrl = adObject.optString(StringDecoder.decode(""));
            adResponse.permissionUrl = adObject.optString(StringDecoder.decode(""));
            adResponse.appName = adObject.optString(StringDecoder.decode(""));
            adResponse.appIcon = adObject.optString(StringDecoder.decode(""));
            adResponse.appImage = adObject.optString(StringDecoder.decode(""));
            adResponse.videoUrl = adObject.optString(StringDecoder.decode(""));
            adResponse.videoSize = adObject.optString(StringDecoder.decode(""));
            adResponse.videoDuration = adObject.optString(StringDecoder.decode(""));
            adResponse.videoFormat = adObject.optString(StringDecoder.decode(""));
            adResponse.adSourceName = adObject.optString(StringDecoder.decode(""));

            adResponse.templateId = adObject.optString(StringDecoder.decode(""));
            adResponse.creativeId = adObject.optString(StringDecoder.decode(""));
            adResponse.bidToken = adObject.optString(StringDecoder.decode(""));

            adResponse.requestId = adObject.optString(StringDecoder.decode(""));
            adResponse.sessionId = adObject.optString(StringDecoder.decode(""));
            adResponse.scene = adObject.optString(StringDecoder.decode(""));
            adResponse.placement = adObject.optString(StringDecoder.decode(""));
            adResponse.network = adObject.optString(StringDecoder.decode(""));
            adResponse.adFormat = adObject.optString(StringDecoder.decode(""));
            adResponse.adType = adObject.optString(StringDecoder.decode(""));
            adResponse.adSlot = adObject.optString(StringDecoder.decode(""));
            adResponse.adPosition = adObject.optString(StringDecoder.decode(""));
            adResponse.adLocale = adObject.optString(StringDecoder.decode(""));
            adResponse.adExtra = adObject.optString(StringDecoder.decode(""));

            adResponse.tags = ArrayUtils.toStringArray(adObject.optJSONArray(StringDecoder.decode("")));
            adResponse.extra = adObject.optString(StringDecoder.decode(""));

            // Reaching here needs no key to be present, because the opt methods return defaults
            // instead of throwing.
            return adResponse;
        } catch (Throwable th) {
            // No exception reaches the caller; the null returned below is the only sign of
            // failure.
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the given array itself, so later changes the caller makes to that array show through
     * this response.
     */
    public final void setDeeplinkUrls(String[] deeplinkUrls) {
        this.deeplinkUrls = deeplinkUrls;
    }

    public final void setOpenUrls(String[] openUrls) {
        this.openUrls = openUrls;
    }

    public final void setFallbackUrls(String[] fallbackUrls) {
        this.fallbackUrls = fallbackUrls;
    }

    /**
     * Getters return the stored arrays, not copies, so a caller that writes into one changes it
     * for every other reader of this response.
     */
    public final String[] getAdUrls() {
        return adUrls;
    }

    /**
     * Empty after parse when the key is absent, and null on an instance that parse did not build.
     */
    public final String getPlacementId() {
        return placementId;
    }

    public final String[] getImpressionUrls() {
        return impressionUrls;
    }

    public final void setDownloadUrls(String[] downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public final String[] getSdkUrls() {
        return sdkUrls;
    }

    public final String getAdDesc() {
        return adDesc;
    }

    public final String getCtaText() {
        return ctaText;
    }

    public final String getBrandName() {
        return brandName;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getAppDeveloper() {
        return appDeveloper;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final String getPermissionUrl() {
        return permissionUrl;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppImage() {
        return appImage;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the text as stored. A caller needing a number must parse it and handle the empty
     * string that a missing key leaves.
     */
    public final String getVideoSize() {
        return videoSize;
    }

    public final String getVideoDuration() {
        return videoDuration;
    }

    public final String getVideoFormat() {
        return videoFormat;
    }

    public final String[] getIntervalUrls() {
        return intervalUrls;
    }

    public final String[] getRewardUrls() {
        return rewardUrls;
    }

    public final String[] getReplayUrls() {
        return replayUrls;
    }

    public final String[] getMuteUrls() {
        return muteUrls;
    }

    public final String[] getUnmuteUrls() {
        return unmuteUrls;
    }

    public final String[] getFullscreenUrls() {
        return fullscreenUrls;
    }

    public final String[] getExitFullscreenUrls() {
        return exitFullscreenUrls;
    }

    public final String[] getMediaStartUrls() {
        return mediaStartUrls;
    }

    /**
     * Read from its own key in parse, apart from the URL lists, and converted the same way.
     */
    public final String[] getAdSourceIds() {
        return adSourceIds;
    }

    public final String getAdSourceName() {
        return adSourceName;
    }

    public final String getTemplateId() {
        return templateId;
    }

    public final String getCreativeId() {
        return creativeId;
    }

    public final String getBidToken() {
        return bidToken;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getScene() {
        return scene;
    }

    public final String getPlacement() {
        return placement;
    }

    public final String getNetwork() {
        return network;
    }

    public final String getAdType() {
        return adType;
    }

    public final String getAdFormat() {
        return adFormat;
    }

    public final String getAdSlot() {
        return adSlot;
    }

    public final String getAdPosition() {
        return adPosition;
    }

    public final String getAdLocale() {
        return adLocale;
    }

    public final String getAdExtra() {
        return adExtra;
    }

    /**
     * Follows the same null rules as the URL lists, since parse also converts tags with
     * ArrayUtils.toStringArray.
     */
    public final String[] getTags() {
        return tags;
    }

    /**
     * When the JSON value is an object or array, optString stored its JSON text, which this class
     * leaves unparsed.
     */
    public final String getExtra() {
        return extra;
    }

    public final String[] getClickUrls() {
        return clickUrls;
    }

    public final String[] getDownloadUrls() {
        return downloadUrls;
    }

    public final String[] getCloseUrls() {
        return closeUrls;
    }

    public final String[] getVideoStartUrls() {
        return videoStartUrls;
    }

    public final String[] getVideoEndUrls() {
        return videoEndUrls;
    }

    public final String[] getVideoPlayUrls() {
        return videoPlayUrls;
    }

    public final String[] getVideoPauseUrls() {
        return videoPauseUrls;
    }

    public final String[] getFirstQuartileUrls() {
        return firstQuartileUrls;
    }

    public final String[] getMidpointUrls() {
        return midpointUrls;
    }

    public final String[] getThirdQuartileUrls() {
        return thirdQuartileUrls;
    }

    public final String[] getCompleteUrls() {
        return completeUrls;
    }

    public final String[] getSkipUrls() {
        return skipUrls;
    }

    public final String[] getErrorUrls() {
        return errorUrls;
    }

    /**
     * May return an array set through setDeeplinkUrls after parsing rather than the parsed one,
     * since both write the same field.
     */
    public final String[] getDeeplinkUrls() {
        return deeplinkUrls;
    }

    public final String[] getOpenUrls() {
        return openUrls;
    }

    public final String[] getFallbackUrls() {
        return fallbackUrls;
    }

    public final String[] getBannerUrls() {
        return bannerUrls;
    }

    public final String[] getCornerUrls() {
        return cornerUrls;
    }

    public final String[] getIconUrls() {
        return iconUrls;
    }

    public final String[] getImageUrls() {
        return imageUrls;
    }

    /**
     * May be null even after a successful parse, unlike the text getters, because the map exists
     * only when the group array was present.
     */
    public final Map<Integer, String[]> getUrlMap() {
        return urlMap;
    }

    /**
     * Returns an empty string for a parsed response without the title key, or null on an unparsed
     * instance, so TextUtils.isEmpty covers both cases.
     */
    public final String getAdTitle() {
        return adTitle;
    }
}
