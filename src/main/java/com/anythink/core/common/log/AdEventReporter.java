/*
 * Builds ReportEvent records from offers, ad-unit results, bid info, JSON text and raw values, and
 * passes every one of them to dispatchEvent. dispatchEvent runs on the TaskExecutor worker. It
 * fills in the default tag, source type, cache name and timestamp, then reads the AdConfig. A
 * filter match drops the event, a category listed in the ad-types map goes to RealTimeReporter,
 * and everything else goes to BatchReporter, each with the matchesRule flag. Several builders
 * first post their own task to read screen, keyguard, network, disk or resource state. The only
 * mutable static state is cachedValue, the free-space text computed once and then reused.
 */
package com.anythink.core.common.log;

import app.measurement.StringDecoder;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.cache.ServiceRegistry;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdListInfo;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.BidInfo;
import com.anythink.core.common.model.NativeAdInfo;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.model.ReportEvent;
import com.anythink.core.common.model.ReportRecord;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.model.TemplateAdInfo;
import com.anythink.core.common.monitor.DeviceInfo;
import com.anythink.core.common.monitor.ResourceMonitor;
import com.anythink.core.common.util.NetHelper;
import com.anythink.core.common.thread.TaskExecutor;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;

/**
 * Builds ad events and hands them to the reporters.
 */
public final class AdEventReporter {
    public static final int TYPE_REQUEST  = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_FILL     = 3;
    public static final int TYPE_SHOW     = 4;
    public static final int TYPE_CLICK    = 5;

    public static final int STATE_NONE    = 0;
    public static final int STATE_SUCCESS = 1;

    public static final int ORDER_FIRST  = 1;
    public static final int ORDER_SECOND = 2;
    public static final int ORDER_THIRD  = 3;

    public static final int SOURCE_ONE   = 1;
    public static final int SOURCE_TWO   = 2;
    public static final int SOURCE_THREE = 3;
    public static final int SOURCE_FOUR  = 4;
    public static final int SOURCE_FIVE  = 5;

    public static final int RESULT_DEFAULT = 0;

    // Free space of the data partition, cached after the first lookup.
    private static String cachedValue = "";

    // -----------------------------------------------------------------------
    // Core dispatch pipeline
    // -----------------------------------------------------------------------

