/*
 * Fetches app-level and unit-level settings from the settings endpoint, caches them through
 * CacheConfigManager and reports each outcome. Each request method signs the call with an MD5 of
 * appId plus appKey, attaches a tag taken from the cached settings, and sends the request through
 * ExtraParamsRequest, which adds device parameters. On a valid reply, the handlers clear the
 * manager's pending state, optionally merge the reply into the stored JSON, stamp it with the
 * current time and save it. A reply that fails AdUtils.isValid instead restamps the stored copy.
 * The handlers report code 1 when a reply arrives and code 2 on failure.
 */
package com.mbridge.msdk.videocommon.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitController;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportRecorder;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.storage.cache.CacheStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.videocommon.config2.CacheConfig;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;
import com.mbridge.msdk.videocommon.config2.UnitSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    private static final String TAG;

    static {
        TAG = "com.mbridge.msdk.videocommon.c.a";
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Sends the result code, the current protocol type, the message and a settings URL to a new
     * ReportRecorder. The URL is the TCP setting URL when useTcp is set, otherwise the plain one.
     * Any throwable is logged and swallowed, so reporting cannot break the response handlers that
     * call it.
     */
    public static void report(ConfigLoader loader, int result, String message) {
        try {
            ReportRecorder reportRecorder = new ReportRecorder(DeviceInfoManager.getInstance().getAppContext());
            String settingUrl = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrlOne : DomainConfig.getInstance().settingUrlOne;
            reportRecorder.report(result, DomainConfig.getInstance().protocolType, message, settingUrl);
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
    }

    /**
     * Builds the app id, signature and tag parameters, then sends them to settingUrlThree. The tag
     * falls back to an empty string when no settings exist or they carry no tag.
     */
    public final void requestSetting(final Context context, final String appId, String appKey) {
        RequestParams requestParams = new RequestParams();
        requestParams.put(StringDecoder.decodeString(""), appId);
        // The signature input is the plain concatenation appId + appKey; a null appKey becomes the
        // text "null" in it.
        String sign = SameMD5.getMD5(appId + appKey);
        String signKey = StringDecoder.decodeString("");
        requestParams.put(signKey, sign);
        String tagKey = StringDecoder.decodeString("");
        String tagValue = "";
        try {
            CacheConfigManager.getInstance();
            CacheConfig cacheConfig;
            // Load the stored config when none is held in memory yet.
            if (CacheConfigManager.cacheConfig == null) {
                // The stored key here uses DeviceInfoManager's app id, while the success handler
                // below reads and writes with the appId argument.
                String stored = CacheStore.getInstance().getValue(StringDecoder.decodeString("") + DeviceInfoManager.getInstance().getAppId());
                if (!TextUtils.isEmpty(stored)) {
                    cacheConfig = CacheConfig.parse(stored);
                } else {
                    cacheConfig = CacheConfigManager.cacheConfig;
                }
            } else {
                cacheConfig = CacheConfigManager.cacheConfig;
            }
            // Without settings, the tag is sent empty. If anything above throws, the error is only
            // logged and the request still goes out, possibly without a tag parameter.
            if (cacheConfig == null) {
                requestParams.put(tagKey, "");
            } else {
                String tag = cacheConfig.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    tagValue = tag;
                }
                requestParams.put(tagKey, tagValue);
            }
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
        JsonResponseHandler responseHandler = new JsonResponseHandler() {
            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    // Only a valid reply clears the requested flag here; an invalid reply goes to
                    // the restamp branch and leaves the flag as it was.
                    if (AdUtils.isValid(response)) {
                        CacheConfigManager.getInstance().setRequested(false);
                        String mergeKey = StringDecoder.decodeString("");
                        int mergeFlag = response.optInt(mergeKey, 0);
                        // With merge flag 1, the reply is merged into the JSON stored for this
                        // appId and the merged object replaces response. If nothing is stored or
                        // the stored text fails to parse, the reply is saved unmerged.
                        if (mergeFlag == 1) {
                            CacheConfigManager.getInstance();
                            String keyPrefix = StringDecoder.decodeString("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(keyPrefix);
                            sb.append(appId);
                            String stored = CacheStore.getInstance().getValue(sb.toString());
                            if (!TextUtils.isEmpty(stored)) {
                                try {
                                    response = CacheManager.getInstance().mergeJson(new JSONObject(stored), response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // The save time is stamped under a decoded key before persisting. A
                            // JSONException from the stamp skips the save entirely.
                            response.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                            CacheConfigManager.getInstance().saveConfig(appId, response.toString());
                        } catch (JSONException e2) {
                            LogUtils.d(ConfigLoader.getLogTag(), e2.getMessage());
                        }
                    } else {
                        // Refresh the timestamp of the stored config.
                        CacheConfigManager manager = CacheConfigManager.getInstance();
                        try {
                            // Only an existing stored copy is restamped and saved again; with
                            // nothing stored, an invalid reply changes nothing.
                            String stored = CacheStore.getInstance().getValue(StringDecoder.decodeString("") + appId);
                            if (!TextUtils.isEmpty(stored)) {
                                JSONObject cached = new JSONObject(stored);
                                cached.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                                manager.saveConfig(appId, cached.toString());
                            }
                        } catch (Throwable th) {
                            LogUtils.d(StringDecoder.decodeString(""), th.getMessage());
                        }
                    }
                    // Code 1 is reported for valid and invalid replies alike; only onFailure
                    // reports code 2.
                    ConfigLoader.report(ConfigLoader.this, 1, "");
                } catch (Throwable th) {
                    LogUtils.d(ConfigLoader.getLogTag(), th.getMessage());
                }
            }

            @Override
            public final void onFailure(String message) {
                CacheConfigManager.getInstance().setRequested(false);
                LogUtils.d(ConfigLoader.getLogTag(), message);
                ConfigLoader.report(ConfigLoader.this, 2, message);
            }
        };
        ExtraParamsRequest extraParamsRequest = new ExtraParamsRequest(context);
        extraParamsRequest.get(1, DomainConfig.getInstance().settingUrlThree, requestParams, responseHandler);
    }

    /**
     * Requests settings for one unit. The unit id is wrapped between two decoded strings into a
     * single list parameter, and the tag is the stored unit's report URL, or empty. Unlike
     * requestSetting, the outcome is also passed to configCallback when that callback is not null.
     */
    public final void requestUnitSetting(final Context context, final String appId, String appKey, final String unitId, final ConfigCallback configCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put(StringDecoder.decodeString(""), appId);
        String sign = SameMD5.getMD5(appId + appKey);
        String signKey = StringDecoder.decodeString("");
        requestParams.put(signKey, sign);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(unitId);
        sb.append(StringDecoder.decodeString(""));
        String unitIds = sb.toString();
        String unitIdsKey = StringDecoder.decodeString("");
        requestParams.put(unitIdsKey, unitIds);
        try {
            UnitSettings storedUnit = CacheConfigManager.getInstance().getStoredUnit(appId, unitId);
            String tagValue = "";
            if (storedUnit == null) {
                requestParams.put(StringDecoder.decodeString(""), "");
            } else {
                String reportUrl = storedUnit.getReportUrl();
                if (!TextUtils.isEmpty(reportUrl)) {
                    tagValue = reportUrl;
                }
                requestParams.put(StringDecoder.decodeString(""), tagValue);
            }
        } catch (Throwable th) {
            LogUtils.d(TAG, th.getMessage());
        }
        // Inside the handler, this.unitId is the handler's own field, set by setUnitId before the
        // request is sent. The appId, unitId and configCallback captured from the method are used
        // for the save task and the callbacks.
        NetCallback callback = new JsonResponseHandler() {
            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    try {
                        // The pending marker for this unit is removed first, for valid and invalid
                        // replies alike. A failure there is logged and processing continues.
                        CacheConfigManager.getInstance().removePendingKey(this.unitId);
                    } catch (Exception e) {
                        LogUtils.d(ConfigLoader.getLogTag(), e.getMessage());
                    }
                    if (AdUtils.isValid(response)) {
                        String mergeKey = StringDecoder.decodeString("");
                        int mergeFlag = response.optInt(mergeKey, 0);
                        if (mergeFlag == 1) {
                            CacheConfigManager.getInstance();
                            // The stored unit key is a decoded prefix, the appId, a decoded
                            // separator and the unit id; the same shape is used in the restamp
                            // branch below.
                            String keyPrefix = StringDecoder.decodeString("");
                            StringBuilder sb = new StringBuilder();
                            sb.append(keyPrefix);
                            sb.append(appId);
                            sb.append(StringDecoder.decodeString(""));
                            sb.append(this.unitId);
                            String stored = CacheStore.getInstance().getValue(sb.toString());
                            if (!TextUtils.isEmpty(stored)) {
                                try {
                                    response = CacheManager.getInstance().mergeJson(new JSONObject(stored), response);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        // The reply, merged or not, is saved only when it contains valid units.
                        // Otherwise the callback gets a decoded failure message, the cache stays
                        // untouched, and code 1 is still reported below.
                        if (CacheConfigManager.hasValidUnits(response.toString())) {
                            response.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                            final JSONObject savedResponse = response;
                            Runnable saveTask = new Runnable() {
                                @Override
                                public final void run() {
                                    CacheConfigManager.getInstance().saveUnit(appId, unitId, savedResponse.toString());
                                }
                            };
                            // On first run the save is handed to the main pool, so configCallback
                            // may fire before the unit is persisted. Otherwise the save completes
                            // on this thread before the callback.
                            if (SdkInitController.getInstance().isFirstRun()) {
                                ThreadPools.getMainPool().execute(saveTask);
                            } else {
                                saveTask.run();
                            }
                            if (configCallback != null) {
                                configCallback.onSuccess(StringDecoder.decodeString(""));
                            }
                        } else if (configCallback != null) {
                            configCallback.onFailure(StringDecoder.decodeString(""));
                        }
                    } else {
                        // Refresh the timestamp of the stored unit settings.
                        CacheConfigManager manager = CacheConfigManager.getInstance();
                        // On an invalid reply, configCallback is never called; only the stored
                        // copy, if any, gets a fresh timestamp.
                        String currentUnitId = this.unitId;
                        try {
                            String storeKey = StringDecoder.decodeString("") + appId + StringDecoder.decodeString("") + currentUnitId;
                            String stored = CacheStore.getInstance().getValue(storeKey);
                            if (!TextUtils.isEmpty(stored)) {
                                JSONObject cached = new JSONObject(stored);
                                cached.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                                manager.saveUnit(appId, currentUnitId, cached.toString());
                            }
                        } catch (Throwable th) {
                            LogUtils.d(StringDecoder.decodeString(""), th.getMessage());
                        }
                    }
                    ConfigLoader.report(ConfigLoader.this, 1, "");
                } catch (Throwable th) {
                    LogUtils.d(ConfigLoader.getLogTag(), th.getMessage());
                }
            }

            @Override
            public final void onFailure(String message) {
                // Clears the pending marker, passes the server message to the callback, or a
                // decoded fallback when the message is empty, and reports code 2 with the original
                // message.
                try {
                    CacheConfigManager.getInstance().removePendingKey(this.unitId);
                } catch (Exception e) {
                    LogUtils.d(ConfigLoader.getLogTag(), e.getMessage());
                }
                if (!TextUtils.isEmpty(message)) {
                    if (configCallback != null) {
                        configCallback.onFailure(message);
                    }
                } else if (configCallback != null) {
                    configCallback.onFailure(StringDecoder.decodeString(""));
                }
                ConfigLoader.report(ConfigLoader.this, 2, message);
            }
        };
        // Must run before get so the handler's unitId is in place when the response or failure
        // arrives.
        callback.setUnitId(unitId);
        new ExtraParamsRequest(context).get(1, DomainConfig.getInstance().settingUrlThree, requestParams, callback);
    }
}
