/*
 * Connects a web page that shows video ads to the ad SDK: the page asks for JSON snapshots of the
 * device, SDK settings, campaigns and playback state, and its clicks are turned into campaign
 * selection and click reporting. Setters and lifecycle callbacks store the campaign, campaign
 * list, tags, mute and closed flags in fields. getDefaultName and getDefaultString read those
 * fields into JSON, and click, resolveCampaign and reportCampaign handle clicks. getDefaultName
 * caches its request JSON, so fields set after the first call only show up after resetSignal.
 * Inherited members such as state, campaignId, callbackListener and videoListener are read here as
 * shared state.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignRecord;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.util.DeviceInfo;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.PrefsCache;
import com.anythink.expressad.foundation.util.ScreenUtil;
import com.anythink.expressad.net.AppOpenHelper;
import com.anythink.expressad.out.SdkConfig;
import com.anythink.expressad.setting.AppSetting;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.videocommon.config.AdSettings;
import com.anythink.expressad.videocommon.config.ConfigManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSignalBridge extends VideoSignalImpl {

	private static final String defaultValue = "";
	/**
	 * JSON key read from click parameters to pick one campaign of campaignList by position. Both
	 * click and selectCampaignByIndex use it.
	 */
	private static final String indexKey = StringDecoder.decodeString("");
	private Context context;
	private Campaign2 campaign;
	private List<Campaign2> campaignList;
	private Activity activity;
	/**
	 * Request JSON built on the first getDefaultName call and reused after that. It is rebuilt
	 * only when empty, which means after resetSignal.
	 */
	private String cachedSignal;
	/**
	 * Starts as an empty string so the request flags always hold a string, even when setSessionTag
	 * was never called.
	 */
	private String sessionTag = "";
	/**
	 * Last non-empty URL passed to onUrlLoaded and returned by getUnitId. It stays null until such
	 * a URL arrives.
	 */
	private String userId;
	private boolean muted = false;
	private int playIndex;
	/**
	 * Set by markClosed and never cleared here. It is written into the request flags.
	 */
	private boolean closed = false;
	private String extraTag = "";
	private boolean autoPlay = true;

	public VideoSignalBridge(Activity activity, Campaign2 campaign) {
		this.activity = activity;
		this.campaign = campaign;
	}

	/**
	 * Keeps the list as well, so the request JSON carries every listed campaign instead of only
	 * the single one.
	 */
	public VideoSignalBridge(Activity activity, Campaign2 campaign, List<Campaign2> list) {
		this.activity = activity;
		this.campaign = campaign;
		campaignList = list;
	}

	@Override
	public final void onContextAttached(Context context) {
		this.context = context;
	}

	@Override
	public final void onActivityAttached(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUrlLoaded(String url) {
		// A null or empty URL is ignored, so the previous value survives.
		if (!TextUtils.isEmpty(url)) {
			userId = url;
		}
	}

	@Override
	public void click(int flag, String param) {
		super.click(flag, param);
		// Lets the page pick one campaign of the list by its index
		if (campaign != null && campaign.getAdType() == 5) {
			if (campaignList != null && campaignList.size() != 0) {
				try {
					JSONObject json = new JSONObject(param);
					if (json.has(indexKey)) {
						int index = json.getInt(indexKey);
						campaign = campaignList.get(index);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Flag 1 resolves and reports the current campaign. Flag 3 picks the listener first and
		// then re-enters with flag 1. Other flags do nothing beyond the super call.
		try {
			switch (flag) {
				case 1:
					Campaign2 targetCampaign = null;
					// When no campaign is set, the first list entry becomes the current campaign
					// before the click is reported.
					if (campaign == null && campaignList != null && campaignList.size() > 0) {
						campaign = campaignList.get(0);
					}
					if (campaign == null) {
						return;
					}
					// The campaign that is reported may be a rebuilt copy with the click data
					// merged in. The field keeps the unmerged campaign.
					targetCampaign = resolveCampaign(param, campaign);
					reportCampaign(targetCampaign);
					return;
				case 3:
					// The campaign's click mode wins when it is above -2; otherwise the listener
					// decides, and 1 is the default. Example: campaign mode -2 and listener mode
					// -1 give -1, so callbackListener is wrapped in a DelegatingStateListener
					// before the click is reported.
					int statusFlag = 1;
					if (campaign != null && campaign.getClickMode() > -2) {
						statusFlag = campaign.getClickMode();
					} else if (videoListener != null) {
						statusFlag = videoListener.getClickMode();
					}
					if (statusFlag == -1) {
						setCallbackListener(new VideoSignalImpl.DelegatingStateListener(this, callbackListener));
					}
					// Re-entering click runs super.click and the index selection a second time
					// before the flag 1 path.
					click(1, param);
					return;
			}
		} catch (Throwable r8) {
			r8.getMessage();
		}
	}

	/**
	 * Types 1 to 6 each choose one builder, and any other value falls back to buildFallbackJson.
	 * Each builder returns its own object even after an error, so the result may be partly filled.
	 */
	@Override
	public final String getDefaultString(int type) {
		JSONObject json;
		switch (type) {
			case 1:
				json = buildBaseJson();
				break;
			case 2:
				json = buildUserJson();
				break;
			case 3:
				json = buildConfigJson();
				break;
			case 4:
				json = buildOfferInfoJson();
				break;
			case 5:
				json = buildDeviceJson();
				break;
			case 6:
				json = buildSessionJson();
				break;
			default:
				json = buildFallbackJson();
				break;
		}
		return json.toString();
	}

	@Override
	public final String getDefaultName() {
		// callbackListener is dereferenced without a null check, so it must be set before the page
		// asks for the request JSON.
		callbackListener.onSignalRequested();
		isReady = true;
		if (TextUtils.isEmpty(cachedSignal)) {
			cachedSignal = buildRequestJson();
		}
		return cachedSignal;
	}

	private static JSONObject buildDeviceJson() {
		JSONObject json = new JSONObject();
		try {
			DeviceInfo info = new DeviceInfo(SdkManager.getInstance().getAppContext());
			// Wraps the device description under one key, so a JSONException leaves an empty
			// object.
			json.put(StringDecoder.decodeString(""), info.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JSONObject buildSessionJson() {
		JSONObject json = new JSONObject();
		try {
			JSONObject sessionJson = new JSONObject();
			// Pairs the inherited playback state with the current session tag.
			sessionJson.put(StringDecoder.decodeString(""), state);
			sessionJson.put(StringDecoder.decodeString(""), sessionTag);
			json.put(StringDecoder.decodeString(""), sessionJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JSONObject buildCampaignJson() {
		JSONObject json = new JSONObject();
		// Returns the listener's settings JSON, or an empty object when no listener is attached.
		return videoListener != null ? videoListener.getSettingJson() : json;
	}

	private static JSONObject buildOfferJson() {
		JSONObject json = new JSONObject();
		AdSettings settings = ConfigManager.getInstance().getSettings();
		// Returns the video config settings, or an empty object when none are loaded.
		return settings != null ? settings.toJson() : json;
	}

	private void setAutoPlay(boolean isAutoPlay) {
		autoPlay = isAutoPlay;
	}

	/**
	 * Does the same index selection as click, but without the ad type check. It does nothing
	 * without a current campaign or a non-empty list.
	 */
	private void selectCampaignByIndex(String param) {
		if (campaign == null) {
			return;
		}
		if (campaignList == null) {
			return;
		}
		if (campaignList.size() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(param);
			if (json.has(indexKey)) {
				int index = json.getInt(indexKey);
				campaign = campaignList.get(index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the full request in this order: id, version, flags, device, offers, listener
	 * settings, app settings, config settings, id again and mute. Any Throwable stops filling, so
	 * a stored settings string that is not valid JSON leaves out everything from the app settings
	 * on.
	 */
	private String buildRequestJson() {
		JSONObject json = new JSONObject();
		DeviceInfo info = new DeviceInfo(SdkManager.getInstance().getAppContext());

		try {
			json.put(StringDecoder.decodeString(""), campaignId);
			JSONObject flagsJson = new JSONObject();
			flagsJson.put(StringDecoder.decodeString(""), sessionTag);
			flagsJson.put(StringDecoder.decodeString(""), extraTag);
			flagsJson.put(StringDecoder.decodeString(""), closed);
			String version = SdkConfig.VERSION + StringDecoder.decodeString("");
			json.put(StringDecoder.decodeString(""), version);
			flagsJson.put(StringDecoder.decodeString(""), state);
			json.put(StringDecoder.decodeString(""), flagsJson);
			json.put(StringDecoder.decodeString(""), info.toJson());
			JSONArray offerArray = new JSONArray();
			// With three listed campaigns the array holds three entries, each carrying a ready
			// flag from isCampaignReady. Without a list it holds only the current campaign, with
			// no ready flag.
			if (campaignList != null && campaignList.size() > 0) {
				for (Campaign2 item : campaignList) {
					offerArray.put(Campaign2.toJsonWithState(item, item.getExtraInfo(), isCampaignReady(item)));
				}
			} else {
				offerArray.put(Campaign2.toJson(campaign));
			}
			json.put(StringDecoder.decodeString(""), offerArray);
			JSONObject heartbeatJson = buildCampaignJson();
			json.put(StringDecoder.decodeString(""), heartbeatJson);
			String settingsKey = AppInfo2.getInstance().getAppId();
			SettingManager.getInstance();
			String settingsJsonStr = SettingManager.getSettingString(settingsKey);
			// App settings are added only when some are stored for the app id. The per-campaign
			// raw setting is nested inside them as a parsed object.
			if (!TextUtils.isEmpty(settingsJsonStr)) {
				JSONObject settingsJson = new JSONObject(settingsJsonStr);
				attachCacheInfo(settingsJson);
				SettingManager.getInstance();
				String rawSetting = SettingManager.getRaw(campaignId);
				if (!TextUtils.isEmpty(rawSetting)) {
					JSONObject rawJson = new JSONObject(rawSetting);
					settingsJson.put(StringDecoder.decodeString(""), rawJson);
				}
				json.put(StringDecoder.decodeString(""), settingsJson);
			}
			json.put(StringDecoder.decodeString(""), buildOfferJson());
			if (!TextUtils.isEmpty(campaignId)) {
				json.put(StringDecoder.decodeString(""), campaignId);
			}
			// Picks one of two values from the muted flag.
			json.put(StringDecoder.decodeString(""), StringDecoder.decodeString(muted ? "" : ""));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * The reporter is created on first use with the campaignId of that moment and reused after
	 * that.
	 */
	private AppOpenHelper getReporter() {
		if (adManager == null) {
			adManager = new AppOpenHelper(SdkManager.getInstance().getAppContext(), campaignId);
		}
		return adManager;
	}

	/**
	 * Same layout as buildRequestJson but smaller. It has only the state flag and the single
	 * campaign, and it stores the raw setting and the app settings as strings, not objects. It has
	 * no list entries, no id and no mute entry.
	 */
	private JSONObject buildFallbackJson() {
		JSONObject json = new JSONObject();
		DeviceInfo info = new DeviceInfo(SdkManager.getInstance().getAppContext());
		try {
			JSONObject stateJson = new JSONObject();
			stateJson.put(StringDecoder.decodeString(""), state);
			json.put(StringDecoder.decodeString(""), stateJson);
			json.put(StringDecoder.decodeString(""), info.toJson());
			JSONArray offerArray = new JSONArray();
			offerArray.put(Campaign2.toJson(campaign));
			json.put(StringDecoder.decodeString(""), offerArray);
			JSONObject heartbeatJson = buildCampaignJson();
			json.put(StringDecoder.decodeString(""), heartbeatJson);
			String settingsKey = AppInfo2.getInstance().getAppId();
			SettingManager.getInstance();
			String settingsJsonStr = SettingManager.getSettingString(settingsKey);
			if (!TextUtils.isEmpty(settingsJsonStr)) {
				JSONObject settingsJson = new JSONObject(settingsJsonStr);
				attachCacheInfo(settingsJson);
				SettingManager.getInstance();
				String rawSetting = SettingManager.getRaw(campaignId);
				if (!TextUtils.isEmpty(rawSetting)) {
					settingsJson.put(StringDecoder.decodeString(""), rawSetting);
				}
				json.put(StringDecoder.decodeString(""), settingsJson.toString());
			}
			json.put(StringDecoder.decodeString(""), buildOfferJson());
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return json;
	}

	private static JSONObject buildBaseJson() {
		JSONObject json = new JSONObject();
		try {
			// Holds the SDK version plus a fixed suffix.
			json.put(StringDecoder.decodeString(""), SdkConfig.VERSION + StringDecoder.decodeString(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JSONObject buildUserJson() {
		JSONObject json = new JSONObject();
		try {
			// Left empty when campaignId is null or empty.
			if (!TextUtils.isEmpty(campaignId)) {
				json.put(StringDecoder.decodeString(""), campaignId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject buildConfigJson() {
		JSONObject json = new JSONObject();
		try {
			String settingsKey = AppInfo2.getInstance().getAppId();
			SettingManager.getInstance();
			String settingsJsonStr = SettingManager.getSettingString(settingsKey);
			if (!TextUtils.isEmpty(settingsJsonStr)) {
				json.put(StringDecoder.decodeString(""), new JSONObject(settingsJsonStr));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable ignored) {
		}
		return json;
	}

	private JSONObject buildOfferInfoJson() {
		JSONObject json = new JSONObject();
		try {
			// Without a video listener the result is an empty object.
			if (videoListener != null) {
				json.put(StringDecoder.decodeString(""), videoListener.getSettingJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public final void setVideoCampaign(Campaign2 campaign) {
		this.campaign = campaign;
	}

	public final void setMuted(boolean isMuted) {
		muted = isMuted;
	}

	@Override
	public void handlerH5Exception(int errorCode, String message) {
		super.handlerH5Exception(errorCode, message);
		try {
			// Any Throwable is caught, so a null callbackListener is ignored here.
			callbackListener.onError(errorCode, message);
		} catch (Throwable r2) {
			r2.getMessage();
		}
	}

	public final void setPlayIndex(int index) {
		playIndex = index;
	}

	@Override
	public final void onPlayStop() {
		super.onPlayStop();
		if (callbackListener != null) {
			callbackListener.onStopped();
		}
	}

	/**
	 * The open type comes from the click URL's query parameter. A value of 2 reports true, and a
	 * missing, empty or non-numeric value counts as 0 and reports false.
	 */
	private void reportCampaign(Campaign2 campaign) {
		String clickUrl = campaign.getClickUrl();
		int openType;
		try {
			String queryParameter = Uri.parse(clickUrl).getQueryParameter(AppConstants.OPEN_TYPE_KEY);
			if (!TextUtils.isEmpty(queryParameter)) {
				openType = Integer.parseInt(queryParameter);
			} else {
				openType = 0;
			}
		} catch (Throwable t) {
			openType = 0;
		}
		callbackListener.onClick(campaign, openType == 2);
		// The reporter forwards its events to the same callback listener that received the click.
		getReporter().setListener(callbackListener);
		getReporter();
	}

	public final void setCampaignList(List<Campaign2> list) {
		campaignList = list;
	}

	public final void setSessionTag(String tag) {
		sessionTag = tag;
	}

	@Override
	public final void onPlayReady() {
		super.onPlayReady();
		try {
			if (this.activity != null) {
				// The attached activity is finished once playback is ready, and any failure there
				// is swallowed.
				this.activity.finish();
			}
		} catch (Throwable r2) {
			r2.getMessage();
		}
	}

	/**
	 * Reads four cached preference values, each keyed by a prefix plus campaignId and defaulting
	 * to empty. Only non-empty values are copied into the settings JSON, so missing preferences
	 * leave it unchanged.
	 */
	private void attachCacheInfo(JSONObject json) {
		try {
			Context appContext = AppInfo2.getInstance().getContext();
			String first = PrefsCache.get(appContext, new StringBuilder(StringDecoder.decodeString("")).append(campaignId).toString(),
					"").toString();
			String second = PrefsCache.get(appContext,
					new StringBuilder(StringDecoder.decodeString("")).append(campaignId).toString(), "")
					.toString();
			String third = PrefsCache.get(appContext, new StringBuilder(StringDecoder.decodeString("")).append(campaignId).toString(),
					"").toString();
			String fourth = PrefsCache.get(appContext, new StringBuilder(StringDecoder.decodeString("")).append(campaignId).toString(),
					"").toString();
			if (!TextUtils.isEmpty(first)) {
				json.put(StringDecoder.decodeString(""), first);
			}
			if (!TextUtils.isEmpty(second)) {
				json.put(StringDecoder.decodeString(""), second);
			}
			if (!TextUtils.isEmpty(third)) {
				json.put(StringDecoder.decodeString(""), third);
			}
			if (!TextUtils.isEmpty(fourth)) {
				json.put(StringDecoder.decodeString(""), fourth);
			}
			if (!TextUtils.isEmpty(fourth)) {
				json.put(StringDecoder.decodeString(""), fourth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isCampaignReady(Campaign2 campaign) {
		try {
			boolean empty = TextUtils.isEmpty(AppInfo2.getInstance().getAppId());
			// Both timeouts are 0 when their source is missing. Example: an app setting of 300
			// cache seconds gives a settingTimeout of 300000 ms.
			long cacheTimeout = 0L;
			long settingTimeout;
			if (!empty) {
				SettingManager.getInstance();
				AppSetting appSetting = SettingManager.getAppSetting();
				if (appSetting != null) {
					settingTimeout = appSetting.getCacheSeconds() * 1000L;
				} else {
					settingTimeout = 0L;
				}
			} else {
				settingTimeout = 0L;
			}
			AdSettings settings = ConfigManager.getInstance().getSettings();
			if (settings != null) {
				cacheTimeout = settings.getCacheTimeout();
			}
			// A null campaign or any exception gives false, so such entries are reported as not
			// ready.
			if (campaign != null) {
				return campaign.isAvailable(cacheTimeout, settingTimeout);
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	@Override
	public final void onJsError(int errorCode, String message) {
		super.onJsError(errorCode, message);
		// Only error code 2 is parsed, and its message must be a JSON object. The unit id defaults
		// to campaignId.
		if (errorCode == 2) {
			try {
				JSONObject errJson = new JSONObject(message);
				String errorInfo = errJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				String errorDetail = errJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				String errorExtra = errJson.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
				String unitId = errJson.optString(StringDecoder.decodeString(""), campaignId);
				activity.getApplication();
				int networkType = DeviceInfo2.getNetworkType();
				new CampaignRecord(StringDecoder.decodeString(""), errorInfo, errorDetail, errorExtra, unitId, campaign.getRequestId(), networkType, DeviceInfo2.getNetworkTypeName(activity.getApplication(), networkType));
			} catch (Throwable r9) {
				r9.getMessage();
			}
		}
	}

	/**
	 * An empty param returns the campaign unchanged. A param without the marker key gives a
	 * rebuilt copy whose click URL gains the click info. A param with the marker key has all its
	 * keys merged into the campaign JSON, and the campaign is rebuilt from that.
	 */
	private Campaign2 resolveCampaign(String param, Campaign2 campaign) {
		if (TextUtils.isEmpty(param)) {
			return campaign;
		}
		if (TextUtils.isEmpty(param) && campaign == null) {
			campaign = null;
		} else if (!param.contains(StringDecoder.decodeString(""))) {
			try {
				// The round trip through JSON gives a copy, so edits to the click URL do not touch
				// the stored campaign. If parsing yields null, the original campaign is edited
				// instead.
				JSONObject campaignJson = Campaign2.toJson(campaign);
				Campaign2 parsed = Campaign2.fromJson(campaignJson);
				if (parsed == null) {
					parsed = campaign;
				}
				if (!TextUtils.isEmpty(param)) {
					applyExtraData(campaignJson, parsed);
					JSONObject clickInfo = new JSONObject(param).optJSONObject(AppConstants.CLICK_INFO_KEY);
					if (clickInfo != null) {
						// Fails early on coordinates that are not numbers
						String.valueOf(ScreenUtil.scaleValue(activity,
								Integer.valueOf(clickInfo.getString(AppConstants.CLICK_X_KEY)).intValue()));
						String.valueOf(ScreenUtil.scaleValue(activity,
								Integer.valueOf(clickInfo.getString(AppConstants.CLICK_Y_KEY)).intValue()));
					}
					// The open URL is reset to the original URL before the click URL is extended.
					parsed.setOpenUrl(parsed.getOriginalUrl());
					String clickUrl = parsed.getClickUrl();
					if (clickInfo != null) {
						// Each key and value is appended after a separator in the key order of the
						// JSON object, and x and y are scaled to the screen. Example: click info
						// with x 100 and y 200 adds two segments holding the scaled values.
						Iterator<String> iterator = clickInfo.keys();
						StringBuilder builder = new StringBuilder();
						while (iterator.hasNext()) {
							builder.append(StringDecoder.decodeString(""));
							String key = iterator.next();
							String value = clickInfo.optString(key);
							if (AppConstants.CLICK_X_KEY.equals(key)
									|| AppConstants.CLICK_Y_KEY.equals(key)) {
								value = String.valueOf(ScreenUtil.scaleValue(activity, Integer.valueOf(value).intValue()));
							}
							builder.append(key);
							builder.append(StringDecoder.decodeString(""));
							builder.append(value);
						}
						parsed.setClickUrl(clickUrl + builder);
					}
				}
				// If an exception is thrown before this line, the original campaign is returned
				// instead.
				campaign = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			JSONObject campaignJson;
			JSONObject paramJson;
			try {
				campaignJson = Campaign2.toJson(campaign);
				paramJson = new JSONObject(param);
				// Makes sure the param carries this key, even if only as an empty string.
				if (paramJson.opt(StringDecoder.decodeString("")) == null) {
					paramJson.put(StringDecoder.decodeString(""), "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A param that is not valid JSON returns the campaign unchanged.
				return campaign;
			}
			try {
				if (!paramJson.has(StringDecoder.decodeString(""))) {
					campaignJson.put(StringDecoder.decodeString(""), "");
				}
			} catch (Exception ignored) {
			}
			try {
				Iterator<String> iterator = paramJson.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// Every param value is copied as a string and overwrites any campaign field
					// with the same key.
					campaignJson.put(key, paramJson.getString(key));
				}
				Campaign2 parsed = Campaign2.fromJson(campaignJson);
				applyExtraData(campaignJson, parsed);
				return parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return campaign;
	}

	private static void applyExtraData(JSONObject json, Campaign2 campaign) {
		try {
			// Extra data is set only when the JSON holds a non-empty value for the key, and errors
			// are only logged.
			String value = json.optString(StringDecoder.decodeString(""));
			if (!TextUtils.isEmpty(value)) {
				campaign.setExtraData(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isFeatureEnabled() {
		return false;
	}

	private boolean isAutoPlay() {
		return autoPlay;
	}

	public final void setExtraTag(String tag) {
		extraTag = tag;
	}

	@Override
	public final String getUnitId() {
		// Returns the URL stored by onUrlLoaded, not campaignId.
		return userId;
	}

	public final void markClosed() {
		closed = true;
	}

	public final void resetSignal() {
		// Clears the cache so that the next getDefaultName call rebuilds the request from the
		// current fields.
		cachedSignal = "";
	}

	public final int getPlayIndex() {
		return playIndex;
	}

}
