/*
 * Turns a campaign JSON response into a CampaignInfo that holds top-level campaign values and the
 * AdCampaign items parsed from it. Items are either grouped into one Offer per entry of the unit
 * array, or kept as a flat list when only the campaign array is present. fromJson and the private
 * wrappers all go through parseJsonObjectWithScene. That method also passes a nested config object
 * to the ConfigManager singleton and copies shared top-level values onto every parsed item. Apart
 * from parsing, the instance lazily builds and caches a device and SDK parameter string, and
 * caches one query parameter of its preview URL.
 */
package com.anythink.expressad.foundation.campaign;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.expressad.entity.AdInfoBase;
import com.anythink.expressad.foundation.config.manager.ConfigManager;
import com.anythink.expressad.foundation.controller.AppContextManager;
import com.anythink.expressad.foundation.util.DeviceUtils;
import com.anythink.expressad.out.Offer;
import com.anythink.expressad.out.SdkConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parser writes most fields directly rather than through the private setters, and callers read
 * the results through the public getters and the public units field.
 */
public class CampaignInfo implements AdInfoBase, Serializable {

    private static final long SERIAL_VERSION = 1L;

    /**
     * Each key constant is a JSON field name used by the parser; as static finals they are decoded
     * once, when the class is initialised, and shared by all instances.
     */
    public static final String keyTitle = StringDecoder.decodeString("");
    public static final String keyStringList = StringDecoder.decodeString("");
    public static final String keyCampaignId = StringDecoder.decodeString("");
    public static final String keyFormat = StringDecoder.decodeString("");
    public static final String keyBidToken = StringDecoder.decodeString("");
    public static final String keyPackageName = StringDecoder.decodeString("");
    public static final String keyPreviewUrl = StringDecoder.decodeString("");
    public static final String keyCampaignArray = StringDecoder.decodeString("");
    public static final String keyAdSourceType = StringDecoder.decodeString("");
    public static final String keyUnitArray = StringDecoder.decodeString("");
    public static final String keyClickUrl = StringDecoder.decodeString("");
    public static final String keyCacheMode = StringDecoder.decodeString("");
    public static final String keyExtraParams = StringDecoder.decodeString("");
    public static final String keyUnitCount = StringDecoder.decodeString("");
    public static final String keyTemplateType = StringDecoder.decodeString("");
    public static final String keyUserAgent = StringDecoder.decodeString("");
    public static final String keyTemplateParams = StringDecoder.decodeString("");
    public static final String keyOwnerId = StringDecoder.decodeString("");
    public static final String keyRegion = StringDecoder.decodeString("");
    public static final String keyLocale = StringDecoder.decodeString("");
    public static final String keyAdSource = StringDecoder.decodeString("");
    public static final String keySortOrder = StringDecoder.decodeString("");
    public static final String keyTemplateUrl = StringDecoder.decodeString("");
    public static final String keyViewType = StringDecoder.decodeString("");
    public static final String keyVideoUrl = StringDecoder.decodeString("");
    public static final String keyEndCardUrl = StringDecoder.decodeString("");
    public static final String keyImpressionUrl = StringDecoder.decodeString("");
    public static final String keyDownloadUrl = StringDecoder.decodeString("");
    public static final String keyCreativeId = StringDecoder.decodeString("");
    public static final String keyLandingUrl = StringDecoder.decodeString("");
    public static final String keyDefaultFlag = StringDecoder.decodeString("");
    public static final String keySourceTag = StringDecoder.decodeString("");
    public static final String keyFallbackFlag = StringDecoder.decodeString("");
    public static final String keyTrackingObject = StringDecoder.decodeString("");
    public static final String keyConfigObject = StringDecoder.decodeString("");
    private static final String EMPTY = "";
    /**
     * Cached result of getPreviewParam; it stays null until a preview URL has been parsed.
     */
    private String previewParam;
    /**
     * Set only when the JSON has a non-empty unit array, with one Offer per unit entry.
     */
    private List<Offer> offers;
    /**
     * Null unless the extra-params value is a non-empty string holding a JSON object.
     */
    private HashMap<String, String> extraParams;
    /**
     * Null unless the parser was given a non-empty scene string.
     */
    private HashMap<String, String> templateParams;
    /**
     * Flat item list, set only when there is no non-empty unit array but the campaign array has
     * entries; one parse therefore sets at most one of units and offers.
     */
    public ArrayList<AdCampaign> units;
    private String title;
    private String campaignId;
    private int format;
    private String landingUrl;
    private String packageName;
    private String previewUrl;
    private String adSource;
    private int sortOrder;
    private int viewType;
    private String videoUrl;
    private int templateType;
    private int unitCount;
    private int cacheMode;
    private String templateUrl;
    private String endCardUrl;
    private String clickUrl;
    private String downloadUrl;
    private int adSourceType;
    private String userAgent = "";
    private String impressionUrl;
    /**
     * Cache for getCDataParam; any content in the buffer counts as already built and is returned
     * unchanged.
     */
    private StringBuffer cDataBuffer = new StringBuffer();
    /**
     * Overwritten with one fixed decoded message whenever an item fails to parse; otherwise it
     * stays empty.
     */
    private String errorMessage = "";
    private String unitId;
    private String placementId;
    private String appId;
    private String appKey;

