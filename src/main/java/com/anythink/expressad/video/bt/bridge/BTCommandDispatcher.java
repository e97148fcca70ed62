/*
 * Carries out commands that web content sends through the WindVane bridge. Most handlers read a
 * unit id, a view id and a params object from the request JSON, then create, place, restyle, play
 * or destroy native views, and answer with a Base64-encoded JSON reply built by sendSuccess,
 * sendError or a named event. Views are kept in static groups keyed by unit id plus rid, each
 * mapping instance ids to views in insertion order, while instanceRids remembers which rid each
 * instance was created under. A create handler must run first, because only it issues the instance
 * id that later attach, layout, playback and close requests send back; createWebView and
 * createLayoutView issue that id later, on the main thread, after a requested delay. Layout
 * arrives as a rect whose missing sides hold unsetPosition plus a width and height, and
 * applyLayoutMargins turns these into params of the parent's layout class.
 */
package com.anythink.expressad.video.bt.bridge;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.ResourceInfo;
import com.anythink.core.common.adselect.ViewUtil;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneContext;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.cache.RecordCache;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.IntentLauncher;
import com.anythink.expressad.foundation.util.JsonUtils2;
import com.anythink.expressad.foundation.util.StorageUtil;
import com.anythink.expressad.net.AppOpenHelper;
import com.anythink.expressad.video.bt.module.ATTempContainer;
import com.anythink.expressad.video.bt.module.AnythinkBTContainer;
import com.anythink.expressad.video.bt.module.AnythinkBTLayout;
import com.anythink.expressad.video.bt.module.AnythinkBTNativeEC;
import com.anythink.expressad.video.bt.module.AnythinkBTVideoView;
import com.anythink.expressad.video.bt.module.AnythinkBTWebView;
import com.anythink.expressad.video.bt.module.BTBaseView;
import com.anythink.expressad.video.signal.impl.VideoSignalBridge;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceFileCache;
import com.anythink.expressad.videocommon.cache.UnitInfoCache;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.model.UnitSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BTCommandDispatcher {

    private static final String logTag = StringDecoder.decodeString("");

    /**
     * Outer map from a composite key (unit id, a separator from StringDecoder, then rid) to that
     * group's views. Each inner LinkedHashMap maps instance id to view and keeps insertion order,
     * which the attach handlers rely on when they take the first bridge container and
     * closeInstance relies on when it keeps the last one. Only this outer map is concurrent; the
     * inner maps are plain and are read and written directly by the handlers.
     */
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> viewMaps = new ConcurrentHashMap<>();
    /**
     * Instance id to the rid it was registered under, written by every create handler. Most
     * handlers look the requested id up here first and fall back to the calling web view's rid
     * only when nothing is stored, so a view stays reachable from a web view other than the one
     * that created it.
     */
    private static LinkedHashMap<String, String> instanceRids = new LinkedHashMap<>();
    /**
     * This map, rewardSettings and unitIds are filled together only by createContainer, keyed by
     * the container's instance id, and emptied together by removeInstance. setReward uses unitIds
     * as its test that a container id is known.
     */
    private static LinkedHashMap<String, Campaign2> campaigns = new LinkedHashMap<>();
    private static LinkedHashMap<String, AdSettings> rewardSettings = new LinkedHashMap<>();
    private static LinkedHashMap<String, String> unitIds = new LinkedHashMap<>();
    /**
     * Mute state per caller-chosen key; getMuteState answers 2 for a key that was never stored or
     * has since been removed.
     */
    private static LinkedHashMap<String, Integer> muteStates = new LinkedHashMap<>();
    /**
     * Activities keyed by instance rid through putActivity and removeActivity; a second put for
     * the same rid replaces the earlier activity.
     */
    private static LinkedHashMap<String, Activity> activities = new LinkedHashMap<>();

    /**
     * Seed for instance ids. Ids are handed out by pre-increment, so the first one is 10001. The
     * counter restarts at every class load, so ids are unique only within one process.
     */
    private static volatile int instanceCounter = 10000;

    /**
     * Written into the status field of replies: successCode by sendSuccess, both sendEventToView
     * overloads and queryMuteStatus, errorCode by sendError and sendErrorToView. queryResources
     * writes the literals 0 and 1 into its own reply instead.
     */
    private static int successCode = 0;
    private static int errorCode = 1;

    /**
     * Sentinel for a rect side the caller did not send. applyLayoutMargins skips any side equal to
     * it, so that margin keeps its default of 0. A real margin of -999 therefore cannot be
     * expressed through the rect.
     */
    public static final int unsetPosition = -999;

    /**
     * Notch padding last stored by setNotchPadding2 and applied to temp containers by
     * reattachViewWithNotch and attachViewWithNotch. All five stay 0 until setNotchPadding2 runs,
     * and because they are static they apply to every unit and every caller.
     */
    private static int notchLeft = 0;
    private static int notchTop = 0;
    private static int notchRight = 0;
    private static int notchBottom = 0;
    private static int notchCorner = 0;

    /**
     * Generate next unique instance ID
     */
    public static String nextInstanceId() {
        // Increments before converting: starting from 10000, successive calls return "10001",
        // "10002" and so on.
        return String.valueOf(++instanceCounter);
    }

    public static LinkedHashMap getInstanceRids() {
        // Returns the live map, not a copy; the delayed create tasks in createWebView and
        // createLayoutView write new instance-to-rid entries straight into it.
        return instanceRids;
    }

    public static void putInstanceRid(String instanceId, String rid) {
        // A second put for the same instance id replaces the rid stored earlier.
        instanceRids.put(instanceId, rid);
    }

    private static String getInstanceRid(String instanceId) {
        // Returns an empty string for an unknown id, and that empty string is the signal the
        // handlers use to fall back to the rid of the calling web view.
        return instanceRids.containsKey(instanceId) ? instanceRids.get(instanceId) : "";
    }

    public static Campaign2 getCampaign(String instanceId) {
        // Null unless createContainer registered this id; views made by the other create handlers
        // are never stored here.
        return campaigns.containsKey(instanceId) ? campaigns.get(instanceId) : null;
    }

    public static String getUnitId(String instanceId) {
        // Empty string rather than null when the id was not registered by createContainer.
        return unitIds.containsKey(instanceId) ? unitIds.get(instanceId) : "";
    }

    public static AdSettings getRewardSettings(String instanceId) {
        // Null when the id is unknown, and also when createContainer registered the id with a null
        // setting.
        return rewardSettings.containsKey(instanceId) ? rewardSettings.get(instanceId) : null;
    }

    public static void putActivity(String instanceRid, Activity activity) {
        activities.put(instanceRid, activity);
    }

    public static void removeActivity(String instanceRid) {
        activities.remove(instanceRid);
    }

    private static Activity getActivity(String instanceRid) {
        return activities.containsKey(instanceRid) ? activities.get(instanceRid) : null;
    }

    public static int getMuteState(String key) {
        // Unboxes the stored Integer; a key that was never put, or was removed, yields 2 rather
        // than 0, so callers see 2 as the default state.
        return muteStates.containsKey(key) ? muteStates.get(key) : 2;
    }

    public static void putMuteState(String key, int state) {
        muteStates.put(key, state);
    }

    public static void removeMuteState(String key) {
        if (muteStates.containsKey(key)) {
            muteStates.remove(key);
        }
    }

    public static void removeInstance(String instanceId) {
        // Clears only the four per-instance registries. The view itself stays in its viewMaps
        // group, and mute states and activities are left untouched, so those need their own
        // removal calls.
        if (unitIds.containsKey(instanceId)) unitIds.remove(instanceId);
        if (rewardSettings.containsKey(instanceId)) rewardSettings.remove(instanceId);
        if (campaigns.containsKey(instanceId)) campaigns.remove(instanceId);
        if (instanceRids.containsKey(instanceId)) instanceRids.remove(instanceId);
    }

    /**
     * Private, so the only instance is the one held by InstanceHolder, which every instance
     * handler runs on.
     */
    private BTCommandDispatcher() {
    }

    public static BTCommandDispatcher getInstance() {
        // Delegates to the nested holder class, whose static field is created when that class is
        // first initialised.
        return InstanceHolder.getInstance();
    }

    public final synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        LinkedHashMap<String, View> map;
        // The key is unitId, a separator from StringDecoder, then rid, and an empty rid still
        // forms a valid key. A lookup never returns null: an unknown pair gets a fresh empty map
        // stored on the spot, so even a failed command leaves an empty group behind in viewMaps.
        // The method is synchronized on the singleton, so two threads cannot both create a group
        // for the same key.
        if (viewMaps.containsKey(unitId + StringDecoder.decodeString("") + rid)) {
            map = viewMaps.get(unitId + StringDecoder.decodeString("") + rid);
        } else {
            map = new LinkedHashMap<>();
            viewMaps.put(unitId + StringDecoder.decodeString("") + rid, map);
        }
        return map;
    }

    /**
     * Reports the local state of each requested resource back to the caller.
     */
    public static void queryResources(Object windVane, JSONObject data) {
        // The reply starts as a success with an empty message; the error paths below overwrite the
        // same two fields with 1 and a message.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(StringDecoder.decodeString(""), 0);
            resultObj.put(StringDecoder.decodeString(""), "");

            // getJSONArray throws when the key is missing or is not an array. That skips to the
            // outer catch, which answers with status 1 and the exception's message, so only a
            // present but empty array reaches the else branch.
            JSONArray array = data.getJSONArray(StringDecoder.decodeString(""));
            if (array != null && array.length() > 0) {
                JSONArray dataArr = new JSONArray();
                int arrayLength = array.length();
                for (int i = 0; i < arrayLength; i++) {
                    // getJSONObject here and getInt below also throw on a missing or mistyped
                    // field, so one malformed entry fails the whole request instead of being
                    // skipped.
                    JSONObject resourceObj = array.getJSONObject(i);
                    String urlStr = resourceObj.optString(StringDecoder.decodeString(""), "");
                    int type = resourceObj.getInt(StringDecoder.decodeString(""));
                    JSONObject jSONObject3 = new JSONObject();
                    // Each entry is answered as a one-key object that maps its url to a details
                    // object whose first field repeats the type. For type 1 the details come from
                    // UnitInfoCache.
                    if (type == 1 && !TextUtils.isEmpty(urlStr)) {
                        JSONObject jSONObject4 = new JSONObject();
                        UnitInfoCache.getInstance();
                        ResourceInfo unitInfo = UnitInfoCache.getUnitInfo(urlStr);
                        // An entry with no cached unit info is dropped completely, so the reply
                        // array can be shorter than the request array.
                        if (unitInfo != null) {
                            jSONObject4.put(StringDecoder.decodeString(""), 1);
                            jSONObject4.put(StringDecoder.decodeString(""), unitInfo.getTotalSize());
                            String localPath = unitInfo.getLocalPath();
                            // Two fields carry the same local path, and both are empty strings
                            // when the cache has no path yet.
                            if (TextUtils.isEmpty(localPath)) {
                                jSONObject4.put(StringDecoder.decodeString(""), "");
                                jSONObject4.put(StringDecoder.decodeString(""), "");
                            } else {
                                jSONObject4.put(StringDecoder.decodeString(""), localPath);
                                jSONObject4.put(StringDecoder.decodeString(""), localPath);
                            }
                            // Only a progress of exactly 100 sets the completion flag to 1; any
                            // partial progress, for example 99, reports 0.
                            if (unitInfo.getProgress() == 100) {
                                jSONObject4.put(StringDecoder.decodeString(""), 1);
                            } else {
                                jSONObject4.put(StringDecoder.decodeString(""), 0);
                            }
                            jSONObject3.put(urlStr, jSONObject4);
                            dataArr.put(jSONObject3);
                        }
                    } else if (type == 2 && !TextUtils.isEmpty(urlStr)) {
                        JSONObject jSONObject5 = new JSONObject();
                        jSONObject5.put(StringDecoder.decodeString(""), 2);
                        // getLocalUrl is called twice, once for the null test and once for the
                        // value, and a null result is reported as an empty string.
                        jSONObject5.put(StringDecoder.decodeString(""), ResourceCacheManager.getInstance().getLocalUrl(urlStr) == null ? "" : ResourceCacheManager.getInstance().getLocalUrl(urlStr));
                        jSONObject3.put(urlStr, jSONObject5);
                        dataArr.put(jSONObject3);
                    } else if (type == 3 && !TextUtils.isEmpty(urlStr)) {
                        // Defaults to empty, so a path check that throws still produces an entry,
                        // only with no local path.
                        String ownFileLocalPath = "";
                        try {
                            // Besides the directory test, the file must exist, be a regular file
                            // and be readable. Failing any of these gives an empty path, and the
                            // entry is still added to the reply.
                            File resultFile = new File(urlStr);
                            // only a file inside the SDK's own cache folder
                            if (ResourceFileCache.isInsideDir(StorageUtil.getCacheDir(), urlStr)
                                    && resultFile.exists() && resultFile.isFile() && resultFile.canRead()) {
                                // The reported value is a prefix from StringDecoder followed by
                                // the raw path exactly as the caller sent it.
                                ownFileLocalPath = StringDecoder.decodeString("") + urlStr;
                            } else {
                                ownFileLocalPath = "";
                            }
                        } catch (Throwable e) {
                            if (SdkConfig.debug) e.printStackTrace();
                        }
                        JSONObject jSONObject6 = new JSONObject();
                        jSONObject6.put(StringDecoder.decodeString(""), 3);
                        jSONObject6.put(StringDecoder.decodeString(""), ownFileLocalPath);
                        jSONObject3.put(urlStr, jSONObject6);
                        dataArr.put(jSONObject3);
                    } else if (type == 4 && !TextUtils.isEmpty(urlStr)) {
                        JSONObject jSONObject7 = new JSONObject();
                        jSONObject7.put(StringDecoder.decodeString(""), 4);
                        // isDeepLink's result is used as the value, with null mapped to an empty
                        // string; like the type 2 lookup, it is evaluated twice.
                        jSONObject7.put(StringDecoder.decodeString(""), IntentLauncher.isDeepLink(urlStr) == null ? "" : IntentLauncher.isDeepLink(urlStr));
                        jSONObject3.put(urlStr, jSONObject7);
                        dataArr.put(jSONObject3);
                    }
                }
                // Entries with a type outside 1 to 4, or with an empty url, are skipped without
                // notice. For example, three entries of types 1, 5 and 2, where the type 1 url has
                // cached info, yield an array of two.
                resultObj.put(StringDecoder.decodeString(""), dataArr);
                // Base64 flag 2 is NO_WRAP, so the encoded reply has no line breaks; every reply
                // in this class is encoded the same way before it goes to the bridge.
                WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(resultObj.toString().getBytes(), 2));
            } else {
                try {
                    // A present but empty array is answered as a failure with a fixed message from
                    // StringDecoder.
                    resultObj.put(StringDecoder.decodeString(""), 1);
                    resultObj.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(resultObj.toString().getBytes(), 2));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        } catch (Throwable e) {
            try {
                // Any failure discards the partly built array and sends status 1 with the
                // exception's localized message. A null message removes the field, because
                // org.json's put drops a key when it is given a null value.
                resultObj.put(StringDecoder.decodeString(""), 1);
                resultObj.put(StringDecoder.decodeString(""), e.getLocalizedMessage());
                WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(resultObj.toString().getBytes(), 2));
            } catch (JSONException ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Acknowledges the view id when params are present.
     */
    public static void validateAndAck(Object windVane, JSONObject data) {
        try {
            data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // Only the presence of params is checked; its contents are not read, and the view id
            // is echoed back even when it names no registered view.
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    /**
     * [Loading] create web material container on the main thread after the given delay
     */
    public final void createWebView(final Object windVane, JSONObject data) {
        try {
            final String unitId = data.optString(StringDecoder.decodeString(""));
            // A missing unit id is rejected at once, before anything is scheduled.
            if (TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // params is not checked for null, so a request without it throws here and the catch
            // answers with an error. The delay defaults to 0.
            int delay = params.optInt(StringDecoder.decodeString(""), 0);
            String url = params.optString(StringDecoder.decodeString(""));
            String filePath = params.optString(StringDecoder.decodeString(""));
            String html = params.optString(StringDecoder.decodeString(""));
            int width = 0;
            int height = 0;
            JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            // Every side starts at unsetPosition, so a request without a layout object leaves all
            // margins unset.
            Rect rect = new Rect(unsetPosition, unsetPosition, unsetPosition, unsetPosition);
            if (layoutObj != null) {
                rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                // Width and height default to 0 when absent, and a 0 is not applied to the view.
                width = layoutObj.optInt(StringDecoder.decodeString(""));
                height = layoutObj.optInt(StringDecoder.decodeString(""));
            }
            // Copied into final locals because the anonymous Runnable below can capture only
            // effectively final variables.
            final Rect webRect = rect;
            final int webLayoutWidth = width;
            final int webLayoutHeight = height;
            final String webUrl = url;
            final String webFilePath = filePath;
            final String webHtml = html;
            Runnable runTask = new Runnable() {
                @Override
                public final void run() {
                    // The cast and the web view lookup happen when the task runs, after the delay,
                    // so the rid is read from the web view as it is at that moment.
                    WindVaneWebView webView = ((WindVaneContext) windVane).webView;
                    String rid = "";
                    if (webView != null) {
                        // Without a web view the rid stays empty, and the new view is grouped
                        // under the unit id with an empty rid.
                        rid = webView.getRid();
                    } else {
                        webView = null;
                    }
                    LinkedHashMap map = BTCommandDispatcher.this.getViewMap(unitId, rid);
                    // The id is generated inside the task, so the caller learns it only from the
                    // success reply sent after the delay; commands that address this view cannot
                    // be sent before that reply.
                    String createInstanceId = BTCommandDispatcher.nextInstanceId();
                    // The rid is recorded and the view stored in its group before any setter runs,
                    // so later commands resolve the view by id as soon as the reply arrives.
                    BTCommandDispatcher.getInstanceRids().put(createInstanceId, rid);
                    // Built on the application context rather than on an activity, so the view can
                    // exist before it is attached to any screen.
                    AnythinkBTWebView aTWebView = new AnythinkBTWebView(SdkManager.getInstance().getAppContext());
                    map.put(createInstanceId, aTWebView);
                    aTWebView.setInstanceId(createInstanceId);
                    aTWebView.setUnitId(unitId);
                    aTWebView.setFileURL(webUrl);
                    aTWebView.setFilePath(webFilePath);
                    aTWebView.setHtml(webHtml);
                    aTWebView.setRect(webRect);
                    aTWebView.setWebViewRid(rid);
                    aTWebView.setCreateWebView(webView);
                    // setLayout is called only when at least one of width and height is positive;
                    // with both at 0, setLayout is not called.
                    if (webLayoutWidth > 0 || webLayoutHeight > 0) {
                        aTWebView.setLayout(webLayoutWidth, webLayoutHeight);
                    }
                    // The reply below is sent right after preload returns and carries the new
                    // instance id.
                    aTWebView.preload();
                    BTCommandDispatcher.sendSuccess(windVane, createInstanceId);
                }
            };

            // A handler bound to the main looper runs the task on the UI thread after delay
            // milliseconds. Even with the default of 0 it runs on a later turn of the loop, never
            // inside this call, and this call itself sends no reply.
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(runTask, delay);
        } catch (Throwable e) {
            // Only errors raised while reading the request reach this catch; the delayed task runs
            // later on the main thread, outside this try.
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [Container] create AD container and register its campaign and settings
     */
    public final void createContainer(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // Both a unit id and params are required; if either is missing, one error is sent and
            // nothing is created.
            if (params == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Mute defaults to 0 when absent and is passed to the container unchanged.
            int muteState = params.optInt(StringDecoder.decodeString(""));
            String containerRid = "";
            // If the campaign parses, it is tagged with the unit id, and its getRequestId value
            // becomes the rid that groups this container with its views.
            Campaign2 containerCampaign = Campaign2.parse(params.optJSONObject(StringDecoder.decodeString("")));
            if (containerCampaign != null) {
                if (!TextUtils.isEmpty(unitId)) {
                    containerCampaign.setUnitId(unitId);
                    containerRid = containerCampaign.getRequestId();
                }
            }
            // Reward settings may be null; a null value is still set on the container and
            // registered below.
            AdSettings containerRewardSettings = AdSettings.parse(params.optJSONObject(StringDecoder.decodeString("")));
            if (containerRewardSettings != null) {
                containerRewardSettings.setUnitId(unitId);
            }
            String userId = params.optString(StringDecoder.decodeString(""));

            // When the campaign gives no rid, the calling web view's rid is used; with neither,
            // the container is grouped under an empty rid.
            if (TextUtils.isEmpty(containerRid)) {
                WindVaneWebView containerWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (containerWindVaneWebView != null) {
                    containerRid = containerWindVaneWebView.getRid();
                }
            }

            LinkedHashMap viewMap = getViewMap(unitId, containerRid);
            String containerInstanceId = nextInstanceId();
            // Recording the rid lets later commands, even from another web view, resolve the same
            // group by instance id.
            instanceRids.put(containerInstanceId, containerRid);

            ATTempContainer container = new ATTempContainer(SdkManager.getInstance().getAppContext());

            container.setInstanceId(containerInstanceId);
            container.setUnitId(unitId);
            container.setCampaign(containerCampaign);
            container.setRewardUnitSetting(containerRewardSettings);
            // setBigOffer(true) is applied to every container this handler creates.
            container.setBigOffer(true);

            if (!TextUtils.isEmpty(userId)) container.setUserId(userId);
            // The reward object is optional. When present, its reward id and a UnitSetting built
            // from a string and an int field are applied separately.
            JSONObject rewardSetObj = params.optJSONObject(StringDecoder.decodeString(""));
            if (rewardSetObj != null) {
                String rewardId = rewardSetObj.optString(StringDecoder.decodeString(""));
                UnitSetting unitSetting = new UnitSetting(rewardSetObj.optString(StringDecoder.decodeString("")), rewardSetObj.optInt(StringDecoder.decodeString("")));
                if (!TextUtils.isEmpty(rewardId)) {
                    container.setRewardId(rewardId);
                }
                // The UnitSetting is applied only when its unit id is non-empty, so a reward
                // object without that field sets just the reward id.
                if (!TextUtils.isEmpty(unitSetting.getUnitId())) {
                    container.setReward(unitSetting);
                }
            }

            String extraData = params.optString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(extraData)) container.setDeveloperExtraData(extraData);

            container.setMute(muteState);

            // Stored in the group before the registries are filled, so preload and attach can find
            // it as soon as the id is returned.
            viewMap.put(containerInstanceId, container);

            // These three puts make getUnitId, getCampaign and getRewardSettings answer for this
            // id and make setReward accept it; a null campaign or null settings are stored as
            // null.
            unitIds.put(containerInstanceId, unitId);
            campaigns.put(containerInstanceId, containerCampaign);
            rewardSettings.put(containerInstanceId, containerRewardSettings);

            // The reply carries the new instance id, which the caller passes back in later
            // preload, attach and setReward requests.
            sendSuccess(windVane, containerInstanceId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [Container] preload container
     */
    public final void preloadContainer(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            // The group is resolved through the rid stored at creation, falling back to the
            // calling web view's rid only when the id is unknown.
            String preloadRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(preloadRid)) {
                WindVaneWebView preloadWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (preloadWindVaneWebView != null) {
                    preloadRid = preloadWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // params must be present, although preloading reads nothing from it.
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap preloadViewMap = getViewMap(unitId, preloadRid);
            // An unknown id answers with an error and preloads nothing.
            if (preloadViewMap.containsKey(instanceId)) {
                View view = (View) preloadViewMap.get(instanceId);
                // Only temp containers are preloaded; any other view stored under this id is
                // refused with an error.
                if (view instanceof ATTempContainer) {
                    ((ATTempContainer) view).preload();
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, instanceId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] create video view
     */
    public final void createVideoView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // Unit id and params are required up front; a missing campaign is tolerated until the
            // end, where it turns the reply into an error.
            if (params == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String videoRid = "";
            Campaign2 videoCampaign = Campaign2.parse(params.optJSONObject(StringDecoder.decodeString("")));
            if (videoCampaign != null) {
                if (!TextUtils.isEmpty(unitId)) {
                    videoCampaign.setUnitId(unitId);
                    videoRid = videoCampaign.getRequestId();
                }
            }

            // These display flags default to 0 and orientation defaults to 1 when the request
            // omits them; all are handed to the view as plain ints.
            int showTime = params.optInt(StringDecoder.decodeString(""), 0);
            int showMute = params.optInt(StringDecoder.decodeString(""), 0);
            int showClose = params.optInt(StringDecoder.decodeString(""), 0);
            int orientation = params.optInt(StringDecoder.decodeString(""), 1);
            int progressBarState = params.optInt(StringDecoder.decodeString(""), 0);

            AnythinkBTVideoView videoView = new AnythinkBTVideoView(SdkManager.getInstance().getAppContext());
            videoView.setCampaign(videoCampaign);
            videoView.setUnitId(unitId);
            videoView.setShowMute(showMute);
            videoView.setShowTime(showTime);
            videoView.setShowClose(showClose);
            videoView.setOrientation(orientation);
            videoView.setProgressBarState(progressBarState);

            WindVaneWebView videoWindVaneWebView = ((WindVaneContext) windVane).webView;
            if (videoWindVaneWebView != null) {
                // When a calling web view exists, its rid replaces the campaign's request id, so
                // video views are grouped by the web view's rid whenever there is one. The
                // campaign rid is used only when there is no web view.
                videoRid = videoWindVaneWebView.getRid();
                videoView.setCreateWebView(videoWindVaneWebView);
            }

            LinkedHashMap videoViewMap = getViewMap(unitId, videoRid);

            // The rid is recorded in instanceRids before the view is stored, so later commands
            // from any web view resolve the same group.
            String instanceId = nextInstanceId();
            instanceRids.put(instanceId, videoRid);

            videoView.setInstanceId(instanceId);
            videoViewMap.put(instanceId, videoView);
            // Data is preloaded before the campaign check below, so a view without a campaign is
            // still registered and preloaded. The caller then gets an error reply, while the view
            // stays in its group until removeView or closeInstance takes it out.
            videoView.preLoadData();
            if (videoCampaign == null) {
                sendError(windVane, StringDecoder.decodeString(""));
            } else {
                sendSuccess(windVane, instanceId);
            }

            // Register with BTVideoBridge
            BTVideoBridge.getInstance();
            // Registration with BTVideoBridge happens after the reply, and also for a view whose
            // campaign was missing; closeInstance is the shown path that unregisters it.
            BTVideoBridge.registerView(instanceId, videoView);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] create layout view on the main thread after the given delay
     */
    public final void createLayoutView(final Object windVane, JSONObject data) {
        try {
            final String unitId = data.optString(StringDecoder.decodeString(""));
            if (TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // As in createWebView, a missing params object throws here and is answered by the
            // catch; the delay defaults to 0.
            int delay = params.optInt(StringDecoder.decodeString(""), 0);
            int width = 0;
            int height = 0;
            JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            Rect rect = new Rect(unsetPosition, unsetPosition, unsetPosition, unsetPosition);
            if (layoutObj != null) {
                rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                width = layoutObj.optInt(StringDecoder.decodeString(""));
                height = layoutObj.optInt(StringDecoder.decodeString(""));
            }
            final Rect layoutRect = rect;

            final int layoutLeftWidth = width;
            final int layoutLeftHeight = height;
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // Resolved when the task runs; the layout keeps a reference to this web view,
                    // or null when there is none.
                    WindVaneWebView webView = ((WindVaneContext) windVane).webView;
                    String rid = "";
                    if (webView != null) {
                        rid = webView.getRid();
                    } else {
                        webView = null;
                    }
                    LinkedHashMap map = BTCommandDispatcher.this.getViewMap(unitId, rid);
                    // As in createWebView, the caller learns this id only from the reply sent at
                    // the end of the delayed task.
                    String createInstanceId = BTCommandDispatcher.nextInstanceId();
                    BTCommandDispatcher.getInstanceRids().put(createInstanceId, rid);
                    AnythinkBTLayout layoutView = new AnythinkBTLayout(SdkManager.getInstance().getAppContext());
                    map.put(createInstanceId, layoutView);
                    layoutView.setInstanceId(createInstanceId);
                    layoutView.setUnitId(unitId);
                    // The layout receives the calling web view through setWebView, whereas the web
                    // view and video view handlers pass it through setCreateWebView.
                    layoutView.setWebView(webView);
                    layoutView.setRect(layoutRect);
                    if (layoutLeftWidth > 0 || layoutLeftHeight > 0) {
                        layoutView.setLayout(layoutLeftWidth, layoutLeftHeight);
                    }
                    BTCommandDispatcher.sendSuccess(windVane, createInstanceId);
                }
            };

            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper builds the layout on the UI thread; this call returns
            // without any reply.
            handler.postDelayed(runnable, delay);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] update layout
     */
    public final void updateLayout(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            // The group is resolved by the rid stored for the view id, so an update can come from
            // a different web view than the one that created the view.
            String updateRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(updateRid)) {
                WindVaneWebView updateWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (updateWindVaneWebView != null) {
                    updateRid = updateWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            // A layout object is required here, unlike the create handlers, which fall back to
            // unset sides.
            if (layoutObj == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Sides absent from the layout object become unsetPosition and size fields become 0,
            // so an update replaces the whole layout. For example, sending only a left of 20 to an
            // attached view also clears any earlier top margin and any fixed size.
            Rect rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
            int width = layoutObj.optInt(StringDecoder.decodeString(""));
            int height = layoutObj.optInt(StringDecoder.decodeString(""));
            LinkedHashMap updateViewMap = getViewMap(unitId, updateRid);
            if (updateViewMap.containsKey(viewId)) {
                View updateView = (View) updateViewMap.get(viewId);
                if (updateView != null) {
                    // An attached view gets new layout params at once and a layout pass is
                    // requested; the new params have the same class as its current params.
                    if (updateView.getParent() != null) {
                        // applyLayoutMargins builds a fresh params object, so gravity, weight or
                        // rules held by the old params are not kept.
                        updateView.setLayoutParams(applyLayoutMargins(updateView.getLayoutParams(), rect, width, height));
                        updateView.requestLayout();
                    } else {
                        // A detached web view or video view only stores the rect and size, which
                        // the attach and insert handlers read back when no layout object is sent.
                        // Other detached view types are left unchanged yet still get a success
                        // reply.
                        if (updateView instanceof AnythinkBTWebView) {
                            ((AnythinkBTWebView) updateView).setRect(rect);
                            ((AnythinkBTWebView) updateView).setLayout(width, height);
                        }
                        if (updateView instanceof AnythinkBTVideoView) {
                            ((AnythinkBTVideoView) updateView).setRect(rect);
                            ((AnythinkBTVideoView) updateView).setLayout(width, height);
                        }
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // The success reply is followed by a named event, its name from StringDecoder,
            // carrying the same view id.
            sendSuccess(windVane, viewId);
            sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] remove view and destroy it with its known children
     */
    public final void removeView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // Unlike most handlers, removal needs a non-empty unit id as well as a params object,
            // though params is not read.
            if (params == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String removeRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(removeRid)) {
                WindVaneWebView removeWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (removeWindVaneWebView != null) {
                    removeRid = removeWindVaneWebView.getRid();
                }
            }
            LinkedHashMap viewMap = getViewMap(unitId, removeRid);
            if (viewMap != null && viewMap.containsKey(instanceId)) {
                View view = (View) viewMap.get(instanceId);
                // The entry is removed before any teardown, so the id is unknown to later commands
                // even if destruction throws.
                viewMap.remove(instanceId);
                // Detaching and the child cleanup below happen only for a view that has a parent;
                // for a view without one, its children keep their entries in the group map.
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                    }

                    // Only direct children are inspected. Each child of one of the three known
                    // types loses its map entry and is destroyed, while other children simply go
                    // along with their parent.
                    if (view instanceof ViewGroup) {
                        ViewGroup container = (ViewGroup) view;

                        if (container.getChildCount() > 0) {
                            int childCount = container.getChildCount();
                            for (int i2 = 0; i2 < childCount; i2++) {
                                View childView = container.getChildAt(i2);
                                if (childView instanceof AnythinkBTWebView) {
                                    viewMap.remove(((AnythinkBTWebView) childView).getInstanceId());
                                    ((AnythinkBTWebView) childView).onDestory();
                                } else if (childView instanceof AnythinkBTVideoView) {
                                    viewMap.remove(((AnythinkBTVideoView) childView).getInstanceId());
                                    ((AnythinkBTVideoView) childView).onDestory();
                                } else if (childView instanceof ATTempContainer) {
                                    viewMap.remove(((ATTempContainer) childView).getInstanceId());
                                    ((ATTempContainer) childView).onDestroy();
                                }
                            }

                        }
                    }
                }

                // The view itself is destroyed after its children, by whichever of the three known
                // types it is; a view of any other type is only removed from the map and from its
                // parent.
                if (view instanceof ATTempContainer) {
                    ((ATTempContainer) view).onDestroy();
                }

                if (view instanceof AnythinkBTWebView) {
                    ((AnythinkBTWebView) view).onDestory();
                }

                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).onDestory();
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Entries for this id in instanceRids and the container registries stay until
            // removeInstance is called for it.
            sendSuccess(windVane, instanceId);
            sendEventToView(windVane, StringDecoder.decodeString(""), instanceId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    /**
     * [View] attach native view, detaching it from its current parent first
     */
    public final void attachView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            String attachRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(attachRid)) {
                WindVaneWebView attachWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (attachWindVaneWebView != null) {
                    attachRid = attachWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // layoutId names the parent group, which must be registered in the same unit-and-rid
            // group as the view being attached.
            String layoutId = params.optString(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, attachRid);
            // Both ids must be in the same group; otherwise nothing moves and an error is sent.
            if (viewMap.containsKey(instanceId) && viewMap.containsKey(layoutId)) {
                // The parent entry is cast to ViewGroup, so naming a plain view as the parent
                // throws a ClassCastException, which the catch answers with an error.
                ViewGroup layoutView = (ViewGroup) viewMap.get(layoutId);
                View attachView = (View) viewMap.get(instanceId);
                // Detaching first means a view that is already shown elsewhere is moved, instead
                // of making addView throw.
                ViewUtil.detachFromParent(attachView);
                if (layoutView != null && attachView != null) {
                    JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
                    // Temp containers are not added to the parent named in the request; they are
                    // appended to the first bridge container found in the group, in insertion
                    // order, together with the layout object.
                    if (attachView instanceof ATTempContainer) {
                        // If the group holds no AnythinkBTContainer, the loop ends without
                        // attaching anything, yet the success reply and the event below are still
                        // sent.
                        Iterator it = viewMap.values().iterator();
                        while (it.hasNext()) {
                            View viewItem = (View) it.next();
                            if (viewItem instanceof AnythinkBTContainer) {
                                ViewUtil.detachFromParent(attachView);
                                ((AnythinkBTContainer) viewItem).appendSubView((AnythinkBTContainer) viewItem, (ATTempContainer) attachView, layoutObj);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;
                        // With no layout object, the view's own stored rect and size are used when
                        // it is a BTBaseView; any other view gets a null rect, which
                        // applyLayoutMargins treats as all sides unset.
                        if (layoutObj == null) {
                            if (attachView instanceof BTBaseView) {
                                rect = ((BTBaseView) attachView).getRect();
                                width = ((BTBaseView) attachView).getViewWidth();
                                height = ((BTBaseView) attachView).getViewHeight();
                            }
                        } else {
                            rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                            width = layoutObj.optInt(StringDecoder.decodeString(""));
                            height = layoutObj.optInt(StringDecoder.decodeString(""));
                        }

                        // -1 is MATCH_PARENT. The params class is chosen to match the parent so
                        // that its margins take effect; for any other parent type the plain params
                        // come back unchanged from applyLayoutMargins, which drops the rect and
                        // size and fills the parent.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

                        if (layoutView instanceof FrameLayout) {
                            layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof RelativeLayout) {
                            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof LinearLayout) {
                            layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        }

                        layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                        // Detached again right before adding, since addView throws
                        // IllegalStateException for a child that still has a parent.
                        ViewUtil.detachFromParent(attachView);
                        layoutView.addView(attachView, layoutParams);
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                // Success and then a named event are sent, both carrying the attached view's id.
                sendSuccess(windVane, instanceId);
                sendEventToView(windVane, StringDecoder.decodeString(""), instanceId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] attach plain view
     */
    public final void attachViewPlain(final Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            String attachRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(attachRid)) {
                WindVaneWebView attachWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (attachWindVaneWebView != null) {
                    attachRid = attachWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String layoutId = params.optString(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, attachRid);
            if (viewMap.containsKey(instanceId) && viewMap.containsKey(layoutId)) {
                ViewGroup layoutView = (ViewGroup) viewMap.get(layoutId);
                View attachView = (View) viewMap.get(instanceId);
                // Same lookup and parent-type handling as attachView, except that a non-container
                // view is never detached before it is added.
                if (layoutView != null && attachView != null) {
                    JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
                    if (attachView instanceof ATTempContainer) {
                        Iterator it = viewMap.values().iterator();
                        while (it.hasNext()) {
                            View viewItem = (View) it.next();
                            if (viewItem instanceof AnythinkBTContainer) {
                                // Temp containers are still detached before being appended, as in
                                // attachView.
                                ViewUtil.detachFromParent(attachView);
                                ((AnythinkBTContainer) viewItem).appendSubView((AnythinkBTContainer) viewItem, (ATTempContainer) attachView, layoutObj);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;
                        if (layoutObj == null) {
                            if (attachView instanceof BTBaseView) {
                                rect = ((BTBaseView) attachView).getRect();
                                width = ((BTBaseView) attachView).getViewWidth();
                                height = ((BTBaseView) attachView).getViewHeight();
                            }
                        } else {
                            rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                            width = layoutObj.optInt(StringDecoder.decodeString(""));
                            height = layoutObj.optInt(StringDecoder.decodeString(""));
                        }
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        if (layoutView instanceof FrameLayout) {
                            layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof RelativeLayout) {
                            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof LinearLayout) {
                            layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        }
                        layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                        // addView throws IllegalStateException when the view already has a parent,
                        // so the view must be detached beforehand, for example through
                        // detachViewFromParent; the catch turns that exception into an error
                        // reply.
                        layoutView.addView(attachView, layoutParams);
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, instanceId);
                sendEventToView(windVane, StringDecoder.decodeString(""), instanceId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] like attachViewWithNotch, but detaches the view from its current parent first
     */
    public final void reattachViewWithNotch(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            String attachRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(attachRid)) {
                WindVaneWebView attachWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (attachWindVaneWebView != null) {
                    attachRid = attachWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            // Only params is required here; an empty unit id still forms a valid group key.
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String layoutId = params.optString(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, attachRid);
            if (viewMap.containsKey(layoutId) && viewMap.containsKey(instanceId)) {
                ViewGroup layoutView = (ViewGroup) viewMap.get(instanceId);
                View attachView = (View) viewMap.get(layoutId);
                ViewUtil.detachFromParent(attachView);
                if (layoutView != null && attachView != null) {
                    JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
                    // Before a temp container is appended, it receives the notch padding last
                    // stored by setNotchPadding2, or zeros if none was ever stored.
                    if (attachView instanceof ATTempContainer) {
                        StringDecoder.decodeString("");
                        String.format(StringDecoder.decodeString(""), notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                        ((ATTempContainer) attachView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                        Iterator it2 = viewMap.values().iterator();
                        while (it2.hasNext()) {
                            View viewItem = (View) it2.next();
                            if (viewItem instanceof AnythinkBTContainer) {
                                ViewUtil.detachFromParent(attachView);
                                ((AnythinkBTContainer) viewItem).appendSubView((AnythinkBTContainer) viewItem, (ATTempContainer) attachView, layoutObj);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;
                        if (layoutObj == null) {
                            if (attachView instanceof BTBaseView) {
                                rect = ((BTBaseView) attachView).getRect();
                                width = ((BTBaseView) attachView).getViewWidth();
                                height = ((BTBaseView) attachView).getViewHeight();
                            }
                        } else {
                            rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                            width = layoutObj.optInt(StringDecoder.decodeString(""));
                            height = layoutObj.optInt(StringDecoder.decodeString(""));
                        }
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        if (layoutView instanceof FrameLayout) {
                            layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof RelativeLayout) {
                            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof LinearLayout) {
                            layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        }
                        layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                        // As in attachView, the view is detached both before the layout is
                        // computed and again right before it is added.
                        ViewUtil.detachFromParent(attachView);
                        layoutView.addView(attachView, layoutParams);
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, instanceId);
                sendEventToView(windVane, StringDecoder.decodeString(""), instanceId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] insertViewAfterPlain
     * Insert view after the anchor view, without detaching it first
     */
    public final void insertViewAfterPlain(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            // beforeViewId is the view being inserted, and its stored rid selects the group.
            String beforeViewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(beforeViewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // The view stored under parentViewId is the anchor; the insertion goes into that
            // anchor's own parent.
            String parentViewId = params.optString(StringDecoder.decodeString(""));
            JSONObject layoutObj = null;
            layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(beforeViewId) && viewMap.containsKey(parentViewId)) {
                View childView = (View) viewMap.get(beforeViewId);
                View view = (View) viewMap.get(parentViewId);

                // The anchor must be attached; a registered but detached anchor answers with an
                // error.
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    int index = viewGroup.indexOfChild(view);
                    Rect rect = null;
                    int width = 0;
                    int height = 0;
                    // When no layout object is sent, the inserted view's stored rect and size are
                    // used if it is a BTBaseView, as in attachView.
                    if (layoutObj == null) {
                        if (childView instanceof BTBaseView) {
                            rect = ((BTBaseView) childView).getRect();
                            width = ((BTBaseView) childView).getViewWidth();
                            height = ((BTBaseView) childView).getViewHeight();
                        }
                    } else {
                        rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                        width = layoutObj.optInt(StringDecoder.decodeString(""));
                        height = layoutObj.optInt(StringDecoder.decodeString(""));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    // The params class follows the anchor's parent, not the view being inserted.
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }

                    layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                    // Inserted directly after the anchor: an anchor at index 2 puts the new view
                    // at index 3. Nothing is detached first, so the view must not already have a
                    // parent, or addView throws and an error is sent.
                    viewGroup.addView(childView, index + 1, layoutParams);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, beforeViewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), beforeViewId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] insert view before the anchor view
     */
    public final void insertViewBeforeAnchor(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String beforeViewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(beforeViewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String parentViewId = params.optString(StringDecoder.decodeString(""));
            JSONObject layoutObj = null;
            layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(beforeViewId) && viewMap.containsKey(parentViewId)) {
                View childView = (View) viewMap.get(beforeViewId);
                View view = (View) viewMap.get(parentViewId);

                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    int index = viewGroup.indexOfChild(view);
                    Rect rect = null;
                    int width = 0;
                    int height = 0;
                    if (layoutObj == null) {
                        if (childView instanceof BTBaseView) {
                            rect = ((BTBaseView) childView).getRect();
                            width = ((BTBaseView) childView).getViewWidth();
                            height = ((BTBaseView) childView).getViewHeight();
                        }
                    } else {
                        rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                        width = layoutObj.optInt(StringDecoder.decodeString(""));
                        height = layoutObj.optInt(StringDecoder.decodeString(""));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }

                    layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                    // Detaching here means a view already shown elsewhere is moved rather than
                    // making addView throw.
                    ViewUtil.detachFromParent(childView);
                    // The slot is the anchor's index minus one, kept at 0 when the anchor is
                    // first: an anchor at index 3 gives 2, an anchor at 0 gives 0.
                    viewGroup.addView(childView, index == 0 ? index : index - 1, layoutParams);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, beforeViewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), beforeViewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] insert view at the anchor view's index
     */
    public final void insertViewAtAnchor(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String childViewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(childViewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String parentViewId = params.optString(StringDecoder.decodeString(""));
            JSONObject layoutObj = null;
            layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(childViewId) && viewMap.containsKey(parentViewId)) {
                View childView = (View) viewMap.get(childViewId);
                View view = (View) viewMap.get(parentViewId);

                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    int index = viewGroup.indexOfChild(view);
                    Rect rect = null;
                    int width = 0;
                    int height = 0;
                    if (layoutObj == null) {
                        if (childView instanceof BTBaseView) {
                            rect = ((BTBaseView) childView).getRect();
                            width = ((BTBaseView) childView).getViewWidth();
                            height = ((BTBaseView) childView).getViewHeight();
                        }
                    } else {
                        rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                        width = layoutObj.optInt(StringDecoder.decodeString(""));
                        height = layoutObj.optInt(StringDecoder.decodeString(""));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }

                    layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                    // The view takes the anchor's own index, which pushes the anchor one slot
                    // later; with the anchor at index 1, the new view ends up at 1 and the anchor
                    // at 2. Nothing is detached first, so the view must have no parent.
                    viewGroup.addView(childView, index == 0 ? index : index, layoutParams);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, childViewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), childViewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] insertViewAfter
     * Insert view after the anchor view, detaching it first
     */
    public final void insertViewAfter(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // anchorId names the anchor, while viewId is both the view being inserted and the id
            // echoed in the reply.
            String anchorId = params.optString(StringDecoder.decodeString(""));
            JSONObject layoutObj = null;
            layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId) && viewMap.containsKey(anchorId)) {
                View view = (View) viewMap.get(viewId);
                View anchorView = (View) viewMap.get(anchorId);

                // The anchor must have a parent, because the view is inserted into that parent
                // next to it.
                if (anchorView != null && anchorView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) anchorView.getParent();
                    int index = viewGroup.indexOfChild(anchorView);
                    Rect rect = null;
                    int width = 0;
                    int height = 0;
                    if (layoutObj == null) {
                        if (view instanceof BTBaseView) {
                            rect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                        width = layoutObj.optInt(StringDecoder.decodeString(""));
                        height = layoutObj.optInt(StringDecoder.decodeString(""));
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    if (viewGroup instanceof FrameLayout) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof RelativeLayout) {
                        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                    } else if (viewGroup instanceof LinearLayout) {
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                    }

                    layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                    // The view is detached after the anchor's index was read and then added at
                    // that index plus one, so an anchor at 0 places it at 1.
                    ViewUtil.detachFromParent(view);
                    viewGroup.addView(view, index + 1, layoutParams);

                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] attachViewWithNotch: like attachViewPlain, but applies the stored notch padding to containers
     */
    public final void attachViewWithNotch(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            String attachRid = getInstanceRid(instanceId);
            if (TextUtils.isEmpty(attachRid)) {
                WindVaneWebView attachWindVaneWebView = ((WindVaneContext) windVane).webView;
                if (attachWindVaneWebView != null) {
                    attachRid = attachWindVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String layoutId = params.optString(StringDecoder.decodeString(""));
            LinkedHashMap viewMap = getViewMap(unitId, attachRid);
            if (viewMap.containsKey(layoutId) && viewMap.containsKey(instanceId)) {
                ViewGroup layoutView = (ViewGroup) viewMap.get(instanceId);
                View attachView = (View) viewMap.get(layoutId);
                if (layoutView != null && attachView != null) {
                    JSONObject layoutObj = params.optJSONObject(StringDecoder.decodeString(""));
                    // Temp containers get the stored notch padding first and then go to the first
                    // bridge container in the group, as in attachView.
                    if (attachView instanceof ATTempContainer) {
                        StringDecoder.decodeString("");
                        String.format(StringDecoder.decodeString(""), notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                        ((ATTempContainer) attachView).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCorner);
                        Iterator it2 = viewMap.values().iterator();
                        while (it2.hasNext()) {
                            View viewItem = (View) it2.next();
                            if (viewItem instanceof AnythinkBTContainer) {
                                ViewUtil.detachFromParent(attachView);
                                ((AnythinkBTContainer) viewItem).appendSubView((AnythinkBTContainer) viewItem, (ATTempContainer) attachView, layoutObj);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;
                        if (layoutObj == null) {
                            if (attachView instanceof BTBaseView) {
                                rect = ((BTBaseView) attachView).getRect();
                                width = ((BTBaseView) attachView).getViewWidth();
                                height = ((BTBaseView) attachView).getViewHeight();
                            }
                        } else {
                            rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                            width = layoutObj.optInt(StringDecoder.decodeString(""));
                            height = layoutObj.optInt(StringDecoder.decodeString(""));
                        }
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                        if (layoutView instanceof FrameLayout) {
                            layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof RelativeLayout) {
                            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        } else if (layoutView instanceof LinearLayout) {
                            layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        }
                        layoutParams = applyLayoutMargins(layoutParams, rect, width, height);
                        // Unlike reattachViewWithNotch, a non-container view is added without
                        // being detached, so it must not have a parent yet.
                        layoutView.addView(attachView, layoutParams);
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, instanceId);
                sendEventToView(windVane, StringDecoder.decodeString(""), instanceId);
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }

    }

    /**
     * [View] setAlpha
     * Set view transparency
     */
    public final void setAlpha(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Alpha defaults to 1.0, fully opaque, when params lacks the field; the double is
            // narrowed to float for View.setAlpha.
            double value = params.optDouble(StringDecoder.decodeString(""), 1.0D);
            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null) {
                    view.setAlpha((float) value);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                // Success and the event are sent only after the view was found and changed.
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] setScale
     * Set view scaling
     */
    public final void setScale(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Each axis defaults to 1.0 on its own, so a request that sends only one axis resets
            // the other to normal size instead of keeping its current scale.
            double sy = params.optDouble(StringDecoder.decodeString(""), 1.0D);
            double sx = params.optDouble(StringDecoder.decodeString(""), 1.0D);
            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null) {
                    view.setScaleX((float) sx);
                    view.setScaleY((float) sy);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] setBackgroundColor
     * Set view background color
     */
    public final void setBackgroundColor(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String backgroundColor = params.optString(StringDecoder.decodeString(""));
            // An empty color string is rejected before the view is looked up.
            if (TextUtils.isEmpty(backgroundColor)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null) {
                    // Success is sent before the color is parsed. Color.parseColor throws
                    // IllegalArgumentException for an unknown string, so such a request gets a
                    // success reply, then an error reply, and no event.
                    sendSuccess(windVane, viewId);
                    view.setBackgroundColor(Color.parseColor(backgroundColor));
                    sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] show
     * Show view
     */
    public final void showView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null) {
                    // VISIBLE shows the view in its current place; params must exist but is not
                    // read.
                    view.setVisibility(View.VISIBLE);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] hide
     * Hide view
     */
    public final void hideView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null) {
                    // GONE hides the view and also frees its space in the parent's layout, unlike
                    // INVISIBLE.
                    view.setVisibility(View.GONE);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] bringToFront
     * Bring view to front
     */
    public final void bringToFront(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                // The view must be attached; a registered view without a parent answers with an
                // error.
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        // bringChildToFront moves the view to the end of its parent's child list,
                        // which draws it above its siblings.
                        viewGroup.bringChildToFront(view);
                    } else {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);

            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [View] detachViewFromParent
     * Remove view from parent view
     */
    public final void detachViewFromParent(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap map = getViewMap(unitId, viewRid);
            if (map.containsKey(viewId)) {
                View view = (View) map.get(viewId);
                if (view != null && view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    if (viewGroup != null) {
                        // Only the parent link is cut; the view stays in its group map and can be
                        // attached again through the attach and insert handlers.
                        viewGroup.removeView(view);
                    } else {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
                sendSuccess(windVane, viewId);
                sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [WebView] load web resources
     */
    public final void loadWebContent(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView vaneWebView = ((WindVaneContext) windVane).webView;
                if (vaneWebView != null) {
                    viewRid = vaneWebView.getRid();
                }
            }
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            JSONObject contentObj = params.optJSONObject(StringDecoder.decodeString(""));
            // The content fields sit in a nested object inside params; without that object nothing
            // is loaded.
            if (contentObj == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String url = contentObj.optString(StringDecoder.decodeString(""));
            String filePath = contentObj.optString(StringDecoder.decodeString(""));
            String html = contentObj.optString(StringDecoder.decodeString(""));
            // At least one of url, file path or HTML must be non-empty; all three are passed to
            // the view even when some of them are empty.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            JSONArray campaignsArr = contentObj.optJSONArray(StringDecoder.decodeString(""));

            ArrayList<Campaign2> webCampaigns = new ArrayList<>();
            if (campaignsArr != null && campaignsArr.length() > 0) {
                int campaignLength = campaignsArr.length();
                for (int k = 0; k < campaignLength; k++) {
                    // Entries that do not parse into a campaign are skipped, and the rest are
                    // tagged with the request's unit id.
                    Campaign2 campaign = Campaign2.parse(campaignsArr.getJSONObject(k));
                    if (campaign != null) {
                        campaign.setUnitId(unitId);
                        webCampaigns.add(campaign);
                    }
                }
            }

            // The reward setting's unit id comes from its own field in the content object, not
            // from the request's unit id.
            String rewardSetUnitId = contentObj.optString(StringDecoder.decodeString(""));
            AdSettings rewardSetting = AdSettings.parse(contentObj.optJSONObject(StringDecoder.decodeString("")));
            if (rewardSetting != null) rewardSetting.setUnitId(rewardSetUnitId);

            int width = 0;
            int height = 0;
            // The layout object is read from the top-level request rather than from params or the
            // content object; without it every side is unset and the size is 0.
            JSONObject layoutObj = data.optJSONObject(StringDecoder.decodeString(""));
            Rect rect = new Rect(unsetPosition, unsetPosition, unsetPosition, unsetPosition);
            if (layoutObj != null) {
                rect = new Rect(layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition), layoutObj.optInt(StringDecoder.decodeString(""), unsetPosition));
                width = layoutObj.optInt(StringDecoder.decodeString(""));
                height = layoutObj.optInt(StringDecoder.decodeString(""));
            }
            // The delay comes from the content object, defaults to 0 and is handed to webviewLoad.
            int delay = contentObj.optInt(StringDecoder.decodeString(""), 0);
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                // Only a registered AnythinkBTWebView can load content; all its stored fields,
                // rect and size included, are replaced before webviewLoad starts.
                if (view instanceof AnythinkBTWebView) {
                    ((AnythinkBTWebView) view).setHtml(html);
                    ((AnythinkBTWebView) view).setFilePath(filePath);
                    ((AnythinkBTWebView) view).setFileURL(url);
                    ((AnythinkBTWebView) view).setRect(rect);
                    ((AnythinkBTWebView) view).setLayout(width, height);
                    ((AnythinkBTWebView) view).setCampaigns(webCampaigns);
                    ((AnythinkBTWebView) view).setRewardUnitSetting(rewardSetting);
                    ((AnythinkBTWebView) view).webviewLoad(delay);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [WebView] evaluateScript
     */
    public final void evaluateScript(Object windVane, JSONObject data) {
        try {
            WindVaneContext windVaneContext = (WindVaneContext) windVane;
            String url = "";
            WindVaneWebView webView = windVaneContext.webView;
            if (webView != null) {
                // Only the calling web view's rid is used here; instanceRids is not consulted, so
                // the target must be in the caller's own group.
                url = webView.getRid();
            }
            String unitId = data.optString(StringDecoder.decodeString(""));
            String instanceId = data.optString(StringDecoder.decodeString(""));
            // params is used without a null check; a missing params throws on the next line and
            // the catch answers with an error.
            JSONObject params = data.optJSONObject(StringDecoder.decodeString(""));
            String domId = params.optString(StringDecoder.decodeString(""));
            JSONObject jSON = params.optJSONObject(StringDecoder.decodeString(""));
            // A missing payload is sent as an empty JSON object.
            if (jSON == null) {
                jSON = new JSONObject();
            }

            LinkedHashMap map = getViewMap(unitId, url);
            // An empty group answers with one error, and a group without a matching view group
            // answers with another below.
            if (map.size() > 0) {
                View view = (View) map.get(instanceId);
                // The stored view must be a ViewGroup, and only its direct children are searched
                // for a WindVaneWebView.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = viewGroup.getChildAt(i);
                        if (v instanceof WindVaneWebView) {
                            WindVaneWebView wv = (WindVaneWebView) viewGroup.getChildAt(i);
                            WindVaneBridge.getInstance();
                            // The payload goes to that child web view under the domId name,
                            // Base64-encoded like every reply; only the first matching child
                            // receives it.
                            WindVaneBridge.sendMessage(wv, domId, Base64.encodeToString(jSON.toString().getBytes(), 2));
                            // The early return keeps the error below from also being sent.
                            sendSuccess(windVane, instanceId);
                            return;
                        }
                    }
                }
                sendError(windVane, StringDecoder.decodeString(""));
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [WebView] reload
     */
    public final void reloadWebView(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTWebView) {
                    // The view's boolean result decides the reply: true sends success, false an
                    // error.
                    if (((AnythinkBTWebView) view).webviewReload()) {
                        sendSuccess(windVane, viewId);
                    } else {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [WebView] webGoBack
     * The webview returns
     */
    public final void webGoBack(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTWebView) {
                    // Success only when webviewGoBack returns true; otherwise an error is sent.
                    if (((AnythinkBTWebView) view).webviewGoBack()) {
                        sendSuccess(windVane, viewId);
                    } else {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [WebView] webGoForward
     * Go forward
     */
    public final void webGoForward(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) {
                    viewRid = windVaneWebView.getRid();
                }
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTWebView) {
                    // Likewise, an error reply is sent when webviewGoForward returns false.
                    if (((AnythinkBTWebView) view).webviewGoForward()) {
                        sendSuccess(windVane, viewId);
                    } else {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] setReward
     * Set reward parameters
     */
    public final void setReward(Object windVane, JSONObject data) {
        try {
            WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
            String url = "";
            if (windVaneWebView != null) {
                // The group rid comes from the calling web view only, never from instanceRids.
                url = windVaneWebView.getRid();
            }
            String instanceId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));

            JSONObject paramsObj = data.optJSONObject(StringDecoder.decodeString(""));

            // paramsObj is used without a null check, so a request with no params fails here and
            // reaches the catch.
            String userId = paramsObj.optString(StringDecoder.decodeString(""));
            // The expired flag defaults to false when absent.
            boolean campaignExpired = paramsObj.optBoolean(StringDecoder.decodeString(""));

            JSONObject rewardObj = paramsObj.optJSONObject(StringDecoder.decodeString(""));
            UnitSetting unitSetting = null;
            JSONObject rewardSetObj = null;
            rewardSetObj = rewardObj;
            String rewardId = "";
            String extraData = paramsObj.optString(StringDecoder.decodeString(""));
            // Without a reward object, unitSetting stays null and rewardId stays empty, and both
            // are still applied to the container below.
            if (null != rewardSetObj) {
                unitSetting = new UnitSetting(rewardSetObj.optString(StringDecoder.decodeString("")), rewardSetObj.optInt(StringDecoder.decodeString("")));
                rewardId = rewardSetObj.optString(StringDecoder.decodeString(""));
            }

            // The value read into instanceId forms the first half of the group key, together with
            // the calling web view's rid.
            LinkedHashMap viewMap = getViewMap(instanceId, url);

            // The view id must be known in unitIds, which only createContainer fills, so views
            // made by other create handlers are refused here.
            if (viewMap.size() <= 0 || !unitIds.containsKey(viewId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }

            View instanceView = (View) viewMap.get(viewId);
            if (instanceView instanceof ATTempContainer) {
                ((ATTempContainer) instanceView).setReward(unitSetting);
                ((ATTempContainer) instanceView).setUserId(userId);
                ((ATTempContainer) instanceView).setRewardId(rewardId);
                ((ATTempContainer) instanceView).setCampaignExpired(campaignExpired);
                // Extra data is applied only when non-empty, so an empty value keeps whatever
                // extra data the container already had.
                if (!TextUtils.isEmpty(extraData)) ((ATTempContainer) instanceView).setDeveloperExtraData(extraData);
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] store the device notch padding
     */
    public static void setNotchPadding2(int left, int top, int right, int bottom, int radiusInfo) {
        StringDecoder.decodeString("");
        String.format(StringDecoder.decodeString(""), left, top, right, bottom, radiusInfo);
        // notchInfo holds a JSON form of the same five values, built by JsonUtils2.
        notchInfo = JsonUtils2.buildResultJson(left, top, right, bottom, radiusInfo);

        // The raw values are kept for the two notch attach handlers; each call replaces all five
        // at once.
        notchLeft = left;
        notchTop = top;
        notchRight = right;
        notchBottom = bottom;
        notchCorner = radiusInfo;
    }

    /**
     * Declared after its use in setNotchPadding2, which Java allows for a static field used inside
     * a method body; it stays empty until the first call.
     */
    private static String notchInfo = ""; // last notch padding, built by JsonUtils2

    /**
     * [business] pauseVideo
     * pauseVideo
     */
    public final void pauseVideo(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                // Only an AnythinkBTVideoView can be paused; pause returns no result, so success
                // is sent whenever the view exists.
                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).pause();
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] playMuted
     * playMuted
     */
    public final void playMuted(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTVideoView) {
                    // An error reply is sent when playMute returns false; otherwise success is
                    // sent below, with no event.
                    if (!((AnythinkBTVideoView) view).playMute()) {
                        sendError(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] playUnmuted
     * playUnMute
     */
    public final void playUnmuted(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTVideoView) {
                    // When playUnMute returns true, both a reply and a named event go out with the
                    // view id.
                    if (((AnythinkBTVideoView) view).playUnMute()) {
                        sendSuccess(windVane, viewId);
                        sendEventToView(windVane, StringDecoder.decodeString(""), viewId);
                        return;
                    } else {
                        // A false result still replies with success, but the id field holds a
                        // fixed string from StringDecoder instead of the view id, and no event is
                        // sent.
                        sendSuccess(windVane, StringDecoder.decodeString(""));
                        return;
                    }
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] queryMuteStatus
     * isMute
     */
    public final void queryMuteStatus(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                if (view instanceof AnythinkBTVideoView) {
                    // sendSuccess carries only the view id, so this reply is assembled by hand
                    // with the mute value placed beside the id in the nested object.
                    int mute = ((AnythinkBTVideoView) view).getMute();
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), successCode);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put(StringDecoder.decodeString(""), viewId);
                    jSONObject3.put(StringDecoder.decodeString(""), mute);
                    jSONObject2.put(StringDecoder.decodeString(""), jSONObject3);
                    // No event follows; the reply itself carries the state.
                    WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(jSONObject2.toString().getBytes(), 2));
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] playVideo
     * playVideo
     */
    public final void playVideo(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);

                // play returns no result, so success follows whenever the id maps to a video view.
                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).play();

                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] resumeVideo
     * resumeVideo
     */
    public final void resumeVideo(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);

                // Same checks as pauseVideo: the id must map to a video view in the resolved
                // group.
                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).resume();
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] stopVideo
     * stopVideo
     */
    public final void stopVideo(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            if (viewMap.containsKey(viewId)) {
                View view = (View) viewMap.get(viewId);
                // After stop, the view stays registered; removeView or closeInstance is what
                // destroys it.
                if (view instanceof AnythinkBTVideoView) {
                    ((AnythinkBTVideoView) view).stop();
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [business] closeInstance: destroys all views of the unit and closes its container
     */
    public final void closeInstance(Object windVane, JSONObject data) {
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            String viewId = data.optString(StringDecoder.decodeString(""));
            String viewRid = getInstanceRid(viewId);
            if (TextUtils.isEmpty(viewRid)) {
                WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
                if (windVaneWebView != null) viewRid = windVaneWebView.getRid();
            }
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap viewMap = getViewMap(unitId, viewRid);
            // Set while scanning; if the group holds several bridge containers, the last one in
            // insertion order is kept.
            AnythinkBTContainer container = null;
            if (viewMap.size() > 0) {
                for (Iterator it = viewMap.values().iterator(); it.hasNext(); ) {
                    View view = (View) it.next();
                    // The bridge container is not destroyed in this loop; it is closed through
                    // onAdClose below.
                    if (view instanceof AnythinkBTContainer) {
                        container = (AnythinkBTContainer) view;
                    } else if (view instanceof AnythinkBTWebView) {
                        ((AnythinkBTWebView) view).onDestory();
                    } else if (view instanceof AnythinkBTVideoView) {
                        // Video views are unregistered from BTVideoBridge before being destroyed,
                        // undoing the registration made in createVideoView.
                        String btVideoViewId = ((AnythinkBTVideoView) view).getInstanceId();
                        // Unregister from BTVideoBridge
                        BTVideoBridge.getInstance();
                        BTVideoBridge.unregisterView(btVideoViewId);
                        ((AnythinkBTVideoView) view).onDestory();
                    } else if (view instanceof ATTempContainer) {
                        ((ATTempContainer) view).onDestroy();
                    }
                }

                // Without a bridge container, the other views have already been destroyed, but the
                // group stays in viewMaps and an error is sent.
                if (container != null) {
                    // onAdClose runs only after every other view in the group has been destroyed.
                    container.onAdClose();
                    viewMaps.remove(viewMap);
                    // Clearing empties the group for anyone still holding its reference, and
                    // removing the key means the next getViewMap call for this pair starts a fresh
                    // group.
                    viewMap.clear();
                    viewMaps.remove(unitId + StringDecoder.decodeString("") + viewRid);
                } else {
                    sendError(windVane, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            // Registries keyed by instance id, such as instanceRids and unitIds, are not touched;
            // removeInstance clears those.
            sendSuccess(windVane, viewId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }

    }

    /**
     * [communication] create native EC handler
     */
    public final void createNativeEc(Object windVane, JSONObject data) {
        StringDecoder.decodeString("");
        Objects.toString(data);
        try {
            String unitId = data.optString(StringDecoder.decodeString(""));
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            // Like createVideoView, this needs a unit id and params, and it still registers the
            // handler when the campaign is missing.
            if (jSONObject == null || TextUtils.isEmpty(unitId)) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            String rid = "";
            Campaign2 campaign = Campaign2.parse(jSONObject.optJSONObject(StringDecoder.decodeString("")));
            if (campaign != null) {
                if (!TextUtils.isEmpty(unitId)) {
                    campaign.setUnitId(unitId);
                    rid = campaign.getRequestId();
                }
            }

            AdSettings rewardSetting = AdSettings.parse(jSONObject.optJSONObject(StringDecoder.decodeString("")));
            if (rewardSetting != null) {
                rewardSetting.setUnitId(unitId);
            }
            AnythinkBTNativeEC handler = new AnythinkBTNativeEC(SdkManager.getInstance().getAppContext());
            handler.setCampaign(campaign);

            // A VideoSignalBridge is built with a null first argument and the parsed campaign,
            // which may be null, then handed to the native EC handler with the unit id.
            VideoSignalBridge jSCommon = new VideoSignalBridge(null, campaign);
            jSCommon.setUnitId(unitId);

            handler.setJSCommon(jSCommon);
            handler.setUnitId(unitId);
            handler.setRewardUnitSetting(rewardSetting);

            WindVaneWebView currentCallWebview = ((WindVaneContext) windVane).webView;
            if (currentCallWebview != null) {
                // The calling web view's rid replaces the campaign's request id whenever a web
                // view exists, as in createVideoView.
                rid = currentCallWebview.getRid();
                handler.setCreateWebView(currentCallWebview);
            }

            LinkedHashMap viewMap = getViewMap(unitId, rid);
            String instanceId = nextInstanceId();
            instanceRids.put(instanceId, rid);
            handler.setInstanceId(instanceId);
            // The handler is stored in the group like a view, so commands that look up ids in the
            // group can find it.
            viewMap.put(instanceId, handler);
            // preLoadData runs before the campaign check, so a handler without a campaign is
            // preloaded and kept in its group even though the reply is an error.
            handler.preLoadData();
            if (campaign == null) {
                sendError(windVane, StringDecoder.decodeString(""));
                return;
            }
            sendSuccess(windVane, instanceId);
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * [communication] broadcast
     * broadcast
     */
    public final void broadcastEvent(Object windVane, JSONObject data) {
        try {
            WindVaneWebView windVaneWebView = ((WindVaneContext) windVane).webView;
            String url = "";
            if (windVaneWebView != null) {
                // Only the caller's own group is reached, because the rid comes from the calling
                // web view and never from instanceRids.
                url = windVaneWebView.getRid();
            }
            String unitId = data.optString(StringDecoder.decodeString(""));
            String eventName = data.optString(StringDecoder.decodeString(""));
            // Event parameters may be null and are passed on as they are.
            JSONObject eventParams = data.optJSONObject(StringDecoder.decodeString(""));
            LinkedHashMap map = getViewMap(unitId, url);
            if (map != null && map.size() > 0) {
                for (Iterator it = map.values().iterator(); it.hasNext(); ) {
                    View view = (View) it.next();
                    // Web views and layouts receive the broadcast; containers, video views and
                    // native EC handlers in the group are skipped.
                    if (view instanceof AnythinkBTWebView) {
                        ((AnythinkBTWebView) view).broadcast(eventName, eventParams);
                    }
                    if (view instanceof AnythinkBTLayout) {
                        ((AnythinkBTLayout) view).broadcast(eventName, eventParams);
                    }
                }
                // Success carries an empty id, since no single view is addressed.
                sendSuccess(windVane, "");
            } else {
                // An empty group, including one just created by the lookup above, gives an error,
                // so broadcasting before any view exists fails.
                sendError(windVane, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
            StringDecoder.decodeString("");
            e.getMessage();
        }
    }

    /**
     * Reports an error only when params are missing.
     */
    public static void validateOnly(Object windVane, JSONObject data) {
        try {
            data.optString(StringDecoder.decodeString(""));
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            // Nothing is sent when params exists; only its absence or an exception produces a
            // reply.
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    /**
     * [query] validateTwoFields: always answers with an error
     */
    public static void validateTwoFields(Object windVane, JSONObject data) {
        try {
            data.optString(StringDecoder.decodeString(""));
            data.optString(StringDecoder.decodeString(""));
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            // Both branches send an error and differ only in the message taken from StringDecoder.
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
            } else {
                sendError(windVane, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    /**
     * [query] notifyState: reports an error only when params are missing
     */
    public static void notifyState(Object windVane, JSONObject data) {
        try {
            data.optString(StringDecoder.decodeString(""));
            JSONObject jSONObject = data.optJSONObject(StringDecoder.decodeString(""));
            // Same shape as validateOnly: no success reply is ever sent from here.
            if (jSONObject == null) {
                sendError(windVane, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    public static void processArray(Object windVane, String jsonStr) {
        // Empty or null input sends no reply at all.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // The string must be a JSON array of objects, each acted on immediately in order.
                // A parse error, or a failure in any entry, ends processing silently with no
                // reply, while the entries before it have already been opened.
                JSONArray jSONArray = new JSONArray(jsonStr);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject markObj = jSONArray.getJSONObject(i);
                    int fromService = markObj.optInt(StringDecoder.decodeString(""));
                    String url = markObj.optString(StringDecoder.decodeString(""));
                    int jumpType = markObj.optInt(StringDecoder.decodeString(""));
                    // jumpType 0 opens the url as a deep link; any other value goes to
                    // openWithFlags.
                    if (jumpType == 0) {
                        Context context = SdkManager.getInstance().getAppContext();
                        boolean isNoifyDeepLink = true;
                        // A fromService of 0, which is also what optInt returns for a missing
                        // field, sets the notify flag to false; any other value sets it to true.
                        if (fromService == 0)
                            isNoifyDeepLink = false;
                        AppOpenHelper.openDeepLink(context, null, "", url, isNoifyDeepLink);
                    } else {
                        boolean isNoifyClick = true;
                        if (fromService == 0)
                            isNoifyClick = false;
                        // The same rule sets the click notify flag, and the jump type is forwarded
                        // unchanged.
                        AppOpenHelper.openWithFlags(SdkManager.getInstance().getAppContext(), null, "", url, false, isNoifyClick, jumpType);
                    }
                }
                // One success reply with an empty id is sent after all entries have been handled.
                sendSuccess(windVane, "");
            } catch (Throwable th) {
            }
        }
    }

    public static void sendSuccess(Object windVane, String viewId) {
        try {
            // Reply shape: the status field holds successCode, and a nested object holds the id
            // under a key from StringDecoder. The whole object is serialized, Base64-encoded
            // without wrapping and passed to the bridge.
            JSONObject statusObj = new JSONObject();
            statusObj.put(StringDecoder.decodeString(""), successCode);
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decodeString(""), viewId);
            statusObj.put(StringDecoder.decodeString(""), params);
            WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(statusObj.toString().getBytes(), 2));
        } catch (Exception e) {
            // A failure while building or sending falls back to an error reply carrying the
            // exception's message.
            sendError(windVane, e.getMessage());
            e.getMessage();
        }
    }

    private static void sendEventToView(Object windVane, String eventName, String viewId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decodeString(""), successCode);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decodeString(""), viewId);
            jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
            // The three-argument sendMessage also passes eventName, unlike sendSuccess, while the
            // payload has the same shape.
            WindVaneBridge.getInstance().sendMessage(windVane, eventName, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            sendError(windVane, e.getMessage());
            e.getMessage();
        }
    }

    private static void sendError(Object windVane, String errorMsg) {
        try {
            JSONObject statusObj = new JSONObject();
            // Error shape: status errorCode, a message, and an empty nested object in place of
            // data.
            statusObj.put(StringDecoder.decodeString(""), errorCode);
            // errorMsg is often an exception's getMessage(), which may be null; org.json removes a
            // key put with a null value, so such replies have no message field.
            statusObj.put(StringDecoder.decodeString(""), errorMsg);
            statusObj.put(StringDecoder.decodeString(""), new JSONObject());
            WindVaneBridge.getInstance().sendMessage(windVane, Base64.encodeToString(statusObj.toString().getBytes(), 2));
        } catch (Exception e) {
            // Failures here are swallowed rather than reported, so sendError never calls itself.
            e.getMessage();
        }
    }

    public static void sendAck(Object windVane) {
        try {
            // sendSuccess already catches Exception itself, so this Throwable catch is reached
            // only by an Error.
            sendSuccess(windVane, "");
        } catch (Throwable e) {
            sendError(windVane, e.getMessage());
        }
    }

    private static void registerCampaign(String unitId, Campaign2 campaign) {
        // A record is added only when RecordCache.records exists and the campaign names a package;
        // once records exists the campaign is dereferenced, so it must not be null.
        if (RecordCache.records != null && !TextUtils.isEmpty(campaign.getPackageName()))
            RecordCache.addRecord(unitId, campaign, StringDecoder.decodeString(""));
    }

    public static void sendErrorToView(WebView webView, String errorMsg) {
        try {
            JSONObject statusObj = new JSONObject();
            statusObj.put(StringDecoder.decodeString(""), errorCode);
            statusObj.put(StringDecoder.decodeString(""), errorMsg);
            statusObj.put(StringDecoder.decodeString(""), new JSONObject());
            // Same error shape as sendError, sent to a WebView directly instead of through a
            // bridge context object.
            WindVaneBridge.getInstance().sendMessage(webView, Base64.encodeToString(statusObj.toString().getBytes(), 2));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void sendEventToView(WebView webView, String eventName, String viewId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decodeString(""), successCode);
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decodeString(""), viewId);
            jSONObject.put(StringDecoder.decodeString(""), params);
            WindVaneBridge.getInstance();
            // The static sendMessage overload sends the named event straight to the given WebView.
            WindVaneBridge.sendMessage(webView, eventName, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (Exception e) {
            // Errors are reported back to the same WebView through sendErrorToView.
            sendErrorToView(webView, e.getMessage());
            e.getMessage();
        }
    }

    private static ViewGroup.LayoutParams applyLayoutMargins(ViewGroup.LayoutParams layoutParams, Rect rect, int i, int i2) {
        // A null rect becomes all unset, so every margin stays 0.
        if (rect == null) {
            rect = new Rect(unsetPosition, unsetPosition, unsetPosition, unsetPosition);
        }
        Context appContext = SdkManager.getInstance().getAppContext();
        // Without an application context, the params are returned untouched and the rect and size
        // are ignored.
        if (appContext == null) return layoutParams;
        // Each branch builds a fresh MATCH_PARENT params object of the same class, so only margins
        // and size are carried over; the input params only pick the class.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            // Each side is converted through CommonUtils2.pxToDp only when it is set. For rect
            // (10, -999, 0, -999), left becomes pxToDp(10), right becomes pxToDp(0), and top and
            // bottom stay 0.
            if (rect.left != unsetPosition)
                lp.leftMargin = CommonUtils2.pxToDp(appContext, rect.left);
            if (rect.top != unsetPosition)
                lp.topMargin = CommonUtils2.pxToDp(appContext, rect.top);
            if (rect.right != unsetPosition)
                lp.rightMargin = CommonUtils2.pxToDp(appContext, rect.right);
            if (rect.bottom != unsetPosition)
                lp.bottomMargin = CommonUtils2.pxToDp(appContext, rect.bottom);
            // Size is applied only when positive: with width 300 and height 0, width becomes
            // pxToDp(300) and height stays MATCH_PARENT.
            if (i > 0)
                lp.width = CommonUtils2.pxToDp(appContext, i);
            if (i2 > 0)
                lp.height = CommonUtils2.pxToDp(appContext, i2);
            return lp;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // The RelativeLayout branch follows the same rules, and no layout rules from the old
            // params are copied.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            if (rect.left != unsetPosition)
                lp.leftMargin = CommonUtils2.pxToDp(appContext, rect.left);
            if (rect.top != unsetPosition)
                lp.topMargin = CommonUtils2.pxToDp(appContext, rect.top);
            if (rect.right != unsetPosition)
                lp.rightMargin = CommonUtils2.pxToDp(appContext, rect.right);
            if (rect.bottom != unsetPosition)
                lp.bottomMargin = CommonUtils2.pxToDp(appContext, rect.bottom);
            if (i > 0)
                lp.width = CommonUtils2.pxToDp(appContext, i);
            if (i2 > 0)
                lp.height = CommonUtils2.pxToDp(appContext, i2);
            return lp;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            layoutParams = lp;
            if (rect.left != unsetPosition)
                lp.leftMargin = CommonUtils2.pxToDp(appContext, rect.left);
            if (rect.top != unsetPosition)
                lp.topMargin = CommonUtils2.pxToDp(appContext, rect.top);
            if (rect.right != unsetPosition)
                lp.rightMargin = CommonUtils2.pxToDp(appContext, rect.right);
            if (rect.bottom != unsetPosition)
                lp.bottomMargin = CommonUtils2.pxToDp(appContext, rect.bottom);
            if (i > 0)
                lp.width = CommonUtils2.pxToDp(appContext, i);
            if (i2 > 0)
                lp.height = CommonUtils2.pxToDp(appContext, i2);
            return lp;
        }
        // Any other params type, including plain ViewGroup.LayoutParams, which have no margins, is
        // returned unchanged.
        return layoutParams;
    }

    private static void notifyViews(String unitId, String rid, String eventName) {
        try {
            // Goes through the singleton because getViewMap is an instance method; an unknown pair
            // therefore leaves an empty group behind in viewMaps.
            LinkedHashMap viewMap = InstanceHolder.getInstance().getViewMap(unitId, rid);
            if (viewMap != null && viewMap.size() > 0) {
                for (Iterator it = viewMap.values().iterator(); it.hasNext(); ) {
                    View view = (View) it.next();
                    // Temp containers, web views and layouts are notified; video views and native
                    // EC handlers are skipped.
                    if (view instanceof ATTempContainer) {
                        ((ATTempContainer) view).notifyEvent(eventName);
                    } else if (view instanceof AnythinkBTWebView) {
                        ((AnythinkBTWebView) view).notifyEvent(eventName);
                    } else if (view instanceof AnythinkBTLayout) {
                        ((AnythinkBTLayout) view).notifyEvent(eventName);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure stops notification for the rest of the group and is swallowed.
            e.getMessage();
        }
    }

    /**
     * Holds the singleton. The JVM initialises this nested class, and so creates the instance, on
     * first use, and class initialisation guarantees that only one instance is made even across
     * threads.
     */
    public static final class InstanceHolder {
        private static BTCommandDispatcher instance = new BTCommandDispatcher();

        private InstanceHolder() {
        }

        public static BTCommandDispatcher getInstance() {
            return instance;
        }
    }
}
