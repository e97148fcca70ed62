/*
 * Sends a campaign's native video tracking URLs through ClickTracker as playback events occur, and
 * posts standalone report strings to the configured report URL. Most track methods read one URL
 * list from the campaign's tracking data and forward it unchanged, doing nothing when the
 * campaign, its tracking data or the list is null. Impressions are deduplicated through the shared
 * static map sentIdsByUnit, which persists across calls until removeUnitRecords clears a unit.
 * Timed and percent trackers append the campaign's cbt value and a rate to each URL. Percent and
 * mapped trackers remove entries from the caller's collections once sent, and trackLandingClick
 * builds one query URL on the campaign host.
 */
package com.mbridge.msdk.video.module.tracking;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickTracker;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StorageChecker;
import com.mbridge.msdk.video.module.request.RequestParamsHandler;
import com.mbridge.msdk.videocommon.config.TemplateEntry;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helper class for sending native video trackers.
 */
public final class NativeVideoTracker {

    /**
     * Ids of the campaigns whose impression trackers were already sent.
     * <p>
     * - Key is the ad unit id
     * - Value is the list of campaign ids of that unit
     */
    public static HashMap<String, ArrayList<String>> sentIdsByUnit = new HashMap<>();

    /**
     * Remove early traffic records by ad unit
     *
     * @param unitId Ad unit id.
     */
    public static void removeUnitRecords(String unitId) {
        // After this, trackImpressionOnce treats every campaign of the unit as unsent, so its
        // impression URLs can fire again. Removing a unit with no records changes nothing.
        sentIdsByUnit.remove(unitId);
    }