    /**
     * Parses the provided JSONObject without considering scene information.
     *
     * @param jsonObject the JSON object to parse
     * @return a CampaignInfo instance resulting from parsing the JSON object
     */
    private static CampaignInfo parseNoScene(JSONObject jsonObject) {
        // An empty scene string means no template params map is created.
        return parseJsonObjectWithScene(jsonObject, "");
    }

    /**
     * Parses the JSONObject with the given scene information.
     *
     * @param jsonObject the JSON object to parse
     * @param sceneInfo  the scene information for parsing
     * @return a CampaignInfo instance resulting from parsing the JSON object
     */
    private static CampaignInfo fromJsonObjectWithScene(JSONObject jsonObject, String sceneInfo) {
        return parseJsonObjectWithScene(jsonObject, sceneInfo);
    }

    /**
     * Parses a JSON string into a CampaignInfo instance.
     *
     * @param jsonString the JSON string to parse
     * @return a CampaignInfo instance resulting from parsing the JSON string, or null if parsing fails
     */
    public static CampaignInfo fromJson(String jsonString) {
        try {
            // A null or malformed string makes the constructor throw, and the Throwable catch
            // turns that into null. For well-formed JSON the result is never null, because the
            // parser returns an instance for any non-null object, even when it stops halfway.
            JSONObject jsonObject = new JSONObject(jsonString);
            return parseJsonObjectWithScene(jsonObject, "");
        } catch (Throwable throwable) {

        }

        return null;
    }

    /**
     * Parses a JSONObject into a CampaignInfo instance.
     *
     * @param jsonObject the JSON object to parse
     * @return a CampaignInfo instance resulting from parsing the JSON object
     */
    private static CampaignInfo fromJsonObject(JSONObject jsonObject) {
        return parseJsonObjectWithScene(jsonObject, "");
    }

