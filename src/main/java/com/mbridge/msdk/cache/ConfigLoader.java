/*
 * Fetches the app's remote settings and per-placement unit settings over HTTP or TCP, caches them,
 * and rotates through spare setting hosts when requests fail. requestConfig sends the request; on
 * success it merges, stamps and saves the settings and then refreshes the OMID script URLs, and on
 * failure it advances the spare index for the current transport and re-enters checkAndLoad.
 * checkAndLoad either sends the next request or, once DomainConfig reports no next host, loads
 * more spare hosts once, from a stored list or a CDN fetch. All host lists, indexes and transport
 * flags live in the DomainConfig singleton, which every method here reads and changes. preloadUnit
 * runs a single request per placement with no host rotation.
 */
package com.mbridge.msdk.cache;

import app.measurement.StringDecoder;

import format.MessageFormatter;

import util.text.TextAppendUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache2.FileCacheWriter;
import com.mbridge.msdk.cache2.RemoteConfigCache;
import com.mbridge.msdk.cache.request.DeviceInfoRequest;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.same.net.callback.StringCallback;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportRecorder;
import com.mbridge.msdk.foundation.storage.local.CacheStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.omid.OmidScriptManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLoader {
    private static final String TAG = "";

    /**
     * Static accessor so the anonymous callbacks and static helpers can log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Entry point of the host-rotation loop, reached from startCheckAndLoad after a failed request
     * or after new spare hosts arrive. While switchToNextHost() returns true it just sends
     * requestConfig; the spare-host branch runs only when it returns false.
     */
    private void checkAndLoad(Context context, String appId, String appKey) {
        if (!DomainConfig.getInstance().switchToNextHost()) {
            try {
                // resetIndexOnExhaust guards the spare-host load so it runs once until a CDN
                // failure or exception clears it. Because the flag is already set, the recursive
                // call below cannot enter this block again, so the recursion ends after at most
                // one more request.
                if (!DomainConfig.getInstance().resetIndexOnExhaust) {
                    DomainConfig.getInstance().resetIndexOnExhaust = true;
                    Long lastUpdate = CacheStore.getInstance().getLong(StringDecoder.decodeString(""));
                    // The stored list is used only when at least a day has passed since the stored
                    // time. For example, with a stored time of 1,000,000 ms the limit is 1,000,000
                    // + 86,400,000 = 87,400,000 ms, so any time at or after that reuses the cache;
                    // earlier times fall through to the CDN fetch.
                    if (System.currentTimeMillis() >= lastUpdate + 24 * 60 * 60 * 1000) {
                        String preExecution = CacheStore.getInstance().getString(StringDecoder.decodeString(""));
                        if (!TextUtils.isEmpty(preExecution)) {
                            // The stored value holds one host per line; blank lines are skipped
                            // after trimming.
                            String[] spareUrls = preExecution.split("\n");
                            for (String url : spareUrls) {
                                // The duplicate check looks only at spareSettingHosts, yet each
                                // new host is appended to both the HTTP and TCP spare lists.
                                if (!TextUtils.isEmpty(url.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(url.trim())) {
                                    DomainConfig.getInstance().spareSettingHosts.add(url.trim());
                                    DomainConfig.getInstance().spareTcpSettingHosts.add(url.trim());
                                }
                            }
                            // Re-enters with the enlarged lists so switchToNextHost() can move to
                            // one of the new hosts; returning here skips the CDN fetch.
                            checkAndLoad(context, appId, appKey);
                            return;
                        }
                    }
                    RequestParams requestParams = new RequestParams();
                    // Fetches the spare host list from the CDN when no usable stored list exists.
                    new BaseParams(context.getApplicationContext()).get(0, DomainConfig.getInstance().cdnSpareSettingUrl, requestParams, new StringCallback(){
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.info(ConfigLoader.getTag(), StringDecoder.decodeString("") + response);
                            if (!TextUtils.isEmpty(response)) {
                                // Only a non-empty response is stored, with the current time, so
                                // the next load can reuse it; an empty body leaves
                                // resetIndexOnExhaust set and starts no new request.
                                CacheStore.getInstance().putLong(StringDecoder.decodeString(""), System.currentTimeMillis());
                                CacheStore.getInstance().putString(StringDecoder.decodeString(""), response);
                                String[] spareUrls = response.split("\n");
                                for (String url : spareUrls) {
                                    if (!TextUtils.isEmpty(url.trim()) && !DomainConfig.getInstance().spareSettingHosts.contains(url.trim())) {
                                        DomainConfig.getInstance().spareSettingHosts.add(url.trim());
                                        DomainConfig.getInstance().spareTcpSettingHosts.add(url.trim());
                                    }
                                }
                                startCheckAndLoad(ConfigLoader.this, context, appId, appKey);
                            }
                        }

                        @Override
                        public void onFailure(String fail) {
                            // Clearing the flag lets a later checkAndLoad try the spare-host fetch
                            // again.
                            DomainConfig.getInstance().resetIndexOnExhaust = false;
                            String tag = ConfigLoader.getTag();
                            TextAppendUtil.appendAndReport("", new StringBuilder(), fail, tag);
                        }
                    });
                }
            } catch (Throwable e) {
                // Any exception during the spare-host load also clears the flag, so the load can
                // be retried.
                DomainConfig.getInstance().resetIndexOnExhaust = false;
                LogUtils.d(TAG, e.getMessage());
            }
            return;
        }
        requestConfig(context, appId, appKey);
    }

    /**
     * Rebuilds the URL the last config request most likely used, for reporting. It starts from the
     * TCP or HTTP base setting URL based on useTcp.
     */
    private String pickUrl() {
        String settingUrl = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrlOne : DomainConfig.getInstance().settingUrlOne;
        try {
            // Prefer the current spare TCP host when one is available
            if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().resetIndexOnExhaust && DomainConfig.getInstance().spareTcpSettingIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                String tcpSpareHost = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpSettingIndex);
                // A spare host is used only if it starts with one of two accepted prefixes;
                // otherwise the base URL stays.
                if (!TextUtils.isEmpty(tcpSpareHost) && (tcpSpareHost.startsWith(StringDecoder.decodeString("")) || tcpSpareHost.startsWith(StringDecoder.decodeString("")))) {
                    settingUrl = tcpSpareHost + StringDecoder.decodeString("");
                }
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
        return settingUrl;
    }

    /**
     * Sends one settings request for appId to the currently selected endpoint. A null context
     * returns at once, with no request and no report.
     */
    public final void requestConfig(final Context context, final String appId, final String appKey) {
        if (context == null) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put(StringDecoder.decodeString(""), appId);
        // The signature is the MD5 of appId and appKey joined directly, with no separator.
        params.put(StringDecoder.decodeString(""), SameMD5.getMD5(appId + appKey));
        try {
            String apiToken = CacheManager.getInstance().loadConfigOrDefault(appId).getApiToken();
            // A missing token is sent as an empty value so the parameter is always present.
            if (TextUtils.isEmpty(apiToken)) {
                apiToken = "";
            }
            params.put(StringDecoder.decodeString(""), apiToken);
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
        // The protocol type goes out only while spare-host mode is active.
        if (DomainConfig.getInstance().resetIndexOnExhaust) {
            params.put(StringDecoder.decodeString(""), "" + DomainConfig.getInstance().protocolType);
        }

        JsonResponseHandler handler = new JsonResponseHandler() {
            @Override
            public void onSuccess(JSONObject reason) {
                try {
                    // The URL and protocol are read before the response is processed, so the
                    // report names the endpoint the request went to.
                    String usedUrl = ConfigLoader.getPickedUrl(ConfigLoader.this);
                    int usedProtocol = DomainConfig.getInstance().protocolType;
                    boolean verified = AdUtils.isValid(reason);
                    if (verified) {
                        int mergeFlag = reason.optInt(StringDecoder.decodeString(""), 0);
                        // With merge flag 1 the response is merged onto the settings stored on
                        // disk; a parse error in the stored copy is printed and the unmerged
                        // response is kept.
                        if (mergeFlag == 1) {
                            String diskCfg = CacheManager.getInstance().getRawValue(appId);
                            if (!TextUtils.isEmpty(diskCfg)) {
                                try {
                                    JSONObject diskJson = new JSONObject(diskCfg);
                                    reason = CacheManager.getInstance().mergeJson(diskJson, reason);
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                            }
                        }
                        try {
                            int modeFlag = reason.optInt(StringDecoder.decodeString(""), 0);
                            if (context != null) {
                                // Stores the response's mode flag in private SharedPreferences; if
                                // reading or writing it throws, the catch writes 0 to the same
                                // key.
                                SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
                                sp.edit().putInt(StringDecoder.decodeString(""), modeFlag).apply();
                            }
                        } catch (Exception err) {
                            if (context != null) {
                                SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
                                sp.edit().putInt(StringDecoder.decodeString(""), 0).apply();
                            }
                        }
                        reason.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                        // Fills in the setting host for the active transport when the response
                        // lacks one, so the saved settings always name a host.
                        if (DomainConfig.getInstance().useTcp) {
                            String tcpHost = reason.optString(StringDecoder.decodeString(""));
                            if (TextUtils.isEmpty(tcpHost)) {
                                reason.put(StringDecoder.decodeString(""), DomainConfig.getInstance().tcpSettingHost);
                            }
                        } else {
                            String httpHost = reason.optString(StringDecoder.decodeString(""));
                            if (TextUtils.isEmpty(httpHost)) {
                                reason.put(StringDecoder.decodeString(""), DomainConfig.getInstance().settingHost);
                            }
                        }
                        // Saving must come before updateFromSettings and applyOmidUrls, since both
                        // read the settings just stored.
                        CacheManager.getInstance().saveConfig(appId, reason.toString());
                        DomainConfig.getInstance().updateFromSettings();
                        String remoteContent = reason.optString(StringDecoder.decodeString(""));
                        // The stored content is passed on only when the checked field is
                        // non-empty.
                        if (!TextUtils.isEmpty(remoteContent)) {
                            String content = reason.optString(StringDecoder.decodeString(""));
                            RemoteConfigCache.getInstance().setContent(context, content);
                        }
                        String fileContent = reason.optString(StringDecoder.decodeString(""));
                        if (!TextUtils.isEmpty(fileContent)) {
                            String raw = reason.optString(StringDecoder.decodeString(""));
                            FileCacheWriter.getInstance().write(context, raw);
                        }
                        // Refreshes the OMID script URLs from the settings just saved.
                        ConfigLoader.applyOmidUrls(ConfigLoader.this, context, appId);
                    } else {
                        // An invalid response only updates the stored timestamp for appId.
                        CacheManager.getInstance().touchTimestamp(appId);
                    }
                    // Both valid and invalid responses are recorded as status 1 and sent right
                    // away.
                    ConfigLoader.reportResult(ConfigLoader.this, 1, usedProtocol, "", usedUrl);
                    ConfigLoader.sendReport(ConfigLoader.this);
                } catch (Exception ex) {
                    LogUtils.d(ConfigLoader.getTag(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(String envError) {
                String failedUrl = ConfigLoader.getPickedUrl(ConfigLoader.this);
                int protocolUsed = DomainConfig.getInstance().protocolType;
                ConfigLoader.reportResult(ConfigLoader.this, 2, protocolUsed, envError, failedUrl);
                if (!DomainConfig.getInstance().useTcp) {
                    DomainConfig.getInstance().spareSettingIndex++;
                } else {
                    // The index must move before startCheckAndLoad so the next request and pickUrl
                    // use the next spare host.
                    DomainConfig.getInstance().spareTcpSettingIndex++;
                }
                ConfigLoader.startCheckAndLoad(ConfigLoader.this, context, appId, appKey);
                ConfigLoader.sendReport(ConfigLoader.this);
                LogUtils.d(ConfigLoader.getTag(), StringDecoder.decodeString("") + envError);
            }
        };

        DeviceInfoRequest dp = new DeviceInfoRequest(context);
        // The request starts from the HTTP setting URL even when useTcp is set; only a valid spare
        // TCP host, picked by the same rule as pickUrl, replaces it.
        String endPoint = DomainConfig.getInstance().settingUrlOne;
        try {
            if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().resetIndexOnExhaust && DomainConfig.getInstance().spareTcpSettingIndex < DomainConfig.getInstance().spareTcpSettingHosts.size()) {
                String tcpHost = DomainConfig.getInstance().spareTcpSettingHosts.get(DomainConfig.getInstance().spareTcpSettingIndex);
                if (!TextUtils.isEmpty(tcpHost) && (tcpHost.startsWith(StringDecoder.decodeString("")) || tcpHost.startsWith(StringDecoder.decodeString("")))) {
                    endPoint = tcpHost + StringDecoder.decodeString("");
                }
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
        dp.get(1, endPoint, params, handler);
    }

    /**
     * Requests settings for one placement. If appId or appKey is empty, both are replaced by
     * device identifiers before any check.
     */
    public final void preloadUnit(Context context, String appId, String appKey, final String placementId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            appId = DeviceInfoManager.getInstance().getAdvertisingId();
            appKey = DeviceInfoManager.getInstance().getCachedIdentifier();
        }
        CacheManager cm = CacheManager.getInstance();
        boolean allowed = cm.shouldRefresh(placementId, appId);
        // The || short-circuits, so tryAcquireRequest runs only when shouldRefresh allows a
        // refresh.
        if (!allowed || !CacheManager.getInstance().tryAcquireRequest(appId, 2, placementId)) {
            return;
        }

        RequestParams params = new RequestParams();
        String key = MessageFormatter.join("", new StringBuilder(), placementId, "");
        params.put(StringDecoder.decodeString(""), key);
        params.put(StringDecoder.decodeString(""), appId);
        params.put(StringDecoder.decodeString(""), SameMD5.getMD5(appId + appKey));
        try {
            // getOrEmptyAndMark supplies the stored token; a missing one is sent as empty.
            String slotData = CacheManager.getInstance().getOrEmptyAndMark(appId, key).getToken();
            if (TextUtils.isEmpty(slotData)) {
                slotData = "";
            }
            params.put(StringDecoder.decodeString(""), slotData);
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
        // A final copy is needed because appId may be reassigned above, and the anonymous handler
        // can only capture an effectively final variable.
        final String unitAppId = appId;
        JsonResponseHandler cacheHandler = new JsonResponseHandler() {
            @Override
            public void onSuccess(JSONObject reason) {
                try {
                    boolean valid = AdUtils.isValid(reason);
                    if (valid) {
                        String unitValue = reason.optString(StringDecoder.decodeString(""), "");
                        JSONArray configArray = reason.optJSONArray(StringDecoder.decodeString(""));
                        // Only the first element of the config array is used; a missing or empty
                        // array saves nothing but is still reported as status 1.
                        if (configArray != null && configArray.length() > 0) {
                            JSONObject full = configArray.optJSONObject(0);
                            int mergeFlag = reason.optInt(StringDecoder.decodeString(""), 0);
                            if (mergeFlag == 1) {
                                CacheManager cm = CacheManager.getInstance();
                                // The cached unit entry is looked up under appId, a separator and
                                // placementId; with merge flag 1 the response is merged onto it.
                                String cacheKey = unitAppId + StringDecoder.decodeString("") + placementId;

                                String cachedItem = CacheStore.getInstance().getString(cacheKey);
                                if (!TextUtils.isEmpty(cachedItem)) {
                                    try {
                                        JSONObject cachedJson = new JSONObject(cachedItem);
                                        full = cm.mergeJson(cachedJson, full);
                                    } catch (Exception anyLogic) {
                                        anyLogic.printStackTrace();
                                    }
                                }
                            }
                            // The fetch time and the unit value are written into the entry before
                            // it is saved.
                            full.put(StringDecoder.decodeString(""), System.currentTimeMillis());
                            full.put(StringDecoder.decodeString(""), unitValue);
                            CacheManager.getInstance().saveItem(unitAppId, placementId, full.toString());
                        }
                    } else {
                        // An invalid response only refreshes the timestamp for this placement.
                        CacheManager.getInstance().refreshTimestamp(unitAppId, placementId);
                    }
                    // Unit requests only record results; unlike requestConfig, nothing here calls
                    // sendReport.
                    ConfigLoader.reportError(ConfigLoader.this, 1, "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String envError) {
                // A unit request failure is recorded, with no host rotation or retry.
                ConfigLoader.reportError(ConfigLoader.this, 2, envError);
            }
        };

        DeviceInfoRequest bridge = new DeviceInfoRequest(context);
        String httpHost = DomainConfig.getInstance().settingUrlOne;
        // Unit requests always go to the HTTP setting URL.
        bridge.get(1, httpHost, params, cacheHandler);
    }

    /**
     * The loader argument is unused; each call makes a new ReportRecorder, and any Throwable is
     * logged and dropped so reporting cannot break the callbacks.
     */
    public static void reportResult(ConfigLoader loader, int status, int protocolType, String errorMsg, String url) {
        try {
            new ReportRecorder(DeviceInfoManager.getInstance().getAppContext()).record(status, protocolType, errorMsg, url);
        } catch (Throwable err) {
            LogUtils.d(ConfigLoader.getTag(), err.getMessage());
        }
    }

    /**
     * Sends whatever the recorder has collected; errors are logged only.
     */
    public static void sendReport(ConfigLoader ignored) {
        try {
            new ReportRecorder(DeviceInfoManager.getInstance().getAppContext()).send();
        } catch (Throwable err) {
            LogUtils.d(ConfigLoader.getTag(), err.getMessage());
        }
    }

    /**
     * Like reportResult, but the URL is the base setting URL for the current transport, with no
     * spare host.
     */
    public static void reportError(ConfigLoader loader, int status, String msg) {
        try {
            ReportRecorder recorder = new ReportRecorder(DeviceInfoManager.getInstance().getAppContext());
            String url;
            if (!DomainConfig.getInstance().useTcp) {
                url = DomainConfig.getInstance().settingUrlOne;
            } else {
                url = DomainConfig.getInstance().tcpSettingUrlOne;
            }
            recorder.record(status, DomainConfig.getInstance().protocolType, msg, url);
        } catch (Throwable err) {
            LogUtils.d(ConfigLoader.getTag(), err.getMessage());
        }
    }

    /**
     * Copies the report URL and path from the saved settings into the global OMID URL fields, then
     * refreshes both scripts. The refresh runs even when no settings are found.
     */
    public static void applyOmidUrls(ConfigLoader loader, Context context, String appId) {
        CacheManager cm = CacheManager.getInstance();
        if (cm != null) {
            AppConfig cfg = cm.loadConfig(appId);
            if (cfg != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = cfg.getReportUrl();
                MBridgeConstans.OMID_JS_H5_URL = cfg.getReportPath();
            }
        }
        OmidScriptManager.refreshServiceScript(context);
        OmidScriptManager.refreshH5Script(context);
    }

    /**
     * Static bridge that lets the anonymous callbacks reach the private pickUrl.
     */
    public static String getPickedUrl(ConfigLoader loader) {
        return loader.pickUrl();
    }

    /**
     * Static bridge used by the callbacks to re-enter the private host-rotation loop.
     */
    public static void startCheckAndLoad(ConfigLoader loader, Context context, String appId, String appKey) {
        loader.checkAndLoad(context, appId, appKey);
    }
}
