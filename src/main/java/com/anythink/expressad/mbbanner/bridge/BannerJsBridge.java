/*
 * Bridges calls from a banner's web content to native code. Each overridden handler parses the
 * JSON string the page passes and acts on the campaigns set through setCampaigns. It then either
 * forwards an event to the BannerAdListener or answers the page through WindVaneBridge callbacks
 * carrying Base64-encoded JSON. The owner constructs it with a context, user id and unit id, and
 * should call setCampaigns, setLayoutType and setListener before the page calls init, because
 * init, click, expand, open and impression handling all read those fields. Most handlers catch
 * every Throwable, so a malformed message produces no event rather than an exception in the page
 * bridge.
 */
package com.anythink.expressad.mbbanner.bridge;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.ResourceInfo;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.atsignalcommon.bridge.CommonBannerJSBridgeImp;
import com.anythink.expressad.atsignalcommon.bridge.CommonJSBridgeImpUtils;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.foundation.app.AppInfo;
import com.anythink.expressad.foundation.campaign.Campaign;
import com.anythink.expressad.foundation.cache.RecordCache;
import com.anythink.expressad.foundation.util.DeviceInfo;
import com.anythink.expressad.foundation.util.IntentLauncher;
import com.anythink.expressad.foundation.util.StorageUtil;
import com.anythink.expressad.mbbanner.core.listener.BannerAdListener;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.setting.UnitSettings;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.cache.ResourceFileCache;
import com.anythink.expressad.videocommon.cache.UnitInfoCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS桥接事件实现
 */
public final class BannerJsBridge extends CommonBannerJSBridgeImp {

    private static final String bridgeKey = StringDecoder.decodeString("");

    /**
     * Attached to the unit settings as extra params in init, and only when non-empty.
     */
    private String userId;

    private String unitId;

    /**
     * Reported to the page inside the ad-space object built by init; stays 0 until setLayoutType
     * is called.
     */
    private int layoutType;
    /**
     * Only the first element serves as the MRAID campaign and as the base for clicks, while open
     * branches on the list size.
     */
    private List<Campaign> campaigns;
    private BannerAdListener listener;
    /**
     * Held weakly so the bridge does not keep the caller's context alive; expand shows no dialog
     * once it has been cleared.
     */
    private WeakReference<Context> contextRef;
    private boolean closed = false;
    /**
     * Kept so that expand can refuse to open a second dialog while one is already showing.
     */
    private ExpandDialog expandDialog;

