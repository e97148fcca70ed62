/*
 * Holds one ad result as a serializable set of public fields: identifiers such as app id, token,
 * bid token, request id and ad unit id, click and impression URLs, creative text and image data,
 * and a BaseConfig reference. Subclasses supply a name, a format code and the URL list built from
 * a config of their own type T. The base class supplies the validity and key checks. Every field
 * is public and also reachable through final accessors, so state can be written either way, and
 * the checks read whatever is current when they run.
 */
package com.anythink.core.common.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Abstract because getName, getFormat and collectUrls must come from a subclass. T narrows the
 * config type only for collectUrls; the stored config field and its accessors use plain
 * BaseConfig.
 */
public abstract class AdResultInfo<T extends BaseConfig> implements Serializable {

    /**
     * Integer codes exposed as public constants for callers; no method in this class reads them.
     */
    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR  = 4;


    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    public static final int LEVEL_TEN    = 10;
    public String adSourceName;
    public String appId;
    public String token;
    public int retryCount;
    public String clickUrl;
    public String impressionUrl;
    public String extraInfo;
    public int adFormat;
    public int status;
    public int priority;
    /**
     * Marked transient, so Java serialization skips the bitmap and a deserialized instance has
     * icon null until setIcon is called again.
     */
    public transient Bitmap icon;
    /**
     * Typed as BaseConfig rather than T, so setConfig accepts any BaseConfig subclass, not only
     * the one collectUrls expects.
     */
    public BaseConfig config;
    public String bidToken;
    public String sourceName;
    /**
     * Compared against 1 in isModeOne; it defaults to 0, so a fresh instance is not mode one until
     * setMode(1) is called.
     */
    public int mode;
    public String requestId;
    public String adUnitId;
    public String adType;
    public String title;
    public String description;
    public String iconUrl;
    public String landingUrl;
    public String deepLink;
    public String category;
    public String brand;
    public String rating;
    public String price;
    public String key;
    public String tag;
    public String subtitle;
    public String label;
    public String footer;
    public String sessionId;
    public String requestKey;

    public abstract String getName();

    public abstract int getFormat();

    /**
     * Receives a config of the subclass's own type; the content and order of the returned list are
     * whatever the subclass builds.
     */
    public abstract List<String> collectUrls(T config);

    /**
     * Defaults to false, so a subclass that does not override this reports itself unsupported.
     */
    public boolean isSupported() {
        return false;
    }

    /**
     * Requires token, appId, clickUrl and impressionUrl to be non-null and non-empty. For example,
     * a result with every field set except clickUrl as "" is invalid. The method is final, so
     * subclasses cannot relax the rule.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(clickUrl)
                && !TextUtils.isEmpty(impressionUrl);
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getRequestKey() {
        return requestKey;
    }

    private int getMode() {
        return mode;
    }

    /**
     * @return 是否是模式1
     */
    public final boolean isModeOne() {
        return mode == 1;
    }

    public final String getBidToken() {
        return bidToken;
    }


    public final String getSourceName() {
        return sourceName;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final BaseConfig getConfig() {
        return config;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final int getAdFormat() {
        return adFormat;
    }

    public final String getAdType() {
        return adType;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }


    public final String getDeepLink() {
        return deepLink;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getRating() {
        return rating;
    }

    public final String getPrice() {
        return price;
    }

    public final String getKey() {
        return key;
    }

    public final String getTag() {
        return tag;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    private String getCategory() {
        return category;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    /**
     * Returns true only when the stored key equals the argument and the argument is non-empty, so
     * two null keys or two empty keys never match. For example, "a" against "a" gives true, but
     * null against null gives false because the emptiness check rejects the argument.
     */
    public final boolean matchesKey(String key) {
        return TextUtils.equals(this.key, key) && !TextUtils.isEmpty(key);
    }

    public final void setConfig(BaseConfig config) {
        this.config = config;
    }

    public final void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }


    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getFooter() {
        return footer;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    private String getAdSourceName() {
        return adSourceName;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    private int getPriority() {
        return priority;
    }

    /**
     * The bitmap is held by reference only and does not survive serialization.
     */
    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return 是否存在key
     */
    public final boolean hasKey() {
        // Uses the same emptiness rule as matchesKey, so both null and "" count as having no key.
        return !TextUtils.isEmpty(key);
    }

    public final int getStatus() {
        return status;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getToken() {
        return token;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Returns null after deserialization until setIcon runs again, since icon is transient.
     */
    public final Bitmap getIcon() {
        return icon;
    }
}
