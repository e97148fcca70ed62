/*
 * Keeps a per-placement history of campaign ids and timestamps in the shared RecordCache.recordsI
 * map, capped at 20 records per placement, and can render a placement's history as JSON.
 * applyJsonParams either merges extra JSON into a campaign by round-tripping it through JSON, or
 * appends position data to its template id. buildClickInfo writes position JSON in dp-to-px form,
 * and applyJsonParams converts x and y back from px to dp.
 */
package com.anythink.expressad.splash.request.campaign;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.cache.RecordCache;
import com.anythink.expressad.foundation.common.record.CacheRecord;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告 Campaigns 缓存记录与参数处理类
 */
public class CampaignCacheHelper {

    /**
     * 默认值
     */
    private static final String EMPTY_KEY = "";

    /**
     * 获取缓存的 Campaigns JSON 字符串
     *
     * @param placementId 位置ID
     * @return Campaigns JSON 字符串
     */
    private static String getCachedCampaignsJson(String placementId) {
        // Returns EMPTY_KEY for a missing map, a blank or unknown placement, an empty list, or any
        // exception. result is assigned only after the loop, so a failure midway never yields a
        // partial array.
        String result = EMPTY_KEY;
        try {
            Map<String, List<CacheRecord>> records = RecordCache.recordsI;
            if (records == null || !StringUtils2.isNotBlank(placementId) ||
                    !records.containsKey(placementId)) {
                return result;
            }

            List<CacheRecord> cacheRecords = records.get(placementId);
            if (cacheRecords == null || cacheRecords.size() <= 0) {
                return result;
            }

            JSONArray campaignsArray = new JSONArray();
            for (int i = 0; i < cacheRecords.size(); i++) {
                JSONObject campaignJson = new JSONObject();
                CacheRecord cacheRecord = cacheRecords.get(i);
                // Each record becomes an object holding its key and its value.
                campaignJson.put(StringDecoder.decodeString(""), cacheRecord.getKey());
                campaignJson.put(StringDecoder.decodeString(""), cacheRecord.getValue());
                campaignsArray.put(campaignJson);
            }
            result = campaignsArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 缓存 Campaigns
     *
     * @param placementId 位置ID
     * @param campaigns   待缓存的 Campaign 列表
     */
    private static void cacheCampaigns(String placementId, List<Campaign2> campaigns) {
        // Does nothing when the shared map is absent or there are no campaigns; a blank placement
        // id adds nothing.
        Map<String, List<CacheRecord>> recordsI = RecordCache.recordsI;
        if (recordsI == null) {
            return;
        }

        if (campaigns == null || campaigns.size() <= 0) {
            return;
        }

        if (StringUtils2.isNotBlank(placementId)) {
            if (recordsI.containsKey(placementId)) {
                // The existing list is changed in place and stored back under the same key.
                recordsI.put(placementId, mergeCampaigns(recordsI.get(placementId), campaigns));
            } else {
                recordsI.put(placementId, mergeCampaigns(new ArrayList<CacheRecord>(), campaigns));
            }
        }
        RecordCache.recordsI = recordsI;
    }

    /**
     * 合并 Campaigns 列表
     *
     * @param existingRecords 已有的缓存记录列表
     * @param newCampaigns    新的 Campaign 列表
     * @return 合并后的缓存记录列表
     */
    private static synchronized List<CacheRecord> mergeCampaigns(
            List<CacheRecord> existingRecords, List<Campaign2> newCampaigns) {

        // Static synchronized, so merges from different threads lock on the class and run one at a
        // time.
        if (newCampaigns == null || newCampaigns.size() <= 0) {
            return existingRecords;
        }

        if (existingRecords == null) {
            existingRecords = new ArrayList<>();
        }

        for (Campaign2 newCampaign : newCampaigns) {
            if (newCampaign == null) {
                continue;
            }

            // Null campaigns are skipped. Each record stores the campaign id as key and its
            // timestamp as value, and a repeated id is appended again rather than replaced.
            CacheRecord newRecord = new CacheRecord(
                    newCampaign.getCampaignId(),
                    newCampaign.getTimestamp());

            // 如果缓存已满,移除最旧的记录
            if (existingRecords.size() >= 20) {
                // Dropping index 0 keeps the list at most 20 long, oldest first. Example: 20
                // stored records plus 3 new ones leave 20, with the three oldest removed.
                existingRecords.remove(0);
            }

            // 添加新记录到末尾
            existingRecords.add(newRecord);
        }

        return existingRecords;
    }

    /**
     * 将整数放入 JSON 后转成 Base64
     */
    private static String encodeIntToBase64(int i) {
        String result = EMPTY_KEY;
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), i);
            String jsonString = json.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                // Base64 flag 2 is NO_WRAP, so the output has no line breaks; any failure returns
                // EMPTY_KEY.
                return Base64.encodeToString(jsonString.getBytes(), 2);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 将 JSON 参数合并到 campaign 中，生成新的 campaign
     */
    public static Campaign2 applyJsonParams(String campaignJson, Campaign2 campaign) {
        // Empty or null JSON returns the campaign untouched, null included.
        if (TextUtils.isEmpty(campaignJson)) {
            return campaign;
        } else if (TextUtils.isEmpty(campaignJson) && campaign == null) {
            return null;
        } else if (campaignJson.contains(StringDecoder.decodeString(""))) {
            try {
                // The campaign is serialised and given EMPTY_KEY for one entry the incoming JSON
                // lacks. Every incoming key, read with getString, then overwrites its entry before
                // a new campaign is rebuilt.
                JSONObject campaignJsonObject = Campaign2.toJsonObject(campaign);
                JSONObject campaignJo = new JSONObject(campaignJson);

                try {
                    if (!campaignJo.has(StringDecoder.decodeString(""))) {
                        campaignJsonObject.put(StringDecoder.decodeString(""), EMPTY_KEY);
                    }
                } catch (Exception e) {
                }

                Iterator<String> iterator = campaignJo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String jsonValue = campaignJo.getString(key);
                    campaignJsonObject.put(key, jsonValue);
                }

                // The argument is replaced with the rebuilt campaign; a JSONException before this
                // point returns the original.
                campaign = Campaign2.fromJsonObject(campaignJsonObject);
                String sessionTag = campaignJsonObject.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(sessionTag)) {
                    campaign.setSessionTag(sessionTag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return campaign;
        } else {
            try {
                JSONObject campaignJsonObject = Campaign2.toJsonObject(campaign);
                // A copy is made through JSON; if rebuilding yields null, the original campaign is
                // changed instead.
                Campaign2 campaign2 = Campaign2.fromJsonObject(campaignJsonObject);
                if (campaign2 == null) {
                    campaign2 = campaign;
                }
                if (!TextUtils.isEmpty(campaignJson)) {
                    String sessionTag = campaignJsonObject.optString(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(sessionTag)) {
                        campaign2.setSessionTag(sessionTag);
                    }
                    JSONObject locationJo = new JSONObject(campaignJson)
                            .optJSONObject(AppConstants.KEY_POSITION);
                    if (locationJo != null) {
                        String x = String.valueOf(CommonUtils2.pxToDp(SdkManager.getInstance().getAppContext(),
                                Integer.valueOf(locationJo.getString(AppConstants.KEY_X))));
                        String y = String.valueOf(CommonUtils2.pxToDp(SdkManager.getInstance().getAppContext(),
                                Integer.valueOf(locationJo.getString(AppConstants.KEY_Y))));
                    }
                    campaign2.setDisplayName(campaign2.getDisplayName());
                    String advImpInfo = campaign2.getTemplateId();
                    // Each position entry is appended to the template id as separator, key,
                    // separator, value, with x and y converted from px to dp. Example: an x of 300
                    // at density 3 becomes about 100.
                    if (locationJo != null) {
                        Iterator<String> iterator = locationJo.keys();
                        StringBuilder jsonBuilder = new StringBuilder();
                        while (iterator.hasNext()) {
                            jsonBuilder.append(StringDecoder.decodeString(""));
                            String key = iterator.next();
                            String jsonValue = locationJo.optString(key);
                            if (AppConstants.KEY_X.equals(key) || AppConstants.KEY_Y.equals(key)) {
                                jsonValue = String.valueOf(CommonUtils2.pxToDp(SdkManager.getInstance().getAppContext(),
                                        Integer.valueOf(jsonValue)));
                            }
                            jsonBuilder.append(key).append(StringDecoder.decodeString("")).append(jsonValue);
                        }
                        campaign2.setTemplateId(advImpInfo + jsonBuilder);
                    }
                }
                return campaign2;
            } catch (Throwable e) {
            }
            // Reached after any failure, such as an x value Integer.valueOf cannot parse; returns
            // the campaign argument rather than the copy.
            return campaign;
        }
    }

    private static String getDefaultKey() {
        return EMPTY_KEY;
    }

    private static String getDefaultValue() {
        return EMPTY_KEY;
    }

    public static String buildClickInfo(int type, float x, float y) {
        JSONObject json = new JSONObject();
        try {
            JSONObject position = new JSONObject();
            // Type 4 stores -999 for both coordinates instead of converting a position; other
            // types convert x and y from dp to px.
            if (type == 4) {
                position.put(AppConstants.KEY_X, -999);
                position.put(AppConstants.KEY_Y, -999);
            } else {
                position.put(AppConstants.KEY_X, CommonUtils2.dpToPx(SdkManager.getInstance().getAppContext(), x));
                position.put(AppConstants.KEY_Y, CommonUtils2.dpToPx(SdkManager.getInstance().getAppContext(), y));
            }
            position.put(AppConstants.KEY_TYPE, type);
            position.put(AppConstants.KEY_ORIENTATION, SdkManager.getInstance().getAppContext().getResources().getConfiguration().orientation);
            // The KEY_NETWORK entry holds the screen density, and the entry above holds the raw
            // Configuration orientation value.
            position.put(AppConstants.KEY_NETWORK, CommonUtils2.getDensity(SdkManager.getInstance().getAppContext()));
            json.put(AppConstants.KEY_POSITION, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void clearCampaignResources(Context context, List<Campaign2> campaigns) {
        // A null context, null list or empty list does nothing; null entries are skipped.
        if (context == null || campaigns == null || campaigns.size() == 0) {
            return;
        }

        for (int i = 0; i < campaigns.size(); i++) {
            Campaign2 campaign = campaigns.get(i);
            if (campaign != null) {
                CommonUtils2.hasSystemPreference(
                        context, campaign.getTrackingUrl());
            }
        }
    }
}