    /**
     * The two false flags go to ClickTracker.trackUrls unchanged. Among the trackUrls calls in
     * this class, only the timed and percent trackers pass true as the last flag.
     */
    public static void trackVideoClickUrl(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getVideoClickUrls() != null) {
            ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getVideoClickUrls(), false, false);
        }
    }

    public static void trackVideoSkipUrl(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getVideoSkipUrls() != null) {
            ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getVideoSkipUrls(), false, false);
        }
    }

    /**
     * Sends impression URLs at most once per campaign id per unit, creating the unit's list on
     * first use. The id is recorded only after trackUrls returns, so an exception from it leaves
     * the id unrecorded. A null unit id is a valid HashMap key, so campaigns without a unit share
     * one record list.
     */
    public static void trackImpressionOnce(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getImpressionUrls() != null) {
            String unitId = campaignEx.getCampaignUnitId();
            ArrayList<String> adRecords = sentIdsByUnit.get(unitId);
            if (adRecords == null) {
                adRecords = new ArrayList<>();
                sentIdsByUnit.put(unitId, adRecords);
            }
            if (!adRecords.contains(campaignEx.getId())) {
                ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getImpressionUrls(), false, false);
                adRecords.add(campaignEx.getId());
            }
        }
    }

    public static void trackVideoEndUrl(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getVideoEndUrls() != null) {
            ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getVideoEndUrls(), false, false);
        }
    }

    public static void trackVideoProgressUrl(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getVideoProgressUrls() != null) {
            ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getVideoProgressUrls(), false, false);
        }
    }

    /**
     * Posts the given string directly, without the ReportManager path EventReporter uses. Nothing
     * is sent when the shared context is null or either argument is empty. A null from
     * createParams or the settings chain throws inside the try and ends in the catch, which only
     * prints and logs.
     */
    public static void sendReportUrl(String params, String unitId) {
        try {
            if (DeviceInfoManager.getInstance().getContext() != null) {
                if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(unitId)) {
                    BaseParams client = new ReportNetworkClient(DeviceInfoManager.getInstance().getContext());
                    RequestParams baseParams = ImpressionReporter.createParams(params, DeviceInfoManager.getInstance().getContext(), unitId);
                    String adSourceId = CacheConfigManager.getInstance().getSetting().getAdSourceId();
                    baseParams.add(StringDecoder.decodeString(""), adSourceId);
                    // The callbacks only log the response or the failure reason; nothing is
                    // retried.
                    client.post(0, DomainConfig.getInstance().reportUrl, baseParams, new ReportCallback() {
                        @Override
                        public final void onSuccess(String response) {
                            LogUtils.d(StringDecoder.decodeString(""), response);

                        }

                        @Override
                        public final void onFailed(String reason) {
                            LogUtils.d(StringDecoder.decodeString(""), reason);

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    public static void trackVideoEventUrl(Context context, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getVideoEventUrls() != null) {
            ClickTracker.trackUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getVideoEventUrls(), false, false);
        }
    }

    /**
     * For each timed URL, the current position is put into a JSON object under a decoded key. That
     * JSON is encoded with StorageChecker.encode, URL-encoded and appended after a decoded
     * fragment, and then cbt and rate are appended. Any failure, including a null campaign or
     * missing tracking data, is caught and logged with a fixed message.
     */
    public static void sendTimedTrackers(Context context, CampaignEx campaign, int currentPosition, int rate) {
        try {
            String[] timedTrackers = campaign.getNativeVideoTracking().getTimedUrls();
            if (campaign.getNativeVideoTracking() != null && timedTrackers != null) {
                // The results go into a new array, so the campaign's stored URLs are left as they
                // were. There is one slot per timed URL, and all of them are sent in a single
                // trackUrls call.
                String[] tempTimedTrackers = new String[timedTrackers.length];
                for (int i = 0; i < timedTrackers.length; i++) {
                    String clickUrl = timedTrackers[i];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decodeString(""), currentPosition);
                    String property = jsonObject.toString();
                    // JSONObject.toString is not empty here, so this check matters only as a
                    // guard. The next check tests the encoded result before appending it.
                    if (!TextUtils.isEmpty(property)) {
                        property = StorageChecker.encode(property);
                    }
                    if (!TextUtils.isEmpty(property)) {
                        clickUrl += StringDecoder.decodeString("") + URLEncoder.encode(property);
                    }
                    if (campaign.getSpareOfferFlag() == 1) {
                        tempTimedTrackers[i] = clickUrl + StringDecoder.decodeString("") +
                                campaign.getCbt() + StringDecoder.decodeString("") + rate;

                    } else {
                        tempTimedTrackers[i] = clickUrl + StringDecoder.decodeString("") +
                                campaign.getCbt() + StringDecoder.decodeString("") + rate;
                    }
                }
                ClickTracker.trackUrls(context, campaign, campaign.getCampaignUnitId(), tempTimedTrackers, false, true);
            }
        } catch (Throwable e) {
            LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    /**
     * Does nothing when duration is zero, which also keeps the division below from dividing by
     * zero. Failures inside are caught and logged with a fixed message.
     */
    public static void sendPercentTrackers(Context context, CampaignEx campaign, int currentPosition, int duration, int rate) {
        if (duration != 0 && context != null && campaign != null) {
            try {
                List<Map<Integer, String>> listMap = campaign.getNativeVideoTracking().getPercentUrls();
                // Integer percentage with one added to the position, rounded down. For example,
                // position 4999 of duration 10000 gives 5000*100/10000 = 50, so every entry keyed
                // 50 or lower fires. The product fits in an int only while currentPosition+1 is at
                // most 21474836.
                int progress = (currentPosition + 1) * 100 / duration;
                if (listMap != null) {
                    for (int w = 0; w < listMap.size(); w++) {
                        Map<Integer, String> percentMap = listMap.get(w);
                        if (percentMap != null && percentMap.size() > 0) {
                            Iterator<Map.Entry<Integer, String>> iterator = percentMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                String url;
                                Map.Entry<Integer, String> next = iterator.next();
                                int key = next.getKey();
                                String value = next.getValue();
                                if (campaign.getSpareOfferFlag() == 1) {
                                    url = value + StringDecoder.decodeString("") +
                                            campaign.getCbt() + StringDecoder.decodeString("") + rate;

                                } else {
                                    url = value + StringDecoder.decodeString("") +
                                            campaign.getCbt() + StringDecoder.decodeString("") + rate;
                                }
                                // A fired entry is removed from its map through the iterator. The
                                // map is then removed from the list and the index stepped back, so
                                // the next outer pass lands on the slot that now holds the
                                // following map.
                                if (key <= progress && !TextUtils.isEmpty(url)) {
                                    String[] events = new String[1];
                                    events[0] = url;
                                    ClickTracker.trackUrls(context, campaign, campaign.getCampaignUnitId(), events, false, true);
                                    iterator.remove();
                                    listMap.remove(w);
                                    w = w - 1;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        }
    }

    /**
     * Fires only entries whose key equals percent exactly, not those below it. Each fired entry is
     * removed from the caller's map so it cannot fire again, while an entry with an empty value
     * stays and is never sent. URLs are sent as given, with no cbt or rate, under the passed
     * unitId rather than the campaign's.
     */
    public static void sendMappedTrackers(CampaignEx campaign, Map<Integer, String> urlMap, String unitId, int percent) {
        try {
            if (campaign != null) {
                if (urlMap != null && urlMap.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> iterator = urlMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, String> next = iterator.next();
                        Integer key = next.getKey();
                        String value = next.getValue();
                        if (percent == key && !TextUtils.isEmpty(value)) {
                            ClickTracker.trackUrl(DeviceInfoManager.getInstance().getContext(), campaign, unitId, value, false, false);
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends every non-empty URL in the campaign's ad URL list one by one. Nothing records what was
     * sent, so repeated calls send them again.
     */
    public static void sendAdUrls(CampaignEx campaignEx, String unitId) {
        try {
            if (campaignEx != null && campaignEx.getAdUrlList() != null && campaignEx.getAdUrlList().size() > 0) {
                List<String> adUrlList = campaignEx.getAdUrlList();
                for (String url : adUrlList) {
                    if (!TextUtils.isEmpty(url)) {
                        ClickTracker.trackUrl(DeviceInfoManager.getInstance().getContext(), campaignEx, unitId, url, false, false);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Nothing is sent for a null campaign or template entry. Any throwable is caught and logged as
     * an error with its message.
     */
    public static void trackLandingClick(CampaignEx campaign, TemplateEntry templateEntry, String unitId, String requestId, String exceptionStr) {
        String clickUrl = "";
        try {

            if (campaign != null && templateEntry != null) {
                RequestParamsHandler params = new RequestParamsHandler(DeviceInfoManager.getInstance().getContext());
                RequestParams p = new RequestParams();
                // The query holds the encoded request id, a decoded constant, the template name
                // and id, the unit id, the notice request id and, only when non-empty,
                // exceptionStr.
                p.add(StringDecoder.decodeString(""), StorageChecker.encode(requestId));
                p.add(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                p.add(StringDecoder.decodeString(""), templateEntry.getName());
                p.add(StringDecoder.decodeString(""), templateEntry.getId() + "");
                p.add(StringDecoder.decodeString(""), unitId);
                p.add(StringDecoder.decodeString(""), campaign.getRequestIdNotice());
                if (!TextUtils.isEmpty(exceptionStr)) {
                    p.add(StringDecoder.decodeString(""), exceptionStr);
                }
                // addExtraParams runs before toQueryString, so whatever it adds to p becomes part
                // of the query.
                params.addExtraParams("", p);
                String host = campaign.getHost() + StringDecoder.decodeString("");
                String para = p.toQueryString().trim();
                if (!TextUtils.isEmpty(para)) {
                    // A connector fragment is inserted unless host already ends with one of two
                    // decoded endings. Which connector is used depends on whether host contains a
                    // decoded marker. When the query is empty, clickUrl stays the empty string and
                    // is passed to trackUrl as is.
                    if (!host.endsWith(StringDecoder.decodeString("")) && !host.endsWith(StringDecoder.decodeString(""))) {
                        host += host.contains(StringDecoder.decodeString("")) ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                    }
                    host = host + para;
                    clickUrl = host;
                }

                LogUtils.d(StringDecoder.decodeString(""), StringDecoder.decodeString("") + clickUrl);
                // Tracking uses the campaign's own unit id; the unitId argument only goes into the
                // query.
                ClickTracker.trackUrl(DeviceInfoManager.getInstance().getContext(), campaign, campaign.getCampaignUnitId(), clickUrl, false, false);

            }
        } catch (Throwable e) {
            LogUtils.e(StringDecoder.decodeString(""), e.getMessage(), e);
        }
    }

}
