/*
 * Holds the state of one ad offer (placement, pricing, counters, click, view and load states,
 * timing, and reward data) and serializes it to JSON. Setters fill the fields and getters read
 * them back. toJson starts from the base class's JSON and adds a few keys common to every type. It
 * then chooses a field set by the response type passed in: some cases fall through to share
 * fields, and types 4 and 6 break out to a common block after the switch. copy makes a shallow
 * clone whose reward info and maps stay shared with the original. markComplete and markRetry share
 * completeFlag, so the order in which they are called decides whether retryCount changes.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.api.ATRewardInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Cloneable so that super.clone in copy can make a field-by-field copy, provided the
 * call reaches Object.clone.
 */
public class OfferInfo2 extends AdInfoBase implements Cloneable {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_SPLASH = 4;
    public static final int TYPE_REWARD = 5;
    /**
     * Compared against the response type in toJson's shared block, where only this value adds
     * autoPlay and maxSize.
     */
    public static final int TYPE_BANNER_AD = 6;
    public static final int TYPE_INTERACTIVE = 7;
    public static final int TYPE_DRAW = 8;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONLINE = 1;
    public static final int MODE_OFFLINE = 2;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MID = 1;
    public static final int LEVEL_HIGH = 2;
    public int position;
    public String landingPage;
    /**
     * The four counters impressionCount, clickCount, downloadCount and installCount are written
     * together for response types 4, 6, 13 and 16.
     */
    public int impressionCount;
    public int clickCount;
    public int downloadCount;
    public int installCount;
    /**
     * Written as a string through String.valueOf for types 4, 6, 13 and 16, so 1.5 becomes "1.5"
     * and 2 becomes "2.0".
     */
    public double price;
    /**
     * Written only for response type 10, as 1 when true and 0 when false.
     */
    public boolean rewarded;
    /**
     * Decides extra keys in toJson: type 10 always writes it, type 12 writes it only when it is 5,
     * 9, 10 or 11, and types 13 and 16 write it only when it is 12.
     */
    public int dealType;
    /**
     * Holds JSON array text; types 13 and 16 parse it with new JSONArray, and malformed text
     * throws inside toJson's try, so the keys after it are not written.
     */
    public String sceneIds;
    public long beginTime;
    public long endTime;
    /**
     * Holds JSON array text parsed for types 11 and 15; when it is null or empty, a decoded
     * constant is written in place of an array.
     */
    public String extraArray;
    private String unitId;
    private int lockLevel;
    private int cacheSize;
    private int loadLimit;
    private boolean cached;
    private long timeoutMillis;
    private long loadTime;
    private String placementId;
    private String scene;
    private String subScene;
    private int networkFirmId;
    private String packageName;
    private String category;
    private double bidPrice;
    private String currency;
    private double minPrice;
    private double floorPrice;
    private String deeplink;
    private long createTime;
    private String videoUrl;
    private String extraInfo;
    /**
     * Set to 1 by markRetry while completeFlag is not 1, and written only for response type 4.
     */
    private int retryCount;
    /**
     * Becomes 1 only through markComplete; nothing here sets it back.
     */
    private int completeFlag;
    private String templateName;
    private int networkType;
    private String adSourceId;
    private String slotId;
    private int requestType;
    private int adType;
    private long duration;
    private int priority;
    private int bidType;
    private int loadRetry;
    /**
     * Read by getPlatformType, whose result toJson writes for types 1, 2, 4, 6, 7, 8 and 9;
     * isTypeNine tests the same field.
     */
    private int sourceType;
    /**
     * Written only for response type 1.
     */
    private long lastShown;
    /**
     * shownCount and clickedCount are written together for response types 10 and 12.
     */
    private int shownCount;
    private int clickedCount;
    private int lockStatus;
    /**
     * Written for response type 4, and only when non-empty.
     */
    private String ruleText;
    /**
     * This and the three maps below are shared by reference between an offer and its copy, so
     * changes made through one are seen through the other.
     */
    private ATRewardInfo rewardInfo;
    private Map<String, ATRewardInfo> rewardInfoMap;
    private Map<String, Object> extraMap;
    private Map<String, Object> trackingMap;
    public int unitType;
    public int scoreLevel;
    public String title;
    public int priceType;
    public double score;
    public String requestId;
    /**
     * markShown sets this to 1; it is written for types 4, 6, 13 and 16.
     */
    public int showCount;
    public int rank;
    /**
     * -1 marks an unset index; toJson writes the key only when the value differs from -1.
     */
    private int sortIndex = -1;
    public String extraTag = "";
    public int clickState = 0;
    public int viewState = 0;
    public int loadState = 0;
    /**
     * Starts as a decoded constant and keeps it until setAppId replaces it.
     */
    private String appId = StringDecoder.decode("");
    /**
     * Defaults to -1 and is written only when adTypeCode matches a decoded constant, so it can go
     * out as -1 if never set.
     */
    private int adsourceLevel = -1;
    /**
     * autoPlay and maxSize default to 1 and 13 and are written only in the shared block when the
     * response type is 6.
     */
    private int autoPlay = 1;
    private int maxSize = 13;