    public BannerJsBridge(Context context, String userId, String unitId) {
        this.userId = userId;
        this.unitId = unitId;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public final void setListener(BannerAdListener listener) {
        // A null argument is ignored rather than clearing the current listener; release is what
        // clears it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public final void click(Object object, String msg) {
        try {
            // Without a campaign list, no click is reported at all.
            if (campaigns == null) {
                return;
            }
            Campaign c = null;
            if (campaigns != null && campaigns.size() > 0) {
                c = campaigns.get(0);
            }
            // An empty message also means no click is reported, even when campaigns exist.
            if (!TextUtils.isEmpty(msg)) {
                try {
                    // The page's overrides are merged over the first campaign. Its JSON form is
                    // taken, every key of the nested object under a decoded key in msg is written
                    // over it as a string, and a new Campaign is rebuilt from the result. For
                    // example, two keys in the nested object replace the two campaign values of
                    // the same names.
                    JSONObject campaignJson = Campaign.toJson(c);
                    JSONObject msgObj = new JSONObject(msg);
                    JSONObject temp = msgObj.getJSONObject(StringDecoder.decodeString(""));
                    Iterator<String> iterator = temp.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        campaignJson.put(key, temp.getString(key));
                    }

                    c = Campaign.fromJson(campaignJson);
                    // The rt value is copied from the merged JSON explicitly, and only when it is
                    // non-empty.
                    String rt = campaignJson.optString(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(rt)) {
                        c.setRt(rt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onClick(c);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void close() {
        try {
            if (listener != null) {
                listener.onClose();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void expand(String url, boolean useCustomClose) {
        try {
            // When the page passes no URL, the dialog loads the MRAID campaign's content. That is
            // its URL when there is no local path; otherwise it is a decoded prefix joined to the
            // local path.
            String defaultUrl = "";
            if (getMraidCampaign() != null) {
                if (TextUtils.isEmpty(getMraidCampaign().getMraidPath())) {
                    defaultUrl = getMraidCampaign().getMraidUrl();
                } else {
                    defaultUrl = new StringBuilder(StringDecoder.decodeString("")).append(getMraidCampaign().getMraidPath()).toString();
                }
            }
            Bundle bundle = new Bundle();
            // The Bundle carries the chosen URL and the custom-close flag, each under a decoded
            // key, into ExpandDialog.
            if (TextUtils.isEmpty(url)) {
                bundle.putString(StringDecoder.decodeString(""), defaultUrl);
            } else {
                bundle.putString(StringDecoder.decodeString(""), url);
            }

            bundle.putBoolean(StringDecoder.decodeString(""), useCustomClose);
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    // A dialog that is already showing makes expand return before onExpand, so
                    // repeated calls report one expand per shown dialog.
                    if (expandDialog != null && expandDialog.isShowing()) {
                        return;
                    }
                    expandDialog = new ExpandDialog(context, bundle, listener);
                    expandDialog.setCampaigns(unitId, campaigns);
                    expandDialog.show();
                }
            }
            // onExpand(true) is still reported when the context is gone and no dialog was shown.
            if (listener != null) {
                listener.onExpand(true);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void getFileInfo(Object object, String id) {
        // An empty id is answered with an exception callback. Otherwise id must parse as a JSON
        // object; if it does not, the page gets no callback at all.
        if (TextUtils.isEmpty(id)) {
            //未获取到文件报错处理
            CommonJSBridgeImpUtils.callbackExcep(object, StringDecoder.decodeString(""));
        } else {
            try {
                JSONObject dataObject = new JSONObject(id);
                sendResourceInfo(object, dataObject);
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    @Override
    public final Campaign getMraidCampaign() {
        // Returns the first campaign, or null when the list is null or empty.
        if (campaigns != null && campaigns.size() > 0) {
            return campaigns.get(0);
        }
        return null;
    }

    @Override
    public final void init(Object object, String id) {
        try {
            // Builds the page's startup payload under decoded keys: an ad-space object holding the
            // layout type, device info, the campaign array, unit settings and an empty object.
            JSONObject jsonObject = new JSONObject();
            // 存device信息
            DeviceInfo deviceInfo = new DeviceInfo(
                    SdkManager.getInstance().getAppContext());
            JSONObject adSpace = new JSONObject();
            adSpace.put(StringDecoder.decodeString(""), layoutType);
            jsonObject.put(StringDecoder.decodeString(""), adSpace);
            jsonObject.put(StringDecoder.decodeString(""), deviceInfo.toJson());
            jsonObject.put(StringDecoder.decodeString(""), Campaign.toJsonArray(campaigns));
            SettingManager.getInstance();
            UnitSettings unitSettings = SettingManager.getValidConfig(
                    AppInfo.getInstance().getAppId(), unitId);
            // When no valid settings exist for this app and unit, defaults are created, so the
            // payload always carries a settings entry.
            if (unitSettings == null) {
                unitSettings = UnitSettings.createWithDefaults(unitId);
            }
            if (!TextUtils.isEmpty(userId)) {
                unitSettings.setExtraParams(userId);
            }
            jsonObject
                    .put(StringDecoder.decodeString(""), unitSettings.toJson());
            SettingManager.getInstance();
            SettingManager.getSettingString(AppInfo.getInstance().getAppId());
            jsonObject.put(StringDecoder.decodeString(""), new JSONObject());
            // getBytes uses the platform default charset, UTF-8 on Android. NO_WRAP keeps the
            // Base64 text on one line for the callback.
            String encodeString = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            WindVaneBridge.getInstance().callback(object, encodeString);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void open(String url) {
        try {
            // 只有一个Campaign不使用这个接口
            String clickURL = null;
            // With more than one campaign, the bridge opens the URL itself from the application
            // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
            // With one campaign, the URL is passed to the listener instead, so onOpenUrl receives
            // null in the first case and the URL in the second.
            if (campaigns.size() > 1) {
                Intent intent = new Intent(StringDecoder.decodeString(""), Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkManager.getInstance().getAppContext().startActivity(intent);
            } else {
                clickURL = url;
            }
            if (listener != null) {
                listener.onOpenUrl(true, clickURL);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void readyStatus(Object object, String id) {
        if (null != object) {
            try {
                JSONObject jsonObject = new JSONObject(id);
                // notifyType defaults to 1 when the key is absent. The page receives code 0 before
                // the listener is told.
                int notifyType = jsonObject.optInt(StringDecoder.decodeString(""), 1);
                WindVaneBridge.getInstance().callback(object, CommonJSBridgeImpUtils.codeToJsonString(0));
                if (listener != null) {
                    listener.onReadyStatus(notifyType);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public final void sendImpressions(Object object, String id) {
        try {
            // id is a JSON array of campaign id strings. Each campaign whose id matches gets a
            // record under this unit, ids with no match are skipped, and an id repeated in the
            // array is recorded again.
            if (!TextUtils.isEmpty(id)) {
                JSONArray impressions = new JSONArray(id);
                List<String> notifyIds = new ArrayList<>();
                for (int i = 0; i < impressions.length(); i++) {
                    String impressionId = impressions.getString(i);
                    // 通知trackread
                    for (Campaign c : campaigns) {
                        if (c.getCampaignId().equals(impressionId)) {
                            RecordCache.addRecord(unitId, c, StringDecoder.decodeString(""));
                            notifyIds.add(impressionId);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void toggleCloseBtn(Object object, String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                // The visibility code is passed through unchanged and becomes 0 when the key is
                // missing.
                int visable = jsonObject.optInt(StringDecoder.decodeString(""));
                if (listener != null) {
                    listener.onCloseButtonState(visable);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void triggerCloseBtn(Object object, String msg) {
        try {
            // An empty message gets no callback. Otherwise code 0 follows the listener call, and
            // any Throwable, including one thrown by the listener, sends code -1 instead.
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                jsonObject.optString(StringDecoder.decodeString(""));
                if (listener != null) {
                    listener.onTriggerClose();
                }
                //回调-0
                WindVaneBridge.getInstance().callback(object, CommonJSBridgeImpUtils.codeToJsonString(0));
            }
        } catch (Throwable e) {
            //回调-1
            WindVaneBridge.getInstance().callback(object, CommonJSBridgeImpUtils.codeToJsonString(-1));
        }
    }

    @Override
    public final void unload() {
        // Unloading is reported exactly as a close.
        close();
    }

    @Override
    public final void useCustomClose(boolean isCustomClose) {
        // Custom close maps to state 2 and the default close button to state 1, using the same
        // listener channel as toggleCloseBtn.
        int visable = 1;
        if (isCustomClose) {
            visable = 2;
        }
        try {
            if (listener != null) {
                listener.onCloseButtonState(visable);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置campaign
     *
     * @param campaigns
     */
    public final void setCampaigns(List<Campaign> campaigns) {
        // The list is kept as passed, so later changes by the caller are seen by every handler.
        this.campaigns = campaigns;
    }

    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 释放操作
     */
    public final void release() {
        // Only the references are dropped; no dismiss call is made on a dialog that is showing.
        if (null != listener) {
            listener = null;
        }
        if (expandDialog != null) {
            expandDialog = null;
        }
    }

    /**
     * 回调资源信息
     *
     * @param object
     * @param dataObject
     */
    private static void sendResourceInfo(Object object, JSONObject dataObject) {
        // Answers a file-info query. dataObject holds an array of entries under a decoded key,
        // each with an id and an integer type, and the reply holds status 0 plus an array of
        // single-key objects that map each id to its details. Type 1 reports cached download info,
        // type 2 a cached resource value, type 3 a local file path and type 4 a deep-link lookup.
        // Entries with any other type or an empty id are left out.
        JSONObject resultJSONObject = new JSONObject();
        try {
            resultJSONObject.put(StringDecoder.decodeString(""), 0);
            resultJSONObject.put(StringDecoder.decodeString(""), "");
            // getJSONArray throws when the key is missing, which lands in the outer catch and
            // answers with status 1.
            JSONArray jsonArray = dataObject
                    .getJSONArray(StringDecoder.decodeString(""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONArray jsonArrayResult = new JSONArray();
                int arLength = jsonArray.length();
                for (int i = 0; i < arLength; i++) {
                    // 获取JSONObject
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // 获取id
                    String id = jsonObject1.optString(
                            StringDecoder.decodeString(""), "");
                    // 获取类型
                    int type = jsonObject1
                            .getInt(StringDecoder.decodeString(""));

                    JSONObject idObject = new JSONObject();
                    // A type 1 entry appears in the reply only when UnitInfoCache holds info for
                    // the id; otherwise the id is omitted.
                    if (type == 1 && !TextUtils.isEmpty(id)) {
                        JSONObject resObject = new JSONObject();
                        UnitInfoCache.getInstance();
                        ResourceInfo resourceInfo = UnitInfoCache.getResourceInfo(id);
                        // 是否存在需要返回的数据的情况
                        if (resourceInfo != null) {
                            // 加入类型
                            resObject.put(StringDecoder.decodeString(""), 1);
                            // 获取大小
                            resObject.put(StringDecoder.decodeString(""),
                                    resourceInfo.getSize());
                            // 获取保存路径
                            String savePath = resourceInfo.getSavePath();
                            // The same path is written under two decoded keys, and both are empty
                            // when no path is saved.
                            if (TextUtils.isEmpty(savePath)) {
                                resObject.put(StringDecoder.decodeString(""), "");
                                resObject.put(StringDecoder.decodeString(""), "");
                            } else {
                                resObject.put(StringDecoder.decodeString(""), savePath);
                                resObject.put(StringDecoder.decodeString(""), savePath);
                            }
                            // 获取百分比
                            if (resourceInfo.getProgress() == 100) {
                                resObject.put(StringDecoder.decodeString(""), 1);
                            } else {
                                resObject.put(StringDecoder.decodeString(""), 0);
                            }

                            // 将json加入当前对象
                            idObject.put(id, resObject);
                            jsonArrayResult.put(idObject);
                        }
                    } else if (type == 2 && !TextUtils.isEmpty(id)) {
                        JSONObject resObject = new JSONObject();
                        // 加入类型
                        resObject.put(StringDecoder.decodeString(""), 2);
                        ResourceCacheManager manager = ResourceCacheManager.getInstance();
                        String value = "";
                        // A type 2 entry is always emitted, with an empty value when the cache has
                        // no resource for the id.
                        if (manager.getResource(id) != null) {
                            value = ResourceCacheManager.getInstance().getResourceValue(id);
                        }
                        resObject.put(StringDecoder.decodeString(""), value);
                        // 将json加入当前对象
                        idObject.put(id, resObject);
                        jsonArrayResult.put(idObject);
                    } else if (type == 3 && !TextUtils.isEmpty(id)) {
                        // 仅返回SDK缓存目录内存在且可读的文件路径
                        String imagePath = "";
                        try {
                            File imageFile = new File(id);
                            // The path is reported only for a readable regular file that exists
                            // inside the SDK cache directory, with a decoded prefix prepended. Any
                            // failed check or thrown error leaves it empty.
                            if (ResourceFileCache.isInsideDir(StorageUtil.getCacheDir(), id)
                                    && imageFile.exists() && imageFile.isFile()
                                    && imageFile.canRead()) {
                                imagePath = StringDecoder.decodeString("")
                                        + String.valueOf(id);
                            }
                        } catch (Throwable e) {
                            if (SdkConfig.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject resObject = new JSONObject();
                        // 加入类型
                        resObject.put(StringDecoder.decodeString(""), 3);
                        resObject.put(StringDecoder.decodeString(""), imagePath);
                        // 将json加入当前对象
                        idObject.put(id, resObject);
                        jsonArrayResult.put(idObject);
                    } else if (type == 4 && !TextUtils.isEmpty(id)) {
                        // A null deep-link lookup is reported as an empty string.
                        String apkAddress = IntentLauncher.isDeepLink(id) == null ? ""
                                : IntentLauncher.isDeepLink(id);
                        JSONObject resObject = new JSONObject();
                        // 加入类型
                        resObject.put(StringDecoder.decodeString(""), 4);
                        resObject.put(StringDecoder.decodeString(""), apkAddress);
                        // 将json加入当前对象
                        idObject.put(id, resObject);
                        jsonArrayResult.put(idObject);
                    }
                }
                // The reply is Base64-encoded on one line, like init's payload.
                resultJSONObject.put(StringDecoder.decodeString(""), jsonArrayResult);
                WindVaneBridge.getInstance().callback(object,
                        Base64.encodeToString(resultJSONObject.toString().getBytes(),
                                Base64.NO_WRAP));
            } else {
                // An empty array is answered with status 1 and a decoded message instead of an
                // empty result list.
                try {
                    resultJSONObject.put(StringDecoder.decodeString(""), 1);
                    resultJSONObject.put(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                    WindVaneBridge.getInstance().callback(object,
                            Base64.encodeToString(
                                    resultJSONObject.toString().getBytes(),
                                    Base64.NO_WRAP));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        } catch (Throwable e) {
            // Any failure while building the reply is answered with status 1 and the exception's
            // localized message.
            try {
                resultJSONObject.put(StringDecoder.decodeString(""), 1);
                resultJSONObject.put(StringDecoder.decodeString(""),
                        e.getLocalizedMessage());
                WindVaneBridge.getInstance().callback(object,
                        Base64.encodeToString(
                                resultJSONObject.toString().getBytes(),
                                Base64.NO_WRAP));
            } catch (JSONException e1) {
                e1.getMessage();
            }
        }
    }
}