    /**
     * Fills the default tag, source type, settings and timestamp on a background task,
     * then routes the event to the real-time or the batch reporter.
     */
    public static void dispatchEvent(final ReportEvent event) {
        // A null event is rejected here, before posting, so the runnable below can read and write
        // its fields without further checks.
        if (event == null) return;
        // The work runs later on the executor thread and the caller returns at once, so the same
        // event object is still being mutated after dispatchEvent returns.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // A tag is only defaulted when empty, so tags set by reportWithExtra,
                // reportDuration and reportDurationWithOrigin survive unless the caller passed an
                // empty one.
                if (TextUtils.isEmpty(event.tag)) {
                    event.tag = SdkManager.getInstance().getDefaultTag();
                }
                // Source type and cache name both need a source key; events built without one,
                // such as reportBlank or reportCounted, skip both lookups and keep whatever
                // defaults the ReportEvent constructor gives.
                if (!TextUtils.isEmpty(event.sourceKey)) {
                    event.sourceType = SdkManager.getInstance().getSourceType(event.sourceKey);
                    AdEventReporter.fillSettings(event);
                }
                // The timestamp is taken when the worker runs, not when the builder was called, so
                // queue delay on the executor shows up as a later time.
                event.timestamp = String.valueOf(System.currentTimeMillis());
                // With no config returned, the filter and the real-time route are both skipped,
                // and the event falls through to BatchReporter with matched left false.
                AdConfig config = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
                boolean matched = false;
                if (config != null) {
                    // The rule flag is computed before filtering so that whichever reporter
                    // receives the event gets it as its second argument.
                    matched = AdEventReporter.matchesRule(event, config);
                    // Order matters here: the filter is checked before the real-time route, so a
                    // filtered event is dropped even if its category is also listed in the
                    // ad-types map.
                    if (AdEventReporter.isAllowed(config, event)) {
                        return;
                    }
                    // Only events whose category, and optionally rule key, appear in the config's
                    // ad-types map take the real-time path; the return keeps them out of the batch
                    // reporter.
                    if (AdEventReporter.hasMatchingEntry(config, event)) {
                        RealTimeReporter.getInstance(SdkManager.getInstance().getAppContext()).report(event, matched);
                        return;
                    }
                }
                // Reached when no config exists or when the config neither filters nor routes the
                // event to real time.
                BatchReporter.getInstance().report(event, matched);
            }
        });
    }

    /**
     * Returns true when the group rule of the event's category lists the event's rule key.
     */
    private static boolean checkRule(ReportEvent event, AdConfig config) {
        // The lookup is the same as in matchesRule: an entry under the decoded fixed key wins over
        // the entry for ruleValue, and the match is a substring test. For example, a rule key 1
        // matches the pattern 10,20.
        boolean suppress = false;
        // All three fields must be non-empty; if any is missing, the config is not read and the
        // result is false.
        boolean hasCategoryAndValues = !TextUtils.isEmpty(event.category)
                && !TextUtils.isEmpty(event.ruleValue)
                && !TextUtils.isEmpty(event.ruleKey);
        if (hasCategoryAndValues) {
            Map<String, String> groupRules = config.getGroupRule(event.category);
            if (groupRules != null) {
                // When the fixed-key entry exists, the ruleValue entry is not consulted at all,
                // even if the fixed-key pattern does not contain the rule key.
                if (groupRules.containsKey(StringDecoder.decodeString(""))) {
                    String pattern = groupRules.get(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(pattern) && pattern.contains(event.ruleKey)) {
                        suppress = true;
                    }
                } else if (groupRules.containsKey(event.ruleValue)) {
                    String pattern = groupRules.get(event.ruleValue);
                    if (!TextUtils.isEmpty(pattern) && pattern.contains(event.ruleKey)) {
                        suppress = true;
                    }
                }
            }
        }
        return suppress;
    }

    /**
     * Returns the cached free-space text; an empty string means it has not been computed yet,
     * which is how reportDeviceStateAsync decides whether to query StatFs.
     */
    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Stores the value and returns the same argument, so the caller can assign and read it in one
     * expression.
     */
    public static String setCachedValue(String value) {
        AdEventReporter.cachedValue = value;
        return value;
    }

    /**
     * Plain forwarder to dispatchEvent, with the same null check and background routing.
     */
    public static void submitEvent(ReportEvent event) {
        dispatchEvent(event);
    }

    /**
     * Accepts a null sourceConfig: the placement id then becomes an empty string, level becomes
     * "0" and slot count an empty string. Any exception while building is swallowed, so nothing is
     * sent in that case.
     */
    public static void reportEntry(String source, String sourceKey, AdSourceConfig sourceConfig, int step, String code, Map<String, Object> extras) {
        try {
            // The unit type argument is an empty string rather than null, unlike many other
            // builders here that pass null.
            ReportEvent event = new ReportEvent(sourceConfig != null ? String.valueOf(sourceConfig.getId()) : "", "");
            event.category = StringDecoder.decodeString("");
            event.source = source;
            event.sourceKey = sourceKey;
            event.level = String.valueOf(sourceConfig != null ? sourceConfig.getLevel() : 0);
            event.networkType = StringDecoder.decodeString("");
            // The cast to Object lets the ternary mix Integer and String, so
            // String.valueOf(Object) yields either the count's digits or an empty string.
            event.slotCount = String.valueOf(sourceConfig != null ? (Object) Integer.valueOf(sourceConfig.getCount()) : "");
            event.step = String.valueOf(step);
            event.code = code;
            event.platformCode = source;
            event.platformMsg = StringDecoder.decodeString("");
            event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
            event.sessionId = sourceConfig != null ? sourceConfig.getSessionId() : "";
            // Only one decoded key is read from extras; other entries are ignored, and a key that
            // maps to null leaves extraData unset.
            if (extras != null) {
                Object extra = extras.get(StringDecoder.decodeString(""));
                if (extra != null) {
                    event.extraData = extra.toString();
                }
            }

            AdEventReporter.dispatchEvent(event);
        } catch (Throwable e) {
        }
    }

    /**
     * A null offer throws inside the try and is swallowed, so no event is sent; adError is
     * optional.
     */
    public static void reportAdError(OfferInfo2 offer, AdError adError) {
        try {
            // The unit type passed to the constructor is null here, whereas reportStatus and
            // reportStats pass the offer's unit type.
            ReportEvent event = new ReportEvent(offer.getPlacementId(), null);
            event.category = StringDecoder.decodeString("");
            event.source = offer.getSource();
            event.sourceKey = offer.getSourceKey();
            event.slotCount = String.valueOf(offer.getSlotCount());
            event.level = String.valueOf(offer.getNetworkType2());
            event.networkType = String.valueOf(offer.getSortIndex());
            AdEntityStore store = AdEntityStore.getStore(SdkManager.getInstance().getAppContext());
            // The network name comes from the entity store keyed by source key; if the source is
            // not found, an empty string is stored instead.
            AdSourceConfig sourceConfig = store.findSource(offer.getSourceKey());
            event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
            // Without an error, step and code stay at the constructor defaults rather than being
            // set to empty strings.
            if (adError != null) {
                event.step = adError.printStackTrace();
                event.code = adError.getCode();
            }
            event.sessionId = offer.getSessionId();
            event.extraData = offer.getExtraData();
            dispatchEvent(event);
        } catch (Throwable e) {
        }
    }

    /**
     * Reports a load result for the offer.
     */
    public static void reportLoadResult(OfferInfo2 offer, int errorCode, AdError adError) {
        try {
            // Passes -1 as load limit and 0 as elapsed time. Because reportDetailed writes
            // cacheState only when errorCode is 0, a successful call records cacheState "0", and a
            // failed call leaves it unset.
            reportDetailed(
                    offer.getSource(),
                    offer.getSourceKey(),
                    offer.getNetworkType2(),
                    offer.getSortIndex(),
                    offer.getUnitType(),
                    offer.getPlacementId2(),
                    offer.getPlacementId(),
                    -1,
                    errorCode,
                    adError,
                    offer.getPriority(),
                    offer.getPriorityIndex(),
                    0L,
                    offer.getSlotCount(),
                    offer.getRank(),
                    offer.clickState,
                    offer.getSessionId(),
                    offer.getExtraData()
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Reports a load result with the offer's load limit and the elapsed time.
     */
    public static void reportLoadResultWithDuration(OfferInfo2 offer, int errorCode, AdError adError, long elapsedMillis) {
        try {
            // Same field mapping as reportLoadResult, but with the real load limit and elapsed
            // time. For example, errorCode 0 with 1500 ms records cacheState "1500"; a non-zero
            // errorCode discards the elapsed time.
            reportDetailed(
                    offer.getSource(),
                    offer.getSourceKey(),
                    offer.getNetworkType2(),
                    offer.getSortIndex(),
                    offer.getUnitType(),
                    offer.getPlacementId2(),
                    offer.getPlacementId(),
                    offer.getLoadLimit(),
                    errorCode,
                    adError,
                    offer.getPriority(),
                    offer.getPriorityIndex(),
                    elapsedMillis,
                    offer.getSlotCount(),
                    offer.getRank(),
                    offer.clickState,
                    offer.getSessionId(),
                    offer.getExtraData()
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Reports an offer together with a boolean flag.
     */
    public static void reportStatus(OfferInfo2 offer, boolean success) {
        // This builder has no try block, so a null offer or a store failure throws to the caller
        // instead of being swallowed.
        ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
        event.category = StringDecoder.decodeString("");
        event.source = offer.getSource();
        event.sourceKey = offer.getSourceKey();
        event.level = String.valueOf(offer.getNetworkType2());
        event.networkType = String.valueOf(offer.getSortIndex());
        event.slotCount = String.valueOf(offer.getSlotCount());
        event.step = String.valueOf(offer.getUnitType());
        event.code = offer.getPlacementId2();
        event.result = String.valueOf(offer.getRequestType());
        // Chooses between two decoded constants depending on success.
        event.reason = StringDecoder.decodeString(success ? "" : "");
        event.platformCode = String.valueOf(offer.adState);
        AdEntityStore store = AdEntityStore.getStore(SdkManager.getInstance().getAppContext());
        AdSourceConfig sourceConfig = store.findSource(offer.getSourceKey());
        event.networkName = sourceConfig != null
                ? sourceConfig.getNetworkName()
                : "";
        // ruleKey is set to the placement id so that the pattern lookups in matchesFilter,
        // hasMatchingEntry and matchesRule compare against this offer's placement.
        event.ruleKey = offer.getPlacementId();
        event.sessionId = offer.getSessionId();
        event.extraData = offer.getExtraData();
        dispatchEvent(event);
    }

    /**
     * Reports an offer with its error and extras.
     */
    public static void reportStats(OfferInfo2 offer, AdError adError, Map<String, Object> extras) {
        // Same field layout as reportStatus, except that reason and platform fields come from
        // adError and extraInfo comes from extras.
        ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
        event.category = StringDecoder.decodeString("");
        event.source = offer.getSource();
        event.sourceKey = offer.getSourceKey();
        event.level = String.valueOf(offer.getNetworkType2());
        event.networkType = String.valueOf(offer.getSortIndex());
        event.slotCount = String.valueOf(offer.getSlotCount());
        event.step = String.valueOf(offer.getUnitType());
        event.code = offer.getPlacementId2();
        event.result = String.valueOf(offer.getRequestType());
        // With a null adError, reason, platformCode and platformMsg stay unset.
        if (adError != null) {
            event.reason = adError.getCode();
            event.platformCode = adError.getPlatformCode();
            event.platformMsg = adError.getPlatformMSG();
        }
        AdEntityStore store = AdEntityStore.getStore(SdkManager.getInstance().getAppContext());
        AdSourceConfig sourceConfig = store.findSource(offer.getSourceKey());
        event.networkName = sourceConfig != null
                ? sourceConfig.getNetworkName()
                : "";
        event.ruleKey = offer.getPlacementId();
        if (extras != null) {
            // The inner try covers a key that is present but mapped to null: toString then throws,
            // the exception is swallowed, extraInfo stays unset and the event is still dispatched.
            try {
                if (extras.containsKey(StringDecoder.decodeString(""))) {
                    event.extraInfo = extras.get(StringDecoder.decodeString("")).toString();
                }
            } catch (Throwable t) {
            }
        }
        event.sessionId = offer.getSessionId();
        event.extraData = offer.getExtraData();
        dispatchEvent(event);
    }

    // -----------------------------------------------------------------------
    // Request lifecycle events
    // -----------------------------------------------------------------------
    public static void reportOfferWithKey(String sourceKey, OfferItem offerItem, boolean loaded, long elapsed, RequestConfig request) {
        // sourceConfig is taken from the request's strategy and stays null when no request is
        // passed.
        AdSourceConfig sourceConfig = null;
        if (request != null) {
            sourceConfig = request.strategy.getConfig();
        }

        ReportEvent event = new ReportEvent(String.valueOf(request.adType), String.valueOf(offerItem.getAdType()));
        event.category = StringDecoder.decodeString("");
        event.sourceKey = sourceKey;
        event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
        event.step = String.valueOf(offerItem.getAdType());
        event.code = offerItem.getAdId();
        // A loaded offer records result "1" and any other offer records "2"; the elapsed time goes
        // into reason.
        event.result = String.valueOf((loaded) ? 1 : 2);
        event.reason = String.valueOf(elapsed);
        // The session id and the extras lookup each have their own try, so a failure in one still
        // lets the other field be filled and the event be dispatched.
        try {
            event.sessionId = sourceConfig != null ? sourceConfig.getSessionId() : "";
        } catch (Throwable e) {
        }

        try {
            Object extra = request.unit.extras.get(StringDecoder.decodeString(""));
            if (extra != null) {
                event.extraData = extra.toString();
            }
        } catch (Throwable e) {
        }

        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Reports three values with an empty result.
     */
    public static void reportThree(String first, String second, String third) {
        // Field mapping through reportWithExtra: first goes to code, second to step, third to tag,
        // and result is set to an empty string.
        AdEventReporter.reportWithExtra(first, second, third, "");
    }

    /**
     * Both arguments must be non-null, or nothing is reported; the constructor gets null placement
     * and unit ids, so these events carry only source-level fields.
     */
    public static void reportNamed(AdUnitInfo info, AdResultInfo resultInfo, String result, String reason, String platformCode, String platformMsg) {
        if (info != null && resultInfo != null) {
            ReportEvent event = new ReportEvent(null, null);
            event.category = StringDecoder.decodeString("");
            event.sourceKey = info.sourceKey;
            event.step = resultInfo.getResult();
            event.code = String.valueOf(resultInfo.getCode());
            event.result = result;
            event.reason = reason;
            event.platformCode = platformCode;
            event.platformMsg = platformMsg;
            event.source = info.source;
            AdEventReporter.dispatchEvent(event);
        }
    }

    /**
     * Same null rule as reportNamed. The count is written into platformCode, and the placement id
     * is written both through the constructor and into value.
     */
    public static void reportWithCount(AdUnitInfo info, AdResultInfo resultInfo, String result, String reason, int count) {
        if (info != null && resultInfo != null) {
            ReportEvent event = new ReportEvent(String.valueOf(info.placementId), String.valueOf(info.unitId));
            event.category = StringDecoder.decodeString("");
            event.sourceKey = info.sourceKey;
            event.step = resultInfo.getResult();
            event.code = String.valueOf(resultInfo.getCode());
            event.result = result;
            event.reason = reason;
            event.platformCode = String.valueOf(count);
            event.source = info.source;
            event.value = String.valueOf(info.placementId);
            AdEventReporter.dispatchEvent(event);
        }
    }

    /**
     * Sets only the category, so the event carries just what dispatchEvent adds: the default tag
     * and the timestamp.
     */
    public static void reportBlank() {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Nothing is sent unless both resultInfo and info are non-null. The subtype chain and the
     * optional list join decide the remaining fields.
     */
    public static void reportAdInfo(AdResultInfo resultInfo, AdUnitInfo info, String reason, String platformCode) {
        if (resultInfo != null && info != null) {
            ReportEvent event = new ReportEvent(String.valueOf(info.placementId), String.valueOf(info.unitId));
            event.category = StringDecoder.decodeString("");
            event.sourceKey = info.sourceKey;
            event.step = String.valueOf(info.unitId);
            event.code = info.adType;
            event.source = info.source;
            // The first instanceof that matches picks result; a resultInfo that is none of the
            // three types leaves result at its default.
            if (resultInfo instanceof OfferInfo) {
                event.result = StringDecoder.decodeString("");
            } else if (resultInfo instanceof NativeAdInfo) {
                event.result = StringDecoder.decodeString("");
            } else if (resultInfo instanceof TemplateAdInfo) {
                event.result = StringDecoder.decodeString("");
            }
            event.reason = reason;
            // platformCode is copied only when reason equals a specific decoded constant;
            // otherwise it stays unset.
            if (TextUtils.equals(StringDecoder.decodeString(""), reason)) {
                event.platformCode = platformCode;
            }
            // The creative's title, description, icon, image, video, click and deep-link values
            // are spread over fields that other builders use for unrelated data.
            event.platformMsg = resultInfo.getResult();
            event.extraInfo = resultInfo.getTitle();
            event.value = resultInfo.getDescription();
            event.cacheState = resultInfo.getIconUrl();
            event.scene = resultInfo.getImageUrl();
            event.rawTime = resultInfo.getVideoUrl();
            event.duration = resultInfo.getClickUrl();
            event.flag = resultInfo.getDeepLinkUrl();
            try {
                // The try covers only the list join, so bad JSON leaves listValue unset and the
                // event is still dispatched below.
                if (resultInfo instanceof AdListInfo) {
                    StringBuilder builder = new StringBuilder();
                    String itemsJson = ((AdListInfo) resultInfo).getItemsJson();
                    if (!TextUtils.isEmpty(itemsJson)) {
                        JSONArray array = new JSONArray(itemsJson);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            // Each item is followed by the decoded separator. For example,
                            // ["a","b"] gives a, separator, b, separator, and the trailing step
                            // then removes the last separator.
                            builder.append(array.optString(i));
                            builder.append(StringDecoder.decodeString(""));
                        }
                        // drop the trailing separator
                        if (builder.length() > 1) {
                            // Exactly one character is removed. With ["a"] the builder has length
                            // 2 and becomes "a"; an empty array leaves the builder empty and
                            // listValue becomes an empty string.
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        event.listValue = builder.toString();
                    }
                }
            } catch (Throwable e) {
            }
            AdEventReporter.dispatchEvent(event);
        }
    }

    /**
     * sourceConfig is dereferenced without a check and there is no try, so a null config throws to
     * the caller. A null value is recorded as the text "null" by String.valueOf.
     */
    private static void reportSimpleEvent(String source, String sourceKey, AdSourceConfig sourceConfig, String value) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.source = source;
        event.sourceKey = sourceKey;
        event.level = String.valueOf(sourceConfig.getLevel());
        event.slotCount = String.valueOf(sourceConfig.getCount());
        event.networkName = sourceConfig.getNetworkName();
        event.value = String.valueOf(value);
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Returns true when the event's rule value is listed in the config, or when the
     * category's label matches the event's rule key.
     */
    private static boolean matchesFilter(AdConfig config, ReportEvent event) {
        // The config's privacy URL text is parsed as a JSON array of rule values; unparsable text
        // is swallowed, and control falls through to the label check.
        String grayDisplaySwitch = config.getPrivacyUrl();
        boolean matched = false;
        if (!TextUtils.isEmpty(grayDisplaySwitch)) {
            String value = event.ruleValue;
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONArray array = new JSONArray(grayDisplaySwitch);
                    int count = array.length();
                    int index = 0;
                    while (index < count) {
                        // Exact string equality, unlike the label check below, which is a
                        // substring test. A rule value "7" matches the array element "7" but not
                        // "17".
                        if (TextUtils.equals(value, array.optString(index))) {
                            return true;
                        }
                        index++;
                    }
                } catch (Throwable exception) {
                }
            }
        }
        Map<String, String> adLabels = config.getAdLabels();
        if (adLabels != null) {
            // With no rule key, the category's presence in the labels map is enough. With a rule
            // key, the category's pattern must contain it; for example, pattern "a,b" and rule key
            // "b" gives true.
            if (TextUtils.isEmpty(event.ruleKey)) {
                matched = adLabels.containsKey(event.category);
            } else {
                if (adLabels.containsKey(event.category)) {
                    String pattern = adLabels.get(event.category);
                    if (!TextUtils.isEmpty(pattern) && pattern.contains(event.ruleKey)) {
                        matched = true;
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Field mapping: origin goes to code, code to step, platformMsg to tag and extraInfo to
     * result. An empty platformMsg lets dispatchEvent replace the tag with the default.
     */
    public static void reportWithExtra(String origin, String code, String platformMsg, String extraInfo) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.tag = platformMsg;
        event.step = code;
        event.code = origin;
        event.result = extraInfo;
        dispatchEvent(event);
    }

    /**
     * Shared by the two load-result entry points, which wrap it in their own try; it has no try of
     * its own, and the store lookup or the dispatch can throw to them.
     */
    private static void reportDetailed(String source, String sourceKey, int level, int sortIndex, int unitType,
                                       String placementId2, String placementId, int loadLimit, int errorCode,
                                       AdError adError, int priority, double priorityIndex, long elapsedMillis,
                                       int slotCount, int rank, int clickState, String sessionId, String extraData) {
        ReportEvent event = new ReportEvent(placementId, String.valueOf(unitType));
        event.category = StringDecoder.decodeString("");
        event.source = source;
        event.sourceKey = sourceKey;
        event.level = String.valueOf(level);
        event.networkType = String.valueOf(sortIndex);
        event.slotCount = String.valueOf(slotCount);
        event.step = String.valueOf(unitType);
        event.code = placementId2;
        event.result = String.valueOf(loadLimit);
        event.reason = String.valueOf(errorCode);
        event.platformCode = adError != null ? adError.getPlatformCode() : "";
        event.platformMsg = adError != null ? adError.getPlatformMSG() : "";
        event.extraInfo = String.valueOf(priority);
        event.value = String.valueOf(priorityIndex);
        // Elapsed time is recorded only for errorCode 0. For example, errorCode 2 with 800 ms
        // leaves cacheState unset.
        if (errorCode == 0) {
            event.cacheState = String.valueOf(elapsedMillis);
        }

        event.scene = String.valueOf(rank);
        event.rawTime = String.valueOf(clickState);
        AdEntityStore store = AdEntityStore.getStore(SdkManager.getInstance().getAppContext());
        AdSourceConfig sourceConfig = store.findSource(sourceKey);
        event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
        event.sessionId = sessionId;
        event.extraData = extraData;
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Forwards with duration 0, and reportAsyncTimed only writes duration when it is above zero,
     * so events from this path carry no duration.
     */
    public static void reportAsync(String source, String sourceKey, boolean success, int position, AdSourceConfig sourceConfig, AdItem adItem, String subtitle, String msg, Map<String, Object> extraData) {
        AdEventReporter.reportAsyncTimed(source, sourceKey, success, position, sourceConfig, adItem, subtitle, msg, extraData, 0L);
    }

    /**
     * Posts to the executor, and dispatchEvent then posts again, so the event passes through the
     * worker queue twice. adItem and sourceConfig are read when the task runs, not when this
     * method is called.
     */
    public static void reportAsyncTimed(final String source, final String sourceKey, final boolean success, final int position,
                                        final AdSourceConfig sourceConfig, final AdItem adItem, final String subtitle,
                                        final String msg, final Map<String, Object> extraData, final long duration) {
        // The catch covers only the post call; exceptions thrown inside the runnable are not
        // caught here.
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    OfferInfo2 offer;
                    if (adItem != null) {
                        offer = adItem.getTrackingInfo();
                    } else {
                        offer = null;
                    }

                    ReportEvent event = new ReportEvent(sourceConfig != null ? String.valueOf(sourceConfig.getId()) : "",
                            offer != null ? String.valueOf(offer.getUnitType()) : "");
                    event.category = StringDecoder.decodeString("");
                    event.source = source;
                    event.sourceKey = sourceKey;
                    // The tracking offer takes priority over sourceConfig for level, slot count,
                    // session id and extra data; sourceConfig, then a decoded constant or nothing,
                    // is used only when no offer is available.
                    if (offer != null) {
                        event.level = String.valueOf(offer.getNetworkType2());
                    }
                    else if (sourceConfig != null) {
                        event.level = String.valueOf(sourceConfig.getLevel());
                    }
                    else {
                        event.level = StringDecoder.decodeString("");
                    }

                    event.networkType = offer != null ? String.valueOf(offer.getSortIndex()) : StringDecoder.decodeString("");
                    if (offer != null) {
                        event.slotCount = String.valueOf(offer.getSlotCount());
                    }
                    else if (sourceConfig != null) {
                        event.slotCount = String.valueOf(sourceConfig.getCount());
                    }

                    event.step = success ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                    event.code = String.valueOf(position);
                    event.result = offer != null ? String.valueOf(offer.getRequestType()) : StringDecoder.decodeString("");
                    event.reason = offer != null ? offer.getPlacementId2() : "";
                    event.platformCode = offer != null ? String.valueOf(offer.getUnitType()) : "";
                    event.platformMsg = offer != null ? offer.unitType2 : "";
                    event.extraInfo = subtitle;
                    // value holds the offer's source when one exists, otherwise the caller's
                    // source. cacheState below records whether the two sources differed, using two
                    // decoded constants.
                    event.value = offer != null ? offer.getSource() : source;
                    if (offer != null && !TextUtils.equals(source, offer.getSource())) {
                        event.cacheState = StringDecoder.decodeString("");
                    } else {
                        event.cacheState = StringDecoder.decodeString("");
                    }

                    if (offer != null) {
                        // A click state of 3 selects one decoded constant and any other click
                        // state the other; with no offer, a third decoded constant is used.
                        event.scene = offer.clickState == 3 ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                    }
                    else {
                        event.scene = StringDecoder.decodeString("");
                    }

                    event.rawTime = msg;
                    if (adItem != null && adItem.getExtraInfo() == StringDecoder.decodeString("")) {
                        event.flag = StringDecoder.decodeString("");
                    }

                    // Zero or negative durations leave the field unset, which is the case for
                    // every call from reportAsync.
                    if (duration > 0L) {
                        event.duration = String.valueOf(duration);
                    }

                    event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
                    // ruleKey is the source config id, so filter patterns for this category are
                    // matched against that id.
                    event.ruleKey = sourceConfig != null ? String.valueOf(sourceConfig.getId()) : "";
                    if (offer != null) {
                        event.sessionId = offer.getSessionId();
                    }
                    else if (sourceConfig != null) {
                        event.sessionId = sourceConfig.getSessionId();
                    }

                    if (offer != null) {
                        event.extraData = offer.getExtraData();
                    }
                    else if (extraData != null) {
                        Object extra = extraData.get(StringDecoder.decodeString(""));
                        if (extra != null) {
                            event.extraData = extra.toString();
                        }
                    }

                    AdEventReporter.dispatchEvent(event);
                }
            });
        }
        catch (Exception e) {
        }
    }

    /**
     * The three longs are turned into decimal text; an empty source key leaves the field at its
     * default, so dispatchEvent skips the source lookups.
     */
    public static void reportTimings(String step, String sourceKey, long code, long result, long reason) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        if (!TextUtils.isEmpty(sourceKey)) {
            event.sourceKey = sourceKey;
        }

        event.step = step;
        event.code = String.valueOf(code);
        event.result = String.valueOf(result);
        event.reason = String.valueOf(reason);
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Straight copy of the four strings into sourceKey, step, code and result with no checks.
     */
    public static void reportValues(String sourceKey, String step, String code, String result) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.sourceKey = sourceKey;
        event.step = step;
        event.code = code;
        event.result = result;
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * value is filled only when result equals a decoded constant; otherwise it is set to null even
     * though the caller supplied a value.
     */
    public static void reportDetailedMetrics(String sourceKey, String step, String code, String result, long reasonValue,
                                             String platformCode, long platformMsgValue, long extraInfoValue,
                                             int cacheStateValue, long value) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.sourceKey = sourceKey;
        event.step = step;
        event.code = code;
        event.result = result;
        event.reason = String.valueOf(reasonValue);
        event.platformCode = platformCode;
        event.platformMsg = String.valueOf(platformMsgValue);
        event.extraInfo = String.valueOf(extraInfoValue);
        event.value = StringDecoder.decodeString("").equals(result) ? String.valueOf(value) : null;
        event.cacheState = String.valueOf(cacheStateValue);
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * A null offer is swallowed by the try, and nothing is sent. Load limit, the second priority
     * and the second status go into result, reason and platformCode.
     */
    public static void reportDetails(OfferInfo2 offer) {
        try {
            ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
            event.category = StringDecoder.decodeString("");
            event.source = offer.getSource();
            event.level = String.valueOf(offer.getNetworkType2());
            event.slotCount = String.valueOf(offer.getSlotCount());
            event.sourceKey = offer.getSourceKey();
            event.step = String.valueOf(offer.getUnitType());
            event.code = offer.getPlacementId2();
            event.result = String.valueOf(offer.getLoadLimit());
            event.reason = String.valueOf(offer.getPriority2());
            event.platformCode = String.valueOf(offer.getStatus2());
            event.sessionId = offer.getSessionId();
            event.extraData = offer.getExtraData();
            event.ruleKey = offer.getPlacementId();
            dispatchEvent(event);
        } catch (Throwable t) {
        }
    }

    /**
     * Same layout as reportDetails, but reason is a caller string rather than the offer's
     * priority.
     */
    private static void reportWithReason(OfferInfo2 offer, String reason) {
        try {
            ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
            event.category = StringDecoder.decodeString("");
            event.source = offer.getSource();
            event.sourceKey = offer.getSourceKey();
            event.slotCount = String.valueOf(offer.getSlotCount());
            event.level = String.valueOf(offer.getNetworkType2());
            event.step = String.valueOf(offer.getUnitType());
            event.code = offer.getPlacementId2();
            event.result = String.valueOf(offer.getLoadLimit());
            event.reason = reason;
            event.ruleKey = offer.getPlacementId();
            event.sessionId = offer.getSessionId();
            event.extraData = offer.getExtraData();
            dispatchEvent(event);
        } catch (Throwable t) {
        }
    }

    /**
     * reason holds end minus start with no check. For example, start 1000 and end 1350 give "350",
     * and an end before the start gives a negative number.
     */
    public static void reportDuration(int step, long start, long end, String tag) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.tag = tag;
        event.step = String.valueOf(step);
        event.code = String.valueOf(start);
        event.result = String.valueOf(end);
        long elapsed = end - start;
        event.reason = String.valueOf(elapsed);
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Unlike reportDuration, the difference goes into code and the caller's string into result;
     * start and end themselves are not recorded.
     */
    private static void reportDurationWithOrigin(int step, long start, long end, String tag, String result) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.tag = tag;
        event.step = String.valueOf(step);
        event.code = String.valueOf(end - start);
        event.result = result;
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * step holds the placement id here rather than the unit type used by the other offer builders;
     * the unit type moves to platformCode.
     */
    public static void reportDetailedWithTimings(OfferInfo2 offer, boolean flag, long firstValue, long secondValue, long thirdValue) {
        try {
            ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
            event.category = StringDecoder.decodeString("");
            event.source = offer.getSource();
            event.sourceKey = offer.getSourceKey();
            event.level = String.valueOf(offer.getNetworkType2());
            event.networkType = String.valueOf(offer.getSortIndex());
            event.slotCount = String.valueOf(offer.getSlotCount());
            event.step = offer.getPlacementId();
            event.code = String.valueOf(firstValue);
            event.result = String.valueOf(secondValue);
            event.reason = String.valueOf(thirdValue);
            event.platformCode = String.valueOf(offer.getUnitType());
            event.platformMsg = offer.getPlacementId2();
            event.extraInfo = String.valueOf(offer.getRequestType());
            event.value = String.valueOf(offer.adState);
            // The flag chooses between two decoded constants.
            event.cacheState = StringDecoder.decodeString(flag ? "" : "");
            AdEntityStore store = AdEntityStore.getStore(SdkManager.getInstance().getAppContext());
            AdSourceConfig sourceConfig = store.findSource(offer.getSourceKey());
            event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
            event.ruleKey = offer.getPlacementId();
            event.sessionId = offer.getSessionId();
            event.extraData = offer.getExtraData();
            AdEventReporter.dispatchEvent(event);
        }
        catch (Throwable e) {
        }
    }

    /**
     * The network name comes from the passed sourceConfig, not from an entity-store lookup, so a
     * null config records an empty string even if the store knows the source.
     */
    public static void reportInfo(OfferInfo2 offer, AdSourceConfig sourceConfig, String offerUrl, String viewUrl) {
        try {
            ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
            event.category = StringDecoder.decodeString("");
            event.source = offer.getSource();
            event.sourceKey = offer.getSourceKey();
            event.level = String.valueOf(offer.getNetworkType2());
            event.networkType = String.valueOf(offer.getSortIndex());
            event.slotCount = String.valueOf(offer.getSlotCount());
            event.networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
            event.step = String.valueOf(offer.getUnitType());
            event.code = offer.getPlacementId2();
            event.result = offer.getAppId();
            event.reason = offer.getPackageName();
            event.platformCode = offer.landingPage;
            event.platformMsg = offerUrl;
            event.extraInfo = viewUrl;
            event.sessionId = offer.getSessionId();
            event.extraData = offer.getExtraData();
            dispatchEvent(event);
        } catch (Throwable t) {
        }
    }

    /**
     * A null info or result throws inside the try, and nothing is sent. step is filled only for
     * NativeAdInfo results, from their layout type.
     */
    public static void reportResult(AdUnitInfo info, AdResultInfo result, int status) {
        try {
            ReportEvent event = new ReportEvent(
                    String.valueOf(info.placementId),
                    String.valueOf(info.unitId)
            );
            event.category = StringDecoder.decodeString("");
            event.source = info.source;
            event.sourceKey = info.sourceKey;
            if (result instanceof NativeAdInfo) {
                event.step = ((NativeAdInfo) result).getLayoutType();
            }
            event.code = info.adType;
            event.result = result.getResult();
            event.reason = String.valueOf(result.getCode());
            event.platformCode = result.getMessage();
            event.platformMsg = result.getDetail();
            event.extraInfo = String.valueOf(status);
            dispatchEvent(event);
        } catch (Throwable t) {
        }
    }

    /**
     * The emptiness check and the parsing run on the worker thread, so the caller never blocks on
     * parsing.
     */
    public static void reportFromJson(final String json) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                ReportEvent event = ReportEvent.parse(json);
                // A parsed event without a category is dropped; dispatchEvent would otherwise
                // route it with an empty category.
                if (!TextUtils.isEmpty(event.category)) {
                    AdEventReporter.dispatchEvent(event);
                }
            }
        });
    }

    /**
     * A true result makes dispatchEvent, reportDeviceStateAsync and reportAsyncStats discard the
     * event.
     */
    public static boolean isAllowed(AdConfig config, ReportEvent event) {
        return AdEventReporter.matchesFilter(config, event);
    }

    /**
     * Decides the real-time route. For example, an ad-types map with category mapped to "p1,p2"
     * and rule key "p2" gives true; an empty rule key needs only the category entry.
     */
    public static boolean hasMatchingEntry(AdConfig config, ReportEvent event) {
        Map<String, String> adTypes = config.getAdTypes();
        if (adTypes != null) {
            if (TextUtils.isEmpty(event.ruleKey)) {
                return adTypes.containsKey(event.category);
            }
            if (adTypes.containsKey(event.category)) {
                String patterns = adTypes.get(event.category);
                if (!TextUtils.isEmpty(patterns) && patterns.contains(event.ruleKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasMatchingEntry, applied to the same ad-types map.
     */
    private static boolean hasTypeEntry(AdConfig config, ReportEvent event) {
        Map<String, String> adTypes = config.getAdTypes();
        if (adTypes != null) {
            if (TextUtils.isEmpty(event.ruleKey)) {
                return adTypes.containsKey(event.category);
            }
            if (adTypes.containsKey(event.category)) {
                String patterns = adTypes.get(event.category);
                if (!TextUtils.isEmpty(patterns) && patterns.contains(event.ruleKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Result is the flag handed to the reporters. All of category, ruleValue and ruleKey must be
     * non-empty, and a missing ruleValue entry returns false right away.
     */
    public static boolean matchesRule(ReportEvent event, AdConfig config) {
        boolean result = false;
        if (!TextUtils.isEmpty(event.category) && !TextUtils.isEmpty(event.ruleValue) && !TextUtils.isEmpty(event.ruleKey)) {
            Map<String, String> adTypes = config.getGroupRule(event.category);
            if (adTypes != null) {
                boolean containment;
                // The fixed-key entry takes precedence; its pattern alone decides the result, even
                // if a ruleValue entry also exists.
                if (adTypes.containsKey(StringDecoder.decodeString(""))) {
                    String patterns = adTypes.get(StringDecoder.decodeString(""));
                    containment = !TextUtils.isEmpty(patterns) && patterns.contains(event.ruleKey);
                } else {
                    if (!adTypes.containsKey(event.ruleValue)) {
                        return false;
                    }
                    String patterns = adTypes.get(event.ruleValue);
                    containment = !TextUtils.isEmpty(patterns) && patterns.contains(event.ruleKey);
                }
                result = containment;
            }
        }
        return result;
    }

    /**
     * Uses findSourceByKey, not the findSource used by the builders; a source that is not found
     * leaves cacheName unchanged. dispatchEvent calls it only for non-empty source keys.
     */
    public static void fillSettings(ReportEvent reportEvent) {
        String sourceKey = reportEvent.sourceKey;
        Context appContext = SdkManager.getInstance().getAppContext();
        AdEntityStore store = AdEntityStore.getStore(appContext);
        AdSourceConfig sourceConfig = store.findSourceByKey(sourceKey);
        if (sourceConfig != null) {
            reportEvent.cacheName = sourceConfig.getCacheName();
        }
    }

    /**
     * Field mapping: origin goes to step, code to code and platformMsg to result; dispatchEvent
     * fills the tag.
     */
    public static void reportSimple(String origin, String code, String platformMsg) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.step = origin;
        event.code = code;
        event.result = platformMsg;
        dispatchEvent(event);
    }

    /**
     * The JSON array is serialised into result, and a null array gives an empty string; the int
     * arguments become decimal text.
     */
    public static void reportArray(String sourceKey, String source, int code, String step, JSONArray array, int reason, int platformCode, int platformMsg, String extraInfo, int value) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.source = source;
        event.sourceKey = sourceKey;
        event.step = step;
        event.code = String.valueOf(code);
        String arrayText = array != null ? array.toString() : "";
        event.result = arrayText;
        event.reason = String.valueOf(reason);
        event.platformCode = String.valueOf(platformCode);
        event.platformMsg = String.valueOf(platformMsg);
        event.extraInfo = extraInfo;
        event.value = String.valueOf(value);
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * networkName comes from the offer's network id instead of the entity store. There is no try,
     * so a null offer throws to the caller.
     */
    public static void reportPair(OfferInfo2 offer, String code, String result) {
        ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(offer.getUnitType()));
        event.category = StringDecoder.decodeString("");
        event.source = offer.getSource();
        event.sourceKey = offer.getSourceKey();
        event.step = String.valueOf(offer.getUnitType());
        event.code = code;
        event.result = result;
        event.networkName = offer.getNetworkId();
        event.level = String.valueOf(offer.getNetworkType2());
        event.slotCount = String.valueOf(offer.getSlotCount());
        event.sessionId = offer.getSessionId();
        event.extraData = offer.getExtraData();
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * The unitType argument replaces the offer's own unit type in both the constructor and step;
     * the double is written by String.valueOf, so 1.5 becomes "1.5".
     */
    public static void reportBidResult(OfferInfo2 offer, int unitType, String code, double value, String reason, String platformCode) {
        ReportEvent event = new ReportEvent(offer.getPlacementId(), String.valueOf(unitType));
        event.category = StringDecoder.decodeString("");
        event.sourceKey = offer.getSourceKey();
        event.step = String.valueOf(unitType);
        event.code = code;
        event.result = String.valueOf(value);
        event.reason = reason;
        event.platformCode = platformCode;
        event.networkName = offer.getNetworkId();
        event.level = String.valueOf(offer.getNetworkType2());
        event.slotCount = String.valueOf(offer.getSlotCount());
        event.sessionId = offer.getSessionId();
        event.extraData = offer.getExtraData();
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Copies seven caller strings directly into the event, with no null or emptiness checks.
     */
    public static void reportRaw(String step, String code, String result, String reason, String sourceKey, String platformCode, String platformMsg) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.sourceKey = sourceKey;
        event.step = step;
        event.code = code;
        event.result = result;
        event.reason = reason;
        event.platformCode = platformCode;
        event.platformMsg = platformMsg;
        dispatchEvent(event);
    }

    /**
     * reason is written both as the constructor's second argument and into the reason field.
     */
    public static void reportCounted(int step, int code, int result, int reason) {
        ReportEvent event = new ReportEvent(null, String.valueOf(reason));
        event.category = StringDecoder.decodeString("");
        event.step = String.valueOf(step);
        event.code = String.valueOf(code);
        event.result = String.valueOf(result);
        event.reason = String.valueOf(reason);
        dispatchEvent(event);
    }

    /**
     * Stages 3 and 10 record the reason. Stage 2 records value and the size in KB as a float, so
     * 2048 bytes gives "2.0". Any other stage records only the stage number in result.
     */
    public static void reportStage(String source, String step, String code, int stage, String reason, long value, long sizeInBytes) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        event.source = source;
        event.step = step;
        event.code = code;
        event.result = String.valueOf(stage);
        if (stage != 3 && stage != 10) {
            if (stage == 2) {
                event.platformCode = String.valueOf(value);
                event.platformMsg = String.valueOf(sizeInBytes / 1024.0F);
            }
        } else {
            event.reason = reason;
        }
        dispatchEvent(event);
    }

    /**
     * A null record is ignored; every other field is copied across, with cache state and scene
     * turned into text.
     */
    public static void reportRecord(ReportRecord record) {
        if (record == null) {
            return;
        }
        ReportEvent event = new ReportEvent(record.getPlacementId(), String.valueOf(record.getUnitType()));
        event.category = StringDecoder.decodeString("");
        event.step = String.valueOf(record.getUnitType());
        event.code = record.getCode();
        event.result = record.getResult();
        event.reason = record.getReason();
        event.platformCode = record.getPlatformCode();
        event.platformMsg = record.getPlatformMsg();
        event.extraInfo = record.getExtraInfo();
        event.value = record.getValue();
        event.cacheState = String.valueOf(record.getCacheState());
        event.scene = String.valueOf(record.getScene());
        event.source = record.getSource();
        event.level = record.getLevel();
        event.slotCount = record.getSlotCount();
        event.sourceKey = record.getSourceKey();
        event.networkName = record.getNetworkName();
        dispatchEvent(event);
    }

    /**
     * request must be non-null because adType is read without a check; only its strategy is
     * optional. source takes the request's unit id and sourceKey its placement id.
     */
    public static void reportOffer(OfferItem offerItem, RequestConfig request, long elapsed, boolean resultFlag, boolean platformFlag) {
        AdSourceConfig sourceConfig;
        if (request.strategy != null) {
            sourceConfig = request.strategy.getConfig();
        } else {
            sourceConfig = null;
        }
        ReportEvent event = new ReportEvent(String.valueOf(request.adType), String.valueOf(offerItem.getAdType()));
        event.category = StringDecoder.decodeString("");
        event.source = request.unitId;
        event.sourceKey = request.placementId;
        String level = sourceConfig != null ? String.valueOf(sourceConfig.getLevel()) : "";
        event.level = level;
        String count = sourceConfig != null ? String.valueOf(sourceConfig.getCount()) : "";
        event.slotCount = count;
        String networkName = sourceConfig != null ? sourceConfig.getNetworkName() : "";
        event.networkName = networkName;
        event.step = String.valueOf(offerItem.getAdType());
        event.code = offerItem.getAdId();
        // Each flag selects between two decoded constants, written to result and platformCode.
        String result = resultFlag ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
        event.result = result;
        event.reason = String.valueOf(elapsed);
        String platformCode = platformFlag ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
        event.platformCode = platformCode;
        try {
            event.sessionId = sourceConfig != null ? sourceConfig.getSessionId() : "";
        } catch (Throwable e) {
        }
        // A request whose unit or extras are missing throws here; the exception is swallowed and
        // the event is still dispatched without extraData.
        try {
            Object extra = request.unit.extras.get(StringDecoder.decodeString(""));
            if (extra != null) {
                event.extraData = extra.toString();
            }
        } catch (Throwable e) {
        }
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Empty arguments leave the matching fields at the constructor's values, so callers can fill
     * only some of the four.
     */
    public static void reportCustom(String step, String code, String result, String reason) {
        ReportEvent event = new ReportEvent("", "");
        // The category is set only when the constructor left it empty.
        if (TextUtils.isEmpty(event.category)) {
            event.category = StringDecoder.decodeString("");
        }

        event.appId = SdkManager.getInstance().getAppId();
        if (!TextUtils.isEmpty(step)) {
            event.step = step;
        }

        if (!TextUtils.isEmpty(code)) {
            event.code = code;
        }

        if (!TextUtils.isEmpty(result)) {
            event.result = result;
        }

        if (!TextUtils.isEmpty(reason)) {
            event.reason = reason;
        }

        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Field mapping from the bid: token and format go to the constructor, name to source, subtitle
     * to sourceKey, country to sessionId and region to extraData. A null bidInfo throws to the
     * caller.
     */
    public static void reportValue(BidInfo bidInfo, double result, String reason) {
        String networkType = String.valueOf(bidInfo.getToken());
        String unitId = String.valueOf(bidInfo.getFormat());
        ReportEvent event = new ReportEvent(networkType, unitId);
        event.category = StringDecoder.decodeString("");
        event.source = bidInfo.getName();
        event.sourceKey = bidInfo.getSubtitle();
        event.level = String.valueOf(bidInfo.getUnitId());
        event.slotCount = String.valueOf(bidInfo.getPriority());
        event.networkName = bidInfo.getAppId();
        event.step = String.valueOf(bidInfo.getFormat());
        event.code = bidInfo.getNetworkName();
        event.result = String.valueOf(result);
        event.reason = reason;
        event.sessionId = bidInfo.getCountry();
        event.extraData = bidInfo.getRegion();
        AdEventReporter.dispatchEvent(event);
    }

    /**
     * Reads the device state on the worker thread before dispatching, so the event records screen
     * and network state when the task runs.
     */
    private static void reportScreenAsync(final String source, final String sourceKey, final String step, final String placementId,
                                          final String unitType, final int code, final boolean flag,
                                          final String extraInfo, final String platformMsg) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                ReportEvent event = new ReportEvent(placementId, unitType);
                event.category = StringDecoder.decodeString("");
                event.source = source;
                event.sourceKey = sourceKey;
                event.step = step;
                event.code = String.valueOf(code);
                event.result = flag ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                // Defaults to true, so a failed PowerManager lookup is reported as screen on.
                boolean screenOn = true;
                try {
                    screenOn = ((PowerManager) SdkManager.getInstance().getAppContext()
                            .getSystemService(StringDecoder.decodeString(""))).isScreenOn();
                } catch (Throwable e) {
                }
                event.reason = screenOn ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                event.platformCode = NetHelper.checkNetWork(SdkManager.getInstance().getAppContext())
                        ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                event.platformMsg = platformMsg;
                event.extraInfo = extraInfo;
                AdEventReporter.dispatchEvent(event);
            }
        });
    }

    public static void reportBidding(String sourceKey, String source, AdSourceConfig sourceConfig, String step, AdItem adItem, long elapsed) {
        // The placement id is a decoded constant, and the unit type comes from the ad item's
        // tracking info when an ad item is given.
        ReportEvent event = new ReportEvent(StringDecoder.decodeString(""), adItem != null ? "" + adItem.getTrackingInfo().getUnitType() : null);
        event.category = StringDecoder.decodeString("");
        event.source = source;
        event.sourceKey = sourceKey;
        if (sourceConfig != null) {
            event.slotCount = String.valueOf(sourceConfig.getCount());
            event.level = String.valueOf(sourceConfig.getLevel());
            event.networkName = sourceConfig.getNetworkName();
        }

        event.step = step;
        if (adItem != null) {
            event.code = adItem.getExtraInfo();
            // result is copied from the event's own ruleValue, whatever the constructor set there,
            // not from a caller argument.
            event.result = event.ruleValue;
            event.reason = adItem.getTrackingInfo() != null ? adItem.getTrackingInfo().getPlacementId2() : "";
        }

        event.platformCode = StringDecoder.decodeString("");
        event.platformMsg = String.valueOf(elapsed);
        AdEventReporter.dispatchEvent(event);
    }

    public static void reportDeviceStateAsync(final String scene, final String source, final String sourceKey, final String step,
                                              final String placementId, final String unitType, final int code,
                                              final int result, final String extraInfo, final String platformMsg,
                                              final boolean flag, final long rawTime) {
        // Device state is read on the worker thread, and the event then goes through
        // dispatchEvent, so the filter runs once here on the partly built event and again at
        // dispatch.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                ReportEvent event = new ReportEvent(placementId, unitType);
                event.category = StringDecoder.decodeString("");
                AdConfig config = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
                // Checked before the other fields are filled, so only the constructor values and
                // the category can match here; a filtered event skips the device queries entirely.
                if (config != null && AdEventReporter.isAllowed(config, event)) {
                    return;
                }
                event.source = source;
                event.sourceKey = sourceKey;
                event.step = step;
                event.code = String.valueOf(code);
                event.result = String.valueOf(result);
                // Failed lookups fall back to screen on, unlocked and network available, so errors
                // are reported as the normal state.
                boolean networkState = true;
                boolean screenOn = true;
                try {
                    screenOn = ((PowerManager) SdkManager.getInstance().getAppContext()
                            .getSystemService(StringDecoder.decodeString(""))).isScreenOn();
                } catch (Throwable e) {
                }
                boolean locked = false;
                try {
                    KeyguardManager keyguardManager = (KeyguardManager) SdkManager.getInstance().getAppContext()
                            .getSystemService(StringDecoder.decodeString(""));
                    if (keyguardManager != null) {
                        locked = keyguardManager.inKeyguardRestrictedInputMode();
                    }
                } catch (Throwable e) {
                }
                // one value for each combination of lock state and screen state
                event.reason = !locked && screenOn ? StringDecoder.decodeString("")
                        : !locked && !screenOn ? StringDecoder.decodeString("")
                        : locked && screenOn ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                try {
                    networkState = NetHelper.checkNetWork(SdkManager.getInstance().getAppContext());
                } catch (Throwable e) {
                }
                event.platformCode = networkState ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                event.platformMsg = platformMsg;
                event.extraInfo = extraInfo;
                event.value = flag ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
                // Free space is measured once per process and reused, so later events repeat the
                // first value even if disk usage changes.
                if (!TextUtils.isEmpty(AdEventReporter.getCachedValue())) {
                    event.cacheState = AdEventReporter.getCachedValue();
                } else {
                    try {
                        // free space of the data partition in MB
                        File dataDirectory = Environment.getDataDirectory();
                        StatFs fs = new StatFs(dataDirectory.getPath());
                        // getAvailableBlocks returns an int that is multiplied by a long, so the
                        // product is computed as a long. For example, 1,000,000 blocks of 4096
                        // bytes divided by 1,048,576 gives 3906 MB.
                        long blockSize = fs.getBlockSize();
                        AdEventReporter.setCachedValue(fs.getAvailableBlocks() * blockSize / 1048576L + StringDecoder.decodeString(""));
                        event.cacheState = AdEventReporter.getCachedValue();
                    } catch (Throwable e) {
                    }
                }
                event.scene = scene;
                event.rawTime = String.valueOf(rawTime);
                AdEventReporter.dispatchEvent(event);
            }
        });
    }

    /**
     * An empty source key leaves the field at its default, so dispatchEvent skips the source
     * lookups; the other four strings are copied as given.
     */
    public static void reportFive(String sourceKey, String step, String code, String result, String reason) {
        ReportEvent event = new ReportEvent(null, null);
        event.category = StringDecoder.decodeString("");
        if (!TextUtils.isEmpty(sourceKey)) {
            event.sourceKey = sourceKey;
        }

        event.step = step;
        event.code = code;
        event.result = result;
        event.reason = reason;
        AdEventReporter.dispatchEvent(event);
    }

    public static void reportAsyncStats(final String step, final String source, final String sourceKey, final String code,
                                        final int count, final int placementId, final long elapsed) {
        // Unlike dispatchEvent, this path sends nothing when the config is missing, reporting is
        // disabled, resource monitoring is off or the filter matches.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                ReportEvent event = new ReportEvent(String.valueOf(placementId), "");
                event.category = StringDecoder.decodeString("");
                AdConfig config = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
                if (config != null && !config.isReportDisabled()) {
                    if (!config.isResourceMonitorEnabled()) {
                        return;
                    }
                    if (AdEventReporter.isAllowed(config, event)) {
                        return;
                    }
                    event.source = source;
                    event.sourceKey = sourceKey;
                    event.step = step;
                    event.code = code;
                    // An elapsed time of zero is still recorded, while a count of zero is not;
                    // negative elapsed values and non-positive counts leave their fields unset.
                    if (elapsed >= 0L) {
                        event.result = String.valueOf(elapsed);
                    }
                    if (count > 0) {
                        event.reason = String.valueOf(count);
                    }
                    DeviceInfo deviceInfo = ResourceMonitor.getInstance().getDeviceInfo();
                    // Without a device snapshot, the eight resource fields stay unset, but the
                    // monitor's record count is still written and the event is dispatched.
                    if (deviceInfo != null) {
                        event.platformCode = String.valueOf(deviceInfo.getCpuUsage());
                        event.platformMsg = String.valueOf(deviceInfo.getMemoryUsage());
                        event.extraInfo = String.valueOf(deviceInfo.getTotalMemory());
                        event.value = String.valueOf(deviceInfo.getAvailableMemory());
                        event.cacheState = String.valueOf(deviceInfo.getThreadCount());
                        event.scene = String.valueOf(deviceInfo.getFdCount());
                        event.rawTime = String.valueOf(deviceInfo.getBatteryLevel());
                        event.duration = String.valueOf(deviceInfo.getTemperature());
                    }
                    event.flag = String.valueOf(ResourceMonitor.getInstance().getRecordCount());
                    AdEventReporter.dispatchEvent(event);
                }
            }
        });
    }
}