    private void setTitle(String title) {
        this.title = title;
    }

    private void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    private void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public final int getRequestType() {
        return this.requestType;
    }

    public final int getUnitType() {
        return this.unitType;
    }

    public final int getNetworkType() {
        return this.networkType;
    }

    /**
     * loadTime is written for response types 2 and 12.
     */
    public final long getLoadTime() {
        return this.loadTime;
    }

    public final int getAdsourceLevel() {
        return this.adsourceLevel;
    }

    /**
     * Returns a shallow clone: primitives and references are copied, and the four assignments
     * point the copy at the same reward info and maps as this offer. If cloning throws, this same
     * instance is returned, so a caller cannot count on getting a distinct object.
     */
    public final OfferInfo2 copy() {
        try {
            OfferInfo2 obj = (OfferInfo2) super.clone();
            obj.rewardInfo = this.rewardInfo;
            obj.trackingMap = this.trackingMap;
            obj.rewardInfoMap = this.rewardInfoMap;
            obj.extraMap = this.extraMap;
            return obj;
        } catch (Throwable ignored) {
            return this;
        }
    }

    public final void setTrackingMap(Map<String, Object> trackingMap) {
        this.trackingMap = trackingMap;
    }

    public final void setClickedCount(int clickedCount) {
        this.clickedCount = clickedCount;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final void setLoadRetry(int loadRetry) {
        this.loadRetry = loadRetry;
    }

    public final void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final double getBidPrice() {
        return this.bidPrice;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getScene() {
        return this.scene;
    }

    public final String getSubScene() {
        return this.subScene;
    }

    public final int getNetworkFirmId() {
        return this.networkFirmId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final Map<String, ATRewardInfo> getRewardInfoMap() {
        return this.rewardInfoMap;
    }

    public final ATRewardInfo getRewardInfo() {
        return this.rewardInfo;
    }

    public final Map<String, Object> getExtraMap() {
        return this.extraMap;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getPriceType() {
        return this.priceType;
    }

    public final double getScore() {
        return this.score;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    /**
     * Maps the source type to a platform code: 8 gives 2, 9 gives 1, anything else 0.
     */
    public final int getPlatformType() {
        int sourceType = this.sourceType;
        if (sourceType != 8) {
            if (sourceType != 9) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    private void setClickState(int clickState) {
        this.clickState = clickState;
    }

    private void setViewState(int viewState) {
        this.viewState = viewState;
    }

    private void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    /**
     * Returns the base class's JSON without any of the keys this class's toJson adds.
     */
    private JSONObject baseJson(int responseType2) {
        return super.toJson(responseType2);
    }

    public final int getLoadLimit() {
        return this.loadLimit;
    }

    @Override
    public final JSONObject toJson(int responseType2) {
        // Fetched outside the try: if the base returns null, the first put below throws a
        // NullPointerException, the catch prints it, and null is returned.
        JSONObject json = super.toJson(responseType2);
        try {
            // The title key is written for every response type, before either switch.
            json.put(StringDecoder.decode(""), this.title);
            if (this.sortIndex != -1) {
                json.put(StringDecoder.decode(""), this.sortIndex);
            }
            if (!TextUtils.isEmpty(this.extraInfo)) {
                json.put(StringDecoder.decode(""), this.extraInfo);
            }
            // equals is called on the decoded constant, so a null adTypeCode fails the test and no
            // level is written.
            if (StringDecoder.decode("").equals(this.adTypeCode)) {
                json.put(StringDecoder.decode(""), this.adsourceLevel);
            }
            // The first switch adds videoUrl for types 1, 2, 4, 6 and 13; type 16 later falls into
            // the 13 case but gets no videoUrl, since it is not listed here.
            switch (responseType2) {
                case 1:
                case 2:
                case 4:
                case 6:
                case 13:
                    json.put(StringDecoder.decode(""), this.videoUrl);
                    break;
            }
            // The second switch picks per-type fields. Most cases return directly; 4 and 6 break
            // to the shared block after the switch; unknown types return with only the common
            // keys.
            switch (responseType2) {
                case 1:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.clickState);
                    json.put(StringDecoder.decode(""), this.getPlatformType());
                    json.put(StringDecoder.decode(""), this.priceType);
                    // Score goes out as a string, e.g. 0.75 becomes "0.75" and 3 becomes "3.0".
                    json.put(StringDecoder.decode(""), String.valueOf(this.score));
                    json.put(StringDecoder.decode(""), this.lastShown);
                    return json;
                case 2:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.clickState);
                    json.put(StringDecoder.decode(""), this.getPlatformType());
                    // Type 2 extends type 1's fields with viewState, loadTime, loadState and
                    // timeoutMillis plus the base status value, and leaves out lastShown.
                    json.put(StringDecoder.decode(""), this.viewState);
                    json.put(StringDecoder.decode(""), this.loadTime);
                    json.put(StringDecoder.decode(""), this.loadState);
                    json.put(StringDecoder.decode(""), this.priceType);
                    json.put(StringDecoder.decode(""), String.valueOf(this.score));
                    json.put(StringDecoder.decode(""), this.timeoutMillis);
                    json.put(StringDecoder.decode(""), this.getStatusValue());
                    return json;
                case 4:
                    json.put(StringDecoder.decode(""), this.impressionCount);
                    json.put(StringDecoder.decode(""), this.clickCount);
                    json.put(StringDecoder.decode(""), this.downloadCount);
                    json.put(StringDecoder.decode(""), this.installCount);
                    json.put(StringDecoder.decode(""), this.retryCount);
                    // The rule text is added only when non-empty; the break then leads into the
                    // shared block.
                    if (!TextUtils.isEmpty(this.ruleText)) {
                        json.put(StringDecoder.decode(""), this.ruleText);
                    }
                    break;
                case 6:
                    // Type 6 adds nothing of its own here and goes straight to the shared block,
                    // which also adds autoPlay and maxSize for it.
                    break;
                case 7:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.clickState);
                    json.put(StringDecoder.decode(""), this.getPlatformType());
                    // Type 7 writes scoreLevel where type 1 writes lastShown.
                    json.put(StringDecoder.decode(""), this.scoreLevel);
                    json.put(StringDecoder.decode(""), this.priceType);
                    json.put(StringDecoder.decode(""), String.valueOf(this.score));
                    return json;
                // Types 8 and 9 share one field set; landingPage is written only when non-empty.
                case 8:
                case 9:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.clickState);
                    json.put(StringDecoder.decode(""), this.getPlatformType());
                    json.put(StringDecoder.decode(""), this.priceType);
                    json.put(StringDecoder.decode(""), String.valueOf(this.score));
                    if (!TextUtils.isEmpty(this.landingPage)) {
                        json.put(StringDecoder.decode(""), this.landingPage);
                    }
                    return json;
                case 10:
                    json.put(StringDecoder.decode(""), this.rewarded ? 1 : 0);
                    json.put(StringDecoder.decode(""), this.dealType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.shownCount);
                    json.put(StringDecoder.decode(""), this.clickedCount);
                    return json;
                case 11:
                    json.put(StringDecoder.decode(""), this.clickState);
                    json.put(StringDecoder.decode(""), this.networkType);
                    // The begin and end times are written as raw long values.
                    json.put(StringDecoder.decode(""), this.beginTime);
                    json.put(StringDecoder.decode(""), this.endTime);
                    // A null or empty extraArray writes a decoded constant in place of an array;
                    // otherwise the text is parsed, and a JSONException goes to the catch, which
                    // returns the keys written so far.
                    json.put(StringDecoder.decode(""),
                            TextUtils.isEmpty(this.extraArray) ? StringDecoder.decode("") : new JSONArray(this.extraArray));
                    return json;
                case 12:
                    json.put(StringDecoder.decode(""), this.loadTime);
                    json.put(StringDecoder.decode(""), this.networkType);
                    // Only deal types 5, 9, 10 and 11 are written for type 12; for example 9 is
                    // written while 12 is skipped.
                    switch (this.dealType) {
                        case 5:
                        case 9:
                        case 10:
                        case 11:
                            json.put(StringDecoder.decode(""), this.dealType);
                            break;
                        default:
                            break;
                    }
                    json.put(StringDecoder.decode(""), this.shownCount);
                    json.put(StringDecoder.decode(""), this.clickedCount);
                    return json;
                // No break here: type 16 writes loadRetry and then falls into all of the type 13
                // fields.
                case 16:
                    json.put(StringDecoder.decode(""), this.loadRetry);
                case 13:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""), this.priceType);
                    json.put(StringDecoder.decode(""), String.valueOf(this.score));
                    json.put(StringDecoder.decode(""), String.valueOf(this.price));
                    // The same parse rule as extraArray applies: an empty sceneIds writes a
                    // constant, and malformed text ends serialization at this key.
                    json.put(StringDecoder.decode(""),
                            TextUtils.isEmpty(this.sceneIds) ? StringDecoder.decode("") : new JSONArray(this.sceneIds));
                    json.put(StringDecoder.decode(""), this.adSourceName);
                    json.put(StringDecoder.decode(""), this.clickState);
                    // Writes a fixed 0 under this key, whatever the offer's state.
                    json.put(StringDecoder.decode(""), 0);
                    json.put(StringDecoder.decode(""), this.showCount);
                    if (!TextUtils.isEmpty(this.landingPage)) {
                        json.put(StringDecoder.decode(""), this.landingPage);
                    }
                    json.put(StringDecoder.decode(""), this.impressionCount);
                    json.put(StringDecoder.decode(""), this.clickCount);
                    json.put(StringDecoder.decode(""), this.downloadCount);
                    json.put(StringDecoder.decode(""), this.installCount);
                    // Here dealType is written only when it is 12; for example 5 is skipped,
                    // although type 12 writes it.
                    if (this.dealType != 12) {
                        return json;
                    }
                    json.put(StringDecoder.decode(""), this.dealType);
                    return json;
                case 15:
                    json.put(StringDecoder.decode(""), this.networkType);
                    json.put(StringDecoder.decode(""),
                            TextUtils.isEmpty(this.extraArray) ? StringDecoder.decode("") : new JSONArray(this.extraArray));
                    return json;
                // No break here: type 19 writes duration and then the fields shared with 18 and
                // 20.
                case 19:
                    json.put(StringDecoder.decode(""), this.duration);
                case 18:
                case 20:
                    json.put(StringDecoder.decode(""), this.placementId);
                    json.put(StringDecoder.decode(""), this.unitType);
                    // templateName is written for types 18, 19 and 20 only.
                    json.put(StringDecoder.decode(""), this.templateName);
                    return json;
                default:
                    return json;
            }
            // Shared fields for types 4 and 6
            json.put(StringDecoder.decode(""), this.placementId);
            json.put(StringDecoder.decode(""), this.unitType);
            json.put(StringDecoder.decode(""), this.networkType);
            json.put(StringDecoder.decode(""), this.clickState);
            json.put(StringDecoder.decode(""), this.getPlatformType());
            json.put(StringDecoder.decode(""), this.priceType);
            json.put(StringDecoder.decode(""), String.valueOf(this.score));
            json.put(StringDecoder.decode(""), String.valueOf(this.price));
            json.put(StringDecoder.decode(""), this.showCount);
            if (!TextUtils.isEmpty(this.landingPage)) {
                json.put(StringDecoder.decode(""), this.landingPage);
            }
            json.put(StringDecoder.decode(""), this.impressionCount);
            json.put(StringDecoder.decode(""), this.clickCount);
            json.put(StringDecoder.decode(""), this.downloadCount);
            json.put(StringDecoder.decode(""), this.installCount);
            // Of the two types that reach this block, only 6 equals TYPE_BANNER_AD, so type 4 gets
            // everything here except autoPlay and maxSize.
            if (responseType2 == TYPE_BANNER_AD) {
                json.put(StringDecoder.decode(""), this.autoPlay);
                json.put(StringDecoder.decode(""), this.maxSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final Map<String, Object> getTrackingMap() {
        return this.trackingMap;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * After this call, markRetry no longer changes retryCount.
     */
    public final void markComplete() {
        this.completeFlag = 1;
    }

    // Only counts a retry while the offer has not been marked complete
    public final void markRetry() {
        if (this.completeFlag != 1) {
            // Assigns 1 rather than adding one, so repeated calls still leave 1.
            this.retryCount = 1;
        }
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final double getFloorPrice() {
        return this.floorPrice;
    }

    public final void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public final void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public final void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    public final void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public final void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public final void setLoadLimit(int loadLimit) {
        this.loadLimit = loadLimit;
    }

    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setLockLevel(int lockLevel) {
        this.lockLevel = lockLevel;
    }

    /**
     * Passing -1 makes toJson leave out the index key.
     */
    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public final void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public final void setAdsourceLevel(int adsourceLevel) {
        this.adsourceLevel = adsourceLevel;
    }

    public final void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public final int getCacheSize() {
        return this.cacheSize;
    }

    public final void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setScene(String scene) {
        this.scene = scene;
    }

    public final void setSubScene(String subScene) {
        this.subScene = subScene;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Expects JSON array text; it is stored as given and parsed only when toJson runs for type 13
     * or 16.
     */
    public final void setSceneIds(String sceneIds) {
        this.sceneIds = sceneIds;
    }

    /**
     * Stored as given; parsed only when toJson runs for type 11 or 15.
     */
    public final void setExtraArray(String extraArray) {
        this.extraArray = extraArray;
    }

    public final void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public final void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public final void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public final void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final void setLastShown(long lastShown) {
        this.lastShown = lastShown;
    }

    public final void setRewardInfoMap(Map<String, ATRewardInfo> rewardInfoMap) {
        this.rewardInfoMap = rewardInfoMap;
    }

    public final void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    private void setCached(boolean cached) {
        this.cached = cached;
    }

    public final void setRewardInfo(ATRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public final void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * Applies the same type test as toJson's first switch, adding videoUrl for types 1, 2, 4, 6
     * and 13.
     */
    private void putVideoUrl(int responseType2, JSONObject json) throws JSONException {
        if (responseType2 == 1 || responseType2 == 2 || responseType2 == 4 || responseType2 == 6 || responseType2 == 13) {
            json.put(StringDecoder.decode(""), this.videoUrl);
        }
    }

    private double getPrice() {
        return this.price;
    }

    private int getLoadRetry() {
        return this.loadRetry;
    }

    private int getBidType() {
        return this.bidType;
    }

    private String getLandingPage() {
        return this.landingPage;
    }

    private int getShowCount() {
        return this.showCount;
    }

    /**
     * Sets showCount to 1 rather than adding to it, so repeated calls leave 1.
     */
    private void markShown() {
        this.showCount = 1;
    }

    private String getTitle() {
        return this.title;
    }

    /**
     * True exactly when getPlatformType returns 1.
     */
    private boolean isTypeNine() {
        return this.sourceType == 9;
    }

    private String getAdSourceId() {
        return this.adSourceId;
    }

    private int getClickState() {
        return this.clickState;
    }

    private int getViewState() {
        return this.viewState;
    }

    private int getScoreLevel() {
        return this.scoreLevel;
    }

    private boolean isRewarded() {
        return this.rewarded;
    }

    private int getDealType() {
        return this.dealType;
    }

    private String getSceneIds() {
        return this.sceneIds;
    }

    private long getBeginTime() {
        return this.beginTime;
    }

    private long getEndTime() {
        return this.endTime;
    }

    private String getExtraArray() {
        return this.extraArray;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final int getLockLevel() {
        return this.lockLevel;
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final int getLockStatus() {
        return this.lockStatus;
    }
}
