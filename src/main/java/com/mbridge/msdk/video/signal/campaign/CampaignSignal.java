/*
 * Builds the JSON a web template reads for an ad unit, and turns the template's callbacks into SDK
 * actions. getReportJson assembles and caches a full payload from the unit id, rule and tag
 * settings, device info, the campaign list, unit settings, cached config and cache config.
 * getJsonByType returns smaller single-topic objects for types 1 to 6 and a single-campaign
 * payload for any other type. click works out which campaign was tapped, merges the template's
 * click data into it and passes it to a lazily created ClickController; handleSignal type 2 stores
 * a web report record in the database. Setters must run before the first getReportJson, because
 * later calls only put the current device state into the cached string until clearCache empties
 * it.
 */
package com.mbridge.msdk.video.signal.campaign;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.click.ClickController;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.WebReportData;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceInfoHelper;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;
import com.mbridge.msdk.scheme.applet.AppletModelManager;
import com.mbridge.msdk.scheme.applet.AppletsModel;
import com.mbridge.msdk.video.module.tracking.NativeVideoTracker;
import com.mbridge.msdk.videocommon.config2.CacheConfig;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;
import com.mbridge.msdk.videocommon.config2.UnitSettings;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CampaignSignal extends BaseCampaignSignal {
    /**
     * Current campaign; click may replace it with an entry of campaigns, picked by an index in the
     * click data or by falling back to the first entry.
     */
    private CampaignEx campaign;
    /**
     * When non-empty, buildPayloadJson lists every entry here instead of the single campaign.
     */
    private List<CampaignEx> campaigns;
    /**
     * Used for finishing, for scaling click coordinates and as the source of the application
     * context in handleSignal.
     */
    private Activity activity;
    /**
     * Set only through setTemplateUrl, which ignores empty input, so it stays null until a
     * non-empty URL arrives.
     */
    private String templateUrl;
    /**
     * Stored by setShowType and returned by getShowType; nothing else in this class reads it.
     */
    private int showType;
    /**
     * Rule id and tag both start as empty strings and go into the payload's nested extra object.
     */
    private String ruleId = "";
    private String appTag = "";
    private boolean autoClose = false;
    /**
     * Chooses between the two decoded orientation values at the end of buildPayloadJson.
     */
    private boolean landscape = false;
    /**
     * Full payload kept after the first getReportJson; clearCache sets it to empty so the next
     * call rebuilds it.
     */
    private String cachedJson;

    /**
     * Leaves campaigns null, so the payload holds only this one campaign.
     */
    public CampaignSignal(Activity activity, CampaignEx campaignEx) {
        this.activity = activity;
        this.campaign = campaignEx;
    }

    /**
     * The list, when non-empty, takes precedence over the single campaign in buildPayloadJson.
     */
    public CampaignSignal(Activity activity, CampaignEx campaignEx, List<CampaignEx> list) {
        this.activity = activity;
        this.campaign = campaignEx;
        this.campaigns = list;
    }

    /**
     * Fills one object step by step inside a single try, so a Throwable from any step stops
     * filling and the keys put so far are still returned as a string.
     */
    private String buildPayloadJson() {
        JSONObject payload = new JSONObject();
        DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(DeviceInfoManager.getInstance().getAppContext());
        try {
            payload.put(StringDecoder.decodeString(""), this.unitId);

            // Nested extra object carrying rule id, app tag, the auto-close flag and the SDK state
            // inherited from the base class.
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decodeString(""), this.ruleId);
            extra.put(StringDecoder.decodeString(""), this.appTag);
            extra.put(StringDecoder.decodeString(""), this.autoClose);
            // A decoded constant goes on the top-level payload here, between puts into extra.
            String decodedValue = StringDecoder.decodeString("");
            payload.put(StringDecoder.decodeString(""), decodedValue);
            extra.put(StringDecoder.decodeString(""), this.sdkState);
            payload.put(StringDecoder.decodeString(""), extra);

            payload.put(StringDecoder.decodeString(""), deviceInfoHelper.getDeviceInfo());

            JSONArray campaignArray = new JSONArray();
            // Each listed campaign is serialized with its ready flag and the spare-offer result
            // computed by isSpareOffer; without a list only the single campaign is serialized.
            if (this.campaigns != null && this.campaigns.size() > 0) {
                for (CampaignEx campaignEx : this.campaigns) {
                    campaignArray.put(CampaignEx.campaignToJsonObject(campaignEx, campaignEx.isReady(), isSpareOffer(campaignEx)));
                }
            } else {
                campaignArray.put(CampaignEx.campaignToJsonObject(this.campaign));
            }
            payload.put(StringDecoder.decodeString(""), campaignArray);

            JSONObject videoState = buildVideoStateJson();
            payload.put(StringDecoder.decodeString(""), videoState);

            // Cached config keyed by advertising id; when present it is parsed, enriched with
            // stored preference values, given the per-unit entry as a nested object, and attached.
            String advertisingId = DeviceInfoManager.getInstance().getAdvertisingId();
            String rawValue = CacheManager.getInstance().getRawValue(advertisingId);
            if (!TextUtils.isEmpty(rawValue)) {
                JSONObject configJson = new JSONObject(rawValue);
                fillStoredInfo(configJson);
                String rawEntry = CacheManager.getInstance().getRawEntry(this.unitId);
                if (!TextUtils.isEmpty(rawEntry)) {
                    JSONObject entryJson = new JSONObject(rawEntry);
                    configJson.put(StringDecoder.decodeString(""), entryJson);
                }
                payload.put(StringDecoder.decodeString(""), configJson);
            }

            // Cache config JSON, or an empty object when CacheConfigManager has none.
            payload.put(StringDecoder.decodeString(""), buildAdConfigJson());

            // The unit id is written a second time under another key, but only when non-empty.
            if (!TextUtils.isEmpty(this.unitId)) {
                payload.put(StringDecoder.decodeString(""), this.unitId);
            }

            // The first decoded value stands for landscape; when landscape is false it is replaced
            // by the second.
            String orientation = StringDecoder.decodeString("");
            if (!this.landscape) {
                orientation = StringDecoder.decodeString("");
            }
            payload.put(StringDecoder.decodeString(""), orientation);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * Created once with the unit id current at the first call; later changes to the unit id do not
     * rebuild it.
     */
    private ClickController getClickHandler() {
        if (this.clickController == null) {
            this.clickController = new ClickController(DeviceInfoManager.getInstance().getAppContext(), this.unitId);
        }
        return this.clickController;
    }

    /**
     * Reduced payload for the default type of getJsonByType: always the single campaign even when
     * a list is set, with no rule, tag or orientation fields.
     */
    private JSONObject buildCampaignsJson() {
        JSONObject result = new JSONObject();
        DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(DeviceInfoManager.getInstance().getAppContext());
        try {
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decodeString(""), this.sdkState);
            result.put(StringDecoder.decodeString(""), extra);

            result.put(StringDecoder.decodeString(""), deviceInfoHelper.getDeviceInfo());

            JSONArray campaignArray = new JSONArray();
            campaignArray.put(CampaignEx.campaignToJsonObject(this.campaign));
            result.put(StringDecoder.decodeString(""), campaignArray);

            JSONObject videoState = buildVideoStateJson();
            result.put(StringDecoder.decodeString(""), videoState);

            String advertisingId = DeviceInfoManager.getInstance().getAdvertisingId();
            String rawValue = CacheManager.getInstance().getRawValue(advertisingId);
            if (!TextUtils.isEmpty(rawValue)) {
                JSONObject configJson = new JSONObject(rawValue);
                fillStoredInfo(configJson);
                String rawEntry = CacheManager.getInstance().getRawEntry(this.unitId);
                if (!TextUtils.isEmpty(rawEntry)) {
                    // Unlike buildPayloadJson, the per-unit entry is stored as a raw string and
                    // the whole config as a string, not as nested objects.
                    configJson.put(StringDecoder.decodeString(""), rawEntry);
                }
                result.put(StringDecoder.decodeString(""), configJson.toString());
            }

            result.put(StringDecoder.decodeString(""), buildAdConfigJson());
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an object holding one decoded key with one decoded constant value.
     */
    private JSONObject buildEmptyJson() {
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds the unit id only when it is non-empty; otherwise an empty object is returned.
     */
    private JSONObject buildIdJson() {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.unitId)) {
                result.put(StringDecoder.decodeString(""), this.unitId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A JSONException from parsing the cached config is printed, any other Throwable is dropped
     * silently, and either way the object built so far, usually empty, is returned.
     */
    private JSONObject buildCacheJson() {
        JSONObject result = new JSONObject();
        try {
            String advertisingId = DeviceInfoManager.getInstance().getAdvertisingId();
            String rawValue = CacheManager.getInstance().getRawValue(advertisingId);
            if (!TextUtils.isEmpty(rawValue)) {
                JSONObject configJson = new JSONObject(rawValue);
                result.put(StringDecoder.decodeString(""), configJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable error) {
        }
        return result;
    }

    /**
     * Wraps the unit settings JSON under a key; empty object when no unit settings are set.
     */
    private JSONObject buildVideoInfoJson() {
        JSONObject result = new JSONObject();
        try {
            if (this.unitSettings != null) {
                result.put(StringDecoder.decodeString(""), this.unitSettings.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject buildDeviceJson() {
        JSONObject result = new JSONObject();
        try {
            DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(DeviceInfoManager.getInstance().getAppContext());
            result.put(StringDecoder.decodeString(""), deviceInfoHelper.getDeviceInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * SDK state and rule id, nested one level under a single key.
     */
    private JSONObject buildUnitJson() {
        JSONObject result = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decodeString(""), this.sdkState);
            extra.put(StringDecoder.decodeString(""), this.ruleId);
            result.put(StringDecoder.decodeString(""), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike buildVideoInfoJson, returns the unit settings JSON itself without wrapping it, or a
     * new empty object.
     */
    private JSONObject buildVideoStateJson() {
        JSONObject result = new JSONObject();
        return this.unitSettings != null ? this.unitSettings.toJson() : result;
    }

    private JSONObject buildAdConfigJson() {
        JSONObject result = new JSONObject();
        CacheConfig cacheConfig = CacheConfigManager.getInstance().getCacheConfig();
        return cacheConfig != null ? cacheConfig.toJson() : result;
    }

    /**
     * Affects only a payload built later; a payload already cached keeps the old value until
     * clearCache.
     */
    public final void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    /**
     * n 1 handles a click, n 3 decides on a click callback and then re-enters with 1, and any
     * other n only runs the base implementation.
     */
    @Override
    public final void click(int n, String jsonStr) {
        super.click(n, jsonStr);
        // For dynamic template code 5 with a non-empty list, the click data may carry an index
        // that picks which listed campaign was clicked.
        if (this.campaign != null && this.campaign.getDynamicTempCode() == 5 && this.campaign != null && this.campaigns != null && this.campaigns.size() != 0) {
            try {
                JSONObject clickJson = new JSONObject(jsonStr);
                if (clickJson.has(StringDecoder.decodeString(""))) {
                    this.campaign = this.campaigns.get(clickJson.getInt(StringDecoder.decodeString("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            switch (n) {
                case 1:
                    // Falls back to the first listed campaign when none is set; with no campaign
                    // at all the click is dropped.
                    if (this.campaign == null && this.campaigns != null && this.campaigns.size() > 0) {
                        this.campaign = this.campaigns.get(0);
                    }

                    if (this.campaign == null) {
                        return;
                    }

                    // Produces a copy of the campaign carrying the click data, or the campaign
                    // itself when the data is empty or cannot be merged.
                    CampaignEx resolvedCampaign = resolveClickCampaign(jsonStr, this.campaign);

                    // Marks the campaign's applet model as user-clicked and stores it back so
                    // later lookups see the flag.
                    if (resolvedCampaign != null) {
                        AppletsModel appletsModel = AppletModelManager.getInstance().get(resolvedCampaign);
                        if (appletsModel != null) {
                            appletsModel.setUserClick(true);
                            AppletModelManager.getInstance().replace(appletsModel, resolvedCampaign);
                        }
                    }

                    // Reads the click-type query parameter from the notice URL; a missing or
                    // unparsable value leaves 0. For example a value of 2 makes the click direct,
                    // while 1 or "abc" does not.
                    String noticeUrl = resolvedCampaign.getNoticeUrl();
                    int parseInt = 0;
                    try {
                        Uri parse = Uri.parse(noticeUrl);
                        String queryParameter = parse.getQueryParameter(CampaignConstants.QUERY_CLICK_TYPE);
                        if (!TextUtils.isEmpty(queryParameter)) {
                            parseInt = Integer.parseInt(queryParameter);
                        }
                    } catch (Throwable parseError) {
                        LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), parseError);
                    }
                    this.listener.setDirectClick(parseInt == 2);
                    // The listener is attached before every handleClick so the controller reports
                    // to the current listener.
                    getClickHandler().setListener(this.listener);
                    getClickHandler().handleClick(resolvedCampaign);
                    NativeVideoTracker.reportClick(DeviceInfoManager.getInstance().getAppContext(), resolvedCampaign);
                    break;
                case 3:
                    // Starts at the sentinel -2. A campaign value above -2 wins; otherwise the
                    // unit settings' ad count is used, or 1 without settings. Example: campaign
                    // value -2 and settings count -1 gives -1, so a ClickCallback is installed;
                    // campaign value 0 gives 0 and installs none.
                    int adCount = -2;
                    if (this.campaign != null && this.campaign.getCbd() > -2) {
                        adCount = this.campaign.getCbd();
                    } else {
                        UnitSettings settings = this.unitSettings;
                        if (settings != null) {
                            adCount = settings.getAdCount();
                        } else {
                            adCount = 1;
                        }
                    }
                    if (adCount == -1) {
                        setClickCallback(new BaseCampaignSignal.ClickCallback(this, this.listener));
                    }
                    // Re-enters click with type 1, so the base click runs a second time, now with
                    // type 1.
                    click(1, jsonStr);
                    break;
            }
        } catch (Throwable error) {
            // Any failure during click handling is logged and not rethrown to the template.
            LogUtils.error(StringDecoder.decodeString(""), error.getMessage(), error);
        }
    }

    public final void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releases the listener on pause, after the base pause handling.
        if (this.listener != null) {
            this.listener.onRelease();
        }
    }

    /**
     * Each call builds a new object, so these results never come from cachedJson.
     */
    @Override
    public final String getJsonByType(int type) {
        switch (type) {
            case 1:
                return buildEmptyJson().toString();
            case 2:
                return buildIdJson().toString();
            case 3:
                return buildCacheJson().toString();
            case 4:
                return buildVideoInfoJson().toString();
            case 5:
                return buildDeviceJson().toString();
            case 6:
                return buildUnitJson().toString();
            default:
                return buildCampaignsJson().toString();
        }
    }

    /**
     * After the base handling, forwards the error to the listener; failures from the listener are
     * logged rather than thrown.
     */
    @Override
    public final void handlerH5Exception(int code, String message) {
        super.handlerH5Exception(code, message);
        try {
            this.listener.onH5Error(code, message);
        } catch (Throwable error) {
            LogUtils.error(StringDecoder.decodeString(""), error.getMessage(), error);
        }
    }

    public final void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Heartbeat interval is converted from seconds to milliseconds (30 becomes 30000); both
     * intervals stay 0 when config is missing. A null campaign or any Exception gives false.
     */
    private boolean isSpareOffer(CampaignEx campaignEx) {
        try {
            String advertisingId = DeviceInfoManager.getInstance().getAdvertisingId();
            long retryIntervalMillis = 0;
            long heartbeatMillis = 0;
            if (!TextUtils.isEmpty(advertisingId)) {
                AppConfig appConfig = CacheManager.getInstance().loadConfig(advertisingId);
                if (appConfig != null) {
                    heartbeatMillis = appConfig.getHeartbeatInterval() * 1000L;
                }
            }
            CacheConfig cacheConfig = CacheConfigManager.getInstance().getCacheConfig();
            if (cacheConfig != null) {
                retryIntervalMillis = cacheConfig.getRetryIntervalMillis();
            }
            return campaignEx != null && campaignEx.isSpareOffer(retryIntervalMillis, heartbeatMillis);
        } catch (Exception e) {
            return false;
        }
    }

    public final void setCampaign(CampaignEx campaignEx) {
        this.campaign = campaignEx;
    }

    /**
     * Read only when a payload is built, like the other setters here.
     */
    public final void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Returns null until setTemplateUrl has received a non-empty URL.
     */
    @Override
    public final String getTemplateUrl() {
        LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        return this.templateUrl;
    }

    @Override
    public final void setTemplateUrl(String templateUrl) {
        // Null or empty input keeps the earlier URL.
        if (!TextUtils.isEmpty(templateUrl)) {
            this.templateUrl = templateUrl;
        }
    }

    /**
     * Calls the listener's onInit and sets the inherited request flag on every call. The first
     * call, or the first after clearCache, builds the payload; later calls only replace the value
     * under a decoded key with the current device state.
     */
    @Override
    public final String getReportJson() {
        this.listener.onInit();
        jsonRequested = true;
        if (TextUtils.isEmpty(this.cachedJson)) {
            this.cachedJson = buildPayloadJson();
        } else {
            this.cachedJson = AdUtils.replaceValue(this.cachedJson, StringDecoder.decodeString(""),
                    "" + DeviceUtils.getDeviceState());
        }
        return this.cachedJson;
    }

    /**
     * Takes effect in the next payload built; a cached payload still lists the old campaigns.
     */
    public final void setCampaigns(List<CampaignEx> list) {
        this.campaigns = list;
    }

    @Override
    public final void finishActivity() {
        // Runs the base finish first, then closes the activity if one is set; errors are logged.
        super.finishActivity();
        try {
            if (this.activity != null) {
                this.activity.finish();
            }
        } catch (Throwable error) {
            LogUtils.error(StringDecoder.decodeString(""), error.getMessage(), error);
        }
    }

    /**
     * Reads four preference values whose keys are a decoded prefix followed by the unit id, each
     * defaulting to an empty string, and adds only the non-empty ones to the target.
     */
    private void fillStoredInfo(JSONObject target) {
        try {
            Context appContext = DeviceInfoManager.getInstance().getAppContext();
            String firstValue = SharedPreferencesUtils.get(appContext, StringDecoder.decodeString("") + this.unitId, "").toString();
            String secondValue = SharedPreferencesUtils.get(appContext, StringDecoder.decodeString("") + this.unitId, "").toString();
            String thirdValue = SharedPreferencesUtils.get(appContext, StringDecoder.decodeString("") + this.unitId, "").toString();
            String fourthValue = SharedPreferencesUtils.get(appContext, StringDecoder.decodeString("") + this.unitId, "").toString();
            if (!TextUtils.isEmpty(firstValue)) {
                target.put(StringDecoder.decodeString(""), firstValue);
            }
            if (!TextUtils.isEmpty(secondValue)) {
                target.put(StringDecoder.decodeString(""), secondValue);
            }
            if (!TextUtils.isEmpty(thirdValue)) {
                target.put(StringDecoder.decodeString(""), thirdValue);
            }
            if (!TextUtils.isEmpty(fourthValue)) {
                target.put(StringDecoder.decodeString(""), fourthValue);
            }
            // The fourth value is written by two puts, under the two decoded keys.
            if (!TextUtils.isEmpty(fourthValue)) {
                target.put(StringDecoder.decodeString(""), fourthValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the campaign unchanged for empty data. Otherwise the data is merged into a re-parsed
     * copy by one of two paths, chosen by whether it contains a decoded marker.
     */
    private CampaignEx resolveClickCampaign(String data, CampaignEx campaignEx) {
        if (TextUtils.isEmpty(data)) {
            return campaignEx;
        }
        if (TextUtils.isEmpty(data) && campaignEx == null) {
            return null;
        }
        // Merge path: every field of the click data overrides the campaign's JSON as a string, and
        // a decoded key missing from the data is first set to an empty string.
        if (data.contains(StringDecoder.decodeString(""))) {
            // Merge every field of the click data into the campaign's JSON and parse it again
            JSONObject campaignJson;
            JSONObject clickJson;
            try {
                campaignJson = CampaignEx.campaignToJsonObject(campaignEx);
                clickJson = new JSONObject(data);
                try {
                    if (!clickJson.has(StringDecoder.decodeString(""))) {
                        campaignJson.put(StringDecoder.decodeString(""), "");
                    }
                } catch (Exception e) {
                }

                try {
                    Iterator keys = clickJson.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        campaignJson.put(key, clickJson.getString(key));
                    }

                    // A JSON failure anywhere in this path falls through to returning the original
                    // campaign.
                    CampaignEx parsedCampaign = CampaignEx.parseCampaignWithBackData(campaignJson);
                    applyUnitId(campaignJson, parsedCampaign);
                    return parsedCampaign;
                } catch (JSONException mergeError) {
                    mergeError.printStackTrace();
                }
            } catch (JSONException parseError) {
                parseError.printStackTrace();
            }
        } else {
            // Coordinate path: re-parses the campaign, falling back to the original when parsing
            // yields null.
            try {
                JSONObject campaignJson = CampaignEx.campaignToJsonObject(campaignEx);
                CampaignEx parsedCampaign = CampaignEx.parseCampaignWithBackData(campaignJson);
                if (parsedCampaign == null) {
                    parsedCampaign = campaignEx;
                }
                if (!TextUtils.isEmpty(data)) {
                    applyUnitId(campaignJson, parsedCampaign);
                    JSONObject clickInfo = new JSONObject(data).optJSONObject(CampaignConstants.KEY_CLICK_DATA);
                    // Decoded defaults are used for the coordinates when the data has no click
                    // object.
                    String x = StringDecoder.decodeString("");
                    String y = StringDecoder.decodeString("");
                    if (clickInfo != null) {
                        // Screen coordinates are scaled for the activity before being filled into
                        // the click URL; a non-numeric value throws, and the outer catch then
                        // returns the original campaign.
                        x = String.valueOf(AdUtils.scaleCoordinate(this.activity, Integer.valueOf(clickInfo.getString(CampaignConstants.KEY_CLICK_X)).intValue()));
                        y = String.valueOf(AdUtils.scaleCoordinate(this.activity, Integer.valueOf(clickInfo.getString(CampaignConstants.KEY_CLICK_Y)).intValue()));
                    }
                    parsedCampaign.setClickURL(ClickHandler.fillCoordinates(parsedCampaign.getClickURL(), x, y));

                    String noticeUrl = parsedCampaign.getNoticeUrl();
                    if (clickInfo != null) {
                        Iterator keys = clickInfo.keys();
                        // Appends each click field to the notice URL as a decoded separator, the
                        // key, another decoded separator and the value, with x and y scaled the
                        // same way as for the click URL. Example: fields x and y yield two
                        // appended pairs holding the scaled numbers.
                        StringBuilder stringBuilder = new StringBuilder();
                        while (keys.hasNext()) {
                            stringBuilder.append(StringDecoder.decodeString(""));
                            String key = (String) keys.next();
                            String value = clickInfo.optString(key);
                            if (CampaignConstants.KEY_CLICK_X.equals(key) || CampaignConstants.KEY_CLICK_Y.equals(key)) {
                                value = String.valueOf(AdUtils.scaleCoordinate(this.activity, Integer.valueOf(value).intValue()));
                            }
                            stringBuilder.append(key).append(StringDecoder.decodeString("")).append(value);
                        }
                        parsedCampaign.setNoticeUrl(noticeUrl + stringBuilder);
                    }
                }
                return parsedCampaign;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        return campaignEx;
    }

    /**
     * Copies the campaign's unit id from the JSON onto the parsed campaign only when it is
     * non-empty, so an empty value keeps the parsed one.
     */
    private void applyUnitId(JSONObject campaignJson, CampaignEx campaignEx) {
        try {
            String campaignUnitId = campaignJson.optString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(campaignUnitId)) {
                campaignEx.setCampaignUnitId(campaignUnitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 2 is handled beyond the base class: four fields are read with decoded defaults,
     * the unit id defaulting to this signal's own, and stored as a web report record.
     */
    @Override
    public final void handleSignal(int type, final String data) {
        super.handleSignal(type, data);
        if (type == 2) {
            try {
                JSONObject signalJson = new JSONObject(data);
                final String eventKey = signalJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                final String eventType = signalJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                final String eventData = signalJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                final String reportUnitId = signalJson.optString(StringDecoder.decodeString(""), this.unitId);
                // Network type is read on the calling thread, while the campaign id is read only
                // when the runnable runs, so a click that changes the campaign in between changes
                // the recorded id.
                final int networkType = DeviceUtils.getNetworkType(this.activity.getApplication());
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        WebReportData mdWebData = new WebReportData(StringDecoder.decodeString(""), eventKey, eventType, eventData, reportUnitId, CampaignSignal.this.campaign.getId(), networkType, DeviceUtils.getNetworkTypeName(CampaignSignal.this.activity.getApplication(), networkType));
                        HashUtil.getInstance(DatabaseHelper.getInstance(CampaignSignal.this.activity.getApplication())).insert(mdWebData);
                    }
                };
                // On the SDK's first run the insert goes to the main thread pool; otherwise it
                // runs synchronously on the caller's thread.
                if (SdkInitController.getInstance().isFirstRun()) {
                    ThreadPools.getMainPool().execute(runnable);
                } else {
                    runnable.run();
                }
            } catch (Throwable error) {
                LogUtils.error(StringDecoder.decodeString(""), error.getMessage(), error);
            }
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        // Replaces the activity used by finishActivity, coordinate scaling and handleSignal.
        this.activity = activity;
    }

    public final void clearCache() {
        // An empty cache makes the next getReportJson rebuild the full payload, picking up setter
        // changes made since.
        this.cachedJson = "";
    }

    public final int getShowType() {
        return this.showType;
    }
}