    /**
     * Parses the given JSONObject and scene information into a CampaignInfo instance.
     *
     * @param jsonObject the JSON object to parse
     * @param sceneInfo  the scene information for parsing
     * @return a CampaignInfo instance resulting from parsing the JSON object, or null if the object is null
     */
    private static CampaignInfo parseJsonObjectWithScene(JSONObject jsonObject, String sceneInfo) {
        // Stays null only when jsonObject is null. Once the instance exists it is returned even if
        // a later step throws, so callers can get an object holding only the fields set before the
        // failure.
        Object campaignInfo = null;

        if (jsonObject != null) {
            try {
                campaignInfo = new CampaignInfo();

                // The extra params arrive as a JSON string, not a nested object. Each key is
                // copied with optString, so numbers and nested objects are stored as text; for
                // example {"a":1} gives a -> "1". A malformed string throws here, and no later
                // field is read.
                String extraParams = jsonObject.optString(keyExtraParams);
                if (!TextUtils.isEmpty(extraParams)) {
                    JSONObject extraJsonObject = new JSONObject(extraParams);
                    Iterator<String> keys = extraJsonObject.keys();
                    HashMap<String, String> extraParamsMap = new HashMap<String, String>();
                    while (keys != null && keys.hasNext()) {
                        String key = keys.next();
                        extraParamsMap.put(key, extraJsonObject.optString(key));
                    }
                    ((CampaignInfo) campaignInfo).extraParams = extraParamsMap;
                }

                Object info = campaignInfo;
                // Both template entries start as empty strings and exist only for a non-empty
                // scene.
                if (!TextUtils.isEmpty(sceneInfo)) {
                    HashMap<String, String> templateParams = new HashMap<String, String>();
                    templateParams.put(keyUserAgent, "");
                    templateParams.put(keyTemplateParams, "");
                    ((CampaignInfo) info).templateParams = templateParams;
                }

                JSONObject trackingJsonObject = jsonObject.optJSONObject(keyTrackingObject);
                // These values are read once and copied onto every parsed item below. defaultFlag
                // is 1 and fallbackFlag is 0 when absent, and the tracking object is passed on as
                // its JSON text, or as an empty string when missing.
                int defaultFlag = jsonObject.optInt(keyDefaultFlag, 1);
                String sourceTag = jsonObject.optString(keySourceTag, "");
                int fallbackFlag = jsonObject.optInt(keyFallbackFlag, 0);
                String trackingJson = trackingJsonObject != null ? trackingJsonObject.toString() : "";
                new JSONArray();
                ArrayList<String> namesList = null;
                // namesList stays null for a missing or empty array, and the same list instance is
                // set on every item.
                JSONArray gsonStringList = jsonObject.optJSONArray(keyStringList);
                if (gsonStringList != null && gsonStringList.length() > 0) {
                    namesList = new ArrayList<String>(gsonStringList.length());

                    for (int nameIndex = 0; nameIndex < gsonStringList.length(); ++nameIndex) {
                        String name = gsonStringList.getString(nameIndex);
                        namesList.add(name);
                    }
                }

                JSONObject configJsonObject = jsonObject.optJSONObject(keyConfigObject);
                // The config object is handed over before any campaign field is read, including
                // when it is absent and therefore null.
                ConfigManager.getInstance().update(configJsonObject);
                ((CampaignInfo) info).title = jsonObject.optString(keyTitle);
                ((CampaignInfo) info).campaignId = jsonObject.optString(keyCampaignId);
                ((CampaignInfo) info).format = jsonObject.optInt(keyFormat);
                ((CampaignInfo) info).landingUrl = jsonObject.optString(keyBidToken);
                ((CampaignInfo) info).packageName = jsonObject.optString(keyPackageName);
                ((CampaignInfo) info).previewUrl = jsonObject.optString(keyPreviewUrl);
                ((CampaignInfo) info).adSourceType = jsonObject.optInt(keyAdSourceType);
                ((CampaignInfo) info).cacheMode = jsonObject.optInt(keyCacheMode);
                ((CampaignInfo) info).adSource = jsonObject.optString(keyAdSource);
                ((CampaignInfo) info).sortOrder = jsonObject.optInt(keySortOrder);
                ((CampaignInfo) info).templateUrl = jsonObject.optString(keyTemplateUrl);
                ((CampaignInfo) info).viewType = jsonObject.optInt(keyViewType);
                ((CampaignInfo) info).videoUrl = jsonObject.optString(keyVideoUrl);
                ((CampaignInfo) info).endCardUrl = jsonObject.optString(keyEndCardUrl);
                ((CampaignInfo) info).unitCount = jsonObject.optInt(keyUnitCount);
                ((CampaignInfo) info).templateType = jsonObject.optInt(keyTemplateType);
                ((CampaignInfo) info).userAgent = jsonObject.optString(keyUserAgent);

                // The unit array takes priority: when it has entries, items are grouped into
                // offers and the flat campaign array is ignored. Otherwise a non-empty campaign
                // array fills units, and when both are missing or empty neither list is set.
                JSONArray campaignArray = jsonObject.optJSONArray(keyCampaignArray);
                JSONArray unitArray = jsonObject.optJSONArray(keyUnitArray);
                int campaignIndex;

                ArrayList<AdCampaign> itemList;
                if (unitArray != null && unitArray.length() > 0) {
                    ArrayList<Offer> offerList = new ArrayList<Offer>();

                    int unitIndex;
                    for (campaignIndex = 0; campaignIndex < unitArray.length(); ++campaignIndex) {
                        // optJSONObject gives null for a non-object entry, and getJSONArray then
                        // throws, as it also does when the key is missing. The catch below ends
                        // the parse, and offers stays unset because it is assigned only after the
                        // loop.
                        JSONObject campaignEntry = unitArray.optJSONObject(campaignIndex);
                        JSONArray campaignList = campaignEntry.getJSONArray(keyCampaignArray);
                        itemList = new ArrayList<AdCampaign>();

                        for (unitIndex = 0; unitIndex < campaignList.length(); ++unitIndex) {
                            // Each item is built from its own JSON plus the top-level preview URL,
                            // package name and click URL, and receives this CampaignInfo and the
                            // scene string.
                            AdCampaign campaignItem = AdCampaign.fromJsonObject(campaignList.optJSONObject(unitIndex), jsonObject.optString(keyPreviewUrl), jsonObject.optString(keyPackageName), jsonObject.optString(keyClickUrl), false, ((CampaignInfo) info), sceneInfo);
                            // A failed item is dropped and recorded only through errorMessage, so
                            // an offer can hold fewer items than its campaign array, or none at
                            // all.
                            if (campaignItem != null) {
                                // Grouped items also receive the template URL, view type, sort
                                // order, ad source, format and two top-level texts; the flat
                                // branch below does not set these.
                                campaignItem.setTemplateUrl(((CampaignInfo) info).templateUrl);
                                campaignItem.setViewType(((CampaignInfo) info).viewType);
                                campaignItem.setSortOrder(((CampaignInfo) info).sortOrder);
                                campaignItem.setAdSource(((CampaignInfo) info).adSource);
                                campaignItem.setFormat(jsonObject.optInt(keyFormat));
                                campaignItem.setPrimaryText(jsonObject.optString(StringDecoder.decodeString("")));
                                campaignItem.setSecondaryText(jsonObject.optString(StringDecoder.decodeString("")));
                                // The getters normalise their values here, so items always see a
                                // unit count of at least 1 and a template type of only 0 or 1.
                                campaignItem.setUnitCount(((CampaignInfo) info).getUnitCount());
                                campaignItem.setTemplateType(((CampaignInfo) info).getTemplateType());
                                campaignItem.setUserAgent(((CampaignInfo) info).userAgent);
                                campaignItem.setFallbackFlag(fallbackFlag);
                                campaignItem.setSourceTag(sourceTag);
                                campaignItem.setDefaultFlag(defaultFlag);
                                campaignItem.setStringList(namesList);
                                campaignItem.setTrackingJson(trackingJson);
                                itemList.add(campaignItem);
                            } else {
                                ((CampaignInfo) info).errorMessage = StringDecoder.decodeString("");
                            }
                        }

                        // Every offer repeats the top-level campaign id and title; only the ad
                        // source type comes from its own unit entry.
                        Offer offer = new Offer();
                        offer.setCampaignId(jsonObject.optString(keyCampaignId));
                        offer.setTitle(jsonObject.optString(keyTitle));
                        offer.setCampaigns(itemList);
                        offer.setAdSourceType(campaignEntry.optInt(keyAdSourceType));
                        offerList.add(offer);
                    }

                    ((CampaignInfo) info).offers = offerList;
                } else if (campaignArray != null && campaignArray.length() > 0) {
                    itemList = new ArrayList<AdCampaign>();

                    for (campaignIndex = 0; campaignIndex < campaignArray.length(); ++campaignIndex) {
                        // Items are parsed the same way as in the grouped branch, but only the
                        // flags, names, tracking text, unit count, template type and user agent
                        // are copied onto them.
                        AdCampaign campaign = AdCampaign.fromJsonObject(campaignArray.optJSONObject(campaignIndex), jsonObject.optString(keyPreviewUrl), jsonObject.optString(keyPackageName), jsonObject.optString(keyClickUrl), false, ((CampaignInfo) info), sceneInfo);
                        if (campaign != null) {
                            campaign.setFallbackFlag(fallbackFlag);
                            campaign.setSourceTag(sourceTag);
                            campaign.setDefaultFlag(defaultFlag);
                            campaign.setStringList(namesList);
                            campaign.setTrackingJson(trackingJson);
                            campaign.setUnitCount(((CampaignInfo) info).getUnitCount());
                            campaign.setTemplateType(((CampaignInfo) info).getTemplateType());
                            campaign.setUserAgent(((CampaignInfo) info).userAgent);
                            itemList.add(campaign);
                        } else {
                            ((CampaignInfo) info).errorMessage = StringDecoder.decodeString("");
                        }
                    }

                    ((CampaignInfo) info).units = itemList;
                }
            } catch (Exception exception) {
            }
        }

        return (CampaignInfo) campaignInfo;
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private String getErrorMessage() {
        return errorMessage;
    }

    private String getUnitId() {
        return unitId;
    }

    private void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    private String getPlacementId() {
        return placementId;
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    private String getAppId() {
        return appId;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private String getAppKey() {
        return appKey;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private String getAdSource() {
        return adSource;
    }

    private int getSortOrder() {
        return sortOrder;
    }

    private String getTemplateUrl() {
        return templateUrl;
    }

    private int getViewType() {
        return viewType;
    }

    private String getVideoUrl() {
        return videoUrl;
    }

    private String getEndCardUrl() {
        return endCardUrl;
    }

    private String getUserAgent() {
        return userAgent;
    }

    /**
     * A missing field reads as 0, so any value of 1 or less is reported as 1; for example 0 gives
     * 1 and 4 gives 4.
     */
    private int getUnitCount() {
        return unitCount > 1 ? unitCount : 1;
    }

    private void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    private void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    private void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    private void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    private void setFormat(int format) {
        this.format = format;
    }

    private void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    private void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    private void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    private void setUserAgent(String userAgent) {

        this.userAgent = userAgent;
    }

    private String getClickUrl() {
        return clickUrl;
    }

    private void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private String getImpressionUrl() {
        return impressionUrl;
    }

    private void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    private String getDownloadUrl() {
        return downloadUrl;
    }

    private void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private int getCacheMode() {
        return cacheMode;
    }

    /**
     * Only 1 is kept and every other value maps to 0; for example 2 gives 0.
     */
    private int getTemplateType() {
        return templateType == 1 ? templateType : 0;
    }

    private void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    private List<Offer> getOffers() {
        return offers;
    }

    private String getCampaignId() {
        return campaignId;
    }

    private void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    private void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private String getPackageName() {
        return packageName;
    }

    private String getPreviewUrl() {
        return previewUrl;
    }

    private String getLandingUrl() {
        return landingUrl;
    }

    private void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Returns the field itself, which is null when the JSON had no usable extra params.
     */
    public final HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    private void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    private void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    private ArrayList<AdCampaign> getUnits() {
        return units;
    }

    private void setUnits(ArrayList<AdCampaign> units) {
        this.units = units;
    }

    private int getAdSourceType() {
        return adSourceType;
    }

    /**
     * Null unless a non-empty scene string was given to the parser.
     */
    public final HashMap<String, String> getTemplateParams() {
        return templateParams;
    }

    public final String getTitle() {
        return title;
    }

    private void setTemplateParams(HashMap<String, String> templateParams) {
        this.templateParams = templateParams;
    }

    public final int getFormat() {
        return format;
    }

    /**
     * Builds the device and SDK parameter string once and caches it.
     */
    public final String getCDataParam() {
        // Once built, the string is served from the buffer and no device value is read again.
        if (cDataBuffer != null && cDataBuffer.length() > 0) {
            return cDataBuffer.toString();
        } else {
            try {
                // Any Throwable while reading device values stops the build. Appends already made
                // stay in the buffer, so a partly built string is returned and is served from the
                // cache on later calls. If nothing was appended yet, the next call tries again.
                String language = DeviceInfo.getLanguage();
                String mnc = DeviceInfo.getMnc(SdkManager.getInstance().getContext());
                String mcc = DeviceInfo.getMcc(SdkManager.getInstance().getContext());
                SdkManager.getInstance().getContext();
                String sdkInt = String.valueOf(DeviceUtils.getSdkInt());
                String screenSize = DeviceUtils.getScreenWidth(SdkManager.getInstance().getContext())
                        + StringDecoder.decodeString("")
                        + DeviceUtils.getScreenHeight(SdkManager.getInstance().getContext());
                // Values are appended in a fixed order between decoded separators, starting with
                // the numeric format field, while mcc and mnc are written back to back.
                // nullToEmpty keeps a null value from being written as the text null.
                cDataBuffer = cDataBuffer.append(format)
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(StringDecoder.decodeString("")))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(Build.VERSION.RELEASE))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(SdkConfig.SDK_VERSION))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(DeviceInfo.getModel()))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(screenSize))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(DeviceUtils.getOrientation(AppContextManager.getInstance().getContext())))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(DeviceInfo.getAppVersionName(AppContextManager.getInstance().getContext())))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(sdkInt))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(mcc))
                        .append(nullToEmpty(mnc))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(StringDecoder.decodeString("")))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(StringDecoder.decodeString("")))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(DeviceInfo.getNetworkType(SdkManager.getInstance().getContext())))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(language))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(""))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(DeviceInfo.getManufacturer()))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(""))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(""))
                        .append(StringDecoder.decodeString(""))
                        .append(nullToEmpty(SdkManager.getInstance().getChannel() + StringDecoder.decodeString("") + SdkManager.getInstance().getSubChannel()))
                        .append(StringDecoder.decodeString(""));
                // When a handler is registered, its result is returned in place of the raw buffer,
                // but only on the call that builds it; later calls return the cached buffer
                // without going through the handler.
                IExHandler handler = SdkManager.getInstance().getExHandler();
                if (handler != null) {
                    return handler.fillCDataParam(cDataBuffer.toString());
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
            }

            String cData = cDataBuffer.toString();
            cData.replaceAll(StringDecoder.decodeString(""), "");
            cData.replaceAll(StringDecoder.decodeString(""), "");
            return cData;
        }
    }

    /**
     * StringBuffer.append(Object) writes "null" for a null reference, so null is replaced by an
     * empty string; any other value passes through unchanged.
     */
    private static Object nullToEmpty(Object object) {
        return object == null ? "" : object;
    }

    /**
     * Reads a query parameter of the preview URL and caches it.
     */
    public final String getPreviewParam() {
        try {
            // A cached non-empty value is returned at once; a null or empty cache is worked out
            // again on every call.
            if (!TextUtils.isEmpty(previewParam)) {
                return previewParam;
            }

            // With no preview URL the method returns an empty string and caches nothing.
            if (!TextUtils.isEmpty(previewUrl)) {
                Uri previewUri = Uri.parse(previewUrl);
                if (previewUri != null) {
                    // getQueryParameter gives null when the parameter is absent, and that null is
                    // then returned. For a non-hierarchical URI it throws
                    // UnsupportedOperationException, which the catch turns into an empty string.
                    previewParam = previewUri.getQueryParameter(StringDecoder.decodeString(""));
                }

                return previewParam;
            }
        } catch (Exception exception) {
        }

        return "";
    }
}
